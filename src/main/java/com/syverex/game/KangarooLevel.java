/*
 * Builds an 80-second level made entirely of fireworks that launch from any edge but the bottom.
 * Ten bursts of random size come every five seconds, each hiding one freeze spark, and a tight
 * five-firework finale follows.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;

class KangarooLevel extends LevelController{

	public KangarooLevel(GameState gameState) {
		super(gameState);
		title = "Chasing sparks is like trying to catch a kangaroo on a trampoline!";
		setThresholds(9000, 15000, 24000);
		setTimeLimitSeconds(80);
		resetWorld();
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);

		// Burst times run 4000, 9000, and so on up to 49000, which makes ten fireworks; nextInt(9)
		// yields 0 to 8, so each one carries 8 to 16 shells.
		for (long time = 4000; time < 50000; time += 5000) {
			int shells = 8 + random.nextInt(9);
			// The cycle has exactly as many entries as there are shells, one freeze spark and
			// shells - 1 basic ones, and shuffling puts the freeze spark at a random position.
			CyclingSource fallback = new CyclingSource()
				.addCopies(1, SparkSource.freezeSource)
				.addCopies(shells - 1, SparkSource.basicTripleMix)
				.shuffle();
			Firework.spawn(this)
				.setStyle(EdgeSpawner.NOT_BOTTOM)
				.setBurstTime(time)
				.setShellCount(shells)
				.setFallbackTarget(fallback);
		}
		// The loop's time variable is scoped to the loop, so this one is new; each time += 200
		// runs before its call, giving bursts at 58200, 58400, 58600, 58800 and 59000.
		long time = 58000;
		// The first four peaks are the corners of a box with x of 360 or 720 and y of 864 or 1296,
		// and the fifth sits at its center (540, 1080) with two freeze shells.
		Firework.spawn(this)
			.setPeak(360, 1296)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setBurstTime(time += 200)
			.setShellCount(8)
			.setFallbackTarget(SparkSource.basicTripleMix);
		Firework.spawn(this)
			.setPeak(720, 864)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setBurstTime(time += 200)
			.setShellCount(8)
			.setFallbackTarget(SparkSource.basicTripleMix);
		Firework.spawn(this)
			.setPeak(720, 1296)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setBurstTime(time += 200)
			.setShellCount(8)
			.setFallbackTarget(SparkSource.basicTripleMix);
		Firework.spawn(this)
			.setPeak(360, 864)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setBurstTime(time += 200)
			.setShellCount(8)
			.setFallbackTarget(SparkSource.basicTripleMix);
		Firework.spawn(this)
			.setPeak(540, 1080)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setBurstTime(time += 200)
			.setShellCount(2)
			.setFallbackTarget(SparkSource.freezeSource);
	}

}
