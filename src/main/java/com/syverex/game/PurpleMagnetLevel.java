/*
 * Sets up a level with a single spawner drawing from the blue, green and purple mix, plus three
 * bonus types and thresholds of 13000, 16000 and 21000.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class PurpleMagnetLevel extends LevelController {
  public PurpleMagnetLevel(GameState game) {
    super(game);
    title = "Purple sparks will run toward your finger. Don't let them get in your way!";
    setThresholds(13000, 16000, 21000);
    setTimeLimitSeconds(90);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    Spawner.create(this, 10, -1, 15, 1.5f)
        .setSource(SparkSource.blueGreenPurpleMix);
  }
}
