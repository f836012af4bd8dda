/*
 * Builds single-color DoubleSparks moving at a fixed speed of 200. The mover is chosen by color as
 * in ColoredSparkSource: yellow uses flee-wander, purple approach, and other colors the plain
 * mover.
 */
package com.syverex.game.spark;

import com.syverex.game.spark.behavior.ApproachBehavior;
import com.syverex.game.spark.behavior.FleeWanderBehavior;
import com.syverex.game.spark.behavior.SparkMover;

public class SingleColorSource extends SparkSource {

	final SparkColor color;
	
	public SingleColorSource(SparkColor color) {
		this.color = color;
	}
	
	@Override
	public Spark create() {
		SparkMover mover;
		if (color == SparkColor.YELLOW) {
			mover = new FleeWanderBehavior(game);
		}
		else if (color == SparkColor.PURPLE) {
			mover = new ApproachBehavior(game);
		}
		else {
			mover = new SparkMover(game);
		}
		mover.setBounds(game.screenBounds);
		mover.setSpeed(80f * 2.5f);
		Spark spark = new DoubleSpark(game, game.screenBounds);
		if (!withoutTrail) {
			spark.setBehavior(mover);
		}
		spark.types.add(color);
		spark.collisionTypes.add(color);
		spark.tint.set(color.getColor());
		spark.emitter.setColor(color.getColor());
		// Only scale is applied here; the multiplier does not change the speed, and the texture
		// stays the same at any scale.
		if (scale > 0) {
			spark.setSize(spark.getSize() * scale);
		}
		return spark;
	}
}
