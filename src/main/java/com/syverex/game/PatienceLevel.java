/*
 * Builds a two-minute level in which one top-edge spawner drops sparks drawn from four nested
 * single-colour sources, with purple weighted at 0.1 against 0.3 for each of the others.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class PatienceLevel extends LevelController {

	public PatienceLevel(GameState gameState) {
		super(gameState);
		title = "Patience may or may not be a virtue, but it might help on this level!";
		setThresholds(40000, 80000, 100000);
		setTimeLimitSeconds(120);
		registerBonuses();

		final SparkSource blueSource = nestedColorSource(SparkColor.BLUE);
		final SparkSource greenSource = nestedColorSource(SparkColor.GREEN);
		final SparkSource yellowSource = nestedColorSource(SparkColor.YELLOW);
		final SparkSource purpleSource = nestedColorSource(SparkColor.PURPLE);
		
		WeightedSource weightedMix = new WeightedSource()
				.add(0.3f, blueSource)
				.add(0.3f, greenSource)
				.add(0.3f, yellowSource)
				.add(0.1f, purpleSource);

		Spawner.create(this, 0, -1, 50, 0.5f)
				.setUseOrigin(false)
				.setSpawnMode(EdgeSpawner.TOP)
				.setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
				.setInitialPosition(new Vector2(0,-225))
				.setSource(weightedMix);
		Spawner.createBonusSpawner(this);
	}

	/**
	 * Wraps a colour in three layers of RandomSparkSource. Each layer holds two entries of the
	 * layer inside it, and the innermost layer holds two ColoredSparkSource entries, giving a
	 * two-by-two-by-two tree. Grow time rises outward from 0.75 to 1.0 to 1.25, and every layer
	 * fixes the angle at 0.
	 */
	static SparkSource nestedColorSource(SparkColor color) {
		RandomSparkSource mix = new RandomSparkSource()
				.setColor(color)
				.addCopies(2, new ColoredSparkSource(color))
				.setAngle(0)
				.setGrowTime(0.75f);
		mix = new RandomSparkSource()
				.setColor(color)
				.addCopies(2, mix)
				.setAngle(0)
				.setGrowTime(1.0f);
		mix = new RandomSparkSource()
				.setColor(color)
				.addCopies(2, mix)
				.setAngle(0)
				.setGrowTime(1.25f);
		return mix;
	}
}
