/*
 * Sets up a 30-second level with the LOOPLONGER bonus and an item-hint tutorial. One recycling
 * spawner is given two blue, two green and two yellow sparks, all scheduled at 0.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.ItemHintTutorial;

class PairsLevel2 extends LevelController {

	public PairsLevel2(GameState game) {
		super(game);
		title = "Two by two, sparks of blue (and green, and yellow). Capture these pairs as fast as you can!";
		setThresholds(500, 1000, 1300);
		setTimeLimitSeconds(30 );
		
		bonusTypes.add(Item.LOOPLONGER);
		
		// The tutorial is installed on the game before the spawner is created.
		this.game.tutorial = new ItemHintTutorial(this.game);

		Spawner.create(this, 6,6,6, 0 )
					.setRecycleOnDetach(true)
					.scheduleSpawn(0, SparkSource.blueSpark)
					.scheduleSpawn(0, SparkSource.blueSpark)
					.scheduleSpawn(0, SparkSource.greenSpark)
					.scheduleSpawn(0, SparkSource.greenSpark)
					.scheduleSpawn(0, SparkSource.yellowSpark)
					.scheduleSpawn(0, SparkSource.yellowSpark);

	}
	
}
