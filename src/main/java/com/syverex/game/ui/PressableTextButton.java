/*
 * TextButton that can be switched on or off as a unit and draws its background 1.2 times larger
 * while pressed.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PressableTextButton extends TextButton {

    public PressableTextButton (String text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public void enable() {
        setDisabled(false);
        setTouchable(Touchable.enabled);
    }

    /**
     * Setting Touchable.disabled as well as the disabled flag stops the button from receiving
     * touch events at all.
     */
    public void disable() {
        setDisabled(true);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void drawBackground (Batch batch, float parentAlpha, float x, float y) {
        Drawable background = getBackground();
        if (background != null) {
            Color color = getColor();
            // The tint is the actor color, with its alpha multiplied by the parent alpha.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            if (this.isPressed()) {
                float w = getWidth();
                float h = getHeight();
                // The background is shifted by 10% of its width and height, so it grows evenly
                // about the center. For example, a 100 by 50 button draws 120 by 60 from x-10,
                // y-5.
                background.draw(batch, x - w*0.1f, y - h*0.1f, w*1.2f, h*1.2f);
            }
            else {
                background.draw(batch, x, y, getWidth(), getHeight());
            }
        }
    }

}
