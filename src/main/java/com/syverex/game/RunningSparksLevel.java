/*
 * Builds a level where every spark source, both the steady stream and the firework pickers, is
 * created with multiplier 2. Freeze and zap sparks are added at 30000 and 60000.
 */
package com.syverex.game;

import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class RunningSparksLevel extends LevelController {
	public RunningSparksLevel(GameState game) {
		super(game);

		this.title = "You run and you run to catch up with the sparks but they're speeding...";
		setThresholds(20000, 30000, 40000);
		setTimeLimitSeconds(90);
		registerBonuses();

		// Blue, green and yellow weigh 1.0 each and purple weighs 0.5, so purple carries half the
		// weight of any other colour; the weights total 3.5.
		WeightedSource source = new WeightedSource()
			.add(1.0f, new ColoredSparkSource(SparkColor.BLUE).setMultiplier(2f))
			.add(1.0f, new ColoredSparkSource(SparkColor.GREEN).setMultiplier(2f))
			.add(1.0f, new ColoredSparkSource(SparkColor.YELLOW).setMultiplier(2f))
			.add(0.5f, new ColoredSparkSource(SparkColor.PURPLE).setMultiplier(2f));

		SparkChooser fireworkSource = new SparkChooser()
			.add(new ColorPickerSource().useAllPool().setMultiplier(2f))
			.add(new ColorPickerSource().useFullSpectrum().setMultiplier(2f));

		Spawner.create(this, 15, -1, 20, 3f)
			.setSource(source)
			.scheduleSpawn(30000, SparkSource.freezeSource)
			.scheduleSpawn(60000, SparkSource.zapSource);

		// fire a bunch of shells every 15 seconds
		for (long i = 10000L; i < timeLimit - 2000L; i += 15000L) {
			// Each firework gets 5 to 8 shells; the loop runs while i is below timeLimit - 2000,
			// so with timeLimit 90000 the bursts fall at 10000, 25000 and so on up to 85000, six
			// in all.
			int shells = 5 + random.nextInt(4);
			// pickRandom runs once per firework, so successive bursts may switch between the two
			// colour pickers.
			Firework.spawn(this).setBurstTime(i).setShellCount(shells).setFallbackTarget(fireworkSource.pickRandom());
		}

		Spawner.createBonusSpawner(this);
	}
}
