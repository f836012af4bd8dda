/*
 * Actions that a menu reports to a MenuListener.
 */
package com.syverex.game.ui;

public enum MenuAction {
    RESUME,
    EXIT,
    MENU,
    START_OVER,
    NEXT_LEVEL,
    BEGIN_LEVEL,
    RETRY_LEVEL,

}
