package com.syverex.game.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.syverex.game.Item;
import com.syverex.game.ui.PressableTextButton;

class TradeRow extends Table {
    Item item;
    Image icon;
    Label countLabel;
    Label descriptionLabel;

    Table countRow;
    Cell countCell;
    Cell iconCell;
    PressableTextButton tradeButton;

    /**
     * Locking fades the icon to 30% alpha, removes the count and price cells, shows LOCKED and
     * disables trading. Unlocking restores the same actors, so countRow and countLabel must stay
     * referenced while removed.
     */
    void setLocked(boolean locked) {
        if (locked) {
            icon.setColor(1, 1, 1, 0.3f);
            countCell.clearActor();
            iconCell.clearActor();
            descriptionLabel.setText("LOCKED");
            descriptionLabel.setFontScale(1);
            descriptionLabel.setStyle(BonusDialog.lockedLabelStyle);
            tradeButton.disable();
        } else {
            icon.setColor(1, 1, 1, 1);
            countCell.setActor(countRow);
            iconCell.setActor(countLabel);
            descriptionLabel.setText(item.description);
            descriptionLabel.setFontScale(0.7f);
            descriptionLabel.setStyle(BonusDialog.defaultLabelStyle);
            tradeButton.enable();
        }
    }

}
