/*
 * Checks tray items and caught bonuses against one game started once for the whole class. Helpers
 * start a level with a reset inventory and run GameState.update in 1/60 s steps on the render
 * thread. They also tap tray slots and draw loops in screen coordinates, and they put motionless
 * sparks in open board space. The recorded sounds and placed spots are shared by all tests and
 * cleared by play. The inventory assertions read the saved preferences file directly.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.bonus.*;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.render.TrailSegment;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SpecialSpark;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** Tray items and bonuses in play. */
public class ItemsTest {
	/**
	 * Filled on the render thread by the SoundManager subclass and read through call, so reads
	 * happen on that same thread.
	 */
	static final List<SoundEffect> sounds = new ArrayList<>();
	/**
	 * Spots already used by place in the current level, so later placements keep away from earlier
	 * ones.
	 */
	static final List<Vector2> placed = new ArrayList<>();

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
		// Waits for both the GameScreen assets and the inventory HUD, since the tray and
		// bonus-dialog checks need both.
		waitFor(() -> game.assets.areAssetsLoaded(GameScreen.assets) && game.inventoryManager.hud != null, 60);
		// hears the effects the game plays
		run(() -> game.soundManager = new SoundManager(game) {
			@Override
			public void playSound(SoundEffect effect) {
				sounds.add(effect);
				super.playSound(effect);
			}
		});
	}

	static GameState logic() {
		return ((GameScreen) game.getScreen()).logic;
	}

	/** Starts the level as the level select does (with 5 of each item) and taps PLAY on its intro dialog. */
	static void play(int level) throws Exception {
		// The old screen is remembered so the wait below cannot pass on a GameScreen left over
		// from the previous test.
		Object old = call(() -> game.getScreen());
		run(() -> {
			// Resetting before startLevel gives every test the same stock, which is why a single
			// use later reads 4.
			game.inventoryManager.resetInventory();
			game.startLevel(level);
		});
		waitFor(() -> game.getScreen() != old && game.getScreen() instanceof GameScreen, 30);
		// Waits up to 100 × 50 ms, five seconds, for the intro dialog's PLAY button; if it never
		// appears, tapButton fails with "no label".
		for (int i = 0; i < 100 && find("PLAY") == null; i++) Thread.sleep(50);
		tapButton("PLAY");
		// Play only counts as begun once strokes can be drawn.
		waitFor(() -> logic().canDrawStroke(), 10);
		step(0.1f);
		run(() -> {
			// One 1.1 s tween update puts the tray items in their final slots for tapTray. Sounds
			// and spots are cleared afterwards, so setup sounds and spots are not counted.
			game.tweenManager.update(1.1f); // the tray items tween to their slots
			sounds.clear();
			placed.clear();
		});
	}

	/** Steps the level's own update for the given game seconds. */
	static void step(float seconds) throws Exception {
		run(() -> {
			// Runs seconds × 60 updates of 1/60 s all in one render-thread task; for example, 1.5
			// s gives 90 updates.
			for (int i = 0; i < seconds * 60; i++) logic().update(1 / 60f);
		});
	}

	/** Taps tray slot i (of the level's items) in screen coordinates. */
	static void tapTray(int i) throws Exception {
		Vector2 p = call(() -> {
			Vector2 v = new Vector2();
			// Slots sit 100 units apart, centred on the fill centre and 10 units below it. With n
			// = 5, slot 0 is at centre x − 200 and slot 4 at centre x + 200.
			logic().shapeLayer.fillCenter(v);
			int n = logic().currentLevel.bonusTypes.size();
			v.set(v.x - (n - 1) * 50 + i * 100, v.y - 10);
			((GameScreen) game.getScreen()).hudViewport.project(v);
			v.y = Gdx.graphics.getHeight() - v.y;
			return v;
		});
		tap((int) p.x, (int) p.y);
	}

	/** Draws a closing loop of radius r around the board point with one quick swipe (all in one frame). */
	static void loopAround(Vector2 c, float r) throws Exception {
		run(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			// Uses 22 points at π/9 (20°) steps, covering 420°, so the stroke overlaps its start
			// by 60° and closes. Point 0 is the touchDown, points 1 to 20 are drags, and point 21
			// is the touchUp.
			for (int i = 0; i < 22; i++) {
				double a = i * Math.PI / 9;
				Vector2 v = ((GameScreen) game.getScreen()).worldViewport.project(
						new Vector2(c.x + r * (float) Math.cos(a), c.y + r * (float) Math.sin(a)));
				// Board points are projected to window pixels, rounded, and flipped in y for touch
				// input.
				int x = Math.round(v.x), y = Math.round(Gdx.graphics.getHeight() - v.y);
				if (i == 0) input.touchDown(x, y, 0, 0);
				else if (i < 21) input.touchDragged(x, y, 0);
				else input.touchUp(x, y, 0, 0);
			}
		});
	}

	/** Puts still sparks from the sources side by side in the emptiest spot of the board; returns the spot. */
	static Vector2 place(SparkSource... sources) throws Exception {
		return call(() -> {
			Vector2 best = null;
			float far = -1;
			// Scores a 5 × 6 grid (x 200 to 880 in steps of 170, y 300 to 1400 in steps of 220)
			// and keeps the point farthest from every placed spot and spark. Ties keep the earlier
			// point.
			for (int x = 200; x <= 880; x += 170) for (int y = 300; y <= 1400; y += 220) {
				// On an empty board with nothing placed, near stays at MAX_VALUE for every point,
				// so the first point, (200, 300), wins.
				float near = Float.MAX_VALUE;
				for (Vector2 p : placed) near = Math.min(near, p.dst(x, y));
				for (SparkColor c : SparkColor.values()) for (Spark s : logic().getShapesAt(c)) near = Math.min(near, s.getPosition().dst(x, y));
				if (near > far) { far = near; best = new Vector2(x, y); }
			}
			for (int i = 0; i < sources.length; i++) {
				Spark s = sources[i].create();
				// The first spark goes at the spot, the second 50 left and the third 50 right; any
				// further ones also go 50 right.
				s.setBehavior(null);
				s.setPosition(new Vector2(best.x + (i == 0 ? 0 : i == 1 ? -50 : 50), best.y));
				logic().addShape(s);
			}
			placed.add(best);
			return best;
		});
	}

	/** The bonus of a special spark from the source, handed to the game as a caught one is. */
	static Bonus caught(SparkSource source) throws Exception {
		return call(() -> {
			SpecialSpark spark = (SpecialSpark) source.create();
			// The bonus is taken from the spark's drop effect and handed straight to applyBonus,
			// so no loop has to be drawn.
			Bonus bonus = spark.getDropEffect().setShape(spark);
			logic().applyBonus(bonus);
			return bonus;
		});
	}

	/** Length of the line left by a long straight stroke with ink for 800 units. */
	static float line() throws Exception {
		return call(() -> {
			// With ink set to 800, the summed segment length shows how a loop bonus changes the
			// line.
			logic().inkBudget = 800;
			SwipeTrail trail = logic().createStroke();
			// Points 26 apart from x 20 to 1060 on y 500 span 1040 units, more than 800 units of
			// ink.
			for (int x = 20; x <= 1060; x += 26) trail.addPoint(x, 500);
			float sum = 0;
			for (TrailSegment segment : trail.segments) sum += segment.length;
			return sum;
		});
	}

	/** Mean distance the coloured sparks travel in half a second. */
	static float moved() throws Exception {
		return call(() -> {
			java.util.Map<Spark, Vector2> at = new java.util.HashMap<>();
			for (SparkColor c : SparkColor.values()) for (Spark s : logic().getShapesAt(c)) at.put(s, s.getPosition().cpy());
			// Runs 30 updates, half a second of game time. With no coloured sparks, the float mean
			// is 0/0, which is NaN.
			for (int i = 0; i < 30; i++) logic().update(1 / 60f);
			float sum = 0;
			for (java.util.Map.Entry<Spark, Vector2> e : at.entrySet()) sum += e.getKey().getPosition().dst(e.getValue());
			return sum / at.size();
		});
	}

	static int quantity(Item item) throws Exception {
		return call(() -> game.inventoryManager.getQuantity(item));
	}

	static String saved() throws Exception {
		// Reads whichever file listFiles returns first in prefsDir as text; the inventory checks
		// rely on that file being the preferences file.
		return new String(java.nio.file.Files.readAllBytes(prefsDir.listFiles()[0].toPath()));
	}

	static long timeLeft() throws Exception {
		return call(() -> logic().currentLevel.getRemainingTime());
	}

	@Test
	public void job1TrayItemIsUsedOrOpensTheBonusDialog() throws Exception {
		play(10);
		tapTray(0);
		// One tap spends one LOOPLONGER, taking it from 5 to 4, and the new count is already in
		// the saved file.
		assertEquals(4, quantity(Item.LOOPLONGER));
		assertTrue(saved().contains("looplonger:4"));
		assertTrue(call(() -> logic().hintShown && logic().shapeLayer.anyActorPending()));
		// none left: once the bonus ends, a tap opens the bonus dialog
		run(() -> { while (game.inventoryManager.useItem(Item.LOOPLONGER)); });
		// 11 s lets the bonus started by the first tap run out before the tray is tapped again.
		step(11);
		assertFalse(call(() -> logic().hintShown || game.inventoryManager.hud.isShown()));
		tapTray(0);
		waitFor(() -> game.inventoryManager.hud.isShown(), 5);
		assertEquals(0, quantity(Item.LOOPLONGER));
	}

	@Test
	public void job2EachTrayBonusDoesItsWork() throws Exception {
		play(58); // Rain: LOOPLONGER, FREEZER, SEPARATOR, EXTRATIME, ZAPPER
		step(6);
		long before = timeLeft();
		// Slot 3 is EXTRATIME, which must add 15000 ms to the clock, give or take 500.
		tapTray(3);
		assertEquals(before + 15000, timeLeft(), 500);
		tapTray(0);
		tapTray(2);
		// Slot 0 (LOOPLONGER) and then slot 2 (SEPARATOR) are both active together: the hint is
		// shown and cancelled is set.
		assertTrue(call(() -> logic().hintShown && logic().cancelled));
		tapTray(1);
		assertTrue(call(() -> logic().slowMotion));
		before = timeLeft();
		step(1);
		assertEquals(before, timeLeft()); // the clock stands still while frozen
		// zap: every spark of the current colour goes, for triangular(count) points
		SparkColor color = call(() -> {
			logic().colorMatcher.reset(); // a full 2 s before the zapper's colour moves on
			return logic().colorMatcher.getCurrentColor();
		});
		assertNotNull(color);
		List<Spark> zapped = call(() -> logic().getShapesAt(color));
		int score = call(() -> logic().currentLevel.score);
		// The colour's sparks and the score are read before the tap. Afterwards the score must
		// rise by ScoreChain.triangular of that count, and each listed spark must leave within 5
		// s.
		tapTray(4);
		assertEquals(score + ScoreChain.triangular(zapped.size()), (int) call(() -> logic().currentLevel.score));
		waitFor(() -> { for (Spark s : zapped) if (logic().getShapesAt(color).contains(s)) return false; return true; }, 5);
		// Each of the five items was used once, 5 to 4; item.key names any item that fails.
		for (Item item : new Item[] {Item.LOOPLONGER, Item.FREEZER, Item.SEPARATOR, Item.EXTRATIME, Item.ZAPPER}) assertEquals(item.key, 4, quantity(item));
	}

	@Test
	public void job3SpecialSparkInAGoodLoopAwardsItsBonus() throws Exception {
		play(9); // no tray items
		step(3);
		// A single still loop-extend spark is placed, and no bonus may be pending before the loop
		// is drawn.
		Vector2 at = place(SparkSource.loopExtendSource);
		assertFalse(call(() -> logic().shapeLayer.anyActorPending()));
		// A radius of 110 around the spot encloses the one placed spark.
		loopAround(at, 110);
		step(0.1f);
		assertTrue(call(() -> logic().hintShown && logic().shapeLayer.anyActorPending()));
		assertTrue(sounds.toString(), call(() -> sounds.contains(SoundEffect.ACQUIRE_BONUS)));
	}

	@Test
	public void loopBonusesStretchOrCutTheLineCancelEachOtherAndEnd() throws Exception {
		play(9);
		// Line lengths are measured with no bonus, then with the loop extension active.
		float plain = line();
		caught(SparkSource.loopExtendSource);
		float longer = line();
		step(6);
		caught(SparkSource.loopExtendSource); // a second one restarts the countdown
		step(6);
		// Checked 6 s after the second catch, the hint is still shown; 5 s more, 11 s since the
		// restart, and the bonus has ended with LOSE_BONUS.
		assertTrue(call(() -> logic().hintShown));
		step(5);
		assertFalse(call(() -> logic().hintShown || logic().shapeLayer.anyActorPending()));
		assertTrue(call(() -> sounds.contains(SoundEffect.LOSE_BONUS)));
		caught(SparkSource.loopExtendSource);
		caught(SparkSource.loopCutSource); // cancels the longer loop
		assertTrue(call(() -> !logic().hintShown && logic().finished));
		float shorter = line();
		step(10.5f);
		assertFalse(call(() -> logic().finished));
		// With 800 ink, the plain line is just under or at 800, the extended line tops 1000, and
		// the cut line falls within 370 to 400.
		assertTrue(plain > 770 && plain <= 800);
		assertTrue(longer > 1000);
		assertTrue(shorter > 370 && shorter <= 400);
	}

	@Test
	public void freezeSeparateExtraTimeAndZapRules() throws Exception {
		play(9);
		step(4);
		// The freeze is caught 4 s into play, and the clock value at that moment must hold while
		// the freeze lasts.
		caught(SparkSource.freezeSource);
		long frozen = timeLeft();
		step(8.5f);
		// moved() itself advances half a second, so freeze status is checked at 9 s and must be
		// over by 10.5 s.
		float still = moved();
		assertTrue(call(() -> logic().slowMotion));
		assertEquals(frozen, timeLeft());
		step(1.5f); // ends after its ten seconds and the clock runs again
		assertFalse(call(() -> logic().slowMotion));
		assertTrue(timeLeft() < frozen);
		step(1);
		assertTrue(still < 1 && moved() > 10); // the sparks stood still while frozen
		caught(SparkSource.freezeSource);
		run(() -> logic().clearShapes()); // nothing left to pair: the freeze ends early
		step(0.1f);
		assertFalse(call(() -> logic().slowMotion));

		caught(SparkSource.separateSource);
		assertTrue(call(() -> logic().cancelled));
		// The separation ends within 10.5 s of being caught.
		step(10.5f);
		assertFalse(call(() -> logic().cancelled));

		long before = timeLeft();
		// Each add-time catch adds 15000 ms, so two catches add 30000 in all.
		caught(SparkSource.addTimeSource);
		caught(SparkSource.addTimeSource);
		assertEquals(before + 30000, timeLeft(), 500);

		// a zapper with no colour on the board does nothing and keeps the item
		assertFalse(call(() -> {
			logic().clearShapes();
			logic().colorMatcher.pickNext();
			// The board is emptied before pickNext, so the chosen colour has no sparks for the
			// zapper to remove.
			return new ZapBonus(logic()).setTimerKey(Item.ZAPPER).tryActivate();
		}));
		assertEquals(5, quantity(Item.ZAPPER));
	}

	@Test
	public void firecrackerPaysAtLevelEndAndBadLoopsAwardNothing() throws Exception {
		play(9);
		step(3);
		// A firecracker with one blue and one green spark makes a mixed loop, which plays LOOP_BAD
		// and earns nothing.
		loopAround(place(SparkSource.firecrackerSource, SparkSource.blueSpark, SparkSource.greenSpark), 130);
		step(0.1f);
		assertTrue(call(() -> sounds.contains(SoundEffect.LOOP_BAD) && logic().firecrackersEarned == 0));
		// A firecracker with two blue sparks makes a one-colour loop, which plays
		// ACQUIRE_FIRECRACKER and earns one firecracker.
		loopAround(place(SparkSource.firecrackerSource, SparkSource.blueSpark, SparkSource.blueSpark), 130);
		step(0.1f);
		assertTrue(call(() -> sounds.contains(SoundEffect.ACQUIRE_FIRECRACKER) && logic().firecrackersEarned == 1));
		int firecrackers = quantity(Item.FIRECRACKERS);
		// Stepping 80 s runs level 9 to its end, and the wait allows for the inventory to update a
		// little later.
		step(80);
		waitFor(() -> game.inventoryManager.getQuantity(Item.FIRECRACKERS) == firecrackers + 1, 5);
	}
}
