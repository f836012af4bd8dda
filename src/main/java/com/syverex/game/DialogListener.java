package com.syverex.game;

/**
 * Base listener with empty callbacks; subclasses override the ones they need.
 */
public class DialogListener {
	public void onOpen() {}
	
	public void onResult(boolean positive) {}
	
	public void onClose() {}
}
