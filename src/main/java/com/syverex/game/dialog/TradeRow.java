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

    Table priceRow;
    Cell priceCell;
    Cell countLabelCell;
    PressableTextButton tradeButton;

    /**
     * Locking fades the icon to 30% alpha, removes the count and price cells, shows LOCKED and
     * disables trading. Unlocking restores the same actors, so priceRow and countLabel must stay
     * referenced while removed.
     */
    void setLocked(boolean locked) {
        if (locked) {
            icon.setColor(1, 1, 1, 0.3f);
            priceCell.clearActor();
            countLabelCell.clearActor();
            descriptionLabel.setText("LOCKED");
            descriptionLabel.setFontScale(1);
            descriptionLabel.setStyle(BonusDialog.lockedLabelStyle);
            tradeButton.disable();
        } else {
            icon.setColor(1, 1, 1, 1);
            priceCell.setActor(priceRow);
            countLabelCell.setActor(countLabel);
            descriptionLabel.setText(item.description);
            descriptionLabel.setFontScale(0.7f);
            descriptionLabel.setStyle(BonusDialog.defaultLabelStyle);
            tradeButton.enable();
        }
    }

}
