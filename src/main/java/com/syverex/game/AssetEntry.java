/*
 * Pairs an asset file name with the class it loads as.
 */
package com.syverex.game;

public class AssetEntry {
    public String fileName;
    public Class type;

    public AssetEntry(String filename, Class type) {
        this.fileName = filename;
        this.type = type;
    }
}
