/*
 * Lets the tween engine read and write TimerBar.progress as a single float under the PROGRESS
 * type, which TimerBar.start uses.
 */
package com.syverex.game;

import aurelienribon.tweenengine.TweenAccessor;

public class TimerBarAccessor implements TweenAccessor<TimerBar> {

	public static final int PROGRESS = 1;

	@Override
	public int getValues(TimerBar target, int tweenType, float[] returnValues) {
		// One value per tween. An unknown type fails the assertion when assertions are enabled;
		// otherwise it returns -1.
		int returnVal = 1;
		
		switch (tweenType) {
		case PROGRESS:
			returnValues[0] = target.progress;
			break;	
		default:
			assert false;
			returnVal = -1;
		}
		
		return returnVal;
	}

	@Override
	public void setValues(TimerBar target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case PROGRESS:
			target.progress = newValues[0];
			break;
		default:
			assert false;
		}
	}

}
