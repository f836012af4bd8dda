/*
 * Builds a 90-second level with only the longer-loop bonus available, where every spark comes from
 * level-8 sprays fed by a blue, green and yellow chooser. Two opening sprays start at 0 and 3000,
 * then a timed series fills the rest.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.SpawnerBase;

class SnakeLevel extends LevelController {
	public SnakeLevel(final GameState game) {
		super(game);
		title = "Sparks? Why'd it have to be sparks? These sparks snake through the sky. Catch 'em quick or they might bite!";
		setDifficulty(10000);
		setTimeLimitSeconds(90);

		bonusTypes.add(Item.LOOPLONGER);
		SparkChooser chooser = new SparkChooser();
		chooser.add(SparkSource.blueSpark).add(SparkSource.greenSpark)
				.add(SparkSource.yellowSpark);

		{
			CyclingSource source = new CyclingSource().addCopies(1,
					chooser.pickRandom());
			SpawnerBase.newSpray(this).setLevel(8).setStartDelay(0)
					.setSource(source);
		}

		{
			CyclingSource source = new CyclingSource()
					.addCopies(4, chooser.next())
					.addCopies(4, chooser.next());
			SpawnerBase.newSpray(this).setLevel(8).setStartDelay(3000)
					.setSource(source);
		}

		// Alternate single sprays and double sprays every 5 seconds
		int i = 0;
		long t = 10000;
		// Sprays start at 10000 and step by 5000 while below timeLimit minus 10000; if timeLimit
		// is 90000, that gives 14 sprays, the last at 75000. Even counts get one random pick, odd
		// counts two chooser picks of four copies each.
		while (t < timeLimit - 10000) {
			CyclingSource source;
			if (i++ % 2 == 0) {
				source = new CyclingSource().addCopies(1, chooser.pickRandom());
			} else {
				source = new CyclingSource().addCopies(4, chooser.next())
						.addCopies(4, chooser.next());
			}
			SpawnerBase.newSpray(this).setLevel(8).setCapacity(40)
					.setMaxActive(4).setStartDelay(t).setSource(source);
			t += 5000;
		}

	}
}
