package com.syverex.game;

/**
 * playMusic prefixes fileName with music/, and resolveMusicFile adds the extension, so TITLE gives
 * music/Sparky10-loop.ogg outside iOS.
 */
public enum MusicTrack {
	TITLE( "Sparky10-loop")
	,
	GAME1( "sparky_theme1")
	,GAME2( "Sparky1-loop")
	,GAME3( "Sparky13-loop")
	,GAME4( "Sparky17-loop")
	,
	GAME_PUZZLE( "Sparky16-loop")
	;

		MusicTrack( String fName){
			fileName = fName;
		}
		// file name of the track in the music folder, without extension
		final String fileName;
}
