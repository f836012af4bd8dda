/*
 * Builds the in-game pause dialog with MENU, RESTART and PLAY image buttons above their captions.
 * setObject maps each button to MENU, RETRY_LEVEL or RESUME as the dialog result. canBackDismiss
 * answers false and sets no result, so the choice comes from the buttons.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.SoundManager;
import com.syverex.game.ui.ButtonFeedbackListener;
import com.syverex.game.ui.MenuAction;
import com.syverex.game.ui.MenuListener;

public class PauseDialog extends GameDialog {

	public PauseDialog(GameState gameState, String title, Skin skin, MenuListener menuListener) {
		super(title, skin, "dialog-pause", menuListener, gameState);
		
		this.setPreferredSize(910, 1010);
		
		// Adds an empty text label to the content table, which otherwise holds nothing.
		text("");


		Table buttonTable = this.getButtonTable();
		buttonTable.setWidth(800);
		
		SoundManager sound = gameState.getSoundManager();
		
		ImageButton menuButton = new ImageButton(skin, "burst_menu");
		menuButton.addListener(new ButtonFeedbackListener(sound, false, menuButton));
		menuButton.getImageCell().width(128).height(128);
		
		ImageButton retryButton = new ImageButton(skin, "burst_retry");
		retryButton.addListener(new ButtonFeedbackListener(sound, false, retryButton));
		retryButton.getImageCell().width(128).height(128);
		
		ImageButton resumeButton = new ImageButton(skin, "burst_play");
		resumeButton.addListener(new ButtonFeedbackListener(sound, false, resumeButton));
		resumeButton.getImageCell().width(128).height(128);
		
		
		buttonTable.row().spaceLeft(60).spaceRight(60);
		buttonTable.add(menuButton).width(220).height(220).expand().fill();
		buttonTable.add(retryButton).width(220).height(220).expand().fill();
		// All three 220-unit cells expand, so they share the button table's width evenly.
		buttonTable.add(resumeButton).width(220).height(220).expand().fill();
		

		buttonTable.row().spaceLeft(60).spaceRight(60).padBottom(30);
		Label label1 = new Label("MENU", skin, "buttonLabel");
		label1.setAlignment(Align.center);
		label1.setFontScale(0.8f);
		// A negative top pad draws each caption up toward its button. Captions are added in button
		// order so each lines up under its own button.
		buttonTable.add(label1).width(220).padTop(-20);
		
		Label label2 = new Label("RESTART", skin, "buttonLabel");
		label2.setAlignment(Align.center);
		label2.setFontScale(0.8f);
		buttonTable.add(label2).width(220).padTop(-20);
		
		Label label3 = new Label("PLAY", skin, "buttonLabel");
		label3.setAlignment(Align.center);
		label3.setFontScale(0.8f);
		buttonTable.add(label3).width(220).padTop(-20);
		
		
		this.setObject(menuButton, MenuAction.MENU);
		// The RESTART button reports RETRY_LEVEL, the same action the level-end dialog uses for
		// RETRY.
		this.setObject(retryButton, MenuAction.RETRY_LEVEL);
		this.setObject(resumeButton, MenuAction.RESUME);
		
	}


	/**
	 * Returns false without setting a result, unlike the level dialogs, which report MENU on back.
	 */
	@Override
	boolean canBackDismiss() {
		return false;
	}

}
