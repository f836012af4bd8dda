/*
 * Spark that shows one child at a time and swaps to the next child every cycleTime seconds,
 * blinking for the last 0.75 seconds before each swap. syncState makes the group borrow the
 * current child's behavior and emitter, so the base update moves and emits through that child.
 * advance passes position and movement state from the old child to the new one. setChildren must
 * run with a non-empty list before the first draw or update.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.behavior.SparkBehavior;
import com.syverex.game.spark.behavior.SparkGroup;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class FlashingGroup extends Spark {

    private List<Spark> children;
    private Spark current;
    private int currentIndex;

    private float elapsed = 0;
    private float cycleTime = 2.5f;
    private boolean flashing = false;

    public FlashingGroup(GameState game, Rectangle bounds) {
        super(game, bounds);
        children = new ArrayList<>();
        current = null;
        currentIndex = 0;
    }

    @Override
    public void setEffect(SparkGroup effect) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setEffect(effect);
        }
        super.setEffect(effect);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Tint comes from the current child; a flashing frame draws at 80% size and the real size
        // is restored right after.
        tint.set(current.tint);
        float tempSize = getSize();
        if (flashing && game.canAcceptInput()) {
            setSize(tempSize * 0.8f);
        }
        super.draw(batch);
        setSize(tempSize);
    }

    public void setChildren(List<Spark> sparks) {
        children.clear();
        children.addAll(sparks);
        current = children.get(0);
        currentIndex = 0;

        for (int i = 0; i < sparks.size(); i++) {
            // Collision types gather every child's colors and are not cleared first, while
            // getTypes reports only the current child's.
            collisionTypes.addAll(sparks.get(i).getCollisionTypes());
        }

        syncState();
    }

    public void setCycleTime(float seconds) {
        cycleTime = seconds;
    }

    public void syncState() {
        behavior = current.behavior;
        emitter = current.emitter;
    }

    @Override
    public EnumSet<SparkColor> getTypes() {
        return current.getTypes();
    }

    public void advance() {
        Spark previous = current;
        currentIndex++;
        if (currentIndex >= children.size()) {
            currentIndex = 0;
        }
        current = children.get(currentIndex);
        current.setPosition(previous.position);
        current.resetEmitter();
        current.emitter.start();

        SparkBehavior newBehavior = current.getBehavior();
        SparkBehavior oldBehavior = previous.getBehavior();
        if (newBehavior != null && oldBehavior != null) {
            newBehavior.copyFrom(oldBehavior);
        }

        syncState();
    }

    @Override
    public boolean update(long frame, float delta, SwipeTrail trail) {
        // The timer stands still while the game rejects input, so the cycle pauses too.
        if (game.canAcceptInput()) {
            elapsed += delta;
        }
        if (elapsed > cycleTime - 0.75f) {
            // Blinks switch every 0.075 s; with cycleTime 2.5, elapsed 1.80 gives floor(0.67)=0
            // and flashing, while elapsed 1.85 gives floor(1.33)=1 and no flash.
            flashing = (int)Math.floor((elapsed - (cycleTime - 0.75f)) / 0.075f) % 2 == 0;
        }
        if (elapsed > cycleTime) {
            advance();
            elapsed = 0;
            flashing = false;
        }
        return super.update(frame, delta, trail);
    }
}
