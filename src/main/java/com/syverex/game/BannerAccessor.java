/*
 * Bridges BannerText to the tween engine for three tween types: SCALE (scale only), POSITION (x
 * and y) and SCALE_Y (scale plus y). getValues copies the animated fields into returnValues and
 * returns how many it wrote, and setValues writes the interpolated values back.
 */
package com.syverex.game;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

public class BannerAccessor implements TweenAccessor<BannerText> {

    public static final int SCALE = 2;
    public static final int POSITION = 1;
    public static final int SCALE_Y = 3;

    @Override
    public int getValues(BannerText target, int tweenType, float[] returnValues) {

        // Two values is the default count; SCALE lowers it to one, and an unknown type returns -1.
        int returnVal = 2;

        switch (tweenType) {
            case SCALE_Y:
                returnValues[0] = target.scale;
                returnValues[1] = target.position.y;
                break;
            case POSITION:
                returnValues[0] = target.position.x;
                returnValues[1] = target.position.y;
                break;
            case SCALE:
                returnValues[0] = target.scale;
                returnVal = 1;
                break;
            default:
                assert false;
                returnVal = -1;
        }
        return returnVal;
    }

    @Override
    public void setValues(BannerText targets, int tweenType, float[] newValues) {

        switch(tweenType) {
            case POSITION:
                // POSITION goes through moveTo, which copies into the existing position vector;
                // SCALE_Y writes y directly.
                targets.moveTo(new Vector2(newValues[0], newValues[1]));
                break;
            case SCALE_Y:
                targets.scale = newValues[0];
                targets.position.y = newValues[1];
                break;
            case SCALE:
                targets.scale = newValues[0];
                break;
            default:
                assert false;
        }
    }
}
