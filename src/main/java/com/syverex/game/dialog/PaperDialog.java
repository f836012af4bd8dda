/*
 * A dialog with the tiled paper background and a black frame drawn inside its edges.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PaperDialog extends Dialog {

	public PaperDialog(String title, Skin skin) {
		super(title, skin);
		
		setBackground(skin.getTiledDrawable("paper-485"));
	}
	
	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		// The paper is drawn first so the frame lines are drawn on top of it.
		super.drawBackground(batch, parentAlpha, x, y);
		
		final float thickness = 8;
		final float border = 16;

		Drawable line = getSkin().getDrawable("blank_black");
		final float totalWidth = getWidth();
		final float totalHeight = getHeight();
		// For a 400x300 dialog: inner size 368x268, horizontal bars at x 16–384, and the top bar
		// at y 276–284; the bars overlap at the corners.
		final float innerWidth = totalWidth - border * 2;
		final float innerHeight = totalHeight - border * 2;

		// bottom
		line.draw(batch, x + border, y + border, innerWidth, thickness);
		// top
		line.draw(batch, x + border, y + totalHeight - border - thickness, innerWidth, thickness);
		// left
		line.draw(batch, x + border, y + border, thickness, innerHeight);
		// right
		line.draw(batch, x + totalWidth - border - thickness, y + border, thickness, innerHeight);
	}

}
