/*
 * Checks the spawn parts that levels are made of (interval triggers, edge spawners, fireworks,
 * two-colour sparks) against the game's own update loop. Level 3 is started once and begun. Each
 * test then installs a fresh LevelController that carries its own triggers, spawners or fireworks.
 * The test steps logic.update by 1/60 s on the render thread inside onRender, and checks fire
 * times, spark counts and positions against each part's own elapsed clock. logic is shared across
 * tests, and each level() call replaces its current level.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spark.behavior.SparkMover;
import com.syverex.game.spawn.Condition;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TimedBehavior;
import com.syverex.game.spawn.TriggerListener;
import com.syverex.game.ui.MenuAction;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** The spawn rules the levels rest on, built as a level builds them and run by the game's own update. */
public class SpawnRulesTest {
	/**
	 * The running level's GameState. Every test builds on it and drives it.
	 */
	static GameState logic;

	@BeforeClass
	public static void startLevel() throws Exception {
		start(null);
		tapText("PLAY");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen && game.assets.update(), 60);
		run(() -> game.startLevel(3));
		waitFor(() -> game.getScreen() instanceof GameScreen, 20);
		logic = ((GameScreen) game.getScreen()).logic;
		run(() -> ((GameScreen) game.getScreen()).onMenuAction(MenuAction.BEGIN_LEVEL));
	}

	/** Swaps in an empty level whose parts the callable builds; a trigger with no end keeps it running. */
	static <T> T level(java.util.function.Function<LevelController, T> build) throws Exception {
		// prepareLevel runs before start, and the build function runs last, so the parts it makes
		// belong to the level that is already running.
		return call(() -> {
			LevelController lc = new LevelController(logic);
			logic.currentLevel = lc;
			logic.prepareLevel();
			lc.start();
			IntervalTrigger.create(lc);
			return build.apply(lc);
		});
	}

	interface Steps { void run() throws Exception; }

	/** Runs the steps on the render thread in one go, so no rendered frame moves the game between them. */
	static void onRender(Steps steps) throws Throwable {
		// Any Throwable, assertion failures included, is returned instead of thrown on the render
		// thread. It is then rethrown here unchanged, so the test fails with the original error.
		Throwable t = call(() -> { try { steps.run(); return null; } catch (Throwable e) { return e; } });
		if (t != null) throw t;
	}

	/** Runs the game's update until the part has run for ms of its own time. */
	static void until(TimedBehavior<?> part, long ms) {
		while (part.getElapsed() < ms) logic.update(1 / 60f);
	}

	static List<Spark> sparks(SparkColor color) {
		// Only sparks of the given colour.
		return logic.getShapesAt(color);
	}

	static Vector2 at(Spark s) {
		// A copy, so later updates do not change the position kept here.
		return new Vector2(s.getPosition());
	}

	@Test
	public void intervalTriggerFiresAtItsFirstTimeThenEveryIntervalWhileItsConditionHolds() throws Throwable {
		List<Long> every = new ArrayList<>(), once = new ArrayList<>(), gated = new ArrayList<>();
		boolean[] open = {false};
		IntervalTrigger trigger = level(lc -> {
			// With setMaxFires(0) this trigger fires once at time 0 and never again, although its
			// 10000 ms interval would otherwise allow it.
			IntervalTrigger.create(lc).setNextAllowed(0).setInterval(10000).setMaxFires(0).setListener(record(once));
			IntervalTrigger.create(lc).setNextAllowed(500).setInterval(1000).setListener(record(gated))
					.setCondition(new Condition() { public boolean test() { return open[0]; } });
			// Fires at 1000 and then every 2500 ms: 1000, 3500, 6000, all before 6100.
			return IntervalTrigger.create(lc).setNextAllowed(1000).setInterval(2500).setListener(record(every));
		});
		onRender(() -> {
			until(trigger, 3000);
			open[0] = true;
			// Opens the gate at 3000. The gated trigger then fires at 3000, 4000, 5000 and 6000,
			// which makes four fires.
			until(trigger, 6100);
		});
		long[] expected = {1000, 3500, 6000};
		assertEquals(every.toString(), 3, every.size());
		for (int i = 0; i < 3; i++) assertTrue(every.toString(), every.get(i) >= expected[i] && every.get(i) < expected[i] + 20);
		assertEquals("first fire at 0, then done", 1, once.size());
		assertTrue(once.get(0) < 20);
		// closed until 3000: no fire and no cooldown, so it fires as soon as it opens, then every 1000
		assertEquals(gated.toString(), 4, gated.size());
		// The first gated fire lands within 50 ms of opening, and the next one comes 1000 ms
		// later, give or take one frame.
		assertTrue(gated.toString(), gated.get(0) >= 3000 && gated.get(0) < 3050 && gated.get(1) - gated.get(0) >= 1000 && gated.get(1) - gated.get(0) < 1020);
	}

	static TriggerListener record(List<Long> times) {
		return new TriggerListener() { public void onTrigger(long time) { times.add(time); } };
	}

	@Test
	public void scheduledSparksEnterFromTheSpawnEdgeAtTheirTimesDriftAndLeaveByTheExitEdge() throws Throwable {
		// SkyFireworksLevel's rain: enters at the top, falls at 150 a second, bottom is the way out
		Spawner<?>[] both = level(lc -> new Spawner<?>[] {
				Spawner.create(lc, 0, -1, 0, 0).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
						.setInitialPosition(new Vector2(0, -150)).setMoving(false)
						.scheduleSpawn(500, SparkSource.blueSpark).scheduleSpawn(2000, 3, SparkSource.blueSpark),
				Spawner.create(lc, 0, -1, 0, 0).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
						.setInitialPosition(new Vector2(0, -150)).setMoving(false).setEnabled(false).scheduleSpawn(500, SparkSource.greenSpark),
				Spawner.create(lc, 0, -1, 0, 0).setSpawnMode(EdgeSpawner.TOP).setInitialPosition(new Vector2(0, -150))
						.setMoving(false).setEnabled(false).scheduleSpawn(500, SparkSource.yellowSpark)});
		// The blue spawner adds one spark at 500 and three more at 2000, for four in all. The
		// green spawner is disabled and has the bottom as its exit. The yellow spawner is disabled
		// and has no exit edge.
		onRender(() -> {
		until(both[0], 480);
		assertEquals(0, sparks(SparkColor.BLUE).size());
		until(both[0], 520);
		assertEquals(1, sparks(SparkColor.BLUE).size());
		Spark first = sparks(SparkColor.BLUE).get(0);
		// The new spark appears at about y 1718 (within 15), on the top edge.
		assertEquals("on the top edge", 1718, at(first).y, 15);
		until(both[0], 1520);
		float y = at(first).y;
		until(both[0], 2020);
		assertEquals(4, sparks(SparkColor.BLUE).size());
		until(both[0], 2520);
		// Between 1520 and 2520 the spark falls about 150, matching the 150-per-second speed.
		assertEquals("falls about 150 in a second", y - 150, at(first).y, 15);
		// after leaving by the bottom, an enabled spawner puts the spark back on its spawn edge; a disabled one lets it
		// go; with no exit edge the bottom wall holds the spark in
		float lowest = 2000;
		// Samples every 100 ms up to 14 s, keeping the lowest y seen, so the test sees the spark
		// reach the bottom and be put back on top.
		for (long t = 2100; t < 14000; t += 100) {
			until(both[0], t);
			lowest = Math.min(lowest, at(first).y);
		}
		assertTrue("reached the bottom: " + lowest, lowest < 20);
		assertTrue("back on top: " + at(first).y, at(first).y > 1000);
		assertEquals(4, sparks(SparkColor.BLUE).size());
		// The green spark left by the bottom, and its disabled spawner did not bring it back.
		assertEquals(0, sparks(SparkColor.GREEN).size());
		assertEquals(1, sparks(SparkColor.YELLOW).size());
		// The yellow spark has no exit edge, so it is still there and above y 0.
		assertTrue(at(sparks(SparkColor.YELLOW).get(0)).y > 0);
		});
	}

	@Test
	public void fireworkRisesAndBurstsIntoItsShellsAtItsPeakUnlessTheScreenIsFull() throws Throwable {
		Firework[] shells = level(lc -> new Firework[] {
				Firework.spawn(lc).setBurstTime(3000).setPeak(540, 1200).setShellCount(6).setFallbackTarget(SparkSource.yellowSpark),
				Firework.spawn(lc).setBurstTime(3000).setMaxConcurrent(5).setShellCount(6).setFallbackTarget(SparkSource.purpleSpark),
				// HangOnLevel's burst: its sparks are held round the centre (540, 864)
				Firework.spawn(lc).setBurstTime(1000).setPeak(540, 864).setSize(225).setShellCount(8).setFallbackTarget(SparkSource.blueSpark),
				Firework.spawn(lc).setBurstTime(1000).setShellCount(3).setFallbackTarget(new WeightedSource())});
		onRender(() -> {
		until(shells[0], 2900);
		// By 2900 the 1000 ms fireworks have already burst.
		assertEquals("rising", 1, (int) Firework.activeCount());
		assertEquals(0, sparks(SparkColor.YELLOW).size());
		until(shells[0], 3040);
		List<Spark> burst = sparks(SparkColor.YELLOW);
		// The yellow firework bursts at about 3000 into its 6 shells.
		assertEquals(6, burst.size());
		assertEquals(0, (int) Firework.activeCount());
		assertTrue(shells[0].isFinished() && shells[1].isFinished());
		assertTrue("a source with no spark still ends the burst", shells[3].isFinished());
		// The purple firework is allowed at most 5 sparks; adding 6 would go past that, so it ends
		// without bursting.
		assertEquals("given up: 6 more would pass 5 sparks", 0, sparks(SparkColor.PURPLE).size());
		until(shells[0], 3500);
		java.util.Set<Long> directions = new java.util.HashSet<>();
		for (Spark s : burst) {
			Vector2 off = at(s).sub(540, 1200);
			assertTrue("spreads out from the peak: " + off, off.len() > 30 && off.len() < 400);
			// Rounding each angle to a 60° step, mod 6, gives one bucket per direction. Six
			// distinct buckets means the shells go out evenly around the peak.
			directions.add((long) Math.round(off.angleDeg() / 60) % 6);
		}
		assertEquals("six ways, 60 degrees apart", 6, directions.size());
		until(shells[0], 8000);
		// The 8 blue sparks of the 225-sized burst are still within 450 of (540, 864) at 8000.
		for (Spark s : sparks(SparkColor.BLUE)) assertTrue("held round the centre: " + at(s), at(s).dst(540, 864) < 450);
		assertEquals(8, sparks(SparkColor.BLUE).size());
		});
	}

	@Test
	public void twoColourSparkKeepsAGivenBehaviorWhenItsHalvesSwap() throws Throwable {
		onRender(() -> {
			Spark donut = new SparkBuilder().setPrimary(SparkColor.BLUE).setSecondary(SparkColor.GREEN).create();
			SparkMover mover = new SparkMover(logic);
			donut.setBehavior(mover);
			// trySwap exchanges the spark's two colours, but the same behavior object stays
			// attached.
			donut.trySwap();
			assertSame(mover, donut.getBehavior());
		});
	}
}
