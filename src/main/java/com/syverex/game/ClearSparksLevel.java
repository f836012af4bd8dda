/*
 * Builds a level whose repeating spawns all come from one interval trigger. On each firing it
 * launches a colour group from the bottom edge and a second batch built from the weighting at the
 * same index. It then adds a firework and a later follow-up batch on the shared launcher. The
 * constructor fills two parallel four-entry lists before the listener is attached, and the
 * listener only reads them.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ClearSparksLevel extends LevelController {
	public ClearSparksLevel(GameState game) {
		super(game);

		this.title = "Clear these sparks as fast as you can... or else you might find this gets out of hand.";
		setThresholds(40000, 60000, 79000);
		setTimeLimitSeconds(120);
		registerBonuses();

		final Vector2 launchSpeed = new Vector2(0f, 150f);

		final Vector2 releaseSpeed = new Vector2(0f, 75f);
		final List<SparkSource> sources = new ArrayList<SparkSource>();
		final List<WeightedSource> weightings = new ArrayList<WeightedSource>();

		// One launcher serves the whole level; the listener schedules on it again on each firing
		// and reads getElapsed() so each batch starts at the launcher's current time.
		final Spawner launcher = Spawner.create(this, 0, 0, 0, 0f).setInitialPosition(launchSpeed).setRecycleOnDetach(false).setSpawnMode(EdgeSpawner.BOTTOM).setBehaviorMode(EdgeSpawner.NOT_TOP);

		SparkSource mix = SparkSource.quadMix;
		// Entry k of sources and entry k of weightings share a dominant colour (blue, green,
		// yellow, purple for k = 0 to 3); the listener uses one index for both lists, so
		// reordering one list without the other breaks the pairing.
		sources.add(0, new SparkGroupSource(Arrays.asList(mix, SparkSource.blueSpark)));
		// Weights total 1.0: 0.55 for the dominant colour and 0.15 for each of the other three.
		weightings.add(0, new WeightedSource().add(0.55f, SparkSource.blueSpark).add(0.15f, SparkSource.greenSpark).add(0.15f, SparkSource.yellowSpark).add(0.15f, SparkSource.purpleSpark));

		sources.add(1, new SparkGroupSource(Arrays.asList(mix, SparkSource.greenSpark)));
		weightings.add(1, new WeightedSource().add(0.55f, SparkSource.greenSpark).add(0.15f, SparkSource.blueSpark).add(0.15f, SparkSource.yellowSpark).add(0.15f, SparkSource.purpleSpark));

		sources.add(2, new SparkGroupSource(Arrays.asList(mix, SparkSource.yellowSpark)));
		weightings.add(2, new WeightedSource().add(0.55f, SparkSource.yellowSpark).add(0.15f, SparkSource.greenSpark).add(0.15f, SparkSource.blueSpark).add(0.15f, SparkSource.purpleSpark));

		sources.add(3, new SparkGroupSource(Arrays.asList(mix, SparkSource.purpleSpark)));
		weightings.add(3, new WeightedSource().add(0.55f, SparkSource.purpleSpark).add(0.15f, SparkSource.greenSpark).add(0.15f, SparkSource.yellowSpark).add(0.15f, SparkSource.blueSpark));


		// First firing is allowed at 0, then it repeats every 8000.
		final IntervalTrigger spawnWave = IntervalTrigger.create(this).setNextAllowed(0).setInterval(8000);
		spawnWave.setListener(new TriggerListener() {
			@Override
			public void onTrigger(long elapsed) {
				// launch one of the colour groups, then a matching weighted batch that rises more slowly
				int index = random.nextInt(sources.size());
				// index is uniform over the four entries, and nextInt(6) + 5 gives a count of 5 to
				// 10 sparks.
				launcher.scheduleSpawn(launcher.getElapsed(), random.nextInt(6) + 5, sources.get(index));
				// A new spawner is created on every firing, so its batch is scheduled at 0 rather
				// than on the launcher's clock.
				Spawner.create(ClearSparksLevel.this, 0, 0, 0, 0f).setInitialPosition(releaseSpeed).setRecycleOnDetach(false).setSpawnMode(EdgeSpawner.BOTTOM).setBehaviorMode(EdgeSpawner.NOT_TOP).scheduleSpawn(0, random.nextInt(6) + 5, weightings.get(index));
				int i;
				float f = LevelController.random.nextFloat();
				// Cumulative cut-offs give indices 0, 1 and 2 a 30% chance each and index 3
				// (purple) 10%; for example f = 0.75 fails 0.3 and 0.6 and passes 0.9, so i = 2.
				if(f < 0.3F)
					i = 0;
				else
				if(f < 0.6F)
					i = 1;
				else
				if(f < 0.9F)
					i = 2;
				else
					i = 3;
				// occasionally the follow-up batch is a star instead of the matching color
				boolean useStar = LevelController.random.nextFloat() < 0.1F;
				// Peak x is 1080 × (0.25 to 0.75), so between 270 and 810; the shells fall back to
				// the group at index i.
				Firework.spawn(ClearSparksLevel.this).setBurstTime(4000L).setPeak(1080F * (LevelController.random.nextFloat() * 0.5F + 0.25F), 691.2F).setShellCount(8).setSpread(launchSpeed).setStyle(EdgeSpawner.NOT_TOP).setFallbackTarget(sources.get(i));
				long base = launcher.getElapsed();
				// The offset is the firework's 4000 burst time plus 1000, so on the launcher's
				// clock this batch comes 5000 after the firing; i is drawn separately from the
				// index used above.
				launcher.scheduleSpawn(4000L + base + 1000L, 10, useStar ? SparkSource.stillStarSource : (SparkSource)weightings.get(i));
			}
		});


		// ensure that the default emitter launches sparks with this velocity
		Spawner.createBonusSpawner(this).setSpawnMode(EdgeSpawner.BOTTOM).setBehaviorMode(EdgeSpawner.NOT_TOP).setInitialPosition(launchSpeed);
	}

}
