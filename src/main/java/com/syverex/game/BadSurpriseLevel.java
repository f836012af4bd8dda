/*
 * Sets up a 90-second level with one spawner. The spawner draws from a three-way weighted mix of
 * spark sources and, at time zero, also schedules five chained still-star sparks that use a
 * multiplier of 4.
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.StillStarSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class BadSurpriseLevel extends LevelController {

  public BadSurpriseLevel(GameState gameState) {
    super(gameState);
    title = "Some surprises might be quite bad. When you open these up, it could make you sad.";
    setThresholds(10000, 20000, 40000);
    setTimeLimitSeconds(90);
    registerBonuses();

    // The three weights add up to 1 (0.7 + 0.26 + 0.04).
    final WeightedSource surpriseMix = new WeightedSource()
        .add(0.7f, SparkSource.quadMix)
        .add(0.26f, SparkSource.shuffledSparks)
        .add(0.04f, SparkSource.orbAllMix);

    SparkSource stillStar = new StillStarSource().setMultiplier(4);
    Spawner.create(this, 20, -1, 25, 1.5f).setSource(surpriseMix)
        .scheduleSpawn(0L, 5, new ChainedSparkSource(stillStar));
  }

}
