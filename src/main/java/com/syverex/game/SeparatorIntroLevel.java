/*
 * Sets up a level that schedules the separate source at 0 and 40000 alongside cycling sparks, with
 * one eight-shell firework at 20000. The separator item is left out of its bonus types.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class SeparatorIntroLevel extends LevelController {
	public SeparatorIntroLevel(GameState game) {
		super(game);
    title = "The separator bonus will organize the sparks into groups by color. This makes capturing them really easy!";
    setThresholds(20000, 25000, 30000);
    setTimeLimitSeconds(60);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.LOOPLONGER);

    Spawner.create(this, 15, -1, 20, 1.5f)
        .setSource(SparkSource.cyclingSparks)
        .scheduleSpawn(0, SparkSource.separateSource)
        .scheduleSpawn(40000, SparkSource.separateSource);

    // pickRandom is called only once, so the single firework gets one fixed choice of blue, green
    // or yellow.
    SparkChooser sparks = new SparkChooser()
        .add(SparkSource.blueSpark)
        .add(SparkSource.greenSpark)
        .add(SparkSource.yellowSpark);
    Firework.spawn(this)
        .setBurstTime(20000)
        .setShellCount(8)
        .setFallbackTarget(sparks.pickRandom());
  }
}
