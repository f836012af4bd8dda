/*
 * Callback given the level number once the unlock dialog unlocks it.
 */
package com.syverex.game.dialog;

public abstract class UnlockCallback {

	public abstract void onUnlocked(int level);
	
}
