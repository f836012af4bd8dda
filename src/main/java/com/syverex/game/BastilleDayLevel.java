/*
 * Sets up a timed level whose only spawning is a repeating firework trigger. The constructor
 * configures scores, time and bonus items, resets the world, then registers an interval listener.
 * On each firing the listener launches one firework with a random number of shells. It keeps one
 * field across firings, which holds the extra burst delay drawn for the next firework.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.TriggerListener;

class BastilleDayLevel extends LevelController
{
    public BastilleDayLevel(GameState gameState)
    {
        super(gameState);

        title = "On Bastille Day, July 14, Parisians launch fireworks from the Eiffel Tower.";

        setThresholds(5000, 7500, 12000);
        setTimeLimitSeconds(120);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        resetWorld();

        // Trigger may fire from time 0 and then repeats every 8000.
        IntervalTrigger.create(this).setNextAllowed(0).setInterval(8000).setListener(new TriggerListener()
        {
            // Read before it is rewritten, so the first firework adds 0 and each later one uses
            // the value drawn in the previous firing.
            private long nextBurst = 0;
            @Override
            public void onTrigger(long time)
            {
                // nextInt(11) returns 0 to 10, so shellCount ranges from 4 to 14.
                int shellCount = random.nextInt(11) + 4;
                Firework.spawn(BastilleDayLevel.this).setBurstTime(5000 + nextBurst).setLaunchOffset(650, 50).
                        setStyle(EdgeSpawner.NOT_BOTTOM).setShellCount(shellCount).setFallbackTarget(SparkSource.quadMix);
                // Drawn after the spawn, giving 0 to 3999 for the following firework; for example,
                // 2500 here makes the next burst time 7500.
                nextBurst = random.nextInt(4000);
            }
        });
    }
}
