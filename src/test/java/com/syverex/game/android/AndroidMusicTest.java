/*
 * Drives the Android music manager with Robolectric's MediaPlayer. It loads two tracks, plays one,
 * and checks that pausing, resuming and stopping through the manager affect only the playing
 * track. It also checks that stopping clears the manager's track list. A track built directly on a
 * DualMediaPlayer is then stopped and played again, and the player it had queued must be released.
 */
package com.syverex.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AndroidMusicTest {
	@Test
	public void tracksPlayPauseResumeAndStop() {
		Robolectric.buildActivity(AndroidLauncher.class).create();
		// Every source reports a 2000 ms duration, so the tracks can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		AndroidMusicManager manager = new AndroidMusicManager();
		Music title = manager.loadMusic(Gdx.files.internal("music/Sparky10-loop.ogg"));
		Music game = manager.loadMusic(Gdx.files.internal("music/sparky_theme1.ogg"));
		title.play();
		assertTrue(title.isPlaying());
		assertFalse(game.isPlaying());

		manager.pauseMusic();
		assertFalse(title.isPlaying());
		manager.resumeMusic();
		assertTrue(title.isPlaying());
		assertFalse(game.isPlaying());

		manager.stopMusic();
		assertFalse(title.isPlaying());
		// Stopping also removes the tracks from the manager's list.
		assertEquals(0, manager.musics.size());

		DualMediaPlayer player = new DualMediaPlayer();
		player.setHandle(Gdx.files.internal("music/Sparky10-loop.ogg"));
		Music again = new AndroidMusic(manager, player);
		again.play();
		// The player queued behind the current one is captured before stop, so its state can be
		// checked afterwards.
		MediaPlayer queued = player.next;
		again.stop();
		again.play();
		assertTrue(again.isPlaying());
		assertEquals("the stopped track's queued player is released", ShadowMediaPlayer.State.END, Shadows.shadowOf(queued).getState());
	}
}
