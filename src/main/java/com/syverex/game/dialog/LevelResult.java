/*
 * Outcomes of a finished level; LevelEndDialog picks its banner from these.
 */
package com.syverex.game.dialog;

public enum LevelResult {
	
	SUCCEEDED,
	TIME_UP,
	FAILED

}
