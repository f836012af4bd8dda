/*
 * Plays each tutorial level's scripted demonstration through the running game. Every frame is
 * stepped by hand in one render-thread call, so timing is exact. Per frame it counts scored loops,
 * samples the spark count whenever a drag starts, and notes when the caption changes. Captions are
 * read through a BitmapFont that records text rather than drawing it. The tests then tap "Got it"
 * and check that the real level starts with its clock running and no score. A second test drives
 * the script clock directly with chosen ticks to check caption windows and the restart.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.tutorial.ScriptedInput;
import com.syverex.game.tutorial.TutorialScreen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.BeforeClass;
import org.junit.Test;

/** The scripted demonstrations of the ten tutorial levels, played through the real game. */
public class TutorialsTest {
	/**
	 * Text passed to captionFont's draw calls, in order. caption() clears it before each read.
	 */
	static final List<String> drawn = new ArrayList<>();
	static BitmapFont captionFont;

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
		// The HUD and the game-screen assets have to exist before any level screen can be opened.
		waitFor(() -> game.assets.areAssetsLoaded(GameScreen.assets) && game.inventoryManager.hud != null, 60);
		// Records the text a tutorial draws instead of drawing it
		run(() -> captionFont = new BitmapFont() {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence text, float x, float y, float w, int align, boolean wrap) {
				drawn.add(text.toString());
				return null;
			}
		});
	}

	static GameState logic() {
		return ((GameScreen) game.getScreen()).logic;
	}

	/**
	 * Only the first text drawn counts as the caption. When the script draws nothing this frame,
	 * the result is the empty string.
	 */
	static String caption(ScriptedInput script) {
		drawn.clear();
		script.draw(game.batch, captionFont);
		return drawn.isEmpty() ? "" : drawn.get(0);
	}

	/** Starts the level as the level select does and shows its begin dialog. */
	static void open(int level) throws Exception {
		// The previous screen is kept so the wait requires a new GameScreen and is not satisfied
		// by a stale one.
		Object old = call(() -> game.getScreen());
		run(() -> game.startLevel(level));
		waitFor(() -> game.getScreen() != old && game.getScreen() instanceof GameScreen, 30);
		// Polls for the begin dialog's PLAY caption for at most 100 × 50 ms = 5 s, and goes on
		// whether or not it appeared.
		for (int i = 0; i < 100 && find("PLAY") == null; i++) Thread.sleep(50);
	}

	/** Taps the PLAY button of the begin dialog (its caption stands under it), then at once runs the task, before any frame plays the script. */
	static <T> T playAnd(Callable<T> task) throws Exception {
		Object[] found = find("PLAY");
		Actor label = (Actor) found[1];
		return call(() -> {
			// The button is taken as the child two places before its caption label within the same
			// parent.
			Actor button = label.getParent().getChildren().get(label.getParent().getChildren().indexOf(label, true) - 2);
			// The button centre goes from local coordinates to stage coordinates and then to
			// screen coordinates, which is the y-down space the input processor expects.
			tapAt(((Stage) found[0]).stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2))));
			return task.call();
		});
	}

	/** A player's tap at the screen point, on the render thread. */
	static void tapAt(Vector2 p) {
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** One frame of game time, as the render loop steps it. */
	static void step(GameState g) {
		// The level logic, the tween manager and the first stage all advance by the same fixed
		// 1/60 s the render loop would use.
		g.update(1 / 60f);
		game.tweenManager.update(1 / 60f);
		stages().get(0).act(1 / 60f);
	}

	static String sparks(GameState g) {
		// For example, 9 shapes of which 9 are surprises gives "9?9", while 5 shapes and no
		// surprises gives just "5".
		int surprises = g.countShapesAt(SparkColor.SURPRISE);
		return g.getShapeCount() + (surprises > 0 ? "?" + surprises : "");
	}

	@Test
	public void eachTutorialPlaysItsScriptAndGotItStartsTheLevel() throws Exception {
		// level, script end (ms), loops scored; sparks at each gesture's start | at the end (?n: n still surprises);
		// script times (ms) at which the caption changes
		Object[][] tutorials = {
				{1, 15150, 4, "9 7 5 5 | 5", "300 2228 3228 6330 7330 9390 11390 11890 14650"},
				{2, 12285, 4, "14 12 9 5 | 0", "500 5082 5582 11785"},
				{11, 6000, 0, "0 | 0", "0 2500 3000 5500"},
				{14, 8285, 2, "6 3 | 0", "500 2593 5093 7785"},
				{19, 6000, 0, "0 | 0", "0 2500 3000 5500"},
				{26, 5481, 2, "6 6 | 4", "400 2106 2506 4781"},
				{56, 11833, 3, "15 12 8 | 0", "500 2301 3701 7174 8174 11333"},
				{62, 11824, 3, "9?9 9?8 9?5 | 0", "400 2538 3438 5948 6848 9824"},
				{68, 8724, 1, "9 | 8", "500 3224 5224 8224"},
				{74, 4973, 2, "6 3 | 0", "500"}};
		for (Object[] t : tutorials) {
			int level = (Integer) t[0], end = (Integer) t[1];
			open(level);
			String seen = playAnd(() -> {
				GameState g = logic();
				assertTrue("PLAY starts the demonstration", g.isTutorialPlaying());
				ScriptedInput script = g.tutorial;
				long limit = g.currentLevel.getTimeLimit();
				int loops = 0;
				Object scored = g.previousStroke;
				boolean dragging = false;
				String caption = "", sparks = "", changes = "";
				// the script's clock starts at its first step
				for (int i = 1; (i - 1) * 1000 / 60 < end - 100; i++) {
					step(g);
					// Each new previousStroke object counts as one scored loop. Comparing by
					// identity means a stroke is counted once however many frames it stays.
					if (g.previousStroke != scored) loops++;
					scored = g.previousStroke;
					// Samples the spark count only on the frame where a drag begins, when the drag
					// position goes from null to non-null.
					if (!dragging && g.getDragPosition() != null) sparks += sparks(g) + " ";
					dragging = g.getDragPosition() != null;
					String now = caption(script);
					// Records the script time, in whole ms, of the first frame that shows the new
					// caption.
					if (!now.equals(caption)) changes += " " + (i - 1) * 1000 / 60;
					caption = now;
				}
				// The level clock must not have moved during the whole demonstration.
				assertEquals("level clock waits", limit, g.currentLevel.getRemainingTime());
				String result = loops + ", " + sparks + "| " + sparks(g) + ", " + changes.trim();
				// Got it, tapped where it is drawn
				Rectangle box = g.gotItButton.getBoundingRectangle();
				Vector2 p = ((GameScreen) game.getScreen()).worldViewport.project(box.getCenter(new Vector2()));
				// Projecting the world point gives y-up window coordinates. The input processor
				// takes y-down, so y is flipped against the screen height.
				tapAt(p.set(p.x, Gdx.graphics.getHeight() - p.y));
				assertFalse("Got it ends the script", g.isTutorialPlaying());
				// 120 frames is 2 s at 1/60 s, which is why the clock is expected 2000 ms below
				// the limit, within 50 ms.
				for (int i = 0; i < 120; i++) step(g);
				assertTrue("play started", g.canDrawStroke());
				assertEquals("clock runs", limit - 2000, g.currentLevel.getRemainingTime(), 50);
				assertEquals("the demonstration scored nothing", 0, g.currentLevel.score + g.currentLevel.capturedCount);
				return result;
			});
			// The result reads "loops, sparks | end, times". The last ", " splits off the caption
			// times, and the part before it is compared whole with columns 2 and 3, for example
			// "4, 9 7 5 5 | 5".
			String[] expected = ((String) t[4]).split(" "), changes = seen.substring(seen.lastIndexOf(", ") + 2).split(" ");
			assertEquals("level " + level, t[2] + ", " + t[3], seen.substring(0, seen.lastIndexOf(", ")));
			assertEquals("level " + level + " caption changes " + seen, expected.length, changes.length);
			for (int i = 0; i < expected.length; i++)
				assertEquals("level " + level + " caption changes " + seen, Integer.parseInt(expected[i]), Integer.parseInt(changes[i]), 20);
		}
	}

	@Test
	public void scriptClockStartsAtItsFirstUpdateKeepsStrictCaptionWindowsAndRestartsAfterItsEnd() throws Exception {
		open(1);
		List<String> seen = call(() -> {
			GameState g = logic();
			// A fresh TutorialScreen over the level's state is driven by explicit ticks rather
			// than by frames.
			ScriptedInput script = new TutorialScreen(g);
			List<String> out = new ArrayList<>();
			script.start();
			// ticks are the game's clock: the script counts from the first update it gets
			for (long tick : new long[] {50000, 50300, 50301, 52227, 52228, 59389, 59390, 65150, 65151, 70000, 70301}) {
				// Clearing the board just before the restarting update lets the final spark count
				// show that the restart laid the board out again.
				if (tick == 70000) g.clearShapes();
				script.update(tick);
				out.add(caption(script));
			}
			// the restart lays the board out again
			out.add("sparks " + g.getShapeCount());
			return out;
		});
		String first = "Draw a loop around\ntwo or more sparks.";
		assertEquals(Arrays.asList("", "", first, first, "",
				"But be careful not to get\ndifferent colors in a single loop...", "... or you'll lose points!",
				"", "", "", first, "sparks 9"), seen);
	}
}
