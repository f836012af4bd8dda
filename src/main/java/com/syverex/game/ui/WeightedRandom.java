/*
 * Picks items at random in proportion to their weights by storing each item under the running
 * total of weights in a sorted map.
 */
package com.syverex.game.ui;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

public class WeightedRandom<E> {
    private final NavigableMap<Float, E> weights = new TreeMap<>();
    private float totalWeight = 0;
    private int count = 0;
    private final Random random;

    public WeightedRandom(Random rng) {
        random = rng;
    }

    public WeightedRandom() {
        this(new Random());
    }

    public void add(float weight, E result) {
        // Weights of zero or less are ignored.
        if (weight <= 0) return;
        totalWeight += weight;
        weights.put(totalWeight, result);
        count++;
    }

    public E pick() {
        E selected = null;
        if (count == 0) {
            selected = null;
        } else {
            float value = random.nextFloat() * totalWeight;
            // ceilingEntry finds the first running total at or above the roll. With weights 2 and
            // 3 the totals are 2 and 5, so a roll of 3.1 picks the second item.
            selected = weights.ceilingEntry(value).getValue();
        }

        return selected;
    }
}
