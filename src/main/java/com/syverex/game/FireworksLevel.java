/*
 * Builds a fireworks level in which each pass of a loop over start delays adds a trail spawner
 * and, 1000 later, a spray spawner. Both share one velocity and one edge mode, so trails and
 * sprays alternate through the run.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.SpawnerBase;

class FireworksLevel extends LevelController {
  public FireworksLevel(GameState game) {
    super(game);
    title = "Sparks and shells and snakes and rings:\nthese are a few of my favorite things!";
    setThresholds(4000, 6000, 8000);
    setTimeLimitSeconds(60);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);

    Vector2 floatVelocity = new Vector2(0, 112);
    SparkChooser sparks = new SparkChooser()
        .add(SparkSource.blueSpark)
        .add(SparkSource.greenSpark)
        .add(SparkSource.yellowSpark);

    // The bound reads timeLimit, which is set just above. With a timeLimit of 60000, passes start
    // at 1000, 11000, 21000, 31000 and 41000.
    for (long time = 1000; time < timeLimit - 10000; time += 10000) {
      SpawnerBase.newTrail(this)
          .setStartDelay(time)
          .setOrigin(360, 0)
          .setLevel(8)
          .setMaxActive(4)
          .setSpawnMode(EdgeSpawner.NOT_TOP)
          .setVelocity(floatVelocity)
          .setSource(SparkSource.basicTripleMix);
      // A new source is built on each pass, so each spray gets its own two picks, two copies each.
      CyclingSource spray = new CyclingSource()
          .addCopies(2, sparks.pickRandom())
          .addCopies(2, sparks.pickOther());
      SpawnerBase.newSpray(this)
          .setStartDelay(1000 + time)
          .setOrigin(720, 0)
          .setLevel(8)
          .setMaxActive(4)
          .setSpawnMode(EdgeSpawner.NOT_TOP)
          .setVelocity(floatVelocity)
          .setSource(spray);
    }
  }
}
