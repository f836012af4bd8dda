/*
 * Builds the dialog shown before a level starts. Its content table holds a level heading above a
 * wrapped, smaller description, and its button table holds MENU and PLAY image buttons above their
 * captions. setObject ties each button to a result, so a press reports MenuAction.MENU or
 * MenuAction.BEGIN_LEVEL. setLevelInfo fills the two labels before the dialog is shown, and the
 * back key also reports MENU.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.SoundManager;
import com.syverex.game.ui.ButtonFeedbackListener;
import com.syverex.game.ui.MenuAction;
import com.syverex.game.ui.MenuListener;

public class LevelBeginDialog extends GameDialog {
	protected Label levelLabel;
	protected Label descriptionLabel;
	
	public LevelBeginDialog(GameState gameState, String title, Skin skin, MenuListener menuListener) {
		super(title, skin, "dialog-begin", menuListener, gameState);
		
		this.setPreferredSize(910, 1010);
		
	
		Table table = this.getContentTable();
		// The top pad of 330 leaves a tall band above the labels, and the 120-unit side pads
		// narrow the width the description can wrap within.
		table.pad(330, 120, 30, 120);
		
		levelLabel = new Label("", skin.get("label", LabelStyle.class));
		levelLabel.setAlignment(Align.center);
		table.add(levelLabel).fill();

		table.row();
		
		LabelStyle style = skin.get("label", LabelStyle.class);
		descriptionLabel = new Label("Description", style);
		descriptionLabel.setWrap(true);
		descriptionLabel.setAlignment(Align.center);
		descriptionLabel.setFontScale(0.75f);
		// expand().fill() lets the description take the height left under the heading, and setWrap
		// needs this bounded cell width to break lines.
		table.add(descriptionLabel).expand().fill();
	
		SoundManager sound = gameState.getSoundManager();
		
		Table buttonTable = this.getButtonTable();
		buttonTable.setWidth(800);
		
		ImageButton menuButton = new ImageButton(skin, "burst_menu");
		menuButton.addListener(new ButtonFeedbackListener(sound, false, menuButton));
		menuButton.getImageCell().width(128).height(128);
		
		ImageButton playButton = new ImageButton(skin, "burst_play");
		playButton.addListener(new ButtonFeedbackListener(sound, true, playButton));
		playButton.getImageCell().width(128).height(128);
		
		// Row one holds the two 220-unit button cells, and the side spacing keeps them apart
		// horizontally.
		buttonTable.row().spaceLeft(60).spaceRight(60);
		buttonTable.add(menuButton).width(220).height(220).expand().fill();
		buttonTable.add(playButton).width(220).height(220).expand().fill();
		
		buttonTable.row().spaceLeft(60).spaceRight(60).padBottom(20);
		Label label1 = new Label("MENU", skin, "buttonLabel");
		label1.setAlignment(Align.center);
		label1.setFontScale(0.8f);
		// A top pad of -35 pulls each caption up into the bottom of the 220-unit button cell above
		// it, close to the 128-unit image.
		buttonTable.add(label1).width(220).padTop(-35);
		
		Label label2 = new Label("PLAY", skin, "buttonLabel");
		label2.setAlignment(Align.center);
		label2.setFontScale(0.8f);
		buttonTable.add(label2).width(220).padTop(-35);
		
		this.setObject(menuButton, MenuAction.MENU);
		this.setObject(playButton, MenuAction.BEGIN_LEVEL);
		
	}
	
	/**
	 * Changes only label text: level 7 shows "Level 7". Call it before showing, or the dialog
	 * keeps an empty heading and the placeholder "Description".
	 */
	public void setLevelInfo(int level, String description) {
		levelLabel.setText("Level " + level);	
		descriptionLabel.setText(description);
	}


	/**
	 * Back reports the same MENU result as the menu button, then returns true.
	 */
	@Override
	boolean canBackDismiss() {
		this.result(MenuAction.MENU);
		return true;
	}
}
