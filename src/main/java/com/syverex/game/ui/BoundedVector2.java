/*
 * A libGDX Vector2 that can pull each coordinate back into a range in place, one axis at a time.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.math.Vector2;

public class BoundedVector2 extends Vector2 {

    public BoundedVector2() {
        super();
    }

    public BoundedVector2(float x, float y) {
        super(x,y);
    }

    // clamps x into [min, max]
    public void clampX(float min, float max) {
        // Only the first matching bound applies: x = 5 with [0, 3] becomes 3, and x = 2 stays as
        // it is.
        if (this.x < min) {
            this.x = min;
        } else if (this.x > max) {
            this.x = max;
        }
    }

    // clamps y into [min, max]
    public void clampY(float min, float max) {
        if (this.y < min) {
            this.y = min;
        } else if (this.y > max) {
            this.y = max;
        }
    }
}
