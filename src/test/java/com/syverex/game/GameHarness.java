/*
 * Runs a real SyveRex game in an LWJGL3 window on a background daemon thread and lets a JUnit
 * thread drive it. Every read or change of game state goes through call, which posts the work to
 * Gdx.app's render thread and blocks on a latch until that work has run. waitFor polls a condition
 * the same way, and the touch helpers replay screen-coordinate input on the current input
 * processor. The static game, prefsDir and failure fields are shared by all tests in one JVM.
 * start must run before any other helper, because the rest read Gdx.app and game.
 */
package com.syverex.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.UnpaidPurchaseManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Runs the real game on LWJGL3 (under Xvfb) and drives it from a test thread. */
public class GameHarness {
	public static SyveRex game;
	public static File prefsDir;
	/**
	 * Set by the game thread when the application throws. It is volatile so the polling test
	 * thread sees it, and it is attached as the cause of later timeouts.
	 */
	static volatile Throwable failure;

	/** Starts the game with preferences in a new temporary folder, or in the given one (after an earlier game has closed). */
	public static SyveRex start(File prefs) throws Exception {
		Gdx.app = null; // so that waiting goes to the new game, not a closed one
		// With null, a fresh temporary folder keeps runs from sharing saved progress; passing an
		// earlier prefsDir lets a restarted game read what the last one saved.
		prefsDir = prefs != null ? prefs : java.nio.file.Files.createTempDirectory("prefs").toFile();
		PurchaseSystem.setManager(new UnpaidPurchaseManager());
		game = new SyveRex();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(540, 960);
		// Preferences are stored as absolute files under prefsDir, so two starts given the same
		// folder see the same saved state.
		config.setPreferencesConfig(prefsDir.getAbsolutePath() + "/", Files.FileType.Absolute);
		// The Lwjgl3Application constructor runs the main loop and returns only when the window
		// closes, so it needs its own thread. Any Throwable is kept in failure instead of being
		// lost.
		Thread thread = new Thread(() -> {
			try {
				new Lwjgl3Application(game, config);
			} catch (Throwable t) {
				failure = t;
			}
		});
		// Daemon, so a game that is still running does not keep the JVM alive after the tests
		// finish.
		thread.setDaemon(true);
		thread.start();
		// Returns only once the start menu is the screen, waiting up to 60 s. Until the new
		// application sets Gdx.app, waitFor just sleeps.
		waitFor(() -> game.getScreen() instanceof MenuScreen, 60);
		return game;
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T call(Callable<T> c) throws Exception {
		// The latch carries completion back to the test thread, and the two references carry the
		// result or the exception across threads.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		CountDownLatch latch = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
			// Counted down after both outcomes, so a callable that throws an Exception still
			// releases the caller at once.
			latch.countDown();
		});
		// A timeout means the render thread ran nothing for 30 s; any recorded game failure is
		// attached as the cause.
		if (!latch.await(30, TimeUnit.SECONDS)) throw new AssertionError("render thread stalled", failure);
		if (error.get() != null) throw error.get();
		return result.get();
	}

	public static void run(Runnable r) throws Exception {
		call(() -> { r.run(); return null; });
	}

	/** Waits, frame by frame, until the condition holds on the render thread. */
	public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		// The deadline is computed in long milliseconds; for example, 60 seconds gives an end
		// 60000 ms from now.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			if (failure != null) throw new AssertionError("game failed", failure);
			// The condition itself runs on the render thread through call, and polling repeats
			// every 50 ms until the deadline.
			if (Gdx.app != null && Boolean.TRUE.equals(call(condition))) return;
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in " + seconds + " s", failure);
	}

	/** A player's touch gesture in screen coordinates: down at the first point, dragged through the rest, up at the last. */
	public static void swipe(int... xy) throws Exception {
		// xy holds x, y pairs, so a single pair is a tap. Each event is a separate render-thread
		// task, so frames may be drawn between them.
		run(() -> Gdx.input.getInputProcessor().touchDown(xy[0], xy[1], 0, 0));
		for (int i = 2; i < xy.length; i += 2) {
			int x = xy[i], y = xy[i + 1];
			// The pair is copied into effectively final locals so the lambda captures this
			// iteration's values.
			run(() -> Gdx.input.getInputProcessor().touchDragged(x, y, 0));
		}
		int n = xy.length;
		// Lifts at the last pair; for a single pair that is the same point as the touchDown.
		run(() -> Gdx.input.getInputProcessor().touchUp(xy[n - 2], xy[n - 1], 0, 0));
	}

	public static void tap(int x, int y) throws Exception {
		swipe(x, y);
	}

	public static void key(int keycode) throws Exception {
		run(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** Taps the middle of the actor where a player would, in screen coordinates. */
	public static void tapActor(Stage stage, Actor actor) throws Exception {
		// The centre is converted from local to stage to screen coordinates on the render thread.
		// In screen coordinates, y counts down from the top.
		Vector2 p = call(() -> stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		tap((int) p.x, (int) p.y);
	}

	/** The visible label showing the text, or null. */
	public static Label label(Group group, String text) {
		// Searches depth-first in child order, so the first visible match wins. Visibility is
		// checked only on labels, so children of a hidden group are still searched.
		for (Actor a : group.getChildren()) {
			if (a instanceof Label && a.isVisible() && ((Label) a).getText().toString().equals(text)) return (Label) a;
			if (a instanceof Group) {
				Label found = label((Group) a, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The stages that take the current screen's input, first the one that gets it first. */
	public static java.util.List<Stage> stages() {
		java.util.List<Stage> list = new java.util.ArrayList<>();
		InputProcessor p = Gdx.input.getInputProcessor();
		// Gives a lone Stage, or the Stages inside an InputMultiplexer in the multiplexer's order;
		// any other processor yields an empty list.
		if (p instanceof Stage) list.add((Stage) p);
		if (p instanceof InputMultiplexer)
			for (InputProcessor each : ((InputMultiplexer) p).getProcessors()) if (each instanceof Stage) list.add((Stage) each);
		return list;
	}

	/** On the render thread: whether a visible label shows the text. */
	public static boolean shows(String text) {
		// Reads scene graphs directly, so it must itself run on the render thread, for example
		// inside a waitFor condition.
		for (Stage stage : stages()) if (label(stage.getRoot(), text) != null) return true;
		return false;
	}

	/** The stage and label that show the text, or null. */
	public static Object[] find(String text) throws Exception {
		return call(() -> {
			for (Stage stage : stages()) {
				Label l = label(stage.getRoot(), text);
				if (l != null) return new Object[] {stage, l};
			}
			return null;
		});
	}

	/** Taps the label showing the text, as a player would tap its button. */
	public static void tapText(String text) throws Exception {
		Object[] found = find(text);
		if (found == null) throw new AssertionError("no label " + text);
		tapActor((Stage) found[0], (Actor) found[1]);
	}

	/** Taps the dialog button that the caption stands under (MENU, RETRY, NEXT, PLAY). */
	public static void tapButton(String caption) throws Exception {
		Object[] found = find(caption);
		if (found == null) throw new AssertionError("no label " + caption);
		Actor label = (Actor) found[1];
		// The button is the sibling whose horizontal centre lies within 1 unit of the label's
		// centre. For example, a label at x 100 with width 60 has centre 130 and matches a button
		// at x 80 with width 100.
		tapActor((Stage) found[0], call(() -> {
			for (Actor a : label.getParent().getChildren())
				if (a instanceof Button && Math.abs(a.getX() + a.getWidth() / 2 - label.getX() - label.getWidth() / 2) < 1) return a;
			return null;
		}));
	}

	/** The thread that runs the game (its render thread); it ends when the game closes. */
	public static Thread appThread() throws Exception {
		// Runs currentThread on the render thread to return that thread; tests join it to wait for
		// the game to close.
		return call(Thread::currentThread);
	}

	/** An InventoryManager loaded from the given saved inventory and reward state. */
	static InventoryManager loadedInventory(String inventory, String reward) {
		// Both strings are written to the game's preferences before the InventoryManager is
		// constructed.
		game.preferences.putString("inventory", inventory);
		game.preferences.putString("reward", reward);
		return new InventoryManager(game);
	}
}
