package com.syverex.game.ui;

import com.syverex.game.GameScreen;
import com.syverex.game.SoundEffect;
import com.syverex.game.TimerBar;

// Plays clock ticks while the remaining time counts down
public class ClockTicker {

    private long nextTickMillis = 0;
    private GameScreen game;

    public ClockTicker(GameScreen gameScreen) {
        game = gameScreen;
        reset();
    }

    public void reset() {
        nextTickMillis = 9000;
    }

    public void tick(long remainingMillis, TimerBar clock) {
        // Each call with the time left below nextTickMillis plays one tick and lowers it by
        // 1000 above 4000, then by 500. From 9000 it runs 9000, 8000, …, 4000, 3500, …, 0.
        if (remainingMillis >= 0 && remainingMillis < nextTickMillis) {

            // Tick every second, then every half second from 4 s remaining:
            long skipMsecs = 0;
            boolean makeTick = true;
            if (nextTickMillis <= 4000) {
                makeTick = true;
                skipMsecs = 500;
            } else if (nextTickMillis <= 10000) {
                makeTick = true;
                skipMsecs = 1000;
            } else {
                makeTick = false;
            }

            if (makeTick) {
                game.getGame().soundManager.playSound(SoundEffect.CLOCK_TICK);
                clock.start();
            }

            nextTickMillis -= skipMsecs;

        } else if (remainingMillis > 9000) {
            // Rearms only once remainingMillis goes above 9000.
            reset();
            clock.stop();
        }
    }
}
