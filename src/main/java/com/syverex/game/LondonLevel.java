/*
 * Builds a two-minute fireworks level driven by an interval trigger. One stationary fountain at x
 * 540 is created up front. Every 16000, the listener reshuffles a shared list of four colors,
 * starts a second short-lived fountain, queues eight full-spectrum sparks on the first fountain
 * and launches three fireworks. The shuffled order decides which color each of these gets, and
 * every fourth trigger changes the middle firework's load, while a bonus spawner runs alongside.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class LondonLevel extends LevelController {

	public LondonLevel(GameState gameState) {
		super(gameState);
		title = "London celebrates the new year with a fireworks show over the London Eye, a giant Ferris wheel on the bank of the River Thames.";
		setThresholds(60000, 100000, 150000);
		setTimeLimitSeconds(120);
		registerBonuses();
		resetWorld();
		// Blue, green and yellow each weigh 0.3 and purple 0.1, summing to 1.0; all three firework
		// fallbacks share this source.
		WeightedSource colorSources = new WeightedSource()
		.add(0.3f, SparkSource.blueSpark)
		.add(0.3f, SparkSource.greenSpark)
		.add(0.3f, SparkSource.yellowSpark)
		.add(0.1f, SparkSource.purpleSpark);
		// Arrays.asList gives a fixed-size list that still allows Collections.shuffle, because
		// shuffling only swaps elements, so the listener reorders this same list in place.
		final List<SparkColor> colors = Arrays.asList(
				SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE);
		// No setSource call is made on this fountain; the listener adds to it through
		// scheduleSpawn.
		final FountainEmitter fountain = FountainEmitter.create(this, 0, 0, 0)
			.setMoving(false)
			.setBehaviorMode(EdgeSpawner.TOP)
			.setOrigin(540, 0)
			.setSpread(30)
			.setAngle(90);
		// The next allowed time of 0 and the interval of 16000 govern when onTrigger runs, and
		// each call receives linkMillis.
		IntervalTrigger.create(this)
			.setNextAllowed(0)
			.setInterval(16000)
			.setListener(new TriggerListener() {
			// This counter lives in the anonymous listener, so it persists between firings; it
			// starts at 0, so the first call sees 1.
			private int ticks = 0;
			
			@Override
			public void onTrigger(long linkMillis) {
				// The increment comes first, so the test below sees 4, 8, 12 and so on at the
				// fourth, eighth and twelfth calls.
				ticks++;
				
				// Change the order of the colors randomly on each trigger.
				Collections.shuffle(colors);	
								
				// Start a second fountain.
				FountainEmitter.create(LondonLevel.this, -1, 50, 5)
					.setMoving(false)
					.setBehaviorMode(EdgeSpawner.TOP)
					.setOrigin(842.4f, 0)
					.setSpread(30)
					.setAngle(90)
					.setSpawnStart(0).setSpawnEnd(6000)
					.setSource(
						new WeightedSource()
						.add(0.5f, new ColoredSparkSource(colors.get(1)))
						.add(0.5f, new ColoredSparkSource(colors.get(3)))
					);
				// The queued time adds 7000 to linkMillis, so the eight full-spectrum sparks are
				// timed from each trigger rather than at one fixed level time.
				fountain.scheduleSpawn(7000 + linkMillis, 8, SparkSource.fullSpectrumSparks);
				
				// Start a line of three fireworks as well, each one built around one of the shuffled colors.
				Firework.spawn(LondonLevel.this).setStyle(EdgeSpawner.TOP).setBurstTime(12000).setPeak(270, 1123.2f).setRadius(1)
					.setTargets(Arrays.asList(new SparkSource[] { new SingleColorSource(colors.get(0)) } ))
					.setShellCount(4)
					.setFallbackTarget(new RandomSparkSource().setColor(colors.get(0)).addCopies(2, colorSources));
				// Indices 0, 1 and 2 of the shuffled list go to the left, middle and right
				// fireworks, and indices 1 and 3 go to the second fountain, so the middle firework
				// shares one color with that fountain.
				Firework burst2 = Firework.spawn(LondonLevel.this).setStyle(EdgeSpawner.TOP).setBurstTime(12000).setPeak(540, 1382.4f);
				if (ticks % 4 == 0) {
					// Every fourth trigger the middle firework carries
					// three shells of the separate source instead.
					burst2.setShellCount(3).setFallbackTarget(SparkSource.separateSource);
				} else {
					// On ordinary triggers the middle firework gets six shells, against four for
					// each side firework, and falls back to its own color plus colorSources.
					burst2.setShellCount(6)
					.setFallbackTarget(new RandomSparkSource().setColor(colors.get(1)).addCopies(3, colorSources));
				}
				// The peaks at x 270 and 810 sit 270 on either side of the middle peak and the
				// fountain origin at 540, and both peak lower, at 1123.2 against 1382.4.
				Firework.spawn(LondonLevel.this).setStyle(EdgeSpawner.TOP).setBurstTime(12000).setPeak(810, 1123.2f).setRadius(1)
					.setTargets(Arrays.asList(new SparkSource[] { new SingleColorSource(colors.get(2)) } ))
					.setShellCount(4)
					.setFallbackTarget(new RandomSparkSource().setColor(colors.get(2)).addCopies(2, colorSources));
			}
		});
	
		// The bonus spawner runs apart from the trigger and uses the NOT_BOTTOM behavior mode.
		Spawner.createBonusSpawner(this).setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
	}

	
}
