/*
 * Sets up a 60-second level that offers the loop-longer and freezer bonuses. One spawner draws
 * from the basic triple mix, queues five single-color sparks at time zero and queues one freeze
 * spark near the end.
 */
package com.syverex.game;

import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class BearableLevel extends LevelController{

	public BearableLevel(GameState gameState) {
		super(gameState);
		title = "Crikey! Use a freeze bonus to make this level more bearable.";
		setThresholds(15000, 21000, 53000);
		setTimeLimitSeconds(60);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		SingleColorSource blue = new SingleColorSource(SparkColor.BLUE);
		SingleColorSource green = new SingleColorSource(SparkColor.GREEN);
		SingleColorSource yellow = new SingleColorSource(SparkColor.YELLOW);
		// The last scheduled spawn reads timeLimit, so it depends on setTimeLimitSeconds having
		// run above; the freeze spark is queued 10000 before that limit.
		Spawner.create(this, 55, 55, 15, 1.5f)
			.setSource(SparkSource.basicTripleMix)
			.scheduleSpawn(0, blue)
			.scheduleSpawn(0, green)
			.scheduleSpawn(0, yellow)
			.scheduleSpawn(0, blue)
			.scheduleSpawn(0, green)
			.scheduleSpawn(timeLimit - 10000, SparkSource.freezeSource);
	}

}
