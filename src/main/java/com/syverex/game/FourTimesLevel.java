/*
 * Sets up a 90-second level built around pairs of same-color single sparks. Three colors are drawn
 * at random: the first two are queued in pairs on a spawner, and the third is mixed into a spray
 * that starts later.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;

class FourTimesLevel extends LevelController {

	public FourTimesLevel(GameState gameState) {
		super(gameState);
		title = "Two double sparks in one loop? That's crazy. But if you can do it, it'll get you four times the points.";
		setThresholds(8000, 12000, 22000);
		setTimeLimitSeconds(90);
		bonusTypes.add(Item.LOOPLONGER);
		SparkChooser colors = new SparkChooser()
			.add(new SingleColorSource(SparkColor.BLUE))
			.add(new SingleColorSource(SparkColor.GREEN))
			.add(new SingleColorSource(SparkColor.YELLOW));
		// The three picks are made once at construction, so they stay fixed for the whole run of
		// the level.
		SparkSource color1 = colors.pickRandom();
		SparkSource color2 = colors.pickRandom();
		SparkSource color3 = colors.pickRandom();
		// Both color1 and color2 are queued twice at the same time, at 15000 and 45000, so two
		// matching sparks arrive together; an orb mix spark follows at 75000.
		Spawner.create(this, 15, -1, 15, 1.5f)
			.setSource(SparkSource.basicTripleMix)
			.scheduleSpawn(15000, color1)
			.scheduleSpawn(15000, color1)
			.scheduleSpawn(45000, color2)
			.scheduleSpawn(45000, color2)
			.scheduleSpawn(75000, SparkSource.orbBlueGreenYellowMix);
		// The cycle holds 8 entries in order: three basic mix, two of color3, then three basic
		// mix.
		CyclingSource fallbackSpawns = new CyclingSource()
			.addCopies(3, SparkSource.basicTripleMix)
			.addCopies(2, color3)
			.addCopies(3, SparkSource.basicTripleMix);
		// The spray waits 30000 before it starts drawing from this cycle.
		SpawnerBase.newSpray(this).setLevel(8).setStartDelay(30000).setSource(fallbackSpawns);
	}

}
