/*
 * Sets up a level where every spark enters from the right edge with the same leftward vector. An
 * interval trigger first fires at 1000 and then every 2000, and each firing schedules 5 to 10
 * sparks on one shared spawner at its current elapsed time. A second spawner adds a single
 * loop-extend spark at 20000.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;

class WaveDriftLevel extends LevelController {
	public WaveDriftLevel(GameState game) {
		super(game);

		this.title = "Wave after wave,\nquickly drifting away...\n\nYou may find it helpful to use a longer loop bonus!";
		setThresholds(80000, 100000, 120000);
		setTimeLimitSeconds(90);
		registerBonuses();

		// The ink budget is written to the shared game state, not to this controller.
		this.game.inkBudget = 2680f;

		// This vector is passed as setInitialPosition to all three spawners, so the stream, the
		// loop-extend spark and the bonus sparks share it.
		Vector2 leftward = new Vector2(-225f, 0f);

		final SparkChooser sparkTriple = new SparkChooser().add(SparkSource.blueSpark).add(SparkSource.greenSpark).add(SparkSource.yellowSpark);
		// Each group holds all four colours in the same order rotated by one per entry, cycled
		// every 1.5.
		final SparkChooser tripleGroup = new SparkChooser()
			.add(new SparkGroupSource(Arrays.asList(SparkSource.blueSpark, SparkSource.greenSpark, SparkSource.yellowSpark, SparkSource.purpleSpark)).setCycleTime(1.5f))
			.add(new SparkGroupSource(Arrays.asList(SparkSource.greenSpark, SparkSource.yellowSpark, SparkSource.purpleSpark, SparkSource.blueSpark)).setCycleTime(1.5f))
			.add(new SparkGroupSource(Arrays.asList(SparkSource.yellowSpark, SparkSource.purpleSpark, SparkSource.blueSpark, SparkSource.greenSpark)).setCycleTime(1.5f))
			.add(new SparkGroupSource(Arrays.asList(SparkSource.purpleSpark, SparkSource.blueSpark, SparkSource.greenSpark, SparkSource.yellowSpark)).setCycleTime(1.5f));

		// Kept final so the listener can schedule on it; its RIGHT spawn mode and NOT_LEFT
		// behaviour match the other two spawners.
		final Spawner initialSpawner = Spawner.create(this, 0, -1, 40, 1.5f).setSpawnMode(EdgeSpawner.RIGHT).setBehaviorMode(EdgeSpawner.NOT_LEFT).setInitialPosition(leftward).setRecycleOnDetach(false);
		// A one-off spawner whose only batch is the loop-extend spark at 20000.
		Spawner.create(this, 0, 0, 0, 0f).setSpawnMode(EdgeSpawner.RIGHT).setBehaviorMode(EdgeSpawner.NOT_LEFT).setInitialPosition(leftward).setRecycleOnDetach(false).scheduleSpawn(20000, SparkSource.loopExtendSource);

		IntervalTrigger loops = IntervalTrigger.create(this).setNextAllowed(1000).setInterval(2000);
		loops.setListener(new TriggerListener() {
			@Override
			public void onTrigger(long elapsed) {
				// mostly single colours with a few orbs, sometimes a cycling group
				SparkSource source = random.nextFloat() < 0.4f ? tripleGroup.pickRandom()
					: new WeightedSource().add(0.95f, sparkTriple.pickRandom()).add(0.05f, SparkSource.orbBlueGreenYellowMix);
				// With probability 0.4 a rotated group is used; otherwise a new WeightedSource
				// gives 0.95 to one of blue, green or yellow and 0.05 to the orb mix, so purple
				// arrives only through the groups.
				int count = random.nextInt(6) + 5;
				// getElapsed() makes each batch start at the spawner's current time rather than at
				// a fixed offset.
				initialSpawner.scheduleSpawn(initialSpawner.getElapsed(), count, source);
			}
		});


		// ensure that the default emitter launches sparks with this velocity
		Spawner.createBonusSpawner(this).setSpawnMode(EdgeSpawner.RIGHT).setBehaviorMode(EdgeSpawner.NOT_LEFT).setInitialPosition(leftward);
	}
}
