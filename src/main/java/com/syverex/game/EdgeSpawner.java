/*
 * Holds a set of enabled screen edges and places sparks on one of them. Flags are set through
 * chained enable/disable calls that return the same instance. The static constants are prebuilt
 * combinations: single edges, all but one edge, all and none. spawnOnEdge asks pickEdge for one
 * enabled edge, returned as a single-edge constant. It then pins the spark to that edge and heads
 * it inward, using one static Random shared by every instance.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.Spark;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EdgeSpawner {

    /**
     * Static, so every instance and every constant draws from this one generator.
     */
    private static Random random = new Random();

    /**
     * Each constant is built by a chain on a new instance. TOP, RIGHT, BOTTOM and LEFT have
     * exactly one flag set, which lets spawnOnEdge run a single branch.
     */
    public static final EdgeSpawner TOP = new EdgeSpawner().disableAll().enableTop();
    public static final EdgeSpawner NOT_TOP = new EdgeSpawner().enableAll().disableTop();
    public static final EdgeSpawner RIGHT = new EdgeSpawner().disableAll().enableRight();
    public static final EdgeSpawner NOT_RIGHT = new EdgeSpawner().enableAll().disableRight();
    public static final EdgeSpawner BOTTOM = new EdgeSpawner().disableAll().enableBottom();
    public static final EdgeSpawner NOT_BOTTOM = new EdgeSpawner().enableAll().disableBottom();
    public static final EdgeSpawner LEFT = new EdgeSpawner().disableAll().enableLeft();
    public static final EdgeSpawner NOT_LEFT = new EdgeSpawner().enableAll().disableLeft();
    public static final EdgeSpawner ALL = new EdgeSpawner().enableAll();
    public static final EdgeSpawner NONE = new EdgeSpawner().disableAll();

    /**
     * All four flags start true, so a new EdgeSpawner covers every edge until something is
     * disabled.
     */
    private boolean top = true;
    private boolean right = true;
    private boolean bottom = true;
    private boolean left = true;

    /**
     * Scratch list refilled by each pickEdge call on this instance. It only ever holds the shared
     * constants, never new objects.
     */
    private List<EdgeSpawner> edges = new ArrayList<EdgeSpawner>();

    public EdgeSpawner enableTop() {
        top = true;
        return this;
    }
    public EdgeSpawner disableTop() {
        top = false;
        return this;
    }
    public boolean isTop() {
        return top;
    }

    public EdgeSpawner enableRight() {
        right = true;
        return this;
    }
    public EdgeSpawner disableRight() {
        right = false;
        return this;
    }
    public boolean isRight() {
        return right;
    }

    public EdgeSpawner enableBottom() {
        bottom = true;
        return this;
    }
    public EdgeSpawner disableBottom() {
        bottom = false;
        return this;
    }
    public boolean isBottom() {
        return bottom;
    }

    public EdgeSpawner enableLeft() {
        left = true;
        return this;
    }
    public EdgeSpawner disableLeft() {
        left = false;
        return this;
    }
    public boolean isLeft() {
        return left;
    }

    public EdgeSpawner enableAll() {
        left = true;
        bottom = true;
        right = true;
        top = true;
        return this;
    }
    public EdgeSpawner disableAll() {
        left = false;
        bottom = false;
        right = false;
        top = false;
        return this;
    }

    // Picks one of the enabled edges at random, or NONE if no edge is enabled.
    private EdgeSpawner pickEdge() {
        // Cleared first so edges from an earlier call do not linger. Enabled edges are then added
        // in top, right, bottom, left order.
        edges.clear();
        if (isTop()) {
            edges.add(TOP);
        }
        if (isRight()) {
            edges.add(RIGHT);
        }
        if (isBottom()) {
            edges.add(BOTTOM);
        }
        if (isLeft()) {
            edges.add(LEFT);
        }
        EdgeSpawner edge;
        // With no edge enabled, NONE is returned. For example, with top and left enabled,
        // nextInt(2) gives 0 for TOP or 1 for LEFT.
        if (edges.size() == 0) {
            edge = EdgeSpawner.NONE;
        } else {
            int index = random.nextInt(edges.size());
            edge = edges.get(index);
        }
        return edge;
    }

    // Places the spark at a random point on a randomly picked edge, inset by offset, with the edge's angle.
    public void spawnOnEdge(Spark spark, Rectangle bounds, float offset) {
        float angle = 0.0f;
        // Starts from a uniform random point inside bounds. The picked edge then overwrites one
        // coordinate, so the other stays random along that edge.
        Vector2 position = new Vector2(bounds.x + random.nextFloat() * bounds.width,
                bounds.y + random.nextFloat() * bounds.height);
        EdgeSpawner edge = pickEdge();
        // The picked edge is a single-edge constant or NONE, so at most one branch runs. With NONE
        // the spark keeps its random interior point and angle 0.
        if (edge.isLeft()) {
            position.x = bounds.x + offset;
        } else if (edge.isTop()) {
            // Example: bounds at (0, 0) sized 1080 by 1920 with offset 50 put a top-edge spark at
            // y = 1870 with heading -π/2, toward smaller y. Each branch's angle is in radians from
            // Math.PI and points from its edge toward the opposite one.
            position.y = bounds.y + bounds.height - offset;
            angle = (float) -Math.PI / 2.0f;
        } else if (edge.isRight()) {
            position.x = bounds.x + bounds.width - offset;
            angle = (float) -Math.PI;
        } else if (edge.isBottom()) {
            position.y = bounds.y + offset;
            angle = (float) Math.PI / 2.0f;
        }
        spark.setPosition(position);
        spark.setHeading(angle);
    }
}
