/*
 * Configures a level that opens with a zero-shell firework at 5000. From 6000, a spawner places
 * chained sparks on the top edge, with a behavior mode that excludes only the bottom. Three nested
 * weighted pools feed the chained source, and the shared bonus spawner is added last.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class MoveQuicklyLevel extends LevelController {
    public MoveQuicklyLevel(final GameState game) {
        super(game);
        title = "Move quickly here. Reveal the hidden sparks and then make loops of as many as you can!";

        setThresholds(17000, 40000, 200000);
        setTimeLimitSeconds(120);
        registerBonuses();

        // The burst value 5 * 1000 comes 1000 before the spawner's setSpawnStart(6000) below.
        // setShellCount(0) gives this firework no shells.
        Firework.spawn(this).setBurstTime(5 * 1000).setPeak(540.0f, 1878.0f).setShellCount(0);

        WeightedSource loopSources = new WeightedSource().add(1.0f, SparkSource.loopExtendSource)
                .add(1.0f, SparkSource.freezeSource)
                .add(1.0f, SparkSource.addTimeSource)
                .add(1.0f, SparkSource.separateSource)
                .add(1.0f, SparkSource.zapSource);
        // Weights sum to 1.0, with purple at 0.16 against 0.28 for each other color. singleColors
        // below follows the same pattern, at 0.1 against 0.3.
        WeightedSource basicSparks = new WeightedSource().add(0.28f, SparkSource.blueSpark)
                .add(0.28f, SparkSource.greenSpark)
                .add(0.28f, SparkSource.yellowSpark)
                .add(0.16f, SparkSource.purpleSpark);
        WeightedSource singleColors = new WeightedSource().add(0.3f, new SingleColorSource(SparkColor.BLUE))
                .add(0.3f, new SingleColorSource(SparkColor.GREEN))
                .add(0.3f, new SingleColorSource(SparkColor.YELLOW))
                .add(0.1f, new SingleColorSource(SparkColor.PURPLE));

        // The outer weights 0.8, 0.15 and 0.05 also sum to 1.0. The five special loop sources
        // therefore share the smallest slice of what the chained source wraps.
        ChainedSparkSource chained = new ChainedSparkSource(new WeightedSource()
                .add(0.8f, basicSparks)
                .add(0.15f, singleColors)
                .add(0.05f, loopSources));

        Vector2 vector = new Vector2(0, -225);
        // The spawn mode allows only the top edge, while the behavior mode allows every edge
        // except the bottom. MulticolorMovesLevel and ShorterLoopBonusLevel use the same pairing.
        Spawner.create(this, 0, -1, 50, 2.5f)
                .setSpawnStart(6000)
                .setInitialPosition(vector)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setSpawnMode(EdgeSpawner.TOP)
                .setUseOrigin(false)
                .setSource(chained);

        Spawner.createBonusSpawner(this);
    }
}
