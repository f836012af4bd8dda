/*
 * Per-level progress record that starts locked, not triable, with every count at zero.
 */
package com.syverex.game;

public class GameLevelStatus {
	public boolean locked = true;
	public int score = 0;
	public int stars = 0;
	public int completions = 0;
	public boolean triable = false;

}
