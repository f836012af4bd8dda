/*
 * Lets the Universal Tween Engine animate a SoundManager's music volume as a single value under
 * tween type 1, the only type handled.
 */
package com.syverex.game.ui;

import aurelienribon.tweenengine.TweenAccessor;
import com.syverex.game.SoundManager;

public class GameTweenAccessor implements TweenAccessor<SoundManager> {
    @Override
    public int getValues(SoundManager target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1: returnValues[0] = target.getMusicVolume(); return 1;
            // An unknown tween type trips the assertion when assertions are enabled, and otherwise
            // returns -1 as the value count.
            default: assert false; return -1;
        }
    }

    @Override
    public void setValues(SoundManager target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1: target.setMusicVolume(newValues[0]); break;
            default: assert false; break;
        }
    }
}
