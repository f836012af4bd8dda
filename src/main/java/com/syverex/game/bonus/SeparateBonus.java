/*
 * Bonus that sets the game state's cancelled flag on activation and clears it on deactivation,
 * lasting the default 10000 ms.
 */
package com.syverex.game.bonus;

import com.syverex.game.GameState;
import com.syverex.game.spark.SparkKind;

public class SeparateBonus extends Bonus {

	public SeparateBonus(GameState gameState) {
		super(gameState);
		labelText = "Separate!";
		labelColor.set(SparkKind.SEPARATE.color);
	}

	@Override
	public void activate() {
		super.activate();
		game2.cancelled = true;
	}

	@Override
	public void deactivate() {
		super.deactivate();
		game2.cancelled = false;
	}

}
