/*
 * Sets up a level with a weighted quad, shuffled and orb mix and an initial adjustment of -150,
 * the negation of ParisLevel's.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class VertigoLevel extends LevelController {
  public VertigoLevel(GameState game) {
    super(game);
    title = "He who contemplates the depths of Paris is seized with vertigo. Don't get dizzy!";
    setThresholds(20000, 30000, 50000);
    setTimeLimitSeconds(90);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    // Weights sum to 1. A freeze source is queued at 30000 and a separate source at 60000.
    Spawner.create(this, 15, -1, 25, 1.5f)
        .setInitialAdjust(-150)
        .setSource(new WeightedSource()
            .add(0.8f, SparkSource.quadMix)
            .add(0.15f, SparkSource.shuffledSparks)
            .add(0.05f, SparkSource.orbAllMix))
        .scheduleSpawn(30000, SparkSource.freezeSource)
        .scheduleSpawn(60000, SparkSource.separateSource);
  }
}
