/*
 * Creates four-quadrant sparks that wander inside the screen bounds. Each spark is colored either
 * with all four colors or with two colors drawn by PairSpark.pickPair. The builder-style setters
 * configure one instance, and each create call draws a fresh pair, so unset colors vary from spark
 * to spark.
 */
package com.syverex.game.spark;

import com.syverex.game.spark.behavior.WanderingMover;

import java.util.Arrays;
import java.util.List;

public class ColorPickerSource extends SparkSource {

	/**
	 * When true, the pool and fixed colors are ignored and every spark gets all four colors.
	 */
	private boolean fullSpectrum = false;
	/**
	 * Null leaves this slot for pickPair to choose; a set color stays fixed for every spark.
	 */
	private SparkColor firstColor;
	private SparkColor secondColor;
	private List<SparkColor> colorPool = PairSpark.TRIPLE_COLORS;
	
	public ColorPickerSource() {
		
	}
	
	public ColorPickerSource setFirstColor(SparkColor color) {
		firstColor = color;
		return this;
	}
	
	public ColorPickerSource setSecondColor(SparkColor color) {
		secondColor = color;
		return this;
	}
	
	public ColorPickerSource useBasicPool() {
		colorPool = PairSpark.TRIPLE_COLORS;
		return this;
	}
	
	public ColorPickerSource useAllPool() {
		colorPool = PairSpark.QUAD_COLORS;
		return this;
	}
	
	public ColorPickerSource useFullSpectrum() {
		fullSpectrum = true;
		return this;
	}
	
	@Override
	public Spark create() {
		WanderingMover mover = new WanderingMover(game);
		
		mover.setBounds(game.screenBounds);
		QuadSpark spark = new QuadSpark(game, game.screenBounds);
		spark.setBehavior(mover);
		List<SparkColor> colors;
		if (fullSpectrum) {
			colors = Arrays.asList(SparkColor.BLUE, SparkColor.GREEN, SparkColor.PURPLE, SparkColor.YELLOW);
		}
		else {
			// A null slot is filled from the pool without the other slot's color, so the two
			// colors differ.
			ColorPair result = PairSpark.pickPair(firstColor, secondColor, colorPool);
			colors = Arrays.asList(result.first, result.second);
		}
		spark.setColors(colors);
		if (multiplier > 0) {
			mover.setSpeed(mover.getSpeed() * multiplier);
		}
		return spark;
	}
}
