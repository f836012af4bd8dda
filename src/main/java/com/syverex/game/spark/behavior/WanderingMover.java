/*
 * Picks a fresh random direction every 1 to 2 seconds at a base speed of 640, and slows to a stop
 * before each change.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;

public class WanderingMover extends SparkMover {

    public WanderingMover(GameState game) {
        super(game);
        this.setSpeed(640f);
        this.interval = 1000L;
    }

    @Override
    public Vector2 wander(Spark spark, long now, float dt, Vector2 avoidForce) {
        if (lastChange < 0) {
            lastChange = now;
        }
        if (now - lastChange > interval) {
            angle = (float) (random.nextDouble() * 2 * Math.PI);
            lastChange = now;
            currentSpeed = baseSpeed;
            interval = random.nextInt(1000) + 1000;
        }
        wanderVector.set((float) Math.cos(angle), (float) Math.sin(angle));
        // Slowdown over the last 1100 ms: 950 ms remaining gives (950-400)*640/1100=320, and speed
        // reaches 0 at 400 ms. The first 1000 ms interval starts already slowed.
        long remaining = (interval - (now - lastChange));
        if (remaining < 1100L) {
            currentSpeed = (remaining - 400L) * baseSpeed / 1100f;
            if (currentSpeed < 0f) currentSpeed = 0f;
        }
        spark.setEmitterRelative(currentSpeed > 80f);
        if (avoidForce.x != 0 || avoidForce.y != 0) {
            // Avoidance bends the direction itself, and the result becomes the new angle.
            wanderVector.add(avoidForce.x, avoidForce.y).nor();
            angle = wanderVector.angleRad();
        }
        wanderVector.scl(currentSpeed);
        return wanderVector;
    }

    @Override
    float getRange() {
        // The range here is 8000, not the field's 1000.
        return 8000f;
    }

}
