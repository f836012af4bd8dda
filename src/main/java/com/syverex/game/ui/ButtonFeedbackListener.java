/*
 * Gives a scene2d button click sounds. Touch down plays a down sound and records the time. Release
 * of a checked button unchecks it and plays an up or whistle sound, delayed so that it comes at
 * least 150 ms after the press.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syverex.game.SoundEffect;
import com.syverex.game.SoundManager;

public class ButtonFeedbackListener extends ClickListener {

    final SoundManager soundPlayer;
    Button button;
    boolean useWhistle = false;

    /**
     * Holds the System.nanoTime value from the last touchDown, which touchUp subtracts from the
     * current nanoTime to get the press length.
     */
    long pressStartNanos = 0;

    public ButtonFeedbackListener(SoundManager soundPlayer, boolean useWhistle, Button button){
        this.soundPlayer = soundPlayer;
        this.useWhistle = useWhistle;
        this.button = button;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        soundPlayer.playSound(SoundEffect.BUTTON_DOWN);
        pressStartNanos = System.nanoTime();
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (this.button.isChecked()){
            // With programmatic change events off, the setChecked(false) below fires no
            // ChangeEvent to the button's listeners. The flag stays off afterwards.
            this.button.setProgrammaticChangeEvents(false);
            this.button.setChecked(false);
            SoundEffect effect = this.useWhistle ? SoundEffect.BUTTON_WHISTLE : SoundEffect.BUTTON_UP;
            final long BUTTON_PRESS_SOUND_DURATION_NANOS = 150000000l; // in nanoseconds
            long pressDuration = System.nanoTime() - pressStartNanos;
            if (pressDuration < BUTTON_PRESS_SOUND_DURATION_NANOS) {
                // short press: delay the sound by the remaining time, in milliseconds
                soundPlayer.playSoundDelayed(effect,(int)((BUTTON_PRESS_SOUND_DURATION_NANOS - pressDuration)/1000000l));
            } else {
                // just play it normally
                soundPlayer.playSound(effect);
            }
        }
        super.touchUp(event, x, y, pointer, button);
    }
};
