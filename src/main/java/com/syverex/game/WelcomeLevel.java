/*
 * Configures a 30 s tutorial level with near-miss detection on and a tutorial screen attached,
 * spawning only blue and green sparks.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.TutorialScreen;

class WelcomeLevel extends LevelController {

	public WelcomeLevel(GameState gs) {
		super(gs);

		title = "Welcome to San Francisco!\nHere you will learn how to play Sparky.";
		setDifficulty(400);
		setTimeLimitSeconds(30);

		game.nearMissEnabled = true;

		game.tutorial = new TutorialScreen(game);

		// Equal weights of 1.0 give blue and green the same share.
		WeightedSource startingSource = new WeightedSource().add(1.0f,
				new ColoredSparkSource(SparkColor.BLUE)).add(1.0f,
				new ColoredSparkSource(SparkColor.GREEN));

		Spawner.create(this, 10, 10, 10, 1.0f).setSource(startingSource);
	}

}
