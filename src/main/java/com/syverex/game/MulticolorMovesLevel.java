/*
 * Builds an 80-second level whose fireworks come from a repeating trigger. Every 6000 the listener
 * spawns a firework of 8 to 16 shells, styled with NOT_BOTTOM and falling back to orbAllMix. A
 * top-edge spawner schedules a loop-extend source at 40000 and a freeze source at 60000. The bonus
 * spawner uses the same edge modes.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class MulticolorMovesLevel extends LevelController {
    public MulticolorMovesLevel(final GameState game) {
        super(game);
        title = "These multicolor sparks have their own moves. Careful, or they'll dance right out of your loop!";

        setThresholds(5000, 11000, 18000);
        setTimeLimitSeconds(80);
        registerBonuses();

        resetWorld();
        Spawner.create(this)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .scheduleSpawn(40000, SparkSource.loopExtendSource)
                .scheduleSpawn(60000, SparkSource.freezeSource);

        IntervalTrigger.create(this).setNextAllowed(0).setInterval(6000).setListener(new TriggerListener() {
            // Holds the delay drawn at the previous trigger. The first firework's burst value is
            // therefore 4000, and later ones range from 4000 to 7999. This state belongs to this
            // listener instance only.
            private int nextDelay = 0;
            @Override
            public void onTrigger(long currentTime) {
                // nextInt(9) gives 0 to 8, so each firework gets 8 to 16 shells.
                int count = 8 + random.nextInt(9);
                Firework.spawn(MulticolorMovesLevel.this).setBurstTime(nextDelay + 4000)
                        .setShellCount(count)
                        .setStyle(EdgeSpawner.NOT_BOTTOM)
                        .setFallbackTarget(SparkSource.orbAllMix);
                // Drawn after the spawn, so the new delay applies to the next trigger, not this
                // one.
                nextDelay = random.nextInt(4000);
            }
        });

        Spawner.createBonusSpawner(this).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
    }
}
