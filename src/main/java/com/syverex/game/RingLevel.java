/*
 * Builds an 80-second level of three trail spawners that start at 1000, 3000 and 5000. Their
 * origins alternate between x 20 and x 1060 while y steps by 288, from 576 to 1152.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.SpawnerBase;

class RingLevel extends LevelController {

	public RingLevel(GameState gameState) {
		super(gameState);
		title = "Some sparks will stay in a ring; see if you can loop everything!";
		setThresholds(5000, 7000, 13000);
		setTimeLimitSeconds(80);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		// Every trail has the basic mix as its source, the orb mix as its target and level 15;
		// only the delay and origin differ.
		SpawnerBase.newTrail(this).setTarget(SparkSource.orbBlueGreenYellowMix).setLevel(15).setStartDelay(1000).setOrigin(20, 576).setSource(SparkSource.basicTripleMix);
		SpawnerBase.newTrail(this).setTarget(SparkSource.orbBlueGreenYellowMix).setLevel(15).setStartDelay(3000).setOrigin(1060, 864).setSource(SparkSource.basicTripleMix);
		SpawnerBase.newTrail(this).setTarget(SparkSource.orbBlueGreenYellowMix).setLevel(15).setStartDelay(5000).setOrigin(20, 1152).setSource(SparkSource.basicTripleMix);
	}

}
