/*
 * Runs a level driven by one interval trigger that starts at 1000 and repeats every 17000. Each
 * firing drops an orb mix from a narrow central strip at the top. It then builds three phases of
 * side fountains through addSparkWave: from the left, from the right, and alternating. Every
 * addSparkWave call creates a new emitter, so one firing adds nine to twelve of them.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class RomeRainbowLevel extends LevelController {
	public RomeRainbowLevel(GameState game) {
		super(game);

		this.title = "Welcome to Rome! Is that a rainbow over the Colosseum?";
		setThresholds(50000, 80000, 100000);
		setTimeLimitSeconds(120);
		registerBonuses();

		resetWorld();

		final SparkSource orbMix = SparkSource.orbBlueGreenYellowMix;

		// The edge bounds span x 432 to 648, a 216-wide strip centred on 540, over the full 1728
		// height.
		final Spawner startup = Spawner.create(this, 0, 0, 50, 0f)
			.setSpawnMode(EdgeSpawner.TOP)
			.setEdgeBounds(new Rectangle(432f, 0f, 216f, 1728f))
			.setBehaviorMode(EdgeSpawner.TOP)
			.setRecycleOnDetach(false);

		IntervalTrigger triggerLoops = IntervalTrigger.create(this).setNextAllowed(1000).setInterval(17000);
		triggerLoops.setListener(new TriggerListener() {
			@Override
			public void onTrigger(long elapsed) {
				// Scheduled at the spawner's own elapsed time, so each firing's orb mix starts at
				// that spawner's current time.
				startup.scheduleSpawn(startup.getElapsed(), orbMix);

				// dx spans 172.8 to 1036.8; adding the 450 purple offset gives a highest origin of
				// 1486.8, still below 1728.
				float dx = 1728f * (0.5f * random.nextFloat() + 0.1f);
				// 1. all from the left edge:
				long dt = 0;
				addSparkWave(SparkSource.blueSpark,   dx,       false, dt, 3000);
				addSparkWave(SparkSource.greenSpark,  dx + 150, false, dt, 3000);
				addSparkWave(SparkSource.yellowSpark, dx + 300, false, dt, 3000);
				// Purple is added with a 25% chance, drawn separately in each of the three phases.
				if (random.nextFloat() < 0.25f) {
					addSparkWave(SparkSource.purpleSpark, dx + 450f, false, dt, 3000);
				}

				// 2. all from the right edge:
				dt = 5000;
				// Phases start at 0, 5000 and 10000 and each lasts 3000, so the last ends at
				// 13000, which is 4000 before the next firing at 17000.
				addSparkWave(SparkSource.blueSpark,   dx,       true, dt, 3000);
				addSparkWave(SparkSource.greenSpark,  dx + 150, true, dt, 3000);
				addSparkWave(SparkSource.yellowSpark, dx + 300, true, dt, 3000);
				if (random.nextFloat() < 0.25f) {
					addSparkWave(SparkSource.purpleSpark, dx + 450f, true, dt, 3000);
				}

				// 3. alternating edges
				dt = 10000;
				// The sides run right, left, right, left, so neighbouring rows come from opposite
				// edges.
				addSparkWave(SparkSource.blueSpark,   dx,       true, dt, 3000);
				addSparkWave(SparkSource.greenSpark,  dx + 150, false, dt, 3000);
				addSparkWave(SparkSource.yellowSpark, dx + 300, true, dt, 3000);
				if (random.nextFloat() < 0.25f) {
					addSparkWave(SparkSource.purpleSpark, dx + 450f, false, dt, 3000);
				}
			}
		});

		Spawner.createBonusSpawner(this).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.TOP);
	}

	/**
	 * coordinate is the y of the origin. fromRight puts the origin on the right edge (x 1080),
	 * otherwise on the left (x 0).
	 */
	final void addSparkWave(SparkSource source, float coordinate, boolean fromRight, long startTime, long duration) {
		// Bottom, right and left are disabled on the EdgeSpawner passed as these sparks' behaviour
		// mode.
		EdgeSpawner edges = new EdgeSpawner().disableBottom().disableRight().disableLeft();
		float dx = fromRight ? 1080f : 0f;
		// 40 and 140 mirror each other about 90, the angle RomeFountainsLevel
		// uses for straight-up fountains.
		float angle = fromRight ? 140f : 40f;

		// Spread 0 keeps every spark on the exact angle; the spawn window runs from startTime to
		// startTime + duration, which is 0 to 3000 for the first phase.
		FountainEmitter.create(this, -1, 50, 3.0f)
			.setOrigin(dx, coordinate)
			.setAngle(angle)
			.setSpread(0.0f)
			.setSpeed(5f)
			.setInterval(900)
			.setBehaviorMode(edges)
			.setRecycleOnDetach(false)
			.setSpawnStart(startTime)
			.setSpawnEnd(startTime + duration)
			.setSource(source);
	}
}
