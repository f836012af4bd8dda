/*
 * Sets up a 90-second level with a continuous basic triple-mix spawner and four scripted
 * fireworks. No bonus items are registered and no bonus spawner is created.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class SteadyStreamLevel extends LevelController {
    public SteadyStreamLevel(final GameState game) {
        super(game);

        title = "The sparks will keep coming... keep your wits about you.";

        setThresholds(5600, 8000, 10500);
        setTimeLimitSeconds(90);

        Spawner.create(this, 10, -1, 15, 1.5f)
                .setSource(SparkSource.basicTripleMix);

        // The first pair burst 500 apart at different peaks, each with six shells and a
        // single-color fallback.
        Firework.spawn(this).setBurstTime(25000).setPeak(340, 1540).setShellCount(6)
                .setFallbackTarget(SparkSource.blueSpark);
        Firework.spawn(this).setBurstTime(25500).setPeak(740, 1440).setShellCount(6)
                .setFallbackTarget(SparkSource.greenSpark);
        // The later fireworks name six targets explicitly. This one has two blue and four yellow;
        // the one at 75000 has two green and four blue.
        Firework.spawn(this).setBurstTime(70000).setTargets(Arrays.asList(SparkSource.blueSpark,
                SparkSource.yellowSpark, SparkSource.yellowSpark, SparkSource.blueSpark,
                SparkSource.yellowSpark, SparkSource.yellowSpark));
        Firework.spawn(this).setBurstTime(75000).setTargets(Arrays.asList(SparkSource.greenSpark,
                SparkSource.blueSpark, SparkSource.blueSpark, SparkSource.greenSpark,
                SparkSource.blueSpark, SparkSource.blueSpark));
    }
}
