/*
 * Checks the settings screen's three check boxes, how they are saved, and how SoundManager obeys
 * them, with Gdx.audio swapped for a proxy that logs each play and stop into heard instead of
 * making sound. The game from GameHarness is shared by all tests. Before each test the preferences
 * are reset and SETTINGS is opened from the start screen. Tests run in name order, so the job
 * tests come before rules_, and job4 exits and restarts the app with the preferences directory
 * kept, so that it can read back what was saved.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.syverex.game.spark.Spark;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Issue 7: the settings screen's check boxes and leaving it; SoundManager's muting and music files. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
	/** What the recording audio was asked, e.g. "play:sound/zap.wav", "stop:music/Sparky10-loop.ogg". */
	static final List<String> heard = new CopyOnWriteArrayList<>();

	/** An Audio (and its Sounds and Musics) that records play and stop instead of sounding. */
	static Object recorder(Class<?> type, String file) {
		// Each proxy records the file it was made for. Audio's "new…" factory methods return a
		// fresh recorder for their return type, tagged with the FileHandle argument's path, so
		// every Sound and Music it hands out reports its own file.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			String n = m.getName();
			if (n.startsWith("new")) return recorder(m.getReturnType(), ((FileHandle) a[0]).path());
			if (n.equals("play") || n.equals("stop")) heard.add(n + ":" + file);
			Class<?> r = m.getReturnType();
			// A proxy handler must return a boxed value that matches a primitive return type,
			// because returning null there throws NullPointerException. So booleans, floats, longs
			// and ints get false or zero, and everything else gets null.
			return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : null;
		});
	}

	/** On the render thread: a SoundManager that plays through the recorder. */
	static SoundManager recording() {
		// Gdx.audio is replaced before the SoundManager is built, so the constructor and every
		// later sound go through the recorder.
		Gdx.audio = (Audio) recorder(Audio.class, null);
		return new SoundManager(game);
	}

	@BeforeClass
	public static void startWithRecordingAudio() throws Exception {
		start(null);
		// The music the real manager started is stopped before the manager is replaced, so no real
		// track keeps playing under the recorder.
		run(() -> { game.soundManager.stopMusic(true); game.soundManager = recording(); });
	}

	/** Default preferences, then SETTINGS on the start screen. */
	@Before
	public void openSettings() throws Exception {
		// Flushing after clear() also empties the stored preferences, so each test starts from the
		// defaults, not from what the previous test chose.
		run(() -> { game.preferences.clear(); game.preferences.flush(); game.openStartScreen(); });
		waitFor(() -> game.getScreen() instanceof MenuScreen && shows("SETTINGS"), 20);
		// Sounds from opening the start screen are cleared here. Everything left in heard comes
		// from tapping SETTINGS onward, which is what job1's first assertion depends on.
		heard.clear();
		tapText("SETTINGS");
		waitFor(() -> game.getScreen() instanceof SettingsScreen, 20);
	}

	static boolean checked(String box) throws Exception {
		// A check box's text label sits inside the CheckBox, so the label found by its text leads
		// up to the box itself.
		return call(() -> ((CheckBox) label(stages().get(0).getRoot(), box).getParent()).isChecked());
	}

	static Boolean saved(String key) throws Exception {
		// Returns null rather than false when the key was never written, so a test can tell "saved
		// as off" apart from "not saved".
		return call(() -> game.preferences.contains(key) ? game.preferences.getBoolean(key) : null);
	}

	static boolean heardAny(String prefix) {
		return heard.stream().anyMatch(s -> s.startsWith(prefix));
	}

	static void done() throws Exception {
		tapText("DONE");
		waitFor(() -> game.getScreen() instanceof MenuScreen && shows("PLAY"), 20);
	}

	/** From the start screen, PLAY then level 1, up to its tutorial. */
	static GameScreen startLevel1() throws Exception {
		PlayTest.openLevelSelect();
		PlayTest.showLevel1();
		GameScreen screen = (GameScreen) game.getScreen();
		tapButton("PLAY");
		waitFor(() -> screen.logic.isTutorialPlaying() && !shows("PLAY"), 20); // the dialog has faded out
		return screen;
	}

	@Test
	public void job1_soundEffectsOffMutesEveryEffect() throws Exception {
		// The tap on SETTINGS played the button sound while effects were still on, which shows the
		// recorder is in place before effects are turned off.
		assertTrue(heard.toString(), heard.contains("play:sound/button_down.wav"));
		tapText("Sound Effects");
		assertFalse(checked("Sound Effects"));
		assertEquals(false, saved("soundEffectsOn"));
		heard.clear();
		done();
		tapText("PLAY");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen, 20);
		// Button release sounds are played after a delay, so the test waits for them to have had
		// their chance before asserting silence.
		Thread.sleep(300); // the buttons' delayed release sounds
		assertFalse(heard.toString(), heardAny("play:sound/"));
	}

	@Test
	public void job2_musicOffStopsItOnPlaysTheTitleAndLevelsStaySilent() throws Exception {
		String title = "music/" + MusicTrack.TITLE.fileName + ".ogg";
		// The title music is already playing on the start screen before the box is touched.
		assertNotNull(game.soundManager.music);
		tapText("Music");
		assertEquals(false, saved("musicOn"));
		assertTrue(heard.toString(), heard.contains("stop:" + title));
		assertNull(game.soundManager.music);
		heard.clear();
		tapText("Music");
		assertEquals(true, saved("musicOn"));
		assertTrue(heard.toString(), heard.contains("play:" + title));
		// The third tap turns music off again, so the level start and the end of the tutorial that
		// follow must play no music at all.
		tapText("Music");
		heard.clear();
		done();
		GameScreen screen = startLevel1();
		Vector2 gotIt = call(() -> screen.worldViewport.project(new Vector2(540, 500)));
		// The world point is projected to screen coordinates, and its y is then flipped against
		// 960 before tapping.
		tap(Math.round(gotIt.x), Math.round(960 - gotIt.y));
		waitFor(() -> !screen.logic.isTutorialPlaying(), 20);
		assertFalse(heard.toString(), heardAny("play:music/"));
		assertNull(game.soundManager.music);
	}

	@Test
	public void job3_alternateColorsGiveTheNextLevelTheAlternatePalette() throws Exception {
		tapText("Alternate Colors");
		assertTrue(checked("Alternate Colors"));
		assertEquals(true, saved("altColors"));
		done();
		startLevel1();
		// With alternate colours saved, the level's sparks use colour mode 2.
		assertEquals(2, Spark.colorMode);
	}

	@Test
	public void job4_doneAndBackLeaveAndTheChoicesSurviveARestart() throws Exception {
		tapText("Sound Effects");
		tapText("Music");
		tapText("Alternate Colors");
		done();
		tapText("SETTINGS");
		waitFor(() -> game.getScreen() instanceof SettingsScreen, 20);
		key(Keys.ESCAPE);
		waitFor(() -> game.getScreen() instanceof MenuScreen, 20);
		Thread renderThread = appThread();
		run(() -> Gdx.app.exit());
		// Waits up to 20 s for the old render thread to finish, so that the restart below does not
		// run alongside it.
		renderThread.join(20000);
		// The restart reads prefsDir, so the three choices made above must come from the saved
		// file.
		start(prefsDir);
		assertNull("no music at start while it is off", game.soundManager.music);
		tapText("SETTINGS");
		waitFor(() -> game.getScreen() instanceof SettingsScreen, 20);
		assertFalse(checked("Sound Effects"));
		assertFalse(checked("Music"));
		assertTrue(checked("Alternate Colors"));
	}

	@Test
	public void rules_soundManagerMutesEffectsAndMusicAndPicksOggElseMp3() throws Exception {
		// A second manager, made on the render thread, so this test drives it directly and leaves
		// the screens out.
		SoundManager sounds = call(SettingsTest::recording);
		run(() -> {
			heard.clear();
			game.preferences.putBoolean("soundEffectsOn", true);
			// Scheduled while effects are on, then switched off before its 100 ms pass. It is
			// dropped, which shows the setting is read when the sound fires, not when it is
			// scheduled.
			sounds.playSoundDelayed(SoundEffect.ZAP, 100); // switched off before it fires: dropped
			game.preferences.putBoolean("soundEffectsOn", false);
			sounds.playSound(SoundEffect.ZAP);
			sounds.playSoundAtVolume(SoundEffect.ZAP, 0.5f);
			sounds.playSoundDelayed(SoundEffect.ZAP, 0);
			game.preferences.putBoolean("musicOn", false);
			// Music is off, so GAME1 is never played. GAME_PUZZLE, asked for after music is turned
			// back on, is what produces the Sparky16-loop.ogg entry.
			sounds.playMusic(MusicTrack.GAME1);
			game.preferences.putBoolean("musicOn", true);
			sounds.playMusic(MusicTrack.GAME_PUZZLE);
		});
		// Gives the delayed sounds time to fire, or to be dropped, before the log is read.
		Thread.sleep(300);
		run(() -> { game.preferences.putBoolean("soundEffectsOn", true); sounds.playSound(SoundEffect.ZAP); });
		// Exactly two entries: the puzzle track and the one ZAP played after effects came back on.
		// All four muted ZAP requests left nothing.
		assertEquals("[play:music/Sparky16-loop.ogg, play:sound/zap.wav]", heard.toString());
		run(() -> { game.preferences.putBoolean("musicOn", false); sounds.playMusic(MusicTrack.GAME1); });
		assertNull("switching with music off drops the old track", sounds.music);
		assertEquals("music/Sparky16-loop.ogg", call(() -> SoundManager.resolveMusicFile("music/Sparky16-loop").path()));
		// The name has an .ogg that is found; with none found, the .mp3 path of the same name is
		// returned.
		assertEquals("music/none.mp3", call(() -> SoundManager.resolveMusicFile("music/none").path()));
	}
}
