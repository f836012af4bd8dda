/*
 * Instant bonus that, when activated, triggers the colour matcher at a copy of the bonus's
 * position.
 */
package com.syverex.game.bonus;

import com.badlogic.gdx.graphics.Color;
import com.syverex.game.GameState;
import com.syverex.game.SoundEffect;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkKind;

public class ZapBonus extends Bonus {

	public ZapBonus(GameState gameState) {
		super(gameState);
		labelText = "Zap!!!";
		labelColor.set(SparkKind.ZAP.color);
		tint.set(1, 1, 1, 0.72f);
		sound = SoundEffect.ZAP;
		duration = 0;
		instant =  true;
	}

	@Override
	public Color getLabelColor() {
		// The label follows the matcher's current colour, falling back to white when there is
		// none.
		final SparkColor target = game2.colorMatcher.getCurrentColor();
		return target!=null ? target.getColor() : Color.WHITE;
	}
	
	@Override
	public boolean tryActivate() {
		// Checking the colour first means useItem is never called when there is no colour to
		// match, so no key is spent.
		return game2.colorMatcher.getCurrentColor()!=null && super.tryActivate();
	}

	@Override
	public void activate() {
		super.activate(); 
		game2.colorMatcher.trigger( getPosition() );
	}

	@Override
	public void deactivate() {
		super.deactivate();
	}

}
