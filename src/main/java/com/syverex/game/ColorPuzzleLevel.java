/*
 * Sets up a color puzzle level whose spawner cycles through 21 two-color sparks. At time 0 it also
 * schedules three single-color sources whose colors are a random ordering of blue, green and
 * yellow. The ordering is drawn in the constructor, so each new instance can differ.
 */
package com.syverex.game;

import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spawn.Spawner;

import java.util.ArrayList;
import java.util.List;

class ColorPuzzleLevel extends LevelController {
	public ColorPuzzleLevel(GameState game) {
		super(game);
		title = "This one's a bit tricky; you'll need to switch sparks to the correct colors to get the points you need. The double sparks will lead the way.";
		setThresholds(40000, 80000, 123200);
		setTimeLimitSeconds(240);
		music = MusicTrack.GAME_PUZZLE;
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
	  List<SparkColor> colors = new ArrayList<SparkColor>();
	  colors.add(SparkColor.BLUE);
	  colors.add(SparkColor.GREEN);
	  colors.add(SparkColor.YELLOW);
	  // Drawing an index and then removing it uses each color once. With nextInt(3) = 1, a gets
	  // GREEN and the list becomes [BLUE, YELLOW]. Then nextInt(2) = 0 gives b BLUE, which leaves
	  // YELLOW for c.
	  int index = random.nextInt(3);
    SingleColorSource a = new SingleColorSource(colors.get(index));
    colors.remove(index);
    index = random.nextInt(2);
    SingleColorSource b = new SingleColorSource(colors.get(index));
    colors.remove(index);
    SingleColorSource c = new SingleColorSource(colors.get(0));
		// Copy counts 4, 3, 4, 3, 4, 3 make 21 sparks, matching the two 21s passed to create. Each
		// color pair appears in both orders.
		CyclingSource sparks = new CyclingSource()
				.addCopies(4, new SparkBuilder().setSecondary(SparkColor.BLUE).setPrimary(SparkColor.GREEN))
				.addCopies(3, new SparkBuilder().setSecondary(SparkColor.GREEN).setPrimary(SparkColor.BLUE))
				.addCopies(4, new SparkBuilder().setSecondary(SparkColor.BLUE).setPrimary(SparkColor.YELLOW))
				.addCopies(3, new SparkBuilder().setSecondary(SparkColor.YELLOW).setPrimary(SparkColor.BLUE))
				.addCopies(4, new SparkBuilder().setSecondary(SparkColor.GREEN).setPrimary(SparkColor.YELLOW))
				.addCopies(3, new SparkBuilder().setSecondary(SparkColor.YELLOW).setPrimary(SparkColor.GREEN));
    Spawner.create(this, 21, 21, 50, 1.5f)
        .setSource(sparks)
        .scheduleSpawn(0, 1, a)
        .scheduleSpawn(0, 2, b)
        .scheduleSpawn(0, 3, c);
	}
}
