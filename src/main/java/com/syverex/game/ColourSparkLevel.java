/*
 * Builds a two-minute level where sparks stream up from the bottom and down from the top while
 * fireworks burst high on screen. The two spawners kept in final locals get batches scheduled onto
 * them by a trigger every 10000 ms from time 0. A third spawner only carries zap, loop-extend and
 * add-time specials at fixed times. Each trigger call queues ten mixed sparks upward and two
 * weighted sparks downward, then launches two fireworks that share one random shell count.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class ColourSparkLevel extends LevelController {

	public ColourSparkLevel(GameState gameState) {
		super(gameState);
		title = "Have you noticed the sparks here are colourful? See if you can get them in the centre of your loop.";
		setThresholds(50000, 90000, 120000);
		setTimeLimitSeconds(120);
		registerBonuses();
		
		final Vector2 upVelocity = new Vector2(0,225);
		final Vector2 downVelocity = new Vector2(0,225*-1);
		final Spawner upSpawner = Spawner.create(this, 0, -1, 40, 1.5f)
				.setSpawnMode(EdgeSpawner.BOTTOM)
				.setBehaviorMode(EdgeSpawner.NOT_TOP)
				.setInitialPosition(upVelocity)
				.setUseOrigin(false);
		final Spawner downSpawner = Spawner.create(this, 0, -1, 40, 1.5f)
				.setSpawnMode(EdgeSpawner.TOP)
				.setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
				.setInitialPosition(downVelocity)
				.setUseOrigin(false);
		// Its specials arrive at 20000, 50000 and 110000 whatever the trigger is doing.
		Spawner.create(this, 0, -1, 40, 1.5f)
				.setSpawnMode(EdgeSpawner.TOP)
				.setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
				.setInitialPosition(downVelocity)
				.setUseOrigin(false)
				.scheduleSpawn(20000, SparkSource.zapSource)
				.scheduleSpawn(50000, SparkSource.loopExtendSource)
				.scheduleSpawn(110000, SparkSource.addTimeSource);
		final SparkSource quadMix = SparkSource.quadMix;
		// Weights sum to 1: blue and green each 40%, yellow and purple each 10%.
		final WeightedSource weightedMix = new WeightedSource()
				.add(0.4f, new SingleColorSource(SparkColor.BLUE))
				.add(0.4f, new SingleColorSource(SparkColor.GREEN))
				.add(0.1f, new SingleColorSource(SparkColor.YELLOW))
				.add(0.1f, new SingleColorSource(SparkColor.PURPLE));
		IntervalTrigger.create(this).setNextAllowed(0).setInterval(10000).setListener(new TriggerListener() {
			@Override public void onTrigger(long timestamp) {
				// nextInt(5) gives 0 to 4, so each pair of fireworks has 4 to 8 shells.
				int shells = 4 + random.nextInt(5);
				upSpawner.scheduleSpawn(timestamp+1000, 10, quadMix);
				downSpawner.scheduleSpawn(timestamp+2000, 2, weightedMix);
				// The peaks are at x 324 and 756, both at y 1209.6, and the second firework bursts
				// 300 later than the first.
				Firework.spawn(ColourSparkLevel.this)
						.setPeak(270*1.2f, 1080*1.12f)
						.setBurstTime(4000)
						.setSpread(downVelocity)
						.setStyle(EdgeSpawner.NOT_BOTTOM)
						.setShellCount(shells)
						.setFallbackTarget(SparkSource.blueSpark);
				Firework.spawn(ColourSparkLevel.this)
						.setPeak(270*2.8f, 1080*1.12f)
						.setBurstTime(4300)
						.setSpread(downVelocity)
						.setStyle(EdgeSpawner.NOT_BOTTOM)
						.setShellCount(shells)
						.setFallbackTarget(SparkSource.greenSpark);
			}
		});

		Spawner.createBonusSpawner(this);
	}
}
