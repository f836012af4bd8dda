/*
 * Lets the Tween Engine read and write one value of an Image: its rotation (type 1) or its scale
 * (type 2). getValues returns how many values it filled.
 */
package com.syverex.game.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageAccessor implements TweenAccessor<Image> {

    @Override
    public int getValues(Image target, int tweenType, float[] returnValues) {
        int returnVal;

        final int ROTATION = 1;
        final int SCALE_X = 2;

        switch(tweenType) {
            case ROTATION:
                returnValues[0] = target.getRotation();
                returnVal = 1;
                break;
            // Only scale X is read, but setValues passes the value to setScale, which sets both
            // axes. A type 2 tween therefore leaves the image uniformly scaled.
            case SCALE_X:
                returnValues[0] = target.getScaleX();
                returnVal = 1;
                break;
            // An unknown type fails the assertion when assertions are on. Otherwise it returns -1.
            default:
                assert false;
                returnVal = -1;
                break;
        }

        return returnVal;
    }

    @Override
    public void setValues(Image target, int tweenType, float[] newValues) {
        final int ROTATION = 1;
        final int SCALE_X = 2;

        switch(tweenType) {
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case SCALE_X:
                target.setScale(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }
}
