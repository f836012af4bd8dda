/*
 * Builds a 120-second aiming level. Every 2000, starting at 1000, four one-shot fountains at the
 * middles of the screen edges all launch the same spark toward one random point. The constructor
 * also lays out fireworks on a fixed 12000 schedule and one last firework of bonus sparks, then
 * adds the bonus spawner. The listener reuses one scratch vector for all four aim calculations, so
 * each set/sub must come before the angle and speed reads for its emitter.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSparkBuilder;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class TimingLevel extends LevelController
{
   public TimingLevel(GameState gameIn)
   {
      super(gameIn);
      title = "Timing is important here. Stay on target!";
      setThresholds(30000, 40000, 50000);
      setTimeLimitSeconds(120);
      registerBonuses();
      
      game.canDraw = false;
      
      // Purple is weighted 0.1 against 0.3 for each other colour. fwmix gives its four sources
      // equal weight.
      WeightedSparkBuilder sparkMix = new WeightedSparkBuilder().add(0.3f, SparkSource.blueSpark)
                                                               .add(0.3f, SparkSource.greenSpark)
                                                               .add(0.3f, SparkSource.yellowSpark)
                                                               .add(0.1f, SparkSource.purpleSpark);
      WeightedSparkBuilder fwmix = new WeightedSparkBuilder().add(1, SparkSource.orbAllMix)
                                                             .add(1, SparkSource.fullSpectrumSparks)
                                                             .add(1, SparkSource.orbBlueGreenYellowMix)
                                                             .add(1, SparkSource.stillStarSource);
      // Five bonuses, one copy each, matching the 5 shells of the last firework. shuffle() is
      // applied once, when the level is built.
      CyclingSource endClear = new CyclingSource().addCopies(1, SparkSource.loopExtendSource)
                                                  .addCopies(1, SparkSource.freezeSource)
                                                  .addCopies(1, SparkSource.separateSource)
                                                  .addCopies(1, SparkSource.addTimeSource)
                                                  .addCopies(1, SparkSource.zapSource)
                                                  .shuffle();
      
      // A scratch vector, then the four emitter origins at the middle of each edge
      Vector2 emitCenter = new Vector2(0,0);
      // The origins are the edge midpoints of the 1080 by 1728 screen: left (0, 864), top (540,
      // 1728), right (1080, 864) and bottom (540, 0).
      Vector2 emit0 = new Vector2(0, 1080f * 0.8f);
      Vector2 emit1 = new Vector2(540f, 1080f * 1.6f);
      Vector2 emit2 = new Vector2(1080f, 1080f * 0.8f);
      Vector2 emit3 = new Vector2(540f, 0);
      
      // Every two seconds, aim all four emitters at the same random point
      IntervalTrigger.create(this).setNextAllowed(1000).setInterval(2000).setListener(new TriggerListener()
         {
            @Override
            public void onTrigger(long time)
            {
               // The target stays in the middle half of each axis: x from 270 to 810, y from 432
               // to 1296.
               float x = 1080f * (0.25f + 0.5f * LevelController.random.nextFloat());
               float y = 1080f * 1.6f * (0.25f + 0.5f * LevelController.random.nextFloat());
               // Picked once, so all four emitters launch the same source.
               SparkSource spark = sparkMix.pick();
               // emitCenter becomes the offset from emitter to target. The libGDX angle() gives
               // its direction in degrees, and len() gives its length. For the target (540, 864),
               // this emitter gets offset (540, 0), angle 0 and speed 10.8, while emit1 gets (0,
               // -864), angle 270 and speed 17.28.
               emitCenter.set(x,y).sub(emit0);
               FountainEmitter.create(TimingLevel.this, 0,0,0).setSpawnMode(EdgeSpawner.NONE)
                                                              .setRecycleOnDetach(false)
                                                              .setOrigin(emit0.x, emit0.y)
                                                              .setAngle(emitCenter.angle())
                                                              .setSpeed(emitCenter.len() * 0.02f)
                                                              .setSpread(0)
                                                              .scheduleSpawn(0, spark);
               // Speed is 0.02 times the distance, so distance divided by speed is 50 for every
               // emitter, whichever point is drawn.
               emitCenter.set(x,y).sub(emit1);
               FountainEmitter.create(TimingLevel.this, 0,0,0).setSpawnMode(EdgeSpawner.NONE)
                                                              .setRecycleOnDetach(false)
                                                              .setOrigin(emit1.x, emit1.y)
                                                              .setAngle(emitCenter.angle())
                                                              .setSpeed(emitCenter.len() * 0.02f)
                                                              .setSpread(0)
                                                              .scheduleSpawn(0, spark);
               emitCenter.set(x,y).sub(emit2);
               FountainEmitter.create(TimingLevel.this, 0,0,0).setSpawnMode(EdgeSpawner.NONE)
                                                              .setRecycleOnDetach(false)
                                                              .setOrigin(emit2.x, emit2.y)
                                                              .setAngle(emitCenter.angle())
                                                              .setSpeed(emitCenter.len() * 0.02f)
                                                              .setSpread(0)
                                                              .scheduleSpawn(0, spark);
               emitCenter.set(x,y).sub(emit3);
               FountainEmitter.create(TimingLevel.this, 0,0,0).setSpawnMode(EdgeSpawner.NONE)
                                                              .setRecycleOnDetach(false)
                                                              .setOrigin(emit3.x, emit3.y)
                                                              .setAngle(emitCenter.angle())
                                                              .setSpeed(emitCenter.len() * 0.02f)
                                                              .setSpread(0)
                                                              .scheduleSpawn(0, spark);
            }
         });

      // A firework every twelve seconds up to the time limit
      for (long burstTime=12000; burstTime<=timeLimit; burstTime+=12000)
      {
         // fwmix.pick() runs here, so each firework's source is fixed when the level is built.
         // nextInt(2) + 5 gives 5 or 6 shells. With a timeLimit of 120000, the loop bursts ten
         // times, from 12000 through 120000.
         Firework.spawn(this).setStyle(EdgeSpawner.NONE)
                             .setBurstTime(burstTime)
                             .setShellCount(random.nextInt(2) + 5)
                             .setFallbackTarget(fwmix.pick());
      }
      
      // A last firework carrying one of each bonus spark in shuffled order
      Firework.spawn(this).setStyle(EdgeSpawner.NONE)
                          .setBurstTime(65000)
                          .setShellCount(5)
                          .setFallbackTarget(endClear);
      Spawner.createBonusSpawner(this);
   }
}
