package com.syverex.game.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImagePair {
    // Pair images together that are to be selected as a unit
    final Image primary;
    final Image secondary;

    public ImagePair(Image first) {
        primary = first;
        // secondary stays null here; the listeners check it before scaling.
        secondary = null;
    }

    public ImagePair(Image first, Image second) {
        primary = first;
        secondary = second;
    }
}
