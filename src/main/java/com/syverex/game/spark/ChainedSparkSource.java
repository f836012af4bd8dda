/*
 * Builds a PulseSpark around a spark from the wrapped source, giving the pulse a plain SparkMover
 * bounded to the screen.
 */
package com.syverex.game.spark;

import com.syverex.game.spark.behavior.SparkMover;

public class ChainedSparkSource extends SparkSource {

    private SparkSource inner;

    public ChainedSparkSource(SparkSource inner) {
        super();
        this.inner = inner;
    }

    @Override
    public Spark create() {
        Spark innerSpark = inner.create();
        SparkMover mover = new SparkMover(game);
        mover.setBounds(game.screenBounds);
        PulseSpark spark = new PulseSpark(game, game.screenBounds, innerSpark);
        spark.setBehavior(mover);
        // A scale above 0 resizes the wrapper, so 1.5 grows it by half; above 1 it also switches
        // to the "spark_big" region.
        if (scale > 0f) {
            spark.setSize(spark.getSize() * scale);
            if (scale > 1f) spark.loadRegion("spark_big");
        }
        if (multiplier > 0f) {
            mover.setSpeed(mover.getSpeed() * multiplier);
        }
        return spark;
    }

}
