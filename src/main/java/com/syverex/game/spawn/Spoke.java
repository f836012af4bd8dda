package com.syverex.game.spawn;

/** Angle and radial scale for one particle of a firework burst. */
class Spoke {
    float angle = 0;    // angle in degrees
    float scale = 1.0f; // multiplies the firework radius

    /**
     * Angle is converted to radians only at burst time; scale multiplies the radius.
     */
    public Spoke(float a, float s) {angle = a; scale = s;}
}
