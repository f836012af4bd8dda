/*
 * Builds a two-minute level where one spawner runs a basic triple mix and, every 15000, also drops
 * a batch of groups that each end in a purple spark. The batches are pairs early on and triples
 * later. Two weighted sources hold the group choices, with equal weight for each group. The two
 * scheduling loops share the counter i, so the second loop continues from where the first one
 * stopped.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class ColorChangeLevel extends LevelController {
    public ColorChangeLevel(GameState game) {
        super(game);

        title = "Am I seeing things, or are those sparks changing colors?";

        setThresholds(35000, 40000, 50000);
        setTimeLimitSeconds(120);

        registerBonuses();

        WeightedSource pairSource = new WeightedSource()
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.blueSpark, SparkSource.purpleSpark)))
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.greenSpark, SparkSource.purpleSpark)))
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.yellowSpark, SparkSource.purpleSpark)));

        WeightedSource tripleSource = new WeightedSource()
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.blueSpark, SparkSource.greenSpark,
                        SparkSource.purpleSpark)))
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.yellowSpark, SparkSource.greenSpark,
                        SparkSource.purpleSpark)))
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.greenSpark, SparkSource.yellowSpark,
                        SparkSource.purpleSpark)))
                .add(1, new SparkGroupSource(Arrays.asList(
                        SparkSource.blueSpark, SparkSource.yellowSpark,
                        SparkSource.purpleSpark)));

        Spawner s = Spawner.create(this, 15, -1, 20, 2)
                .setSource(SparkSource.basicTripleMix);

        // With a step of 15000, the first loop schedules 8 pairs each at 10000, 25000 and 40000,
        // and leaves i at 55000.
        long i = 10000;
        while (i < 45000) {
            s.scheduleSpawn(i, 8, pairSource);
            i += 15000;
        }
        // If timeLimit is 120000, this loop adds triple batches at 55000, 70000, 85000, 100000,
        // 115000 and 130000.
        while (i < timeLimit + 10000) {
            // nextInt(9) + 8 gives 8 to 16 groups, redrawn for every slot, assuming nextInt(n)
            // returns 0 to n-1.
            s.scheduleSpawn(i, random.nextInt(9) + 8, tripleSource);
            i += 15000;
        }

        Spawner.createBonusSpawner(this);
    }
}
