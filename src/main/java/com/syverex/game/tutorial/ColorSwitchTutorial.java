/*
 * Replays two recorded finger gestures as a scripted demo that teaches colour switching, while
 * showing a caption for each. The constructor builds the whole event list up front with a running
 * timestamp and records where each gesture starts and ends. It also sets the inherited endTime.
 * onStart clears the board and places one two-colour spark plus single-colour sparks near the
 * recorded paths. draw compares the inherited elapsed value against the recorded bounds to choose
 * which caption, if any, to render.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;

public class ColorSwitchTutorial extends ScriptedInput {

    /**
     * Bounds of the two gestures on the same timeline as the event timestamps; draw widens each
     * pair into the window in which its caption is visible.
     */
    long firstStart, firstEnd, secondStart, secondEnd;
    public ColorSwitchTutorial(GameState gameState) {
        super(gameState);
        // Local alias that only shortens the long run of drag events below.
        TouchAction DRAG = TouchAction.DRAGGED;
        // Lead time before the first touch, reused later as part of the pause between the two
        // gestures.
        long offset = 1000;
        firstStart = offset;

        // Running timestamp: each `delta += n` advances it by the gap since the previous event and
        // stores the new total in the event, so event times stay in ascending order.
        long delta = 0;
        // The first DOWN lands at time 1000, equal to firstStart.
        events.add(new PointerEvent(delta += offset, TouchAction.DOWN, 727, 1138));
        events.add(new PointerEvent(delta += 33, DRAG, 726, 1139));
        events.add(new PointerEvent(delta += 17, DRAG, 721, 1139));
        events.add(new PointerEvent(delta += 16, DRAG, 708, 1139));
        events.add(new PointerEvent(delta += 17, DRAG, 686, 1141));
        events.add(new PointerEvent(delta += 17, DRAG, 663, 1144));
        events.add(new PointerEvent(delta += 17, DRAG, 637, 1148));
        events.add(new PointerEvent(delta += 16, DRAG, 614, 1153));
        events.add(new PointerEvent(delta += 17, DRAG, 597, 1160));
        events.add(new PointerEvent(delta += 16, DRAG, 586, 1169));
        events.add(new PointerEvent(delta += 17, DRAG, 576, 1184));
        events.add(new PointerEvent(delta += 17, DRAG, 569, 1202));
        events.add(new PointerEvent(delta += 17, DRAG, 567, 1226));
        events.add(new PointerEvent(delta += 16, DRAG, 572, 1252));
        events.add(new PointerEvent(delta += 17, DRAG, 586, 1276));
        events.add(new PointerEvent(delta += 17, DRAG, 606, 1299));
        events.add(new PointerEvent(delta += 17, DRAG, 631, 1319));
        events.add(new PointerEvent(delta += 17, DRAG, 662, 1336));
        events.add(new PointerEvent(delta += 16, DRAG, 687, 1344));
        events.add(new PointerEvent(delta += 17, DRAG, 717, 1349));
        events.add(new PointerEvent(delta += 18, DRAG, 744, 1348));
        events.add(new PointerEvent(delta += 16, DRAG, 765, 1343));
        events.add(new PointerEvent(delta += 16, DRAG, 784, 1336));
        events.add(new PointerEvent(delta += 17, DRAG, 801, 1327));
        events.add(new PointerEvent(delta += 18, DRAG, 811, 1318));
        events.add(new PointerEvent(delta += 16, DRAG, 820, 1305));
        events.add(new PointerEvent(delta += 17, DRAG, 823, 1288));
        events.add(new PointerEvent(delta += 17, DRAG, 819, 1267));
        events.add(new PointerEvent(delta += 16, DRAG, 807, 1243));
        events.add(new PointerEvent(delta += 17, DRAG, 792, 1218));
        events.add(new PointerEvent(delta += 17, DRAG, 775, 1195));
        events.add(new PointerEvent(delta += 17, DRAG, 751, 1175));
        events.add(new PointerEvent(delta += 16, DRAG, 727, 1156));
        events.add(new PointerEvent(delta += 18, DRAG, 709, 1142));
        events.add(new PointerEvent(delta += 16, DRAG, 687, 1130));
        events.add(new PointerEvent(delta += 20, DRAG, 670, 1123));

        // Adding 0 gives the release the same timestamp as the last drag sample.
        events.add(new PointerEvent(delta += 0, TouchAction.UP, 664, 1121));

        // The 35 gaps before the release add up to 606, so firstEnd is 1000 + 606 = 1606.
        firstEnd = delta;

        // Pause between gestures: 1000 + 500 = 1500, which moves delta from 1606 to 3106.
        delta += offset + 500;
        // Computed separately from delta but equal to it (1606 + 500 + 1000 = 3106), so it marks
        // the second DOWN. Changing the pause on one line without the other would shift the second
        // caption away from the gesture.
        secondStart = firstEnd + 500 + offset;
        // The second path's bounding box spans x 298 to 814 and y 1110 to 1584. It contains the
        // yellow spark at (430,1440) and the two-colour spark at (700,1225), but none of the other
        // placed sparks.
        events.add(new PointerEvent(delta += 0, TouchAction.DOWN, 758, 1315));
        events.add(new PointerEvent(delta += 67, DRAG, 758, 1314));
        events.add(new PointerEvent(delta += 17, DRAG, 760, 1312));
        events.add(new PointerEvent(delta += 17, DRAG, 763, 1308));
        events.add(new PointerEvent(delta += 17, DRAG, 770, 1301));
        events.add(new PointerEvent(delta += 16, DRAG, 780, 1288));
        events.add(new PointerEvent(delta += 17, DRAG, 791, 1270));
        events.add(new PointerEvent(delta += 17, DRAG, 800, 1251));
        events.add(new PointerEvent(delta += 17, DRAG, 807, 1234));
        events.add(new PointerEvent(delta += 16, DRAG, 812, 1215));
        events.add(new PointerEvent(delta += 17, DRAG, 814, 1200));
        events.add(new PointerEvent(delta += 17, DRAG, 813, 1187));
        events.add(new PointerEvent(delta += 17, DRAG, 808, 1174));
        events.add(new PointerEvent(delta += 17, DRAG, 799, 1162));
        events.add(new PointerEvent(delta += 16, DRAG, 786, 1148));
        events.add(new PointerEvent(delta += 17, DRAG, 771, 1137));
        events.add(new PointerEvent(delta += 17, DRAG, 740, 1123));
        events.add(new PointerEvent(delta += 16, DRAG, 710, 1115));
        events.add(new PointerEvent(delta += 17, DRAG, 670, 1110));
        events.add(new PointerEvent(delta += 21, DRAG, 635, 1110));
        // A zero gap gives two consecutive drag samples the same timestamp.
        events.add(new PointerEvent(delta += 0, DRAG, 593, 1113));
        events.add(new PointerEvent(delta += 30, DRAG, 559, 1121));
        events.add(new PointerEvent(delta += 16, DRAG, 520, 1134));
        events.add(new PointerEvent(delta += 17, DRAG, 485, 1152));
        events.add(new PointerEvent(delta += 17, DRAG, 448, 1175));
        events.add(new PointerEvent(delta += 17, DRAG, 419, 1200));
        events.add(new PointerEvent(delta += 16, DRAG, 390, 1230));
        events.add(new PointerEvent(delta += 17, DRAG, 362, 1262));
        events.add(new PointerEvent(delta += 17, DRAG, 341, 1292));
        events.add(new PointerEvent(delta += 17, DRAG, 324, 1325));
        events.add(new PointerEvent(delta += 17, DRAG, 310, 1360));
        events.add(new PointerEvent(delta += 16, DRAG, 302, 1396));
        events.add(new PointerEvent(delta += 17, DRAG, 298, 1424));
        events.add(new PointerEvent(delta += 17, DRAG, 298, 1447));
        events.add(new PointerEvent(delta += 17, DRAG, 304, 1470));
        events.add(new PointerEvent(delta += 16, DRAG, 313, 1490));
        events.add(new PointerEvent(delta += 17, DRAG, 323, 1507));
        events.add(new PointerEvent(delta += 17, DRAG, 335, 1521));
        events.add(new PointerEvent(delta += 16, DRAG, 349, 1534));
        events.add(new PointerEvent(delta += 18, DRAG, 368, 1548));
        events.add(new PointerEvent(delta += 16, DRAG, 383, 1558));
        events.add(new PointerEvent(delta += 17, DRAG, 396, 1564));
        events.add(new PointerEvent(delta += 17, DRAG, 409, 1572));
        events.add(new PointerEvent(delta += 16, DRAG, 424, 1578));
        events.add(new PointerEvent(delta += 17, DRAG, 438, 1582));
        events.add(new PointerEvent(delta += 17, DRAG, 451, 1584));
        events.add(new PointerEvent(delta += 17, DRAG, 461, 1584));
        events.add(new PointerEvent(delta += 17, DRAG, 473, 1584));
        events.add(new PointerEvent(delta += 16, DRAG, 483, 1583));
        events.add(new PointerEvent(delta += 20, DRAG, 494, 1579));
        events.add(new PointerEvent(delta += 14, DRAG, 508, 1573));
        events.add(new PointerEvent(delta += 16, DRAG, 520, 1567));
        events.add(new PointerEvent(delta += 17, DRAG, 531, 1561));
        events.add(new PointerEvent(delta += 17, DRAG, 542, 1555));
        events.add(new PointerEvent(delta += 17, DRAG, 552, 1548));
        events.add(new PointerEvent(delta += 16, DRAG, 564, 1540));
        events.add(new PointerEvent(delta += 17, DRAG, 578, 1531));
        events.add(new PointerEvent(delta += 17, DRAG, 590, 1522));
        events.add(new PointerEvent(delta += 17, DRAG, 601, 1512));
        events.add(new PointerEvent(delta += 17, DRAG, 612, 1498));
        events.add(new PointerEvent(delta += 16, DRAG, 624, 1482));
        events.add(new PointerEvent(delta += 17, DRAG, 639, 1464));
        events.add(new PointerEvent(delta += 17, DRAG, 653, 1447));
        events.add(new PointerEvent(delta += 16, DRAG, 667, 1427));
        events.add(new PointerEvent(delta += 17, DRAG, 678, 1410));
        events.add(new PointerEvent(delta += 17, DRAG, 687, 1398));
        events.add(new PointerEvent(delta += 17, DRAG, 699, 1384));
        events.add(new PointerEvent(delta += 17, DRAG, 713, 1370));
        events.add(new PointerEvent(delta += 16, DRAG, 727, 1355));
        events.add(new PointerEvent(delta += 17, DRAG, 741, 1336));
        events.add(new PointerEvent(delta += 17, DRAG, 751, 1317));
        events.add(new PointerEvent(delta += 17, DRAG, 759, 1301));
        events.add(new PointerEvent(delta += 21, DRAG, 767, 1284));
        // Another pair of samples recorded at the same time.
        events.add(new PointerEvent(delta += 0, DRAG, 775, 1267));
        events.add(new PointerEvent(delta += 29, DRAG, 781, 1249));
        events.add(new PointerEvent(delta += 17, DRAG, 788, 1234));
        events.add(new PointerEvent(delta += 17, DRAG, 796, 1216));
        events.add(new PointerEvent(delta += 16, DRAG, 800, 1201));
        events.add(new PointerEvent(delta += 17, DRAG, 810, 1169));
        // Unlike the first gesture, the release comes 17 after the last drag rather than at the
        // same time.
        events.add(new PointerEvent(delta += 17, TouchAction.UP, 813, 1151));

        secondEnd = delta;
        // The script runs 1000 past the final release before reaching endTime.
        endTime = secondEnd + 1000;
    }

    /**
     * Runs when the script starts and builds the board the recorded gestures are played against.
     */
    @Override
    void onStart() {
        // Empties the target's shapes first, so the placements below start from an empty board.
        target.clearShapes();

        // create some single-color sparks
        ColoredSparkSource blueSpark = new ColoredSparkSource(SparkColor.BLUE);
        // Each single-colour source is created once and reused: the blue and green sources are
        // each placed twice below.
        ColoredSparkSource greenSpark = new ColoredSparkSource(SparkColor.GREEN);
        // Yellow is used once, inside the second gesture's area.
        ColoredSparkSource yellowSpark = new ColoredSparkSource(SparkColor.YELLOW);
        // first place one double spark
        SparkBuilder blueYellow = new SparkBuilder()
                .setPrimary(SparkColor.BLUE)
                .setSecondary(SparkColor.YELLOW);
        // The first recorded path spans x 567 to 823 and y 1121 to 1349. Its bounding box holds
        // this two-colour spark and no other placed spark, so the first gesture goes around it
        // alone.
        placeSprite(blueYellow,700,1225);

        // place the single sparks around
        placeSprite(yellowSpark,430,1440);
        // This green spark sits just left of the second path's bounding box (x 275 against a
        // minimum of 298).
        placeSprite(greenSpark,275,1200);
        // Blue and green each appear twice at spread-out positions, all outside both recorded
        // paths' bounding boxes.
        placeSprite(blueSpark,200,1550);
        placeSprite(blueSpark,850,1600);
        placeSprite(greenSpark,900,1175);

    }

    /**
     * Runs every frame. It only reads elapsed against fixed bounds and changes no state, so it can
     * be called any number of times.
     */
    @Override
    public void draw(SpriteBatch batch, BitmapFont font) {
        // An empty message means no caption for this frame, and the batch is not touched.
        String message = "";
        // Bounds are strict. With firstStart 1000 and firstEnd 1606, the first caption shows for
        // 400 < elapsed < 2106, that is, 600 before the touch until 500 after the release.
        if (elapsed > firstStart-600 && elapsed < firstEnd+500) {
            message = "Loop these sparks alone\nto switch colors.";
        } else if (elapsed > secondStart-600 && elapsed < secondEnd+300) {
            // Reached only when the first window has not matched. The second caption starts at
            // 3106 - 600 = 2506, leaving a blank stretch from 2106 to 2506 between the two
            // captions.
            message = "Then you can capture them with\nother sparks of the same color.";
        }
        // Begin and end wrap only the text draw, so frames without a caption skip the batch
        // entirely.
        if (!message.isEmpty()) {
            batch.begin();
            font.setColor(Color.WHITE);
            // With a target width of 0 and center alignment, libGDX centres each line of the
            // two-line caption on x = 540. Wrapping is off, so only the embedded newline breaks
            // the text.
            font.draw(batch, message, 540, 1000, 0, Align.center, false);
            batch.end();
        }
    }
}
