/*
 * Sets up an 80-second level; it registers no bonuses and runs one spawner that draws from the
 * basic triple mix.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class SanFranciscoLevel extends LevelController {

  public SanFranciscoLevel(GameState gameState) {
    super(gameState);
    title = "There are a lot of sparks over San Francisco tonight! Try to completely clear the board of sparks. Anything left over could start a fire!";
    setThresholds(5400, 8300, 11_000);
    setTimeLimitSeconds(80);

    Spawner.create(this, 60, 60, 15, 1.5f)
        .setSource(SparkSource.basicTripleMix);
  }

}
