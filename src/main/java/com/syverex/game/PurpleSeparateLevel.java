/*
 * Sets up a level with a basic-mix spawner plus one firework every 10000 from 10000 to 80000. That
 * is eight fireworks, each falling back to purple sparks.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class PurpleSeparateLevel extends LevelController {
  public PurpleSeparateLevel(GameState game) {
    super(game);
    title = "Try to separate out the purple sparks and capture them quickly.";
    setThresholds(27000, 35000, 45000);
    setTimeLimitSeconds(90);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    Spawner.create(this, 15, -1, 25, 1.5f)
        .setSource(SparkSource.basicTripleMix);
    for (long time = 10000; time <= 80000; time += 10000) {
      // nextInt(3) + 6 gives 6, 7 or 8 shells, drawn anew for each firework.
      int count = random.nextInt(3) + 6;
      Firework.spawn(this)
          .setBurstTime(time)
          .setShellCount(count)
          .setMaxConcurrent(35)
          .setFallbackTarget(SparkSource.purpleSpark);
    }
  }
}
