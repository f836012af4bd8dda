/*
 * Builds a two-minute level fed by trails that aim at yellow or purple sparks and emit mostly blue
 * or mostly green ones. The constructor starts a recycling spawner holding one blue and one green
 * spark, a second spawner carrying two zaps, and eight trails. From 10000 on, a trigger adds one
 * more trail every 5000.
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

class DivideConquerLevel extends LevelController {
	public DivideConquerLevel(GameState gameState) {
		super(gameState);
		title = "Divide and conquer!";
		setThresholds(30000, 50000, 60000);
		setTimeLimitSeconds(120);
		registerBonuses();

        Spawner.create(this, 0, -1, 50, 1.0f)
                .setRecycleOnDetach(true)
                .scheduleSpawn(0, new SingleColorSource(SparkColor.BLUE))
                .scheduleSpawn(0, new SingleColorSource(SparkColor.GREEN));

		Spawner.create(this, 0, -1, 50, 1.0f)
                .scheduleSpawn(40000, SparkSource.zapSource)
                .scheduleSpawn(80000, SparkSource.zapSource);
		
		// The two mixes mirror each other: blueMix gives blue 90% of the time and green 10%, and
		// greenMix gives the reverse.
		final WeightedSource blueMix = new WeightedSource()
				.add(0.9f, new ChainedSparkSource(SparkSource.blueSpark))
				.add(0.1f, new ChainedSparkSource(SparkSource.greenSpark));
		final WeightedSource greenMix = new WeightedSource()
				.add(0.1f, new ChainedSparkSource(SparkSource.blueSpark))
				.add(0.9f, new ChainedSparkSource(SparkSource.greenSpark));
		
		// Four passes make four yellow-target and four purple-target trails, all starting after a
		// delay of 1000.
		for(int i = 0; i < 4; ++i) {
			SpawnerBase.newTrail(this)
					.setTarget(SparkSource.yellowSpark)
					.setSource(blueMix)
					.setLevel(4)
					.setStartDelay(1000);
			SpawnerBase.newTrail(this)
					.setTarget(SparkSource.purpleSpark)
					.setSource(greenMix)
					.setLevel(4)
					.setStartDelay(1000);
		}

		IntervalTrigger.create(this)
				.setNextAllowed(10000)
				.setInterval(5000)
				.setListener(new TriggerListener() {
					@Override public void onTrigger(long timestampMs) {
						// A coin flip picks which kind of trail to add; unlike the starting
						// trails, each one carries a maximum active count of 8.
						if(random.nextBoolean()) {
							SpawnerBase.newTrail(DivideConquerLevel.this)
									.setTarget(SparkSource.yellowSpark)
									.setSource(blueMix)
									.setLevel(4)
									.setMaxActive(8)
									.setStartDelay(0);
						} else {
							SpawnerBase.newTrail(DivideConquerLevel.this)
							.setTarget(SparkSource.purpleSpark)
							.setSource(greenMix)
							.setLevel(4)
							.setMaxActive(8)
							.setStartDelay(0);
						}
					}
				});

		Spawner.createBonusSpawner(this);
	}
}
