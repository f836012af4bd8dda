/*
 * A tinted, spinning spark with no particle trail that scores as a trigger and holds a bonus as
 * its drop effect.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.ScoreChain;
import com.syverex.game.bonus.Bonus;
import com.syverex.game.render.SwipeTrail;

public class SpecialSpark extends Spark {
	private Bonus dropEffect;
	private boolean followsTarget = false;
	float angularSpeed = 0;

	protected Color drawColor = new Color();

	public SpecialSpark(GameState game, Rectangle bounds, String regionName, Color color) {
		super(game, bounds);
		loadRegion(regionName);
		this.tint.set(color);
		// The starting spin is random between -90 and 90 degrees per second; update applies it as
		// angularSpeed times delta.
		angularSpeed = (random.nextFloat() * 2 - 1) * 90;
	}

	@Override
	protected void createEmitter() {
		emitter = null;
	}

	@Override
	public void accept(ScoreChain scorer) {
		scorer.addTrigger(this);
	}

	public void setDropEffect(Bonus effect) {
		dropEffect = effect;
	}

	public Bonus getDropEffect() {
		return dropEffect;
	}

	@Override
	public boolean update(long gameTime, float delta, SwipeTrail trail) {
		if(followsTarget) {
			rotation = getVelocity().angle();
		} else {
			rotation += angularSpeed * delta;
		}
		return super.update(gameTime, delta, trail);
	}

	/**
	 * Multiplies channel by channel into a reused color: a tint of (1, 0.5, 0, 1) times (0.5, 0.5,
	 * 0.5, 1) draws as (0.5, 0.25, 0, 1).
	 */
	public void drawTinted(SpriteBatch batch, Color tint) {
		drawColor.set(this.tint);
		drawColor.mul(tint);
		super.draw(batch, drawColor);
	}
}
