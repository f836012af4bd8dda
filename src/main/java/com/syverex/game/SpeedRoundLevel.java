/*
 * Configures a 120-second level whose sixteen sparks are all scheduled at time 0. They come from
 * one spawner that recycles on detach and uses its origin, with the shared bonus spawner
 * alongside.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spawn.Spawner;

class SpeedRoundLevel extends LevelController {
    public SpeedRoundLevel(final GameState game) {
        super(game);

        title = "The multicolor sparks can help you create bigger loops, which you'll need to survive this speed round!";

        setThresholds(25000, 35000, 42000);
        setTimeLimitSeconds(120);
        registerBonuses();

        // Two of each basic color and one single-color spark per color make twelve. Two color
        // pickers pair green with purple and blue with yellow, so each color appears in exactly
        // one pair. Two full-spectrum sparks bring the total to sixteen.
        Spawner.create(this, 0, 0, 0, 0f).setUseOrigin(true).setRecycleOnDetach(true)
                .scheduleSpawn(0, 2, SparkSource.blueSpark)
                .scheduleSpawn(0, 2, SparkSource.greenSpark)
                .scheduleSpawn(0, 2, SparkSource.yellowSpark)
                .scheduleSpawn(0, 2, SparkSource.purpleSpark)
                .scheduleSpawn(0, 1, new SingleColorSource(SparkColor.BLUE))
                .scheduleSpawn(0, 1, new SingleColorSource(SparkColor.GREEN))
                .scheduleSpawn(0, 1, new SingleColorSource(SparkColor.YELLOW))
                .scheduleSpawn(0, 1, new SingleColorSource(SparkColor.PURPLE))
                .scheduleSpawn(0, 1, new ColorPickerSource().setFirstColor(SparkColor.GREEN).setSecondColor(SparkColor.PURPLE))
                .scheduleSpawn(0, 1, new ColorPickerSource().setFirstColor(SparkColor.BLUE).setSecondColor(SparkColor.YELLOW))
                .scheduleSpawn(0, 2, SparkSource.fullSpectrumSparks);

        Spawner.createBonusSpawner(this);
    }
}
