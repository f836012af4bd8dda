/*
 * Creates each spark by letting a weighted random pick choose a source and delegating to it; a
 * null pick yields a null spark.
 */
package com.syverex.game.spark;

import com.syverex.game.ui.WeightedRandom;

public class WeightedSource extends SparkSource {

	private WeightedRandom<SparkSource> weights = new WeightedRandom<SparkSource>();
	
	public WeightedSource add(float weight, SparkSource source) {
		weights.add(weight, source);
		return this;
	}
	
	@Override
	public Spark create() {
		SparkSource s = weights.pick();
		return s != null ? s.create() : null;
	}
}
