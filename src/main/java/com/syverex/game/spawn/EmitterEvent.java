/*
 * Pairs a time value with a callback, plus a flag that records whether the callback has run.
 */
package com.syverex.game.spawn;

class EmitterEvent {
	public long time;
	public Callback callback;
	/**
	 * Set once the callback has run, so the event runs at most once.
	 */
	public boolean fired;

	public EmitterEvent(long time, Callback callback) {
		this.time = time;
		this.callback = callback;
		fired = false;
	}
}
