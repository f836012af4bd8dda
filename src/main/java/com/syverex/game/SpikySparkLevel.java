/*
 * Configures a level with a single spawner that draws from the same three-way weighting used in
 * DropLevel. It schedules still stars at 0 and 100000 and loop extenders at 20000 and 60000.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class SpikySparkLevel extends LevelController
{
    public SpikySparkLevel(GameState gameState)
    {
        super(gameState);

        title = "Watch out for the spiky sparks! They're sneaky, and they'll sting if they're in your loop.";

        setThresholds(12000, 18000, 28000);
        setTimeLimitSeconds(120);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // Weights add up to 1.00: 80% quadMix, 17% shuffledSparks and 3% orbAllMix.
        WeightedSource sparkSource = new WeightedSource().
                add(0.80f, SparkSource.quadMix).
                add(0.17f, SparkSource.shuffledSparks).
                add(0.03f, SparkSource.orbAllMix);
        // Unlike DropLevel it sets no spawn or behavior mode and no velocity, so those take the
        // Spawner defaults.
        Spawner.create(this, 14, -1, 20, 2).setSource(sparkSource).
                scheduleSpawn(0, SparkSource.stillStarSource).
                scheduleSpawn(20000, SparkSource.loopExtendSource).
                scheduleSpawn(60000, SparkSource.loopExtendSource).
                scheduleSpawn(100000, SparkSource.stillStarSource);
    }
}
