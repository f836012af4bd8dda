/*
 * Sets up a level that schedules the separate source at time 0 and then queues batches of five
 * eight-shell fireworks. Every firework is gated by one shared condition.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Condition;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class SeparatorLevel extends LevelController {
  public SeparatorLevel(GameState game) {
    super(game);
    title = "You've got a lot of separators to work with here; use them wisely!";
    setThresholds(110000, 210000, 300000);
    setTimeLimitSeconds(80);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    Spawner.create(this, 0, 0, 20, 1.5f)
        .scheduleSpawn(0, 5, SparkSource.separateSource);
    WeightedSource source = new WeightedSource()
        .add(0.5f, SparkSource.basicTripleMix)
        .add(0.46f, SparkSource.cyclingSparks)
        .add(0.04f, SparkSource.orbBlueGreenYellowMix);
    // The condition reads live state on each test. It passes only while the game reports no
    // overlap and fewer than five fireworks are active.
    Condition canFire = new Condition() {
      @Override
      public boolean test() {
        return !SeparatorLevel.this.game.hasOverlap() && Firework.activeCount() < 5;
      }
    };
    // With a timeLimit of 80000, batches fall at 5000, 15000 and so on up to 75000: eight batches,
    // 40 fireworks.
    for (long time = 5000; time < timeLimit - 3000; time += 10000) {
      for (int i = 0; i < 5; i++) {
        Firework.spawn(this)
            .setBurstTime(time)
            .setShellCount(8)
            .setFallbackTarget(source)
            .setTrigger(canFire);
      }
    }
  }
}
