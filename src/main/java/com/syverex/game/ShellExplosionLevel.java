/*
 * Sets up a 120-second level with one steady weighted spawner. It adds a run of fireworks every
 * 10000, each burst shifted by up to 3000 either way and alternating between two shell setups.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class ShellExplosionLevel extends LevelController {
    public ShellExplosionLevel(final GameState game) {
        super(game);

        title = "There's lots of sparks to capture here;\nwhen shells explode get your loop in gear!";

        setThresholds(12000, 20000, 30000);
        setTimeLimitSeconds(120);
        registerBonuses();

        // The weights total 1.0. Green, yellow and purple share 0.8, the three blue-primary
        // two-color builders share 0.1, and the random and triple groups share the last 0.1.
        WeightedSource pool = new WeightedSource().add(0.26666668f, SparkSource.greenSpark)
                .add(0.26666668f, SparkSource.yellowSpark)
                .add(0.26666668f, SparkSource.purpleSpark)
                .add(0.033333335f, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.GREEN))
                .add(0.033333335f, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.YELLOW))
                .add(0.033333335f, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.PURPLE))
                .add(0.05f, SparkSource.randomBasicSparks)
                .add(0.05f, SparkSource.tripleSparkGroup);
        Spawner.create(this, 20, -1, 25, 1.5f).setInitialAdjust(225).setSource(pool);

        boolean isStar = true;
        // isStar is flipped before it is tested, so the first firework at 8000 is the 8-shell
        // orbAllMix kind, and the two kinds then alternate. With a timeLimit of 120000 the loop
        // covers 8000 through 118000, twelve fireworks, since 128000 exceeds 125000.
        for (long time = 8000; time <= timeLimit + 5000; time += 10000) {
            // nextInt(6000) - 3000 lies in -3000 to 2999, so a firework set for 18000 bursts
            // between 15000 and 20999.
            int offset = random.nextInt(6000) - 3000;
            isStar = !isStar;
            if (isStar) {
                Firework.spawn(this).setSize(225).setShellCount(6)
                        .setBurstTime(offset + time)
                        .setPeak(540, 864)
                        .setFallbackTarget(SparkSource.fullSpectrumSparks);
            } else {
                Firework.spawn(this).setSize(225).setShellCount(8)
                        .setBurstTime(offset + time)
                        .setPeak(540, 864)
                        .setFallbackTarget(SparkSource.orbAllMix);
            }
        }

        Spawner.createBonusSpawner(this);
    }
}
