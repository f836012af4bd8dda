package com.syverex.game;

/**
 * list of all sound effects used in the game
 */
public enum SoundEffect {

	// labels are the root of the filenames, the filename is then built from the label
	// when preloading all sounds
	WHIFF       ("whoosh")
	,
	LOOP_GOOD_1  ("loopgood_1")
	,LOOP_GOOD_2  ("loopgood_2")
	,LOOP_GOOD_3  ("loopgood_3")
	,LOOP_GOOD_4  ("loopgood_4")
	,LOOP_GOOD_5  ("loopgood_5")
	,LOOP_BAD     ("loopbad")
	,LOOP_DOUBLE  ("loopdouble")
	,SPARK_SWITCH ("sparkswitch")
	,CLOCK_TICK   ("clock_fast")
	,LEVEL_PASSED ("level_passed")
	,LEVEL_FAILED ("level_failed")
	,SHELL_LAUNCH ("shell_launch")
	,SHELL_BURST  ("shell_burst")
	,ACQUIRE_FIRECRACKERS   ("acquire_firecrackers")
	,ACQUIRE_FIRECRACKER   ("acquire_firecracker")
	,ACQUIRE_BONUS   ("acquire_bonus")
	,LOSE_BONUS   ("lose_bonus")
	,BUTTON_DOWN   ("button_down")
	,BUTTON_UP   ("button_up")
	,BUTTON_WHISTLE   ("button_whistle")
	,STAR_BANG   ("star_bang")
	,STAR_FIZZ   ("star_fizz")
	,STAGE_COMPLETE  ("stage_complete")
	,ZAP ("zap")
	,FOUNTAIN_EMIT ("fountain_emit")
	,SPARK_SPLIT ("split")
	;
	/**
	 * SoundManager loads every constant when it is built, as sound/ + fileName + .wav. Adding a
	 * constant therefore needs a matching .wav file, for example SPARK_SPLIT needs
	 * sound/split.wav.
	 */
	final String fileName;
	SoundEffect( String name) { 
		fileName = name; 
	}
	
}
