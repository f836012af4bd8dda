/*
 * Sets up a 50-second puzzle of nine sparks queued at once on one stationary spawner. Blue, green
 * and yellow each get one single-color spark and two built sparks whose secondary color is that
 * same color.
 */
package com.syverex.game;

import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spawn.Spawner;

class QuickSwitchLevel extends LevelController {

	public QuickSwitchLevel(GameState gameState) {
		super(gameState);
		// The title string holds a newline between its two rhyming halves.
		title = "See how quickly you can switch these sparks;\n"
				+ "the faster you catch them, the higher your marks!";
		setThresholds(6500, 10000, 15000);
		setTimeLimitSeconds(50);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		
		// Each builder is queued twice below, so one object serves both double sparks of its
		// color.
		SingleColorSource blueSingle = new SingleColorSource(SparkColor.BLUE);
		SparkBuilder blueDouble = new SparkBuilder().setSecondary(SparkColor.BLUE);
		SingleColorSource greenSingle = new SingleColorSource(SparkColor.GREEN);
		SparkBuilder greenDouble = new SparkBuilder().setSecondary(SparkColor.GREEN);
		SingleColorSource yellowSingle = new SingleColorSource(SparkColor.YELLOW);
		SparkBuilder yellowDouble = new SparkBuilder().setSecondary(SparkColor.YELLOW);

		// All nine spawns are due at time zero, and nine is also the figure passed three times to
		// Spawner.create.
		Spawner.create(this, 9, 9, 9, 0)
			.setMoving(false)
			.scheduleSpawn(0, blueSingle)
			.scheduleSpawn(0, blueDouble)
			.scheduleSpawn(0, blueDouble)
			.scheduleSpawn(0, greenSingle)
			.scheduleSpawn(0, greenDouble)
			.scheduleSpawn(0, greenDouble)
			.scheduleSpawn(0, yellowSingle)
			.scheduleSpawn(0, yellowDouble)
			.scheduleSpawn(0, yellowDouble);
	}

}
