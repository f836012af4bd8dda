package com.syverex.game.spawn;

/**
 * Base class for emitter callbacks. run does nothing, so subclasses override it.
 */
public class Callback {
	public void run(FountainEmitter emitter) {
		// default implementation does nothing
	}
}
