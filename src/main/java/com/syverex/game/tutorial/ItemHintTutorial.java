/*
 * Replays a generated swipe from a fixed start point to the centre of the shape layer, and shows
 * two timed captions about using items from the inventory. onStart rebuilds the inherited events
 * list only on the first start or when that centre has moved. draw starts the layout animation
 * once per start, after 1500 elapsed.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;

public class ItemHintTutorial extends ScriptedInput {

	private boolean hintShown;
	private boolean needsSetup = true;
	/**
	 * Holds the unclamped centre from the last rebuild. Its starting value (-1,-1), together with
	 * needsSetup, forces the first rebuild.
	 */
	private Vector2 lastPosition = new Vector2(-1,-1);
	
	public ItemHintTutorial(GameState target) {
		super(target);
	}

	@Override
	void onStart() {
		hintShown = false;
		Vector2 start = new Vector2(530f,950f);
		Vector2 end = new Vector2();
		target.shapeLayer.fillCenter(end);
		target.getGame().hudToWorld(end);
		// The comparison happens before clamping. A centre of (20,700) is stored as it is, and is
		// clamped to (50,700) only for the swipe.
		if (needsSetup || !end.equals(lastPosition)) {
			lastPosition.set(end);
			events.clear();
			// keep the swipe target inside the visible area
			if (end.x < 50f) {
				end.x = 50f;
			}
			else if (end.x > 1030f) {
				end.x = 1030f;
			}			
			if (end.y < 50f) {
				end.y = 50f;
			}
			else if (end.y > 1678f) {
				end.y = 1678f;
			}
			SwipeGenerator.generateSwipe(start, end, 500, 1000, events);
			events.add(new PointerEvent(2500, TouchAction.UP, 0, 0));
			endTime = 6000;
			needsSetup = false;
		}		
	}

	@Override
	public void draw(SpriteBatch batch, BitmapFont font) {
		String hint = "";
		if (elapsed > 0 && elapsed < 2500) {
			hint = "Tap items here at any time\nto use from your inventory.";
		}
		else if (elapsed > 3000 && elapsed < 5500) {
			hint = "If you run out, you can\ntrade firecrackers to get more\non the bonus screen!";			
		}
		// Fires once per start because onStart resets hintShown. The sum 500 + 1000 repeats the
		// two numbers passed to generateSwipe.
		if (elapsed > 500 + 1000 && !hintShown) {
			hintShown = true;
			target.shapeLayer.animateLayout();
		}
		if (!hint.isEmpty()) {
			batch.begin();
			font.setColor(Color.WHITE);
			font.draw(batch, hint, 540f, 900f, 0f, Align.center, false);
			batch.end();			
		}
	}

}
