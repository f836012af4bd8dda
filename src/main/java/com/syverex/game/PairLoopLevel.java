/*
 * Builds a 90-second level that schedules all of its sparks at time 0 from one mirrored,
 * gravity-enabled spawner, plus the usual bonus spawner. The spawner gets one spark of each of the
 * four colors and four four-spark groups, 20 sparks in all, and nothing else is scheduled later in
 * this constructor.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class PairLoopLevel extends LevelController {
    public PairLoopLevel(GameState game) {
        super(game);

        title = "Loop these pairs as fast as you can! Or should you wait?";

        // The thresholds 5000, 6100 and 7200 sit close together, so each higher rating needs only
        // about 1100 more points.
        setThresholds(5000, 6100, 7200);
        setTimeLimitSeconds(90);

        registerBonuses();

        // The first and last groups contain blue twice and lack one color each, yellow and green
        // in turn. The middle two groups hold all four colors in different orders.
        Spawner.create(this, 0, 0, 0, 0)
                .setGravityEnabled(true).setMirrored(true)
                .scheduleSpawn(0, SparkSource.blueSpark)
                .scheduleSpawn(0, SparkSource.greenSpark)
                .scheduleSpawn(0, SparkSource.yellowSpark)
                .scheduleSpawn(0, SparkSource.purpleSpark)
                .scheduleSpawn(0, new SparkGroupSource(Arrays.asList(
                        SparkSource.blueSpark, SparkSource.greenSpark,
                        SparkSource.blueSpark,
                        SparkSource.purpleSpark
                )))
                .scheduleSpawn(0, new SparkGroupSource(Arrays.asList(
                        SparkSource.greenSpark, SparkSource.yellowSpark,
                        SparkSource.purpleSpark,
                        SparkSource.blueSpark
                )))
                .scheduleSpawn(0, new SparkGroupSource(Arrays.asList(
                        SparkSource.yellowSpark, SparkSource.purpleSpark,
                        SparkSource.blueSpark,
                        SparkSource.greenSpark
                )))
                .scheduleSpawn(0, new SparkGroupSource(Arrays.asList(
                        SparkSource.purpleSpark, SparkSource.blueSpark,
                        SparkSource.blueSpark,
                        SparkSource.yellowSpark
                )));

        Spawner.createBonusSpawner(this);
    }
}
