/*
 * Bonus that sets the game state's hintShown flag while active and clears it on deactivation,
 * lasting the default 10000 ms.
 */
package com.syverex.game.bonus;

import com.syverex.game.GameState;

public class LongerLoopBonus extends Bonus {

	public LongerLoopBonus(GameState gameState) {
		super(gameState);
		labelText = "Longer Loop!";
		labelColor.set(1,1,1,1);
	}

	@Override
	public void activate() {
		super.activate();
		game2.hintShown = true;
	}

	@Override
	public void deactivate() {
		super.deactivate();
		game2.hintShown = false;
	}

}
