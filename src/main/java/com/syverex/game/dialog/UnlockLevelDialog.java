/*
 * Offers two ways to open a locked level, watching an ad or trading firecrackers, in a modal
 * dialog built once and reused. showUnlock records the level, the skipAhead wording and an
 * UnlockCallback. It then refreshes prices and button states and shows the dialog. Either
 * successful path calls the callback with the level and hides. hide clears level and callback, so
 * each opening must go through showUnlock. The Cancel button carries Boolean true, which result
 * uses to hide the dialog.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.syverex.game.AnalyticsEvent;
import com.syverex.game.Callback;
import com.syverex.game.InventoryManager;
import com.syverex.game.Item;
import com.syverex.game.ui.ButtonFeedbackListener;
import com.syverex.game.ui.PressableTextButton;

import java.util.HashMap;
import java.util.Map;

public class UnlockLevelDialog extends PaperDialog {

	/**
	 * Set by showUnlock and cleared by hide; while null, no one is told of an unlock.
	 */
	private UnlockCallback callback;
	 /**
	  * Level being offered; reset to -1 by hide.
	  */
	 int level = -1;
	 /**
	  * Chooses the skip-ahead or try-again title and message. It starts true so the constructor's
	  * refreshText has a value.
	  */
	 private boolean skipAhead = true;

	 InventoryManager profile;

	 final Image titleImage;
	 final Label messageLabel;
	 final PressableTextButton watchButton;
	 final Label tradeInfoLabel;

	 final PressableTextButton tradeButton;

	 
	public UnlockLevelDialog(Skin skin, InventoryManager profile) {
		super("", skin);

		this.profile = profile;
		
		
		this.setModal(true);
		this.setMovable(false);
		this.setResizable(false);
		


		Table table = this.getContentTable();
		table.pad(20);

		titleImage = new Image();
		titleImage.setScaling(Scaling.fit);
		table.add(titleImage).width(870).height(305);
		
		table.row();
		messageLabel = new Label("", skin);
		messageLabel.setAlignment(Align.center);
		messageLabel.setWrap(true);
		table.add(messageLabel).growX().padLeft(30).padRight(30).padBottom(50);
		
		table.row();
		Table innerTable = new Table();
		
		// One solid drawable backs every border container, drawing two outlined panels out of
		// 6-unit strips.
		Drawable background = skin.getDrawable("blank_black");


		//top border
		Container<Actor> topBorder = new Container<Actor>();
		topBorder.setBackground(background);
		// Each panel row has five columns (left border, icon, instructions, button, right border),
		// so horizontal borders span all five.
		innerTable.add(topBorder).height(6).expandX().fill().colspan(5);
		
		//top table
		innerTable.row();

		//left border
		Container<Actor> leftBorder = new Container<Actor>();
		leftBorder.setBackground(background);
		innerTable.add(leftBorder).width(6).growY();

		innerTable.add(new Image(skin, "watch")).width(150).height(150).padLeft(10).padRight(10);

		
		
		Table instructionTable = new Table();
		Label label1 = new Label("Try This Level Now", skin);
		label1.setAlignment(Align.center);
		label1.setWrap(true);
		instructionTable.add(label1).growX();
		
		instructionTable.row();
		Label label2 = new Label("Watch an ad.", skin);
		label2.setAlignment(Align.center);
		label2.setFontScale(0.8f);
		instructionTable.add(label2).growX();
		
		innerTable.add(instructionTable).growX().height(230);

		watchButton = new PressableTextButton("Watch", skin, "burst_small");
		watchButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// level and the callback are read when the ad completes, not at the click. They
				// hold whatever showUnlock last set, unless hide has reset them in between.
				profile.showAd(getStage(), new Callback() {
					
					@Override
					public void onComplete() {
						// Unlocks through the ad path before completeWatch tells the callback and
						// hides.
						profile.unlockLevelByAd(level);
						completeWatch();
					}
				});
			}
		});
		
		innerTable.add(watchButton).width(220).height(166).pad(10);

		//right border
		Container<Actor> rightBorder = new Container<Actor>();
		rightBorder.setBackground(background);
		innerTable.add(rightBorder).width(6).growY();

		innerTable.row();

		//top table bottom border
		Container<Actor> topLowerBorder5 = new Container<Actor>();
		topLowerBorder5.setBackground(background);
		innerTable.add(topLowerBorder5).height(6).expandX().fill().colspan(5);
		
		
		innerTable.row();
		
		//bottom table top border
		Container<Actor> topLowerBorder7 = new Container<Actor>();
		topLowerBorder7.setBackground(background);
		// The top pad of 20 separates the ad panel from the trade panel.
		innerTable.add(topLowerBorder7).height(6).expandX().fill().colspan(5).padTop(20);

		

		//bottom table
		innerTable.row();
		
		//left border
		Container<Actor> leftLowerBorder3 = new Container<Actor>();
		leftLowerBorder3.setBackground(background);
		innerTable.add(leftLowerBorder3).width(6).growY();

		innerTable.add(new Image(skin, "firecrackers-100")).width(150).height(150).padLeft(10).padRight(10);

		
		Table instructionTable2 = new Table();
		Label label3 = new Label("Try This Level Now", skin);
		label3.setAlignment(Align.center);
		label3.setWrap(true);
		instructionTable2.add(label3).growX();

		instructionTable2.row();
		tradeInfoLabel = new Label("", skin);
		tradeInfoLabel.setAlignment(Align.center);
		tradeInfoLabel.setWrap(true);
		tradeInfoLabel.setFontScale(0.8f);

		instructionTable2.add(tradeInfoLabel).growX();
		
		innerTable.add(instructionTable2).growX().height(230);

		
		tradeButton = new PressableTextButton("Trade", skin, "burst_small");
		tradeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// unlockLevel reports whether the trade worked. On false, the reason is only
				// logged and the dialog closes without calling the callback.
				if (profile.unlockLevel(level)) {
					completeTrade();
				} else {
					showTradeError("Unable to trade firecrackers.");
				}
			}
		});

		innerTable.add(tradeButton).width(220).height(166);

		
		//right border
		Container<Actor> lowerRightBorder4 = new Container<Actor>();
		lowerRightBorder4.setBackground(background);
		innerTable.add(lowerRightBorder4).width(6).growY();

		//bottom border
		innerTable.row();
		Container<Actor> bottomBorder = new Container<Actor>();
		bottomBorder.setBackground(background);
		innerTable.add(bottomBorder).height(6).expandX().fill().colspan(5);
		
		table.add(innerTable).growX().pad(10);
		
		Table buttonTable = this.getButtonTable();
		
		PressableTextButton cancelButton = new PressableTextButton("Cancel", skin, "burst_big");
		cancelButton.addListener(new ButtonFeedbackListener(profile.getSoundManager(), false, cancelButton));
		// Registers Boolean true as Cancel's result. result casts every result object to Boolean,
		// so any other object set here would fail the cast.
		this.setObject(cancelButton, true);
		buttonTable.add(cancelButton).width(286).height(131).pad(50);

		this.refreshText();
	}
	
	/**
	 * Hides when the result is true, then passes the object on to the base handler.
	 */
	@Override
	protected void result(Object object) {
		if (((Boolean)object).booleanValue()) {
			this.dismiss();
		}
		super.result(object);
	}
	
	/**
	 * Notifies the callback, if any, before hide clears it and resets level to -1.
	 */
	void completeTrade() {
		if (callback != null) {
			callback.onUnlocked(level);
		}
		this.hide();
	}
	
	/**
	 * Same finish as completeTrade, used after the ad has unlocked the level.
	 */
	void completeWatch() {
		if (callback != null) {
			callback.onUnlocked(level);
		}
		this.hide();
	}

	
	/**
	 * Logs the reason under the "DialogUnlockLevel" tag and closes without notifying the callback.
	 */
	void showTradeError(String reason) {
		Gdx.app.log("DialogUnlockLevel", "Unlock error: " + reason);

		this.hide();
	}
	
	void dismiss() {
		this.hide();
	}

	/**
	 * Reads the current firecracker count, next unlock price and ad availability, so it must run
	 * before each showing. For example, price 50 with 30 firecrackers gives "Trade 50
	 * firecrackers." and "(You only have 30)" on two lines and disables Trade. With 60 the text
	 * drops "only" and Trade is enabled. A price equal to the count counts as enough.
	 */
	void refreshText() {
		int points = profile.getQuantity(Item.FIRECRACKERS);
		int price = profile.getNextUnlockPrice();

		boolean insufficient = price > points;
		String insufficientText = insufficient ? "only " : "";
		
		tradeInfoLabel.setText("Trade " + price + " firecrackers.\n(You " + insufficientText + "have " + points + ")");
		
		if (insufficient) {
			tradeButton.disable();
		} else {
			tradeButton.enable();
		}
		
		if (profile.isAdAvailable()) {
			watchButton.enable();
		} else {
			watchButton.disable();
		}
		
		if (skipAhead) {
			titleImage.setDrawable(getSkin(), "title_skipahead");
			messageLabel.setText("You haven't made it this far yet, but you can still try this level. If you win, it will remain unlocked!");
		} else {
			titleImage.setDrawable(getSkin(), "title_tryagain");
			messageLabel.setText("You might not have won this time, but you can try again. Once you win, this level will remain unlocked!");
		}
		
	}
	
	/**
	 * When analytics is present, logs a view event with the level as a string parameter. It then
	 * stores callback, level and skipAhead before refreshText, so the texts and buttons match this
	 * request. Returns the result of the base show.
	 */
	public Dialog showUnlock(Stage stage, int level, boolean skipAhead, UnlockCallback callback) {
		
		if (profile.getAnalytics() != null) {
			Map<String, String> parameters = new HashMap<String,String>();
			parameters.put("level", String.valueOf(level));
			profile.getAnalytics().trackEventWithParams(AnalyticsEvent.VIEW_UNLOCK_DIALOG, parameters);
		}

		this.callback = callback;
		this.level = level;
		this.skipAhead = skipAhead;
		this.refreshText();
		
		return super.show(stage);
	}
	
	

	/**
	 * Resets callback and level so state from one showing does not carry into the next.
	 */
	@Override
	public void hide() {
		callback = null;
		level = -1;
		super.hide();
	}

}
