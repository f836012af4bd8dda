/*
 * Builds a 60-second level of fast sparks that each carry a 2.5 multiplier. Freeze sparks are
 * queued every 20 seconds, and two fireworks burst in between them.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class FreezeBonusLevel extends LevelController{

	public FreezeBonusLevel(GameState gameState) {
		super(gameState);
		title = "The freeze bonus is especially useful when the sparks are quick. See if you can capture all the sparks before they thaw!";
		setThresholds(8000, 12000, 16000);
		setTimeLimitSeconds(60);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		// Each color has equal weight and the same 2.5 multiplier, so the color drawn never
		// changes the multiplier.
		WeightedSource easyDouble = new WeightedSource()
			.add(1.0f, new ColoredSparkSource(SparkColor.BLUE).setMultiplier(2.5f))
			.add(1.0f, new ColoredSparkSource(SparkColor.GREEN).setMultiplier(2.5f))
			.add(1.0f, new ColoredSparkSource(SparkColor.YELLOW).setMultiplier(2.5f));
		// Freeze sparks land at 10000, 30000 and 50000, all inside the 60-second limit, and 4% of
		// the outer weight goes to orb mix sparks.
		Spawner.create(this, 20, -1, 20, 2f)
			.setSource(new WeightedSource().add(0.96f, easyDouble).add(0.04f, SparkSource.orbBlueGreenYellowMix))
			.scheduleSpawn(10000, SparkSource.freezeSource)
			.scheduleSpawn(30000, SparkSource.freezeSource)
			.scheduleSpawn(50000, SparkSource.freezeSource);
		// The bursts at 25000 and 35000 fall on either side of the 30000 freeze spark, with 6
		// shells and then 8, both falling back to easyDouble.
		Firework.spawn(this).setBurstTime(25000).setShellCount(6).setFallbackTarget(easyDouble);
		Firework.spawn(this).setBurstTime(35000).setShellCount(8).setFallbackTarget(easyDouble);
	}

}
