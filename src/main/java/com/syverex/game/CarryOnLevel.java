/*
 * Builds a two-minute level whose sparks come from fireworks and from trails started at random
 * points. The constructor launches one long-fused firework, then registers a trigger that fires
 * every 5000 ms from time 0. Each trigger call launches a shell-less firework and a trail at the
 * same random point. The colour list and the velocity vector are made once and shared by every
 * call, so each call reshuffles the same list in place.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CarryOnLevel extends LevelController {
	
	public CarryOnLevel(GameState gameState) {
		super(gameState);
		title = "Keep calm and carry on capturing sparks.";
		setThresholds(50000, 70000, 300000);
		setTimeLimitSeconds(120);
		registerBonuses();
		
		final List<SparkColor> colors = Arrays.asList(SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE);
		final Vector2 vector = new Vector2(0,-150);
		
		// Launched only once, at construction; its shells share the downward vector that the
		// trails use.
		Firework.spawn(this).setBurstTime(60000)
				.setStyle(EdgeSpawner.NOT_BOTTOM)
				.setShellCount(12)
				.setSpread(vector)
				.setRadius(5)
				.setFallbackTarget(SparkSource.stillStarSource);
		IntervalTrigger.create(this).setNextAllowed(0).setInterval(5000).setListener(new TriggerListener(){
			@Override public void onTrigger(long timestampMs) {
				// Shuffling and taking the first three gives three distinct colours, and the two
				// pickers share the middle one: for example, the order GREEN, PURPLE, BLUE yields
				// pickers GREEN/PURPLE and PURPLE/BLUE.
				Collections.shuffle(colors);
				SparkColor firstColor = colors.get(0);
				SparkColor secondColor = colors.get(1);
				SparkColor thirdColor = colors.get(2);
				ColorPickerSource m1 = new ColorPickerSource().setFirstColor(firstColor).setSecondColor(secondColor);
				ColorPickerSource m2 = new ColorPickerSource().setFirstColor(secondColor).setSecondColor(thirdColor);
				// x falls in [270, 810) and y in [864, 1296); the firework peak and the trail
				// origin both use this point.
				float x = random.nextFloat() * 1080 * 0.5f + 270;
				float y = random.nextFloat() * 1728 * 0.25f + 864;
				Firework.spawn(CarryOnLevel.this).setPeak(x, y)
						.setBurstTime(4000)
						.setShellCount(0);
				// Uses the same 4000 value as the firework's burst time.
				SpawnerBase.newTrail(CarryOnLevel.this)
						.setTarget(SparkSource.orbBlueGreenYellowMix)
						.setSource(new CyclingSource().addCopies(1,m1).addCopies(1, m2))
						.setStartDelay(4000)
						.setOrigin(x, y).setInterval(0)
						.setLevel(9)
						.setSpawnMode(EdgeSpawner.NOT_BOTTOM)
						.setVelocity(vector);
			}
		});
		Spawner.createBonusSpawner(this);
	}
}
