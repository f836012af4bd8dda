/*
 * Sets up a level with two fountain emitters that share one start vector and each get a behavior
 * mode limited to the top and left edges. The first fires a blue, green and purple mix on a fixed
 * interval. The second receives a source only through yellow bursts scheduled in a loop, and sound
 * is off on both.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;

class BreezeBerlinLevel extends LevelController {
    public BreezeBerlinLevel(final GameState game) {
        super(game);
        title = "There's a bit of a a breeze in Berlin tonight. These sparks burst brightly then blow away briskly!";

        setThresholds(40000, 50000, 200000);
        setTimeLimitSeconds(90);
        registerBonuses();

        Vector2 vector = new Vector2(150, -75);
        WeightedSource fountainMix = new WeightedSource().add(0.95f, SparkSource.blueGreenPurpleMix)
                .add(0.04f, SparkSource.orbBlueGreenPurpleMix)
                .add(0.01f, SparkSource.freezeSource);
        WeightedSource yellowMix = new WeightedSource().add(0.96f, SparkSource.yellowSpark)
                .add(0.04f, new SingleColorSource(SparkColor.YELLOW));
        FountainEmitter light = FountainEmitter.create(this, -1, 50, 3.0f);
        // A fresh EdgeSpawner starts with all four edges enabled, so disabling bottom and right
        // leaves top and left.
        light.setBehaviorMode(new EdgeSpawner().disableBottom().disableRight())
                .setInitialPosition(vector)
                .setOrigin(270, 0)
                .setSpeed(6.0f)
                .setAngle(110.0f)
                .setSpread(15.0f)
                .setInterval(2000)
                .setPlaySound(false)
                .setSource(fountainMix);
        // No source or interval is set on this emitter here; the only source given to it is
        // yellowMix, in the scheduled bursts below.
        FountainEmitter bright = FountainEmitter.create(this, -1, 50, 3.0f);
        bright.setBehaviorMode(new EdgeSpawner().disableBottom().disableRight())
                .setInitialPosition(vector)
                .setOrigin(270, 0)
                .setSpeed(10.0f)
                .setAngle(90.0f)
                .setSpread(25.0f)
                .setPlaySound(false);
        // timeLimit is read after setTimeLimitSeconds(90) has run. For a limit of 90000, bursts
        // land at 8000, 16000 … 80000, ten in all, because 88000 is not below 83000. Each burst
        // has 5 to 10 sparks, since nextInt(6) returns 0 to 5.
        for (long time = 8000; time < timeLimit - 7000; time += 8000) {
            bright.scheduleSpawn(time, random.nextInt(6) + 5, yellowMix);
        }

        Spawner.createBonusSpawner(this);
    }
}
