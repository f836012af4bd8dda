/*
 * Shows the end-of-level summary: a result banner chosen from LevelResult, a stats grid of level,
 * points, required, captured and average values with up to three animated stars, and a button row.
 * The NEXT button appears only after success. The constructor builds every widget once and keeps
 * it in a field. showResult then rewrites text, styles, banner and button row for each level, so
 * it must be called before each showing. Presses report MENU, RETRY_LEVEL or NEXT_LEVEL through
 * setObject, and hide cancels the star animations so their delayed sounds stop.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.SoundEffect;
import com.syverex.game.SoundManager;
import com.syverex.game.ui.ButtonFeedbackListener;
import com.syverex.game.ui.MenuAction;
import com.syverex.game.ui.MenuListener;

import java.text.NumberFormat;

public class LevelEndDialog extends GameDialog {

	/**
	 * Width and height of every button and caption cell in the rebuilt button row.
	 */
	private final float buttonSize = 220;
	private final Image resultImage;
	/**
	 * Styles for the value column; pointsLabel switches between valueStyle and badValueStyle
	 * depending on whether the required score was reached.
	 */
	private final LabelStyle valueStyle;
	private final LabelStyle goodValueStyle;
	private final LabelStyle badValueStyle;

	private final Label levelLabel;
	private final Label pointsLabel;
	private final Label requiredLabel;
	private final Label capturedLabel;
	private final Label averageLabel;
	
	/**
	 * Each star slot stacks a full-star image over an empty one, so hiding the full image leaves
	 * the empty outline showing.
	 */
	private final Drawable starFullDrawable;
	private final Drawable starEmptyDrawable;
	private final Stack star1Stack;
	private final Stack star2Stack;
	private final Stack star3Stack;
	private final Image star1Image;
	private final Image star2Image;
	private final Image star3Image;
	/**
	 * Shared with the star animation runnables, which check it for null before playing a sound.
	 */
	SoundManager soundManager;
	private final ImageButton menuButton;
	private final ImageButton retryButton;
	private final ImageButton nextButton;
	private final Label menuLabel;
	private final Label retryLabel;
	private final Label nextLabel;

	public LevelEndDialog(GameState gameState, String title, Skin skin, final MenuListener menuListener) {
		super(title, skin, "dialog-end", menuListener, gameState);

		this.setPreferredSize(910, 1010);

		Table table = this.getContentTable();


		resultImage = new Image();
		table.add(resultImage).width(870).height(225).padTop(20);
		
		table.row();
		Table stats = new Table();
		// A left pad of 320 against a right pad of 80 shifts the two-column stats block to the
		// right.
		stats.pad(30, 320, 30, 80);
		
		valueStyle = skin.get("value", LabelStyle.class);
		goodValueStyle = skin.get("valueGood", LabelStyle.class);
		badValueStyle = skin.get("valueBad", LabelStyle.class);
		LabelStyle statsLabelStyle = skin.get("label", LabelStyle.class);
		levelLabel = new Label("Level", statsLabelStyle);
		// The level heading spans both columns of the name/value grid below it.
		stats.add(levelLabel).colspan(2).expand().center();

		ScoreLabel label1 = new ScoreLabel("Points", statsLabelStyle);
		pointsLabel = new ScoreLabel("0", valueStyle);
		stats.row();
		stats.add(label1).left();
		stats.add(pointsLabel).right();
		
		ScoreLabel label2 = new ScoreLabel("Required", statsLabelStyle);
		requiredLabel = new ScoreLabel("0", valueStyle);
		stats.row();
		stats.add(label2).left();
		stats.add(requiredLabel).right();
		
		ScoreLabel label3 = new ScoreLabel("Captured", statsLabelStyle);
		capturedLabel = new ScoreLabel("0", valueStyle);
		stats.row();
		stats.add(label3).left();
		stats.add(capturedLabel).right();
		
		ScoreLabel label4 = new ScoreLabel("Average", statsLabelStyle);
		averageLabel = new ScoreLabel("0", valueStyle);
		stats.row();
		stats.add(label4).left();
		stats.add(averageLabel).right();

		Table starTable = new Table();
		starFullDrawable = skin.getDrawable("star_full");
		starEmptyDrawable = skin.getDrawable("star_empty");

		star1Stack = new Stack();
		star1Stack.add(new Image(starEmptyDrawable));
		star2Stack = new Stack();
		star2Stack.add(new Image(starEmptyDrawable));
		star3Stack = new Stack();
		star3Stack.add(new Image(starEmptyDrawable));
		
		// Half of the 115-unit star cell, so scaling grows each full star from its centre instead
		// of its lower-left corner.
		float origin = 115f / 2f; 
		
		star1Image = new Image(starFullDrawable);
		star1Image.setOrigin(origin, origin);
		star1Stack.add(star1Image);
		
		star2Image = new Image(starFullDrawable);
		star2Image.setOrigin(origin, origin);
		star2Stack.add(star2Image);
		
		star3Image = new Image(starFullDrawable);
		star3Image.setOrigin(origin, origin);
		star3Stack.add(star3Image);

		// Cells are fixed at 115 by 115 to match the origin used for scaling.
		starTable.add(star1Stack).size(115, 115);
		starTable.add(star2Stack).size(115, 115);
		starTable.add(star3Stack).size(115, 115);

		
		stats.row();
		stats.add(starTable).colspan(2).expand();
		
		table.add(stats).expand().fill();
        table.padBottom(20);
		
		soundManager = gameState.getSoundManager();
		
		menuButton = new ImageButton(skin, "burst_menu");
		menuButton.addListener(new ButtonFeedbackListener(soundManager, false, menuButton));
		menuButton.getImageCell().width(128).height(128);
		
		retryButton = new ImageButton(skin, "burst_retry");
		retryButton.addListener(new ButtonFeedbackListener(soundManager, false, retryButton));
		retryButton.getImageCell().width(128).height(128);
		
		nextButton = new ImageButton(skin, "burst_next");
		nextButton.addListener(new ButtonFeedbackListener(soundManager, false, nextButton));
		nextButton.getImageCell().width(128).height(128);
		
		this.setObject(menuButton, MenuAction.MENU);
		this.setObject(retryButton, MenuAction.RETRY_LEVEL);
		this.setObject(nextButton, MenuAction.NEXT_LEVEL);

		menuLabel = new Label("MENU", skin, "buttonLabel");
		menuLabel.setAlignment(Align.center);
		menuLabel.setFontScale(0.8f);

		retryLabel = new Label("RETRY", skin, "buttonLabel");
		retryLabel.setAlignment(Align.center);
		retryLabel.setFontScale(0.8f);

		nextLabel = new Label("NEXT", skin, "buttonLabel");
		nextLabel.setAlignment(Align.center);
		nextLabel.setFontScale(0.8f);

		
		// Starts with the two-button layout; showResult rebuilds it for the actual outcome.
		this.updateButtons(false);
		
	}
	
	/**
	 * Rebuilds the button table from scratch; clearChildren drops the old cells, so repeated calls
	 * don't pile up rows. Row one holds the buttons and row two the captions in the same column
	 * order. The NEXT caption is added only when the NEXT button is, which keeps each caption
	 * under its own button.
	 */
	private void updateButtons(boolean canGoNext) {
		Table buttonTable = this.getButtonTable();
		buttonTable.clearChildren();
		
		buttonTable.row().spaceLeft(60).spaceRight(60);
		buttonTable.add(menuButton).width(buttonSize).height(buttonSize).fill();
		buttonTable.add(retryButton).width(buttonSize).height(buttonSize).fill();
		if (canGoNext) {
			buttonTable.add(nextButton).width(buttonSize).height(buttonSize).fill();
		}
		buttonTable.row().spaceLeft(60).spaceRight(60).padBottom(30);
		// Negative top padding pulls each caption up toward its button.
		buttonTable.add(menuLabel).width(buttonSize).padTop(-20);
		buttonTable.add(retryLabel).width(buttonSize).padTop(-20);
		if (canGoNext) {
			buttonTable.add(nextLabel).width(buttonSize).padTop(-20);
		}

	}

	/**
	 * Applies one level's outcome to the reused widgets. result picks the banner and whether NEXT
	 * is offered, and only SUCCEEDED offers it. stars sets how many full stars show: stars = 2
	 * shows and animates stars one and two, hides star three, and plays no fizz sound. Values
	 * above 3 act like 3, and values below 1 show none.
	 */
	public void showResult(LevelResult result, int level, int points, int required, int captured, int average,
			int stars) {

		switch(result) {
		case SUCCEEDED:
			resultImage.setDrawable(getSkin(), "end_success");
			this.updateButtons(true);
			break;
		case TIME_UP:
			resultImage.setDrawable(getSkin(), "end_timeup");
			this.updateButtons(false);
			break;
			
		case FAILED:
			resultImage.setDrawable(getSkin(), "end_failed");
			this.updateButtons(false);
			break;
		}
		

        // Integer formatting follows the default locale, so 12345 can appear with grouping, as
        // "12,345".
        NumberFormat nf = NumberFormat.getIntegerInstance();
		levelLabel.setText("Level " + Integer.toString(level));
		pointsLabel.setText(nf.format(points));
		requiredLabel.setText(nf.format(required));
		capturedLabel.setText(nf.format(captured));
		averageLabel.setText(nf.format(average));
		
		// The label is reused across levels, so valueStyle must be restored when the requirement
		// is met. For example, points 800 with required 1000 uses the bad style.
		if (points < required) {
			pointsLabel.setStyle(badValueStyle);
		} else {
			pointsLabel.setStyle(valueStyle);
		}

		// Delays of 0.5, 1.25 and 2 seconds make the stars pop in one after another; only the
		// third star asks for the fizz sound.
		if (stars >= 1) {
			star1Image.setVisible(true);
			this.animateStar(star1Image, 0.5f, false);
		} else {
			star1Image.setVisible(false);
		}
		if (stars >= 2) {
			star2Image.setVisible(true);
			this.animateStar(star2Image, 1.25f, false);
		} else {
			star2Image.setVisible(false);
		}
		if (stars >= 3) {
			star3Image.setVisible(true);
			this.animateStar(star3Image, 2f, true);
		} else {
			star3Image.setVisible(false);
		}

	}

	/**
	 * Snaps the actor to zero scale and waits delay seconds, then plays the bang sound. It grows
	 * back to full size over 0.5 s with a swing-out overshoot, then plays the fizz sound if
	 * fizzSound is set. The opening scaleTo(0, 0) resets a star left at full size by an earlier
	 * showing.
	 */
	private void animateStar(Actor image, float delay, final boolean fizzSound) {
		image.addAction(Actions.sequence(
				Actions.scaleTo(0, 0),
				Actions.delay(delay),
				Actions.run(new Runnable() {
					public void run() {
						if (soundManager != null) {
							soundManager.playSound(SoundEffect.STAR_BANG);
						}
					}
				}),
				Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut),
				Actions.run(new Runnable() {
					public void run() {
						if (soundManager != null && fizzSound) {
							soundManager.playSound(SoundEffect.STAR_FIZZ);
						}
					}
				})
		));
	}

	/**
	 * Clearing the actions first stops pending delays, so no star sound fires once hiding starts,
	 * and the next showResult starts the stars on a fresh sequence.
	 */
	@Override
	public void hide(Action action) {
		star1Image.clearActions();
		star2Image.clearActions();
		star3Image.clearActions();
		
		super.hide(action);
	}


	/**
	 * Back acts like the MENU button, then returns true.
	 */
	@Override
	boolean canBackDismiss() {
		this.result(MenuAction.MENU);
		return true;
	}

}
