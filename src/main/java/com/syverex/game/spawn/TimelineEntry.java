/*
 * Holds one scheduled time, its weight and the timeline that created it.
 */
package com.syverex.game.spawn;

class TimelineEntry {
	final Timeline owner;
	long time;
	float weight;

	public TimelineEntry(Timeline owner, long time, float weight) {
		this.owner = owner;
		this.time = time;
		this.weight = weight;
	}
}
