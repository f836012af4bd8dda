/*
 * Gives a button press feedback through the images in the listener actor's ImagePair user object.
 * On touch down they grow to 1.2 times about their centers, and on touch up they go back to scale
 * 1. A click runs onDelayedClick 0.05 seconds later through the libGDX Timer. The user object must
 * be null or an ImagePair; when it is null, both the scaling and the delayed click are skipped.
 */
package com.syverex.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.syverex.game.SoundManager;

public class ButtonScaleListener extends ButtonFeedbackListener {

    public ButtonScaleListener(SoundManager sm,
                               final boolean useWhistle,
                               final Button button) {
        super(sm, useWhistle, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Run the click action after a short delay
        final ImagePair userObject = (ImagePair) event.getListenerActor().getUserObject();
        if (userObject != null) {
            // libGDX Timer delays are in seconds, so the hook runs 50 ms after the click. The
            // ImagePair is final so the task can capture it.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    onDelayedClick(userObject);
                }
            }, 0.05f);
        }
    }

    /**
     * This hook is empty here. Subclasses put the click action here, and it receives the same
     * ImagePair that clicked read.
     */
    public void onDelayedClick(ImagePair userObject) {
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ImagePair userObject = (ImagePair)event.getListenerActor().getUserObject();
        if (userObject != null) {
            userObject.primary.setOrigin(Align.center);
            userObject.primary.setScale(1.2f);
            if (userObject.secondary != null) {
                userObject.secondary.setOrigin(Align.center);
                userObject.secondary.setScale(1.2f);
            }
        }
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ImagePair userObject = (ImagePair)event.getListenerActor().getUserObject();
        if (userObject != null) {
            // Only the scale is reset here. The origin stays centered from touchDown.
            userObject.primary.setScale(1.0f);
            if (userObject.secondary != null) {
                userObject.secondary.setScale(1.0f);
            }
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
