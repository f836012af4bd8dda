package com.syverex.game.ui;

import com.syverex.game.GameScreen;
import com.syverex.game.SoundEffect;
import com.syverex.game.TimerBar;

// Plays clock ticks while the remaining time counts down
public class ClockTicker {

    private long remainingMillis = 0;
    private GameScreen game;

    public ClockTicker(GameScreen gameScreen) {
        game = gameScreen;
        reset();
    }

    public void reset() {
        remainingMillis = 9000;
    }

    public void tick(long elapsed, TimerBar clock) {
        // Each call with elapsed below the threshold plays one tick and lowers the threshold by
        // 1000 above 4000, then by 500. From 9000 it runs 9000, 8000, …, 4000, 3500, …, 0.
        if (elapsed >= 0 && elapsed < remainingMillis) {

            // Tick every second, then every half second from 4 s remaining:
            long skipMsecs = 0;
            boolean makeTick = true;
            if (remainingMillis <= 4000) {
                makeTick = true;
                skipMsecs = 500;
            } else if (remainingMillis <= 10000) {
                makeTick = true;
                skipMsecs = 1000;
            } else {
                makeTick = false;
            }

            if (makeTick) {
                game.getGame().soundManager.playSound(SoundEffect.CLOCK_TICK);
                clock.start();
            }

            remainingMillis -= skipMsecs;

        } else if (elapsed > 9000) {
            // Rearms only once elapsed goes above 9000.
            reset();
            clock.stop();
        }
    }
}
