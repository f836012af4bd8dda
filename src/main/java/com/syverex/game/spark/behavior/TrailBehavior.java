/*
 * Keeps a group's sparks strung out as a chain behind the first member and draws lines between
 * them. Each update gives a member a force from the other members, based on list order: direct
 * neighbours hold a spacing and those two to five places away repel. The head is updated at speed
 * 240. New members start on the previous last member, and draw joins consecutive members with
 * lines that thin as they stretch.
 */
package com.syverex.game.spark.behavior;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;
import com.syverex.game.ui.BoundedVector2;

public class TrailBehavior extends SparkGroup {
    
    Vector2 offset = new Vector2(0, 0);
    Vector2 lookAhead = new Vector2(0, 0);
    BoundedVector2 tmp = new BoundedVector2(0, 0);
    Vector2 segment = new Vector2();
    private final Color color = new Color(0.5f, 0.75f, 0.75f, 0.25f);
    
    public TrailBehavior(GameState g) {
        super(g);
    }
    
    @Override
    public void onChildAdded(Spark spark) {
        // The new spark is already in children, so the previous last member sits at count - 2. A
        // first member keeps its own position.
        int count = this.children.size();
        if(count > 1) {
            spark.setPosition(this.children.get(count - 2).getPosition());
        }
    }
    
    @Override
    public void update(Spark spark, long time, float dt) {
        SparkBehavior behavior = spark.getBehavior();
        if(behavior != null) {
            int index = this.children.indexOf(spark);
            if(index >= 0) {
                int count = this.children.size();
                lookAhead.set(0, 0);
                // While the game is cancelled or in slow motion no forces are summed, so the
                // behavior gets a zero force.
                if(!this.game.cancelled && !game.slowMotion) {
                    for(int i = 0; i < count; i++) {
                        int dist = index - i;
                        if(dist != 0) {
                            Spark other = this.children.get(i);
                            this.offset.set(other.getPosition()).sub(spark.getPosition());
                            dist = Math.abs(dist);
                            if(dist == 1) {
                                // direct neighbours are pulled towards a spacing of 100
                                float sep = this.offset.len();
                                this.offset.nor();
                                sep -= 100f;
                                if(sep < 0) {
                                    this.offset.scl(-1f);
                                }
                                sep *= sep;
                                
                                // The neighbour nearer the head (lower index) pulls three times
                                // harder than the one behind. Example: 150 apart gives (150 -
                                // 100)² × 1.5 = 3750, capped at 3000; 60 apart turns into a push
                                // of 40² × 1.5 = 2400.
                                float weight = index > i ? 1.5f : 0.5f;
                                this.offset.scl(sep * weight);
                                this.offset.limit(3000f);
                                lookAhead.add(this.offset);
                            } else if(dist <= 5) {
                                // nearby members push each other away
                                float gap = this.offset.len();
                                this.offset.nor();
                                // The push falls with distance: a gap of 20 gives 1500, and a gap
                                // of 10 gives 3000, which is capped at 2000.
                                this.offset.scl(30000f / gap).scl(-1f);
                                this.offset.limit(2000f);
                                lookAhead.add(this.offset);
                            }
                        }
                    }
                }
                behavior.setForce(lookAhead);
                
                // The head's own speed is saved and restored around the update, so it is only
                // overridden with 240 for this call.
                if(index == 0) {
                    float speed = behavior.getSpeed();
                    behavior.setSpeed(240f);
                    behavior.update(spark, time, dt);
                    behavior.setSpeed(speed);
                } else {
                    behavior.update(spark, time, dt);
                }
            }
        }
    }
    
    @Override
    public void draw(SpriteBatch sb, ShapeRenderer r) {
        int count = this.children.size();
        if(count >= 2) {
            r.setColor(this.color);
            Spark first = this.children.get(0);
            Vector2 prev = first.getPosition();
            // Starting at index 0 makes the first segment a zero-length one from the first spark
            // to itself.
            for(int i = 0; i < count; i++) {
                Vector2 next = this.children.get(i).getPosition();
                this.segment.set(next).sub(prev);
                float length = this.segment.len();
                // Width is 24 minus length / 20, floored at 4: a segment 100 long is 19 wide, and
                // anything 400 or longer is 4 wide.
                float width = 24f - length / 20f;
                if(width < 4f) {
                    width = 4f;
                }
                r.rectLine(prev, next, width);
                prev = next;
            }
        }
    }
}
