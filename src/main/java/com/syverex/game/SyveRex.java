/*
 * Runs the game's lifecycle: create builds the shared renderers, the managers and the saved level
 * progress, queues asset lists, then requests the start screen. Screen changes are deferred: the
 * open methods and startLevel only store a pending screen and music track, and render swaps it in
 * once that screen's assets report loaded, then disposes the previous one. Level progress is a map
 * from the strings "1" to "120" to GameLevelStatus, stored in preferences as JSON. The tracker,
 * session and musicController fields are null-checked at each use.
 */
package com.syverex.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SerializationException;
import com.syverex.game.bonus.Bonus;
import com.syverex.game.bonus.BonusTweenAccessor;
import com.syverex.game.particles.AlphaShapeRenderer;
import com.syverex.game.particles.ParticleSystem;
import com.syverex.game.particles.ParticleShader;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.render.TrailShader;
import com.syverex.game.spark.Spark;
import com.syverex.game.ui.GameTweenAccessor;
import com.syverex.game.ui.ImageAccessor;
import com.syverex.game.ui.NumberLabel;
import com.syverex.game.ui.NumberLabelAccessor;
import com.syverex.game.ui.ResolutionFileResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SyveRex extends Game {
	public MusicController musicController;
	public SpriteBatch batch;
	public ShapeRenderer shapeRenderer;
	public ParticleShader particleShader;
	public AlphaShapeRenderer particleRenderer;
	public BitmapFont font;
	public Json json = new Json();
	public Preferences preferences;
	public SoundManager soundManager;
	public TweenManager tweenManager;
	public Mesh quadMesh;
	public TrailShader trailShader;
	
	public HashMap<String,GameLevelStatus> levelProgress;
	public InventoryManager inventoryManager;
	public PurchaseManager purchaseManager;
	/**
	 * Only setEventTracker assigns this, so it must be set before create for the user id to be
	 * sent; while null, every tracking call in this class is skipped.
	 */
	EventTracker tracker;
	GameSession session;
	
	public SparkyAssetManager assets;
	
	@Override
	public void create() {
		// Suppresses all Gdx.app.log output, so the timing and status logs in this class print
		// nothing at this level.
		Gdx.app.setLogLevel(Application.LOG_NONE);
		
		// Accessors must be registered before any Tween targets these classes.
		Tween.registerAccessor(Bonus.class, new BonusTweenAccessor());
		Tween.registerAccessor(BannerText.class, new BannerAccessor());
		Tween.registerAccessor(SoundManager.class, new GameTweenAccessor());
		Tween.registerAccessor(NumberLabel.class, new NumberLabelAccessor());
		Tween.registerAccessor(Image.class, new ImageAccessor());
		Tween.registerAccessor(ColorMatcher.class, new ColorMatcherAccessor());
		Tween.registerAccessor(TimerBar.class, new TimerBarAccessor());
		
		tweenManager = new TweenManager();

        long start = System.currentTimeMillis();
        purchaseManager = new PurchaseManager(this);
        long end = System.currentTimeMillis();
        Gdx.app.log("Sparky", "Purchase manager load time: " + (end - start) + " ms");
		
		preferences = Gdx.app.getPreferences("com.syverex.game.preferences");
		// Forces the debug unlock flag off on each launch, before any unlock check reads it.
		preferences.putBoolean("debugUnlockAll", false);

		inventoryManager = new InventoryManager(this);
		
		ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver());
        assets = new SparkyAssetManager(resolver);
        // Queues the asset lists of several screens now; render later waits on whichever list the
        // pending screen reports.
        assets.loadAssets(MenuScreen.assets, "StartupScreen");
        assets.loadAssets(LevelSelectScreen.assetList, "LevelSelectScreen");
        // initDialogs needs the inventory assets, so it runs from this callback, which fires
        // inside a later render's assets.update call.
        assets.loadAssetsWithCallback(InventoryManager.assetDescriptors, new AssetCallback() {
            @Override
            public void onLoaded() {
                Gdx.app.log("SparkyAssetManager", "Loaded assets for InventoryManager in " + (System.currentTimeMillis() - startTime) + " ms");
                inventoryManager.initDialogs();
            }
        });
        assets.loadAssets(SettingsScreen.assets, "SettingsScreen");
        assets.loadAssets(GameScreen.assets, "GameScreen");

	      start = System.currentTimeMillis();
        soundManager = new SoundManager(this);
        end = System.currentTimeMillis();
        Gdx.app.log("Sparky", "Sound load time: " + (end - start) + " ms");
		
		// An empty string means no saved progress; a parse error or a null result also falls back
		// to fresh progress below.
		String dataString = preferences.getString("progress", "");
		
		if(dataString.isEmpty()) {
			Gdx.app.log("Sparky", "No existing progress found.");
			levelProgress = null;
		} else {
			HashMap<String, GameLevelStatus> loadedData;
			try {
				loadedData = json.fromJson(HashMap.class, GameLevelStatus.class, dataString);
			} catch(SerializationException e) {
				loadedData = null;
			}
			
			if(loadedData == null) {
				Gdx.app.log("Sparky", "Unable to parse existing progress.");
				levelProgress = null;
			} else {
				Gdx.app.log("Sparky", "Loaded progress from preferences.");
				levelProgress = loadedData;
			}
		}

		if(levelProgress == null) {
			createNewProgress();
		}
		
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		
		quadMesh = SwipeTrail.createMesh();
		trailShader = SwipeTrail.createShader();
		
		font = new BitmapFont(Gdx.files.internal("fonts/AveriaSansLibre-Regular-60.fnt"), Gdx.files.internal("fonts/AveriaSansLibre-Regular-60.png"), false);
		
		// The id is generated once, stored and flushed at once, so later launches reuse it.
		if(tracker != null) {
			String uid = preferences.getString("uid", "");
			
			if(uid.isEmpty()) {
				uid = UUID.randomUUID().toString();
				preferences.putString("uid", uid);
				preferences.flush();
			}
			
			tracker.setUserId(uid);
		}
		
		if(session != null) {
			session.cancel();
		}
		
		// Only sets the pending screen; the menu appears in the first render where its assets are
		// loaded.
		openStartScreen();
	}
	
	/**
	 * Replaces any existing map with 120 fresh entries keyed "1" to "120"; only level 1 has locked
	 * cleared, and the rest keep the GameLevelStatus defaults. Nothing is saved until the next
	 * saveProgress.
	 */
	public void createNewProgress() {
		Gdx.app.log("Sparky", "Creating new progress.");
		
		levelProgress = new HashMap<String, GameLevelStatus>();
		
		for(int i = 1; i <= 120; i++) {
			GameLevelStatus status = new GameLevelStatus();
			
			if(i == 1)
				status.locked = false;
			
			levelProgress.put(Integer.toString(i), status);
		}
	}
	
	/**
	 * Creates a missing entry on demand for any level up to 120, so callers get an object held in
	 * the map; above 120 it returns null. Only the upper bound is checked, so zero or a negative
	 * level also gets an entry.
	 */
	public GameLevelStatus getLevelStatus(int level) {
		GameLevelStatus status = levelProgress.get(Integer.toString(level));
			
		if(status == null) {
			if(level <= 120) {
				status = new GameLevelStatus();
				levelProgress.put(Integer.toString(level), status);
			} else {
				return null;
			}
		}
		
		return status;
	}
	
	/**
	 * Passed to the first level select opened through openLevelSelect, then cleared for the rest
	 * of the run.
	 */
	private boolean showTutorial = true;
	/**
	 * Cache for getHighestUnlockedLevel: values of 0 or below mean not yet computed, and
	 * recordLevelCompletion raises it directly.
	 */
	private int highestUnlocked = -1;
	
	/**
	 * The debug flag bypasses progress; otherwise a missing entry counts as locked, and a triable
	 * but locked level returns false here.
	 */
	public boolean isLevelUnlocked(int level) {
		if(preferences.getBoolean("debugUnlockAll", false)) {
			return true;
		}
		
		GameLevelStatus status = levelProgress.get(Integer.toString(level));
		
		return (status != null && !status.locked);
	}
	
	public int getHighestUnlockedLevel() {
		if(preferences.getBoolean("debugUnlockAll", false)) {
			return 120;
		}
		
		if(highestUnlocked > 0) {
			return highestUnlocked;
		}
		
		int ret = 0;
		
		// Scans all 120 levels and keeps the last one that is unlocked or triable, not the first
		// gap: with 1 to 3 unlocked, 4 locked and 5 triable, the result is 5.
		for(int level = 1; level <= 120; level++) {
			GameLevelStatus status = levelProgress.get(Integer.toString(level));
			
			ret = (status != null && (!status.locked || status.triable) ? level : ret);
		}
		
		// A result of 0 is not cached, so the scan repeats until some level qualifies.
		highestUnlocked = ret;
		
		return highestUnlocked;
	}
	
	/**
	 * Returns 120 whether or not the debug flag is set.
	 */
	public int getMaxLevel() {
		if(preferences.getBoolean("debugUnlockAll", false)) {
		}
		
		return 120;
	}
	
	public void startLevel(int level) {
		Gdx.app.log("Sparky", "Request to start level " + level);
		
		// Music stops here because the pending track below is null, and render starts no track in
		// that case.
		soundManager.stopMusic(false);
		
		if(tracker != null) {
			Map<String,String> params = new HashMap<String,String>();
			params.put("level", Integer.toString(level));
			tracker.trackEventWithParams(AnalyticsEvent.VIEW_LEVEL, params);
		}
		
		// Colour mode 2 for the alternate colour setting, 1 otherwise, set globally before the
		// level screen is built.
		Spark.colorMode = (preferences.getBoolean("altColors", false) ? 2 : 1);
		ParticleSystem.INSTANCE.clear();
		setPendingScreen(new GameScreen(this, level), null);
	}
	
	public void openLevelSelect() {
		LevelSelectScreen screen = new LevelSelectScreen(this);
		// The tutorial flag is true only for the first level select opened this way in a run.
		screen.reloadPage(showTutorial);
		
		showTutorial = false;
		
		showLevelSelect(screen);
	}
	
	public void advanceFromLevel(int fromLevel) {
		// Past the last level the full level select opens instead of the stage-complete view:
		// finishing 120 gives 121 > 120.
		if(fromLevel + 1 > getMaxLevel()) {
			openFullLevelSelect();
		} else {
			LevelSelectScreen screen = new LevelSelectScreen(this);
			screen.onStageComplete(fromLevel, fromLevel + 1);
			showLevelSelect(screen);
		}
	}
	
	public void openFullLevelSelect() {
		LevelSelectScreen screen = new LevelSelectScreen(this);
		screen.onReturn();
		showLevelSelect(screen);
	}
	
	/**
	 * All three level select paths pass through here, so each logs the same event and plays the
	 * title track.
	 */
	private void showLevelSelect(LevelSelectScreen screen) {
		if(tracker != null) {
			tracker.trackEvent(AnalyticsEvent.VIEW_LEVEL_SELECT);
		}
		
		setPendingScreen(screen, MusicTrack.TITLE);
	}
	
	public void openSettings() {
		if(tracker != null) {
			tracker.trackEvent(AnalyticsEvent.VIEW_SETTINGS);
		}
		
		setPendingScreen(new SettingsScreen(this), MusicTrack.TITLE);
	}
	
	public void openStartScreen() {
		if(tracker != null) {
			tracker.trackEvent(AnalyticsEvent.VIEW_START);
		}
		
		setPendingScreen(new MenuScreen(this), MusicTrack.TITLE);
	}
	
	/**
	 * Counts every attempt, success or not, keeps the best result, unlocks on success, may mark
	 * the next level triable, then saves the whole map.
	 */
	public void recordLevelCompletion(int level, boolean success, GameLevelStatus completionData) {
		Gdx.app.log("Sparky", "recordLevelCompletion: level " + level + " " + (success ? "success" : "fail"));
	
		String curLevelKey = Integer.toString(level);
		String nextLevelKey = Integer.toString(level + 1);
		
		GameLevelStatus curLevelStatus = levelProgress.get(curLevelKey);
		
		// A missing entry is created here and put back into the map below.
		if(curLevelStatus == null) {
			curLevelStatus = new GameLevelStatus();
		}
		
		curLevelStatus.completions++;
		
		// Stars rank first and score breaks ties: a stored 2 stars/500 becomes 2/600 after a 2/600
		// run and 3/400 after a 3/400 run, and stays after a 1/900 run.
		if(completionData.stars > curLevelStatus.stars) {
			curLevelStatus.stars = completionData.stars;
			curLevelStatus.score = completionData.score;
		} else if(completionData.stars == curLevelStatus.stars && completionData.score > curLevelStatus.score) {
			curLevelStatus.score = completionData.score;
		}
		
		if(success) {
			curLevelStatus.locked = false;
		}
		
		levelProgress.put(curLevelKey, curLevelStatus);
		
		// The next level is only touched within the 120-level range, so finishing level 120 writes
		// no entry beyond it.
		if(level + 1 <= getMaxLevel()) {
			GameLevelStatus nextLevelStatus = levelProgress.get(nextLevelKey);
			
			if(nextLevelStatus == null) {
				nextLevelStatus = new GameLevelStatus();
			}
			
			if(success) {
				nextLevelStatus.locked = false;
				// Keeps the getHighestUnlockedLevel cache in step without a full rescan.
				if(level + 1 > highestUnlocked) {
					highestUnlocked = level + 1;
				}
			}
			
			// A locked next level becomes triable once the current level has been completed twice.
			if(nextLevelStatus.locked && curLevelStatus.completions >= 2) {
				// Failures also add to completions, so two failed runs are enough to reach this.
				nextLevelStatus.triable = true;
				if(level + 1 > highestUnlocked) {
					highestUnlocked = level + 1;
				}
			}
			
			levelProgress.put(nextLevelKey, nextLevelStatus);
		}
		
		long before = System.currentTimeMillis();
		// Every completion rewrites and flushes the whole progress map.
		saveProgress();
		long after = System.currentTimeMillis();
		
		Gdx.app.log("Sparky", "Saved progress in " + (after - before) + " ms");
	}
	
	public void setEventTracker(EventTracker tracker) {
		this.tracker = tracker;
	}
	
	/**
	 * A session set before create is cancelled there.
	 */
	public void setGameSession(GameSession session) {
		this.session = session;
	}
	
	/**
	 * Serialises the whole map as JSON under the progress key and flushes it to storage.
	 */
	public void saveProgress() {
		Gdx.app.log("Sparky", "Saving progress...");
		preferences.putString("progress", json.toJson(levelProgress, HashMap.class, GameLevelStatus.class));
		preferences.flush();
	}
	
	private AssetScreen pendingScreen = null;
	private MusicTrack pendingTransition = null;
	
	/**
	 * A second request before the swap replaces the first; a null track leaves the music as it is.
	 */
	private void setPendingScreen(AssetScreen next, MusicTrack track) {
		pendingScreen = next;
		pendingTransition = track;
	}
	
	/**
	 * Loading advances before the check, so callbacks fire first. The old screen's dispose() runs only
	 * after the new screen is set.
	 */
	@Override
	public void render() {
		assets.update();
		
		// A screen whose getAssets returns null counts as loaded at once, because areAssetsLoaded
		// treats a null list as loaded.
		if(pendingScreen != null
			&& assets.isScreenLoaded(pendingScreen)) {
			Screen prev = getScreen();
			
			if(pendingTransition != null) {
				soundManager.playMusic(pendingTransition);
			}
			
			pendingScreen.markFinished();
			// setScreen calls hide on the old screen and show on the new one, and both happen
			// before the old screen is disposed below.
			setScreen(pendingScreen);
			pendingScreen = null;
			pendingTransition = null;
			
			if(prev != null) {
				prev.dispose();
			}
		}
		
		// Renders the current screen, which is already the new one when a swap has just happened.
		super.render();
	}
	
	/**
	 * The particle objects are null-checked because only resize creates them.
	 */
	@Override
	public void dispose() {
		// Disposing the asset manager unloads every asset it loaded, so no screen may use them
		// after this.
		assets.dispose();
		batch.dispose();
		shapeRenderer.dispose();
		quadMesh.dispose();
		trailShader.dispose();
		
		if(particleRenderer != null) {
			particleRenderer.dispose();
		}
		
		if(particleShader != null) {
			particleShader.dispose();
		}
		
		font.dispose();
		
		soundManager.releaseAll();
		
		if(musicController != null) {
			musicController.stopMusic();
		}
		
		// The store manager is released before super.dispose, which hides the current screen.
		purchaseManager.dispose2();
		
		super.dispose();
	}
	
	@Override
	public void pause() {
		// Writes out any preference changes not yet flushed, since the app may be stopped while
		// paused.
		preferences.flush();
		
		if(musicController != null) {
			musicController.pauseMusic();
		}
		
        // A running ad is cancelled, and the ad dialog, if it exists, is hidden when the app
        // leaves the foreground.
        inventoryManager.cancelAd();

	    if(inventoryManager.adDialog != null) {
	        inventoryManager.adDialog.hide();
        }
		
		super.pause();
	}
	
	@Override
	public void resume() {
		if(musicController != null) {
			musicController.resumeMusic();
		}
		
		super.resume();
	}
	
	/**
	 * -1 forces the first resize call to build the particle objects.
	 */
	private float lastParticleSize = -1.0f;

    /**
     * Fits 1080x1920 into the window and scales units by the fitted width over 1080: a 720x1280
     * window gives 4 units = 2.67 pixels, and a 1440x1920 window fits at its height, so the width
     * is 1080 and 4 units = 4 pixels.
     */
    public float scaleToScreen(float units) {
        return Scaling.fit.apply(1080.0f, 1920.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()).x * units / 1080.0f;
    }
	
	/* Rebuilds the particle shader and renderer whenever the scaled particle size changes.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		// Particle size is 4 design units converted to screen pixels.
		float particleSize = scaleToScreen(4.0f);
		
		// Exact comparison: only a change in the fitted width rebuilds, so going from 1080x1920 to
		// 1080x2400 keeps 4.0 and skips the rebuild.
		if(particleSize != lastParticleSize) {
			lastParticleSize = particleSize;
			
			Gdx.app.log("Sparky", "particle size: " + particleSize);
			
			// The old shader and renderer are disposed before replacement so their GPU resources
			// are freed.
			if(particleShader != null) {
				particleShader.dispose();
			}
			
			if(particleRenderer != null) {
				particleRenderer.dispose();
			}
			
			particleShader = new ParticleShader(ParticleShader.createVertexShader(false, true, 0, particleSize), ParticleShader.createFragmentShader(false, true, 0));
			particleRenderer = new AlphaShapeRenderer(5000, particleShader);
		}
		
	}
}
