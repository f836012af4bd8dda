/*
 * Sets up a level of paired fireworks. Each pass bursts a purple firework at a random central
 * peak, then 100 later a second at the same height with a new x, which falls back to a
 * purple-secondary builder.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;

class SwitchableLevel extends LevelController {
  public SwitchableLevel(GameState game) {
    super(game);
    title = "Make good use of the switchable sparks!";
    setThresholds(8000, 15000, 30000);
    setTimeLimitSeconds(60);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    resetWorld();

    EdgeSpawner noBottom = new EdgeSpawner().disableBottom();
    // Peaks take x in [width/4, 3*width/4) and y in [height/2, 3*height/4) of this copy of the
    // screen bounds.
    Rectangle area = new Rectangle(this.game.screenBounds);
    SparkBuilder prototype = new SparkBuilder().setSecondary(SparkColor.PURPLE);
    // The bound runs 10000 past timeLimit, so late passes get burst times beyond it.
    for (long t = 5000; t < timeLimit + 10000; t += 8000) {
      float x = random.nextFloat() * area.width / 2 + area.width / 4;
      float y = random.nextFloat() * area.height / 4 + area.height / 2;

      Firework.spawn(this)
          .setPeak(x, y)
          .setBurstTime(t)
          .setStyle(noBottom)
          .setShellCount(6)
          .setFallbackTarget(SparkSource.purpleSpark);

      x = random.nextFloat() * area.width / 2 + area.width / 4;

      Firework.spawn(this)
          .setPeak(x, y)
          .setBurstTime(t + 100)
          .setStyle(noBottom)
          .setShellCount(6)
          .setFallbackTarget(prototype);
    }
  }
}
