/*
 * Shows a pulsing spark that hides another spark until trySwap reveals it. update moves the tint
 * along a repeating rise and fall between two colors chosen by colorMode, then runs normal spark
 * updating. trySwap hands this spark's position, movement state and group membership to the inner
 * spark and exchanges the two in the game's shape list.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.behavior.SparkBehavior;
import com.syverex.game.spark.behavior.SparkGroup;
import com.syverex.game.spark.behavior.SparkMover;

public class PulseSpark extends Spark {
    long startTime = 0L;
    long period = 1000L;
    /**
     * Computed once from the default period: 750 of every 1000 ms are spent rising and 250
     * falling.
     */
    long riseTime = period * 3L / 4L;

    Color baseColor      = new Color(0.7529412f, 0.54901963f, 0.2509804f, 1f);
    Color highlightColor = new Color(0.85490197f, 0.7294118f, 0.54901963f, 1f);
    Color dimColor       = new Color(0.4509804f, 0.36078432f, 0.2f, 1f);
    Color pulseColor     = new Color(0.6f, 0.6f, 0.2f, 1f);

    Spark inner;

    /**
     * Same wiring as ChainedSparkSource.create, without the size and speed changes; the game comes
     * from the inner spark.
     */
    public static PulseSpark wrap(Spark inner) {
        GameState g = inner.game;
        SparkMover mover = new SparkMover(g);
        mover.setBounds(g.screenBounds);
        PulseSpark spark = new PulseSpark(g, g.screenBounds, inner);
        spark.setBehavior(mover);
        return spark;
    }

    public PulseSpark(GameState game, Rectangle bounds, Spark inner) {
        super(game, bounds);
        this.inner = inner;
        this.types.add(SparkColor.SURPRISE);
        this.collisionTypes.addAll(allTypes);
        if (colorMode==2) {
            this.tint.set(dimColor);
        } else {
            this.tint.set(baseColor);
        }
    }

    @Override
    public boolean trySwap() {
        inner.setPosition(this.getPosition());
        inner.resetEmitter();
        SparkBehavior revealedBehavior = inner.getBehavior();
        SparkBehavior oldBehavior = this.getBehavior();
        // copyFrom also calls setAngle, which on a SparkMover rebuilds the heading at its base
        // speed.
        if (revealedBehavior != null && oldBehavior != null) {
            revealedBehavior.copyFrom(oldBehavior);
        }
        // The group swaps its entry while this spark is still a member, and the inner spark keeps
        // the same list index.
        SparkGroup eff = this.getEffect();
        if (eff != null) {
            eff.onChildReplaced(this, inner);
        }
        game.removeShape(this);
        inner.setGroup(this.getGroup());
        game.addShape(inner);
        return true;
    }

    @Override
    public boolean update(long simMillis, float dt, SwipeTrail strokeSegmentsForRepel) {
        // A startTime of 0 marks an unstarted pulse, so the first frame only records the clock.
        if (startTime == 0L) {
            startTime = simMillis;
        } else {
            // Triangle wave: t=375 gives alpha 375/750=0.5 on the rise, and t=875 gives
            // (1000-875)/250=0.5 on the fall.
            long t = (simMillis - startTime) % period;
            float alpha;
            if (t < riseTime) {
                alpha = ((float)t) / ((float)riseTime);
            } else {
                alpha = ((float)(period - t)) / ((float)(period - riseTime));
            }
            if (colorMode==2) {
                this.tint.set(dimColor);
                this.tint.lerp(pulseColor, alpha);
            } else {
                this.tint.set(baseColor);
                this.tint.lerp(highlightColor, alpha);
            }
            this.emitter.setColor(this.tint);
        }
        return super.update(simMillis, dt, strokeSegmentsForRepel);
    }
}
