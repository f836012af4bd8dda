/*
 * Sets up a short level with a single mirrored spawner that releases ten sparks at time 0, two of
 * each of four colours plus two still stars. A second spawner, created with all zero arguments,
 * only delivers loop-extend bonuses at 20000 and 40000. Its low thresholds match the small number
 * of sparks.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class SpeedLevel extends LevelController
{
    public SpeedLevel(GameState gameState)
    {
        super(gameState);

        title = "The faster the better! But don't get careless.";

        setThresholds(1500, 2400, 3000);
        setTimeLimitSeconds(60);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // Its fourth argument is 0, and it uses setMirrored(true); all ten spawns are scheduled at
        // time 0.
        Spawner.create(this, 10, 10, 10, 0).setMirrored(true).
                scheduleSpawn(0, SparkSource.blueSpark).
                scheduleSpawn(0, SparkSource.blueSpark).
                scheduleSpawn(0, SparkSource.greenSpark).
                scheduleSpawn(0, SparkSource.greenSpark).
                scheduleSpawn(0, SparkSource.yellowSpark).
                scheduleSpawn(0, SparkSource.yellowSpark).
                scheduleSpawn(0, SparkSource.purpleSpark).
                scheduleSpawn(0, SparkSource.purpleSpark).
                scheduleSpawn(0, SparkSource.stillStarSource).
                scheduleSpawn(0, SparkSource.stillStarSource);

        // Its only purpose is the two scheduled loop extenders, since it sets no source.
        Spawner.create(this, 0, 0, 0, 0).
                scheduleSpawn(20000, SparkSource.loopExtendSource).
                scheduleSpawn(40000, SparkSource.loopExtendSource);
    }
}
