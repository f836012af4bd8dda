/*
 * Runs a level in which a trigger fires every 8000 and produces one firework and one matching
 * trail. Each firing picks a random peak point and sends a shell-less firework to burst there at
 * 4000. It then creates a trail from that same point with a start delay of 4000 and a random
 * level. All firings share the source, velocity and rectangle captured by the listener.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

class FunnyFireworksLevel extends LevelController
{
    public FunnyFireworksLevel(GameState gameState)
    {
        super(gameState);

        title = "Well those are some funny-looking fireworks!";

        setThresholds(4200, 7500, 12500);
        setTimeLimitSeconds(90);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        // These locals are final so the anonymous listener below can capture them.
        final WeightedSource sparkSource = new WeightedSource().
                add(0.75f, SparkSource.orbAllMix).
                add(0.25f, SparkSource.stillStarSource);
        final Vector2 velocity = new Vector2(0, -150);

        // The Rectangle copy constructor snapshots game.screenBounds once, so later changes to
        // screenBounds do not move the burst area.
        final Rectangle rectangle = new Rectangle(game.screenBounds);
        IntervalTrigger.create(this).setNextAllowed(0).setInterval(8000).setListener(new TriggerListener()
        {
            @Override
            public void onTrigger(long time)
            {
                // Burst point somewhere in the middle half horizontally and the upper middle vertically
                float x = random.nextFloat() * rectangle.width / 2 + rectangle.width / 4;
                float y = random.nextFloat() * rectangle.height / 4 + rectangle.height / 2;
                // For a 1000 x 2000 rectangle, x falls in 250 to 750 and y in 1000 to 1500; the
                // firework and the trail both use that x, y and the same 4000 timing.
                Firework.spawn(FunnyFireworksLevel.this).setShellCount(0).setBurstTime(4000).setPeak(x, y);
                // Gives level 7 to 12.
                int level = random.nextInt(6) + 7;
                // The trail targets sparkSource (75% orbAllMix, 25% still stars), emits quadMix
                // sparks, and uses interval 0.
                SpawnerBase.newTrail(FunnyFireworksLevel.this).setTarget(sparkSource).setSource(SparkSource.quadMix).
                        setVelocity(velocity).setStartDelay(4000).setOrigin(x, y).setSpawnMode(EdgeSpawner.NOT_BOTTOM).
                        setLevel(level).setInterval(0);
            }
        });
    }
}
