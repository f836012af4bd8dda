package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameBoardViewport extends Viewport
{
    public GameBoardViewport(float width, float height, Camera camera)
    {
        super();

        setWorldSize(width, height);
        setCamera(camera);
    }

    // Fits the board into the given area with one uniform scale and centers it there.
    public void updateBounds(int screenWidth, int screenHeight, int areaX, int areaY, int areaWidth, int areaHeight, boolean centerCamera)
    {
        float scale;

        // Example: getWorldWidth() 100, getWorldHeight() 200, area 300 x 900; 3.0 > 2.0, so scale 3 gives 300 x 600. Zero
        // areaWidth gives infinity and scale 0.
        if (areaHeight / (float) areaWidth > getWorldHeight() / getWorldWidth())
            scale = areaWidth / getWorldWidth();
        else
            scale = areaHeight / getWorldHeight();

        int viewportWidth = Math.round(getWorldWidth() * scale);
        int viewportHeight = Math.round(getWorldHeight() * scale);
        // Integer division leaves any odd pixel on the far side.
        int viewportX = (areaWidth - viewportWidth) / 2 + areaX;
        int viewportY = (areaHeight - viewportHeight) / 2 + areaY;
        setScreenBounds(viewportX, viewportY, viewportWidth, viewportHeight);
        Gdx.app.log("GameBoardViewport", getScreenX() + ", " + getScreenY() + " - " + getScreenWidth() + " x " + getScreenHeight());
        apply(centerCamera);
    }
}
