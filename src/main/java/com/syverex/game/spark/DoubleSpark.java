/*
 * Large spinning spark drawn on layer 2 with a ring emitter; it doubles the score chain after the
 * base class has handled it.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.ScoreChain;
import com.syverex.game.particles.RingEmitter;
import com.syverex.game.render.SwipeTrail;

public class DoubleSpark extends Spark {

	private final float spinSpeed = 90;

	public DoubleSpark(GameState game, Rectangle bounds) {
		super(game, bounds);
		loadRegion("spark_double");
		size = 160;
		rotation = random.nextFloat() * 180;
		layer = 2;
	}

	@Override
	protected void createEmitter() {
		emitter = new RingEmitter();
	}

	@Override
	public void accept(ScoreChain chain) {
		super.accept(chain);
		chain.multiply(2);
	}

	@Override
	public boolean update(long frame, float delta, SwipeTrail trail) {
		// Turns at a constant 90 degrees per second in one direction, starting from a random angle
		// in [0, 180).
		rotation += spinSpeed * delta;
		return super.update(frame, delta, trail);
	}
}
