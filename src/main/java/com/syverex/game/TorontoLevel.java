/*
 * Builds a level with one fountain that shoots in short bursts. From 1000, an interval trigger
 * fires every 2000 and queues two events on the fountain's own elapsed clock. The first event
 * picks a fresh color source and a random origin height and sets spawn rate 4.0. The second, 1000
 * later, sets the rate to 0, so the fountain alternates roughly 1000 on and 1000 off.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.WeightedSparkBuilder;
import com.syverex.game.spawn.Callback;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class TorontoLevel extends LevelController {
    public TorontoLevel(final GameState game) {
        super(game);
        title = "Welcome to Toronto, Canada's largest city. Watch for shooting sparks over the CN Tower!";

        setThresholds(50000, 200000, 400000);
        setTimeLimitSeconds(120);
        registerBonuses();

        Vector2 vector = new Vector2(0, -150);
        // NONE has every edge disabled and is passed as the fountain's behavior mode.
        EdgeSpawner edges = EdgeSpawner.NONE;
        // Declared final so the anonymous callback can call pick. Purple gets half the outer
        // weight of each other color (0.5 against 1.0). Within each color, 0.85 goes to the plain
        // spark and 0.15 to the single-color variant.
        final WeightedSparkBuilder colorBuilder = new WeightedSparkBuilder()
                .add(1.0f, new WeightedSource().add(0.85f, SparkSource.blueSpark).add(0.15f, new SingleColorSource(SparkColor.BLUE)))
                .add(1.0f, new WeightedSource().add(0.85f, SparkSource.greenSpark).add(0.15f, new SingleColorSource(SparkColor.GREEN)))
                .add(1.0f, new WeightedSource().add(0.85f, SparkSource.yellowSpark).add(0.15f, new SingleColorSource(SparkColor.YELLOW)))
                .add(0.5f, new WeightedSource().add(0.85f, SparkSource.purpleSpark).add(0.15f, new SingleColorSource(SparkColor.PURPLE)));

        // The initial source is picked once here, and each shoot event replaces it with a new
        // pick.
        final FountainEmitter fountain = FountainEmitter.create(this, -1, 50, 0.0f)
                .setInitialPosition(vector).setPlaySound(false).setOrigin(0, 1296.0f)
                .setAngle(0.0f).setSpread(20.0f).setSpeed(20.0f).setBehaviorMode(edges)
                .setInterval(1500).setSource(colorBuilder.pick());

        Callback flatCallback = new Callback() {
            @Override
            public void run(FountainEmitter emitter) {
                emitter.setSpawnRate(0.0f);
            }
        };
        final Callback shootCallback = new Callback() {
            @Override
            public void run(FountainEmitter emitter) {
                emitter.setSource(colorBuilder.pick());
                // nextFloat gives 0 to just under 1, so the height ranges from 0.4 to just under
                // 0.9 of 1728, that is, from 691.2 up to about 1555.2.
                emitter.setOrigin(0, (random.nextFloat() * 0.5f + 0.4f) * 1728.0f);
                emitter.setSpawnRate(4.0f);
            }
        };
        IntervalTrigger.create(this).setNextAllowed(1000).setInterval(2000).setListener(new TriggerListener() {
            @Override
            public void onTrigger(long currentTime) {
                // Both events are timed from fountain.getElapsed() rather than the trigger's
                // currentTime. The flat event at now + 1000 ends each burst before the next
                // trigger, 2000 later.
                long now = fountain.getElapsed();
                fountain.addEvent(now, shootCallback);
                fountain.addEvent(now + 1000, flatCallback);
            }
        });

        Spawner.createBonusSpawner(this);
    }
}
