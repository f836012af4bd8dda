/*
 * Treats a chain of LineSegments as one path and maps a fraction of its total length to a point.
 * addSegment caches each length, so pointAt only sums them.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.ui.LineSegment;

import java.util.ArrayList;
import java.util.List;

class Polyline {
    Vector2 scratch;
    private List<LineSegment> segments;
    private List<Float> lengths;
    private float totalLength;

    Polyline() {
        this.segments = new ArrayList<LineSegment>();
        this.lengths = new ArrayList<Float>();
        this.totalLength = 0.0f;
        this.scratch = new Vector2();
    }

    void addSegment(LineSegment s) {
        this.segments.add(s);

        float segmentLength = s.length();
        this.lengths.add(segmentLength);
        this.totalLength += segmentLength;
    }

    /**
     * Returns the shared scratch vector, which the next call overwrites. Lengths 100 and 50 with
     * fraction 0.8 give mark 120, which lands 0.4 along the second segment. With no segments, or a
     * mark past the total, the result is (0, 0).
     */
    Vector2 pointAt(float fraction) {
        float mark = totalLength * fraction;
        int segmentCount = this.segments.size();
        float walkLength = 0.0f;

        for (int i=0 ; i<segmentCount ; ++i) {
            float segmentLength = this.lengths.get(i);

            if (mark <= walkLength + segmentLength) {
                this.segments.get(i).offsetAlong((mark - walkLength) / segmentLength, scratch);
                return scratch;
            } else {
                walkLength += segmentLength;
            }
        }

        scratch.set(0, 0);
        return scratch;
    }
}
