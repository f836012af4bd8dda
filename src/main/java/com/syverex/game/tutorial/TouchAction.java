/*
 * Kinds of touch step; PointerEvent.dispatch maps each one to a GameState call.
 */
package com.syverex.game.tutorial;

enum TouchAction {
    DOWN,
    DRAGGED,
    UP,
}
