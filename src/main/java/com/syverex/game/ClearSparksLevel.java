package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sparks rise from the bottom edge in colour waves: each wave launches a group for one colour,
 * then a slower batch weighted towards that same colour.
 */
class ClearSparksLevel extends LevelController {
	public ClearSparksLevel(GameState game) {
		super(game);

		this.title = "Clear these sparks as fast as you can... or else you might find this gets out of hand.";
		setThresholds(40000, 60000, 79000);
		setTimeLimitSeconds(120);
		registerBonuses();

		// This one vector is given to the launcher and the default spawner, so both push sparks
		// upward at 150.
		final Vector2 launchSpeed = new Vector2(0f, 150f);

		final Vector2 releaseSpeed = new Vector2(0f, 75f);
		// sources and weightings are index-aligned: entry i of each favours the same colour, and
		// the trigger uses one index for both. Add or remove entries in pairs.
		final List<SparkSource> sources = new ArrayList<SparkSource>();
		final List<WeightedSource> weightings = new ArrayList<WeightedSource>();

		final Spawner launcher = Spawner.create(this, 0, 0, 0, 0f).setVelocity(launchSpeed).setLooping(false).setEdge(EdgeSpawner.BOTTOM).setExcludeEdge(EdgeSpawner.NOT_TOP);

		SparkSource mix = SparkSource.quadMix;
		sources.add(0, new SparkGroupSource(Arrays.asList(mix, SparkSource.blueSpark)));
		// Weights sum to 1.0: 0.55 for the favoured colour plus 3 × 0.15 for the others.
		weightings.add(0, new WeightedSource().add(0.55f, SparkSource.blueSpark).add(0.15f, SparkSource.greenSpark).add(0.15f, SparkSource.yellowSpark).add(0.15f, SparkSource.purpleSpark));

		sources.add(1, new SparkGroupSource(Arrays.asList(mix, SparkSource.greenSpark)));
		weightings.add(1, new WeightedSource().add(0.55f, SparkSource.greenSpark).add(0.15f, SparkSource.blueSpark).add(0.15f, SparkSource.yellowSpark).add(0.15f, SparkSource.purpleSpark));

		sources.add(2, new SparkGroupSource(Arrays.asList(mix, SparkSource.yellowSpark)));
		weightings.add(2, new WeightedSource().add(0.55f, SparkSource.yellowSpark).add(0.15f, SparkSource.greenSpark).add(0.15f, SparkSource.blueSpark).add(0.15f, SparkSource.purpleSpark));

		sources.add(3, new SparkGroupSource(Arrays.asList(mix, SparkSource.purpleSpark)));
		weightings.add(3, new WeightedSource().add(0.55f, SparkSource.purpleSpark).add(0.15f, SparkSource.greenSpark).add(0.15f, SparkSource.yellowSpark).add(0.15f, SparkSource.blueSpark));


		final IntervalTrigger spawnWave = IntervalTrigger.create(this).setInterval(0).setCooldown(8000);
		spawnWave.setListener(new TriggerListener() {
			@Override
			public void onTrigger(long elapsed) {
				// launch one of the colour groups, then a matching weighted batch that rises more slowly
				int index = random.nextInt(sources.size());
				// nextInt(6) + 5 gives 5 to 10 sparks per group.
				launcher.spawnAt(launcher.nextPosition(), random.nextInt(6) + 5, sources.get(index));
				// A new one-off spawner is made per wave so the batch can be scheduled at this
				// trigger's elapsed time, moving at releaseSpeed (75, half of launchSpeed).
				Spawner.create(ClearSparksLevel.this, 0, 0, 0, 0f).setVelocity(releaseSpeed).setLooping(false).setEdge(EdgeSpawner.BOTTOM).setExcludeEdge(EdgeSpawner.NOT_TOP).scheduleBatch(elapsed, random.nextInt(6) + 5, weightings.get(index));
			}
		});


		// ensure that the default emitter launches sparks with this velocity
		Spawner.createDefault(this).setEdge(EdgeSpawner.BOTTOM).setExcludeEdge(EdgeSpawner.NOT_TOP).setVelocity(launchSpeed);
	}

}
