/*
 * A behavior shared by several sparks: it keeps the ordered member list, marks members with
 * setEffect, and by default moves each spark with that spark's own behavior. Subclasses hook
 * onChildAdded and override update and draw.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;

import java.util.ArrayList;
import java.util.List;

public class SparkGroup extends SparkBehavior {

    List<Spark> children;
    GameState game;

    public SparkGroup(GameState game) {
        super();
        children = new ArrayList<>();
        this.game = game;
    }

    public void addChild(Spark child) {
        child.setEffect(this);
        children.add(child);
        onChildAdded(child);
    }

    /**
     * Once a single member is left the group dissolves: the last spark gets a zero force, loses
     * its effect and is removed through this same method, so overrides see it too. The check runs
     * whether or not child was in the list.
     */
    public void removeChild(Spark child) {
        children.remove(child);
        if (children.size() == 1) {
            Spark remaining = children.get(0);
            SparkBehavior behavior = remaining.getBehavior();
            if (behavior != null) {
                behavior.setForce(new Vector2(0f,0f));
            }
            remaining.setEffect(null);
            this.removeChild(remaining);
        }
    }

    @Override
    public void onChildReplaced(Spark oldChild, Spark newChild) {
        // Nothing happens unless oldChild is present; the replacement keeps its list index.
        int idx = children.indexOf(oldChild);
        if (idx != -1) {
            oldChild.setEffect(null);
            newChild.setEffect(this);
            children.set(idx, newChild);
        }
    }

    /**
     * Splices the new sparks in at the old index, in order, so [a,b,c] with b replaced by [x,y]
     * becomes [a,x,y,c]; onChildAdded is not called for them.
     */
    public void replaceWithAll(Spark oldChild, List<Spark> newChildren) {
        int idx = children.indexOf(oldChild);
        if (idx != -1) {
            children.remove(idx);
            oldChild.setEffect(null);
            int n = newChildren.size();
            for (int i = 0 ; i < n ; i++) {
                Spark newChild = newChildren.get(i);
                newChild.setEffect(this);
                children.add(idx + i, newChild);
            }
        }
    }

    public int childCount() {
        return children.size();
    }

    public void onChildAdded(Spark child) {
        // default: do nothing
    }

    @Override
    public void update(Spark spark, long now, float dt) {
        SparkBehavior core = spark.getBehavior();
        if (core != null) {
            core.update(spark, now, dt);
        }
    }

    public void draw(SpriteBatch brush, ShapeRenderer el) {
        // do nothing for superclass
    }
}
