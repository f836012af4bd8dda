/*
 * Sets two fountains against each other on the same x. A steady fountain at the bottom sprays
 * upward with alternate-list sparks that have a blue secondary. A thin hose at y 1728 points
 * straight down and starts at 20000. The hose draws an even mix of plain blue and
 * blue-green-yellow orbs, and schedules still stars at 10000, 30000 and 60000. Both fountains use
 * radius 150 and do not recycle detached sparks.
 */
package com.syverex.game;

import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.FountainEmitter;

class WindLevel extends LevelController
{
    public WindLevel(GameState gameState)
    {
        super(gameState);

        title = "The winds of Chicago can really howl around all those tall buildings!";

        setThresholds(17000, 36000, 150000);
        setTimeLimitSeconds(120);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // useAltList() is chained before setSecondary on the builder.
        SparkSource sparkSource = new SparkBuilder().useAltList().setSecondary(SparkColor.BLUE);

        SparkSource hoseSources = new WeightedSource().
                add(0.5f, new SingleColorSource(SparkColor.BLUE)).
                add(0.5f, SparkSource.orbBlueGreenYellowMix);
        // Angle 90 with spread 15 and speed 6 for the bottom fountain.
        FountainEmitter.create(this, -1, 30, 2).
                setRecycleOnDetach(false).setRadius(150).
                setOrigin(540, 0).setAngle(90).setSpread(15).setSpeed(6).setSource(sparkSource);
        // The third create argument is 0.05 here and 2 for the bottom fountain, while the second
        // is 50 here and 30 there.
        FountainEmitter.create(this, -1, 50, 0.05f).
                setRecycleOnDetach(false).setRadius(150).
                setOrigin(540, 1728).setAngle(270).setSpread(0).setSpeed(6).
                setSpawnStart(20000).setSource(hoseSources).
                scheduleSpawn(10000, SparkSource.stillStarSource).
                scheduleSpawn(30000, SparkSource.stillStarSource).
                scheduleSpawn(60000, SparkSource.stillStarSource);
    }
}
