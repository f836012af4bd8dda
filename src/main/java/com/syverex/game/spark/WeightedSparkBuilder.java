/*
 * Weighted random choice of spark sources that returns the chosen source itself rather than a
 * spark, leaving creation to the caller.
 */
package com.syverex.game.spark;

import com.syverex.game.ui.WeightedRandom;

public class WeightedSparkBuilder {

	private WeightedRandom<SparkSource> weights;
	
	public WeightedSparkBuilder() {
		weights = new WeightedRandom<SparkSource>();
	}
	
	public WeightedSparkBuilder add(float weight, SparkSource source) {
		weights.add(weight, source);
		return this;
	}
	
	public SparkSource pick() {
		return weights.pick();
	}

}
