/*
 * Replays two recorded drag gestures as pointer input over a board of single-colour and two-colour
 * spark sources, while a caption explains that multicolour sparks match either colour. The
 * constructor queues timed pointer events into the inherited events list and sets endTime. onStart
 * clears the target's shapes and lays out six sources at fixed coordinates that the gesture paths
 * circle around. draw shows the caption only while elapsed lies in its window. ScriptedInput
 * drives the timing and shares elapsed, events, target and endTime with this subclass.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;

public class MulticolorTutorial extends ScriptedInput {

    /**
     * The whole script is built up front. Each gesture is one DOWN, a run of DRAGGED samples and
     * one UP, with times written as offsets from t. Moving a gesture in time therefore only needs
     * a change to t.
     */
    public MulticolorTutorial(GameState gameState) {
        super(gameState);

        // Recorded drag gestures replayed as the demonstration
        long t = 1400;

        // The first DOWN falls due at 1400, after the caption appears at 500. Its samples trace a
        // closed loop spanning x 106 to 649 and y 1157 to 1627. That loop surrounds the two blue
        // placements at (250, 1230) and (350, 1550) and the blue/yellow picker at (550, 1450).
        events.add(new PointerEvent(t + 0, TouchAction.DOWN, 628, 1373));
        events.add(new PointerEvent(t + 33, TouchAction.DRAGGED, 626, 1373));
        events.add(new PointerEvent(t + 50, TouchAction.DRAGGED, 622, 1373));
        events.add(new PointerEvent(t + 66, TouchAction.DRAGGED, 615, 1373));
        events.add(new PointerEvent(t + 83, TouchAction.DRAGGED, 605, 1373));
        events.add(new PointerEvent(t + 100, TouchAction.DRAGGED, 592, 1371));
        events.add(new PointerEvent(t + 117, TouchAction.DRAGGED, 576, 1369));
        events.add(new PointerEvent(t + 134, TouchAction.DRAGGED, 555, 1363));
        events.add(new PointerEvent(t + 150, TouchAction.DRAGGED, 533, 1355));
        events.add(new PointerEvent(t + 167, TouchAction.DRAGGED, 511, 1344));
        events.add(new PointerEvent(t + 184, TouchAction.DRAGGED, 488, 1330));
        events.add(new PointerEvent(t + 201, TouchAction.DRAGGED, 468, 1315));
        events.add(new PointerEvent(t + 217, TouchAction.DRAGGED, 450, 1297));
        events.add(new PointerEvent(t + 235, TouchAction.DRAGGED, 432, 1276));
        events.add(new PointerEvent(t + 251, TouchAction.DRAGGED, 415, 1255));
        events.add(new PointerEvent(t + 268, TouchAction.DRAGGED, 397, 1232));
        events.add(new PointerEvent(t + 285, TouchAction.DRAGGED, 379, 1209));
        events.add(new PointerEvent(t + 301, TouchAction.DRAGGED, 362, 1190));
        events.add(new PointerEvent(t + 318, TouchAction.DRAGGED, 344, 1177));
        events.add(new PointerEvent(t + 335, TouchAction.DRAGGED, 322, 1166));
        events.add(new PointerEvent(t + 351, TouchAction.DRAGGED, 300, 1160));
        events.add(new PointerEvent(t + 368, TouchAction.DRAGGED, 276, 1157));
        events.add(new PointerEvent(t + 385, TouchAction.DRAGGED, 250, 1158));
        events.add(new PointerEvent(t + 402, TouchAction.DRAGGED, 229, 1161));
        events.add(new PointerEvent(t + 419, TouchAction.DRAGGED, 209, 1166));
        events.add(new PointerEvent(t + 435, TouchAction.DRAGGED, 189, 1173));
        events.add(new PointerEvent(t + 452, TouchAction.DRAGGED, 173, 1184));
        events.add(new PointerEvent(t + 469, TouchAction.DRAGGED, 159, 1198));
        events.add(new PointerEvent(t + 486, TouchAction.DRAGGED, 144, 1219));
        events.add(new PointerEvent(t + 502, TouchAction.DRAGGED, 131, 1241));
        events.add(new PointerEvent(t + 519, TouchAction.DRAGGED, 120, 1264));
        events.add(new PointerEvent(t + 536, TouchAction.DRAGGED, 111, 1292));
        events.add(new PointerEvent(t + 553, TouchAction.DRAGGED, 106, 1321));
        events.add(new PointerEvent(t + 569, TouchAction.DRAGGED, 106, 1352));
        events.add(new PointerEvent(t + 586, TouchAction.DRAGGED, 110, 1387));
        events.add(new PointerEvent(t + 603, TouchAction.DRAGGED, 117, 1420));
        events.add(new PointerEvent(t + 620, TouchAction.DRAGGED, 125, 1453));
        events.add(new PointerEvent(t + 637, TouchAction.DRAGGED, 135, 1482));
        events.add(new PointerEvent(t + 653, TouchAction.DRAGGED, 146, 1506));
        events.add(new PointerEvent(t + 670, TouchAction.DRAGGED, 161, 1531));
        events.add(new PointerEvent(t + 687, TouchAction.DRAGGED, 176, 1552));
        events.add(new PointerEvent(t + 704, TouchAction.DRAGGED, 192, 1571));
        events.add(new PointerEvent(t + 720, TouchAction.DRAGGED, 211, 1588));
        events.add(new PointerEvent(t + 737, TouchAction.DRAGGED, 236, 1603));
        events.add(new PointerEvent(t + 754, TouchAction.DRAGGED, 261, 1615));
        events.add(new PointerEvent(t + 771, TouchAction.DRAGGED, 289, 1623));
        events.add(new PointerEvent(t + 787, TouchAction.DRAGGED, 316, 1627));
        events.add(new PointerEvent(t + 804, TouchAction.DRAGGED, 341, 1627));
        events.add(new PointerEvent(t + 821, TouchAction.DRAGGED, 372, 1626));
        events.add(new PointerEvent(t + 838, TouchAction.DRAGGED, 398, 1621));
        events.add(new PointerEvent(t + 855, TouchAction.DRAGGED, 428, 1614));
        events.add(new PointerEvent(t + 871, TouchAction.DRAGGED, 460, 1605));
        events.add(new PointerEvent(t + 888, TouchAction.DRAGGED, 486, 1595));
        events.add(new PointerEvent(t + 905, TouchAction.DRAGGED, 517, 1582));
        events.add(new PointerEvent(t + 922, TouchAction.DRAGGED, 543, 1568));
        events.add(new PointerEvent(t + 938, TouchAction.DRAGGED, 569, 1555));
        events.add(new PointerEvent(t + 955, TouchAction.DRAGGED, 593, 1540));
        events.add(new PointerEvent(t + 972, TouchAction.DRAGGED, 612, 1524));
        events.add(new PointerEvent(t + 989, TouchAction.DRAGGED, 628, 1505));
        events.add(new PointerEvent(t + 1005, TouchAction.DRAGGED, 640, 1483));
        events.add(new PointerEvent(t + 1022, TouchAction.DRAGGED, 647, 1459));
        events.add(new PointerEvent(t + 1039, TouchAction.DRAGGED, 649, 1432));
        events.add(new PointerEvent(t + 1056, TouchAction.DRAGGED, 642, 1399));
        events.add(new PointerEvent(t + 1073, TouchAction.DRAGGED, 625, 1360));
        // The UP ends the first gesture at 1400 + 1094 = 1494. Its position differs from the last
        // DRAGGED sample, so the release point is part of the recording too.
        events.add(new PointerEvent(t + 1094, TouchAction.UP, 598, 1326));

        // This makes t 3200, so the second DOWN comes 1800 after the first DOWN. That is 3200 -
        // 1494 = 1706 after the first UP, which leaves a pause between the two demonstrations.
        t += 1800;

        // The second loop spans x 478 to 999 and y 964 to 1582. Its points surround the yellow
        // placements at (800, 1200) and (860, 1430) and the yellow/blue picker at (580, 1100). The
        // blue/yellow picker at (550, 1450) lies outside it.
        events.add(new PointerEvent(t + 0, TouchAction.DOWN, 670, 1320));
        events.add(new PointerEvent(t + 33, TouchAction.DRAGGED, 668, 1322));
        events.add(new PointerEvent(t + 49, TouchAction.DRAGGED, 664, 1323));
        events.add(new PointerEvent(t + 66, TouchAction.DRAGGED, 658, 1324));
        events.add(new PointerEvent(t + 83, TouchAction.DRAGGED, 649, 1324));
        events.add(new PointerEvent(t + 100, TouchAction.DRAGGED, 634, 1321));
        events.add(new PointerEvent(t + 123, TouchAction.DRAGGED, 614, 1314));
        events.add(new PointerEvent(t + 123, TouchAction.DRAGGED, 590, 1302));
        events.add(new PointerEvent(t + 150, TouchAction.DRAGGED, 566, 1284));
        events.add(new PointerEvent(t + 168, TouchAction.DRAGGED, 542, 1263));
        events.add(new PointerEvent(t + 188, TouchAction.DRAGGED, 521, 1240));
        events.add(new PointerEvent(t + 188, TouchAction.DRAGGED, 504, 1216));
        events.add(new PointerEvent(t + 218, TouchAction.DRAGGED, 491, 1191));
        events.add(new PointerEvent(t + 235, TouchAction.DRAGGED, 482, 1167));
        events.add(new PointerEvent(t + 251, TouchAction.DRAGGED, 478, 1142));
        events.add(new PointerEvent(t + 268, TouchAction.DRAGGED, 478, 1117));
        events.add(new PointerEvent(t + 285, TouchAction.DRAGGED, 480, 1095));
        events.add(new PointerEvent(t + 301, TouchAction.DRAGGED, 485, 1075));
        events.add(new PointerEvent(t + 318, TouchAction.DRAGGED, 492, 1056));
        events.add(new PointerEvent(t + 335, TouchAction.DRAGGED, 502, 1039));
        events.add(new PointerEvent(t + 352, TouchAction.DRAGGED, 514, 1024));
        events.add(new PointerEvent(t + 368, TouchAction.DRAGGED, 527, 1011));
        events.add(new PointerEvent(t + 386, TouchAction.DRAGGED, 544, 998));
        events.add(new PointerEvent(t + 402, TouchAction.DRAGGED, 565, 986));
        events.add(new PointerEvent(t + 419, TouchAction.DRAGGED, 587, 977));
        events.add(new PointerEvent(t + 436, TouchAction.DRAGGED, 607, 970));
        events.add(new PointerEvent(t + 453, TouchAction.DRAGGED, 628, 966));
        events.add(new PointerEvent(t + 469, TouchAction.DRAGGED, 651, 964));
        events.add(new PointerEvent(t + 487, TouchAction.DRAGGED, 675, 965));
        events.add(new PointerEvent(t + 502, TouchAction.DRAGGED, 696, 968));
        events.add(new PointerEvent(t + 519, TouchAction.DRAGGED, 717, 973));
        events.add(new PointerEvent(t + 536, TouchAction.DRAGGED, 739, 981));
        events.add(new PointerEvent(t + 553, TouchAction.DRAGGED, 756, 990));
        events.add(new PointerEvent(t + 569, TouchAction.DRAGGED, 773, 1001));
        events.add(new PointerEvent(t + 586, TouchAction.DRAGGED, 790, 1011));
        events.add(new PointerEvent(t + 603, TouchAction.DRAGGED, 804, 1023));
        events.add(new PointerEvent(t + 620, TouchAction.DRAGGED, 820, 1036));
        events.add(new PointerEvent(t + 637, TouchAction.DRAGGED, 833, 1049));
        events.add(new PointerEvent(t + 653, TouchAction.DRAGGED, 847, 1064));
        events.add(new PointerEvent(t + 670, TouchAction.DRAGGED, 864, 1081));
        events.add(new PointerEvent(t + 687, TouchAction.DRAGGED, 882, 1103));
        events.add(new PointerEvent(t + 704, TouchAction.DRAGGED, 897, 1124));
        events.add(new PointerEvent(t + 720, TouchAction.DRAGGED, 914, 1150));
        events.add(new PointerEvent(t + 737, TouchAction.DRAGGED, 930, 1175));
        events.add(new PointerEvent(t + 754, TouchAction.DRAGGED, 948, 1207));
        events.add(new PointerEvent(t + 771, TouchAction.DRAGGED, 962, 1239));
        events.add(new PointerEvent(t + 787, TouchAction.DRAGGED, 975, 1273));
        events.add(new PointerEvent(t + 804, TouchAction.DRAGGED, 986, 1307));
        events.add(new PointerEvent(t + 821, TouchAction.DRAGGED, 994, 1339));
        events.add(new PointerEvent(t + 837, TouchAction.DRAGGED, 998, 1370));
        events.add(new PointerEvent(t + 854, TouchAction.DRAGGED, 999, 1402));
        events.add(new PointerEvent(t + 871, TouchAction.DRAGGED, 998, 1430));
        events.add(new PointerEvent(t + 888, TouchAction.DRAGGED, 993, 1458));
        events.add(new PointerEvent(t + 905, TouchAction.DRAGGED, 987, 1485));
        events.add(new PointerEvent(t + 921, TouchAction.DRAGGED, 979, 1508));
        events.add(new PointerEvent(t + 938, TouchAction.DRAGGED, 969, 1528));
        events.add(new PointerEvent(t + 955, TouchAction.DRAGGED, 956, 1543));
        events.add(new PointerEvent(t + 972, TouchAction.DRAGGED, 936, 1558));
        events.add(new PointerEvent(t + 988, TouchAction.DRAGGED, 916, 1569));
        events.add(new PointerEvent(t + 1005, TouchAction.DRAGGED, 891, 1577));
        events.add(new PointerEvent(t + 1022, TouchAction.DRAGGED, 868, 1582));
        events.add(new PointerEvent(t + 1039, TouchAction.DRAGGED, 843, 1581));
        events.add(new PointerEvent(t + 1055, TouchAction.DRAGGED, 821, 1577));
        events.add(new PointerEvent(t + 1072, TouchAction.DRAGGED, 798, 1569));
        events.add(new PointerEvent(t + 1089, TouchAction.DRAGGED, 778, 1558));
        events.add(new PointerEvent(t + 1106, TouchAction.DRAGGED, 755, 1539));
        events.add(new PointerEvent(t + 1122, TouchAction.DRAGGED, 730, 1512));
        events.add(new PointerEvent(t + 1139, TouchAction.DRAGGED, 709, 1479));
        events.add(new PointerEvent(t + 1159, TouchAction.DRAGGED, 689, 1443));
        events.add(new PointerEvent(t + 1173, TouchAction.DRAGGED, 669, 1405));
        events.add(new PointerEvent(t + 1190, TouchAction.DRAGGED, 654, 1369));
        events.add(new PointerEvent(t + 1207, TouchAction.DRAGGED, 643, 1331));
        events.add(new PointerEvent(t + 1223, TouchAction.DRAGGED, 636, 1294));
        // The second gesture releases at 3200 + 1273 = 4473, the latest event time in the script.
        events.add(new PointerEvent(t + 1273, TouchAction.UP, 636, 1148));

        // endTime = 3200 + 1273 + 500 = 4973, which gives 500 of idle time after the final UP.
        // draw uses the same value to hide the caption, so the caption lasts exactly as long as
        // the script.
        endTime = t + 1273 + 500;
    }

    /**
     * Called by ScriptedInput when the demonstration begins. It resets the board, so the gestures
     * act only on the six sources placed here.
     */
    @Override
    void onStart() {
        // Shapes left on the target from earlier play are removed first. Without this, stray
        // sources could sit inside the replayed loops and change what the demonstration shows.
        target.clearShapes();
        // These are single-colour sources, one per colour. Each instance is passed to placeSprite
        // twice below.
        ColoredSparkSource blue1 = new ColoredSparkSource(SparkColor.BLUE);
        ColoredSparkSource yellow1 = new ColoredSparkSource(SparkColor.YELLOW);
        // A two-colour picker with blue set first and yellow second. The picker at 174 reverses
        // the order, so the demo has one multicolour source of each ordering, one inside each
        // loop.
        ColorPickerSource blueYellow = new ColorPickerSource()
                .setFirstColor(SparkColor.BLUE).setSecondColor(SparkColor.YELLOW);
        ColorPickerSource yellowBlue = new ColorPickerSource()
                .setFirstColor(SparkColor.YELLOW).setSecondColor(SparkColor.BLUE);

        // Blue sources and the blue/yellow picker are grouped on the lower-left side, where the
        // first loop passes. The yellow group on the upper-right matches the second loop.
        placeSprite(blue1, 250, 1230);
        placeSprite(blue1, 350, 1550);
        placeSprite(blueYellow, 550, 1450);
        placeSprite(yellow1, 800, 1200);
        placeSprite(yellow1, 860, 1430);
        placeSprite(yellowBlue, 580, 1100);
    }

    /**
     * Renders only the caption; the board itself is drawn elsewhere. Each call opens and closes
     * the batch itself, so it must not run inside another begin/end pair on the same SpriteBatch,
     * which libGDX rejects.
     */
    @Override
    public void draw(SpriteBatch batch, BitmapFont font) {
        // An empty string marks "nothing to draw" and skips the batch work below.
        String text = "";
        // Both bounds are strict. For example, at elapsed 500 nothing is shown, at 501 the caption
        // appears, and at 4973 it is gone again.
        if (elapsed > 500 && elapsed < endTime) {
            // The embedded newline splits the caption into two centred lines.
            text = "Multicolor sparks will\nmatch either color.";
        }

        // Skipping begin/end when there is no text avoids an empty batch flush on frames outside
        // the caption window.
        if (!text.isEmpty()) {
            batch.begin();
            // setColor changes the shared font's state, and that state carries over to later users
            // of the same font until they set their own colour.
            font.setColor(Color.WHITE);
            // A target width of 0 with Align.center centres each line on x = 540, with the top
            // line anchored at y = 900. The false turns off wrapping, so only the explicit newline
            // breaks the text.
            font.draw(batch, text, 540, 900, 0, Align.center, false);
            batch.end();
        }
    }
}
