/*
 * Builds single-color PairSparks whose movement depends on the color: yellow uses the flee-wander
 * mover, purple the approach mover, and other colors the plain mover.
 */
package com.syverex.game.spark;

import com.syverex.game.spark.behavior.ApproachBehavior;
import com.syverex.game.spark.behavior.FleeWanderBehavior;
import com.syverex.game.spark.behavior.SparkMover;

public class ColoredSparkSource extends SparkSource {

	final SparkColor color;
	
	public ColoredSparkSource(SparkColor color) {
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
		PairSpark spark = new PairSpark(game, game.screenBounds);
		// With withoutTrail set, the spark gets no behavior at all.
		if (!withoutTrail) {
			spark.setBehavior(mover);
		}
		spark.types.add(color);
		spark.collisionTypes.add(color);
		spark.tint.set(color.getColor());
		spark.emitter.setColor(color.getColor());
		// Scale and multiplier stay 0 unless set, and 0 leaves the value unchanged; a scale above
		// 1 also loads the larger texture.
		if (scale > 0) {
			spark.setSize(spark.getSize() * scale);
			if (scale > 1) {
				spark.loadRegion("spark_big");
			}
		}
		if (multiplier > 0) {
			mover.setSpeed(mover.getSpeed() * multiplier);
		}
		return spark;
	}

}
