/*
 * Builds a 300-second puzzle level with its own music: a fixed opening sequence at time 0, then up
 * to four staged set pieces released by a gated interval trigger, plus the bonus spawner. The
 * instance field step counts trigger firings and selects which stage to build, so each stage is
 * built at most once, in order. Each stage draws from a CyclingSource built in the constructor.
 * The spark and shell counts passed for the opening, the first stage and the fireworks match the
 * copies added to those sources.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spawn.Condition;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.TriggerListener;

class PuzzleLevel5 extends LevelController
{
   /**
    * The listener reaches this field through the enclosing instance. It starts at 0 and is
    * incremented before use, so the first firing sees 1, and firings after the fourth match no
    * branch.
    */
   int step = 0;
   
   public PuzzleLevel5(GameState gameIn)
   {
      super(gameIn);
      title = "It's a series of puzzles. Take your time and try to get the highest score you can. After all, Rome wasn't built in a day!";
      setThresholds(400000, 450000, 513600);
      setTimeLimitSeconds(300);
      registerBonuses();
      music = MusicTrack.GAME_PUZZLE;
      
      // Opening: single-colour sparks, two-colour sparks, colour pickers, then a freeze
      CyclingSource startSequence = new CyclingSource()
         .addCopies(2, new SingleColorSource(SparkColor.YELLOW))
         .addCopies(2, new SingleColorSource(SparkColor.PURPLE))
         .addCopies(1, new SingleColorSource(SparkColor.GREEN))
         .addCopies(1, new SingleColorSource(SparkColor.BLUE))
         .addCopies(5, new WeightedSource()
            .add(0.5f, new SparkBuilder().setSecondary(SparkColor.YELLOW).setPrimary(SparkColor.GREEN))
            .add(0.5f, new SparkBuilder().setSecondary(SparkColor.GREEN).setPrimary(SparkColor.YELLOW)))
         .addCopies(5, new WeightedSource()
            .add(0.5f, new SparkBuilder().setSecondary(SparkColor.BLUE).setPrimary(SparkColor.PURPLE))
            .add(0.5f, new SparkBuilder().setSecondary(SparkColor.PURPLE).setPrimary(SparkColor.BLUE)))
         .addCopies(2, new ColorPickerSource().setFirstColor(SparkColor.BLUE).setSecondColor(SparkColor.YELLOW))
         .addCopies(2, new ColorPickerSource().setFirstColor(SparkColor.GREEN).setSecondColor(SparkColor.PURPLE))
         .addCopies(1, SparkSource.freezeSource);
      // 21 equals the copies added above, 2 + 2 + 1 + 1 + 5 + 5 + 2 + 2 + 1. Adding or removing
      // copies means changing this count too.
      Spawner.create(this,0,0,0,0).scheduleSpawn(0, 21, startSequence);
      
      // endStep1 holds 15 copies (1 + 1 + 1 + 1 + 10 + 1), matching the 15 passed for step 1.
      CyclingSource endStep1 = new CyclingSource()
         .addCopies(1, SparkSource.stillStarSource)
         .addCopies(1, new SingleColorSource(SparkColor.GREEN))
         .addCopies(1, new SingleColorSource(SparkColor.YELLOW))
         .addCopies(1, new SingleColorSource(SparkColor.PURPLE))
         .addCopies(10, SparkSource.quadSparkGroup)
         .addCopies(1, SparkSource.separateSource);
      // Four blue/yellow builders, then four chained sources that each cycle three yellow
      // single-colour sparks and one add-time bonus.
      CyclingSource endStep2 = new CyclingSource()
         .addCopies(4, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.YELLOW))
         .addCopies(4, new ChainedSparkSource(new CyclingSource()
                 .addCopies(3, new SingleColorSource(SparkColor.YELLOW))
                 .addCopies(1, SparkSource.addTimeSource)));
      CyclingSource endStep3 = new CyclingSource()
         .addCopies(1, SparkSource.greenSpark)
         .addCopies(1, SparkSource.purpleSpark);
      CyclingSource endStep4 = new CyclingSource()
         .addCopies(6, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.PURPLE));
      CyclingSource endStep5 = new CyclingSource()
         .addCopies(6, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.GREEN));
      CyclingSource endStep6 = new CyclingSource()
         .addCopies(3, new SingleColorSource(SparkColor.PURPLE))
         .addCopies(3, new SingleColorSource(SparkColor.GREEN));
      CyclingSource endStep7 = new CyclingSource()
         .addCopies(4, SparkSource.stillStarSource);
      CyclingSource endStep8 = new CyclingSource()
         .addCopies(1, SparkSource.blueSpark)
         .addCopies(1, new SingleColorSource(SparkColor.BLUE));
      
      // Starts 1000 after the level begins and retries every 2000. It only fires while the overlap
      // test passes, and at most four times (setMaxFires(3) allows 3 + 1).
      IntervalTrigger.create(this).setNextAllowed(1000).setInterval(2000).setMaxFires(3)
         .setCondition(new Condition()
         {
            @Override
            public boolean test()
            {
               // Only fire while the game reports no overlap
               return !game.hasOverlap();
            }
         })
   
         .setListener(new TriggerListener()
         {
            @Override
            public void onTrigger(long time)
            {
               step++;
               if (step == 1)
               {
                  // PuzzleLevel5.this names the level, since plain this inside the listener is the
                  // listener itself.
                  Spawner.create(PuzzleLevel5.this,0,0,0,0).scheduleSpawn(1, 15, endStep1);
               }
               else if (step == 2)
               {
                  // Step 2 starts a spray and a trail together. The trail targets a green
                  // single-colour source and draws the alternating green and purple sparks of
                  // endStep3.
                  SpawnerBase.newSpray(PuzzleLevel5.this).setLevel(8).setSource(endStep2);
                  SpawnerBase.newTrail(PuzzleLevel5.this).setTarget(new SingleColorSource(SparkColor.GREEN)).setLevel(9).setSource(endStep3);
               }
               else if (step == 3)
               {
                  // Each shell count matches its source's copies: 6 for endStep4, endStep5 and
                  // endStep6, and 4 for endStep7. The peaks sit at (270, 1296), (810, 1296), (540,
                  // 432) and the centre (540, 864) of the 1080 by 1728 screen.
                  Firework.spawn(PuzzleLevel5.this).setPlaySound(false).setPeak(270,1296).setShellCount(6).setBurstTime(0).setFallbackTarget(endStep4);
                  Firework.spawn(PuzzleLevel5.this).setPlaySound(false).setPeak(810,1296).setShellCount(6).setBurstTime(0).setFallbackTarget(endStep5);
                  Firework.spawn(PuzzleLevel5.this).setPlaySound(false).setPeak(540,432).setShellCount(6).setBurstTime(0).setFallbackTarget(endStep6);
                  Firework.spawn(PuzzleLevel5.this).setPlaySound(false).setPeak(540,864).setShellCount(4).setBurstTime(0).setFallbackTarget(endStep7);
               }
               else if (step == 4)
               {
                  // Final stage: a fountain at the bottom centre (540, 0), angled at 90, with an
                  // interval of 1500, drawing endStep8's alternating blue spark and single-colour
                  // blue.
                  FountainEmitter.create(PuzzleLevel5.this,10,50,2).setOrigin(540, 0)
                                                                      .setAngle(90)
                                                                      .setSpread(20)
                                                                      .setSpeed(15)
                                                                      .setInterval(1500)
                                                                      .setRecycleOnDetach(false)
                                                                      .setSource(endStep8);
               }
            }
         });
      
      Spawner.createBonusSpawner(this);
   }
}
