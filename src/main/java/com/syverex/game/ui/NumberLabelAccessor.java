/*
 * Tween Engine accessor for the number a NumberLabel shows. Type 1 reads getValue and writes
 * through setRoundedValue, so in-between tween values show as whole numbers.
 */
package com.syverex.game.ui;

import aurelienribon.tweenengine.TweenAccessor;

public class NumberLabelAccessor implements TweenAccessor<NumberLabel> {

    @Override
    public int getValues(NumberLabel target, int tweenType, float[] returnValues) {
        int returnVal = -1;

        final int NUMBER = 1;

        switch (tweenType) {
            case NUMBER:
                returnValues[0] = target.getValue();
                returnVal = 1;
                break;
            // Other types fail the assertion when assertions are enabled, and otherwise return -1.
            default:
                assert false;
                break;
        }

        return returnVal;
    }

    @Override
    public void setValues(NumberLabel target, int tweenType, float[] newValues) {
        final int NUMBER = 1;

        switch (tweenType) {
            case NUMBER:
                target.setRoundedValue(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }
}
