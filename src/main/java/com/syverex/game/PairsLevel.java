/*
 * Sets up a short level whose spawner, marked mirrored, queues eight sparks at time 0: two each of
 * blue, green, yellow and purple.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class PairsLevel extends LevelController {
  public PairsLevel(GameState game) {
    super(game);
    title = "Capture these pairs as fast as you can.";
    setThresholds(1000, 2000, 3000);
    setTimeLimitSeconds(45);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    // The eight scheduled entries match the three 8s passed to create.
    Spawner.create(this, 8, 8, 8, 0)
        .setMirrored(true)
        .scheduleSpawn(0, SparkSource.blueSpark)
        .scheduleSpawn(0, SparkSource.blueSpark)
        .scheduleSpawn(0, SparkSource.greenSpark)
        .scheduleSpawn(0, SparkSource.greenSpark)
        .scheduleSpawn(0, SparkSource.yellowSpark)
        .scheduleSpawn(0, SparkSource.yellowSpark)
        .scheduleSpawn(0, SparkSource.purpleSpark)
        .scheduleSpawn(0, SparkSource.purpleSpark);
  }
}
