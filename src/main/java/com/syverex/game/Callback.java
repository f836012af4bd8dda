package com.syverex.game;

/**
 * Subclasses override only onComplete. The default does nothing.
 */
public class Callback {
    public void onComplete() {
        // override if necessary
    }
}
