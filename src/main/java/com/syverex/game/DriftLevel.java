/*
 * Configures a falling-spark level driven by two spawners that enter from the top edge and share
 * one downward velocity. The first spawner draws its sparks mostly from a quad mix and schedules a
 * freeze bonus at 50000. The second sets no regular source, so its only scheduled spark is a still
 * star at 5000.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class DriftLevel extends LevelController
{
    public DriftLevel(GameState gameState)
    {
        super(gameState);

        title = "Sometimes it helps to let the spiky sparks drift on by.";

        setThresholds(25000, 80000, 200000);
        setTimeLimitSeconds(120);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // Weights add up to 1, giving 96% quadMix and 4% orbAllMix.
        SparkSource sparkSource = new WeightedSource().
                add(0.96f, SparkSource.quadMix).
                add(0.04f, SparkSource.orbAllMix);
        // A single Vector2 instance is passed to both spawners below.
        Vector2 velocity = new Vector2(0, -150);
        // Passes false to setRecycleOnDetach, while the second spawner passes true.
        Spawner.create(this, 0, -1, 30, 2).
                setSpawnMode(EdgeSpawner.TOP).
                setBehaviorMode(EdgeSpawner.NOT_BOTTOM).
                setRecycleOnDetach(false).
                setInitialPosition(velocity).
                setSource(sparkSource).
                scheduleSpawn(50000, SparkSource.freezeSource);

        // Its second argument is 0, where the first spawner passes -1.
        Spawner.create(this, 0, 0, 30, 2).
                setSpawnMode(EdgeSpawner.TOP).
                setBehaviorMode(EdgeSpawner.NOT_BOTTOM).
                setRecycleOnDetach(true).
                setInitialPosition(velocity).
                scheduleSpawn(5000, SparkSource.stillStarSource);
    }
}
