package com.syverex.game;

import com.badlogic.gdx.ScreenAdapter;

import java.util.ArrayList;

/*
 * Screen that can list the assets it needs. The game waits until all of
 * them are loaded before it shows the screen.
 */
public class AssetScreen extends ScreenAdapter {
    private boolean finished = false;

    /**
     * Null means nothing to wait for, so the screen is shown on the next frame.
     */
    public ArrayList<AssetEntry> getAssets() {
        return null;
    }

    public void markFinished() {
        finished = true;
    }
}
