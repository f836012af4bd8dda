/*
 * Adapts one DualMediaPlayer to libGDX's Music interface and registers with an
 * AndroidMusicManager, leaving its list again on dispose. After dispose, player is null, so the
 * playback methods return early or report defaults. isPrepared records whether a stop has left the
 * player needing prepare before the next play, and wasPlaying is written by the manager when the
 * app pauses and read when it resumes.
 */
package com.syverex.game.android;

import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class AndroidMusic implements MediaPlayer.OnCompletionListener, Music {

	private final AndroidMusicManager manager;
	private DualMediaPlayer player;
	protected Music.OnCompletionListener completionListener;
	private boolean isPrepared = true;
	protected boolean wasPlaying = false;
	private float volume = 1;

	AndroidMusic (AndroidMusicManager manager, DualMediaPlayer player) {
		this.manager = manager;
		this.player = player;
		this.completionListener = null;
		player.setCompletionListener(this);
	}

	@Override
	public void dispose () {
		if (player != null) {
			try {
				player.release();
			} catch (Throwable t) {
				// the error is non-fatal, so it is only logged.
				Gdx.app.log("AndroidMusic", "error while disposing AndroidMusic instance, non-fatal");				
			} finally {
				// Cleared in finally so the instance counts as disposed and leaves the manager's
				// list even when release throws.
				player = null;
				completionListener = null;
				// Takes the same monitor the manager holds while looping over the list; stopMusic
				// iterates a copy, so this removal does not disturb its loop.
				synchronized (manager.musics) {
					manager.musics.remove(this);
				}
			}
		}
	}

	public boolean isPlaying () {
		return player == null ? false : player.isPlaying();
	}

	// pauses playback
	@Override
	public void pause () {
		if (player == null) return;
		if (player.isPlaying()) player.pause();
		// An explicit pause clears wasPlaying, so a later resumeMusic does not restart this track.
		wasPlaying = false;
	}

	// starts playback, re-preparing the player after a stop
	@Override
	public void play () {
		if (player == null || player.isPlaying()) return;
		try {
			if (!isPrepared) {
				// DualMediaPlayer.prepare releases both players and builds fresh ones, since a
				// stopped MediaPlayer cannot start again until it is prepared.
				player.prepare();
				isPrepared = true;
			}
			player.play ();
		} catch (IllegalStateException e) {
			// The exception is printed and swallowed, so callers of play never see it.
			e.printStackTrace();
		}
	}

	@Override
	public void setLooping (boolean isLooping) {
		if (player != null) player.setLooping(isLooping);
	}

	// sets the volume of both channels
	@Override
	public void setVolume (float volume) {
		if (player != null) {
			player.setVolume (volume, volume);
			// The level is stored only while a player exists, so getVolume after dispose returns
			// the last level set before it.
			this.volume = volume;
		}
	}

	// returns the volume
	@Override
	public float getVolume () {
		return volume;
	}

	// stops playback
	@Override
	public void stop () {
		if (player == null) return;
		// After one stop isPrepared is false, so a second stop skips the seek.
		if (isPrepared) player.seekTo(0);
		player.stop();
		isPrepared = false;
	}

	@Override
	public boolean isLooping () {
		return true;
	}

	@Override
	public void setPan (float pan, float volume) {
		// The pan side is attenuated: pan 0.5 at volume 1 gives left 0.5 and right 1, pan -0.5
		// gives left 1 and right 0.5; the stored volume field is not changed.
		if (player != null) player.setVolume(pan > 0 ? volume * (1 - pan) : volume, pan < 0 ? volume * (1 + pan) : volume);
	}

	@Override
	public void setPosition (float position) {
		// Seconds become milliseconds, e.g. 2.5 becomes 2500; only the current player seeks.
		if (player != null) player.seekTo((int)(position * 1000));
	}

	@Override
	public float getPosition () {
		// Reads the current MediaPlayer directly and converts milliseconds to seconds, e.g. 2500
		// becomes 2.5.
		return player == null || player.current == null ? 0 : player.current.getCurrentPosition() / 1000f;
	}

	@Override
	public void setOnCompletionListener (Music.OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public void onCompletion (MediaPlayer mediaPlayer) {
		if (completionListener != null) {
			// postRunnable runs the listener on the libGDX render thread rather than the thread
			// that delivered the MediaPlayer callback.
			Gdx.app.postRunnable (new Runnable() {
				@Override
				public void run() {
					completionListener.onCompletion(AndroidMusic.this);
				}
			});

		}
	}
}
