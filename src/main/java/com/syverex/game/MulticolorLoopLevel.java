/*
 * Sets up a level that installs MulticolorTutorial on the game state. It spawns from a mix whose
 * weights sum to 1.0, with the multicolor triple mix holding 0.5. It also seeds two still-star
 * sparks at time 0 and adds the shared bonus spawner.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.MulticolorTutorial;

class MulticolorLoopLevel extends LevelController {
    public MulticolorLoopLevel(GameState game) {
        super(game);
        title = "Multicolor sparks can be looped with either of their colors. Choose carefully to make the largest groups!";

        setThresholds(21000, 50000, 350000);
        setTimeLimitSeconds(120);
        registerBonuses();
        game.tutorial = new MulticolorTutorial(game);

        WeightedSource mix = new WeightedSource()
            .add(0.5f, SparkSource.basicTripleMix)
            .add(0.2f, SparkSource.purpleSpark)
            .add(0.2f, SparkSource.orbAllMix)
            .add(0.1f, SparkSource.randomBasicSparks);
        Spawner.create(this, 20, -1, 25, 2.0f).setSource(mix)
            .scheduleSpawn(0, 2, SparkSource.stillStarSource);

        Spawner.createBonusSpawner(this);
    }
}
