/*
 * Sets up a short introductory level with a basic-mix spawner and no bonus types.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class RefillLevel extends LevelController {
  public RefillLevel(GameState game) {
    super(game);
    title = "On some levels, new sparks will keep appearing as you capture the ones already there. Work quickly for the highest score possible!";
    setThresholds(1300, 2200, 3400);
    setTimeLimitSeconds(45);
    // Writes the flag on the shared GameState, not on this controller.
    this.game.nearMissEnabled = true;
    Spawner.create(this, 10, -1, 15, 1.0f)
        .setSource(SparkSource.basicTripleMix);
  }
}
