/*
 * Builds a four-minute puzzle level that sets its own music track and feeds one spawner from a
 * fixed cycle of yellow, green and blue sparks.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class ThreeLoopsLevel extends LevelController {

	public ThreeLoopsLevel(GameState gameState) {
		super(gameState);
		title = "Try to capture all these sparks using only three loops. Use the yellow sparks to your advantage.";
		setThresholds(22000, 29200, 32000);
		setTimeLimitSeconds(240);
		music = MusicTrack.GAME_PUZZLE;
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		// The cycle holds 30 entries (14 + 1 + 9 + 1 + 4 + 1), the same figure passed three times
		// to Spawner.create; yellow has the most, then green, then blue, and each color's run ends
		// with one single-color spark.
		Spawner.create(this, 30, 30, 30, 1.5f)
			.setSource(new CyclingSource()
				.addCopies(14, SparkSource.yellowSpark)
				.addCopies(1, new SingleColorSource(SparkColor.YELLOW))
				.addCopies(9, SparkSource.greenSpark)
				.addCopies(1, new SingleColorSource(SparkColor.GREEN))
				.addCopies(4, SparkSource.blueSpark)
				.addCopies(1, new SingleColorSource(SparkColor.BLUE)));
	}

}
