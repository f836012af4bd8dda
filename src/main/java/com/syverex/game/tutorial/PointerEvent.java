/*
 * Replays one recorded touch step: dispatch sends the stored coordinates to the GameState touch
 * method that matches the stored action, after widening the integer script coordinates to the
 * floats GameState takes.
 */
package com.syverex.game.tutorial;

import com.syverex.game.GameState;

class PointerEvent extends TouchEvent {
    final TouchAction action;
    final float x, y;

    public PointerEvent(long time, TouchAction action, int x, int y) {
        super(time);

        this.action = action;
        this.x = x;
        this.y = y;
    }

    @Override
    public void dispatch(GameState game) {
        switch (action) {
            case DOWN:
                game.touchDown(x, y, false);
                break;

            case DRAGGED:
                game.touchDragged(x, y, false);
                break;

            case UP:
                game.touchUp(x, y, false);
                break;
        }
    }
}
