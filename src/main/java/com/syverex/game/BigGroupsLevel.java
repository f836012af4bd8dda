/*
 * Builds a 90-second level whose sparks come from a weighted mix that includes color-cycling
 * sparks. Four fireworks burst in quick succession, and then a spawner takes over, drawing from
 * the same mix.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class BigGroupsLevel extends LevelController {

	public BigGroupsLevel(GameState gameState) {
		super(gameState);
		title = "Use the color switching sparks to make even bigger groups. The freezer bonus will help!";
		setThresholds(16000, 25000, 50000);
		setTimeLimitSeconds(90);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		// The weights sum to 1.0: 0.75 for the basic mix, 0.2 for cycling sparks and 0.05 for the
		// orb mix.
		WeightedSource colorChange = new WeightedSource()
			.add(0.75f, SparkSource.basicTripleMix)
			.add(0.2f, SparkSource.cyclingSparks)
			.add(0.05f, SparkSource.orbBlueGreenYellowMix);
		// Bursts are spaced FIREWORK_SPACING apart from FIREWORK_START, giving 5200, 5400, 5600
		// and 5800, each with 12 shells that fall back to colorChange.
		final long FIREWORK_START = 5200;
		final long FIREWORK_SPACING = 200;
		Firework.spawn(this).setPeak(400, 1400).setBurstTime(FIREWORK_START).setShellCount(12).setFallbackTarget(colorChange);
		Firework.spawn(this).setPeak(720, 700).setBurstTime(FIREWORK_START + FIREWORK_SPACING).setShellCount(12).setFallbackTarget(colorChange);
		Firework.spawn(this).setPeak(800, 1300).setBurstTime(FIREWORK_START + 2 * FIREWORK_SPACING).setShellCount(12).setFallbackTarget(colorChange);
		Firework.spawn(this).setPeak(300, 1000).setBurstTime(FIREWORK_START + 3 * FIREWORK_SPACING).setShellCount(12).setFallbackTarget(colorChange);
		// The spawner's start time is the same 5800 as the fourth burst, so steady spawning begins
		// with the last firework of the volley.
		Spawner.create(this, 0, -1, 20, 1.5f).setSource(colorChange).setSpawnStart(FIREWORK_START + 3 * FIREWORK_SPACING);
	}
}
