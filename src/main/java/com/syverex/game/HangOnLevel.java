/*
 * Configures a 120 s level whose main spawns are fireworks launched every 7 s from time 0, each
 * built around one randomly chosen color. It also adds one fixed four-shell firework and the bonus
 * spawner. The trigger listener keeps a random delay between calls, so each firework's burst time
 * depends on the delay rolled after the previous firework.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;
import java.util.List;

class HangOnLevel extends LevelController {

	public HangOnLevel(GameState gs) {
		super(gs);

		title = "Try to hang on to what's important.";

		setThresholds(40000, 70000, 150000);
		setTimeLimitSeconds(120);

		registerBonuses();

		final List<SparkColor> colors = Arrays.asList(SparkColor.BLUE,
				SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE);

		final int size = colors.size();

		IntervalTrigger.create(this).setNextAllowed(0L).setInterval(7000L)
				.setListener(new TriggerListener() {
					// Extra burst delay for the next firework, from 0 to 1999; the first firework
					// gets 0.
					private int delay = 0;
					@Override
					public void onTrigger(long msNow) {
						// With four colors, the last comes up with probability 1/4 × 1/4 = 1/16,
						// and each other color with 1/4 + 1/16 = 5/16.
						int colorIndex = random.nextInt(size);

						// Re-roll once when the last color comes up, making it rarer.
						if (colorIndex == size - 1) {
							colorIndex = random.nextInt(size);
						}

						SparkColor color = colors.get(colorIndex);

						SparkBuilder sparkBuilder = new SparkBuilder().setSecondary(color);
						SparkSource quadSource = SparkSource.quadSparkGroup;

						SingleColorSource goodSparks = new SingleColorSource(color);

						WeightedSource wgs = new WeightedSource()
								.add(0.5f, sparkBuilder)
								.add(0.5f, quadSource);

						// One single-color entry against fifteen entries that each split evenly
						// between the secondary-color builder and quad groups.
						CyclingSource cyclingSource = new CyclingSource()
						.addCopies(1, goodSparks)
						.addCopies(15, wgs);

						// Between 5 and 14 shells.
						int sparkCount = random.nextInt(10) + 5;

						Firework.spawn(HangOnLevel.this)
								.setBurstTime(4000L + delay).setPeak(540, 864)
								.setSize(225).setShellCount(sparkCount)
								.setStyle(EdgeSpawner.NONE)
								.setFallbackTarget(cyclingSource);

						// Rolled after spawning, so it offsets the next firework's burst time
						// rather than this one's.
						delay = random.nextInt(2000);
					}
				});

		Firework.spawn(this).setBurstTime(60000L).setPeak(540, 864).setSize(225)
				.setShellCount(4).setStyle(EdgeSpawner.NONE)
				.setFallbackTarget(SparkSource.separateSource);

		Spawner.createBonusSpawner(this);
	}
}
