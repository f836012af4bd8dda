/*
 * Spark whose tint follows the color the game's color matcher reports, re-read just before each
 * draw so the spark changes as soon as the matcher does.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;

public class ColorTrackedSpark extends SpecialSpark {

    public ColorTrackedSpark(GameState game, Rectangle bounds, String textureName, Color color) {
        super(game, bounds, textureName, color);
    }

    /**
     * Falls back to Color.WHITE when the tracker has no target.
     */
    private void refreshColor() {
        SparkColor c = game.colorMatcher.getCurrentColor();
        if (c != null) {
            tint.set(c.getColor());
        } else {
            tint.set(Color.WHITE);
        }
    }

    /**
     * Both draw paths refresh first, so the drawn tint matches the matcher in the same frame.
     */
    @Override
    public void draw(SpriteBatch batch) {
        refreshColor();
        super.draw(batch);
    }

    @Override
    public void drawTinted(SpriteBatch batch, Color tint) {
        refreshColor();
        super.drawTinted(batch, tint);
    }
}
