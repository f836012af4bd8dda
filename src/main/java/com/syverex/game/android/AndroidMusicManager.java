/*
 * Creates AndroidMusic tracks and keeps each live one in a shared list so app lifecycle calls can
 * pause, resume or dispose them together. The list is guarded by its own monitor, which
 * AndroidMusic.dispose also takes when it removes itself.
 */
package com.syverex.game.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.syverex.game.MusicController;

import java.util.ArrayList;
import java.util.List;

public class AndroidMusicManager implements MusicController {
	
	protected final List<AndroidMusic> musics = new ArrayList<>();

	@Override
	public void pauseMusic() {
		synchronized (musics) {
			for (AndroidMusic music : musics) {
				if (music.isPlaying()) {
					// pause() clears wasPlaying, so the flag must be set after that call.
					music.pause();
					music.wasPlaying = true;
				} else music.wasPlaying = false;
			}
		}
	}

	@Override
	public void resumeMusic() {
		synchronized (musics) {
			for (int i = 0; i < musics.size(); i++) {
				// Only tracks that pauseMusic found playing are restarted; a track paused by the
				// game had wasPlaying cleared by its own pause.
				if (musics.get(i).wasPlaying) {
					musics.get(i).play();
				}
			}
		}
	}

	@Override
	public void stopMusic() {
		synchronized (musics) {
			// Iterates a copy because each dispose removes its track from musics, which would
			// otherwise break iteration over the live list.
			for (AndroidMusic music : new ArrayList<AndroidMusic> (musics)) {
				music.dispose();
			}
		}
	}

	@Override
	public Music loadMusic(FileHandle fileHandle) {
		// Each track gets its own DualMediaPlayer; setHandle only stores the file, so no
		// MediaPlayer exists until the first play.
		DualMediaPlayer mediaPlayer = new DualMediaPlayer ();
		mediaPlayer.setHandle(fileHandle);
        AndroidMusic music = new AndroidMusic (this, mediaPlayer);
        synchronized (musics) {
            musics.add (music);
        }
        return music;
	}
}
