/*
 * Sets up a 90-second level with one main spawner that draws mostly from the four-way mix and also
 * schedules a separate spark at 75000. On top of that, sprays start every 10000 from 5000; each
 * spray's source is a cycle of one still star and nine copies of a blue-green cycle.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;

class PoisonSnakeLevel extends LevelController {

  public PoisonSnakeLevel(GameState gameState) {
    super(gameState);
    title = "You don't want to get too close to the business end of the poisonous spike-headed snake.";
    setThresholds(10000,  20000, 40000);
    setTimeLimitSeconds(90);

    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);
    bonusTypes.add(Item.EXTRATIME);
    bonusTypes.add(Item.ZAPPER);

    Spawner.create(this, 10, -1, 30, 0.75f)
        .setSource(new WeightedSource()
            .add(0.96f, SparkSource.quadMix)
            .add(0.04f, SparkSource.orbAllMix))
        .scheduleSpawn(75000L, SparkSource.separateSource);

    long spawnTime = 5000;
    // Sprays start at 5000, 15000, ... while below timeLimit minus 5000; with timeLimit at 90000
    // that gives eight sprays, the last at 75000.
    while (spawnTime < timeLimit - 5000) {
      // The cycle is built anew in each pass, so no two sprays share one CyclingSource object.
      CyclingSource cycle = new CyclingSource()
          .addCopies(1, SparkSource.stillStarSource)
          .addCopies(9,  new CyclingSource()
              .addCopies(1, SparkSource.blueSpark)
              .addCopies(1,  SparkSource.greenSpark));
      SpawnerBase.newSpray(this).setLevel(10).setMaxActive(2)
          .setStartDelay(spawnTime)
          .setSource(cycle);
      spawnTime += 10000;
    }
  }

}
