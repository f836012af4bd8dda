/*
 * Builds a FlashingGroup with one newly created child per source, in list order. A null or empty
 * list falls back to blue, green and yellow colored sources. The given list is copied, so later
 * changes to it do not affect this source.
 */
package com.syverex.game.spark;

import java.util.ArrayList;
import java.util.List;

public class SparkGroupSource extends SparkSource {

    List<SparkSource> sources;
    float cycleTime;

    public SparkGroupSource(List<SparkSource> sources) {
        cycleTime = -1;
        this.sources = new ArrayList<>();
        if (sources == null || sources.size() == 0) {
            sources = new ArrayList<>();
            sources.add(new ColoredSparkSource(SparkColor.BLUE));
            sources.add(new ColoredSparkSource(SparkColor.GREEN));
            sources.add(new ColoredSparkSource(SparkColor.YELLOW));
        }
        this.sources.addAll(sources);
    }

    public SparkGroupSource() {
        this(null);
    }

    public SparkGroupSource setCycleTime(float seconds) {
        cycleTime = seconds;
        return this;
    }

    @Override
    public Spark create() {
        List<Spark> children = new ArrayList<>();
        for (int i = 0, c = sources.size(); i < c; i++) {
            children.add(sources.get(i).create());
        }
        FlashingGroup group = new FlashingGroup(game, game.screenBounds);
        group.setChildren(children);
        // A cycle time of 0 or less, including the default -1, leaves the group's own cycle time
        // in place.
        if (cycleTime > 0) {
            group.setCycleTime(cycleTime);
        }
        return group;
    }
}
