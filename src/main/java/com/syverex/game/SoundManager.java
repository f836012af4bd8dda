package com.syverex.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.util.EnumMap;
import java.util.Iterator;

/**
 * plays sound effects and music tracks. It checks the user settings which
 * indicate whether sound effects (SFX) or music should be played.
 */
public class SoundManager {
	
	final SyveRex game;

	private EnumMap<SoundEffect,Sound> soundFiles;
	private final String soundDir = "sound/";
	private final String soundExtension = ".wav";
	
	private Tween fadeTween;
	private boolean paused = false;
	boolean musicStopped = true;
	private MusicTrack currentTrack = null;
	Music music;
	
	public SoundManager( final SyveRex game) {
		
		this.game = game;
		// EnumMap keys follow declaration order of SoundEffect.
		soundFiles = new EnumMap<SoundEffect, Sound>( SoundEffect.class);
		loadSounds();
	}
	/**
	 * Each constant maps to sound/<fileName>.wav, so ZAP loads sound/zap.wav.
	 */
	public void loadSounds() {
		// load each sound into a map, looping through the enum labels
		for ( SoundEffect eachEffect : SoundEffect.values()){
			soundFiles.put( eachEffect, Gdx.audio.newSound( Gdx.files.internal( 
					soundDir + eachEffect.fileName + soundExtension)));
		}
	}
	/**
	 * Removing through the iterator empties the map while looping. Afterwards playSoundAtVolume
	 * finds no sound and stays silent until loadSounds runs again.
	 */
	public void releaseAll() {
		
		Iterator<SoundEffect> iter = soundFiles.keySet().iterator();
		while ( iter.hasNext()){
			SoundEffect eachEffect = iter.next();
			Sound theSound = soundFiles.get( eachEffect);
			if ( theSound != null) theSound.dispose();
			iter.remove();
		}
		// release music too
		if ( music != null){
			music.dispose();
			music = null;
			currentTrack = null;
		}
	}
	public void playSound( SoundEffect effect){
		playSoundAtVolume( effect, 1.0f);
	}
	public void playSoundAtVolume( SoundEffect effect, float vol){
	
		// check for UserPreference flag before playing
		if ( game.preferences.getBoolean( "soundEffectsOn", true)) {
			Sound theSound = soundFiles.get( effect);
			if ( theSound != null) theSound.play( vol);
		}
	}
	/**
	 * The preference is checked when the sound is scheduled and again in playSound when it fires,
	 * so turning effects off in between drops it. msec 250 becomes a 0.25 second delay.
	 */
	public void playSoundDelayed( final SoundEffect effect, int msec){
		if ( game.preferences.getBoolean( "soundEffectsOn", true)) {
			Task scheduledSound = new Task() {
				@Override
				public void run() { 
					playSound( effect);
				}
			};
			Timer.schedule( scheduledSound, (float)msec/1000);
		}
	}
	
	/**
	 * picks the music file for the platform: .m4a on iOS, .ogg elsewhere. If that
	 * file does not exist, the .mp3 version of the requested track is used instead.
	 *  
	 * @param requestName path of the track without extension
	 * @return handle of the music file to play
	 */
	public static FileHandle resolveMusicFile( String requestName) {
		// select music format depending on platform and file availability
		String musicExt;
		if ( Gdx.app.getType() == Application.ApplicationType.iOS)	{
			musicExt = "m4a";
		} else {
			musicExt = "ogg";
		}
		FileHandle pick = Gdx.files.internal( requestName + "." + musicExt);
		if ( pick.exists()) {
			Gdx.app.log( "SoundManager", "Music file found: " + requestName + "." + musicExt);
		} else {
			// fallback to mp3 format
			Gdx.app.log( "SoundManager", "Music file NOT found: " + requestName + "." + musicExt);
			pick = Gdx.files.internal( requestName + ".mp3");
		}
		return pick;
	}
	
	public void playMusic( MusicTrack track) {
		
		// don't do anything if the same music is already being played
		if ( track == currentTrack && !musicStopped) return;
		
		// release music resources prior to loading a new Music instance
		if ( music != null) { 
			music.stop();
			music.dispose(); 
			music = null;
			currentTrack = null; 
		}
		
		// check for UserPreference flag before playing
		if ( game.preferences.getBoolean( "musicOn", true)) {
			
			// cancel any running volume fade
			game.tweenManager.killTarget( this);
			currentTrack = track;
			
			String musicFileName = "music/" + track.fileName;

			if ( game.musicController != null) {
				music = game.musicController.loadMusic( resolveMusicFile( musicFileName));
			} else {
				// no music controller: play through LibGDX Music
				music = Gdx.audio.newMusic( resolveMusicFile( musicFileName));
				music.setLooping( true); // set looping here
			}
			
			music.play();
			// Resetting both flags lets pause and resume act on the new track.
			musicStopped = false;
			paused = false;
		}
	}
	
	// if music is playing a pause call pauses it, a resume call resumes, etc
	public boolean isPaused(){
		return paused;
	}
	public void setPaused( boolean pause){
		setPausedFaded( pause, true);
	}
	public void setPausedFaded( boolean pause, boolean fade){
		
		// With no music or after a stop, nothing happens and the paused flag is left unchanged.
		if ( music != null && !musicStopped) {
			if ( pause){
				// paused turns true at once, although the fade takes 0.6 seconds.
				paused = true;
				if ( fade){
					fadeMusicVolume( 0.0f, 0.6f, new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) { 
							music.pause();
						}});
				} else {
					music.pause();
				}
			} else{
				paused = false;
				music.play();
				if ( fade){
					fadeMusicVolume( 1.0f, 0.6f, null);
				} else {
					music.setVolume( 1.0f);
				}
			}
		}
	}
	public void stopMusic( boolean immediate) {
		if ( music != null){
			// This is set before any fade, so setPausedFaded ignores calls while the fade runs.
			musicStopped = true;
			if ( immediate){
				music.stop();
				music.dispose();
				music = null;
				currentTrack = null;
			} else {
				fadeMusicVolume( 0.0f, 0.6f, new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) { 
						// Once faded, the stop repeats with immediate set to true.
						stopMusic( true);
					}});
			}
		}
	}
	public float getMusicVolume(){
		// With no music loaded, the volume reports 1.0.
		return ( music != null) ? music.getVolume() : 1.0f;
	}
	public void setMusicVolume( float amount) {
		// cap at extremes
		if ( music != null){
			// Clamped to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.
			if ( amount < 0.0f) amount = 0.0f;
			else if ( amount > 1.0f) amount = 1.0f;
			music.setVolume( amount);
		}
	}

	private void fadeMusicVolume( float to, float duration, TweenCallback tc) {
	
		game.tweenManager.killTarget( this);
		fadeTween = 
				Tween.to( this, 1, duration)
				   .target( to).ease( Cubic.IN);
		if ( tc != null) fadeTween.setCallback( tc).setCallbackTriggers( TweenCallback.COMPLETE);
		fadeTween.start( game.tweenManager);	
	}
}
