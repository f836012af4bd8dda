/*
 * Extends the libGDX AssetManager with completion callbacks for each list. loadAssetsWithCallback
 * queues every entry of a list and files one callback under the list's last file name. Each update
 * call then fires and removes the callbacks whose file has loaded. loadAssets wraps this with a
 * callback that only logs the elapsed time, and areAssetsLoaded and isScreenLoaded report whether
 * a whole list is ready.
 */
package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SparkyAssetManager extends AssetManager {
    /**
     * Keyed by file name, so two lists that end in the same file keep only the later callback.
     */
    private HashMap<String,AssetCallback> pendingCallbacks;

    public SparkyAssetManager(FileHandleResolver fileHandleResolver) {
        super(fileHandleResolver);
        pendingCallbacks = new HashMap<String,AssetCallback>();
    }

    public void loadAssets(List<AssetEntry> list, final String screenName) {
        loadAssetsWithCallback(list, new AssetCallback() {
            @Override
            public void onLoaded() {
                Gdx.app.log("SparkyAssetManager", "Loaded assets for " + screenName  + " in " + (System.currentTimeMillis() - startTime) + " ms");
            }
        });
    }

    public void loadAssetsWithCallback(List<AssetEntry> list, AssetCallback callback) {
        // Holds the last entry after the loop; it stays null for a null or empty list, and then no
        // callback is stored.
        AssetEntry e = null;

        if(list != null) {
            int size = list.size();
            for(int i = 0; i < size; i++) {
                e = list.get(i);
                load(e.fileName, e.type);
            }

            // The callback is keyed by the last queued asset
            if(e != null) {
                String filename = e.fileName;

                // A null callback is still stored, and update later removes it without running
                // anything.
                if(callback != null) {
                    callback.startTime = System.currentTimeMillis();
                }

                pendingCallbacks.put(filename, callback);
            }
        }
    }

    public boolean isScreenLoaded(AssetScreen screen) {
        return areAssetsLoaded(screen.getAssets());
    }

    /**
     * A null or empty list counts as loaded; otherwise the first entry not yet loaded ends the
     * scan with false.
     */
    public boolean areAssetsLoaded(List<AssetEntry> list) {
        boolean ret = true;

        if(list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                AssetEntry e = list.get(i);

                if (!isLoaded(e.fileName)) {
                    ret = false;
                    break;
                }
            }
        }

        return ret;
    }

    @Override
    public synchronized boolean update() {
        // Loading advances first, so a file finished in this step fires its callback in the same
        // call.
        boolean result = super.update();

        for(Iterator<String> it = pendingCallbacks.keySet().iterator(); it.hasNext();) {
            String filename = it.next();

            if(isLoaded(filename)) {
                AssetCallback callback = pendingCallbacks.get(filename);

                if(callback != null) {
                    callback.onLoaded();
                }

                // Removing through the iterator keeps the iteration valid and makes each callback
                // run once.
                it.remove();
            }
        }

        return result;
    }
}
