/*
 * Sets up a 120-second level with a steady spark stream from the top edge. After a first wait of
 * 1000, and then every 10000, a trigger adds a side spray that mixes two freshly shuffled colors
 * with rare special sparks. The weighted source and the color list are built once and shared by
 * every fire, while each fire builds a new cycling source and spray.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class BridgeLevel extends LevelController {
    public BridgeLevel(final GameState game) {
        super(game);
        this.title = "London bridge is falling down. So are these sparks.";
        setThresholds(15000, 25000, 40000);
        setTimeLimitSeconds(120);
        registerBonuses();
        
        final Vector2 sideVelocity = new Vector2(0, -75);
        // velocity goes to setInitialPosition on the top spawner; sideVelocity goes to every side
        // spray.
        final Vector2 velocity = new Vector2(0, -150);
        
        Spawner.create(this, 0, -1, 30, 0.75f).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setInitialPosition(velocity).setRecycleOnDetach(false).setSource(SparkSource.basicTripleMix);

        // The weights sum to 1.0: quadMix dominates at 0.85 and separateSource is rarest at 0.01.
        final WeightedSource weightedSource = new WeightedSource()
            .add(0.85f, SparkSource.quadMix)
            .add(0.08f, SparkSource.orbAllMix)
            .add(0.02f, SparkSource.loopExtendSource)
            .add(0.02f, SparkSource.freezeSource)
            .add(0.02f, SparkSource.stillStarSource)
            .add(0.01f, SparkSource.separateSource)
            ;
        
        // Shuffled in place by each fire, so list.get(0) and list.get(1) are two distinct colors
        // in a new order each time.
        final List<SparkColor> list = Arrays.asList(new SparkColor[]{SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE});
        final IntervalTrigger trigger = IntervalTrigger.create(this);
        trigger.setNextAllowed(1000).setInterval(10000).setListener(new TriggerListener() {
            // Counts fires so the spray origin can alternate.
            private int count = 0;

            public void onTrigger(long elapsedTime) {
                this.count++;
                Collections.shuffle(list);
                // Six entries in turn, for the first color and then the second: a plain spark, a
                // random mix of that color with two weighted copies, and another plain spark.
                CyclingSource source = new CyclingSource()
                        .addCopies(1, new ColoredSparkSource(list.get(0)))
                        .addCopies(1, new RandomSparkSource()
                                .setColor(list.get(0))
                                .addCopies(2, weightedSource))
                        .addCopies(1, new ColoredSparkSource(list.get(0)))
                        .addCopies(1, new ColoredSparkSource(list.get(1)))
                        .addCopies(1, new RandomSparkSource()
                                .setColor(list.get(1))
                                .addCopies(2, weightedSource))
                        .addCopies(1, new ColoredSparkSource(list.get(1)));
                // Alternate the spray between the left and the right side
                float x = (this.count % 2 == 0) ? 324.0f : 756.0f;
                // nextInt(5) returns 0 to 4, so level runs from 4 to 8. The first fire has count 1
                // and sprays from 756, the second from 324.
                int level = random.nextInt(5) + 4;
                SpawnerBase.newSpray(BridgeLevel.this)
                    .setOrigin(x, 1728.0f)
                    .setStartDelay(0L)
                    .setVelocity(sideVelocity)
                    .setSpawnMode(EdgeSpawner.NOT_BOTTOM)
                    .setMaxActive(4)
                    .setLevel(level)
                    .setSource(source);
            }
        });
        Spawner.createBonusSpawner(this);
    }
}
