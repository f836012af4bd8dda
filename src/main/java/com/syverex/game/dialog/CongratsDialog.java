/*
 * Modal dialog on a tiled paper background telling the player that every available level is
 * finished. It offers an Update button carrying result true and a Go Back button carrying false.
 * Update opens the update page through the platform and hides the dialog, while Go Back falls
 * through to the default Dialog handling.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.ui.PressableTextButton;

public class CongratsDialog extends Dialog {

    public CongratsDialog(Skin skin) {
        super("", skin);

        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);
        this.setBackground(skin.getTiledDrawable("paper-485"));

        // TABLE
        Table content = getContentTable();
        content.setWidth(600);

        Label title = new Label("Congratulations!", skin);
        title.setFontScale(1.5f);
        title.setAlignment(Align.center);
        content.add(title).growX();
        content.row();

        Label messageLabel = new Label("You have finished all the levels available so far...\n\n" +
                "You can check for updates, or go back and try to get more stars!", skin);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center);
        content.add(messageLabel).grow().pad(50.f);

        // BUTTON
        Table buttonTable = getButtonTable();
        PressableTextButton resultOne = new PressableTextButton("Update", skin, "burst_big");
        setObject(resultOne, true);
        buttonTable.add(resultOne).width(286).height(131).pad(50.f);
        PressableTextButton resultTwo = new PressableTextButton("Go Back", skin, "burst_big");
        setObject(resultTwo, false);
        buttonTable.add(resultTwo).width(286).height(131).pad(50.f);
    }

    @Override
    protected void result(Object object) {
        // The cast expects a Boolean, which holds for the two buttons registered above. True opens
        // the update address through Gdx.net and hides the dialog; false goes to the parent's
        // result.
        if ((boolean)object) {
            Gdx.net.openURI("http://www.studio.example/?update");
            this.hide();
        } else {
            super.result(object);
        }
    }

}
