/*
 * Lets the tween engine read and write ColorMatcher's angle, scale and textOffsetY as single
 * floats. The ANGLE, SCALE and TEXT_OFFSET_Y codes select the field and are the same codes
 * ColorMatcher passes when it builds its tweens.
 */
package com.syverex.game;

import aurelienribon.tweenengine.TweenAccessor;

public class ColorMatcherAccessor implements TweenAccessor<ColorMatcher> {

	public static final int ANGLE = 2;
	public static final int SCALE = 1;
	public static final int TEXT_OFFSET_Y = 3;

	@Override
	public int getValues(ColorMatcher target, int tweenType, float[] returnValues) {
		// Each tween type carries one value, so 1 is returned. An unknown type fails the assertion
		// when assertions are enabled; otherwise it returns -1 with nothing written.
		int returnVal = 1;
		
		switch (tweenType) {
		case ANGLE:
			returnValues[0] = target.angle;
			break;
		case SCALE:
			returnValues[0] = target.scale;
			break;
		case TEXT_OFFSET_Y:
			returnValues[0] = target.textOffsetY;
			break;		
		default:
			assert false;
			returnVal = -1;
		}
		
		return returnVal;
	}

	@Override
	public void setValues(ColorMatcher target, int tweenType,
			float[] newValues) {
		switch (tweenType) {
		case ANGLE:
			target.angle = newValues[0];
			break;
		case SCALE:
			target.scale = newValues[0];
			break;
		case TEXT_OFFSET_Y:
			target.textOffsetY = newValues[0];
			break;
		default:
			assert false;
		}
	}

}
