/*
 * Sets up a 120-second level with a tutorial and one spawner using a four-way weighted mix. It
 * adds fireworks of 6 shells at fixed burst times.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.SurpriseSparkTutorial;

class SurpriseLoopLevel extends LevelController {

  public SurpriseLoopLevel(GameState gameState) {
    super(gameState);
    title = "This board contains some sparks that surprise; get them in a loop, and they'll change before your eyes!";
    setThresholds(15000, 20000, 26000);
    setTimeLimitSeconds(120);
    registerBonuses();

    game.tutorial = new SurpriseSparkTutorial(game);
    
    // The weights add to 1 (0.6 + 0.04 + 0.18 + 0.18).
    Spawner.create(this, 15, -1, 20, 1.5f)
        .setSource(new WeightedSource()
            .add(0.6f, SparkSource.quadMix)
            .add(0.04f, SparkSource.orbAllMix)
            .add(0.18f, SparkSource.shuffledSparks)
            .add(0.18f, SparkSource.quadRandomPick));

    long time = 30000L;
    // Because the test includes 100000, bursts fall at 30000, 60000 and 90000; the next step,
    // 120000, fails it.
    while (time <= 100000L) {
      Firework.spawn(this)
          .setBurstTime(time)
          .setShellCount(6)
          .setFallbackTarget(SparkSource.quadRandomPick);
      time += 30000L;
    }
  }

}
