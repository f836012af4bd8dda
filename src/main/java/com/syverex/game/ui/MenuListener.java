/*
 * Callback that receives each MenuAction a menu reports.
 */
package com.syverex.game.ui;

public interface MenuListener {

    void onMenuAction(MenuAction action);
}
