/*
 * Instant bonus that adds 15000 to the level timer through updateLevelTimer each time it
 * activates.
 */
package com.syverex.game.bonus;

import com.syverex.game.GameState;
import com.syverex.game.spark.SparkKind;

public class ExtraTimeBonus extends Bonus {

	public ExtraTimeBonus(GameState gameState) {
		super(gameState);
		labelText = "Extra Time!";
		labelColor.set(SparkKind.ADDTIME.color);
		duration = 0;
		instant = true;
	}

	@Override
	public void activate() {
		super.activate();
		game2.updateLevelTimer(15000);
	}

	@Override
	public void deactivate() {
		super.deactivate();
	}
}
