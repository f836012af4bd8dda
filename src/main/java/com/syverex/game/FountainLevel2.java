/*
 * Drives three upward fountains with a repeating 12000 schedule of rate-change events, and adds a
 * small top-edge bonus spawner. In each cycle edgeA runs first, edgeB runs next, then both are off
 * while the center fountain fires a burst of eight sparks. The two callbacks are shared by every
 * event: one sets the spawn rate to 0 and the other sets it to 2. After the last cycle, the center
 * fountain is switched on to spawn steadily.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Callback;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;

class FountainLevel2 extends LevelController
{
    public FountainLevel2(GameState gameState)
    {
        super(gameState);

        title = "Welcome to Chicago! These fountains emit showers of sparks... see if you can catch them.";

        setThresholds(15000, 22500, 33750);
        setTimeLimitSeconds(90);

        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);

        resetWorld();

        // Weights 4 and 1 make 80% green and 20% blue; this one source object feeds all three
        // fountains.
        SparkSource fountainSparks = new WeightedSource().
                add(4, SparkSource.greenSpark).add(1, SparkSource.blueSpark);
        Callback dryAll = new Callback() { @Override public void run(FountainEmitter fountain) { fountain.setSpawnRate(0); } };
        Callback fillAll = new Callback() { @Override public void run(FountainEmitter fountain) { fountain.setSpawnRate(2); } };
        SparkSource burstSparks = new WeightedSource().
                add(2, SparkSource.yellowSpark).add(1, SparkSource.purpleSpark);

        // The two edge fountains sit at x 360 and 720, aimed at angle 90 with spread 15 and speed
        // 6.
        FountainEmitter edgeA = FountainEmitter.create(this, -1, 30, 2).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setRecycleOnDetach(false).
                setOrigin(360, 0).setAngle(90).setSpread(15).setSpeed(6).setSource(fountainSparks);
        FountainEmitter edgeB = FountainEmitter.create(this, -1, 30, 2).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setRecycleOnDetach(false).
                setOrigin(720, 0).setAngle(90).setSpread(15).setSpeed(6).setSource(fountainSparks);
        // Its last create argument is 0 where the edge fountains pass 2, and its spread and speed
        // are 30.
        FountainEmitter centerFountain = FountainEmitter.create(this, -1, 30, 0).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setRecycleOnDetach(false).
                setOrigin(540, 0).setAngle(90).setSpread(30).setSpeed(30).setSource(fountainSparks);

        // If timeLimit holds 90000, cycles start at 0, 12000 and so on up to 108000, because
        // 120000 fails the check.
        for (long startTime = 0; startTime < timeLimit + 30000; startTime += 12000)
        {
            // Within a cycle starting at t: t+0 turns edgeA on and edgeB off, t+4000 swaps them,
            // and t+8000 turns edgeB off.
            edgeA.addEvent(0 + startTime, fillAll);
            edgeB.addEvent(0 + startTime, dryAll);
            edgeA.addEvent(4000 + startTime, dryAll);
            edgeB.addEvent(4000 + startTime, fillAll);
            edgeB.addEvent(8000 + startTime, dryAll);
            // Uses the three-argument overload with 8 and burstSparks (2:1 yellow to purple), at
            // the same moment edgeB is turned off.
            centerFountain.scheduleSpawn(8000 + startTime, 8, burstSparks);
        }
        // This event comes after the loop's last cycle start, since every startTime stays below
        // timeLimit + 30000.
        centerFountain.addEvent(timeLimit + 30000, fillAll);

        // Schedules a separate bonus at 48000 and a freeze bonus at 96000.
        Spawner.create(this).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).
                scheduleSpawn(48000, SparkSource.separateSource).
                scheduleSpawn(96000, SparkSource.freezeSource);
    }
}
