/*
 * Sets up a 60-second level that introduces double sparks through a tutorial. A spawner draws from
 * the basic triple mix and adds orb mix sparks at 0, 8000, 20000 and 40000.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.DoubleSparkTutorial;

class DoubleSparkLevel extends LevelController {

	public DoubleSparkLevel(GameState gameState) {
		super(gameState);
		title = "Look for the double sparks... if you include one in your loop, it will double your points for that loop.";
		setThresholds(5900, 7700, 9600);
		setTimeLimitSeconds(60);
		bonusTypes.add(Item.LOOPLONGER);
		game.tutorial = new DoubleSparkTutorial(game);
		// The first orb spark is queued at time zero, and the later ones come at growing gaps of
		// 8000, 12000 and 20000.
		Spawner.create(this, 12, -1, 15, 1.2f)
			.setSource(SparkSource.basicTripleMix)
			.scheduleSpawn(0, SparkSource.orbBlueGreenYellowMix)
			.scheduleSpawn(8000, SparkSource.orbBlueGreenYellowMix)
			.scheduleSpawn(20000, SparkSource.orbBlueGreenYellowMix)
			.scheduleSpawn(40000, SparkSource.orbBlueGreenYellowMix);
	}

}
