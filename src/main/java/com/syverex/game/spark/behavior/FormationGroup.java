/*
 * Holds a group of sparks on a ring around a leader and draws links from the leader to the
 * members. In circular mode the first child leads; otherwise a separate fallback spark leads and
 * every child is kept on the ring. update is called per member: it adds a ring-spacing pull and
 * repulsion from the other members, and for the first child it also steers the leader. Removing a
 * circular leader hands the role to the fallback and turns circular mode off.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;

public class FormationGroup extends SparkGroup {

    private boolean circular;
    private Vector2 tmp = new Vector2();
    private Vector2 forceSum = new Vector2();
    Vector2 lineDelta = new Vector2();

    private final Color lineColor = new Color(0.75f, 0.75f, 0.5f, 0.25f);

    Spark leader;
    /**
     * Leads until a child takes over in circular mode, and leads again after a circular leader is
     * removed.
     */
    Spark fallback = new SingleColorSource(SparkColor.BLUE).create();

    public FormationGroup(GameState game) {
        super(game);
        leader = fallback;
    }

    public void setCircular(boolean c) {
        this.circular = c;
    }

    @Override
    public void addChild(Spark child) {
        super.addChild(child);
        // super.addChild has already run onChildAdded, so on the first circular add the fallback
        // is moved onto the child before the child becomes leader.
        if (circular) {
            if (children.size()==1) {
                leader = child;
            }
        }
    }

    @Override
    public void removeChild(Spark child) {
        super.removeChild(child);
        if (circular) {
            if (leader == child) {
                fallback.setPosition(child.getPosition());
                leader = fallback;
                this.circular = false;
            }
        }
    }

    @Override
    public void onChildReplaced(Spark oldChild, Spark newChild) {
        super.onChildReplaced(oldChild, newChild);
        if (circular && leader == oldChild) {
            leader = newChild;
        }
    }

    /**
     * A later child starts on the leader's spot and is spread out by the repulsion in update; the
     * first child instead pulls the current leader onto itself.
     */
    @Override
    public void onChildAdded(Spark child) {
        if (children.size() > 1) {
            child.setPosition(leader.getPosition());
        } else {
            leader.setPosition(child.getPosition());
        }
    }

    @Override
    public void update(Spark spark, long now, float dt) {
        SparkBehavior core = spark.getBehavior();
        if (core == null) return;

        float PAIR_RADIUS = 120f;
        float PAIR_FORCE = 3000f;
        float PAIR_WIDTH = 20f;

        int idx = children.indexOf(spark);
        if (idx < 0) return;

        int n = children.size();

        int start = circular ? 1 : 0;
        double paramSize = circular ? (n-1) : n;
        // The ring radius grows with member count: non-circular n=5 gives 5*120/(2π)≈95.5, while
        // circular mode is raised to at least 120, so 5 children give 120 instead of 76.4.
        double totalTurns = paramSize * PAIR_RADIUS / (2f * Math.PI);
        if (circular && totalTurns < PAIR_RADIUS) totalTurns = PAIR_RADIUS;

        if (idx == 0) {
            // Calculate force on leader
            forceSum.set(0f,0f);
            if (circular && (game.cancelled || game.slowMotion)) {
                // wander freely
            } else {
                for (int i = start; i < n; i++) {
                    Spark child = children.get(i);
                    tmp.set(child.getPosition()).sub(leader.getPosition());
                    float distF = tmp.len() - (float) totalTurns;
                    tmp.nor(); // direction
                    // Members inside the ring exert no pull; one 80 beyond it with n=5 adds
                    // 80*80*20/5=25600, and the sum is capped at 3000.
                    if (!(distF < 0f)) {
                        float mag = distF * distF * PAIR_WIDTH / n;
                        tmp.scl(mag);
                        forceSum.add(tmp);
                    }
                }
            }
            // In circular mode the leader is this child and moves by its own behavior; otherwise
            // the fallback's behavior moves it.
            SparkBehavior sb = circular ? core : leader.getBehavior();
            forceSum.limit(PAIR_FORCE);
            sb.setForce(forceSum);
            sb.update(leader, now, dt);
            sb.setPosition(position);
            if (circular) return; // don't touch the others
        }

        Vector2 ref = leader.getPosition();

        forceSum.set(0f, 0f);
        if (game.cancelled || game.slowMotion) {
        } else {

            // Flipping inside the ring turns the pull into an outward push; 80 off gives
            // 80*80*5=32000, limited to 3000.
            tmp.set(ref).sub(spark.getPosition());
            float distF = tmp.len() - (float) totalTurns;
            tmp.nor();
            if (distF < 0) tmp.scl(-1f);
            float mag = distF * distF * PAIR_WIDTH / 4f;
            tmp.scl(mag);
            tmp.limit(PAIR_FORCE);
            forceSum.add(tmp);


            for (int i = start; i < n; i++) {
                if (idx - i == 0) continue;
                Spark child = children.get(i);
                tmp.set(child.getPosition()).sub(spark.getPosition());
                float dist = tmp.len2();
                // Inverse-square repulsion: members 100 apart push with 10000000/10000=1000,
                // capped at 5000.
                float mult = (dist == 0f) ? 5000f : 10000000f / dist;
                tmp.nor().scl(mult).scl(-1f);
                tmp.limit(5000f);
                forceSum.add(tmp);
            }
        }

        // Apply spacing force
        core.setForce(forceSum);
        core.update(spark, now, dt);
    }


    @Override
    public void draw(SpriteBatch brush, ShapeRenderer el) {

        int n = children.size();
        if (n >= 2) {
            el.setColor(lineColor);

            int start = circular ? 1 : 0;
            Vector2 lv = leader.getPosition();
            for (int i = start; i < n; i++) {
                Vector2 c = children.get(i).getPosition();
                lineDelta.set(c).sub(lv);
                // Links thin with distance: a member 200 away gives 24-10=14, and from 400 on the
                // width stays at 4.
                float width = 24f - lineDelta.len() / 20f;
                if (width < 4f) width = 4f;
                el.rectLine(lv, c, width);
            }
        }
    }

}
