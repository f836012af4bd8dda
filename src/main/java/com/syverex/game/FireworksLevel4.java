/*
 * Drives a fireworks display from one interval trigger that fires every 10000. Each firing spawns
 * a large quad burst at a random x, then three smaller bursts 1500, 2000 and 2500 after it. The
 * three choosers are built once in the constructor and reused by every firing.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;

class FireworksLevel4 extends LevelController {
	public FireworksLevel4(GameState game) {
		super(game);

		this.title = "Beijing lights up the sky with fireworks to celebrate Chinese New Year.";
		setThresholds(40000, 80000, 120000);
		setTimeLimitSeconds(120);
		registerBonuses();

		resetWorld();

		// sparkTriple holds spark sources and colorTriple holds single-colour sources of the same
		// three colours; each of the two side bursts mixes one of the latter with three copies of
		// the former and shuffles them.
		final SparkChooser sparkTriple = new SparkChooser().add(SparkSource.blueSpark).add(SparkSource.greenSpark).add(SparkSource.yellowSpark);
		final SparkChooser colorTriple = new SparkChooser().add(new SingleColorSource(SparkColor.BLUE)).add(new SingleColorSource(SparkColor.GREEN)).add(new SingleColorSource(SparkColor.YELLOW));
		// Only the big burst draws from this chooser, so it is the only burst that can contain
		// purple.
		final SparkChooser sparkQuads = new SparkChooser().add(SparkSource.blueSpark).add(SparkSource.greenSpark).add(SparkSource.yellowSpark).add(SparkSource.purpleSpark);

		// fire up a burst event every 10 seconds!
		IntervalTrigger triggerPyrotechnics = IntervalTrigger.create(this).setNextAllowed(0).setInterval(10000);
		triggerPyrotechnics.setListener(new TriggerListener() {
			@Override
			public void onTrigger(long elapsed) {
				// fire a big fat quad burst!
				SparkSource a = sparkQuads.pickRandom();
				// b comes from pickOther rather than pickRandom; the big burst alternates a on its
				// own with a cycling group of b, a, another pick and a again.
				SparkSource b = sparkQuads.pickOther();
				// create even number of shells, from 6-14
				int count = (random.nextInt(5) + 3) * 2;

				// dx spans 270 to 810 of the 1080 width.
				float dx = (random.nextFloat() * 0.5f + 0.25f) * 1080f;
				// The peak heights used in this listener, 1382.4, 864 and 518.4, are 0.8, 0.5 and
				// 0.3 of 1728. The small bursts sit at x 540, 216 and 864, which are 0.5, 0.2 and
				// 0.8 of 1080, so the last two bursts mirror each other about the centre.
				Firework.spawn(FireworksLevel4.this)
					.setBurstTime(5000)
					.setPeak(dx, 1382.4f)
					.setStyle(EdgeSpawner.NOT_BOTTOM)
					.setShellCount(count)
					.setFallbackTarget(new CyclingSource()
						.addCopies(1, a)
						.addCopies(1, new SparkGroupSource(Arrays.asList(b, a, sparkQuads.pickRandom(), a)).setCycleTime(1.0f)));

				// fire up a small triple burst!
				Firework.spawn(FireworksLevel4.this)
					.setBurstTime(1500+5000)
					.setPeak(540f, 864f)
					.setShellCount(5)
					.setStyle(EdgeSpawner.NOT_BOTTOM)
					.setFallbackTarget(sparkTriple.pickRandom());


				// fire up another triple burst!
				Firework.spawn(FireworksLevel4.this)
					.setBurstTime(2000+5000)
					.setPeak(216f, 518.4f)
					.setShellCount(4)
					.setStyle(EdgeSpawner.NOT_BOTTOM)
					.setFallbackTarget(new CyclingSource()
						.addCopies(1, colorTriple.pickRandom())
						.addCopies(3, sparkTriple.next()).shuffle());

				// then on the right, fire up another triple burst!
				Firework.spawn(FireworksLevel4.this)
					.setBurstTime(2500+5000)
					.setPeak(864f, 518.4f)
					.setShellCount(4)
					.setStyle(EdgeSpawner.NOT_BOTTOM)
					.setFallbackTarget(new CyclingSource()
						.addCopies(1, colorTriple.next())
						.addCopies(3, sparkTriple.next()).shuffle());
			}
		});

		// Bonus sparks enter from the top edge with the same NOT_BOTTOM mode used by every burst.
		Spawner.createBonusSpawner(this).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
	}
}
