/*
 * Completion hook; startTime is set at queueing, onLoaded runs after loading.
 */
package com.syverex.game;

public class AssetCallback {
    long startTime = -1;
    public void onLoaded() { }
}
