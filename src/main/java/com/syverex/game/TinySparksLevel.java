/*
 * Sets up a level of half-scale sparks. Six tiny sources feed a weighted spawner, and pairs of
 * fireworks burst at 10000, 30000 and 50000, between the separate sources queued at 20000 and
 * 40000.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class TinySparksLevel extends LevelController {
  public TinySparksLevel(GameState game) {
    super(game);
    title = "These tiny sparks are hard to see, but from your loop they cannot flee.";
    setThresholds(40000, 60000, 85000);
    setTimeLimitSeconds(60);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    SparkSource tinyBlueSpark = new ColoredSparkSource(SparkColor.BLUE).setScale(0.5f);
    SparkSource tinyGreenSpark = new ColoredSparkSource(SparkColor.GREEN).setScale(0.5f);
    SparkSource tinyYellowSpark = new ColoredSparkSource(SparkColor.YELLOW).setScale(0.5f);
    SparkSource tinyBlue = new SingleColorSource(SparkColor.BLUE).setScale(0.5f);
    SparkSource tinyGreen = new SingleColorSource(SparkColor.GREEN).setScale(0.5f);
    SparkSource tinyYellow = new SingleColorSource(SparkColor.YELLOW).setScale(0.5f);
    // Each tiny spark source has weight 1 and each single-color source 0.04, for a total of 3.12.
    // If picks are proportional, each single-color source comes up about once in 78.
    WeightedSource tinySource = new WeightedSource()
        .add(1f, tinyBlueSpark)
        .add(1f, tinyGreenSpark)
        .add(1f, tinyYellowSpark)
        .add(0.04f, tinyBlue)
        .add(0.04f, tinyGreen)
        .add(0.04f, tinyYellow);
    Spawner.create(this, 10, -1, 20, 1.5f)
        .setSource(tinySource)
        .scheduleSpawn(20000, SparkSource.separateSource)
        .scheduleSpawn(40000, SparkSource.separateSource);

    // Only the three spark sources go to the fireworks, never the single-color ones.
    SparkChooser fireworkSparks = new SparkChooser()
        .add(tinyBlueSpark)
        .add(tinyGreenSpark)
        .add(tinyYellowSpark);
    // Each time gets two fireworks, one from pickRandom and one from pickOther, which gives six
    // fireworks over the three passes.
    for (long time = 10000; time <= 50000; time += 20000) {
      Firework.spawn(this)
          .setBurstTime(time)
          .setShellCount(8)
          .setFallbackTarget(fireworkSparks.pickRandom());
      Firework.spawn(this)
          .setBurstTime(time)
          .setShellCount(8)
          .setFallbackTarget(fireworkSparks.pickOther());
    }
  }
}
