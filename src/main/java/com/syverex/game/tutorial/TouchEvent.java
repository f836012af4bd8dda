/*
 * Base timed script event: update sends it once time is reached, and dispatch here does nothing.
 */
package com.syverex.game.tutorial;

import com.syverex.game.GameState;

public class TouchEvent {
    final long time;

    public TouchEvent(long time) {
        this.time = time;
    }

    public void dispatch(GameState game) {
    }
}
