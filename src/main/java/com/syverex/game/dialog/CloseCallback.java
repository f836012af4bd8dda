package com.syverex.game.dialog;

/**
 * This call back is called when a dialog is hidden.
 */
public class CloseCallback {

    /**
     * Called when the dialog is closed.
     */
    public void onClose() {
    }

}
