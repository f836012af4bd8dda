/*
 * Maps asset names to a variant for the screen size when that variant exists. The suffix is chosen
 * once, at construction, and inserted before the extension. The delegate is asked for that path
 * first and falls back to the plain name.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ResolutionFileResolver implements FileHandleResolver {

	private boolean forceSmall = false;
	private boolean forceBig = false;

    protected final FileHandleResolver delegate;
    protected final String suffix;

    public ResolutionFileResolver (FileHandleResolver delegate) {
        this.delegate = delegate;
        // The suffix is fixed here, so Gdx.graphics must already report the screen size, and later
        // resizes do not change it.
        suffix = getSuffix();
    }

    @Override
    public FileHandle resolve (String fileName) {
        FileHandle originalHandle = new FileHandle(fileName);
        FileHandle resolvedHandle = delegate.resolve(buildPath(originalHandle, suffix));
        if (resolvedHandle.exists()) return resolvedHandle;
        return delegate.resolve(fileName);
    }

    /** @return the original path with suffix appended to the end of the filename, before the ".". */
    protected String buildPath (FileHandle originalHandle, String suffix) {
        String parentString = "";
        FileHandle parent = originalHandle.parent();
        // When the path has no directory part, the parent's name is empty and no prefix is added.
        if (parent != null && !parent.name().equals("")) parentString = parent + "/";
        // For example, "ui/skin.json" with "-big" becomes "ui/skin-big.json".
        return parentString + originalHandle.nameWithoutExtension() + suffix + '.' + originalHandle.extension();
    }

    // picks the asset suffix from the larger screen dimension
    protected String getSuffix () {
    	String res = "";

        if (forceSmall){
        	res = "-small";
        } else if (forceBig){
        	res ="-big"; 
        } else {        	
	    	int width = Gdx.graphics.getWidth();
	    	int height = Gdx.graphics.getHeight();

	    	int resolution = width > height ? width : height; 
	        // The larger dimension decides, so 1280x720 gives 1280 and "-big", while 1024x600
	        // gives 1024 and "-small".
	        if (resolution <= 1100) {
	            res = "-small";
	        } else {
	            res = "-big";
	        }
        }
	        
        return res;
    }
}
