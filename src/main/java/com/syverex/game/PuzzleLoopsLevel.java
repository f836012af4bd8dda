/*
 * Sets up a puzzle level with no random or repeating spawns: every board spark comes from one
 * spawner's fixed schedule, alongside the bonus spawner. At 0 the spawner places 26 sparks: one
 * still star, two five-spark builder batches with blue and green swapped, five yellow and five
 * purple sparks, and three yellow plus two purple single-colour sparks. It then adds eight
 * four-colour group sparks at 1000 and eight more at 2250.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;

class PuzzleLoopsLevel extends LevelController {
	public PuzzleLoopsLevel(GameState game) {
		super(game);

		this.title = "Timing is important if you're going to clear this board with the fewest possible loops!";
		setThresholds(140000, 160000, 178500);
		setTimeLimitSeconds(240);
		registerBonuses();
		this.music = MusicTrack.GAME_PUZZLE;

		// schedule the fixed batches of sparks for this board
		Spawner.create(this, 0, 0, 0, 0f)
			.scheduleSpawn(0, 1, SparkSource.stillStarSource)
			.scheduleSpawn(0L, 5, new SparkBuilder().setSecondary(SparkColor.GREEN).setPrimary(SparkColor.BLUE))
			.scheduleSpawn(0L, 5, new SparkBuilder().setSecondary(SparkColor.BLUE).setPrimary(SparkColor.GREEN))
			.scheduleSpawn(0, 5, SparkSource.yellowSpark)
			.scheduleSpawn(0, 5, SparkSource.purpleSpark)
			.scheduleSpawn(0, 3, new SingleColorSource(SparkColor.YELLOW))
			.scheduleSpawn(0, 2, new SingleColorSource(SparkColor.PURPLE))
			.scheduleSpawn(1000, 4, new SparkGroupSource(Arrays.asList(SparkSource.blueSpark, SparkSource.purpleSpark, SparkSource.greenSpark, SparkSource.yellowSpark)))
			.scheduleSpawn(1000, 4, new SparkGroupSource(Arrays.asList(SparkSource.greenSpark, SparkSource.purpleSpark, SparkSource.blueSpark, SparkSource.yellowSpark)))
			.scheduleSpawn(1000+1250, 4, new SparkGroupSource(Arrays.asList(SparkSource.blueSpark, SparkSource.yellowSpark, SparkSource.greenSpark, SparkSource.purpleSpark)))
			.scheduleSpawn(1000+1250, 4, new SparkGroupSource(Arrays.asList(SparkSource.greenSpark, SparkSource.yellowSpark, SparkSource.blueSpark, SparkSource.purpleSpark)));

		// The bonus spawner keeps its default modes here, unlike the levels that set TOP or RIGHT.
		Spawner.createBonusSpawner(this);
	}
}
