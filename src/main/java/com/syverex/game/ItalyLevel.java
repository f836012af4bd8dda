/*
 * Configures a 120 s level that fires a spray every 5 s, starting at 1000, alongside the bonus
 * spawner. Every spray draws its sparks from one shared cycling source.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

/**
 * The Italy level.
 */
class ItalyLevel extends LevelController {

	public ItalyLevel(GameState gs) {
		super(gs);

		title = "Italy is shaped like a boot. A boot with snakes in it.";
		
		setThresholds(10000, 20000, 25000);
		setTimeLimitSeconds(120);

		registerBonuses();

		// Weights sum to 1.0 (0.85 + 0.1 + 0.03 + 0.02).
		WeightedSource snakeDefaultSource = new WeightedSource()
				.add(0.85f, SparkSource.quadMix)
				.add(0.1f, SparkSource.orbAllMix)
				.add(0.03f, SparkSource.shuffledSparks)
				.add(0.02f, SparkSource.stillStarSource);

		// Each cycle holds one full-spectrum copy and two copies of the weighted mix; the same
		// instance is used by every spray the trigger below creates.
		CyclingSource cyclingSource = new CyclingSource()
				.addCopies(1, SparkSource.fullSpectrumSparks).addCopies(2, snakeDefaultSource);

		IntervalTrigger.create(this).setNextAllowed(1000L).setInterval(5000L)
				.setListener(new TriggerListener() {
					@Override
					public void onTrigger(long msNow) {
						// Between 6 and 12 sparks, passed as the spray level.
						int sparkCount = random.nextInt(7) + 6;

						SpawnerBase.newSpray(ItalyLevel.this)
								.setStartDelay(0L).setLevel(sparkCount).setSpread(4)
								.setSource(cyclingSource);
					}
				});

		Spawner.createBonusSpawner(this);
	}
}
