/*
 * Builds a two-minute level whose regular spawner mostly draws the basic triple mix, with rarer
 * purple, cycling, quad and orb sources. The same spawner also schedules twelve chained bonus
 * sparks at time 0, drawn from a cycling source that is weighted toward still stars.
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class LuckyLevel extends LevelController {
    public LuckyLevel(GameState game) {
        super(game);

        title = "Do you feel lucky?";

        setThresholds(50000, 100000, 150000);
        setTimeLimitSeconds(120);

        registerBonuses();

        // The weights sum to 1.00: 0.69 for the basic triple mix, then 0.1, 0.08, 0.07 and 0.06
        // for the rarer sources.
        WeightedSource source = new WeightedSource()
                .add(0.69f, SparkSource.basicTripleMix)
                .add(0.08f, SparkSource.purpleSpark)
                .add(0.1f, SparkSource.cyclingSparks)
                .add(0.07f, SparkSource.quadSparkGroup)
                .add(0.06f, SparkSource.orbAllMix);

        // The cycle has thirteen entries: five still-star chains, one chain each for blue, green,
        // purple, separator and add-time, and two full-spectrum chains added as separate single
        // copies.
        CyclingSource bonusSource = new CyclingSource()
                .addCopies(5, new ChainedSparkSource(SparkSource.stillStarSource))
                .addCopies(1, new ChainedSparkSource(new SingleColorSource(SparkColor.BLUE)))
                .addCopies(1, new ChainedSparkSource(new SingleColorSource(SparkColor.GREEN)))
                .addCopies(1, new ChainedSparkSource(new SingleColorSource(SparkColor.PURPLE)))
                .addCopies(1, new ChainedSparkSource(SparkSource.fullSpectrumSparks))
                .addCopies(1, new ChainedSparkSource(SparkSource.fullSpectrumSparks))
                .addCopies(1, new ChainedSparkSource(SparkSource.separateSource))
                .addCopies(1, new ChainedSparkSource(SparkSource.addTimeSource));

        // All twelve bonus sparks are scheduled at time 0, one fewer than the thirteen entries in
        // the cycle.
        Spawner.create(this, 15, -1, 35, 2)
                .setSource(source)
                .scheduleSpawn(0, 12, bonusSource);

        Spawner.createBonusSpawner(this);
    }
}
