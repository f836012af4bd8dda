/*
 * Hands out sparks from a list of sources in round-robin order, wrapping back to the start.
 */
package com.syverex.game.spark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CyclingSource extends SparkSource {

	private List<SparkSource> sparks = new ArrayList<SparkSource>();
	private int cursor = 0;
	
	public CyclingSource() {
		
	}
	
	/**
	 * The same instance is stored count times, which gives it more turns within the cycle.
	 */
	public CyclingSource addCopies(int count, SparkSource source) {
		for (int i = 0; i < count; i++) {
			this.sparks.add(source);
		}
		return this;
	}
	
	public CyclingSource shuffle() {
		Collections.shuffle(sparks);
		return this;
	}
	
	@Override
	public Spark create() {
		// Needs at least one source; with an empty list get(0) throws.
		if (cursor >= sparks.size()) {
			cursor = 0;
		}
		SparkSource s = sparks.get(cursor);
		Spark result = s != null ? s.create() : null;
		cursor++;
		return result;
	}

}
