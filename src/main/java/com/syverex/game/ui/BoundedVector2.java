package com.syverex.game.ui;

import com.badlogic.gdx.math.Vector2;

public class BoundedVector2 extends Vector2 {

    public BoundedVector2() {
        super();
    }

    public BoundedVector2(float x, float y) {
        super(x,y);
    }

    // clamps field d into [min, max]
    public void clampX(float min, float max) {
        // Expects min <= max. NaN fails both comparisons and stays unchanged.
        if (this.d < min) {
            this.d = min;
        } else if (this.d > max) {
            this.d = max;
        }
    }

    // clamps field e into [min, max]
    public void clampY(float min, float max) {
        if (this.e < min) {
            this.e = min;
        } else if (this.e > max) {
            this.e = max;
        }
    }
}
