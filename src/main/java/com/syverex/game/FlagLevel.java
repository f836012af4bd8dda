/*
 * Builds a 120-second level shaped like a three-band flag: three spawners, each confined to a
 * vertical strip of the 1080 by 1728 screen, plus the bonus spawner. The two side strips spawn
 * single-colour sparks from the top edge and cap their colour at 7. The middle strip spawns a
 * chained mixed source from the bottom edge and has no cap. All three spawners are given the same
 * EdgeSpawner instance, so a change to it reaches every band.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spawn.Spawner;

class FlagLevel extends LevelController
{
   public FlagLevel(GameState gameIn)
   {
      super(gameIn);
      title = "Is that an Italian flag in spark? If purple is red, and white is tan, and it's also not too dark!";
      setThresholds(75000, 150000, 200000);
      setTimeLimitSeconds(120);
      registerBonuses();
      
      Vector2 vDown = new Vector2(0, -150);
      Vector2 vUp = new Vector2(0, 150);
      
      EdgeSpawner edges = new EdgeSpawner().enableAll().disableBottom().enableRight();
      
      // Weights sum to 1.0: 0.6 for plain green or purple, 0.06 for single-colour sparks, 0.3 for
      // two-colour builders in both orders, and 0.04 for one of five bonus sources at equal
      // weight.
      ChainedSparkSource middleSpark = new ChainedSparkSource(new WeightedSource()
         .add(0.3f,  SparkSource.greenSpark)
         .add(0.3f,  SparkSource.purpleSpark)
         .add(0.03f, new SingleColorSource(SparkColor.GREEN))
         .add(0.03f, new SingleColorSource(SparkColor.PURPLE))
         .add(0.15f, new SparkBuilder().setPrimary(SparkColor.GREEN).setSecondary(SparkColor.PURPLE))
         .add(0.15f, new SparkBuilder().setPrimary(SparkColor.PURPLE).setSecondary(SparkColor.GREEN))
         .add(0.04f, new WeightedSource()
            .add(1, SparkSource.loopExtendSource)
            .add(1, SparkSource.freezeSource)
            .add(1, SparkSource.separateSource)
            .add(1, SparkSource.addTimeSource)
            .add(1, SparkSource.zapSource)));
      
      // Three vertical bands: green on the left, purple on the right, mixed in the middle
      Spawner.create(this, 0,-1,50,1.5f).setBehaviorMode(edges)
                                        .setSpawnMode(EdgeSpawner.TOP)
                                        .setArea(new Rectangle(0, 0, 356.40002f, 1080*1.6f))
                                        .setInitialPosition(vDown)
                                        .setRecycleOnDetach(false)
                                        .setLimit(SparkColor.GREEN, 7)
                                        .setSource(SparkSource.greenSpark);
      
      // Band widths are 356.4, 367.2 and 356.4, which sum to 1080. The right band starts at 723.6
      // = 356.4 + 367.2, so the strips meet with no gap or overlap.
      Spawner.create(this, 0,-1,50,1.5f).setBehaviorMode(edges)
                                        .setSpawnMode(EdgeSpawner.TOP)
                                        .setArea(new Rectangle(723.60004f, 0, 356.40002f, 1080*1.6f))
                                        .setInitialPosition(vDown)
                                        .setRecycleOnDetach(false)
                                        .setLimit(SparkColor.PURPLE, 7)
                                        .setSource(SparkSource.purpleSpark);
      
      // The middle band spawns from the bottom edge, so its initial position is vUp (0, 150), the
      // opposite sign to the side bands' vDown. It sets no colour limit.
      Spawner.create(this, 0,-1,50,1.5f).setBehaviorMode(edges)
                                        .setSpawnMode(EdgeSpawner.BOTTOM)
                                        .setArea(new Rectangle(356.40002f, 0, 367.2f, 1080*1.6f))
                                        .setInitialPosition(vUp)
                                        .setRecycleOnDetach(false)
                                        .setSource(middleSpark);
      Spawner.createBonusSpawner(this);
   }
}
