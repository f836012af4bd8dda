/*
 * Builds StarSparks whose mover stays in place: speed is set to 120 but moving is turned off, and
 * the multiplier still scales that stored speed.
 */
package com.syverex.game.spark;

import com.syverex.game.spark.behavior.SparkMover;

public class StillStarSource extends SparkSource {

	@Override
	public Spark create() {
		SparkMover mover;
		mover = new SparkMover(game);
		mover.setBounds(game.screenBounds);
		mover.setSpeed(80f * 1.5f);
		mover.setMoving(false);
		Spark spark = new StarSpark(game, game.screenBounds);
		if (!withoutTrail) {
			spark.setBehavior(mover);
		}
		if (multiplier > 0) {
			mover.setSpeed(mover.getSpeed() * multiplier);
		}
		return spark;
	}

}
