/*
 * Base movement state for a spark: position, velocity, strength, the normalized and force vectors,
 * and the edges that count for spawning, set here and read by subclasses during update. The
 * heading, angle, interval and speed hooks do nothing at this level; SparkMover gives them
 * meaning, and SparkGroup subclasses this to steer its members.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.EdgeSpawner;
import com.syverex.game.spark.Spark;

public abstract class SparkBehavior {

    protected EdgeSpawner spawnEdges = EdgeSpawner.ALL;
    protected Vector2 position = new Vector2(0f, 0f);
    protected Vector2 velocity = new Vector2(0f, 0f);
    protected float strength = 0f;
    protected Vector2 normalized = new Vector2(0f, 0f);
    protected Vector2 force = new Vector2(0f, 0f);

    public float getAngle() {
        return 0;
    }

    public void setHeading(float a, float v) {
        // do nothing
    }

    public void setAngle(float a) {
        // do nothing
    }

    public void setInterval(long t) {
        // do nothing
    }

    public void scaleHeading(float a, float m) {
        // do nothing
    }

    /**
     * Returns a fresh zero vector on each call.
     */
    public Vector2 getHeadingVector() {
        return new Vector2(0f, 0f);
    }

    public void setSpawnEdges(EdgeSpawner edgeSpawner) {
        spawnEdges = edgeSpawner;
    }

    public void setPosition(Vector2 pos) {
        position.set(pos);
    }

    public void setVelocity(Vector2 vel) {
        velocity.set(vel);
    }

    public void setStrength(float r) {
        strength = r;
    }

    public void setForce(Vector2 f) {
        force.set(f);
    }

    /**
     * Copies every state field, but the angle goes through setAngle, so a subclass that overrides
     * it may rebuild its heading from that angle.
     */
    public void copyFrom(SparkBehavior source) {
        spawnEdges = source.spawnEdges;
        position.set(source.position);
        velocity.set(source.velocity);
        strength = source.strength;
        normalized.set(source.normalized);
        force.set(source.force);
        setAngle(source.getAngle());
    }

    abstract public void update(Spark owner, long now, float dt);

    public void setSpeed(float speed) {
        // do nothing
    }

    public float getSpeed() {
        return 0;
    }

    public void onChildReplaced(Spark oldChild, Spark newChild) {
        // do nothing
    }
}
