/*
 * Builds a rain level in which one top-edge spawner drops sparks at a fixed velocity. It schedules
 * bursts of six still stars at 20000, 50000 and 80000, a freeze at 55000 and a time bonus at
 * 80000. A firework every 30000 from 15000 bursts at (540, 1500) with three shells that fall back
 * to green. The spawner and the fireworks share one velocity vector.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class RainLevel extends LevelController
{
    public RainLevel(GameState gameState)
    {
        super(gameState);

        title = "It's raining sparks!";

        setThresholds(9000, 20000, 40000);
        setTimeLimitSeconds(90);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);
        bonusTypes.add(Item.ZAPPER);

        // An even split between quadMix and sparks built with a green secondary.
        WeightedSource sparkSource = new WeightedSource().
                add(0.5f, SparkSource.quadMix).
                add(0.5f, new SparkBuilder().setSecondary(SparkColor.GREEN));
        // Used only as the fireworks' fallback target.
        SparkSource greenSource = new SingleColorSource(SparkColor.GREEN);

        // This one Vector2 is passed to the spawner as its initial position and to each firework
        // as its spread.
        final Vector2 velocity = new Vector2(0, -150);
        // setRecycleOnDetach(false) here, together with top spawning and no bottom edge.
        Spawner.create(this, 0, -1, 30, 2).
                setRecycleOnDetach(false).
                setSpawnMode(EdgeSpawner.TOP).
                setBehaviorMode(EdgeSpawner.NOT_BOTTOM).
                setInitialPosition(velocity).
                setSource(sparkSource).
                scheduleSpawn(20000, 6, SparkSource.stillStarSource).
                scheduleSpawn(50000, 6, SparkSource.stillStarSource).
                scheduleSpawn(55000, SparkSource.freezeSource).
                scheduleSpawn(80000, 6, SparkSource.stillStarSource).
                scheduleSpawn(80000, SparkSource.addTimeSource);

        // If timeLimit holds 90000, fireworks burst at 15000, 45000 and 75000.
        for (long startTime = 15000; startTime < timeLimit; startTime += 30000)
            Firework.spawn(this).setSpread(velocity).setStyle(EdgeSpawner.NOT_BOTTOM).
                    setPeak(540, 1500).setShellCount(3).setBurstTime(startTime).setFallbackTarget(greenSource);
    }
}
