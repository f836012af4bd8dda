/*
 * Bonus that sets the game state's finished flag while active and clears it when deactivated,
 * lasting the default 10000 ms.
 */
package com.syverex.game.bonus;

import com.syverex.game.GameState;

public class ShorterLoopBonus extends Bonus {

	public ShorterLoopBonus(GameState gameState) {
		super(gameState);
		labelText = "Shorter Loop!";
		labelColor.set(1,0,0,1);
	}

	@Override
	public void activate() {
		super.activate();
		game2.finished = true;
	}

	@Override
	public void deactivate() {
		super.deactivate();
		game2.finished = false;
	}

}
