/*
 * Configures a level that installs a zapper tutorial on the game and then runs one spawner. The
 * spawner draws from a weighting heavier in shuffled sparks than other levels. It schedules zap
 * bonuses at 5000, 30000, 60000 and 90000, and still stars at 15000, 80000 and 100000.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.ZapperTutorial;

class ZapperLevel extends LevelController
{
    public ZapperLevel(GameState gameState)
    {
        super(gameState);

        title = "Too crowded? Grab the zapper bonus to clear all sparks of one color from the board.";

        setThresholds(26000, 36000, 50000);
        setTimeLimitSeconds(120);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // Assigned before the spawner is created, replacing whatever game.tutorial held.
        game.tutorial = new ZapperTutorial(game);

        // Weights add up to 1.00: 50% quadMix, 47% shuffledSparks and 3% orbAllMix.
        WeightedSource sparkSource = new WeightedSource().
                add(0.50f, SparkSource.quadMix).
                add(0.47f, SparkSource.shuffledSparks).
                add(0.03f, SparkSource.orbAllMix);
        // The first zap spark arrives at 5000, ahead of every other scheduled spawn.
        Spawner.create(this, 18, -1, 30, 2).setSource(sparkSource).
                scheduleSpawn(5000, SparkSource.zapSource).
                scheduleSpawn(15000, SparkSource.stillStarSource).
                scheduleSpawn(30000, SparkSource.zapSource).
                scheduleSpawn(60000, SparkSource.zapSource).
                scheduleSpawn(80000, SparkSource.stillStarSource).
                scheduleSpawn(90000, SparkSource.zapSource).
                scheduleSpawn(100000, SparkSource.stillStarSource);
    }
}
