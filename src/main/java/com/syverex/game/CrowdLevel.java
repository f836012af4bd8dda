/*
 * Builds a short 30-second level with near-miss feedback turned on, a loop hint tutorial and a
 * spawner that draws only blue and green sparks at equal weight.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.LoopHintScreen;

class CrowdLevel extends LevelController{

	public CrowdLevel(GameState gameState) {
		super(gameState);
		title = "The more sparks in your loop, the more points you earn. Try to capture three or more at a time!";
		setThresholds(800, 1300, 1900);
		setTimeLimitSeconds(30);
		game.nearMissEnabled = true;
		game.tutorial = new LoopHintScreen(game);
		// Each entry wraps a ColoredSparkSource for one color at weight 1.0, and yellow is not
		// among them.
		WeightedSource fewColors = new WeightedSource()
			.add(1.0f, new ColoredSparkSource(SparkColor.BLUE))
			.add(1.0f, new ColoredSparkSource(SparkColor.GREEN));
		Spawner.create(this, 12, 12, 10, 1.0f).setSource(fewColors);
	}

}
