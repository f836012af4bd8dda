package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spawn.Firework;

import java.util.Arrays;
import java.util.List;

class DubaiNewYearLevel extends LevelController {

	public DubaiNewYearLevel(GameState gameState) {
		super(gameState);
		title = "Dubai's New Year's celebration includes fireworks launching from the Burj Khalifa, "
				+ "the world's tallest building. Catch them before they hit the ground!";
		setThresholds(9000, 17000, 50000);
		setTimeLimitSeconds(60);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		EdgeSpawner spawnEdge = new EdgeSpawner().disableBottom();
		
		// Launch 7 fireworks in all, each with a randomly chosen main color.
		// Each one carries eight shells: one single-color spark, four colored
		// sparks and three switching sparks of the main color, shuffled.
		List<SparkColor> colors = Arrays.asList(SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW);
		// Only the first size entries can be picked, so shrinking size drops yellow, which is last
		// in the list.
		int size = colors.size();
		int yellowCount = 0;
		long time = 5000;
		for (int i = 0; i < 7; i++) {
			SparkColor mainColor = colors.get(random.nextInt(size));
			if (mainColor == SparkColor.YELLOW) {
				yellowCount++;
			}
			// The pick just made is counted before this check, so at most two fireworks are
			// yellow.
			if (yellowCount >= 2) {
				// After two yellow fireworks, stop picking yellow (the last color in the list).
				size = colors.size() - 1;
			}
			// The cycle holds 1 + 4 + 3 = 8 entries, one for each of the 8 shells.
			CyclingSource fireworkCycle = new CyclingSource()
				.addCopies(1, new SingleColorSource(mainColor))
				.addCopies(4, new ColoredSparkSource(mainColor))
				.addCopies(3, new SparkBuilder().setSecondary(mainColor))
				.shuffle();
			Firework.spawn(this)
				.setStyle(spawnEdge)
				.setBurstTime(time)
				.setShellCount(8)
				.setSpread(new Vector2(0, -112))
				.setFallbackTarget(fireworkCycle);
			
			// Bursts fall at 5, 13, …, 53 s, all inside the 60 s limit.
			time += 8000;
		}
	}

}
