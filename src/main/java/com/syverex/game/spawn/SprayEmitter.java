/*
 * A spawner with a TrailBehavior group and a 500 emit interval.
 */
package com.syverex.game.spawn;

import com.syverex.game.GameState;
import com.syverex.game.spark.behavior.TrailBehavior;

public class SprayEmitter extends SpawnerBase {

	public SprayEmitter(GameState context) {
		super(context);
		interval = 500;		// default repeat interval
		effect = new TrailBehavior(context);
	}

}
