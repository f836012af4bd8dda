/*
 * Collects the sparks joined in one chain and any special sparks it triggered, then scores the
 * chain and plays its effects. addTile narrows a set of tags to the colours every added tile
 * shares, marks the chain bad once that set empties, and notes any SURPRISE tile. score turns the
 * tile count into points through triangular and the multiplier. play picks sounds, completes
 * shapes or swaps tiles, and fires triggers, all driven by those flags.
 */
package com.syverex.game;

import com.syverex.game.bonus.Bonus;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SpecialSpark;
import com.syverex.game.render.SwipeTrail;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class ScoreChain {

    private ArrayList<Spark> tiles;
    private ArrayList<SpecialSpark> triggers;
    private Set<SparkColor> tags;
    protected int multiplier;
    private boolean noTags;
    private boolean hasSurprise;

    public ScoreChain() {
        this.tiles = new ArrayList<Spark>();
        this.triggers = new ArrayList<SpecialSpark>();
        this.tags = EnumSet.noneOf(SparkColor.class);
        this.multiplier = 1;
        this.noTags = false;
        this.hasSurprise = false;
    }

    public int getMultiplier() {

        return this.multiplier;
    }

    /**
     * Multipliers compound: multiply(2) twice gives 4.
     */
    public void multiply(final int n) {

        this.multiplier *= n;
    }

    public boolean hasNoTags() {

        return this.noTags;
    }

    public void addTile(final Spark spark) {

        final Set<SparkColor> types = spark.getTypes();

        // The first tile initializes the tag list
        if (this.tiles.size() == 0) {
            this.tags.addAll(types);
        } else {
            this.tags.retainAll(types);
        }

        if (this.tags.size() == 0) {
            this.noTags = true;
        }
        if (types.contains(SparkColor.SURPRISE)) {
            this.hasSurprise = true;
        }

        this.tiles.add(spark);
    }

    public void addTrigger(final SpecialSpark specialSpark) {

        this.triggers.add(specialSpark);
    }

    public int score() {

        int points;

        // Example: 4 tiles with a multiplier of 2 give 600 × 2 = 1200.
        points = triangular(this.tiles.size()) * this.getMultiplier();

        // If our tags list is empty, the score turns negative
        if (this.hasNoTags()) {
            // A bad chain with no points (0 or 1 tile) still costs 100; otherwise its points are
            // negated. A surprise chain with shared tags scores 0.
            if (points == 0) {
                points = -100;
            } else {
                points = -points;
            }
        } else if (this.hasSurprise) {
            points = 0;
        }

        return points;
    }

    public static int triangular(final int n) {

        // n·(n−1)/2 scaled by 100: 1 gives 0, 2 gives 100, 3 gives 300, 4 gives 600.
        return n * (n - 1) * 100 / 2;
    }

    public int tileCount() {

        return this.tiles.size();
    }

    public void play(final GameState gameState, final SwipeTrail swipeTrail, final SoundManager soundManager) {

        // Is this a 0-point scoring chain?
        final int tileCount = this.tileCount();
        final int size = this.triggers.size();
        // Nothing chained and nothing triggered counts as a miss.
        if (tileCount == 0 && size == 0) {
            soundManager.playSound(SoundEffect.WHIFF);
            return;
        }

        // Sound effects for the chained tiles
        if (tileCount > 0) {
            if (this.hasNoTags()) {
                soundManager.playSound(SoundEffect.LOOP_BAD);
            } else if (tileCount == 1) {

                // A single tile plays the switch sound if trySwap is true. Otherwise it whiffs,
                // but only when no special spark fires.
                if (this.tiles.get(0).trySwap()) {
                    soundManager.playSound(SoundEffect.SPARK_SWITCH);
                } else if (size == 0) {
                    soundManager.playSound(SoundEffect.WHIFF);
                }
            } else {
                // Only chains of two or more tiles with shared tags reach this loop.
                for (int i = 0; i < tileCount; ++i) {
                    final Spark spark = this.tiles.get(i);
                    // In a surprise chain, trySwap is called and its result ignored, and no shapes
                    // are completed.
                    if (this.hasSurprise) {
                        spark.trySwap();
                    } else {
                        gameState.completeShape(spark);
                    }
                }

                // Play the sound effect that fits the completed loop
                if (this.hasSurprise) {

                    soundManager.playSound(SoundEffect.SPARK_SWITCH);
                } else {
                    // A multiplier above 1 wins; otherwise the sound rises with length: 2–3 tiles
                    // play LOOP_GOOD_1, 4 play 2, 5 play 3, 6 play 4, and 7 or more play 5.
                    if (this.getMultiplier() > 1) {
                        soundManager.playSound(SoundEffect.LOOP_DOUBLE);
                    } else if (tileCount <= 3) {
                        soundManager.playSound(SoundEffect.LOOP_GOOD_1);
                    } else if (tileCount <= 4) {
                        soundManager.playSound(SoundEffect.LOOP_GOOD_2);
                    } else if (tileCount <= 5) {
                        soundManager.playSound(SoundEffect.LOOP_GOOD_3);
                    } else if (tileCount <= 6) {
                        soundManager.playSound(SoundEffect.LOOP_GOOD_4);
                    } else {
                        soundManager.playSound(SoundEffect.LOOP_GOOD_5);
                    }
                }
            }
        }

        // Bad chains don't fire their special sparks
        if (this.hasNoTags()) {
            // noTags is only set by addTile, so a chain with triggers but no tiles always goes on
            // to fire them.
            return;
        }

        // Fire each triggered special spark and collect its sound effect
        final Set<SoundEffect> sounds = new HashSet<SoundEffect>();
        for (int j = 0; j < size; ++j) {
            final SpecialSpark specialSpark = this.triggers.get(j);

            final Bonus bonus = specialSpark.getDropEffect();

            // For each trigger, the bonus is tied to its spark, the spark leaves the game state
            // and is notified, and then the bonus is applied.
            bonus.setShape(specialSpark);
            gameState.removeShape(specialSpark);
            specialSpark.notifyEntered();
            gameState.applyBonus(bonus);
            // A set, so an effect shared by several bonuses plays once; HashSet gives no fixed
            // play order.
            sounds.add(bonus.getSound());
        }

        // Now handle sound effects
        for (final SoundEffect soundEffect : sounds) {
            soundManager.playSound(soundEffect);
        }
    }
}
