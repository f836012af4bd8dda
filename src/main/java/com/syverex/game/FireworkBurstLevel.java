/*
 * Schedules a fixed run of seven fireworks, each with 8 shells and no bottom edge. Burst times are
 * spaced 3600 apart from 4000 and shifted by a random variance. Each firework gets its fallback
 * target from an equal-weight random pick of blue, green or yellow.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.ui.WeightedRandom;

class FireworkBurstLevel extends LevelController
{
    public FireworkBurstLevel(GameState gameState)
    {
        super(gameState);

        title = "Where do these colorful sparks come from? Why, fireworks, of course! Capture the entire burst for maximum points.";

        setThresholds(6000, 14000, 19600);
        setTimeLimitSeconds(30);

        resetWorld();

        // Equal weights of 1 give each of the three colours a one-in-three chance per pick.
        WeightedRandom<SparkSource> shellSourceRandom = new WeightedRandom<SparkSource>();
        shellSourceRandom.add(1, SparkSource.blueSpark);
        shellSourceRandom.add(1, SparkSource.greenSpark);
        shellSourceRandom.add(1, SparkSource.yellowSpark);

        EdgeSpawner edgeMode = new EdgeSpawner().disableBottom();
        // The variance is applied in the next iteration, so the first firework bursts at exactly
        // 4000.
        int variance = 0;
        for (int i = 0; i < 7; i++)
        {
            // This fixes the last firework's offset, so i = 6 bursts at 3600 * 6 + 4000 - 1000 =
            // 24600.
            if (i >= 6)
                variance = -1000;
            Firework.spawn(this).setBurstTime(3600 * i + 4000 + variance).setStyle(edgeMode).
                    setShellCount(8).setFallbackTarget(shellSourceRandom.pick());
            // Yields -2000 to 1999 for fireworks 1 through 5.
            variance = random.nextInt(4000) - 2000;
        }
    }
}
