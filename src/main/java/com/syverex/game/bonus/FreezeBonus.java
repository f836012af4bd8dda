/*
 * Bonus that turns slow motion on when activated and off when deactivated, within the default
 * 10000 ms.
 */
package com.syverex.game.bonus;

import com.syverex.game.GameState;
import com.syverex.game.spark.SparkKind;

public class FreezeBonus extends Bonus {

	public FreezeBonus(GameState gameState) {
		super(gameState);
		labelText = "Freeze!";
		labelColor.set(SparkKind.FREEZE.color);
	}

	@Override
	public void activate() {
		super.activate();
		game2.setSlowMotion(true);
	}

	@Override
	public void deactivate() {
		super.deactivate();
		game2.setSlowMotion(false);
	}

	@Override
	public boolean update(long millisNow, float dt) {
		boolean down = super.update(millisNow, dt);
		if (!down && this.active) {
			if (!game2.hasOverlap()) {
				deactivate();
				down = true;
			}
		}
		return down;
	}
}
