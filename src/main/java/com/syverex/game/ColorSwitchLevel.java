/*
 * Sets up an 80-second color-switch lesson. It installs a tutorial on the shared game state and
 * runs one spawner that mixes basic and cycling sparks, with freeze sparks queued at 20000 and
 * 40000.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.ColorSwitchTutorial;

class ColorSwitchLevel extends LevelController {

	public ColorSwitchLevel(GameState gameState) {
		super(gameState);
		title = "Some sparks have a different color in the middle. Loop these sparks by themselves and they will switch colors.";
		setThresholds(11000, 14000, 19000);
		setTimeLimitSeconds(80);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		game.tutorial = new ColorSwitchTutorial(game);
		// Basic sparks carry weight 2.0 against 1.0 for cycling sparks, so the cycling kind holds
		// a third of the total weight.
		Spawner.create(this, 15, -1, 20, 1.2f)
			.setSource(new WeightedSource()
				.add(2.0f, SparkSource.basicTripleMix)
				.add(1.0f, SparkSource.cyclingSparks)
			)
			.scheduleSpawn(20000, SparkSource.freezeSource)
			.scheduleSpawn(40000, SparkSource.freezeSource);
	}

}
