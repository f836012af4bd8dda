/*
 * Builds a level of ten fountains along the bottom edge, each fed one colour through a Timeline,
 * plus thirteen silent fireworks at listed times. Instead of calling registerBonuses it adds four
 * bonus items by hand, and it sets keepProgress on the game before calling resetWorld.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.Timeline;

import java.util.Arrays;
import java.util.List;

class RomeFountainsLevel extends LevelController {
	public RomeFountainsLevel(GameState game) {
		super(game);

		this.title = "The beautiful fountains of Rome... these ones aren't supplied by the aqueducts!";
		setThresholds(25000, 40000, 50000);
		setTimeLimitSeconds(75);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.SEPARATOR);
		bonusTypes.add(Item.EXTRATIME);
		bonusTypes.add(Item.ZAPPER);
		this.music = MusicTrack.GAME3;

		Timeline timeline = new Timeline();
		this.game.keepProgress = true;

		resetWorld();

		int columns = 10;
		// spacing is 1080 / 11 ≈ 98.2, so ten fountains sit at 1..10 × spacing with a one-column gap at
		// each edge.
		final float spacing = 1080f * (1f / (1f + columns));
		// From left to right the fountains run blue, green, yellow three times, with purple in the
		// tenth slot.
		final Spawner b = createFountain(spacing);
		final Spawner g = createFountain(spacing * 2f);
		final Spawner y = createFountain(spacing * 3f);
		final Spawner b2 = createFountain(spacing * 4f);
		final Spawner g2 = createFountain(spacing * 5f);
		final Spawner y2 = createFountain(spacing * 6f);
		final Spawner b3 = createFountain(spacing * 7f);
		final Spawner g3 = createFountain(spacing * 8f);
		final Spawner y3 = createFountain(spacing * 9f);
		final Spawner p = createFountain(spacing * 10f);

		final SparkSource blue = SparkSource.blueSpark;
		final SparkSource green = SparkSource.greenSpark;
		final SparkSource yellow = SparkSource.yellowSpark;

		// Both lists are written in the same order, spawner k beside source k, so adding or moving
		// a fountain means changing both lists in step.
		timeline.dispatch(Arrays.asList(b, g, y, b2, g2, y2, b3, g3, y3, p),
			Arrays.asList(blue, green, yellow, blue, green, yellow, blue, green, yellow, SparkSource.purpleSpark));

		// The times come in runs 900 apart (43200 to 45900, then 48600 to 53100), followed by
		// single shots at 55800, 70200 and 70350.
		final List<Integer> fireworkTimes = Arrays.asList(43200, 44100, 45000, 45900, 48600, 49500, 50400, 51300, 52200, 53100, 55800, 70200, 70350);

		for (int i = 0; i < fireworkTimes.size(); i++) {
			// Each firework gets 3 to 5 shells.
			int shells = 3 + random.nextInt(3);
			// Burst time is each listed value minus 100, so 43200 becomes 43100.
			Firework.spawn(this)
				.setShellCount(shells)
				.setBurstTime(fireworkTimes.get(i) - 100)
				.setStyle(EdgeSpawner.NOT_BOTTOM)
				.setPlaySound(false)
				.setFallbackTarget(SparkSource.randomBasicSparks);
		}

		Spawner.createBonusSpawner(this).setSpawnMode(EdgeSpawner.TOP).setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
	}

	private Spawner createFountain(float dx) {
		// All fountains share an angle of 90, a spread of 10 and NOT_BOTTOM behaviour; only the
		// origin's x changes, and its y stays at 0.
		return FountainEmitter.create(this, 0, 30, 0f).setOrigin(dx, 0f).setAngle(90f).setSpread(10f).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setRecycleOnDetach(false);
	}
}
