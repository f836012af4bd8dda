/*
 * Plays a list of timed TouchEvents into a GameState on a clock driven by update, and repeats the
 * list. The first update of a run records startTime and calls onStart, and each update then sets
 * elapsed and dispatches every pending event whose time has come. Subclasses fill events, set
 * endTime and draw captions from elapsed.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkSource;

import java.util.ArrayList;
import java.util.List;

public class ScriptedInput {
    final GameState target;
    boolean playing;
    List<TouchEvent> events;
    int nextIndex;
    long startTime;
    long elapsed;
    long endTime;

    public ScriptedInput(GameState target) {
        this.playing = false;
        this.nextIndex = 0;
        this.events = new ArrayList<TouchEvent>();
        this.startTime = -1;
        this.elapsed = 0;
        this.endTime = 2000;
        this.target = target;
    }

    public boolean getPlaying() {
        return playing;
    }

    void onStart() {
    }

    public void start() {
        this.playing = true;
    }

    public void stop() {
        this.playing = false;
    }

    public void update(long ticks) {
        if (this.startTime < 0) {
            this.startTime = ticks;

            // Set up the tutorial display
            onStart();
        }

        int eventCount = this.events.size();
        this.elapsed = ticks - this.startTime;

        // Events must be sorted by time, because the loop stops at the first one still in the
        // future. nextIndex stops an event from firing twice.
        int i = this.nextIndex;
        for ( ; i<eventCount ; ++i) {
            TouchEvent next = this.events.get(i);

            if (next.time > this.elapsed) {
                break;
            }

            next.dispatch(target);
        }

        nextIndex = i;

        // Once every event has been sent and elapsed passes endTime, the next update starts a
        // fresh run and calls onStart again.
        if (nextIndex >= eventCount && elapsed > endTime) {
            nextIndex = 0;
            startTime = -1;
        }
    }

    public void draw(SpriteBatch batch, BitmapFont font) {
        // Base implementation
    }

    void placeSprite(SparkSource source, float x, float y) {
        Spark spark = source.create();
        spark.setBehavior(null);
        spark.setPosition(new Vector2(x, y));
        this.target.addShape(spark);
    }
}
