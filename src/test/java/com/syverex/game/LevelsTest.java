package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.syverex.game.ui.MenuAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LevelsTest {
	static final String[] CITIES = {"sanfrancisco", "sydney", "dubai", "paris", "chicago", "berlin", "toronto", "beijing",
			"rome", "london", "newyork", "tokyo"};
	static final List<Integer> PUZZLE = Arrays.asList(21, 31, 43, 57, 64, 78, 93, 104, 119);
	static final MusicTrack[] GAME = {MusicTrack.GAME1, MusicTrack.GAME2, MusicTrack.GAME3, MusicTrack.GAME4};
	static String played;

	@Test
	public void everyLevelStartsShowsItsCityPlaysItsTrackAndSpawnsSparks() throws Exception {
		start(null);
		tapText("PLAY");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen && game.assets.update(), 60);
		// records the music file the game asks for, as the Android music controller would be asked
		game.musicController = new MusicController() {
			public Music loadMusic(FileHandle file) { played = file.path(); return Gdx.audio.newMusic(file); }
			public void stopMusic() {}
			public void pauseMusic() {}
			public void resumeMusic() {}
		};
		List<String> faults = new ArrayList<>();
		for (int n = 1; n <= 120; n++) {
			final int level = n;
			try {
				run(() -> game.startLevel(level));
				waitFor(() -> game.getScreen() instanceof GameScreen && ((GameScreen) game.getScreen()).logic.levelNumber == level, 20);
				GameScreen screen = (GameScreen) game.getScreen();
				assertNotNull(find("PLAY"));
				int most = call(() -> {
					screen.onMenuAction(MenuAction.BEGIN_LEVEL);
					if (screen.logic.pauseMenu != null) screen.logic.gotItButton.onClick();
					int max = 0;
					for (int i = 0; i < 20 * 60; i++) {
						screen.logic.update(1 / 60f);
						max = Math.max(max, screen.logic.getShapeCount());
					}
					System.out.println("DBG " + level + " " + screen.logic.currentLevel.getClass().getSimpleName() + " max=" + max + " now=" + screen.logic.getShapeCount() + " rem=" + screen.logic.currentLevel.getRemainingTime() + " ended=" + screen.logic.levelEnded + " comps=" + screen.logic.currentLevel.components.size() + " deco=" + screen.logic.getDecorationCount());
					return max;
				});
				assertTrue("sparks", most > 0);
				String skyline = ((FileTextureData) screen.sparks.skylineTexture.getTextureData()).getFileHandle().path();
				assertEquals("game/levels/skyline-" + CITIES[(level - 1) / 12] + ".png", skyline);
				MusicTrack track = PUZZLE.contains(level) ? MusicTrack.GAME_PUZZLE : GAME[(level - 1) % 4];
				assertEquals(track, screen.logic.currentLevel.mode);
				assertEquals("music/" + track.fileName + ".ogg", played);
			} catch (Throwable t) {
				StringBuilder s = new StringBuilder("level " + level + ": " + t);
				for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.syverex.game") && !e.getClassName().contains("Test")) { s.append(" @ ").append(e); break; }
				faults.add(s.toString());
			}
		}
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}
}
