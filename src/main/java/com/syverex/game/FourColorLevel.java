/*
 * Configures a level that seeds nine full-spectrum sparks and ten still-star sparks at time 0.
 * They come from one spawner set to recycle on detach, with the shared bonus spawner alongside.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class FourColorLevel extends LevelController {
    public FourColorLevel(final GameState game) {
        super(game);
        title = "A four-color spark can match with anything! But look out for the spikes... they can slow your roll very quickly.";

        setThresholds(6500, 10000, 14000);
        setTimeLimitSeconds(120);
        registerBonuses();

        Spawner.create(this, 0, 0, 50, 1.0f).setRecycleOnDetach(true)
                .scheduleSpawn(0, 9, SparkSource.fullSpectrumSparks)
                .scheduleSpawn(0, 10, SparkSource.stillStarSource);

        Spawner.createBonusSpawner(this);
    }
}
