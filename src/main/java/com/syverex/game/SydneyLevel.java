/*
 * Sets up an 80-second level with one spawner that brings basic triple mix sparks in from the
 * bottom edge, with the top edge disabled and an initial offset of (0, 112).
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class SydneyLevel extends LevelController {

	public SydneyLevel(GameState gamestate) {
		super(gamestate);
		title = "Welcome to Sydney! These sparks come from the land down under.";
		setThresholds(5800, 8000, 10200);
		setTimeLimitSeconds(80);
		bonusTypes.add(Item.LOOPLONGER);
		Spawner.create(this, 0, -1, 20, 1.2f)
			.setSpawnMode(EdgeSpawner.BOTTOM)
			.setBehaviorMode(new EdgeSpawner().disableTop())
			.setInitialPosition(new Vector2(0, 112))
			.setSource(SparkSource.basicTripleMix);	
	}

}
