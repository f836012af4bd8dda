/*
 * Plays one asset in a gapless loop by chaining two Android MediaPlayers: current plays while next
 * is prepared from the same file and linked through setNextMediaPlayer. When current finishes, the
 * completion listener releases it, promotes next to current and queues a fresh next, so playback
 * keeps cycling through new players. Volume is stored and applied again to each newly queued
 * player.
 */
package com.syverex.game.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.badlogic.gdx.backends.android.AndroidFileHandle;
import com.badlogic.gdx.files.FileHandle;

public class DualMediaPlayer {
	
	MediaPlayer current, next;
	private AndroidFileHandle source;
	private int playCount = 0;
	
	public void setHandle (FileHandle handle) {
		// The cast needs an AndroidFileHandle; any other FileHandle type throws ClassCastException
		// here.
		source = (AndroidFileHandle) handle;
	}
	
	public void prepare () {
		// Releases any existing pair so preparing again after a stop starts from fresh players.
		if (current != null) current.release ();
		if (next != null) next.release ();
		current = new MediaPlayer ();
		loadSource (current);
		queueNext ();
	}
	
	private void loadSource (MediaPlayer mp) {
		try {
			AssetFileDescriptor descriptor = source.getAssetFileDescriptor();
			// Offset and length select the asset's bytes within the file the descriptor refers to.
			mp.setDataSource (descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mp.prepare ();
		} catch (Exception e) {
			e.printStackTrace ();
		}
	}
	
	/** assuming current has already been prepared */
	final void queueNext () {
		next = new MediaPlayer ();
		loadSource (next);
		// A new MediaPlayer starts at default volume, so the stored levels are applied again.
		applyVolume (leftVolume, rightVolume);
		// Android starts next as soon as current reaches its end, which avoids a gap between
		// loops.
		current.setNextMediaPlayer (next);
		// The listener is set on each new current, since current changes on every completion.
		current.setOnCompletionListener (completionListener);
	}
	
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener () {
		@Override
		public void onCompletion (MediaPlayer mp) {
			// mp is the player that just finished; next is already playing through the link set in
			// queueNext.
			mp.release ();
			current = next;
			queueNext ();
		}
	};
	
	public void release () {
		if (current != null) current.release ();
		if (next != null) next.release ();
	}
	
	public void setCompletionListener (MediaPlayer.OnCompletionListener listener) {
	}
	
	public void setLooping (boolean looping) {
	}
	
	public boolean isPlaying () {
		return current != null && current.isPlaying ();
	}
	
	public void pause () {
		if (current != null) current.pause ();
	}
	
	public void play () {
		// The first play builds and prepares both players lazily.
		if (current == null) prepare ();
		current.start ();
	}
	
	public void stop () {
		if (current != null) current.stop ();
	}

	/**
	 * Kept so queueNext can apply the same levels to every new next player.
	 */
	float leftVolume = 1, rightVolume = 1;
	
	public void setVolume (float left, float right) {
		leftVolume = left;
		rightVolume = right;
		applyVolume (left, right);
	}
	
	private void applyVolume (float left, float right) {
		try {
			if (current != null) current.setVolume(left, right);
			if (next != null)	 next.setVolume(left, right);
		} catch (Exception e) {
			e.printStackTrace ();
		}
	}
	
	public void seekTo (int position) {
		// Only current seeks; the queued next still starts from the beginning.
		if (current != null) current.seekTo (position);
	}

}
