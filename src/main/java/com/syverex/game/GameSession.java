/*
 * Abstract session with a done flag, started with a listener or cancelled.
 */
package com.syverex.game;

public abstract class GameSession {
	public boolean done = false;
	
	public void complete() {
		done = true;
	}
	
	public boolean isComplete() {
		return done;
	}
	
	public abstract void begin(DialogListener listener);
	public abstract void cancel();
}
