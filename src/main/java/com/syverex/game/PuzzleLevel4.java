/*
 * Builds a 240-second puzzle board with its own music track. Four colors are shuffled into roles A
 * to D. Forty sparks are then scheduled at time 0, and which sources each role appears in is
 * fixed. Shuffling only changes which real color takes each role on each construction, not the
 * board's layout of source kinds.
 */
package com.syverex.game;

import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spawn.Spawner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class PuzzleLevel4 extends LevelController {
    public PuzzleLevel4(final GameState game) {
        super(game);

        title = "Puzzle your way through this board to get the highest score. So many colors can drive you insane, eh?";

        setThresholds(88000, 98000, 108000);
        setTimeLimitSeconds(240);
        music = MusicTrack.GAME_PUZZLE;

        registerBonuses();

        // Arrays.asList returns a fixed-size list backed by its array. Collections.shuffle only
        // swaps elements in place, so it works on this list.
        List<SparkColor> colors = Arrays.asList(SparkColor.PURPLE,
                SparkColor.GREEN, SparkColor.BLUE, SparkColor.YELLOW);
        Collections.shuffle(colors);

        // A only appears in five colored sparks. D appears in five colored, one single-color, four
        // built and four color-picker sparks. B and C fall in between.
        SparkColor A = colors.get(0);
        SparkColor B = colors.get(1);
        SparkColor C = colors.get(2);
        SparkColor D = colors.get(3);

        // Everything is scheduled at time 0, 40 sparks in total. That is 20 colored, 6
        // single-color (3 B, 2 C, 1 D), 4 built C/D, 6 color-picker, 2 full-spectrum and 2 chained
        // specials.
        Spawner.create(this, 0, 0, 50, 1.0f)
                .scheduleSpawn(0, 5, new ColoredSparkSource(A))
                .scheduleSpawn(0, 5, new ColoredSparkSource(B))
                .scheduleSpawn(0, 5, new ColoredSparkSource(C))
                .scheduleSpawn(0, 5, new ColoredSparkSource(D))
                .scheduleSpawn(0, 3, new SingleColorSource(B))
                .scheduleSpawn(0, 2, new SingleColorSource(C))
                .scheduleSpawn(0, 1, new SingleColorSource(D))
                .scheduleSpawn(0, 4, new SparkBuilder().setPrimary(C).setSecondary(D))
                .scheduleSpawn(0, 2, new ColorPickerSource().setFirstColor(B).setSecondColor(C))
                .scheduleSpawn(0, 2, new ColorPickerSource().setFirstColor(C).setSecondColor(D))
                .scheduleSpawn(0, 2, new ColorPickerSource().setFirstColor(B).setSecondColor(D))
                .scheduleSpawn(0, 2, SparkSource.fullSpectrumSparks)
                .scheduleSpawn(0, 1, new ChainedSparkSource(SparkSource.separateSource))
                .scheduleSpawn(0, 1, new ChainedSparkSource(SparkSource.freezeSource));

        Spawner.createBonusSpawner(this);
    }
}
