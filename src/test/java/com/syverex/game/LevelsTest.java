/*
 * Plays all 120 levels in one game and checks each one's skyline, music and spark movement. A
 * MusicController subclass records the path of the last music file loaded. For each level, play
 * begins through the screen's BEGIN_LEVEL menu action, and a tutorial is closed through its
 * button. The test then runs 20 game seconds and compares the texture path and the track against
 * tables indexed by level number.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.ui.MenuAction;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LevelsTest {
	/**
	 * One city per block of 12 levels, chosen by (level − 1) / 12; for example, level 13 gives
	 * index 1, sydney.
	 */
	static final String[] CITIES = {"sanfrancisco", "sydney", "dubai", "paris", "chicago", "berlin", "toronto", "beijing",
			"rome", "london", "newyork", "tokyo"};
	/**
	 * Levels in PUZZLE use GAME_PUZZLE; every other level cycles GAME1 to GAME4 by (level − 1) %
	 * 4, so level 6 gives GAME2.
	 */
	static final List<Integer> PUZZLE = Arrays.asList(21, 31, 43, 57, 64, 78, 93, 104, 119);
	static final MusicTrack[] GAME = {MusicTrack.GAME1, MusicTrack.GAME2, MusicTrack.GAME3, MusicTrack.GAME4};
	static String played;

	@Test
	public void everyLevelShowsItsCityPlaysItsTrackAndItsSparksMoveOnScreenFor20Seconds() throws Exception {
		start(null);
		// records the music file the game asks for, as the Android music controller is asked
		game.musicController = new MusicController() {
			public Music loadMusic(FileHandle file) { played = file.path(); return Gdx.audio.newMusic(file); }
			public void stopMusic() {}
			public void pauseMusic() {}
			public void resumeMusic() {}
		};
		tapText("PLAY");
		// assets.update() returns true once the load queue has finished, so levels start only
		// after assets are ready.
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen && game.assets.update(), 60);
		for (int n = 1; n <= 120; n++) {
			final int level = n;
			String at = "level " + level;
			run(() -> game.startLevel(level));
			// Waits for this exact level number, not for any GameScreen left from the previous
			// iteration.
			waitFor(() -> game.getScreen() instanceof GameScreen && ((GameScreen) game.getScreen()).logic.levelNumber == level, 20);
			GameScreen screen = (GameScreen) game.getScreen();
			assertNotNull(at, find("PLAY"));
			// what PLAY does; a tutorial level is then skipped as "Got it" does
			String seen = call(() -> {
				try {
					screen.onMenuAction(MenuAction.BEGIN_LEVEL);
					if (screen.logic.tutorial != null) screen.logic.gotItButton.onClick();
					return steps(screen.logic);
				} catch (RuntimeException e) {
					throw new AssertionError(at, e);
				}
			});
			// level 29 (QuickSwitch) places nine sparks that stand still by design
			assertTrue(at + ": " + seen, seen.isEmpty() || level == 29 && seen.equals("no spark moved"));
			String skyline = ((FileTextureData) screen.backdrop.skylineTexture.getTextureData()).getFileHandle().path();
			// The skyline path is read from the texture's file handle, so it reflects the file
			// actually loaded.
			assertEquals(at, "game/levels/skyline-" + CITIES[(level - 1) / 12] + ".png", skyline);
			MusicTrack track = PUZZLE.contains(level) ? MusicTrack.GAME_PUZZLE : GAME[(level - 1) % 4];
			assertEquals(at, "music/" + track.fileName + ".ogg", played);
		}
	}

	/** Steps the game 20 s; returns what went wrong: no sparks, none moving, or most of them off the screen. */
	static String steps(GameState logic) {
		Map<Spark, Vector2> last = new HashMap<>();
		boolean spawned = false, moved = false;
		for (int i = 1; i <= 20 * 60; i++) {
			logic.update(1 / 60f);
			// Checks run once per game second, every 60th step.
			if (i % 60 != 0) continue;
			java.util.Set<Spark> sparks = new java.util.HashSet<>();
			for (SparkColor c : SparkColor.values()) sparks.addAll(logic.getShapesAt(c));
			int inside = 0;
			for (Spark s : sparks) {
				Vector2 p = s.getPosition(), before = last.get(s);
				// A spark counts as moving if it shifted more than 1 unit since the previous
				// check; sparks new this second have no earlier position.
				moved |= before != null && before.dst(p) > 1;
				if (logic.screenBounds.contains(p)) inside++;
			}
			// Fails as soon as fewer than half are on screen; for example, 3 inside out of 7 gives
			// 6 < 7.
			if (inside * 2 < sparks.size()) return "off the screen at " + i / 60 + " s";
			spawned |= !sparks.isEmpty();
			last.clear();
			// Positions are copied so the next check compares against where the sparks were this
			// second.
			for (Spark s : sparks) last.put(s, new Vector2(s.getPosition()));
		}
		return !spawned ? "no sparks" : !moved ? "no spark moved" : "";
	}
}
