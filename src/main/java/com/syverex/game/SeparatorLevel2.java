/*
 * Builds an 80-second level with four edge spawners, one per screen edge, each confined by its own
 * edge bounds. Each spawner mostly feeds one color: blue from the left, green from the top, yellow
 * from the right and purple from the bottom. Each also mixes in the shared orbMix at weight 0.25.
 * All four have gravity off and behavior NONE, and quadMix fireworks go off every 20000.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class SeparatorLevel2 extends LevelController {
    public SeparatorLevel2(GameState game) {
        super(game);

        title = "Your loop can catch sparks, " +
                "but it can also be used to separate them. " +
                "You'll need to do this effectively to pass this level.";

        setThresholds(30000, 140000, 250000);
        setTimeLimitSeconds(80);

        registerBonuses();

        // orbMix favors random basic sparks two to one over orb mixes. If the weights are
        // relative, each edge spawner gives orbAllMix about 0.25 × 1/3, or roughly 8%, of its
        // picks.
        WeightedSource orbMix = new WeightedSource()
                .add(1, SparkSource.orbAllMix)
                .add(2, SparkSource.randomBasicSparks);

        // Rectangle takes x, y, width, height, so the left spawner is bounded to y from 864 to
        // 1728, across the full 1080 width.
        Spawner.create(this, 0, -1, 50, 1)
                .setGravityEnabled(false)
                .setSpawnMode(EdgeSpawner.LEFT)
                .setEdgeBounds(new Rectangle(0, 864.0f,
                        1080.0f, 864.0f))
                .setBehaviorMode(EdgeSpawner.NONE)
                .setInitialPosition(new Vector2(225, 0))
                .setSource(new WeightedSource()
                    .add(0.75f, SparkSource.blueSpark)
                    .add(0.25f, orbMix));

        // The top spawner's bounds start at x 540, are 540 wide and span the full 1728 height.
        Spawner.create(this, 0, -1, 50, 1)
                .setGravityEnabled(false)
                .setSpawnMode(EdgeSpawner.TOP)
                .setEdgeBounds(new Rectangle(540.0f, 0,
                        540.0f, 1728.0f))
                .setBehaviorMode(EdgeSpawner.NONE)
                .setInitialPosition(new Vector2(0,-225))
                .setSource(new WeightedSource()
                    .add(0.75f, SparkSource.greenSpark)
                    .add(0.25f, orbMix));

        // The right spawner covers y from 0 to 864, so it splits the height with the left spawner,
        // and its vector is the left spawner's vector with the x sign flipped.
        Spawner.create(this, 0, -1, 50, 1)
                .setGravityEnabled(false)
                .setSpawnMode(EdgeSpawner.RIGHT)
                .setEdgeBounds(new Rectangle(0, 0,
                        1080.0f, 864.0f))
                .setBehaviorMode(EdgeSpawner.NONE)
                .setInitialPosition(new Vector2(-225,0))
                .setSource(new WeightedSource()
                    .add(0.75f, SparkSource.yellowSpark)
                    .add(0.25f, orbMix));

        // The bottom spawner covers x from 0 to 540, so it splits the width with the top spawner,
        // and its vector is the top spawner's vector with the y sign flipped.
        Spawner.create(this, 0, -1, 50, 1)
                .setGravityEnabled(false)
                .setSpawnMode(EdgeSpawner.BOTTOM)
                .setEdgeBounds(new Rectangle(0, 0,
                        540.0f, 1728.0f))
                .setBehaviorMode(EdgeSpawner.NONE)
                .setInitialPosition(new Vector2(0,225))
                .setSource(new WeightedSource()
                    .add(0.75f, SparkSource.purpleSpark)
                    .add(0.25f, orbMix));


        // If timeLimit is 80000, the bound is 75000, so fireworks burst at 20000, 40000 and 60000.
        // No peak is set, so each one uses whatever Firework.spawn gives by default.
        for (long i = 20000; i < timeLimit - 5000; i += 20000) {
            Firework.spawn(this)
                    .setBurstTime(i)
                    .setShellCount(8)
                    .setStyle(EdgeSpawner.NONE)
                    .setFallbackTarget(SparkSource.quadMix);
        }

        Spawner.createBonusSpawner(this);
    }
}
