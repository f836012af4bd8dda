/*
 * Builds a 90-second level in which a trigger fires every 5000 from time 0. Each firing launches
 * two fireworks that share a random peak and shell count but differ in radius, and each one picks
 * its own color. Zappers drop from the top at 20000, 40000 and 60000. The listener keeps a jitter
 * value between firings, so each burst time is shifted by a random amount chosen at the end of the
 * firing before it.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSparkBuilder;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class ModernFireworksLevel extends LevelController {
    public ModernFireworksLevel(GameState game) {
        super(game);

        title = "Fireworks were invented in China more than a thousand years ago." +
                " Sparky is much more modern!";

        setThresholds(40000, 80000, 150000);
        setTimeLimitSeconds(90);

        registerBonuses();
        resetWorld();

        // Purple has weight 0.4, against 1 for each of the other three colors, so it is picked
        // less often.
        final WeightedSparkBuilder palette = new WeightedSparkBuilder()
                .add(1, SparkSource.blueSpark)
                .add(1, SparkSource.greenSpark)
                .add(1, SparkSource.yellowSpark)
                .add(0.4f, SparkSource.purpleSpark);

        Spawner.create(this, 0, 0, 0, 0)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .scheduleSpawn(20000, SparkSource.zapSource)
                .scheduleSpawn(40000, SparkSource.zapSource)
                .scheduleSpawn(60000, SparkSource.zapSource);

        // This copy of the screen bounds is taken once at construction and read by the listener on
        // every firing.
        final Rectangle area = new Rectangle(this.game.screenBounds);

        IntervalTrigger.create(this)
                .setNextAllowed(0)
                .setInterval(5000)
                .setListener(new TriggerListener() {
                    // jitter starts at 0, so the first pair bursts at exactly 4000.
                    int jitter = 0;
                    @Override
                    public void onTrigger(long now) {
                        // x falls in the middle half of the width, and y between one half and
                        // three quarters of the height.
                        float x = random.nextFloat() * area.width / 2 + area.width / 4;
                        float y = random.nextFloat() * area.height / 4 + area.height / 2;
                        // This gives 6 to 10 shells, and both fireworks of the pair use the same
                        // count.
                        int shellCount = random.nextInt(5) + 6;

                        Firework.spawn(ModernFireworksLevel.this)
                                .setBurstTime(jitter + 4000)
                                .setPeak(x, y)
                                .setStyle(EdgeSpawner.NOT_BOTTOM)
                                .setShellCount(shellCount)
                                .setRadius(3)
                                .setFallbackTarget(palette.pick());

                        // This firework has the same peak and shell count as the one above but a
                        // radius of 1.5 instead of 3. It makes its own palette pick, so the two
                        // rings may differ in color.
                        Firework.spawn(ModernFireworksLevel.this)
                                .setBurstTime(jitter + 4000)
                                .setPeak(x, y)
                                .setStyle(EdgeSpawner.NOT_BOTTOM)
                                .setShellCount(shellCount)
                                .setRadius(1.5f)
                                .setFallbackTarget(palette.pick());

                        // nextInt(2000) - 1000 gives -1000 to 999. The value only affects the next
                        // firing, whose burst time then lies between 3000 and 4999.
                        jitter = random.nextInt(2000) - 1000;
                    }
                });



        Spawner.createBonusSpawner(this)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
    }
}
