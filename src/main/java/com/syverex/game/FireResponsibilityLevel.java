/*
 * Sets up a level that draws a steady stream from one weighted source and injects four special
 * sparks at fixed times on the same spawner. It also spaces fireworks 15000 apart, each taking a
 * rotated four-colour pattern.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class FireResponsibilityLevel extends LevelController {
	public FireResponsibilityLevel(GameState game) {
		super(game);

		this.title = "No individual spark ever considers itself responsible for the fire.";
		setThresholds(130000, 200000, 350000);
		setTimeLimitSeconds(120);
		registerBonuses();

		// prepare starting sparks
		WeightedSource source = new WeightedSource()
			.add(0.8f, SparkSource.basicTripleMix)
			.add(0.05f, new SparkGroupSource(Arrays.asList(SparkSource.blueSpark, SparkSource.greenSpark)))
			.add(0.05f, new SparkGroupSource(Arrays.asList(SparkSource.greenSpark, SparkSource.yellowSpark)))
			.add(0.05f, new SparkGroupSource(Arrays.asList(SparkSource.yellowSpark, SparkSource.blueSpark)))
			.add(0.05f, SparkSource.orbBlueGreenYellowMix);

		// The source weights total 1.0: 0.8 for the three-colour mix and 0.05 each for the three
		// two-colour groups and the orb mix.
		Spawner.create(this, 20, -1, 30, 2f)
			.setSource(source)
			.scheduleSpawn(30000, SparkSource.freezeSource)
			.scheduleSpawn(60000, SparkSource.separateSource)
			.scheduleSpawn(90000, SparkSource.zapSource)
			.scheduleSpawn(114000, SparkSource.addTimeSource);

		// Each entry is the same four-colour order rotated by one, so the first colour differs
		// between entries while the cycle order stays blue, green, yellow, purple.
		final SparkChooser fountainPattern = new SparkChooser()
			.add(new SparkGroupSource(Arrays.asList(SparkSource.blueSpark, SparkSource.greenSpark, SparkSource.yellowSpark, SparkSource.purpleSpark)).setCycleTime(1.5f))
			.add(new SparkGroupSource(Arrays.asList(SparkSource.greenSpark, SparkSource.yellowSpark, SparkSource.purpleSpark, SparkSource.blueSpark)).setCycleTime(1.5f))
			.add(new SparkGroupSource(Arrays.asList(SparkSource.yellowSpark, SparkSource.purpleSpark, SparkSource.blueSpark, SparkSource.greenSpark)).setCycleTime(1.5f))
			.add(new SparkGroupSource(Arrays.asList(SparkSource.purpleSpark, SparkSource.blueSpark, SparkSource.greenSpark, SparkSource.yellowSpark)).setCycleTime(1.5f));

		// Bursts start at 10000 and continue while below timeLimit + 10000; if timeLimit is 120000
		// the times run 10000, 25000 up to 115000, eight fireworks in all.
		for (long i = 10000L; i < timeLimit + 10000L; i += 15000L) {
			// Shell count is 5 to 15, and pickRandom is called once per firework, so each firework
			// may get a different rotation.
			Firework.spawn(this).setBurstTime(i).setShellCount(5 + random.nextInt(11)).setFallbackTarget(fountainPattern.pickRandom());
		}

		Spawner.createBonusSpawner(this);
	}
}
