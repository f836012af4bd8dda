/*
 * Label drawn at 0.85 font scale, used for the level-end stats rows.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class ScoreLabel extends Label {
		
	public ScoreLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		this.setFontScale(0.85f);
	}

}
