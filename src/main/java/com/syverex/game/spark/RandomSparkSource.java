/*
 * Configures ExpandingRing sparks through chained setters and then builds them with child sparks
 * from other sources. create picks one color at random from the working list and attaches a
 * movement behavior matched to that color. It then calls the child sources to fill the ring and
 * applies the burst, grow and angle settings only when they were set.
 */
package com.syverex.game.spark;

import com.syverex.game.spark.behavior.ApproachBehavior;
import com.syverex.game.spark.behavior.FleeWanderBehavior;
import com.syverex.game.spark.behavior.SparkMover;

import java.util.ArrayList;
import java.util.List;

public class RandomSparkSource extends SparkSource {

    private List<SparkColor> colors;
    private List<SparkSource> sources;
    private int minCount;
    private int maxCount;
    private float burstTime;
    private float growTime;
    private float angle;
    private boolean angleSet;

    public RandomSparkSource() {
        super();
        // A working copy, so clear() in the setters never alters the shared PairSpark list.
        this.colors = new ArrayList<>(PairSpark.TRIPLE_COLORS);
        this.sources = new ArrayList<>();
        this.minCount = 0;
        this.maxCount = 0;
        // -1 means unset: create() applies burstTime only when >= 0 and growTime only when > 0.
        this.burstTime = -1f;
        this.growTime = -1f;
        this.angle = 0;
        this.angleSet = false;
    }

    public RandomSparkSource setColor(SparkColor c) {
        colors.clear();
        colors.add(c);
        return this;
    }

    public RandomSparkSource useQuadColors() {
        return setColors(PairSpark.QUAD_COLORS);
    }

    public RandomSparkSource setColors(List<SparkColor> cols) {
        colors.clear();
        colors.addAll(cols);
        return this;
    }

    /**
     * Adds the same source count times; when count is 2 or more, each entry gives one child per
     * ring.
     */
    public RandomSparkSource addCopies(int count, SparkSource inner) {
        for (int i = 0 ; i < count ; i++) {
            sources.add(inner);
        }
        return this;
    }

    /**
     * minCount and maxCount are single fields, so the last call wins, and create uses them only
     * when the list holds exactly one source.
     */
    public RandomSparkSource addRange(int min, int max, SparkSource inner) {
        minCount = min;
        maxCount = max;
        sources.add(inner);
        return this;
    }

    public RandomSparkSource setBurstTime(float t) {
        burstTime = t;
        return this;
    }

    public RandomSparkSource setGrowTime(float r) {
        growTime = r;
        return this;
    }

    public RandomSparkSource setAngle(float a) {
        angle = a;
        angleSet = true;
        return this;
    }

    @Override
    public Spark create() {
        // The color list must be non-empty, because Random.nextInt(0) throws
        // IllegalArgumentException.
        int index = random.nextInt(colors.size());
        SparkColor color = colors.get(index);
        SparkMover mover;
        if (color == SparkColor.YELLOW) {
            mover = new FleeWanderBehavior(game);
        } else if (color == SparkColor.PURPLE) {
            mover = new ApproachBehavior(game);
        } else {
            mover = new SparkMover(game);
        }
        mover.setBounds(game.screenBounds);
        ExpandingRing ring = new ExpandingRing(game, game.screenBounds);
        // With withoutTrail the mover is still built and sped up but is never attached to the
        // ring.
        if (!withoutTrail) {
            ring.setBehavior(mover);
        }
        ring.types.add(color);
        ring.collisionTypes.add(color);
        ring.tint.set(color.getColor());
        ring.emitter.setColor(color.getColor());
        if (multiplier > 0f) {
            mover.setSpeed(mover.getSpeed() * multiplier);
        }
        List<Spark> children = new ArrayList<>();
        int n = sources.size();
        // A lone source yields a random count: min 2 and max 4 give c=3, so count is 2, 3 or 4,
        // and without a valid range it yields one child. Zero or several sources yield one child
        // per entry.
        if (n == 1) {
            int count = 1;
            if (minCount > 0 && maxCount >= minCount) {
                int c = maxCount + 1 - minCount;
                count = minCount + random.nextInt(c);
            }
            for (int i = 0 ; i < count ; i++) {
                children.add( sources.get(0).create() );
            }
        } else {
            for (int i = 0 ; i < n ; i++) {
                children.add( sources.get(i).create() );
            }
        }
        ring.setChildren(children);
        if (burstTime >= 0f) ring.setBurstTime(burstTime);
        if (growTime > 0f) ring.setGrowTime(growTime);
        if (angleSet) ring.setAngle(angle);
        return ring;
    }

}
