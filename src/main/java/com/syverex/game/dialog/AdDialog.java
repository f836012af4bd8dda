/*
 * A modal dialog for the wait around a rewarded ad, driven by the InventoryManager host.
 * showLoading turns it into a cancelable wait with the image animating and marks a reward as
 * pending. showNoAds shows an apology, hides the image and clears the pending flag. Pressing the
 * button cancels the ad through the host if a reward is still pending, then hides the dialog. The
 * animation runs on the host's TweenManager, so it only advances while that manager is being
 * updated.
 */
package com.syverex.game.dialog;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.InventoryManager;
import com.syverex.game.ui.PressableTextButton;

public class AdDialog extends Dialog {
	boolean rewardPending = false;
	
	final int imageWidth = 56;
	final int imageHeight = 101;
	
	Label messageLabel;
	Image firecrackerImage;
	Cell imageCell;
	PressableTextButton confirmButton;

	private InventoryManager adHost;
	
	Timeline rotationTween;
	
	public AdDialog(Skin skin, InventoryManager host) {
		super("", skin);
		adHost = host;
		
		setModal(true);
		setMovable(false);
		setResizable(false);
		
		setBackground(skin.getTiledDrawable("paper-485"));

		Table content = getContentTable();
		messageLabel = new Label("", skin);
		messageLabel.setAlignment(Align.center);
		content.add(messageLabel)
			.align(Align.center)
			.pad(50)
			;
		content.row();
		
		firecrackerImage = new Image(skin, "firecracker_big");
		// Centers the transform origin using integer division: 56/2 = 28 and 101/2 = 50.
		firecrackerImage.setOrigin(imageWidth / 2, imageHeight / 2);
		imageCell = content.add(firecrackerImage)
			.width(imageWidth)
			.height(imageHeight);

		Table buttons = getButtonTable();
		confirmButton = new PressableTextButton("OK", skin, "burst_big");
		// Registers Boolean.TRUE as this button's result object, so result() receives true when it
		// is clicked.
		setObject(confirmButton, true);
		buttons.add(confirmButton)
			.width(286)
			.height(131)
			.pad(50);
	}
	
	@Override
	protected void result(Object object) {
		if ((Boolean)object) {
			// Only a pending reward is cancelled; after showNoAds the flag is false and the button
			// just closes the dialog.
			if (rewardPending)
				adHost.cancelAd();
			
			hide();
		}
		else
			super.result(object);
	}
	
	public void showLoading() {
		messageLabel.setText("Thanks for watching an ad.\nJust a moment...");
		confirmButton.setText("Cancel");
		
		// The image and its cell are restored here because showNoAds may have hidden the image and
		// shrunk the cell to zero.
		firecrackerImage.setRotation(0f);
		firecrackerImage.setVisible(true);
		imageCell.width(imageWidth);
		imageCell.height(imageHeight);

		setSpinning(true);
		
		rewardPending = true;
	}
	
	public void showNoAds() {
		messageLabel.setText("Sorry, no ads are available right now.\nTry again later?");
		confirmButton.setText("OK");

		setSpinning(false);
		firecrackerImage.setVisible(false);
		// Shrinks the cell to zero so the hidden image leaves no empty gap in the layout.
		imageCell.width(0);
		imageCell.height(0);

		rewardPending = false;
	}
	
	public void setSpinning(boolean spin) {
		TweenManager manager = adHost.getTweenManager();
		if (spin) {
			// Kills existing tweens first so repeated calls don't stack several infinite timelines
			// on the same image.
			manager.killTarget(firecrackerImage);
			// Tween type 1 goes 0 → -180 (Back.IN, 0.5s) → -360 (Back.OUT, 0.5s) → 0, repeating
			// forever with a 0.3s delay between cycles.
			rotationTween = Timeline.createSequence()
				.push(Tween.set(firecrackerImage, 1).target(0f))
				.push(Tween.to(firecrackerImage, 1, 0.5f).target(-180f).ease(Back.IN))
				.push(Tween.to(firecrackerImage, 1, 0.5f).target(-360f).ease(Back.OUT))
				.push(Tween.set(firecrackerImage, 1).target(0f))
				.repeat(Tween.INFINITY, 0.3f)
				.start(manager);
		} else {
			manager.killTarget(firecrackerImage);
			firecrackerImage.setRotation(0f);
		}
	}
	
	@Override
	public void hide() {
		// The timeline repeats forever, so it must be killed before hiding or it keeps running on
		// the shared manager.
		setSpinning(false);
		super.hide();
	}
}
