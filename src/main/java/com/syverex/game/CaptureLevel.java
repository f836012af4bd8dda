/*
 * Configures a puzzle level with a title, three ascending thresholds, a time limit, music and
 * three bonus types, then one spawner fed by a 40-entry cycling source.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class CaptureLevel extends LevelController {
  public CaptureLevel(GameState game) {
    super(game);
    title = "Be careful here: think about how to capture the most possible sparks at once.";
    setThresholds(25000, 33000, 38000);
    setTimeLimitSeconds(240);
    music = MusicTrack.GAME_PUZZLE;
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    // The cycle holds 10 yellow, 10 purple and 5 of each builder pairing a yellow or purple
    // secondary with a blue or green primary. That makes 40, the same as the first two numbers
    // passed to create.
    Spawner.create(this, 40, 40, 20, 1.5f)
        .setSource(new CyclingSource()
            .addCopies(10, SparkSource.yellowSpark)
            .addCopies(10, SparkSource.purpleSpark)
            .addCopies(5, new SparkBuilder().setSecondary(SparkColor.YELLOW).setPrimary(SparkColor.BLUE))
            .addCopies(5, new SparkBuilder().setSecondary(SparkColor.YELLOW).setPrimary(SparkColor.GREEN))
            .addCopies(5, new SparkBuilder().setSecondary(SparkColor.PURPLE).setPrimary(SparkColor.BLUE))
            .addCopies(5, new SparkBuilder().setSecondary(SparkColor.PURPLE).setPrimary(SparkColor.GREEN)));
  }
}
