/*
 * Steers a spark toward the player's drag point. Each steer call measures the distance to that
 * point, then either adds an approach pull to the inherited wander force (RUNTOWARD) or uses the
 * wander force alone (WANDER). The branch is chosen from the state held before the call, so a
 * state change found in one call takes effect only on the next.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;

public class ApproachBehavior extends SparkMover {
    
    private float maxForce = 1200f;
    
    protected Vector2 target = null;
    protected Vector2 toTarget = new Vector2(0, 0);
    protected Vector2 approachForce = new Vector2(0, 0);
    protected ApproachState state = ApproachState.WANDER;
    protected long lastThreatTime = 0;
    private Vector2 steerForce = new Vector2();
    
    public ApproachBehavior(GameState g) {
        super(g);
    }
    
    @Override
    public Vector2 steer(Spark spark, long time, float dt, Vector2 velocity) {
        Vector2 player = game.getDragPosition();
        ApproachState newState = this.state;
        if(player == null) {
            newState = ApproachState.WANDER;
        } else {
            this.toTarget.set(player).sub(spark.getPosition());
            float dist = this.toTarget.len();
            // Within 400 the spark switches to RUNTOWARD. It keeps chasing until the drag point is
            // gone or at least 750 away, so the two radii give hysteresis.
            if(dist < 400f) {
                this.lastThreatTime = time;
                newState = ApproachState.RUNTOWARD;
            }
        }
        
        this.target = player;
        if(this.state == ApproachState.RUNTOWARD) {
            float dist = this.toTarget.len();
            if (player != null && dist < 750f && dist > 0) {
                // strength works out to dist / 750, so the pull grows with distance. At 375,
                // strength is 0.5; cubed that is 0.125, and times 10 the force is 1.25 × toTarget.
                float strength = 1f - (750f - dist) / 750f;
                this.approachForce.set(this.toTarget).scl(strength * strength * strength * 10f);
                currentSpeed = this.baseSpeed;
            } else {
                newState = ApproachState.WANDER;
                this.approachForce.setZero();
            }
            spark.setEmitterRelative(true);
            this.steerForce = wander(spark, time, dt, velocity);
            this.steerForce.add(this.approachForce);
            if(newState == ApproachState.WANDER) {
                this.state = newState;
            }
        } else {
            spark.setEmitterRelative(false);
            this.steerForce = wander(spark, time, dt, velocity);
            if(newState == ApproachState.RUNTOWARD) {
                this.state = newState;
            }
        }
        return steerForce;
    }
    
    @Override
    float getRange() {
        if (this.state == ApproachState.RUNTOWARD) {
            return 8000f;
        }
        return 1000f;
    }
}
