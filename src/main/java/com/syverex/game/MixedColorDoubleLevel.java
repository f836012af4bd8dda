/*
 * Sets up a 60-second level where every ordinary spark carries a multiplier of 2. Orb mix sparks
 * are queued at 10000, 30000 and 50000, and a six-shell firework bursts at 30000.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class MixedColorDoubleLevel extends LevelController {

	public MixedColorDoubleLevel(GameState gameState) {
		super(gameState);
		title = "Be careful! If you have different spark colors in your loop, the double spark will double your losses too.";
		setThresholds(5500, 7700, 10300);
		setTimeLimitSeconds(60);
		bonusTypes.add(Item.LOOPLONGER);
		// The three colors have equal weight, and the multiplier is set on each source, so every
		// spark from easyDouble carries 2 whatever its color.
		WeightedSource easyDouble = new WeightedSource()
			.add(1.0f, new ColoredSparkSource(SparkColor.BLUE).setMultiplier(2))
			.add(1.0f, new ColoredSparkSource(SparkColor.GREEN).setMultiplier(2))
			.add(1.0f, new ColoredSparkSource(SparkColor.YELLOW).setMultiplier(2));
		Spawner.create(this, 12, -1, 15, 1.2f)
			.setSource(easyDouble)
			.scheduleSpawn(10000, SparkSource.orbBlueGreenYellowMix)
			.scheduleSpawn(30000, SparkSource.orbBlueGreenYellowMix)
			.scheduleSpawn(50000, SparkSource.orbBlueGreenYellowMix);
		// Six targets are listed for six shells, with two easyDouble entries before each orb mix
		// entry; the burst comes at the same 30000 as the spawner's second orb spark.
		Firework.spawn(this)
			.setBurstTime(30000)
			.setShellCount(6)
			.setTargets(Arrays.asList(easyDouble, easyDouble, SparkSource.orbBlueGreenYellowMix,
					easyDouble, easyDouble, SparkSource.orbBlueGreenYellowMix));
	}

}
