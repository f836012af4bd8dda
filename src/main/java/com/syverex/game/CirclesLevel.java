/*
 * Builds a trail-based level in which sparks come from trail spawners created at fixed delays,
 * plus random trails added by a repeating trigger. Four colour trails start from fixed origins,
 * and the second pair is capped at three active. Two trails carrying a time-bonus target and a
 * freeze target follow at 20000 and 30000. From 35000 on, the trigger adds one trail every 8000
 * with a random level.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

class CirclesLevel extends LevelController
{
    public CirclesLevel(GameState gameState)
    {
        super(gameState);

        title = "Loop the loops, or circle the circles, whatever you gotta do. The freeze bonus could come in handy.";

        setThresholds(25000, 50000, 65000);
        setTimeLimitSeconds(60);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // Each CyclingSource in this group gets one copy of each of its two sparks.
        SpawnerBase.newTrail(this).setLevel(10).setStartDelay(1000).setOrigin(20, 432)
                .setSource(new CyclingSource().addCopies(1, SparkSource.yellowSpark).addCopies(1, SparkSource.purpleSpark));
        SpawnerBase.newTrail(this).setLevel(10).setStartDelay(1500).setOrigin(1060, 1296)
                .setSource(new CyclingSource().addCopies(1, SparkSource.blueSpark).addCopies(1, SparkSource.greenSpark));

        // This pair starts at 10000 and 10500 and adds setMaxActive(3), which the first pair does
        // not set.
        SpawnerBase.newTrail(this).setLevel(10).setStartDelay(10000).setMaxActive(3).setOrigin(20, 1296)
                .setSource(new CyclingSource().addCopies(1, SparkSource.yellowSpark).addCopies(1, SparkSource.purpleSpark));
        // Differs from its partner: level 4 instead of 10, and SingleColorSource yellow and purple
        // instead of the shared yellowSpark and purpleSpark sources.
        SpawnerBase.newTrail(this).setLevel(4).setStartDelay(10500).setMaxActive(3).setOrigin(1060, 432)
                .setSource(new CyclingSource()
                        .addCopies(1, new SingleColorSource(SparkColor.YELLOW))
                        .addCopies(1, new SingleColorSource(SparkColor.PURPLE)));

        // These two trails set no origin, so they take whatever origin newTrail gives by default.
        SpawnerBase.newTrail(this).setTarget(SparkSource.addTimeSource).setLevel(15).setStartDelay(20000).setMaxActive(3).setSource(SparkSource.quadMix);
        SpawnerBase.newTrail(this).setTarget(SparkSource.freezeSource).setLevel(12).setStartDelay(30000).setMaxActive(3).setSource(SparkSource.quadMix);

        // The first firing is allowed at 35000, after all the fixed trails above have been
        // scheduled to start.
        IntervalTrigger.create(this).setNextAllowed(35000).setInterval(8000).setListener(new TriggerListener()
        {
            @Override
            public void onTrigger(long time)
            {
                // nextInt(7) returns 0 to 6, so level ranges from 6 to 12.
                int level = random.nextInt(7) + 6;
                SpawnerBase.newTrail(CirclesLevel.this).setLevel(level).setStartDelay(0).setMaxActive(3).setSource(SparkSource.quadMix);
            }
        });
    }
}
