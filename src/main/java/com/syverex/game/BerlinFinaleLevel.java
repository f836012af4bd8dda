/*
 * Builds a level in three timed layers, all fixed while the constructor runs. The first is a
 * spawner of still stars. The second is a specials spawner that gets a freeze and a separate spark
 * together at 25000 and at each 25000 step after. The third is a firework show: every 6000 from
 * 4000, one firework bursts at a random point in the middle of the screen, cycling through three
 * launch styles and alternating plain with chained sparks. It closes at 105000 with eight bursts
 * 250 apart. The single downward vector (0, -150) is reused across the specials spawner, the
 * fireworks, the sprays and the trails.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;

class BerlinFinaleLevel extends LevelController {

  public BerlinFinaleLevel(GameState gameState) {
    super(gameState);
    title = "It's quite a show over Berlin tonight. Brace yourself for the finale!";
    setThresholds(16_000, 20_000, 30_000);
    setTimeLimitSeconds(120);
    registerBonuses();

    pattern = SpawnPattern.TOP_TO_BOTTOM_DRIFT;

    Vector2 gravity = new Vector2(0, -150);
    Spawner.create(this, 1, 1, 30, 1.5f)
        .setSource(SparkSource.stillStarSource);

    Spawner specialsSpawner = Spawner.create(this, 0, 0, 30, 1.5f)
        .setInitialPosition(gravity)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setSpawnMode(EdgeSpawner.NOT_BOTTOM)
        .setMoving(false);

    final long minToSpawn = 25_000L;
    long time = minToSpawn;
    // Specials are paired at each step while time stays 15000 short of timeLimit; with timeLimit
    // at 120000 the steps are 25000, 50000, 75000 and 100000.
    while (time < timeLimit - 15_000) {
      specialsSpawner.scheduleSpawn(time, SparkSource.freezeSource)
          .scheduleSpawn(time, SparkSource.separateSource);
      time += minToSpawn;
    }

    // The copy gives the peak math below a local Rectangle holding the screen size.
    final Rectangle area = new Rectangle(game.screenBounds);

    WeightedSource mainMix = new WeightedSource()
        .add(0.95f, SparkSource.quadMix)
        .add(0.05f, SparkSource.orbAllMix);
    ChainedSparkSource mainChain = new ChainedSparkSource(mainMix);

    // Alternates chained and plain sparks, and cycles through three launch styles
    int slot = -1;
    // useChain flips before it is first read, so the first firework gets the plain mix, the second
    // the chain, and so on in turn.
    boolean useChain = true;
    time = 4000;
    // With timeLimit at 120000, starts run 4000, 10000, ... up to 94000, which gives 16 fireworks.
    while (time < timeLimit - 25000) {
      if (!useChain) {
        useChain = true;
      }
      else {
        useChain = false;
      }

      // slot starts at -1, so the first pass makes it 0 and it then runs 0, 1, 2, 0, ...
      slot++;
      if (slot >= 3) {
        slot = 0;
      }
      // nextInt(3) adds 0 to 2, so shellCount is 4, 5 or 6.
      int shellCount = 4 + random.nextInt(3);
      // expX falls in the middle half of the width: for a width of 1080, between 270 and 810.
      float expX = area.width*random.nextFloat()/2;
      expX += area.width/4;
      // expY falls between half and three quarters of the height: for a height of 1728, between
      // 864 and 1296.
      float expY = area.height*random.nextFloat()/4;
      expY += area.height/2;
      SparkSource target = useChain ? mainChain : mainMix;
      if (slot == 0) {
        Firework.spawn(this)
            .setPeak(expX, expY)
            .setBurstTime(time)
            .setSpread(gravity)
            .setStyle(EdgeSpawner.NOT_BOTTOM)
            .setShellCount(shellCount)
            .setFallbackTarget(target);
      }
      else {
        // The other two styles still fire a firework with zero shells at the same peak and time,
        // then hand shellCount and the spark source to a spray (slot 1) or a trail (slot 2) at
        // that same origin and delay.
        Firework.spawn(this)
            .setPeak(expX, expY)
            .setBurstTime(time)
            .setShellCount(0);
        if (slot == 1) {
          SpawnerBase.newSpray(this)
              .setVelocity(gravity)
              .setSpawnMode(EdgeSpawner.NOT_BOTTOM)
              .setOrigin(expX, expY)
              .setStartDelay(time)
              .setLevel(shellCount)
              .setInterval(0)
              .setSource(target);
        }
        else if (slot == 2) {
          SpawnerBase.newTrail(this)
              .setVelocity(gravity)
              .setSpawnMode(EdgeSpawner.NOT_BOTTOM)
              .setOrigin(expX, expY)
              .setStartDelay(time)
              .setLevel(shellCount)
              .setInterval(0)
              .setSource(target);
        }
      }
      time += 6000;
    }

    // The closing burst: eight fireworks from 105000 to 106750, each given the chooser's next()
    // source and 4 shells.
    time = 105_000;
    SparkChooser colorChooser = new SparkChooser()
        .add(SparkSource.blueSpark)
        .add(SparkSource.greenSpark)
        .add(SparkSource.yellowSpark)
        .add(SparkSource.purpleSpark);
    int count = 0;
    while (count < 8) {
      Firework.spawn(this)
          .setBurstTime(time)
          .setSpread(gravity)
          .setStyle(EdgeSpawner.NOT_BOTTOM)
          .setShellCount(4)
          .setFallbackTarget(colorChooser.next());
      time += 250;
      count++;
    }

  }

}
