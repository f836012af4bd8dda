/*
 * Appends to a TouchEvent list a scripted swipe that draws an arrow from startPos to endPos. The
 * arrow is built as a Polyline, then sampled at evenly spaced times 16 units apart, giving one
 * DOWN event followed by DRAGGED events.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.ui.LineSegment;

import java.util.List;

public class SwipeGenerator {
    static public void generateSwipe(Vector2 startPos, Vector2 endPos, long startTime,
                                     long duration, List<TouchEvent> eventList) {

        Vector2 delta = new Vector2(endPos).sub(startPos);
        LineSegment l = new LineSegment(startPos, endPos);
        float length = l.length();
        Vector2 cpPos = new Vector2();
        // The arrowhead's base lies 150 units back from endPos and the shaft stops 170 back, so
        // both fractions assume the line is longer than 170.
        l.offsetAlong((length - 150) / length, cpPos);
        Vector2 tailPos = new Vector2();
        l.offsetAlong((length - 150 - 20) / length, tailPos);
        // This is the unit perpendicular: controls 1 and 2 sit 100 either side of the head base,
        // and control 3 sits 10 off the shaft.
        Vector2 normal = new Vector2(-delta.y, delta.x).nor();
        Vector2 endControl1 = new Vector2(normal)
                .scl(100)
                .add(cpPos);
        Vector2 endControl2 = new Vector2(normal)
                .scl(-100)
                .add(cpPos);
        Vector2 endControl3 = new Vector2(normal)
                .scl(-10)
                .add(tailPos);

        // Arrow shape: the shaft up to the head, then around the head
        Polyline path = new Polyline();
        path.addSegment(new LineSegment(startPos, tailPos));
        path.addSegment(new LineSegment(tailPos, endControl1));
        path.addSegment(new LineSegment(endControl1, endPos));
        path.addSegment(new LineSegment(endPos, endControl2));
        path.addSegment(new LineSegment(endControl2, endControl3));

        float timeStep = 16;
        // For example, duration 480 gives a ratio of 16/480 ≈ 0.033, about 31 samples.
        float timeStepRatio = 1.0f / (duration / timeStep);
        boolean first = true;
        Vector2 pointerPos;

        for (float timeFraction = 0.0f; timeFraction <= 1.0f; timeFraction += timeStepRatio) {
            float interpFraction = timeFraction;
            TouchAction action;
            long eTime = startTime + (long) (duration * timeFraction);

            if (first) {
                action = TouchAction.DOWN;
                first = false;
            } else {
                // The last sample is forced to the path's end at endControl3, so float drift
                // cannot leave it short, but its time still uses the unrounded fraction.
                if (timeFraction + timeStepRatio > 1.0f) {
                    interpFraction = 1.0f;
                }

                action = TouchAction.DRAGGED;
            }

            pointerPos = path.pointAt(interpFraction);

            TouchEvent te = new PointerEvent(
                    eTime,
                    action,
                    (int) pointerPos.x,
                    (int) pointerPos.y);

            eventList.add(te);
        }
    }
}
