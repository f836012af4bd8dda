/*
 * Sets up a long puzzle level with three identical upward fountains at x 270, 540 and 810. Each
 * fountain draws from its own source of 15 plain sparks and 5 sparks with a yellow secondary. All
 * three begin spawning at 2000 and each schedules a yellow spark at 15000. Only the middle
 * fountain adds a still star and two zap sparks. ZAPPER is included in the bonus types, and a
 * puzzle music track replaces the default.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.FountainEmitter;

class PuzzleLevel2 extends LevelController
{
    public PuzzleLevel2(GameState gameState)
    {
        super(gameState);

        title = "Don't rush into this one! Take some time to admire the sparks.";

        // The top threshold, 153900, sits close to the middle one, 140000.
        setThresholds(60000, 140000, 153900);
        setTimeLimitSeconds(240);
        music = MusicTrack.GAME_PUZZLE;

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);
        bonusTypes.add(Item.ZAPPER);

        // shuffle() follows both addCopies calls, so it acts on all 20 entries, 5 of which (25%)
        // carry a yellow secondary.
        CyclingSource blueSource = new CyclingSource().addCopies(15, SparkSource.blueSpark).
                addCopies(5, new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.YELLOW)).shuffle();
        CyclingSource purpleSource = new CyclingSource().addCopies(15, SparkSource.purpleSpark).
                addCopies(5, new SparkBuilder().setPrimary(SparkColor.PURPLE).setSecondary(SparkColor.YELLOW)).shuffle();
        CyclingSource greenSource = new CyclingSource().addCopies(15, SparkSource.greenSpark).
                addCopies(5, new SparkBuilder().setPrimary(SparkColor.GREEN).setSecondary(SparkColor.YELLOW)).shuffle();
        // A single SingleColorSource instance is scheduled on all three fountains at 15000.
        SingleColorSource yellowSource = new SingleColorSource(SparkColor.YELLOW);

        // All three fountains share the create arguments 20, 70, 3, the y origin 110, angle 90,
        // spread 15 and speed 10; only x and the source differ.
        FountainEmitter.create(this, 20, 70, 3).setRecycleOnDetach(false).
                setOrigin(270, 110).setAngle(90).setSpread(15).setSpeed(10).setSource(blueSource).
                setSpawnStart(2000).scheduleSpawn(15000, yellowSource);
        // The middle fountain schedules a still star at 5000 and zap sparks at 6000 and 7000, all
        // before the shared yellow spark at 15000.
        FountainEmitter.create(this, 20, 70, 3).setRecycleOnDetach(false).
                setOrigin(540, 110).setAngle(90).setSpread(15).setSpeed(10).setSource(purpleSource).
                setSpawnStart(2000).scheduleSpawn(5000, SparkSource.stillStarSource).
                scheduleSpawn(6000, SparkSource.zapSource).scheduleSpawn(7000, SparkSource.zapSource).
                scheduleSpawn(15000, yellowSource);
        FountainEmitter.create(this, 20, 70, 3).setRecycleOnDetach(false).
                setOrigin(810, 110).setAngle(90).setSpread(15).setSpeed(10).setSource(greenSource).
                setSpawnStart(2000).scheduleSpawn(15000, yellowSource);
    }
}
