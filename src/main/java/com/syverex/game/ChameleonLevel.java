/*
 * Builds a two-minute level in which sprays of mixed-color spark groups keep arriving, along with
 * one late green pair and the usual bonus spawner. Five group sources are built once and then
 * reused. A repeating trigger creates two new spray spawners each time it fires, and each spray
 * gets its own cycling source over those groups. The groups are final so the anonymous listener
 * can capture them, and every firing shares the same group objects.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;

class ChameleonLevel extends LevelController {
    public ChameleonLevel(GameState game) {
        super(game);

        title = "They may look like snakes, but they act like chameleons!";

        setThresholds(20000, 40000, 48000);
        setTimeLimitSeconds(120);

        registerBonuses();

        // This all-zero spawner is used only to schedule two green sparks at time 60000, at base
        // speed 225.
        Spawner.create(this, 0, 0, 0, 0)
                .setBaseSpeed(225)
                .scheduleSpawn(60000, 2, new SingleColorSource(SparkColor.GREEN));

        final SparkGroupSource sg1 = new SparkGroupSource(Arrays.<SparkSource>asList(
                SparkSource.blueSpark, SparkSource.greenSpark, SparkSource.yellowSpark
        ));
        final SparkGroupSource sg2 = new SparkGroupSource(Arrays.<SparkSource>asList(
                SparkSource.greenSpark, SparkSource.blueSpark, SparkSource.yellowSpark
        ));
        // sg3 lists yellow twice, so it holds only two colors, while sg1 and sg2 each hold three.
        final SparkGroupSource sg3 = new SparkGroupSource(Arrays.<SparkSource>asList(
                SparkSource.yellowSpark, SparkSource.blueSpark, SparkSource.yellowSpark
        ));

        final SparkGroupSource sg4 = new SparkGroupSource(Arrays.<SparkSource>asList(
                SparkSource.blueSpark, SparkSource.purpleSpark
        ));
        final SparkGroupSource sg5 = new SparkGroupSource(Arrays.<SparkSource>asList(
                SparkSource.purpleSpark, SparkSource.blueSpark
        ));

        // The first firing is allowed at 1000, and later firings are spaced 10000 apart.
        IntervalTrigger.create(this)
                .setNextAllowed(1000)
                .setInterval(10000)
                .setListener(new TriggerListener() {
                    @Override
                    public void onTrigger(long now) {
                        // Each firing builds a fresh CyclingSource, so sprays never share a cycle
                        // position, even though they share the group objects.
                        SpawnerBase.newSpray(ChameleonLevel.this)
                                .setLevel(9)
                                .setMaxActive(3)
                                .setStartDelay(0)
                                .setInterval(0)
                                .setSpeed(225)
                                .setSource(new CyclingSource()
                                        .addCopies(1, sg1)
                                        .addCopies(1, sg2)
                                        .addCopies(1, sg3));

                        // This spray holds two copies each of sg4 and sg5, four entries in all,
                        // against the three single entries of the level-9 spray.
                        SpawnerBase.newSpray(ChameleonLevel.this)
                                .setLevel(8)
                                .setMaxActive(3)
                                .setStartDelay(0)
                                .setInterval(0)
                                .setSpeed(225)
                                .setSource(new CyclingSource()
                                        .addCopies(2, sg4)
                                        .addCopies(2, sg5));
                    }
                });

        Spawner.createBonusSpawner(this);
    }
}
