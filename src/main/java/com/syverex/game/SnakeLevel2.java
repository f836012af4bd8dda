/*
 * Pairs a background spawner of quadMix sparks with repeated spray spawners. The sprays start
 * every 25000 from 10000 and stop 10000 before timeLimit. Every spray uses level 12 and the same
 * cycling source, which is built mostly from basic triple mixes and bracketed by purple sparks.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;

class SnakeLevel2 extends LevelController
{
    public SnakeLevel2(GameState gameState)
    {
        super(gameState);

        title = "The snakes are coming!";

        setThresholds(5500, 8000, 12000);
        setTimeLimitSeconds(90);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        Spawner.create(this, 15, -1, 15, 1.5f).setSource(SparkSource.quadMix);

        // The cycle has 12 entries: 1 single-colour purple, 10 basicTripleMix and 1 purpleSpark,
        // and all sprays share this one instance.
        CyclingSource snakeSource = new CyclingSource()
                .addCopies(1, new SingleColorSource(SparkColor.PURPLE))
                .addCopies(10, SparkSource.basicTripleMix)
                .addCopies(1, SparkSource.purpleSpark);

        // If timeLimit holds 90000, sprays start at 10000, 35000 and 60000; 85000 fails because it
        // is not below 80000.
        for (long startTime = 10000; startTime < timeLimit - 10000; startTime += 25000)
            SpawnerBase.newSpray(this).setLevel(12).setStartDelay(startTime).setSource(snakeSource);
    }
}
