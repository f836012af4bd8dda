package com.syverex.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Optional; SyveRex null-checks it before stopping, pausing or resuming music.
 */
public interface MusicController {
	public Music loadMusic(FileHandle fileHandle);
	public void stopMusic();
	public void pauseMusic();
	public void resumeMusic();
}
