/*
 * Builds two-colored donut sparks. A color pair is chosen from the set primary and secondary
 * colors and the current list, then each color becomes one spark half.
 */
package com.syverex.game.spark;

import java.util.List;

public class SparkBuilder extends SparkSource {
	private SparkColor primaryColor, secondaryColor;
	private List<SparkColor> shapeList = PairSpark.TRIPLE_COLORS;

	public SparkBuilder setPrimary(SparkColor color) {
		this.primaryColor = color;
		return this;
	}

	public SparkBuilder setSecondary(SparkColor color) {
		this.secondaryColor = color;
		return this;
	}

	public SparkBuilder useDefaultList() {
		shapeList = PairSpark.TRIPLE_COLORS;
		return this;
	}

	/**
	 * Only affects later create calls; useDefaultList restores TRIPLE_COLORS.
	 */
	public SparkBuilder useAltList() {
		shapeList = PairSpark.QUAD_COLORS;
		return this;
	}

	@Override
	public Spark create() {
		final ColorPair types = PairSpark.pickPair(primaryColor, secondaryColor, shapeList);
		final SparkSource first = new ColoredSparkSource(types.first);
		final SparkSource second = new ColoredSparkSource(types.second);

		final DonutSpark spark = new DonutSpark(game, game.screenBounds, first.create(), second.create());
		return spark;
	}
}
