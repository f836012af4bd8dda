package com.syverex.game.ui;

import com.badlogic.gdx.math.Vector2;

public class LineSegment {

    private Vector2 scratch = new Vector2();

    public Vector2 start;
    public Vector2 end;

    // vector from start to end
    public Vector2 direction;

    // A cache placed in the constructor that is the squared length of the direction:
    public float lengthSquared;

    public LineSegment(Vector2 start, Vector2 end) {
        this.start = start;
        this.end = end;
        // direction and lengthSquared are computed once; start and end are kept by reference, so
        // changing them afterwards leaves both stale.
        this.direction = new Vector2(this.end).sub(this.start);
        this.lengthSquared = direction.x * direction.x + direction.y * direction.y;
    }

    public LineSegment(float startX, float startY, float endX, float endY) {
        this(new Vector2(startX, startY), new Vector2(endX, endY));
    }

    public void offsetAlong(float percentage, Vector2 output) {
        // take the direction vector, normalize it, then move up/down by a percentage
        // of the direction vector added to the start

        float magnitude = direction.len();

        output.set(direction).nor().scl(magnitude*percentage).add(start);
    }

    // returns the length of the line segment
    public float length() {
        return direction.len();
    }

    /**
     * Returns the shared scratch vector, which the next call overwrites; copy it to keep the
     * result.
     */
    public Vector2 offsetFromClosest(Vector2 reference) {

        // scratch holds the offset of the reference from start:
        scratch.set(reference).sub(start);

        // short-circuit on a zero-length segment
        if (lengthSquared == 0) {
            // Zero-length segment: the offset is measured from start.
            return scratch;
        }

        float nearest = scratch.dot(direction) / lengthSquared;
        // Fractions below 0 use start and fractions above 1 use end, so the offset is never
        // measured from a point beyond the segment.
        if (nearest < 0) {
            // start is closest
            return scratch;
        } else if (nearest > 1) {
            // end is closest
            scratch.x = reference.x - end.x;
            scratch.y = reference.y - end.y;
            return scratch;
        } else {
            // nearest is somewhere toward the middle, apply the ratio.
            scratch.x = reference.x - (start.x + direction.x * nearest);
            scratch.y = reference.y - (start.y + direction.y * nearest);
            return scratch;
        }
    }

    public boolean isLeftOf(Vector2 p) {
        // Sign of the 2D cross product of (end − start) and (p − start); points on the line give 0
        // and count as not left.
        float calc = (end.x - start.x) * (p.y - start.y) - (end.y - start.y) * (p.x - start.x);
        return calc > 0;
    }
}
