/*
 * Enumerates four spawn pattern choices, NONE among them.
 */
package com.syverex.game;

public enum SpawnPattern {
	NONE,
	EDGES,
	TOP_TO_BOTTOM,
	TOP_TO_BOTTOM_DRIFT
}
