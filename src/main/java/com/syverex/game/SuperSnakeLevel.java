/*
 * Sets up a 70-second level from two spawners, a spray and a bonus spawner. The first spawner is
 * mirrored and moving, with one chained source each of two single colors. The second does not move
 * and has two still stars plus a freeze spark at 20000. The spray starts from the point (540,
 * 864).
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;

class SuperSnakeLevel extends LevelController {

  public SuperSnakeLevel(GameState gameState) {
    super(gameState);
    title = "Look out... it's a super snake!";
    setThresholds(2300, 5400, 15_000);
    setTimeLimitSeconds(70);
    registerBonuses();

    SparkChooser colorPicker = new SparkChooser()
        .add(new SingleColorSource(SparkColor.BLUE))
        .add(new SingleColorSource(SparkColor.GREEN))
        .add(new SingleColorSource(SparkColor.YELLOW))
        .add(new SingleColorSource(SparkColor.PURPLE));

    // The chained calls run in order, so pickRandom() is evaluated before pickOther().
    Spawner.create(this, 0, 0, 50, 1.5f)
        .setMirrored(true)
        .setMoving(true)
        .scheduleSpawn(0L, new ChainedSparkSource(colorPicker.pickRandom()))
        .scheduleSpawn(0L, new ChainedSparkSource(colorPicker.pickOther()));

    Spawner.create(this, 0, 0, 50, 1.5f)
        .setMoving(false)
        .scheduleSpawn(0L, 2, SparkSource.stillStarSource)
        .scheduleSpawn(20_000L, SparkSource.freezeSource);

    // The spray starts after a delay of 1000, with level 40 and interval 350, drawing from the
    // four-way mix.
    SpawnerBase.newSpray(this)
        .setOrigin(540, 864)
        .setStartDelay(1000)
        .setLevel(40)
        .setInterval(350)
        .setSource(SparkSource.quadMix);

    Spawner.createBonusSpawner(this);
  }
}
