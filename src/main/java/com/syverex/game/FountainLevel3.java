/*
 * Builds a two-minute level with two fountains, at x 432 and 648, that feed fixed three-color
 * groups. Separators are dropped from the top at 30000 and 60000. Every 15000 a firework launches
 * from offset (540, 0) and bursts at a random point in a band of the screen. All firework peaks
 * and shell counts are drawn here at construction, so the whole firework schedule is fixed before
 * play starts.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class FountainLevel3 extends LevelController {
    public FountainLevel3(GameState game) {
        super(game);

        title = "Just like a drinking fountain, with these timing is everything.";

        setThresholds(45000, 75000, 90000);
        setTimeLimitSeconds(120);

        registerBonuses();
        resetWorld();

        // The two fountain groups hold the same three colors in a different order.
        SparkGroupSource fountainGroup1 =
                new SparkGroupSource(Arrays.asList(SparkSource.greenSpark,
                        SparkSource.yellowSpark, SparkSource.blueSpark));
        SparkGroupSource fountainGroup2 =
                new SparkGroupSource(Arrays.asList(SparkSource.blueSpark,
                        SparkSource.yellowSpark, SparkSource.greenSpark));

        // This zero-argument spawner only carries the two separator items, which enter from the
        // top with gravity off.
        Spawner.create(this, 0, 0, 0, 0)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setSpawnMode(EdgeSpawner.TOP)
                .setGravityEnabled(false)
                .scheduleSpawn(30000, SparkSource.separateSource)
                .scheduleSpawn(60000, SparkSource.separateSource);

        FountainEmitter.create(this, -1, 40, 1.5f)
                .setGravityEnabled(false)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setOrigin(432.0f, 0)
                .setAngle(90)
                .setSpread(30)
                .setSource(fountainGroup1);

        FountainEmitter.create(this, -1, 40, 1.5f)
                .setGravityEnabled(false)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setOrigin(648.0f, 0)
                .setAngle(90)
                .setSpread(30)
                .setSource(fountainGroup2);

        // This is a copy, so the ranges below use screenBounds as it was at construction.
        final Rectangle area = new Rectangle(this.game.screenBounds);

        // The bound is inclusive, so if timeLimit is 120000, bursts fall at 10000, 25000 and on up
        // to 130000, nine in all.
        for (long i = 10000; i <= timeLimit + 10000; i += 15000) {
            // This gives 5 to 10 shells per firework.
            int count = random.nextInt(6) + 5;

            // x lands in the middle half of the width, for example 270 to 810 for a width of 1080.
            // y lands between 0.625 and 0.875 of the height.
            float x = random.nextFloat() * area.width / 2 + area.width / 4;
            float y = random.nextFloat() * area.height / 4 + area.height * 0.625f;

            Firework.spawn(this)
                    .setBurstTime(i)
                    .setPeak(x, y)
                    .setLaunchOffset(540.0f, 0)
                    .setShellCount(count)
                    .setStyle(EdgeSpawner.NOT_BOTTOM)
                    .setFallbackTarget(SparkSource.fullSpectrumSparks);
        }

        Spawner.createBonusSpawner(this)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
    }
}
