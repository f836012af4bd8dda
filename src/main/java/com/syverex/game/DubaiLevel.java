/*
 * Builds an 80-second level with one stationary spawner that brings sparks in from the left edge,
 * with right-edge behavior disabled. It draws basic sparks with an occasional orb mix spark.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class DubaiLevel extends LevelController{

	public DubaiLevel(GameState gameState) {
		super(gameState);
		title = "These sparks are blowing in on the desert wind. Welcome to Dubai!";
		setThresholds(6000, 8000, 12000);
		setTimeLimitSeconds(80);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		// The weights 0.96 and 0.04 sum to 1.0, so orb mix sparks hold 4% of the weight; the
		// initial position is offset 150 along x.
		Spawner.create(this, 0, -1, 15, 1.5f)
			.setInitialPosition(new Vector2(150, 0))
			.setSpawnMode(EdgeSpawner.LEFT)
			.setBehaviorMode(new EdgeSpawner().disableRight())
			.setMoving(false)
			.setSource(new WeightedSource().add(0.96f, SparkSource.basicTripleMix).add(0.04f, SparkSource.orbBlueGreenYellowMix));	
	}

}
