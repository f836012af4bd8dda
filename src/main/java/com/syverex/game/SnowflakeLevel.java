/*
 * Builds a 90-second level whose spawner mixes basic sparks with a 4% share of orb mix sparks and
 * queues freeze sparks at 5000, 30000 and 60000. The loop-longer bonus is the only bonus offered.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class SnowflakeLevel extends LevelController{

	public SnowflakeLevel(GameState gameState) {
		super(gameState);
		title = "Capture the snowflake to freeze the other sparks. But act fast, it doesn't last forever.";
		setThresholds(11000, 13000, 16000);
		setTimeLimitSeconds(90);
		bonusTypes.add(Item.LOOPLONGER);
		Spawner.create(this, 15, -1, 15, 1.5f)
		.setSource(new WeightedSource()
			.add(0.96f, SparkSource.basicTripleMix)
			.add(0.04f, SparkSource.orbBlueGreenYellowMix)
		)
		.scheduleSpawn(5000, SparkSource.freezeSource)
		.scheduleSpawn(30000, SparkSource.freezeSource)
		.scheduleSpawn(60000, SparkSource.freezeSource);
	}

}
