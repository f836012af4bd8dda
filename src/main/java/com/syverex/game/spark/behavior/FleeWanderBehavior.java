/*
 * Steers a spark away from the player's drag point. Inside 500 it enters RUNAWAY and moves
 * straight away from the drag point, turned by a small random angle and sped up the closer it is.
 * Otherwise it uses the inherited wander. The branch follows the state held before the call, so a
 * new state shows only on the next call.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;

public class FleeWanderBehavior extends SparkMover {
    
    private float maxForce = 1200f;
    
    protected Vector2 target = null;
    protected Vector2 targetPos = new Vector2(0, 0);
    protected Vector2 fleeVector = new Vector2(0, 0);
    protected FleeState state = FleeState.WANDER;
    protected long lastThreatTime = 0;
    protected float wanderAngle = 0f;
    private Vector2 steerForce = new Vector2();
    
    public FleeWanderBehavior(GameState g) {
        super(g);
    }
    
    @Override
    public Vector2 steer(Spark spark, long time, float dt, Vector2 velocity) {
        
        Vector2 player = game.getDragPosition();
        FleeState newState = this.state;
        if(player == null) {
            newState = FleeState.WANDER;
        } else {
            this.targetPos.set(player);
            this.fleeVector.set(spark.getPosition()).sub(targetPos);
            float dist = this.fleeVector.len();
            if(dist < 500f) {
                this.lastThreatTime = time;
                newState = FleeState.RUNAWAY;
            }
        }
        
        this.target = player;
        if(this.state == FleeState.RUNAWAY) {
            float dist = this.fleeVector.len();
            if (dist < 500f && dist > 0) {
                // Example: at dist 250, strength is 0.5 and force is 1200 × 0.25 = 300, so the
                // speed is baseSpeed + 300. Because strength stays below 1, force stays below
                // maxForce.
                float strength = (500f - dist) / 500f;
                float force = this.maxForce * (strength) * strength;
                currentSpeed = (force > this.maxForce ? this.maxForce : force) + baseSpeed;
            } else {
                newState = FleeState.WANDER;
            }
            spark.setEmitterRelative(true);
            this.steerForce.set(this.fleeVector).nor().rotate(this.wanderAngle).scl(currentSpeed);
            if(newState == FleeState.WANDER) {
                // On leaving RUNAWAY, the inherited heading is set to the flee direction and
                // lastChange to now, so wandering resumes along the escape line at base speed.
                angle = this.fleeVector.angleRad();
                this.lastChange = time;
                currentSpeed = this.baseSpeed;
                this.state = newState;
            }
        } else {
            spark.setEmitterRelative(false);
            this.steerForce = wander(spark, time, dt, velocity);
            if(newState == FleeState.RUNAWAY) {
                this.state = newState;
                // Fixed offset in degrees, between -20 and 20, picked once per escape.
                this.wanderAngle = (random.nextFloat() * 2f - 1f) * 20f;
            }
        }
        return steerForce;
    }
    
    @Override
    float getRange() {
        if (this.state == FleeState.RUNAWAY) {
            return 8000f;
        }
        return 1000f;
    }
}
