/*
 * End-to-end tests of the menus, level 1, saved progress and scoring, run on one live game. Before
 * each test, progress is recreated and saved and the start screen is opened. Helpers move through
 * menus by tapping visible labels, map board points to pixels through the world viewport, and call
 * GameState.update directly. The recorded sounds are shared across tests. job6 closes the game and
 * restarts it on the same preferences folder, so tests that run after it use the restarted game.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
	static final List<SoundEffect> sounds = new ArrayList<>();

	@BeforeClass
	public static void startGame() throws Exception {
		startGame(null);
	}

	/** Starts the game and records the sounds it plays. */
	static void startGame(File prefs) throws Exception {
		start(prefs);
		// Waits for every queued asset, not only the game screen's, before menus are tapped.
		waitFor(() -> game.assets.isFinished(), 60);
		// Each effect passed to playSoundAtVolume is recorded and then handed to super.
		run(() -> game.soundManager = new SoundManager(game) {
			@Override
			public void playSoundAtVolume(SoundEffect effect, float vol) {
				sounds.add(effect);
				super.playSoundAtVolume(effect, vol);
			}
		});
	}

	/** Each test starts from fresh progress on the start screen. */
	@Before
	public void fresh() throws Exception {
		// New progress is saved before the start screen opens, so each test sees the locked levels
		// of new progress in memory and in preferences.
		run(() -> { game.createNewProgress(); game.saveProgress(); game.openStartScreen(); });
		waitFor(() -> game.getScreen() instanceof MenuScreen && shows("PLAY"), 10);
	}

	static GameScreen screen() {
		return (GameScreen) game.getScreen();
	}

	static int[] boardToScreen(float x, float y) throws Exception {
		Vector2 v = call(() -> screen().worldViewport.project(new Vector2(x, y)));
		return new int[] {Math.round(v.x), Math.round(Gdx.graphics.getHeight() - v.y)};
	}

	/** Steps the level's own update through the given game seconds, as the render loop does. */
	static void step(float seconds) throws Exception {
		// All steps run in one render-thread task, so no frames are drawn between them.
		run(() -> { for (int i = 0; i < seconds * 60; i++) screen().logic.update(1 / 60f); });
	}

	static void openLevelSelect() throws Exception {
		tapText("PLAY");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen && shows("1"), 10);
	}

	/** On the level select: taps level 1 and waits for its begin dialog. */
	static void showLevel1() throws Exception {
		tapText("1");
		waitFor(() -> game.getScreen() instanceof GameScreen && shows("Level 1"), 10);
	}

	/** The begin dialog's PLAY, then the tutorial's "Got it" (at 540, 500 on the board). */
	static void begin() throws Exception {
		tapButton("PLAY");
		// The begin dialog counts as closed when the first stage has no actors and the tutorial is
		// playing.
		waitFor(() -> screen().logic.isTutorialPlaying() && stages().get(0).getActors().size == 0, 10);
		int[] gotIt = boardToScreen(540, 500);
		tap(gotIt[0], gotIt[1]);
		waitFor(() -> !screen().logic.isTutorialPlaying() && screen().logic.canDrawStroke(), 10);
	}

	static void playLevel1() throws Exception {
		openLevelSelect();
		showLevel1();
		begin();
	}

	/** Moves the given sparks into a small cluster round (540, 900) and every other spark away, then draws a loop round the cluster in one frame. */
	static int loopAround(List<Spark> inside) throws Exception {
		// Uses 42 points at 2π/36 (10°) steps on a radius-200 circle round (540, 900), covering
		// 410°, so the stroke overlaps its start. The first point is both the touchDown and the
		// first drag.
		int[][] points = new int[42][];
		for (int i = 0; i < points.length; i++) {
			double a = 2 * Math.PI * i / 36;
			points[i] = boardToScreen((float) (540 + 200 * Math.cos(a)), (float) (900 + 200 * Math.sin(a)));
		}
		int before = call(() -> screen().logic.currentLevel.score);
		run(() -> {
			for (SparkColor c : SparkColor.values())
				for (Spark s : screen().logic.getShapesAt(c)) s.setPosition(new Vector2(s.getPosition().x, 1600));
			// The chosen sparks form two columns 80 apart from (500, 860); four of them land at
			// (500, 860), (580, 860), (500, 940) and (580, 940), well inside radius 200.
			for (int i = 0; i < inside.size(); i++) inside.get(i).setPosition(new Vector2(500 + 80 * (i % 2), 860 + 80 * (i / 2)));
			Gdx.input.getInputProcessor().touchDown(points[0][0], points[0][1], 0, 0);
			for (int[] p : points) Gdx.input.getInputProcessor().touchDragged(p[0], p[1], 0);
			Gdx.input.getInputProcessor().touchUp(points[41][0], points[41][1], 0, 0);
			// One update after touchUp resolves the loop before the score is read; the return
			// value is the score change, which may be negative.
			screen().logic.update(1 / 60f);
		});
		return call(() -> screen().logic.currentLevel.score) - before;
	}

	/** Level 1's ten sparks are blue or green: the colour most of them have (five at least). */
	static SparkColor most() throws Exception {
		step(0.1f);
		// BLUE is picked when at least five sparks are blue; otherwise GREEN, which then has six
		// or more.
		return call(() -> screen().logic.countShapesAt(SparkColor.BLUE) >= 5 ? SparkColor.BLUE : SparkColor.GREEN);
	}

	static List<Spark> sparks(SparkColor color, int n) throws Exception {
		// The first n are copied into a new list, so the selection stays fixed when the board
		// changes.
		return call(() -> new ArrayList<>(screen().logic.getShapesAt(color).subList(0, n)));
	}

	static HashMap<String, GameLevelStatus> savedProgress() throws Exception {
		return call(() -> game.json.fromJson(HashMap.class, GameLevelStatus.class, game.preferences.getString("progress", "")));
	}

	@Test
	public void job1_playOpensTheLevelSelectAndMainMenuOrBackReturns() throws Exception {
		openLevelSelect();
		LevelSelectScreen select = (LevelSelectScreen) game.getScreen();
		// The first page shows San Francisco's 12 levels, so 12 is found and 13 is not.
		assertEquals("San Francisco", call(() -> select.locationLabel.getText().toString()));
		assertNotNull(find("12"));
		assertNull(find("13"));
		tapText("2");
		// The short pause gives a tap on locked level 2 time to act before the screen is checked
		// as unchanged.
		Thread.sleep(300);
		assertSame("a locked level does not start", select, game.getScreen());
		tapText("Main Menu");
		waitFor(() -> game.getScreen() instanceof MenuScreen, 10);
		openLevelSelect();
		key(Keys.ESCAPE);
		waitFor(() -> game.getScreen() instanceof MenuScreen, 10);
		run(() -> { game.openLevelSelect(); Gdx.input.getInputProcessor().keyUp(Keys.ESCAPE); }); // still loading
		waitFor(() -> game.getScreen() instanceof MenuScreen && shows("PLAY"), 10);
	}

	@Test
	public void job2_anUnlockedLevelShowsItsBeginDialog() throws Exception {
		openLevelSelect();
		showLevel1();
		assertNotNull(find("Welcome to San Francisco!\nHere you will learn how to play Sparky."));
		tapButton("MENU");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen, 10);
		showLevel1();
		key(Keys.BACK);
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen, 10);
		showLevel1();
		begin();
	}

	@Test
	public void job3_loopsScoreAndTheClockRunsDown() throws Exception {
		playLevel1();
		sounds.clear();
		SparkColor most = most();
		// Four same-colour sparks score 600 and play LOOP_GOOD_2; a mixed blue and green pair
		// scores −100 and plays LOOP_BAD.
		assertEquals(600, loopAround(sparks(most, 4)));
		assertTrue(sounds.contains(SoundEffect.LOOP_GOOD_2));
		assertEquals("Well done!", call(() -> screen().logic.messageBanner.activeText.text));
		List<Spark> mixed = new ArrayList<>(sparks(SparkColor.BLUE, 1));
		mixed.addAll(sparks(SparkColor.GREEN, 1));
		assertEquals(-100, loopAround(mixed));
		assertTrue(sounds.contains(SoundEffect.LOOP_BAD));
		long left = call(() -> screen().logic.currentLevel.getRemainingTime());
		sounds.clear();
		// Steps until 8.5 s remain; for example, 30000 ms left gives 21.5 s of steps. Passing
		// below 9 s must play CLOCK_TICK.
		step((left - 8500) / 1000f);
		assertTrue(call(() -> screen().logic.currentLevel.getRemainingTime()) < 9000);
		assertTrue(sounds.contains(SoundEffect.CLOCK_TICK));
	}

	/** On the render thread: the full stars visible on the current dialogs. */
	static int fullStars(Group group) {
		// Compares Drawable identity with the skin's star_full, so only images using that very
		// drawable count; hidden actors and their children are skipped.
		Drawable full = game.assets.get("game/game.json", Skin.class).getDrawable("star_full");
		int n = 0;
		for (Actor a : group.getChildren()) {
			if (!a.isVisible()) continue;
			if (a instanceof Image && ((Image) a).getDrawable() == full) n++;
			if (a instanceof Group) n += fullStars((Group) a);
		}
		return n;
	}

	@Test
	public void job4_aWonLevelSavesProgressAndNextStartsTheNextLevel() throws Exception {
		playLevel1();
		loopAround(sparks(most(), 4));
		// 31 s of steps runs the level to its end, so the result dialog appears.
		step(31);
		waitFor(() -> shows("NEXT"), 10);
		assertNotNull(find("600"));
		// A 600-point win shows one full star and saves 1 star, score 600 and an unlocked level 2.
		assertEquals(1, (int) call(() -> fullStars(stages().get(0).getRoot())));
		HashMap<String, GameLevelStatus> saved = savedProgress();
		assertEquals(1, saved.get("1").stars);
		assertEquals(600, saved.get("1").score);
		assertFalse(saved.get("2").locked);
		tapButton("NEXT");
		waitFor(() -> shows("Level 2"), 10);
	}

	@Test
	public void job4_aLostLevelOffersRetryAndMenuAndTwoTriesMakeTheNextTriable() throws Exception {
		playLevel1();
		// With no loops drawn in 31 s the level is lost, so RETRY shows and NEXT does not.
		step(31);
		waitFor(() -> shows("RETRY"), 10);
		assertNull(find("NEXT"));
		assertEquals(0, (int) call(() -> fullStars(stages().get(0).getRoot())));
		tapButton("RETRY");
		waitFor(() -> shows("Level 1") && !shows("RETRY"), 10);
		// After one loss, level 2 is locked and not triable; after the second loss, it becomes
		// triable.
		assertTrue(savedProgress().get("2").locked && !savedProgress().get("2").triable);
		begin();
		step(31);
		waitFor(() -> shows("RETRY"), 10);
		tapButton("MENU");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen, 10);
		assertTrue(savedProgress().get("2").triable);
	}

	@Test
	public void job5_pauseFromTheHudButtonBackOrTheApplication() throws Exception {
		playLevel1();
		Vector2 pause = call(() -> {
			// The pause button sits at (1014, 1850) in HUD units, which are projected and flipped
			// into screen pixels.
			Vector2 v = screen().hudViewport.project(new Vector2(1014, 1850));
			return v.set(v.x, Gdx.graphics.getHeight() - v.y);
		});
		tap((int) pause.x, (int) pause.y);
		// While the pause dialog is up, the logic must report idle.
		waitFor(() -> shows("RESTART") && screen().logic.isIdle(), 10);
		tapButton("PLAY");
		waitFor(() -> !shows("RESTART") && !screen().logic.isIdle(), 10);
		key(Keys.ESCAPE);
		waitFor(() -> shows("RESTART"), 10);
		tapButton("RESTART");
		waitFor(() -> shows("Level 1") && !shows("RESTART"), 10);
		tapButton("PLAY");
		waitFor(() -> screen().logic.isTutorialPlaying() && stages().get(0).getActors().size == 0, 10);
		// pause and resume, run during the tutorial on the render thread, bring up the pause
		// dialog.
		run(() -> { game.pause(); game.resume(); });
		waitFor(() -> shows("RESTART"), 10);
		tapButton("MENU");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen, 10);
	}

	@Test
	public void job6_progressSurvivesARestart() throws Exception {
		// Truncated JSON is saved as progress and flushed, so the restarted game must read a
		// broken save from disk.
		run(() -> { game.preferences.putString("progress", "{\"1\":{\"stars\":2,"); game.preferences.flush(); });
		// The render thread is captured before ESCAPE closes the game from the start screen, then
		// joined for up to 20 s so the next start does not overlap it.
		Thread broken = appThread();
		key(Keys.ESCAPE);
		broken.join(20000);
		// Restarts on the same folder, so the broken save is what gets loaded.
		startGame(prefsDir);
		assertTrue("a broken save starts fresh progress", game.isLevelUnlocked(1) && !game.isLevelUnlocked(2));
		GameLevelStatus won = new GameLevelStatus();
		won.stars = 2;
		won.score = 900;
		// A 2-star, 900-point win is recorded, then read back after a second restart.
		run(() -> game.recordLevelCompletion(1, true, won));
		Thread app = appThread();
		key(Keys.ESCAPE);
		app.join(20000);
		assertFalse(app.isAlive());
		startGame(prefsDir);
		assertEquals(900, game.levelProgress.get("1").score);
		openLevelSelect();
		// The saved win unlocked level 2, so tapping it opens its begin dialog.
		tapText("2");
		waitFor(() -> game.getScreen() instanceof GameScreen && shows("Level 2"), 10);
	}

	@Test
	public void recordLevelCompletionKeepsBestStarsThenScoreAndMakesTheNextTriable() throws Exception {
		// Stars are compared first and then score. A tie on 2 stars keeps 950 over 900, and 1 star
		// is ignored despite 2000 points. Non-winning completions still count (3 here), leave
		// level 5 locked, and make level 6 triable.
		run(() -> {
			GameLevelStatus s = new GameLevelStatus();
			s.stars = 2; s.score = 900;
			game.recordLevelCompletion(5, false, s);
			s.stars = 2; s.score = 950;
			game.recordLevelCompletion(5, false, s);
			s.stars = 1; s.score = 2000;
			game.recordLevelCompletion(5, false, s);
		});
		HashMap<String, GameLevelStatus> saved = savedProgress();
		assertEquals(2, saved.get("5").stars);
		assertEquals(950, saved.get("5").score);
		assertEquals(3, saved.get("5").completions);
		assertTrue(saved.get("5").locked);
		assertTrue(saved.get("6").locked && saved.get("6").triable);
		GameLevelStatus better = new GameLevelStatus();
		better.stars = 3; better.score = 100;
		// A win with more stars replaces the record even with a lower score, 100 after 950, and
		// unlocks levels 5 and 6.
		run(() -> game.recordLevelCompletion(5, true, better));
		saved = savedProgress();
		assertEquals(3, saved.get("5").stars);
		assertEquals(100, saved.get("5").score);
		assertFalse(saved.get("5").locked || saved.get("6").locked);
	}

	@Test
	public void highestUnlockedLevelCountsTriableLevels() throws Exception {
		for (int triable : new int[] {0, 6}) {
			// The SyveRex is never started; it only borrows the running game's preferences and is
			// given a hand-built progress map.
			SyveRex fresh = new SyveRex();
			fresh.preferences = game.preferences;
			fresh.levelProgress = new HashMap<>();
			for (int i = 1; i <= 120; i++) {
				GameLevelStatus s = new GameLevelStatus();
				// With triable 0, all levels are locked and none is triable, so 0 is expected.
				// With triable 6, levels 1 to 5 are open and level 6 is triable, so 6 is expected.
				s.locked = triable == 0 || i > 5;
				s.triable = i == triable;
				fresh.levelProgress.put("" + i, s);
			}
			assertEquals(triable, fresh.getHighestUnlockedLevel());
		}
	}

	@Test
	public void loopScoreIsPositiveForOneColourAndNegativeForMixed() throws Exception {
		run(() -> game.startLevel(1));
		waitFor(() -> game.getScreen() instanceof GameScreen, 10);
		// Scores hand-built chains without any board: three blues doubled, blue-green-blue, a
		// single green, and an empty chain.
		int[] scores = call(() -> {
			int[] r = new int[4];
			SparkColor[][] loops = {{SparkColor.BLUE, SparkColor.BLUE, SparkColor.BLUE}, {SparkColor.BLUE, SparkColor.GREEN, SparkColor.BLUE}, {SparkColor.GREEN}, {}};
			for (int i = 0; i < loops.length; i++) {
				ScoreChain chain = new ScoreChain();
				// An anonymous Spark with an empty rectangle, whose initializer adds the colour to
				// its types.
				for (SparkColor c : loops[i]) chain.addTile(new Spark(screen().logic, new Rectangle()) {{ types.add(c); }});
				if (i == 0) chain.multiply(2);
				r[i] = chain.score();
			}
			return r;
		});
		// The doubled three-blue chain scores 600, the mixed chain −300, and both the single green
		// and the empty chain 0.
		assertArrayEquals(new int[] {600, -300, 0, 0}, scores);
	}
}
