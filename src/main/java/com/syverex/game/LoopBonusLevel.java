/*
 * Configures a 90 s level with an ink budget of 2680 and LOOPLONGER as its only bonus type. It
 * adds a steady basic spawner, periodic loop-extend spawns, and two eight-shell fireworks at 30000
 * and 60000.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class LoopBonusLevel extends LevelController {

	public LoopBonusLevel(GameState gs) {
		super(gs);

		title = "The longer loop bonus can really help when there's not enough line to go around.";

		setThresholds(5700, 8000, 10500);
		setTimeLimitSeconds(90);

		game.inkBudget = 2680.0f;

		bonusTypes.add(Item.LOOPLONGER);

		Spawner spawner = Spawner.create(this, 10, -1, 15, 1.5f)
				.setSource(SparkSource.basicTripleMix);

		// Schedules at 12000, 24000 and so on, stopping before timeLimit; nothing is scheduled at
		// 0.
		for (long t = 12000; t < timeLimit; t += 12000) {
			spawner.scheduleSpawn(t, SparkSource.loopExtendSource);
		}

		Firework.spawn(this).setBurstTime(30000L).setShellCount(8)
				.setFallbackTarget(SparkSource.basicTripleMix);
		
		Firework.spawn(this).setBurstTime(60000L).setShellCount(8)
				.setFallbackTarget(SparkSource.basicTripleMix);
	}
}
