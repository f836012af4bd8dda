/*
 * Builds a 60-second level whose sparks are all scheduled up front on one spawner that emits them
 * in random order and recycles them on detach. Each of the four colors gets its own mix, and one
 * star source with multiplier 3 is shared by every random mix.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.StillStarSource;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;
import java.util.List;

class CommitLevel extends LevelController {
    public CommitLevel(final GameState game) {
        super(game);
        title = "To pass this level please commit:\n\"I will not let any sparks split!\"";
        setThresholds(2000, 4000, 6000);
        setTimeLimitSeconds(60);
        registerBonuses();
        
        final Spawner spawner = Spawner.create(this, 0, 0, 0, 0.0f).setRecycleOnDetach(true).setRandomOrder(true);
        final SparkSource starSource = new StillStarSource().setMultiplier(3.0f);
    
        final List<SparkColor> list = Arrays.asList(new SparkColor[]{SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE});
        // Blue and green each get a single-color spark and a random mix; yellow gets a
        // single-color spark and a colored spark but no mix; purple gets only the mix. That makes
        // seven scheduleSpawn calls.
        for(SparkColor color : list) {
            if (color != SparkColor.PURPLE) 
                spawner.scheduleSpawn(0, 1, new SingleColorSource(color));
            if (color == SparkColor.YELLOW) {
                spawner.scheduleSpawn(0, 2, new ColoredSparkSource(color));
                continue;
            }
            spawner.scheduleSpawn(0, 2, new RandomSparkSource().setColor(color).addCopies(2, starSource).setScale(5.0f).setMultiplier(5.0f));
        }
        Spawner.createBonusSpawner(this);
    }
}
