/*
 * Builds a level whose sparks are all drawn at double scale. It sets score thresholds and a
 * 120-second limit, then assembles nested weighted pools. The pools go to one spawner, and the
 * shared bonus spawner is added last.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class BerlinSizeLevel extends LevelController {
    public BerlinSizeLevel(final GameState game) {
        super(game);
        title = "Berlin is one of the largest cities in Europe. Check out the size of these sparks!";

        setThresholds(20000, 28000, 50000);
        setTimeLimitSeconds(120);
        registerBonuses();

        // Each of the four colors gets equal weight, and every entry is scaled by 2.0. This pool
        // object is reused below in three places: as a direct schedule, as an entry in the mix,
        // and as the feed for the chained source.
        WeightedSource coloredPool = new WeightedSource().add(1.0f, new ColoredSparkSource(SparkColor.BLUE).setScale(2.0f))
                .add(1.0f, new ColoredSparkSource(SparkColor.GREEN).setScale(2.0f))
                .add(1.0f, new ColoredSparkSource(SparkColor.YELLOW).setScale(2.0f))
                .add(1.0f, new ColoredSparkSource(SparkColor.PURPLE).setScale(2.0f));
        WeightedSource singlePool = new WeightedSource().add(1.0f, new SingleColorSource(SparkColor.BLUE).setScale(2.0f))
                .add(1.0f, new SingleColorSource(SparkColor.GREEN).setScale(2.0f))
                .add(1.0f, new SingleColorSource(SparkColor.YELLOW).setScale(2.0f))
                .add(1.0f, new SingleColorSource(SparkColor.PURPLE).setScale(2.0f));
        SparkSource chainedSource = new ChainedSparkSource(coloredPool).setScale(2.0f);
        // The three weights sum to exactly 1.0: 0.76 colored, 0.20 chained and 0.04 single-color.
        WeightedSource mixPool = new WeightedSource().add(0.76f, coloredPool)
                .add(0.04f, singlePool)
                .add(0.20f, chainedSource);
        WeightedSource trailPool = new WeightedSource().add(1.0f, SparkSource.loopExtendSource)
                .add(1.0f, SparkSource.freezeSource)
                .add(1.0f, SparkSource.addTimeSource)
                .add(1.0f, SparkSource.separateSource)
                .add(1.0f, SparkSource.zapSource);

        // The spawner draws from mixPool by default. It is seeded with 15 colored sparks at time
        // 0. It also schedules the five-way pool of loop-extend, freeze, add-time, separate and
        // zap sources at 60000, with no count given.
        Spawner.create(this, 0, -1, 20, 1.5f)
                .setSource(mixPool)
                .scheduleSpawn(0, 15, coloredPool)
                .scheduleSpawn(60000, trailPool);

        Spawner.createBonusSpawner(this);
    }
}
