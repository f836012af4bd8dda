/*
 * Configures a level with one top-edge spawner that falls at a fixed velocity and recycles sparks
 * on detach. It draws regular sparks from a three-way weighted source. It also schedules a freeze
 * and a loop-extend bonus together at 45000 and again at 90000.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class DropLevel extends LevelController
{
    public DropLevel(GameState gameState)
    {
        super(gameState);

        title = "Lose some sparks? Don't worry, on this level you'll get another chance at them.";

        setThresholds(20000, 30000, 50000);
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
        // The behavior mode is a new EdgeSpawner with the bottom disabled, built here instead of
        // taken from the shared NOT_BOTTOM constant.
        Spawner.create(this, 0, -1, 30, 3).setRecycleOnDetach(true).
                setSpawnMode(EdgeSpawner.TOP).
                setBehaviorMode(new EdgeSpawner().disableBottom()).
                setInitialPosition(new Vector2(0, -150)).
                setSource(sparkSource).
                scheduleSpawn(45000, SparkSource.freezeSource).
                scheduleSpawn(45000, SparkSource.loopExtendSource).
                scheduleSpawn(90000, SparkSource.freezeSource).
                scheduleSpawn(90000, SparkSource.loopExtendSource);
    }
}
