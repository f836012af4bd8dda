/*
 * Sets up a 120-second level with one spawner fed by a quad-colour random source, ranged 2 to 5
 * over quadMix. A loop-extend spark is scheduled at 40000 ms (60 * 2 * 1000 / 3) and a freeze
 * spark at 60000 ms.
 */
package com.syverex.game;

import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class SplitLevel extends LevelController {
	
	public SplitLevel(GameState game) {
		super(game);
		title = "Some of these sparks will split like atoms, or like the UK from the EU.";
		setThresholds(35000, 50000, 60000);
		setTimeLimitSeconds(120);
		registerBonuses();

		RandomSparkSource x1 = new RandomSparkSource().useQuadColors() 		
		.addRange(2, 5, SparkSource.quadMix);

		Spawner.create(this, 2, -1, 20, 2)
			.setSource(x1)
			.scheduleSpawn(60 * 2 * 1000 /3, SparkSource.loopExtendSource)
			.scheduleSpawn(60 * 1000 , SparkSource.freezeSource );


		Spawner.createBonusSpawner(this);
	}
	
}
