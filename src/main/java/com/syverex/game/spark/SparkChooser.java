/*
 * Picks spark sources from a list at random, in order, or at random while skipping the last pick;
 * index remembers the last pick and starts at -1, so the first next() returns entry 0.
 */
package com.syverex.game.spark;

import java.util.ArrayList;
import java.util.List;

public class SparkChooser {

	private int index = -1;
	private List<SparkSource> options;
	
	public SparkChooser() {
		options = new ArrayList<SparkSource>();
	}
	
	public SparkChooser add(SparkSource source) {
		options.add(source);
		return this;
	}
	
	public SparkSource pickRandom() {
		index = SparkSource.random.nextInt(options.size());
		return options.get(index);
	}
	
	public SparkSource next() {
		index++;
		if (index >= options.size()) {
			index = 0;
		}
		return options.get(index);
	}
	
	/**
	 * Draws from the n other slots and shifts past index, so with 4 options and index 2, k values
	 * 0, 1 and 2 map to 0, 1 and 3. Needs at least two options once a pick exists, since
	 * nextInt(0) throws.
	 */
	public SparkSource pickOther() {
		SparkSource result = null;
		if (index < 0) {
			result = pickRandom();
		}
		else {
			int n = options.size() - 1;
			int k = SparkSource.random.nextInt(n);
			index = (k >= index ? k+1 : k);
			result = options.get(index);
		}
		return result;
	}
}
