/*
 * Sets up a 40-second level with near-miss feedback on, one spawner of basic triple mix sparks and
 * no bonus types added.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class RunAwayLevel extends LevelController {

	public RunAwayLevel(GameState gameState) {
		super(gameState);
		title = "Yellow sparks will try to run away from your finger. You'll have to sneak up on them!";
		setThresholds(800, 1200, 1700);
		setTimeLimitSeconds(40);
		game.nearMissEnabled = true;
		Spawner.create(this, 15, 15, 10, 1.0f).setSource(SparkSource.basicTripleMix);
	}

}
