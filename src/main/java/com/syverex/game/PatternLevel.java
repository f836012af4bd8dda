/*
 * Builds a 90-second fireworks level whose trigger launches a firework every 6000 ms, starting at
 * 0. Four random sources, one per colour, are put both into a chooser and into an equally weighted
 * source. Each firing picks a source by a random roll and spawns a firework with 4 to 10 shells. A
 * bonus spawner in NOT_BOTTOM mode runs alongside.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

//Desc: Pattern fireworks
class PatternLevel extends LevelController {
		
	public PatternLevel(GameState game) {
		super(game);
		title = "Keep an eye on these fireworks... see if you can pick up a pattern.";
		setThresholds(25000, 35000, 50000);
		setTimeLimitSeconds(90);
		registerBonuses();
		resetWorld();

		RandomSparkSource x1 = new RandomSparkSource()
				.setColor(SparkColor.BLUE)
				.addRange(3, 5, SparkSource.basicTripleMix)
				.setBurstTime(.5f)
				.setGrowTime(1);

		RandomSparkSource x2 = new RandomSparkSource()
				.setColor(SparkColor.GREEN)
				.addRange(2, 4, SparkSource.greenSpark);


		
		RandomSparkSource x3 = new RandomSparkSource()
				.setColor(SparkColor.YELLOW)
				.addRange(2, 4, SparkSource.blueSpark)
				.setBurstTime(.5f)
				.setGrowTime(1f);
				
		RandomSparkSource x4 = new RandomSparkSource()
				.setColor(SparkColor.PURPLE)
				.addRange(2, 3, SparkSource.stillStarSource);

		SparkChooser group = new SparkChooser()
				.add(x1)
				.add(x2)
				.add(x3)
				.add(x4);
		
		WeightedSource x5 =  new WeightedSource()
				.add(1, x1)
				.add(1, x2)
				.add(1, x3)
				.add(1, x4);

		IntervalTrigger.create(this)
		.setNextAllowed(0)
		.setInterval(6000)
		.setListener(new TriggerListener() {
			@Override
			public void onTrigger(long time) {
				// nextInt(7) yields 0 to 6, so 4 to 10 shells.
				int bursts = random.nextInt(7) + 4;
				SparkSource source = null;
				// A roll below 0.6 builds a fresh cycle of two picks from the chooser. A roll from
				// 0.6 up to 0.8 uses one pick, and the remaining 0.2 uses the equally weighted x5.
				double r = random.nextDouble();
				if (r < .6) {
					source = new CyclingSource()
					.addCopies(1, group.pickRandom())
					.addCopies(1, group.pickOther());
				} else if (r < .8) {
					source = group.pickRandom();
				} else {
					source = x5;
				}

				Firework.spawn(PatternLevel.this)
					.setBurstTime(4000)
					.setStyle(EdgeSpawner.NOT_BOTTOM)				
					.setShellCount(bursts)
					.setFallbackTarget(source);
			}
		});
		
		Spawner.createBonusSpawner(this)
		.setSpawnMode(EdgeSpawner.NOT_BOTTOM);	
	}
}
