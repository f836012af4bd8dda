/*
 * Holds a fixed schedule of spawn entries and hands them out to a list of spawners. The
 * constructor fills the list with entries that each have a time and a weight. dispatch maps each
 * entry's weight to one spawner and passes the entry's time, with the spark source at the same
 * index, to that spawner's scheduleSpawn. Low weights go to the front of the spawner list and high
 * weights to the back, so the order of that list decides which spawner covers which weight band.
 * Entries are never changed after construction, so every dispatch call sends the whole schedule
 * again.
 */
package com.syverex.game.spawn;

import com.syverex.game.spark.SparkSource;

import java.util.ArrayList;
import java.util.List;

public class Timeline {
	/**
	 * Kept in the order added. dispatch handles each entry on its own, so it does not depend on
	 * that order.
	 */
	private ArrayList<TimelineEntry> entries = new ArrayList<TimelineEntry>();

	/**
	 * Builds 235 entries in three blocks: 129 from time 0 to 27900, 53 from 28800 to 41550, and 53
	 * from 57600 to 70350. Times mostly step by 150, with longer pauses between groups, and
	 * weights range from 0.1 to 1.0.
	 */
	public Timeline() {
		// Every entry takes this timeline as its owner. With four spawners this first entry (0.14
		// / 0.25 = 0.56) goes to spawner 0, and the next one (0.28) goes to spawner 1.
		entries.add(new TimelineEntry(this, 0, 0.14f));
		entries.add(new TimelineEntry(this, 300, 0.28f));
		entries.add(new TimelineEntry(this, 450, 0.28f));
		entries.add(new TimelineEntry(this, 1050, 0.28f));
		entries.add(new TimelineEntry(this, 1200, 0.28f));
		entries.add(new TimelineEntry(this, 1350, 0.28f));
		entries.add(new TimelineEntry(this, 1500, 0.24f));
		entries.add(new TimelineEntry(this, 1650, 0.2f));
		entries.add(new TimelineEntry(this, 1800, 0.24f));
		entries.add(new TimelineEntry(this, 2100, 0.18f));
		entries.add(new TimelineEntry(this, 2250, 0.18f));
		entries.add(new TimelineEntry(this, 2850, 0.24f));
		entries.add(new TimelineEntry(this, 3000, 0.24f));
		entries.add(new TimelineEntry(this, 3150, 0.24f));
		entries.add(new TimelineEntry(this, 3300, 0.28f));
		entries.add(new TimelineEntry(this, 3450, 0.3f));
		entries.add(new TimelineEntry(this, 3600, 0.28f));
		entries.add(new TimelineEntry(this, 3900, 0.2f));
		entries.add(new TimelineEntry(this, 4050, 0.2f));
		entries.add(new TimelineEntry(this, 4650, 0.28f));
		entries.add(new TimelineEntry(this, 4800, 0.28f));
		entries.add(new TimelineEntry(this, 4950, 0.28f));
		entries.add(new TimelineEntry(this, 5100, 0.24f));
		entries.add(new TimelineEntry(this, 5250, 0.2f));
		entries.add(new TimelineEntry(this, 5400, 0.18f));
		// The lowest weight, 0.1, lands on spawner 0 for up to nine spawners. With ten, w is 0.1
		// and 0.1 / 0.1 = 1 picks spawner 1.
		entries.add(new TimelineEntry(this, 6750, 0.1f));
		entries.add(new TimelineEntry(this, 6900, 0.1f));
		entries.add(new TimelineEntry(this, 7050, 0.1f));
		entries.add(new TimelineEntry(this, 7200, 0.14f));
		entries.add(new TimelineEntry(this, 7500, 0.28f));
		entries.add(new TimelineEntry(this, 7650, 0.28f));
		entries.add(new TimelineEntry(this, 8250, 0.28f));
		entries.add(new TimelineEntry(this, 8400, 0.28f));
		entries.add(new TimelineEntry(this, 8550, 0.28f));
		entries.add(new TimelineEntry(this, 8700, 0.32f));
		entries.add(new TimelineEntry(this, 8850, 0.36f));
		entries.add(new TimelineEntry(this, 9000, 0.38f));
		entries.add(new TimelineEntry(this, 9300, 0.28f));
		entries.add(new TimelineEntry(this, 9450, 0.28f));
		entries.add(new TimelineEntry(this, 10050, 0.38f));
		entries.add(new TimelineEntry(this, 10200, 0.38f));
		entries.add(new TimelineEntry(this, 10350, 0.38f));
		entries.add(new TimelineEntry(this, 10500, 0.38f));
		entries.add(new TimelineEntry(this, 10650, 0.38f));
		entries.add(new TimelineEntry(this, 10800, 0.36f));
		entries.add(new TimelineEntry(this, 11100, 0.32f));
		entries.add(new TimelineEntry(this, 11400, 0.36f));
		// The 0.44 entries sit in band 1 with four spawners (0.44 / 0.25 = 1.76) and in band 0
		// with two (0.44 / 0.5 = 0.88).
		entries.add(new TimelineEntry(this, 12000, 0.44f));
		entries.add(new TimelineEntry(this, 12150, 0.44f));
		entries.add(new TimelineEntry(this, 12300, 0.44f));
		entries.add(new TimelineEntry(this, 12450, 0.42f));
		entries.add(new TimelineEntry(this, 12600, 0.38f));
		entries.add(new TimelineEntry(this, 12750, 0.36f));
		// After a pause from 12750 to 14400, weights stay between 0.42 and 1.0 until the end of
		// the first block. With four spawners only spawners 1 to 3 are picked here, e.g. 0.62 /
		// 0.25 = 2.48 gives index 2.
		entries.add(new TimelineEntry(this, 14400, 0.62f));
		entries.add(new TimelineEntry(this, 14550, 0.62f));
		entries.add(new TimelineEntry(this, 14700, 0.62f));
		entries.add(new TimelineEntry(this, 14850, 0.62f));
		entries.add(new TimelineEntry(this, 15000, 0.58f));
		entries.add(new TimelineEntry(this, 15150, 0.54f));
		entries.add(new TimelineEntry(this, 15300, 0.52f));
		entries.add(new TimelineEntry(this, 15450, 0.52f));
		entries.add(new TimelineEntry(this, 15600, 0.52f));
		entries.add(new TimelineEntry(this, 15750, 0.52f));
		entries.add(new TimelineEntry(this, 15900, 0.48f));
		entries.add(new TimelineEntry(this, 16050, 0.44f));
		entries.add(new TimelineEntry(this, 16200, 0.52f));
		entries.add(new TimelineEntry(this, 16350, 0.52f));
		entries.add(new TimelineEntry(this, 16500, 0.52f));
		entries.add(new TimelineEntry(this, 16650, 0.52f));
		entries.add(new TimelineEntry(this, 16800, 0.48f));
		entries.add(new TimelineEntry(this, 16950, 0.44f));
		entries.add(new TimelineEntry(this, 17100, 0.42f));
		entries.add(new TimelineEntry(this, 18000, 0.62f));
		entries.add(new TimelineEntry(this, 18150, 0.62f));
		entries.add(new TimelineEntry(this, 18300, 0.62f));
		entries.add(new TimelineEntry(this, 18450, 0.62f));
		entries.add(new TimelineEntry(this, 18600, 0.58f));
		entries.add(new TimelineEntry(this, 18750, 0.54f));
		entries.add(new TimelineEntry(this, 18900, 0.68f));
		entries.add(new TimelineEntry(this, 19050, 0.68f));
		entries.add(new TimelineEntry(this, 19200, 0.68f));
		entries.add(new TimelineEntry(this, 19350, 0.68f));
		entries.add(new TimelineEntry(this, 19500, 0.66f));
		entries.add(new TimelineEntry(this, 19650, 0.62f));
		entries.add(new TimelineEntry(this, 19800, 0.76f));
		entries.add(new TimelineEntry(this, 19950, 0.76f));
		entries.add(new TimelineEntry(this, 20100, 0.76f));
		entries.add(new TimelineEntry(this, 20250, 0.76f));
		entries.add(new TimelineEntry(this, 20400, 0.72f));
		entries.add(new TimelineEntry(this, 20550, 0.6f));
		entries.add(new TimelineEntry(this, 20700, 0.62f));
		entries.add(new TimelineEntry(this, 21600, 0.62f));
		entries.add(new TimelineEntry(this, 21750, 0.62f));
		entries.add(new TimelineEntry(this, 21900, 0.62f));
		entries.add(new TimelineEntry(this, 22050, 0.62f));
		entries.add(new TimelineEntry(this, 22200, 0.66f));
		entries.add(new TimelineEntry(this, 22350, 0.68f));
		entries.add(new TimelineEntry(this, 22500, 0.62f));
		entries.add(new TimelineEntry(this, 22650, 0.62f));
		entries.add(new TimelineEntry(this, 22800, 0.62f));
		entries.add(new TimelineEntry(this, 22950, 0.62f));
		entries.add(new TimelineEntry(this, 23100, 0.66f));
		entries.add(new TimelineEntry(this, 23250, 0.68f));
		entries.add(new TimelineEntry(this, 23400, 0.62f));
		entries.add(new TimelineEntry(this, 23550, 0.62f));
		entries.add(new TimelineEntry(this, 23700, 0.52f));
		entries.add(new TimelineEntry(this, 23850, 0.62f));
		entries.add(new TimelineEntry(this, 24000, 0.52f));
		entries.add(new TimelineEntry(this, 24150, 0.68f));
		entries.add(new TimelineEntry(this, 24300, 0.66f));
		entries.add(new TimelineEntry(this, 25200, 0.62f));
		entries.add(new TimelineEntry(this, 25350, 0.62f));
		entries.add(new TimelineEntry(this, 25500, 0.58f));
		entries.add(new TimelineEntry(this, 25650, 0.54f));
		entries.add(new TimelineEntry(this, 25800, 0.52f));
		entries.add(new TimelineEntry(this, 25950, 0.54f));
		entries.add(new TimelineEntry(this, 26100, 0.62f));
		entries.add(new TimelineEntry(this, 26250, 0.66f));
		entries.add(new TimelineEntry(this, 26400, 0.68f));
		entries.add(new TimelineEntry(this, 26550, 0.76f));
		entries.add(new TimelineEntry(this, 26700, 0.72f));
		entries.add(new TimelineEntry(this, 26850, 0.76f));
		entries.add(new TimelineEntry(this, 27000, 0.76f));
		entries.add(new TimelineEntry(this, 27150, 0.76f));
		entries.add(new TimelineEntry(this, 27300, 0.76f));
		entries.add(new TimelineEntry(this, 27450, 0.92f));
		// The only weight of 1.0. With four spawners, 1.0 / 0.25 = 4 is past the last index, so
		// dispatch clamps it to 3.
		entries.add(new TimelineEntry(this, 27600, 1.0f));
		entries.add(new TimelineEntry(this, 27750, 0.82f));
		entries.add(new TimelineEntry(this, 27900, 0.86f));

		// The second block repeats the times and weights of the first 53 entries, shifted by 28800
		// (0 becomes 28800 and 12750 becomes 41550).
		entries.add(new TimelineEntry(this, 28800, 0.14f));
		entries.add(new TimelineEntry(this, 29100, 0.28f));
		entries.add(new TimelineEntry(this, 29250, 0.28f));
		entries.add(new TimelineEntry(this, 29850, 0.28f));
		entries.add(new TimelineEntry(this, 30000, 0.28f));
		entries.add(new TimelineEntry(this, 30150, 0.28f));
		entries.add(new TimelineEntry(this, 30300, 0.24f));
		entries.add(new TimelineEntry(this, 30450, 0.2f));
		entries.add(new TimelineEntry(this, 30600, 0.24f));
		entries.add(new TimelineEntry(this, 30900, 0.18f));
		entries.add(new TimelineEntry(this, 31050, 0.18f));
		entries.add(new TimelineEntry(this, 31650, 0.24f));
		entries.add(new TimelineEntry(this, 31800, 0.24f));
		entries.add(new TimelineEntry(this, 31950, 0.24f));
		entries.add(new TimelineEntry(this, 32100, 0.28f));
		entries.add(new TimelineEntry(this, 32250, 0.3f));
		entries.add(new TimelineEntry(this, 32400, 0.28f));
		entries.add(new TimelineEntry(this, 32700, 0.2f));
		entries.add(new TimelineEntry(this, 32850, 0.2f));
		entries.add(new TimelineEntry(this, 33450, 0.28f));
		entries.add(new TimelineEntry(this, 33600, 0.28f));
		entries.add(new TimelineEntry(this, 33750, 0.28f));
		entries.add(new TimelineEntry(this, 33900, 0.24f));
		entries.add(new TimelineEntry(this, 34050, 0.2f));
		entries.add(new TimelineEntry(this, 34200, 0.18f));
		entries.add(new TimelineEntry(this, 35550, 0.1f));
		entries.add(new TimelineEntry(this, 35700, 0.1f));
		entries.add(new TimelineEntry(this, 35850, 0.1f));
		entries.add(new TimelineEntry(this, 36000, 0.14f));
		entries.add(new TimelineEntry(this, 36300, 0.28f));
		entries.add(new TimelineEntry(this, 36450, 0.28f));
		entries.add(new TimelineEntry(this, 37050, 0.28f));
		entries.add(new TimelineEntry(this, 37200, 0.28f));
		entries.add(new TimelineEntry(this, 37350, 0.28f));
		entries.add(new TimelineEntry(this, 37500, 0.32f));
		entries.add(new TimelineEntry(this, 37650, 0.36f));
		entries.add(new TimelineEntry(this, 37800, 0.38f));
		entries.add(new TimelineEntry(this, 38100, 0.28f));
		entries.add(new TimelineEntry(this, 38250, 0.28f));
		entries.add(new TimelineEntry(this, 38850, 0.38f));
		entries.add(new TimelineEntry(this, 39000, 0.38f));
		entries.add(new TimelineEntry(this, 39150, 0.38f));
		entries.add(new TimelineEntry(this, 39300, 0.38f));
		entries.add(new TimelineEntry(this, 39450, 0.38f));
		entries.add(new TimelineEntry(this, 39600, 0.36f));
		entries.add(new TimelineEntry(this, 39900, 0.32f));
		entries.add(new TimelineEntry(this, 40200, 0.36f));
		entries.add(new TimelineEntry(this, 40800, 0.44f));
		entries.add(new TimelineEntry(this, 40950, 0.44f));
		entries.add(new TimelineEntry(this, 41100, 0.44f));
		entries.add(new TimelineEntry(this, 41250, 0.42f));
		entries.add(new TimelineEntry(this, 41400, 0.38f));
		entries.add(new TimelineEntry(this, 41550, 0.36f));

		// The third block follows the longest pause in the schedule and reuses the same time
		// offsets, shifted by 57600, with nearly the same weights.
		entries.add(new TimelineEntry(this, 57600, 0.14f));
		entries.add(new TimelineEntry(this, 57900, 0.28f));
		entries.add(new TimelineEntry(this, 58050, 0.28f));
		entries.add(new TimelineEntry(this, 58650, 0.28f));
		entries.add(new TimelineEntry(this, 58800, 0.28f));
		entries.add(new TimelineEntry(this, 58950, 0.28f));
		entries.add(new TimelineEntry(this, 59100, 0.24f));
		entries.add(new TimelineEntry(this, 59250, 0.2f));
		entries.add(new TimelineEntry(this, 59400, 0.24f));
		entries.add(new TimelineEntry(this, 59700, 0.18f));
		entries.add(new TimelineEntry(this, 59850, 0.18f));
		entries.add(new TimelineEntry(this, 60450, 0.24f));
		entries.add(new TimelineEntry(this, 60600, 0.24f));
		entries.add(new TimelineEntry(this, 60750, 0.24f));
		entries.add(new TimelineEntry(this, 60900, 0.28f));
		entries.add(new TimelineEntry(this, 61050, 0.3f));
		entries.add(new TimelineEntry(this, 61200, 0.28f));
		entries.add(new TimelineEntry(this, 61500, 0.2f));
		entries.add(new TimelineEntry(this, 61650, 0.2f));
		entries.add(new TimelineEntry(this, 62250, 0.28f));
		entries.add(new TimelineEntry(this, 62400, 0.28f));
		entries.add(new TimelineEntry(this, 62550, 0.28f));
		entries.add(new TimelineEntry(this, 62700, 0.24f));
		entries.add(new TimelineEntry(this, 62850, 0.2f));
		entries.add(new TimelineEntry(this, 63000, 0.18f));
		entries.add(new TimelineEntry(this, 64350, 0.1f));
		entries.add(new TimelineEntry(this, 64500, 0.1f));
		entries.add(new TimelineEntry(this, 64650, 0.1f));
		entries.add(new TimelineEntry(this, 64800, 0.14f));
		entries.add(new TimelineEntry(this, 65100, 0.28f));
		entries.add(new TimelineEntry(this, 65250, 0.28f));
		entries.add(new TimelineEntry(this, 65850, 0.28f));
		entries.add(new TimelineEntry(this, 66000, 0.28f));
		entries.add(new TimelineEntry(this, 66150, 0.28f));
		entries.add(new TimelineEntry(this, 66300, 0.32f));
		entries.add(new TimelineEntry(this, 66450, 0.36f));
		entries.add(new TimelineEntry(this, 66600, 0.38f));
		entries.add(new TimelineEntry(this, 66900, 0.28f));
		entries.add(new TimelineEntry(this, 67050, 0.28f));
		entries.add(new TimelineEntry(this, 67650, 0.38f));
		entries.add(new TimelineEntry(this, 67800, 0.38f));
		entries.add(new TimelineEntry(this, 67950, 0.38f));
		entries.add(new TimelineEntry(this, 68100, 0.38f));
		entries.add(new TimelineEntry(this, 68250, 0.38f));
		entries.add(new TimelineEntry(this, 68400, 0.36f));
		entries.add(new TimelineEntry(this, 68700, 0.32f));
		entries.add(new TimelineEntry(this, 69000, 0.36f));
		entries.add(new TimelineEntry(this, 69600, 0.44f));
		entries.add(new TimelineEntry(this, 69750, 0.44f));
		entries.add(new TimelineEntry(this, 69900, 0.44f));
		entries.add(new TimelineEntry(this, 70050, 0.42f));
		entries.add(new TimelineEntry(this, 70200, 0.36f));
		entries.add(new TimelineEntry(this, 70350, 0.38f));
	}

	/**
	 * spawners must not be empty. With n = 0, w becomes infinite, every index computes to 0 and
	 * spawners.get(0) throws IndexOutOfBoundsException.
	 */
	public void dispatch(List<Spawner> spawners, List<SparkSource> sparkSources) {
		int n = spawners.size();
		// The width of each weight band. With four spawners w = 0.25, so band 0 is [0, 0.25), band
		// 1 is [0.25, 0.5), and so on.
		float w = 1.0f / n;
		for (int i = 0; i < entries.size(); i++) {
			TimelineEntry e = entries.get(i);
			// the entry's weight picks one of the spawners
			int index = (int)(e.weight / w);
			// A weight of 1.0 or more, or rounding at a band edge, can give n. Clamping sends such
			// entries to the last spawner.
			if (index > n - 1) {
				index = n - 1;
			}
			Spawner spawner = spawners.get(index);
			// sparkSources is read at the same index, so it needs at least as many entries as the
			// highest index picked. The entry time is passed on unchanged.
			spawner.scheduleSpawn(e.time, sparkSources.get(index));
		}
	}
}
