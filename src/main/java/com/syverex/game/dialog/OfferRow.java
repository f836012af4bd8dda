/*
 * Table for one offer, keeping its description label and button for later updates.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.syverex.game.ui.PressableTextButton;

class OfferRow extends Table {
    Label description;
    PressableTextButton buyButton;
}
