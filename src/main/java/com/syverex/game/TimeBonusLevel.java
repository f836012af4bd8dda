/*
 * Sets up a 30-second level where one spawner mixes plain triple-mix sparks and purple-secondary
 * sparks. It schedules single purple sparks at 5000, 25000, 45000 and 55000, and time bonuses at
 * 20000, 38000 and 55000. EXTRATIME is left out of the bonus types here.
 */
package com.syverex.game;

import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class TimeBonusLevel extends LevelController
{
    public TimeBonusLevel(GameState gameState)
    {
        super(gameState);

        title = "Short on time? Capture the time bonus and keep on loopin' sparks!";

        setThresholds(15000, 45000, 125000);
        setTimeLimitSeconds(30);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);

        // This one instance is reused for all four scheduled purple spawns.
        SingleColorSource purpleSource = new SingleColorSource(SparkColor.PURPLE);
        // Equal weights give a 50/50 split between basicTripleMix and sparks built with a purple
        // secondary.
        SparkSource starSource = new WeightedSource()
                .add(1, SparkSource.basicTripleMix)
                .add(1, new SparkBuilder().setSecondary(SparkColor.PURPLE));
        Spawner.create(this, 10, -1, 20, 1.5f).setSource(starSource)
                .scheduleSpawn(5000, purpleSource)
                .scheduleSpawn(20000, SparkSource.addTimeSource)
                .scheduleSpawn(25000, purpleSource)
                .scheduleSpawn(38000, SparkSource.addTimeSource)
                .scheduleSpawn(45000, purpleSource)
                .scheduleSpawn(55000, purpleSource)
                .scheduleSpawn(55000, SparkSource.addTimeSource);
    }
}
