/*
 * Builds a 120-second level with a background spawner drawing from a weighted edge mix, and four
 * edge spawners fed by a schedule that the constructor lays out in advance. The loop alternates
 * between the left/right and top/bottom pairs, sometimes firing both. It picks one source per
 * slot, which both spawners of a pair share. Every schedule entry is fixed when the level is
 * built, using the level's random source.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spawn.Spawner;

class PositiveLevel extends LevelController
{
   public PositiveLevel(GameState gameIn)
   {
      super(gameIn);
      title = "It's best to stay positive while playing Sparky!";
      setThresholds(25000, 45000, 60000);
      setTimeLimitSeconds(120);
      registerBonuses();
      
      // Weights sum to 1.0: 0.28 each for blue, green and yellow, 0.10 for purple and 0.06 for the
      // orb mix.
      WeightedSource edgeSpawn = new WeightedSource()
         .add(0.28f, SparkSource.blueSpark)
         .add(0.28f, SparkSource.greenSpark)
         .add(0.28f, SparkSource.yellowSpark)
         .add(0.10f, SparkSource.purpleSpark)
         .add(0.06f, SparkSource.orbBlueGreenYellowMix);
      
      ChainedSparkSource trail = new ChainedSparkSource(SparkSource.stillStarSource);
      
      WeightedSource special = new WeightedSource()
         .add(1, SparkSource.loopExtendSource)
         .add(1, SparkSource.freezeSource)
         .add(1, SparkSource.separateSource)
         .add(1, SparkSource.addTimeSource)
         .add(1, SparkSource.zapSource);
      ChainedSparkSource quadWithBonus = new ChainedSparkSource(new WeightedSource()
         .add(0.8f, SparkSource.quadMix)
         .add(0.15f, SparkSource.orbBlueGreenYellowMix)
         .add(0.05f, special));
      
      // Each edge spawner's behaviour mode excludes the edge opposite its spawn edge.
      Spawner left = Spawner.create(this, 0,0,0,0)
         .setSpawnMode(EdgeSpawner.LEFT)
         .setBehaviorMode(EdgeSpawner.NOT_RIGHT)
         .setInitialPosition(new Vector2(300,0))
         .setRecycleOnDetach(false);
      Spawner right = Spawner.create(this, 0,0,0,0)
         .setSpawnMode(EdgeSpawner.RIGHT)
         .setBehaviorMode(EdgeSpawner.NOT_LEFT)
         .setInitialPosition(new Vector2(-300,0))
         .setRecycleOnDetach(false);
      Spawner top = Spawner.create(this, 0,0,0,0)
         .setSpawnMode(EdgeSpawner.TOP)
         .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
         .setInitialPosition(new Vector2(0,-300))
         .setRecycleOnDetach(false);
      Spawner bottom = Spawner.create(this, 0,0,0,0)
         .setSpawnMode(EdgeSpawner.BOTTOM)
         .setBehaviorMode(EdgeSpawner.NOT_TOP)
         .setInitialPosition(new Vector2(0,300))
         .setRecycleOnDetach(false);
      
      Spawner.create(this, 10, -1, 20, 1.5f).setSource(edgeSpawn);
      
      // Alternate between the horizontal and vertical pairs, sometimes firing both
      boolean horizontal = true;
      // Runs from 5000 through timeLimit + 60000 in steps of 10000. With a timeLimit of 120000,
      // that is 18 slots, from 5000 to 175000.
      for (long wait=5000; wait<=(timeLimit+60000); wait += 10000)
      {
         SparkSource spark;
         // One draw chooses the source: below 0.5 a still star (50%), below 0.65 the trail (15%),
         // otherwise quadWithBonus (35%).
         float r = random.nextFloat();
         if (r < 0.5f)
            spark = SparkSource.stillStarSource;
         else if (r < 0.65f)
            spark = trail;
         else
            spark = quadWithBonus;
         
         // A draw below 0.20 fires both pairs regardless of horizontal. Horizontal pairs are
         // scheduled with 8 as the second argument, vertical pairs with 5.
         boolean both = random.nextFloat() < 0.20f;
         if (horizontal || both)
         {
            left.scheduleSpawn(wait, 8, spark);
            right.scheduleSpawn(wait, 8, spark);
         }
         if (!horizontal || both)
         {
            top.scheduleSpawn(wait, 5, spark);
            bottom.scheduleSpawn(wait, 5, spark);
         }
         horizontal = !horizontal;
      }
      
      Spawner.createBonusSpawner(this);
   }
}
