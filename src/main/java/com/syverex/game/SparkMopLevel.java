/*
 * Builds a two-minute level where a trigger fires every 5000, starting at 1000. Each firing
 * creates a new trail spawner of random basic sparks at a random x with y 0, moving with velocity
 * (0, 112). Every second trail is also given fullSpectrumSparks as its target.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TrailSpawner;
import com.syverex.game.spawn.TriggerListener;

class SparkMopLevel extends LevelController {
    public SparkMopLevel(GameState game) {
        super(game);

        title = "It's a massive mess of multicolored sparks" +
                " moving magically through the moonlight!" +
                " Would you mind mopping up?";

        setThresholds(6000, 12000, 15000);
        setTimeLimitSeconds(120);

        registerBonuses();

        // The same vector instance is handed to every trail that the listener creates.
        final Vector2 path = new Vector2(0, 112);

        IntervalTrigger t = IntervalTrigger.create(this)
                .setNextAllowed(1000).setInterval(5000);

        t.setListener(new TriggerListener() {
            // withTarget starts false, so the first trail has no target, the second targets
            // fullSpectrumSparks, and the pattern repeats.
            boolean withTarget = false;
            @Override
            public void onTrigger(long now) {
                // This gives x from 270 to 810, the middle half of 1080.
                float x = (random.nextFloat() * 0.5f + 0.25f) * 1080.0f;
                // This gives 5 to 10, which is used as the trail's level.
                int count = random.nextInt(6) + 5;

                TrailSpawner trail = SpawnerBase.newTrail(SparkMopLevel.this);
                if (withTarget)
                    trail.setTarget(SparkSource.fullSpectrumSparks);
                trail.setSource(SparkSource.randomBasicSparks)
                        .setMaxActive(3)
                        .setLevel(count)
                        .setStartDelay(0)
                        .setOrigin(x, 0)
                        .setVelocity(path)
                        .setSpawnMode(EdgeSpawner.NOT_TOP);
                withTarget = !withTarget;
            }
        });

        Spawner.createBonusSpawner(this);
    }
}
