/*
 * Clipped table that shows pages from a row held in an inner track table. Choosing a page moves
 * the track so that page's x sits at the pager's left edge, either at once or over 0.5 seconds
 * with pow4Out easing. layout applies the current index again after each layout pass.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class SlidingPager extends Table {

    private Table track;
    private int index = 0;

    public SlidingPager() {
        initTrack();
    }

    private void initTrack() {
        setClip(true);
        track = new Table();
        add(track);
    }

    public void addPage(Actor content, float width, float height) {
        track.add(content).width(width).height(height).expandY().fillY();
    }

    public void scrollToIndex(int newIndex, boolean animate) {

        index = newIndex;

        Array<Actor> children = track.getChildren();
        // Only the upper end is clamped: index 5 with three pages becomes 2.
        if (index >= children.size) {
            index = children.size - 1;
        }

        Actor current = children.get(index);
        // Negating the page's x slides the track left. A page at x 600 puts the track at -600.
        float scrollX = -current.getX();

        if (animate) {
            MoveToAction action = Actions.action(MoveToAction.class);
            action.setX(scrollX);
            action.setDuration(0.5f);
            action.setInterpolation(Interpolation.pow4Out);
            track.addAction(action);

        } else {
            track.setX(scrollX);
        }
    }

    @Override
    public void layout() {
        super.layout();
        scrollToIndex(index, false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
