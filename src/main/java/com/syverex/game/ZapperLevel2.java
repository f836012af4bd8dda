/*
 * Builds a two-minute level where zappers drop from the top on a fixed schedule. Every 5000 a
 * trigger creates an emitter at (540, 1678) fed mostly with blue sparks, alternating between a
 * spray and a trail. The single vector vel is passed as the initial position of the top spawner
 * and the bonus spawner, and as the velocity of every emitter.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

class ZapperLevel2 extends LevelController {
    public ZapperLevel2(GameState game) {
        super(game);

        title = "The zapper can be quite helpful..." +
                " if you're careful which colors you zap!";

        setThresholds(40000, 60000, 80000);
        setTimeLimitSeconds(120);

        registerBonuses();

        final Vector2 vel = new Vector2(0, -112);

        Spawner s = Spawner.create(this, 0, 0, 0, 0)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setGravityEnabled(true)
                .setInitialPosition(vel);

        // If timeLimit is 120000, the bound is 125000, giving eight zaps at 8000, 23000 and so on
        // up to 113000.
        for (long i = 8000; i < timeLimit + 5000; i += 15000) {
            s.scheduleSpawn(i, SparkSource.zapSource);
        }

        // The weights sum to 1: 0.7 for blue and 0.1 for each of the other three colors.
        final WeightedSource ws = new WeightedSource()
                .add(0.7f, SparkSource.blueSpark)
                .add(0.1f, SparkSource.greenSpark)
                .add(0.1f, SparkSource.yellowSpark)
                .add(0.1f, SparkSource.purpleSpark);

        IntervalTrigger.create(this)
                .setNextAllowed(1000)
                .setInterval(5000)
                .setListener(new TriggerListener() {
                    // useSpray starts true, so the first emitter, at 1000, is a spray, the next a
                    // trail, and so on.
                    boolean useSpray = true;
                    @Override
                    public void onTrigger(long now) {
                        SpawnerBase emitter;
                        if (useSpray)
                            emitter = SpawnerBase.newSpray(ZapperLevel2.this);
                        else
                            emitter = SpawnerBase.newTrail(ZapperLevel2.this);
                        useSpray = !useSpray;

                        // Both emitter kinds are set up through the same SpawnerBase setters, so
                        // only their type differs. The level is 6 to 10, redrawn on every firing.
                        emitter.setStartDelay(0)
                                .setOrigin(540.0f, 1678.0f)
                                .setInterval(50)
                                .setSpawnMode(EdgeSpawner.NOT_BOTTOM)
                                .setVelocity(vel)
                                .setMaxActive(3)
                                .setLevel(random.nextInt(5) + 6)
                                .setSource(ws);
                    }
                });

        Spawner.createBonusSpawner(this)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setInitialPosition(vel);
    }
}
