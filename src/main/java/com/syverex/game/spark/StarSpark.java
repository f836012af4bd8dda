/*
 * Red star spark with no particle emitter, spinning at a random rate in [-90, 90) degrees per
 * second that is set once at construction.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.render.SwipeTrail;

public class StarSpark extends Spark {
	
	private float spinSpeed = 0;

	public StarSpark(GameState game, Rectangle bounds) {
		super(game, bounds);
		loadRegion("spark_star");
		tint.set(1, 0, 0, 1);
		spinSpeed = (random.nextFloat() * 2f - 1f) * 90f;
	}
	
	@Override
	protected void createEmitter() {
		emitter = null;
	}

	@Override
	public boolean update(long frame, float delta, SwipeTrail trail) {
		rotation += spinSpeed * delta;
		return super.update(frame, delta, trail);
	}
}
