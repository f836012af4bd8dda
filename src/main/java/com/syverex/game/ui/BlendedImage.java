package com.syverex.game.ui;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

// Image drawn with its own blend function (ONE_MINUS_DST_COLOR, ONE_MINUS_SRC_ALPHA);
// the batch's previous blend function is restored afterwards.
public class BlendedImage extends Image {

    public BlendedImage(TextureRegion region) {
        super(region);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {

        // Save these values before changing them and hand them back after drawing, so actors drawn
        // later get the batch state they had.
        int currentBlendSrc = batch.getBlendSrcFunc();
        int currentBlendDst = batch.getBlendDstFunc();

        batch.setBlendFunction(GL20.GL_ONE_MINUS_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // draw the image:
        super.draw(batch, parentAlpha);

        // restore the blend functions:
        batch.setBlendFunction(currentBlendSrc, currentBlendDst);
    }

}
