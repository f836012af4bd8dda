/*
 * Builds an 80-second level with a steady basic triple mix. On that same spawner it schedules a
 * loop-extend bonus at 20000, 40000 and 60000, evenly spaced 20000 apart.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class LongerLoopLevel extends LevelController {
    public LongerLoopLevel(GameState game) {
        super(game);

        title = "At the end of your rope?" +
            " Capture the longer loop bonus" +
            " and loop more sparks!";

        setThresholds(4500,6700,9200);
        setTimeLimitSeconds(80);

        Spawner.create(this, 10, -1, 15, 1.5f)
                .setSource(SparkSource.basicTripleMix)
                .scheduleSpawn(20000, SparkSource.loopExtendSource)
                .scheduleSpawn(40000, SparkSource.loopExtendSource)
                .scheduleSpawn(60000, SparkSource.loopExtendSource);
    }
}
