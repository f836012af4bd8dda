/*
 * A base modal dialog for game menus that forwards each chosen MenuAction to a MenuListener. A
 * showing flag is tracked through the show and hide overrides and read by isActive. Back or Escape
 * hides the dialog unless canBackDismiss returns false. A RETRY_LEVEL on a locked level opens the
 * shop's unlock view instead and keeps this dialog open until the unlock callback fires. An
 * optional fixed preferred size can be set, and the background is drawn at 85% of the dialog's
 * alpha.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.syverex.game.GameState;
import com.syverex.game.ui.MenuAction;
import com.syverex.game.ui.MenuListener;

public class GameDialog extends Dialog {
	protected MenuListener resultListener;
	protected final GameState game;

	protected float prefHeight = 0, prefWidth = 0;
	/**
	 * Set in show(Stage, Action) and hide(Action) before delegating to the superclass.
	 */
	protected boolean showing = false;
	
	public GameDialog(String title, Skin skin, String styleName, MenuListener resultListener, GameState game) {
		super(title, skin, styleName);
		this.resultListener = resultListener;
		this.game = game;
		setup();
	}
	
	public boolean isActive() {
		return showing;
	}
	
	private void setup() {
		setModal(true);
		setMovable(false);
		setResizable(false);
		
		// back or escape dismisses the dialog
		addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
					if (canBackDismiss())
						hide();
					// The key is consumed even when dismissal is refused, so Back/Escape never
					// reaches other listeners while this dialog has it.
					return true;
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Package-private hook; a subclass in this package returns false to make the dialog ignore
	 * Back/Escape.
	 */
	boolean canBackDismiss() {
		return true;
	}
	
	public void setPreferredSize(float width, float height) {
		// A value of zero or less falls back to the layout's computed size in
		// getPrefWidth/getPrefHeight.
		prefWidth = width; prefHeight = height;
	}
	
	@Override
	protected void result(Object object) {
		MenuAction action = (MenuAction)object;
		if (action == MenuAction.RETRY_LEVEL) {
			int levelNum = game.getLevelNumber();
			if (!game.getGameCore().isLevelUnlocked(levelNum)) {
				if (game.getGameCore().inventoryManager.shopDialog != null) {
					game.getGameCore().inventoryManager.shopDialog.showUnlock(getStage(), levelNum, false, new UnlockCallback() {
						@Override
						public void onUnlocked(int number) {
							resultListener.onMenuAction(MenuAction.RETRY_LEVEL);
							// Hides only after the level is unlocked and the retry has been
							// forwarded.
							hide();
						}
					});
				}
				// cancel() stops the Dialog from hiding after this result, so the dialog stays up
				// behind the unlock view, or simply stays open if there is no shop dialog.
				cancel();
			} else {
				resultListener.onMenuAction(action);
			}
		} else {
			resultListener.onMenuAction(action);
		}
	}
	
	@Override
	public Dialog show(Stage stage, Action action) {
		showing = true;
		return super.show(stage, action);
	}
	
	@Override
	public void hide(Action action) {
		showing = false;
		super.hide(action);
	}
	
	@Override
	public float getPrefWidth() {
		if (prefWidth > 0)
			return prefWidth;
		else
			return super.getPrefWidth();
	}
	
	@Override
	public float getPrefHeight() {
		if (prefHeight > 0)
			return prefHeight;
		else
			return super.getPrefHeight();
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		if (getBackground() != null) {
			Color color = getColor();
			// Only the background is dimmed: a dialog alpha of 1 draws the background at 0.85.
			batch.setColor(color.r, color.g, color.b, color.a * 0.85f);
			getBackground().draw(batch, x, y, getWidth(), getHeight());
		}
	}

}
