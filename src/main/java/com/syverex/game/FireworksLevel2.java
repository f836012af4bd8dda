/*
 * Combines a steady spawner of weighted blue, green and purple sparks with fireworks. One firework
 * bursts at 30000 with a still-star fallback. The loop below adds fireworks every 15000 up to 5000
 * before timeLimit, each with a random offset and shell count, and all of them share one cycling
 * shell source.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class FireworksLevel2 extends LevelController
{
    public FireworksLevel2(GameState gameState)
    {
        super(gameState);

        title = "The fireworks might help here... or hurt.";

        setThresholds(20000, 30000, 70000);
        setTimeLimitSeconds(90);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // Weights 0.4, 0.4 and 0.2 give blue and green twice the chance of purple.
        SparkSource sparkSource = new WeightedSource().
                add(0.4f, SparkSource.blueSpark).add(0.4f, SparkSource.greenSpark).add(0.2f, SparkSource.purpleSpark);
        // Holds one two-colour spark built with a yellow primary and purple secondary, plus one
        // purpleSpark.
        SparkSource shellSource = new CyclingSource().
                addCopies(1, new SparkBuilder().setPrimary(SparkColor.YELLOW).setSecondary(SparkColor.PURPLE)).
                addCopies(1, SparkSource.purpleSpark);

        Spawner.create(this, 16, -1, 30, 2).setSource(sparkSource);
        Firework.spawn(this).setBurstTime(30000).setShellCount(2).
                setFallbackTarget(SparkSource.stillStarSource);

        // If timeLimit holds 90000, bursts are centred on 10000, 25000, 40000, 55000 and 70000,
        // and the loop ends at 85000, which is not below 85000.
        for (long startTime = 10000; startTime < timeLimit - 5000; startTime += 15000)
        {
            // nextInt(4000) - 2000 gives an offset of -2000 to 1999.
            long variance = random.nextInt(4000) - 2000;
            // Gives 5 to 9 shells.
            int shellCount = random.nextInt(5) + 5;
            Firework.spawn(this).setBurstTime(variance + startTime).setShellCount(shellCount).setFallbackTarget(shellSource);
        }
    }
}
