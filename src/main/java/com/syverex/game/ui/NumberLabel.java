/*
 * Label showing an integer that can be tweened toward a new number. The field number holds the
 * target and value holds the number shown. setValue sets both, while setRoundedValue changes only
 * value, and NumberLabelAccessor calls it on each tween step.
 */
package com.syverex.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class NumberLabel extends Label {
    int number = 0;
    private int value = 0;

    public NumberLabel (CharSequence withText, Skin skin) {
        super(withText, skin);
    }

    public NumberLabel(final int initialNumber, Skin skin) {
        this(String.valueOf(initialNumber), skin);
        number = initialNumber;
        value = initialNumber;
    }

    public void setValue(int newValue) {
        number = newValue;
        value = number;
        setText(String.valueOf(number));
    }

    public int getValue() {
        return value;
    }

    /**
     * Math.round turns a tween step such as 41.6 into 42.
     */
    public void setRoundedValue(float newValue) {
        value = Math.round(newValue);
        setText(String.valueOf(value));
    }

    /**
     * Tweens type 1 to newValue over 1.4 seconds. The Back.INOUT ease overshoots past the target
     * before settling, and on completion setValue shows the exact number. The label changes only
     * as the manager is updated.
     */
    public void animateTo(int newValue, TweenManager manager) {
        number = newValue;
        Tween.to(this, 1, 1.4f).target(number)
                .ease(Back.INOUT)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        setValue(number);
                    }
                })
                .setCallbackTriggers(TweenCallback.COMPLETE).start(manager);
    }


}
