/*
 * Moves a spark each frame by summing steering forces into a heading velocity and then integrating
 * position. update gathers wall and swipe-stroke repulsion and turns it into a wandering direction
 * through steer, then a bounded steering force. It adds avoidance, the external force, wind, the
 * set velocity and, in cancel mode, a pull toward a per-color point. Position then advances by the
 * average of this frame's and last frame's heading vectors. Walls repel only after setBounds;
 * subclasses change wander and getRange.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.ui.LineSegment;

import java.util.Random;
import java.util.Set;

public class SparkMover extends SparkBehavior {

    protected static final Random random = new Random();

    protected Rectangle bounds;
    protected LineSegment[] walls;

    final float baseRange = 1000f;
    final float minSpeed = 10f;
    final float idleSpeed = 2f;

    /**
     * -1 makes the next wander call start the timer at its own time.
     */
    protected long lastChange = -1L;
    protected float angle = 0f;
    protected float turnRate = 0f;
    protected long baseInterval = 1000L;
    protected long interval = baseInterval;
    protected boolean avoidStroke = true;
    protected boolean avoidWalls = true;
    protected float currentSpeed = 80f;
    protected float baseSpeed = 80f;
    protected boolean moving = true;
    protected Vector2 headingVelocity = new Vector2(0f, 0f);
    private Vector2 headingOut = new Vector2(0f, 0f);

    private Vector2 avoidVector = new Vector2();
    protected Vector2 wanderVector = new Vector2();
    private Vector2 unitVec = new Vector2();
    private Vector2 steerResult = new Vector2();
    private Vector2 dampVec = new Vector2();
    private Vector2 headingCopy = new Vector2();
    private Vector2 steerInput = new Vector2();
    private Vector2 totalForce = new Vector2();
    private Vector2 headingNow = new Vector2();
    private Vector2 headingPrev = new Vector2();
    private Vector2 targetPoint = new Vector2();

    protected GameState game;

    public SparkMover(GameState game) {
        this.game = game;
    }

    @Override
    public float getAngle() {
        return angle;
    }

    public void setAvoidStroke(boolean avoid) {
        avoidStroke = avoid;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    @Override
    public void setSpeed(float speed) {
        baseSpeed = speed;
    }

    @Override
    public float getSpeed() {
        return baseSpeed;
    }

    /**
     * In normal time the heading also includes the stored position and the normalized repel term;
     * in slow motion it is headingVelocity alone. The result is a reused field.
     */
    @Override
    public Vector2 getHeadingVector() {
        headingOut.set(headingVelocity);
        if (!game.slowMotion) headingOut.add(position).add(normalized);
        return headingOut;
    }

    /**
     * Wall order is top, right, bottom, left, and wallForce tests spawnEdges by that index.
     */
    public void setBounds(Rectangle screenBounds) {
        bounds = screenBounds;
        float left = screenBounds.x + 0;
        float bottom = screenBounds.y + 0;
        float right = screenBounds.x + screenBounds.width - 0;
        float top = screenBounds.y + screenBounds.height - 0;
        walls = new LineSegment[] {
            new LineSegment(left, top, right, top),
            new LineSegment(right, top, right, bottom),
            new LineSegment(right, bottom, left, bottom),
            new LineSegment(left, bottom, left, top)
        };
    }

    /**
     * Inside 100 units the strength grows with the square of closeness and keeps its sign: at
     * distance 50 the falloff of 0.5 gives a vector of length 0.25. With push set and the point
     * left of the wall, the direction flips. A null offset or a distance of 100 or more gives
     * zero.
     */
    protected Vector2 wallRepel(Vector2 position, LineSegment wall, boolean push) {
        Vector2 offset = wall.offsetFromClosest(position);
        if (offset == null) {
            offset = new Vector2(0f, 0f);
        } else {
            float distW = offset.len();
            float range = 100f;
            if (distW < range) {
                float sign = 1f;
                if (push) {
                    if (wall.isLeftOf(position)) sign = -1f;
                }
                float falloff = sign * (range - distW) / range;
                offset.nor().scl(falloff * Math.abs(falloff));
            } else {
                offset.x = 0f;
                offset.y = 0f;
            }
        }
        return offset;
    }

    /**
     * wallForce and strokeForce both write to avoidVector and return it, so the first result must
     * be used before the second call.
     */
    protected Vector2 wallForce(Vector2 position) {
        avoidVector.set(0f, 0f);
        if (avoidWalls && walls != null) {
            for (int i = 0 ; i < walls.length ; i++) {
                if (i==0 && !spawnEdges.isTop()) continue;
                if (i==1 && !spawnEdges.isRight()) continue;
                if (i==2 && !spawnEdges.isBottom()) continue;
                if (i==3 && !spawnEdges.isLeft()) continue;
                Vector2 offset = wallRepel(position, walls[i], true);
                avoidVector.add(offset);
            }
        }
        return avoidVector;
    }

    protected Vector2 strokeForce(Vector2 position) {
        avoidVector.set(0f, 0f);
        if (avoidStroke) {
            try {
                SwipeTrail st = game.getCurrentStroke();
                synchronized (st) {
                    for (int i = 0 ; i < st.segmentCount() ; i++) {
                        LineSegment seg = st.segments.get(i);
                        Vector2 offset = wallRepel(position, seg, false);
                        avoidVector.add(offset);
                    }
                }
            } catch (Exception ex) {
                Gdx.app.log("SparkMoverBasic", ex.getMessage());
            }
        }
        return avoidVector;
    }

    @Override
    public void setInterval(long t) {
        interval = t;
        lastChange = -1L;
    }

    /**
     * After each interval a new turn rate in [-π/2, π/2) rad/s is drawn, and speed and interval
     * return to their base values, so a setInterval value lasts one period only. While avoidance
     * is nonzero, the cross product's sign forces the turn rate to ±π/2 toward the avoidance
     * force.
     */
    public Vector2 wander(Spark spark, long now, float dt, Vector2 avoidForce) {
        if (lastChange < 0) {
            lastChange = now;
        }
        if (now - lastChange > interval) {
            turnRate = (float) (random.nextDouble() * 2 - 1) * (float) Math.PI / 2f;
            lastChange = now;
            currentSpeed = baseSpeed;
            interval = baseInterval;
        }
        angle = angle + turnRate * dt;
        wanderVector.set((float) Math.cos(angle), (float) Math.sin(angle));
        if (avoidForce.x != 0 || avoidForce.y != 0) {
            float turnDir = wanderVector.crs(avoidForce);
            if (turnDir < 0) {
                turnRate = -1 * (float) Math.PI / 2f;
            } else {
                turnRate = 1 * (float) Math.PI / 2f;
            }
        }
        wanderVector.scl(moving ? currentSpeed : 0f);
        return wanderVector;
    }

    float getRange() {
        return baseRange;
    }

    /**
     * With drawing enabled this is a velocity-matching force: wander (80,0) against heading (0,0)
     * becomes (800,0), within the 1000 limit. In slow motion wander is zeroed first, which leaves
     * a brake of -10 times the heading velocity. Idle scenes only scale wander by 2.
     */
    Vector2 applySpeedLimit(Vector2 wander) {

        if (game.slowMotion) {
            wander.set(0f, 0f);
        }

        if (!game.canDraw && !game.slowMotion) {
            wander.scl(idleSpeed);
        } else {
            wander.sub(this.headingVelocity);
            wander.scl(minSpeed);
        }

        wander.limit( getRange() );
        return wander;
    }

    /**
     * The momentum term is steer scaled by 3000, plus the unit steer times 20 times how far the
     * heading points against it. A drag along the heading of 0.003 times its squared length is
     * added, for example 30 at speed 100.
     */
    Vector2 avoidanceSteer(Vector2 steer) {

        float SCALE_FORCE = 20f;
        float PARALLELISM = 0.003f;
        float LOOKAHEAD = 3f;

        headingCopy.set(this.getHeadingVector());

        float dot = 0f;
        unitVec.set(steer).nor();
        dot = headingCopy.dot(-1 * unitVec.x, -1 * unitVec.y);
        if (dot < 0f) dot = 0f;

        float rng = getRange() * LOOKAHEAD;
        steerResult.set(steer);
        steerResult.scl(rng);
        steerResult.add(unitVec.scl(dot * SCALE_FORCE));
        dampVec.set(headingCopy).nor().scl(-1f);
        dampVec.scl( headingCopy.len2() * PARALLELISM );
        steerResult.add(dampVec);
        return steerResult;
    }

    public Vector2 steer(Spark spark, long now, float dt, Vector2 steerForce) {
        return wander(spark, now, dt, steerForce);
    }

    @Override
    public void update(Spark spark, long now, float dt) {

        Vector2 pos = spark.getPosition();
        steerInput.set(0f,0f);
        steerInput.add(wallForce(pos));
        steerInput.add(strokeForce(pos));

        Vector2 steer = steer(spark, now, dt, steerInput);
        Vector2 boundedSteer = applySpeedLimit(steer);
        Vector2 momentum = avoidanceSteer(steerInput);

        // Cancel effect: Chase targets
        if (game.cancelled && !game.slowMotion) {
            // findColorTarget returns the shared targetPoint, so sub rewrites it, and each call
            // sets it again; the pull is capped at 800*3=2400.
            Vector2 center = findColorTarget(spark);
            if (center != null) {
                center.sub(pos);
                momentum.add( center.limit(800f).scl(3f) );
            }
        }

        totalForce.set(momentum)
                .add(boundedSteer)
                .add(this.force);
        if (!game.slowMotion) {
            totalForce.add(game.windForce);
            totalForce.add(this.velocity);
        }
        // Computed after totalForce but before getHeadingVector below, which adds it in normal
        // time: strength 1 at (1080, 864) gives (-1.5, 0).
        if (strength != 0) {
            float REPEL_RANGE = 540f;
            normalized.set(pos).sub(REPEL_RANGE, REPEL_RANGE * 1.6f);
            normalized.x /= REPEL_RANGE;
            normalized.y /= REPEL_RANGE * 1.6f;
            normalized.scl(-1);
            normalized.scl(strength * 1.5f);
        } else {
            normalized.set(0f, 0f);
        }

        // scl(dt) turns the summed force into this frame's velocity change and alters totalForce
        // itself.
        headingVelocity.add(totalForce.scl(dt));
        headingPrev.set(headingNow);
        // headingPrev must be copied before getHeadingVector overwrites its reused vector;
        // averaging both gives trapezoidal position steps.
        headingNow.set(getHeadingVector());
        pos.add( (headingNow.x + headingPrev.x) * 0.5f * dt,
                (headingNow.y + headingPrev.y) * 0.5f * dt);
        spark.setPosition( pos );
        spark.setVelocity( headingNow );
    }

    /**
     * Sparks with more than one type, or with a type that has no fixed point, get null.
     */
    private Vector2 findColorTarget(Spark spark) {
        Vector2 center = null;
        Set<SparkColor> types = spark.getTypes();
        if (types.size() > 1) return center;

        if (types.contains(SparkColor.BLUE)) {
            center = targetPoint.set(270f, 850f);
        } else if (types.contains(SparkColor.GREEN)) {
            center = targetPoint.set(810f, 350f);
        } else if (types.contains(SparkColor.YELLOW)) {
            center = targetPoint.set(540f, 1600f);
        } else if (types.contains(SparkColor.PURPLE)) {
            center = targetPoint.set(810f, 1200f);
        }

        return center;
    }

    /**
     * Restarts the wander timer with no turning and sets headingVelocity to speed sp along the
     * angle.
     */
    @Override
    public void setHeading(float randAngle, float sp) {
        angle = randAngle;
        lastChange = -1L;
        turnRate = 0f;
        currentSpeed = sp;
        headingVelocity.set(new Vector2(
                (float) Math.cos(angle),
                (float) Math.sin(angle)
            ).scl(sp));
    }

    /**
     * copyFrom restores a copied angle through this method, at base speed.
     */
    @Override
    public void setAngle(float a) {
        this.setHeading(a, baseSpeed);
    }

    @Override
    public void scaleHeading(float randAngle, float mult) {
        this.setHeading(randAngle, baseSpeed * mult);
    }
}
