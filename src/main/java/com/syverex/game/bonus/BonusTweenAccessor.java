/*
 * Lets the tween engine animate a Bonus through three numbered channels. Type 1 moves position and
 * rotation together as three values, type 2 drives scale and type 3 drives sizeScale. getValues
 * reports how many values each type uses, and callers must use the same type numbers.
 */
package com.syverex.game.bonus;

import com.badlogic.gdx.math.Vector2;

import aurelienribon.tweenengine.TweenAccessor;

public class BonusTweenAccessor implements TweenAccessor<Bonus> {

	private Vector2 tmpPosition = new Vector2();
	
	@Override
	public int getValues(Bonus target, int tweenType, float[] returnValues) {
		int ret = 1;
		switch (tweenType) {
		    case 1: { // position and rotation
		    	Vector2 v = target.getPosition();
		    	ret = 3;
		    	returnValues[0] = v.x;
		    	returnValues[1] = v.y;
		    	returnValues[2] = target.getRotation();
		    }break;
			case 2:  { // scale
				returnValues[0] = target.scale;
			}break;
		    case 3:  { // size
		    	returnValues[0] = target.sizeScale;
		    }break;
			default:
				assert false;
				ret = -1;
		}
		return ret;
	}

	@Override
	public void setValues(Bonus target, int tweenType, float[] newValues) {
		switch (tweenType) {
		    case 1: {
		    	// tmpPosition is reused on every call; setPosition copies its components into the
		    	// bonus.
		    	tmpPosition.set(newValues[0], newValues[1]);
		    	target.setPosition(tmpPosition);
		    	target.setRotation(newValues[2]);
		    }break;
			case 2:  {
				target.scale = newValues[0];
			}break;
		    case 3: {
		    	target.sizeScale = newValues[0];
		    }break;
			default:
				assert false;
		}
	}

}
