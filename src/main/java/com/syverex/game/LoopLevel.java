/*
 * Builds a 90-second level with four edge fountains, a still-star spawn at the start, periodic
 * centre fireworks and the bonus spawner. An interval trigger with a 5000 interval feeds the
 * fountains from a weighted colour mix. A tick count held in the listener decides which pair of
 * fountains is fed, and on two ticks all four are fed at once. The fountains are laid out
 * point-symmetrically about the screen centre (540, 864), the same point where the fireworks peak.
 * The static colorMix helper builds a fresh weighted source for each colour.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.WeightedSparkBuilder;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.TriggerListener;

class LoopLevel extends LevelController
{
   public LoopLevel(GameState gameIn)
   {
      super(gameIn);
      title = "Watch where you loop on this level, those surprises can be quite the devil!";
      setThresholds(25000, 50000, 100000);
      setTimeLimitSeconds(90);
      registerBonuses();

      game.canDraw = false;
      
      // Purple gets 0.1 against 0.3 for each other colour, so it comes up a third as often. The
      // colorMix(...) calls here reach the static method, not this local, because Java keeps
      // method and variable names apart. Inside the listener, colorMix means the local.
      WeightedSparkBuilder colorMix = new WeightedSparkBuilder().add(0.3f, colorMix(SparkColor.BLUE))
                                                                .add(0.3f, colorMix(SparkColor.GREEN))
                                                                .add(0.3f, colorMix(SparkColor.YELLOW))
                                                                .add(0.1f, colorMix(SparkColor.PURPLE));
      
      // Schedules stillStarSource at time 0 on a spawner of its own, separate from the fountains.
      Spawner.create(this, 0,0,0,0).scheduleSpawn(0, 2, SparkSource.stillStarSource);
      
      // Four fountains on the screen edges, fed by the interval trigger below
      final FountainEmitter topSpawner = FountainEmitter.create(this, -1,0,0).setInitialPosition(new Vector2(0,300))
                                                                         .setBehaviorMode(EdgeSpawner.NONE)
                                                                         .setRecycleOnDetach(false)
                                                                         .setOrigin(270, 1728)
                                                                         .setAngle(270 + 10f)
                                                                         .setSpeed(15)
                                                                         .setSpread(20);
      // topSpawner's origin sits on the top edge (270, 1728) aiming 280, while this one sits on
      // the bottom edge (810, 0) aiming 100.
      final FountainEmitter bottomSpawner = FountainEmitter.create(this, -1,0,0).setInitialPosition(new Vector2(0,-300))
                                                                        .setBehaviorMode(EdgeSpawner.NONE)
                                                                        .setRecycleOnDetach(false)
                                                                        .setOrigin(810, 0)
                                                                        .setAngle(90 + 10f)
                                                                        .setSpeed(15)
                                                                        .setSpread(20);
      // Paired with rightSpawner: the origins (0, 345.6) and (1080, 1382.4) have the midpoint
      // (540, 864), and the angles 30 and 210 differ by 180, so the two point in opposite
      // directions. The top and bottom pair match the same way, with angles 280 and 100.
      final FountainEmitter leftSpawner = FountainEmitter.create(this, -1,0,0).setInitialPosition(new Vector2(-300,0))
                                                                           .setBehaviorMode(EdgeSpawner.NONE)
                                                                           .setRecycleOnDetach(false)
                                                                           .setOrigin(0, 345.6f)
                                                                           .setAngle(0 + 30f)
                                                                           .setSpeed(10)
                                                                           .setSpread(20);
      // Right edge at y = 1382.4 (0.8 × 1728), aimed 210, mirroring leftSpawner.
      final FountainEmitter rightSpawner = FountainEmitter.create(this, -1,0,0).setInitialPosition(new Vector2(300,0))
                                                                        .setBehaviorMode(EdgeSpawner.NONE)
                                                                        .setRecycleOnDetach(false)
                                                                        .setOrigin(1080, 1080*1.28f)
                                                                        .setAngle(180 + 30f)
                                                                        .setSpeed(10)
                                                                        .setSpread(20);
      
      IntervalTrigger.create(this).setNextAllowed(0).setInterval(5000).setListener(new TriggerListener()
         {
            // A field of this one listener, so it persists between calls and counts completed
            // triggers starting from 0.
            int ticks = 0;
            
            @Override
            public void onTrigger(long time)
            {
               // Every fountain is scheduled at the same moment taken from topSpawner's clock,
               // so the four fire in step.
               long now = topSpawner.getElapsed();
               // On the 7th and 13th tick all four fountains fire the same spark
               if (ticks == 6 || ticks == 12)
               {
                  // One pick is shared by all four, so the same source object is scheduled on
                  // every fountain.
                  SparkSource spark = colorMix.pick();
                  topSpawner.scheduleSpawn(now, 10, spark);
                  bottomSpawner.scheduleSpawn(now, 10, spark);
                  rightSpawner.scheduleSpawn(now, 10, spark);
                  leftSpawner.scheduleSpawn(now, 10, spark);
               }
               else
               {
                  // Even ticks feed topSpawner and bottomSpawner; odd ticks feed the other pair.
                  if (ticks % 2 == 0)
                  {
                     // Each call picks separately, so the two fountains of a pair can receive
                     // different sources. Trace: ticks 0, 2 and 4 feed top and bottom; 1, 3 and 5
                     // feed left and right; 6 feeds all four; then 7 resumes with left and right.
                     topSpawner.scheduleSpawn(now, 10, colorMix.pick());
                     bottomSpawner.scheduleSpawn(now, 10, colorMix.pick());
                  }
                  else
                  {
                     rightSpawner.scheduleSpawn(now, 10, colorMix.pick());
                     leftSpawner.scheduleSpawn(now, 10, colorMix.pick());
                  }
               }
               // Incremented after scheduling. Ticks past 12 keep alternating, since only 6 and 12
               // are special.
               ticks++;
            }
         });
      
      // A firework in the centre every thirty seconds
      for (long burstTime=15000; burstTime<timeLimit; burstTime+=30000)
      {
         // The peak (540, 864) is half of 1080 by half of 1728. If timeLimit is 90000, the loop
         // bursts at 15000, 45000 and 75000.
         Firework.spawn(this).setStyle(EdgeSpawner.NONE)
                             .setBurstTime(burstTime)
                             .setPeak(540,864)
                             .setShellCount(8)
                             .setFallbackTarget(SparkSource.orbAllMix);
      }
      
      Spawner.createBonusSpawner(this);
   }
   
   /**
    * Weights 0.7, 0.1, 0.15 and 0.05 sum to 1.0. The chained branch splits 50/50 between coloured
    * and single-colour sparks, with multiplier 1.2. Each call builds new objects, so no source
    * instance is shared between colours.
    */
   static SparkSource colorMix(SparkColor colorIn)
   {
      return new WeightedSource()
         .add(0.7f, new ColoredSparkSource(colorIn))
         .add(0.1f, new SparkBuilder().setPrimary(colorIn))
         .add(0.15f, new ChainedSparkSource(new WeightedSource()
               .add(0.5f, new ColoredSparkSource(colorIn))
               .add(0.5f, new SingleColorSource(colorIn))).setMultiplier(1.2f))
         .add(0.05f, new ColorPickerSource().setFirstColor(colorIn));
   }
}
