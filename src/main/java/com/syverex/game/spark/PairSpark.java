/*
 * Spark class holding the color pools for pair picking and a static picker that fills whichever of
 * two color slots is null.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PairSpark extends Spark {

    public static final List<SparkColor> TRIPLE_COLORS = Arrays.asList(SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW);
    public static final List<SparkColor> QUAD_COLORS = Arrays.asList(SparkColor.BLUE, SparkColor.GREEN, SparkColor.YELLOW, SparkColor.PURPLE);

    /**
     * Works on a copy, so basePool is never changed. A given color is removed from the copy before
     * the other slot is drawn, so the two differ whenever the given color is in the pool;
     * second=GREEN with TRIPLE_COLORS leaves [BLUE, YELLOW] to choose first from. A color not in
     * the pool leaves every entry as a choice. An empty pool makes nextInt throw. Two given colors
     * are returned unchanged.
     */
    public static ColorPair pickPair(SparkColor first, SparkColor second, List<SparkColor> basePool) {
        List<SparkColor> pool = new ArrayList<>();
        pool.addAll(basePool);

        int choicesRemaining = pool.size();
        ColorPair result = new ColorPair();

        if (first == null) {
            if (second != null) {
                int i = pool.indexOf(second);
                if (i >= 0) {
                    pool.remove(i);
                    choicesRemaining--;
                }
                result.first = pool.get(random.nextInt(choicesRemaining));
                result.second = second;
                return result;
            } else {
                first = pool.get(random.nextInt(choicesRemaining));
            }
        }

        if (second == null) {
            int i = pool.indexOf(first);
            if (i >= 0) {
                pool.remove(i);
                choicesRemaining--;
            }
            int j = random.nextInt(choicesRemaining);
            result.first = first;
            result.second = pool.get(j);
        } else {
            result.first = first;
            result.second = second;
        }

        return result;
    }

    public PairSpark(GameState game, Rectangle bounds) {
        super(game, bounds);
    }
}
