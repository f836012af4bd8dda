/*
 * Sprite used as a button through touch calls made by its owner. A touch down inside its bounds
 * presses it, and a drag outside clears the press. A touch up inside while pressed and enabled
 * calls the empty onClick hook. The sprite is drawn only while enabled, at scale 1.2 while
 * pressed.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TouchSprite extends Sprite {

    private boolean pressed = false;
    private boolean enabled = false;

    public TouchSprite(TextureRegion region) {
        super(region);
    }

    public void deactivate() {
        enabled = false;
        pressed = false;
    }

    public void activate() {
        enabled = true;
    }

    /**
     * The bounding rectangle includes the current scale, so the 1.2 press scale also enlarges the
     * hit area.
     */
    private boolean isHit(float x, float y) {
        return getBoundingRectangle().contains(x, y);
    }

    public void onTouchDown(float x, float y) {
        if (isHit(x,y)) {
            pressed = true;
        }
    }

    public void onTouchDragged(float x, float y) {
        if (!isHit(x,y)) {
            pressed = false;
        }
    }

    public void onTouchUp(float x, float y) {
        if (pressed) {
            if (isHit(x,y) && enabled) {
                onClick();
            }
        }
        pressed = false;
    }

    public void onClick() {

    }

    @Override
    public void draw(Batch batch) {
        if (enabled) {
            if (pressed) {
                setScale(1.2f);
            } else {
                setScale(1.0f);
            }
            super.draw(batch);
        }
    }
}
