/*
 * Sets up a 100-second level where a single moving spawner, set to recycle on detach, schedules 12
 * sparks at time 0 from one chained cycling source.
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class RapidLoopLevel extends LevelController {

  public RapidLoopLevel(GameState gameState) {
    super(gameState);
    title = "Loop these sparks rapidly for the most points. Remember that looping multiple surprise sparks will open them all up at once.";
    setThresholds(8000, 10000, 14000);
    setTimeLimitSeconds(100);
    registerBonuses();

    // Each color gives 2 plain sparks then 1 single-color spark, so the cycle has 12 entries, as
    // many as the 12 scheduled spawns.
    ChainedSparkSource rapidChain = new ChainedSparkSource(new CyclingSource()
        .addCopies(2, SparkSource.blueSpark)
        .addCopies(1, new SingleColorSource(SparkColor.BLUE))
        .addCopies(2, SparkSource.greenSpark)
        .addCopies(1, new SingleColorSource(SparkColor.GREEN))
        .addCopies(2, SparkSource.yellowSpark)
        .addCopies(1, new SingleColorSource(SparkColor.YELLOW))
        .addCopies(2, SparkSource.purpleSpark)
        .addCopies(1, new SingleColorSource(SparkColor.PURPLE)));

    Spawner.create(this, 12, 12, 12, 1.5f)
        .setMoving(true)
        .setRecycleOnDetach(true)
        .scheduleSpawn(0L, 12, rapidChain);
  }
}
