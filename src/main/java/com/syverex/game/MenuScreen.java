/*
 * Shows the main menu: a tinted, tiled paper fill across the whole window, a fixed 1080x1920
 * background, and three buttons that open level select, the bonus HUD or settings. Asset paths are
 * declared statically, and the constructor builds the cameras, stages and input routing.
 * markFinished reads those assets from game.assets by path, so it needs them loaded before it
 * builds the button table. Each frame, render draws the fill through the screen-sized UI viewport,
 * then the background and buttons through the fitted world viewport, then the UI stage on top.
 */
package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.syverex.game.ui.BlendedImage;
import com.syverex.game.ui.ButtonScaleListener;
import com.syverex.game.ui.ImagePair;

import java.util.ArrayList;

public class MenuScreen extends AssetScreen {

	/**
	 * Texture and skin that markFinished reads back from game.assets by the same paths.
	 */
	public static ArrayList<AssetEntry> assets;

	private Drawable background;

	private Skin skin;

	private TextureRegion backgroundRegion;

	final SyveRex game;

	/**
	 * The world stage uses a FitViewport over a fixed 1080x1920 area, keeping its aspect ratio;
	 * the UI stage uses a ScreenViewport whose units per pixel are chosen in resize.
	 */
	private OrthographicCamera worldCamera;
	private Viewport worldViewport;
	private Stage worldStage;

	private OrthographicCamera uiCamera;
	private ScreenViewport uiViewport;
	Stage uiStage;

	static {
		assets = new ArrayList<AssetEntry>();

		assets.add(new AssetEntry("start/paper_texture.png", Texture.class));
		assets.add(new AssetEntry("start/start.json", Skin.class));
	}

	@Override
	public ArrayList<AssetEntry> getAssets() {
		return assets;
	}

	public MenuScreen(SyveRex game) {
		this.game = game;

		worldCamera = new OrthographicCamera();
		worldViewport = new FitViewport(1080, 1920, worldCamera);
		worldStage = new Stage(worldViewport);

		uiCamera = new OrthographicCamera();
		uiViewport = new ScreenViewport(uiCamera);
		uiStage = new Stage(uiViewport);

		// uiStage gets events first, then worldStage. The key adapter comes last and returns
		// false, so it only sees key releases that neither stage reports as handled, and it never
		// consumes them.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(uiStage);
		multiplexer.addProcessor(worldStage);
		multiplexer.addProcessor(new InputAdapter() {
			@Override
			public boolean keyUp(int keycode) {
				// Escape or the back key quits the game.
				if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
					Gdx.app.exit();
				}
				return false;
			}
		});

		Gdx.input.setInputProcessor(multiplexer);
		// Without this, the Android back key would be handled by the system instead of reaching
		// the adapter above.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void markFinished() {
		// Tiles the paper texture; render stretches it over the whole UI viewport.
		background = new TiledDrawable(new TextureRegion(game.assets.get(
				"start/paper_texture.png", Texture.class)));

		skin = game.assets.get("start/start.json", Skin.class);

		backgroundRegion = skin.getAtlas().findRegion("background");

		Table table = new Table();

		worldStage.addActor(table);
		// Padding of 900 above and 375 below leaves the remaining height for the buttons, and each
		// row expands to share it.
		table.setFillParent(true);
		table.padTop(900);
		table.padBottom(375);

		Button button = new Button(skin);
		BlendedImage playImage = new BlendedImage(skin.getAtlas().findRegion(
				"button_big"));
		Label label = new Label("PLAY", skin);
		label.setAlignment(Align.center);
		label.setColor(1.0f, 1.0f, 1.0f, 0.90f);
		button.stack(playImage, label).width(618).height(234);
		button.setUserObject(new ImagePair(playImage));
		button.addListener(new ButtonScaleListener(game.soundManager, false,
				button) {
			@Override
			public void onDelayedClick(ImagePair pair) {
				game.openLevelSelect();
			}
		});

		table.add(button).expand();
		table.row();

		button = new Button(skin);
		playImage = new BlendedImage(skin.getAtlas().findRegion("button_small"));
		label = new Label("BONUS", skin);
		label.setFontScale(0.4f);
		label.setAlignment(Align.center);
		label.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		button.stack(playImage, label).width(473).height(180);
		button.setUserObject(new ImagePair(playImage));
		button.addListener(new ButtonScaleListener(game.soundManager, false,
				button) {
			@Override
			public void onDelayedClick(ImagePair pair) {
				// The HUD may be absent, in which case this button does nothing.
				if (game.inventoryManager.hud != null) {
					game.inventoryManager.hud.showWithBackground(uiStage, true);
				}
			}
		});

		table.add(button).expand();
		table.row();

		button = new Button(skin);
		playImage = new BlendedImage(skin.getAtlas().findRegion("button_small"));
		label = new Label("SETTINGS", skin);
		label.setFontScale(0.4f);
		label.setAlignment(Align.center);
		label.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		button.stack(playImage, label).width(473).height(180);
		button.setUserObject(new ImagePair(playImage));
		button.addListener(new ButtonScaleListener(game.soundManager, false,
				button) {
			@Override
			public void onDelayedClick(ImagePair pair) {
				game.openSettings();
			}
		});

		table.add(button).expand();
		// Called last, after the table is fully built.
		super.markFinished();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.20f, 0.20f, 0.20f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Clamp to a sensible range.
		game.tweenManager.update(delta > 0.05f ? 0.05f : delta);

		worldCamera.update();
		uiCamera.update();

		// The paper fill is drawn in UI coordinates, so it covers the full window, including any
		// area the FitViewport leaves outside 1080x1920.
		uiViewport.apply(true);
		game.batch.setProjectionMatrix(uiCamera.combined);

		float width = uiViewport.getWorldWidth();
		float height = uiViewport.getWorldHeight();

		game.batch.begin();
		game.batch.setColor(.60392156862745f, .14901960784313725f, 0.0f, 1.0f);
		background.draw(game.batch, 0, 0, width, height);
		game.batch.end();

		// Switching viewports changes the GL viewport, so the background region and world stage
		// are drawn only in the fitted area.
		worldViewport.apply(true);
		game.batch.setProjectionMatrix(worldCamera.combined);

		game.batch.begin();
		game.batch.setColor(Color.WHITE);
		game.batch.draw(backgroundRegion, 0, 0, 1080, 1920);
		game.batch.end();

		worldStage.act(delta);
		worldStage.draw();

		// Restores the UI viewport that worldViewport.apply replaced before the UI stage draws.
		uiViewport.apply(true);

		uiStage.act(delta);

		uiStage.draw();
	}

	@Override
	public void dispose() {
		worldStage.dispose();
		uiStage.dispose();
	}

	@Override
	public void resize(int width, int height) {
		worldViewport.update(width, height);

		// Taking the larger ratio makes the UI world at least 1080 wide and 1920 tall. For a
		// 1080x2400 window, hScale 0.8 and wScale 1.0 give 1.0 units per pixel and a 1080x2400 UI
		// world.
		float hScale = 1920 / (float) height;
		float wScale = 1080 / (float) width;

		uiViewport.setUnitsPerPixel(hScale > wScale ? hScale : wScale);
		uiViewport.update(width, height);

		// Re-centers the HUD only while it is shown.
		if (game.inventoryManager.hud != null) {
			if (game.inventoryManager.hud.isShown()) {
				game.inventoryManager.hud.centerOnStage();
			}
		}
	}

}
