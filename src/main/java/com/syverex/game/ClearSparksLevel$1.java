package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.List;

/**
 * Trigger listener that fires one firework and then a matching follow-up batch. colorsA and
 * colorsB are indexed together, so they must align and hold at least four SparkSource entries.
 */
class ClearSparksLevel$1 extends TriggerListener {
    final ClearSparksLevel owner;
    final LevelController level;
    final Vector2 vector;
    final List colorsA;
    final Spawner timer;
    final List colorsB;

    ClearSparksLevel$1(ClearSparksLevel owner, LevelController level, Vector2 vector, List colorsA, Spawner timer, List colorsB) {
        super();
        this.owner = owner;
        this.level = level;
        this.vector = vector;
        this.colorsA = colorsA;
        this.timer = timer;
        this.colorsB = colorsB;
    }

    @Override
    public void onTrigger(long l) {
        int i;
        float f = LevelController.random.nextFloat();
        // The index picks 0, 1 or 2 each with 30% chance, and 3 with 10%.
        if(f < 0.3F)
            i = 0;
        else
        if(f < 0.6F)
            i = 1;
        else
        if(f < 0.9F)
            i = 2;
        else
            i = 3;
        // occasionally the follow-up batch is a star instead of the matching color
        boolean flag = LevelController.random.nextFloat() < 0.1F;
        // Peak x lies in 270 to 810. Peak y is 691.2, which is 0.4 of 1728.
        Firework.spawn(level).setBurstTime(4000L).setPeak(1080F * (LevelController.random.nextFloat() * 0.5F + 0.25F), 691.2F).setShellCount(8).setSpread(vector).setStyle(EdgeSpawner.NOT_TOP).setFallbackTarget((SparkSource)colorsA.get(i));
        long base = timer.getTime();
        // The batch comes 1000 after the 4000 burst offset, measured from the spawner's current
        // time, and uses the color matching the firework.
        timer.spawnBatchAt(4000L + base + 1000L, 10, flag ? SparkSource.stillStarSource : (SparkSource)colorsB.get(i));
    }
}
