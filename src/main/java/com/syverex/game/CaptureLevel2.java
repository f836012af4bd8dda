/*
 * Sets up a 60-second level, with score thresholds of 20000, 40000 and 50000, that is filled
 * mainly by fireworks from one interval trigger, plus the bonus spawner added last. The
 * constructor builds one pool of spark sources. The trigger's listener draws from that pool each
 * time it fires, so every firework shares the pool for the life of the level. For each burst, the
 * listener picks a peak position, a source and a shell count.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Condition;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

/**
 * Every half second, while the game reports no overlap, a firework of
 * sparks bursts at a random point on the screen.
 */
class CaptureLevel2 extends LevelController
{
   public CaptureLevel2(GameState gameIn)
   {
      super(gameIn);
      title = "When in Rome, do as the Romans do... capture sparks!";
      setThresholds(20000, 40000, 50000);
      setTimeLimitSeconds(60);
      registerBonuses();
      
      // Thirteen sources make up the pool: the four plain colours; for each colour, a split
      // between that colour as secondary or as primary at equal weights of 1; a colour picker per
      // colour; and the all-colour orb mix. sparkSet must stay effectively final because the
      // anonymous listener reads it.
      SparkChooser sparkSet = new SparkChooser()
         .add(SparkSource.blueSpark)
         .add(SparkSource.greenSpark)
         .add(SparkSource.yellowSpark)
         .add(SparkSource.purpleSpark)
         .add(new WeightedSource().add(1, new SparkBuilder().setSecondary(SparkColor.BLUE))
                                  .add(1, new SparkBuilder().setPrimary(SparkColor.BLUE)))
         .add(new WeightedSource().add(1, new SparkBuilder().setSecondary(SparkColor.GREEN))
                                  .add(1, new SparkBuilder().setPrimary(SparkColor.GREEN)))
         .add(new WeightedSource().add(1, new SparkBuilder().setSecondary(SparkColor.YELLOW))
                                  .add(1, new SparkBuilder().setPrimary(SparkColor.YELLOW)))
         .add(new WeightedSource().add(1, new SparkBuilder().setSecondary(SparkColor.PURPLE))
                                  .add(1, new SparkBuilder().setPrimary(SparkColor.PURPLE)))
         .add(new ColorPickerSource().setFirstColor(SparkColor.BLUE))
         .add(new ColorPickerSource().setFirstColor(SparkColor.GREEN))
         .add(new ColorPickerSource().setFirstColor(SparkColor.YELLOW))
         .add(new ColorPickerSource().setFirstColor(SparkColor.PURPLE))
         .add(SparkSource.orbAllMix);
      
      IntervalTrigger.create(this).setNextAllowed(500).setInterval(500).setCondition(new Condition()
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
               // Keeps the peak inside the middle 60% of each axis: x spans 216 to 864 of 1080,
               // and y spans 345.6 to 1382.4 of 1728. A draw of 0.5 on both axes gives (540, 864),
               // the screen centre.
               float x = 1080f * (0.20f + 0.60f * LevelController.random.nextFloat());
               float y = 1728f * (0.20f + 0.60f * LevelController.random.nextFloat());
               
               SparkSource source = sparkSet.pickRandom();
               // About one burst in four wraps the picked source in a ChainedSparkSource.
               if (LevelController.random.nextFloat() < 0.25f)
                  source = new ChainedSparkSource(source);
               
               // CaptureLevel2.this is needed because plain this would be the listener. nextInt(5)
               // + 4 gives 4 to 8 shells.
               Firework.spawn(CaptureLevel2.this)
                  .setStyle(EdgeSpawner.NONE)
                  .setBurstTime(0)
                  .setPeak(x, y)
                  .setPlaySound(false)
                  .setShellCount(LevelController.random.nextInt(5) + 4)
                  .setFallbackTarget(source);
            }
         });
      
      Spawner.createBonusSpawner(this);
   }
}
