package com.syverex.game.bonus;

import com.syverex.game.GameState;
import com.syverex.game.SoundEffect;

public class FirecrackerBonus extends Bonus {

	public FirecrackerBonus(GameState gameState) {
		super(gameState);
		labelText = "Firecracker!";
		sound = SoundEffect.ACQUIRE_FIRECRACKER;
		duration = 0;
		instant = true;
	}
	
	/**
	 * Each activation calls countFirecracker once. Duration 0 ends the bonus right after.
	 */
	@Override
	public void activate() {
		super.activate();
		game2.countFirecracker();
	}

}
