/*
 * Sets up a 240-second puzzle level with its own music, whose sparks come from at most three
 * trigger fires spaced 1000 apart. A fire happens only while the game reports no overlap. Each
 * fire reshuffles the shared color list and builds nested sources from it, so the colors play
 * different roles in each wave.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spawn.Condition;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class PuzzleLevel extends LevelController {
    public PuzzleLevel(final GameState game) {
        super(game);
        this.title = "Remember, sparks won't split while your finger is down. That could help you solve this puzzle!";
        setThresholds(300000, 400000, 522600);
        setTimeLimitSeconds(240);
        registerBonuses();
        this.music = MusicTrack.GAME_PUZZLE;
        // Captured by the listener and shuffled in place on each fire; each source reads a fixed
        // index, so the shuffle decides which color fills which role.
        List<SparkColor> list = Arrays.asList(new SparkColor[] { SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE });
        
        final Spawner spawner = Spawner.create(this, 0, 0, 50, 1.0f);
        final IntervalTrigger trigger = IntervalTrigger.create(this);
        trigger.setNextAllowed(1000)
                .setInterval(1000)
                .setMaxFires(3)
                .setCondition(new Condition() {
                    // Holds fires back while game.hasOverlap() is true, so the next wave waits.
                    public boolean test() {
                        return !PuzzleLevel.this.game.hasOverlap();
                    }
                })
                .setListener(new TriggerListener() {
                    public void onTrigger(long elapsedTime) {
                        // Acts only on the first three fires, the same cap that setMaxFires sets.
                        if (trigger.getFiredCount() <= 3) {
                            Collections.shuffle(list);
                            // source1 is the second color with three plain sparks of the first.
                            // source2 is the third color holding two copies of source1. source3 is
                            // the fourth color holding two first-color mixes of three fourth-color
                            // sparks, at double the grow time. source4 pairs the second color as
                            // primary with the first as secondary.
                            RandomSparkSource source1 = new RandomSparkSource()
                                    .setColor(list.get(1))
                                    .setGrowTime(2.5f)
                                    .addCopies(3, new ColoredSparkSource(list.get(0)));
                            RandomSparkSource source2 = new RandomSparkSource()
                                    .setColor(list.get(2))
                                    .setGrowTime(2.5f)
                                    .addCopies(2, source1);
                            RandomSparkSource source3 = new RandomSparkSource()
                                    .setColor(list.get(3))
                                    .setGrowTime(5.0f)
                                    .addCopies(2, new RandomSparkSource().setColor(list.get(0))
                                            .setGrowTime(5.0f).addCopies(3, new ColoredSparkSource(list.get(3))));
                            SparkBuilder source4 = new SparkBuilder()
                                    .setPrimary(list.get(1))
                                    .setSecondary(list.get(0));
                            // Every fire calls scheduleSpawn seven times on the same spawner, so three
                            // fires make 21 calls.
                            spawner.scheduleSpawn(0, 3, source1);
                            spawner.scheduleSpawn(0, 2, source2);
                            spawner.scheduleSpawn(0, 2, source3);
                            spawner.scheduleSpawn(0, 3, source4);
                            spawner.scheduleSpawn(0, 1, new SingleColorSource(list.get(2)));
                            spawner.scheduleSpawn(0, 1, new ColoredSparkSource(list.get(2)));
                            spawner.scheduleSpawn(0, 2, new SingleColorSource(list.get(0)));
                        }
                    }
                });
        Spawner.createBonusSpawner(this);
    }
}
