/*
 * Shows the settings screen, where three checkboxes toggle sound effects, music and alternate
 * colors, and each click writes its preference and flushes it at once. The constructor builds a
 * camera shared by a fixed 1080x1920 viewport and a full-window viewport, plus a stage, and routes
 * back and escape keys to saveAndExit. markFinished must run before render, because render draws
 * the paper drawable and background region that markFinished pulls from the loaded assets. Leaving
 * through the DONE button or a back key sends one analytics event if any box was clicked, then
 * opens the start screen.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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
import java.util.HashMap;
import java.util.Map;

public class SettingsScreen extends AssetScreen {

	
	// settings screen background graphics
	private Skin skin;
	private Drawable paperBackground;
	private TextureRegion backgroundRegion;

	
	// paper-like background texture
	private static final String BG_IMAGE_NAME = "paper_texture.png";
	private static final String SKIN_NAME = "settings.json";
	
	/**
	 * Static, so every instance shares this list; these paths must match the keys that
	 * markFinished passes to game.assets.get.
	 */
	public static ArrayList<AssetEntry> assets = new ArrayList<AssetEntry>(); 
	static {
		assets.add( new AssetEntry( "start/" + BG_IMAGE_NAME, Texture.class));
		assets.add( new AssetEntry( "settings/" + SKIN_NAME, Skin.class));
	}

	@Override
	public ArrayList<AssetEntry> getAssets() { return assets; }
	
	final SyveRex game;

	private OrthographicCamera camera;
	private Viewport viewport;
	private ScreenViewport screenViewport;
	private Stage stage;
    
	/**
	 * Set by any checkbox click and never cleared here; it only decides whether saveAndExit sends
	 * analytics, since the preferences are already flushed on each click.
	 */
	boolean settingsChanged = false;
	
	public SettingsScreen( final SyveRex game) {

		// common setup
		this.game = game;
		camera = new OrthographicCamera();
        viewport = new FitViewport(1080.0f, 1920.0f, camera);
        screenViewport = new ScreenViewport( camera);
        
        // initialize stage and ui systems
        stage = new Stage( viewport);
	
		// allow Stage to handle input, but add our own handler for the back button
		InputMultiplexer imux = new InputMultiplexer();
		// The stage sees each event before the back-key handler, so a key-up the stage reports as
		// handled never reaches the handler.
		imux.addProcessor( stage);
		imux.addProcessor( new InputAdapter() {
			@Override
			public boolean keyUp( int keycode) {
				// check for escape (111) or back (4) key press
				if ( keycode == Keys.ESCAPE || keycode == Keys.BACK){
					saveAndExit();
				}
					
				// Returning false leaves the key unhandled, even after saveAndExit has run.
				return false;
			}});
		Gdx.input.setInputProcessor( imux);
		// catch the back key so that the back button will work
		Gdx.input.setCatchBackKey( true);	
	}
	
	/**
	 * when all assets are ready, use them to assemble UI screen actors
	 */
	@Override
	public void markFinished() {

		paperBackground = new 
		TiledDrawable( new TextureRegion(game.assets.get( "start/" + BG_IMAGE_NAME, Texture.class)));
		skin = game.assets.get( "settings/" + SKIN_NAME, Skin.class);
		
		backgroundRegion  = skin.getAtlas().findRegion( "background");
		
		// retrieve user pref settings and build the controls on the settings screen
		Table theTable = new Table();
		stage.addActor( theTable);
		theTable.setFillParent( true);
		theTable.padTop( 400.0f);
		theTable.padBottom( 170.0f);
		theTable.padLeft( 240.0f).padRight( 240.0f);   // inset to avoid rounding corners
		Label theHeading = new Label( "SETTINGS", skin);
		theTable.defaults().spaceBottom( 80);
		theTable.add( theHeading).spaceBottom( 120.0f);
		theTable.row();
		final CheckBox checkBox =  new CheckBox( "Sound Effects", skin);
		checkBox.getImageCell().size( 100.0f).padRight( 20.0f);
		// The key and its default of true match what SoundManager.playSoundAtVolume and
		// saveAndExit read, so a first run shows the box checked.
		checkBox.setChecked( game.preferences.getBoolean( "soundEffectsOn", true));
		checkBox.addListener( new ClickListener(){
			@Override
			public void clicked( InputEvent event, float x, float y) {
				super.clicked( event, x, y);
				
				game.preferences.putBoolean( "soundEffectsOn", checkBox.isChecked());
				game.preferences.flush();
				
				settingsChanged = true;
			}
		});
		theTable.add( checkBox).align( Align.left);
		theTable.row();
		final CheckBox musicBox =  new CheckBox( "Music", skin);
		musicBox.getImageCell().size( 100.0f).padRight( 20.0f);
		musicBox.setChecked( game.preferences.getBoolean( "musicOn", true));
		musicBox.addListener( new ClickListener(){
			@Override
			public void clicked( InputEvent event, float x, float y) {
				super.clicked( event, x, y);

				game.preferences.putBoolean( "musicOn", musicBox.isChecked());
				game.preferences.flush();
				
				// start the title track when Music was just turned on, otherwise stop the current track
				if ( musicBox.isChecked()){
					// The preference is written and flushed first, so the musicOn check inside
					// playMusic passes; if the title track is already playing, playMusic returns
					// without restarting it.
					game.soundManager.playMusic(  MusicTrack.TITLE);
				} else {
					// An immediate stop disposes the Music instance and clears the current track,
					// so turning music back on loads the title track again.
					game.soundManager.stopMusic( true);
				}
				
				settingsChanged = true;
			}
		});
		theTable.add( musicBox).align( Align.left);
		theTable.row();
		final CheckBox colorBox =  new CheckBox( "Alternate Colors", skin);
		colorBox.getImageCell().size( 100.0f).padRight( 20.0f);
		colorBox.setChecked( game.preferences.getBoolean( "altColors", false));
		colorBox.addListener( new ClickListener(){
			@Override
			public void clicked( InputEvent event, float x, float y) {
				super.clicked( event, x, y);

				game.preferences.putBoolean( "altColors", colorBox.isChecked());
				game.preferences.flush();
				
				settingsChanged = true;
			}
		});
		theTable.add( colorBox).align( Align.left);

		theTable.row();
		Button finishButton = new Button( skin);
		BlendedImage buttonImage = new BlendedImage( skin.getAtlas().findRegion( "button_small"));
		Label  telltaleLabel = new Label( "DONE", skin);
		telltaleLabel.setFontScale( 0.8f);
		telltaleLabel.setAlignment( Align.center);
		telltaleLabel.setColor( 0.0f, 0.0f, 0.0f, 1.0f);
		// The label is stacked over the button image in one 473 by 180 cell, in the 1080x1920
		// world units of the fitted viewport.
		finishButton.stack( buttonImage, telltaleLabel).width( 473.0f).height( 180.0f);
		finishButton.setUserObject( new ImagePair( buttonImage));
		finishButton.addListener( new ButtonScaleListener( game.soundManager, false, finishButton) {
	            @Override
	            public void onDelayedClick(ImagePair buttonImagePair) {
	            	saveAndExit();
	            }});
		theTable.add( finishButton).align( Align.bottom).expand();

		// Called only after the whole table is built, so the screen counts as finished only once
		// its UI exists.
		super.markFinished();
	}
	
	void saveAndExit() {
		
		// send analytics if preferences have been changed
		if ( settingsChanged && game.tracker != null) {
			Map<String,String> params = new HashMap<String,String>();
			params.put( "sound_effects", String.valueOf( game.preferences.getBoolean( "soundEffectsOn", true)));
			params.put( "music", String.valueOf( game.preferences.getBoolean( "musicOn", true)));
			// These two reads pass no default, so a key that was never written reports false;
			// debugUnlockAll is not set anywhere on this screen.
			params.put( "alternate_colors", String.valueOf( game.preferences.getBoolean( "altColors")));
			params.put( "debug_unlockall", String.valueOf( game.preferences.getBoolean( "debugUnlockAll")));
			game.tracker.trackEventWithParams( AnalyticsEvent.CHANGE_SETTINGS, params);
		}
		game.openStartScreen();	
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void resize( int width, int height) {
		// The fit viewport letterboxes the 1080x1920 layout, while the screen viewport covers the
		// whole window with a world height of 1920 units.
		viewport.update( width, height);
		// The ratio below is 1920 / height, for example 2.0 for a 960-pixel-high window. Float
		// division keeps fractional ratios such as 1.6 for 1200.
		// set to float ratio so must use float pixels per point ratio
		screenViewport.setUnitsPerPixel( 1920.0f / height);
		// For a 1080x960 window the units per pixel are 2.0, giving a 2160x1920 world for the
		// paper background.
		screenViewport.update( width,  height);
	}

	@Override
	public void render( float delta) {
	
		Gdx.gl.glClearColor( 0.2f, 0.2f, 0.2f, 1);
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		
		// Passing true centers the shared camera on this viewport's world, so drawing at 0,0
		// starts at the window's bottom-left corner.
		screenViewport.apply( true);
		game.batch.setProjectionMatrix( camera.combined);
		float vpWidth  = screenViewport.getWorldWidth();
		float vpHeight = screenViewport.getWorldHeight();
		game.batch.begin();
		// The color tints the tiled paper texture, with each channel scaled into 0 to 1, such as
		// 154/255 for red.
		game.batch.setColor( (float)154/255, (float)38/255, (float)0/255,1);
		paperBackground.draw(game.batch, 0, 0, vpWidth, vpHeight);
		game.batch.end();
		
		// re-activate camera with original viewport to draw background image
		viewport.apply( true);
		game.batch.setProjectionMatrix( camera.combined);

		game.batch.begin();
		game.batch.setColor( Color.WHITE);
		// Drawn at the full world size, so the background region fills exactly the letterboxed
		// area the stage lays out in.
		game.batch.draw( backgroundRegion, 0, 0, 1080.0f, 1920.0f);
		game.batch.end();
	
		// Acting before drawing lets actions and listeners update the actors this frame, before
		// the stage draws them.
		this.stage.act( delta);
		
		this.stage.draw();
	}
}
