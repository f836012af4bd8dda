/*
 * Sets up a 60-second level with one shell-less firework that peaks at (540, 1878) with a burst
 * time of 5000. From 6000, a spawner on the top edge then feeds the basic triple mix with movement
 * off.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class SkyFireworksLevel extends LevelController {

  public SkyFireworksLevel(GameState gameState) {
    super(gameState);
    title = "Wow! These fireworks are way up in the sky! Capture the sparks before they hit the ground.";
    setThresholds(2000, 3300, 5000);
    setTimeLimitSeconds(60);

    Firework.spawn(this)
        .setBurstTime(5000)
        .setPeak(540f, 1878f)
        .setShellCount(0)
        .setFallbackTarget(SparkSource.basicTripleMix);

    // Starting at 6000 puts this spawner just after the 5000 firework; (0, -150) is the same
    // downward vector other levels use as gravity.
    Spawner.create(this, 0, 60, 20, 1.2f)
        .setSpawnMode(EdgeSpawner.TOP)
        .setBehaviorMode(new EdgeSpawner().disableBottom())
        .setInitialPosition(new Vector2(0, -150))
        .setSpawnStart(6000L)
        .setMoving(false)
        .setSource(SparkSource.basicTripleMix);
  }
}
