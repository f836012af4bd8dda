/*
 * Builds a fountain level with three disabled emitters at one origin, aimed 105, 90 and 75
 * degrees. It also adds a disabled edge spawner that queues a freeze source at 40000. A loop then
 * rotates through three timed patterns, switching emitters with two shared callbacks that set
 * spawn rates of 4 and 0.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Callback;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;

class FountainLevel extends LevelController {
  public FountainLevel(GameState game) {
    super(game);
    title = "A fountain creates whole showers of sparks. Catch them quickly, or things may get jumbled.";
    setThresholds(8500, 12500, 24000);
    setTimeLimitSeconds(90);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    resetWorld();

    Vector2 gravity = new Vector2(0, -150);

    SparkSource fountainSparks = SparkSource.basicTripleMix;
    // With weights 0.95 and 0.05, about one pick in twenty is an orb mix. This source feeds only
    // the center emitter, both as its source and in its scheduled spawns.
    WeightedSource fountainSparksHeavyFew = new WeightedSource()
        .add(0.95f, SparkSource.basicTripleMix)
        .add(0.05f, SparkSource.orbBlueGreenYellowMix);
    Spawner.create(this)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setSpawnMode(EdgeSpawner.TOP)
        .setEnabled(false)
        .scheduleSpawn(40000, SparkSource.freezeSource);
    FountainEmitter fountainL = FountainEmitter.create(this, -1, 30, 0)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setEnabled(false)
        .setOrigin(540, 0)
        .setAngle(105)
        .setSpread(15)
        .setSpeed(10)
        .setInitialVelocity(gravity)
        .setSource(fountainSparks);
    FountainEmitter fountainC = FountainEmitter.create(this, -1, 30, 0)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setEnabled(false)
        .setOrigin(540, 0)
        .setAngle(90)
        .setSpread(20)
        .setSpeed(30)
        .setInitialVelocity(gravity)
        .setSource(fountainSparksHeavyFew);
    FountainEmitter fountainR = FountainEmitter.create(this, -1, 30, 0)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setEnabled(false)
        .setOrigin(540, 0)
        .setAngle(75)
        .setSpread(15)
        .setSpeed(10)
        .setInitialVelocity(gravity)
        .setSource(fountainSparks);
    // Both callbacks are stateless and shared by every event below. A pair of events, four at t
    // and zero after a delay, opens and closes one window of nonzero spawn rate.
    Callback zero = new Callback() {
      @Override
      public void run(FountainEmitter target) {
        target.setSpawnRate(0f);
      }
    };
    Callback four = new Callback() {
      @Override
      public void run(FountainEmitter target) {
        target.setSpawnRate(4f);
      }
    };
    int phase = 0;
    // Phase 2 adds 3000 on top of the step, so one full cycle spans 15000. Traced: C spawns at
    // 2000, L and R run from 6000 to 7500, all three run from 10000 to 10800, then C comes again
    // at 17000.
    for (long t = 2000; t < timeLimit - 5000; t += 4000L) {
      if (phase == 0) {
        fountainC.scheduleSpawn(t, 10, fountainSparksHeavyFew);
      } else if (phase == 1) {
        fountainL.addEvent(t, four);
        fountainL.addEvent(t + 1500, zero);
        fountainR.addEvent(t, four);
        fountainR.addEvent(t + 1500, zero);
      } else if (phase == 2) {
        fountainL.addEvent(t, four);
        fountainL.addEvent(t + 800, zero);
        fountainC.addEvent(t, four);
        fountainC.addEvent(t + 800, zero);
        fountainR.addEvent(t, four);
        fountainR.addEvent(t + 800, zero);
        t += 3000L;
      }
      if (++phase >= 3) {
        // Three patterns:
        // One (C heavy)
        // Two (LR)
        // Three (LCR)
        phase = 0;
      }
    }
  }
}
