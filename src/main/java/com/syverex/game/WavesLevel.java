/*
 * Sets up a level in which a disabled top-edge spawner with an initial velocity of (0, -300) gets
 * a scheduled batch every 2000. Each batch has a random size and its own fresh weighted source.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class WavesLevel extends LevelController {
  public WavesLevel(GameState game) {
    super(game);
    title = "Like at a beach on a palm-shaped island, these sparks arrive in waves.";
    setThresholds(30000, 43000, 55000);
    setTimeLimitSeconds(50);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    Vector2 gravity = new Vector2(0, -300);

    SparkChooser favorites = new SparkChooser()
        .add(SparkSource.blueSpark)
        .add(SparkSource.greenSpark)
        .add(SparkSource.yellowSpark);
    WeightedSource optional = new WeightedSource()
        .add(1.0f, SparkSource.cyclingSparks)
        .add(1.0f, SparkSource.orbBlueGreenYellowMix);

    Spawner spawner = Spawner.create(this, 0, -1, 40, 1.5f)
        .setSpawnMode(EdgeSpawner.TOP)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setInitialVelocity(gravity)
        .setEnabled(false);
    // A batch holds nextInt(5) + 3, so 3 to 7 sparks. Its weights give 0.9 to one favorite pick
    // and 0.1 to the evenly split optional mix. With a timeLimit of 50000, batches run from 1000
    // to 47000, 24 in all.
    for (long time = 1000; time < timeLimit - 2000; time += 2000) {
      spawner.scheduleSpawn(time, random.nextInt(5) + 3,
          new WeightedSource()
              .add(0.9f, favorites.pickRandom())
              .add(0.1f, optional));
    }
  }
}
