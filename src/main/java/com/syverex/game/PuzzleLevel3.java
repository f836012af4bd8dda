/*
 * Sets up a four-minute puzzle level with its own music track. One spawner schedules every spark
 * at time 0: 8 of each of the four plain colors, 4 from each of two two-tone builders, 2 still
 * stars and 10 from a chained cycling source, 52 in all. The cycle holds 4 copies of one random
 * single-color source, 3 of another, then one each of freeze, separate and add-time, 10 entries in
 * all.
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class PuzzleLevel3 extends LevelController {

  public PuzzleLevel3(GameState gameState) {
    super(gameState);
    title = "Some surprises might be quite good. Can you circle them quickly? You probably should!";
    setThresholds(200_000, 250_000, 281_600);
    setTimeLimitSeconds(4 * 60);
    music = MusicTrack.GAME_PUZZLE;
    registerBonuses();

    SparkBuilder blueGreenBuilder = new SparkBuilder()
        .setSecondary(SparkColor.BLUE)
        .setPrimary(SparkColor.GREEN);
    SparkBuilder yellowPurpleBuilder = new SparkBuilder()
        .setSecondary(SparkColor.YELLOW)
        .setPrimary(SparkColor.PURPLE);
    SparkChooser colorChooser = new SparkChooser()
        .add(new SingleColorSource(SparkColor.BLUE))
        .add(new SingleColorSource(SparkColor.GREEN))
        .add(new SingleColorSource(SparkColor.YELLOW))
        .add(new SingleColorSource(SparkColor.PURPLE));
    // The chained calls run in order, so pickRandom() is evaluated before pickOther().
    ChainedSparkSource cyclingChain = new ChainedSparkSource(new CyclingSource()
        .addCopies(4, colorChooser.pickRandom())
        .addCopies(3, colorChooser.pickOther())
        .addCopies(1, SparkSource.freezeSource)
        .addCopies(1, SparkSource.separateSource)
        .addCopies(1, SparkSource.addTimeSource));

    Spawner.create(this, 0, 0, 50, 0f)
        .scheduleSpawn(0L, 8, SparkSource.blueSpark)
        .scheduleSpawn(0L, 8, SparkSource.greenSpark)
        .scheduleSpawn(0L, 8, SparkSource.yellowSpark)
        .scheduleSpawn(0L, 8, SparkSource.purpleSpark)
        .scheduleSpawn(0L, 4, blueGreenBuilder)
        .scheduleSpawn(0L, 4, yellowPurpleBuilder)
        .scheduleSpawn(0L, 2, SparkSource.stillStarSource)
        .scheduleSpawn(0L, 10, cyclingChain);


  }

}
