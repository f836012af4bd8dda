/*
 * Plays three recorded loop gestures over a board of surprise sparks and captions each one, as a
 * tutorial script. The constructor appends every pointer event with a running timestamp and
 * records the start and end of each loop. From the last release it also derives the inherited
 * endTime. onStart empties the board, builds chained spark sources with trails removed, and lays
 * them out so each loop's area holds its own group. draw picks one of three captions from elapsed.
 * Near endTime it clears the board once, guarded by finalHintShown, which onStart resets on every
 * run.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkFactory;
import com.syverex.game.spark.SparkKind;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.StillStarSource;

public class SurpriseSparkTutorial extends ScriptedInput {

    /**
     * Guard that keeps the end-of-script clearing in draw from repeating every frame. onStart sets
     * it back to false so a rerun can clear again.
     */
    boolean finalHintShown = false;
    /**
     * Loop bounds on the event timeline that draw turns into caption windows. introStart is the
     * first DOWN, and the other starts are each previous end plus 2000.
     */
    long introStart, firstLoopEnd, secondLoopStart, secondLoopEnd, thirdStart, thirdEnd;

    public SurpriseSparkTutorial(GameState gameState) {
        super(gameState);
        TouchAction DRAG = TouchAction.DRAGGED;
        // Lead time before the first touch; it is also introStart.
        long offset = 1400;
        introStart = offset;

        // first loop
        long delta = 0;
        // delta holds a running total: each `+=` stores the gap since the previous event, so
        // timestamps increase. The first DOWN lands at 1400.
        events.add(new PointerEvent(delta += offset, TouchAction.DOWN, 481, 1219));
        events.add(new PointerEvent(delta += 34, DRAG, 480, 1218));
        events.add(new PointerEvent(delta += 16, DRAG, 479, 1216));
        events.add(new PointerEvent(delta += 17, DRAG, 476, 1206));
        events.add(new PointerEvent(delta += 17, DRAG, 473, 1198));
        events.add(new PointerEvent(delta += 16, DRAG, 468, 1189));
        events.add(new PointerEvent(delta += 17, DRAG, 459, 1181));
        events.add(new PointerEvent(delta += 17, DRAG, 447, 1172));
        events.add(new PointerEvent(delta += 17, DRAG, 430, 1163));
        events.add(new PointerEvent(delta += 17, DRAG, 411, 1155));
        events.add(new PointerEvent(delta += 16, DRAG, 386, 1150));
        events.add(new PointerEvent(delta += 17, DRAG, 363, 1149));
        events.add(new PointerEvent(delta += 17, DRAG, 343, 1153));
        events.add(new PointerEvent(delta += 17, DRAG, 320, 1162));
        events.add(new PointerEvent(delta += 17, DRAG, 301, 1175));
        events.add(new PointerEvent(delta += 16, DRAG, 287, 1192));
        events.add(new PointerEvent(delta += 17, DRAG, 275, 1212));
        events.add(new PointerEvent(delta += 17, DRAG, 266, 1235));
        events.add(new PointerEvent(delta += 17, DRAG, 261, 1260));
        events.add(new PointerEvent(delta += 17, DRAG, 263, 1283));
        events.add(new PointerEvent(delta += 16, DRAG, 273, 1307));
        events.add(new PointerEvent(delta += 17, DRAG, 286, 1328));
        events.add(new PointerEvent(delta += 17, DRAG, 300, 1344));
        events.add(new PointerEvent(delta += 17, DRAG, 319, 1359));
        events.add(new PointerEvent(delta += 16, DRAG, 345, 1370));
        events.add(new PointerEvent(delta += 17, DRAG, 369, 1373));
        events.add(new PointerEvent(delta += 17, DRAG, 390, 1373));
        events.add(new PointerEvent(delta += 17, DRAG, 418, 1367));
        events.add(new PointerEvent(delta += 17, DRAG, 441, 1360));
        events.add(new PointerEvent(delta += 16, DRAG, 457, 1348));
        events.add(new PointerEvent(delta += 17, DRAG, 473, 1331));
        events.add(new PointerEvent(delta += 17, DRAG, 484, 1305));
        events.add(new PointerEvent(delta += 17, DRAG, 486, 1273));
        events.add(new PointerEvent(delta += 16, DRAG, 478, 1239));
        events.add(new PointerEvent(delta += 17, DRAG, 460, 1187));
        // The release comes 51 after the last drag. It lands at (354,1051), well away from the
        // last drag point at (460,1187).
        events.add(new PointerEvent(delta += 51, TouchAction.UP, 354, 1051));

        // The 35 gaps in this loop add up to 638, so firstLoopEnd is 1400 + 638 = 2038.
        firstLoopEnd = delta;

        // second loop
        delta += 2000;
        // Equal to delta after its += 2000 (2038 + 2000 = 4038). Both lines must use the same
        // pause, or the second caption drifts from the gesture.
        secondLoopStart = firstLoopEnd + 2000;
        // The first loop's path spans x 261 to 486 and y 1149 to 1373. Its box holds only the blue
        // spark at (370,1270). This second path spans x 449 to 1009 and y 1056 to 1364, a box
        // holding the blue spark at (550,1170) and both greens.
        events.add(new PointerEvent(delta += 0, TouchAction.DOWN, 681, 1081));
        events.add(new PointerEvent(delta += 50, DRAG, 679, 1081));
        events.add(new PointerEvent(delta += 16, DRAG, 677, 1081));
        events.add(new PointerEvent(delta += 18, DRAG, 674, 1081));
        events.add(new PointerEvent(delta += 16, DRAG, 668, 1079));
        events.add(new PointerEvent(delta += 17, DRAG, 657, 1074));
        events.add(new PointerEvent(delta += 18, DRAG, 642, 1068));
        events.add(new PointerEvent(delta += 16, DRAG, 625, 1063));
        events.add(new PointerEvent(delta += 16, DRAG, 603, 1059));
        events.add(new PointerEvent(delta += 17, DRAG, 581, 1058));
        events.add(new PointerEvent(delta += 18, DRAG, 564, 1060));
        events.add(new PointerEvent(delta += 16, DRAG, 549, 1064));
        events.add(new PointerEvent(delta += 16, DRAG, 534, 1068));
        events.add(new PointerEvent(delta += 17, DRAG, 520, 1074));
        events.add(new PointerEvent(delta += 17, DRAG, 508, 1081));
        events.add(new PointerEvent(delta += 18, DRAG, 498, 1090));
        events.add(new PointerEvent(delta += 15, DRAG, 487, 1105));
        events.add(new PointerEvent(delta += 17, DRAG, 476, 1126));
        events.add(new PointerEvent(delta += 18, DRAG, 467, 1146));
        events.add(new PointerEvent(delta += 16, DRAG, 461, 1163));
        events.add(new PointerEvent(delta += 17, DRAG, 456, 1176));
        events.add(new PointerEvent(delta += 17, DRAG, 452, 1189));
        events.add(new PointerEvent(delta += 17, DRAG, 450, 1200));
        events.add(new PointerEvent(delta += 16, DRAG, 449, 1212));
        events.add(new PointerEvent(delta += 17, DRAG, 451, 1226));
        events.add(new PointerEvent(delta += 17, DRAG, 457, 1242));
        events.add(new PointerEvent(delta += 17, DRAG, 465, 1258));
        events.add(new PointerEvent(delta += 17, DRAG, 476, 1274));
        events.add(new PointerEvent(delta += 16, DRAG, 490, 1290));
        events.add(new PointerEvent(delta += 17, DRAG, 508, 1303));
        events.add(new PointerEvent(delta += 17, DRAG, 526, 1315));
        events.add(new PointerEvent(delta += 17, DRAG, 544, 1323));
        events.add(new PointerEvent(delta += 16, DRAG, 566, 1332));
        events.add(new PointerEvent(delta += 17, DRAG, 587, 1340));
        events.add(new PointerEvent(delta += 17, DRAG, 605, 1346));
        events.add(new PointerEvent(delta += 17, DRAG, 626, 1352));
        events.add(new PointerEvent(delta += 17, DRAG, 649, 1358));
        events.add(new PointerEvent(delta += 16, DRAG, 669, 1362));
        events.add(new PointerEvent(delta += 17, DRAG, 690, 1364));
        events.add(new PointerEvent(delta += 17, DRAG, 718, 1364));
        events.add(new PointerEvent(delta += 17, DRAG, 738, 1363));
        events.add(new PointerEvent(delta += 16, DRAG, 758, 1360));
        events.add(new PointerEvent(delta += 18, DRAG, 780, 1356));
        events.add(new PointerEvent(delta += 16, DRAG, 801, 1350));
        events.add(new PointerEvent(delta += 17, DRAG, 817, 1344));
        events.add(new PointerEvent(delta += 17, DRAG, 835, 1337));
        events.add(new PointerEvent(delta += 17, DRAG, 856, 1327));
        events.add(new PointerEvent(delta += 16, DRAG, 874, 1318));
        events.add(new PointerEvent(delta += 17, DRAG, 889, 1308));
        events.add(new PointerEvent(delta += 17, DRAG, 905, 1297));
        events.add(new PointerEvent(delta += 16, DRAG, 922, 1285));
        events.add(new PointerEvent(delta += 17, DRAG, 938, 1272));
        events.add(new PointerEvent(delta += 18, DRAG, 949, 1262));
        events.add(new PointerEvent(delta += 16, DRAG, 959, 1252));
        events.add(new PointerEvent(delta += 18, DRAG, 967, 1242));
        events.add(new PointerEvent(delta += 15, DRAG, 977, 1229));
        events.add(new PointerEvent(delta += 17, DRAG, 986, 1213));
        events.add(new PointerEvent(delta += 18, DRAG, 993, 1197));
        events.add(new PointerEvent(delta += 16, DRAG, 999, 1183));
        events.add(new PointerEvent(delta += 17, DRAG, 1004, 1170));
        events.add(new PointerEvent(delta += 17, DRAG, 1008, 1159));
        events.add(new PointerEvent(delta += 17, DRAG, 1009, 1148));
        events.add(new PointerEvent(delta += 16, DRAG, 1009, 1138));
        events.add(new PointerEvent(delta += 18, DRAG, 1005, 1128));
        events.add(new PointerEvent(delta += 16, DRAG, 998, 1118));
        events.add(new PointerEvent(delta += 16, DRAG, 989, 1111));
        events.add(new PointerEvent(delta += 18, DRAG, 977, 1102));
        events.add(new PointerEvent(delta += 16, DRAG, 958, 1091));
        events.add(new PointerEvent(delta += 17, DRAG, 933, 1082));
        events.add(new PointerEvent(delta += 17, DRAG, 912, 1076));
        events.add(new PointerEvent(delta += 17, DRAG, 884, 1069));
        events.add(new PointerEvent(delta += 16, DRAG, 854, 1063));
        events.add(new PointerEvent(delta += 17, DRAG, 828, 1058));
        events.add(new PointerEvent(delta += 17, DRAG, 796, 1056));
        events.add(new PointerEvent(delta += 17, DRAG, 771, 1056));
        events.add(new PointerEvent(delta += 17, DRAG, 745, 1060));
        events.add(new PointerEvent(delta += 16, DRAG, 718, 1064));
        events.add(new PointerEvent(delta += 17, DRAG, 696, 1068));
        events.add(new PointerEvent(delta += 17, DRAG, 676, 1074));
        // The release comes 67 after the last drag, at a point that has moved back inside the
        // loop.
        events.add(new PointerEvent(delta += 67, TouchAction.UP, 599, 1132));

        // Ends the second loop. The third loop starts 2000 later, computed the same way in both
        // delta and thirdStart.
        secondLoopEnd = delta;

        // third loop
        delta += 2000;
        // Kept equal to delta for the same reason as secondLoopStart: both add 2000 to the
        // previous end.
        thirdStart = secondLoopEnd + 2000;
        // The third path spans x 373 to 969 and y 1371 to 1676. Its box holds the yellow spark at
        // (490,1510), the separate spark at (670,1500) and the star at (845,1520).
        events.add(new PointerEvent(delta += 0, TouchAction.DOWN, 806, 1379));
        events.add(new PointerEvent(delta += 31, DRAG, 804, 1380));
        events.add(new PointerEvent(delta += 17, DRAG, 799, 1380));
        events.add(new PointerEvent(delta += 17, DRAG, 791, 1380));
        events.add(new PointerEvent(delta += 17, DRAG, 782, 1378));
        events.add(new PointerEvent(delta += 17, DRAG, 769, 1376));
        events.add(new PointerEvent(delta += 17, DRAG, 752, 1373));
        events.add(new PointerEvent(delta += 18, DRAG, 732, 1372));
        events.add(new PointerEvent(delta += 16, DRAG, 714, 1371));
        events.add(new PointerEvent(delta += 17, DRAG, 695, 1371));
        events.add(new PointerEvent(delta += 17, DRAG, 672, 1373));
        events.add(new PointerEvent(delta += 16, DRAG, 651, 1375));
        events.add(new PointerEvent(delta += 17, DRAG, 629, 1378));
        events.add(new PointerEvent(delta += 17, DRAG, 601, 1380));
        events.add(new PointerEvent(delta += 17, DRAG, 576, 1382));
        events.add(new PointerEvent(delta += 16, DRAG, 552, 1384));
        events.add(new PointerEvent(delta += 17, DRAG, 524, 1387));
        events.add(new PointerEvent(delta += 16, DRAG, 500, 1391));
        events.add(new PointerEvent(delta += 17, DRAG, 480, 1397));
        events.add(new PointerEvent(delta += 17, DRAG, 457, 1407));
        events.add(new PointerEvent(delta += 17, DRAG, 437, 1417));
        events.add(new PointerEvent(delta += 17, DRAG, 422, 1425));
        events.add(new PointerEvent(delta += 16, DRAG, 410, 1434));
        events.add(new PointerEvent(delta += 18, DRAG, 400, 1442));
        events.add(new PointerEvent(delta += 16, DRAG, 392, 1452));
        events.add(new PointerEvent(delta += 17, DRAG, 384, 1464));
        events.add(new PointerEvent(delta += 17, DRAG, 376, 1481));
        events.add(new PointerEvent(delta += 16, DRAG, 373, 1499));
        events.add(new PointerEvent(delta += 17, DRAG, 373, 1515));
        events.add(new PointerEvent(delta += 18, DRAG, 375, 1529));
        events.add(new PointerEvent(delta += 16, DRAG, 379, 1541));
        events.add(new PointerEvent(delta += 17, DRAG, 384, 1553));
        events.add(new PointerEvent(delta += 17, DRAG, 390, 1563));
        events.add(new PointerEvent(delta += 17, DRAG, 398, 1573));
        events.add(new PointerEvent(delta += 17, DRAG, 412, 1586));
        events.add(new PointerEvent(delta += 17, DRAG, 431, 1599));
        events.add(new PointerEvent(delta += 17, DRAG, 448, 1609));
        events.add(new PointerEvent(delta += 16, DRAG, 465, 1620));
        events.add(new PointerEvent(delta += 16, DRAG, 488, 1632));
        events.add(new PointerEvent(delta += 17, DRAG, 514, 1644));
        events.add(new PointerEvent(delta += 18, DRAG, 531, 1652));
        events.add(new PointerEvent(delta += 16, DRAG, 554, 1661));
        events.add(new PointerEvent(delta += 19, DRAG, 577, 1667));
        events.add(new PointerEvent(delta += 15, DRAG, 596, 1670));
        events.add(new PointerEvent(delta += 16, DRAG, 616, 1673));
        events.add(new PointerEvent(delta += 17, DRAG, 642, 1675));
        events.add(new PointerEvent(delta += 17, DRAG, 663, 1676));
        events.add(new PointerEvent(delta += 16, DRAG, 684, 1676));
        events.add(new PointerEvent(delta += 17, DRAG, 711, 1675));
        events.add(new PointerEvent(delta += 17, DRAG, 733, 1673));
        events.add(new PointerEvent(delta += 17, DRAG, 752, 1669));
        events.add(new PointerEvent(delta += 17, DRAG, 778, 1665));
        events.add(new PointerEvent(delta += 17, DRAG, 802, 1662));
        events.add(new PointerEvent(delta += 16, DRAG, 820, 1659));
        events.add(new PointerEvent(delta += 18, DRAG, 841, 1655));
        events.add(new PointerEvent(delta += 16, DRAG, 867, 1651));
        events.add(new PointerEvent(delta += 17, DRAG, 883, 1646));
        events.add(new PointerEvent(delta += 17, DRAG, 898, 1639));
        events.add(new PointerEvent(delta += 18, DRAG, 914, 1631));
        events.add(new PointerEvent(delta += 15, DRAG, 930, 1619));
        events.add(new PointerEvent(delta += 18, DRAG, 941, 1610));
        events.add(new PointerEvent(delta += 16, DRAG, 952, 1598));
        events.add(new PointerEvent(delta += 17, DRAG, 960, 1584));
        events.add(new PointerEvent(delta += 17, DRAG, 966, 1569));
        events.add(new PointerEvent(delta += 17, DRAG, 968, 1554));
        events.add(new PointerEvent(delta += 16, DRAG, 969, 1538));
        events.add(new PointerEvent(delta += 17, DRAG, 969, 1522));
        events.add(new PointerEvent(delta += 17, DRAG, 966, 1503));
        events.add(new PointerEvent(delta += 17, DRAG, 961, 1488));
        events.add(new PointerEvent(delta += 17, DRAG, 952, 1473));
        events.add(new PointerEvent(delta += 16, DRAG, 938, 1457));
        events.add(new PointerEvent(delta += 17, DRAG, 926, 1444));
        events.add(new PointerEvent(delta += 17, DRAG, 911, 1429));
        events.add(new PointerEvent(delta += 17, DRAG, 894, 1416));
        events.add(new PointerEvent(delta += 17, DRAG, 868, 1402));
        events.add(new PointerEvent(delta += 16, DRAG, 847, 1393));
        events.add(new PointerEvent(delta += 17, DRAG, 827, 1383));
        events.add(new PointerEvent(delta += 17, DRAG, 795, 1374));
        // The release comes 67 after the last drag, at (647,1354), just above the path's lowest y.
        events.add(new PointerEvent(delta += 67, TouchAction.UP, 647, 1354));

        // endTime is set just below to thirdEnd + 3000, which leaves room for the third caption to
        // linger and for the board to be cleared.
        thirdEnd = delta;
        // signal that we're done
        endTime = thirdEnd + 3000;
    }


    /**
     * Builds the board for the recorded loops. It can run again on a restart, so it clears the
     * board first and resets the guard at the end.
     */
    @Override
    void onStart() {
        // Removes any shapes left from a previous run or from the final clear in draw.
        target.clearShapes();
        // create the spark sources, without trail sparks
        SparkSource blueSpark = new ColoredSparkSource(SparkColor.BLUE).withoutTrailSource();
        // Blue and green come from ColoredSparkSource, while yellow below uses SingleColorSource.
        // The kinds are kept as written because each feeds a different placement.
        SparkSource greenSpark = new ColoredSparkSource(SparkColor.GREEN).withoutTrailSource();
        SparkSource yellowSpark = new SingleColorSource(SparkColor.YELLOW).withoutTrailSource();
        // The separate spark comes from a factory keyed by SparkKind.SEPARATE and gets the same
        // trail removal as the others.
        SparkSource separateSpark = new SparkFactory(SparkKind.SEPARATE).withoutTrailSource();
        // The star source also has its trail removed before it is wrapped.
        SparkSource starSpark = new StillStarSource().withoutTrailSource();

        // Each source is wrapped once in a ChainedSparkSource, and that one wrapper is passed to
        // every placement of its colour, for example chainedBlue four times.
        ChainedSparkSource chainedBlue = new ChainedSparkSource(blueSpark);
        ChainedSparkSource chainedGreen = new ChainedSparkSource(greenSpark);
        ChainedSparkSource chainedYellow = new ChainedSparkSource(yellowSpark);
        ChainedSparkSource chainedSeparate = new ChainedSparkSource(separateSpark);
        ChainedSparkSource chainedStar = new ChainedSparkSource(starSpark);
        // some blue sparks
        placeSprite(chainedBlue,200,1100);
        // Of the three blue sparks on the left, only (370,1270) falls inside the first loop's
        // bounding box. This one and the one at (200,1100) lie outside it.
        placeSprite(chainedBlue,230,1430);
        placeSprite(chainedBlue,370,1270);
        // one yellow spark
        placeSprite(chainedYellow,490,1510);
        // more blue sparks
        placeSprite(chainedBlue,550,1170);
        // a separate
        placeSprite(chainedSeparate,670,1500);
        // green spark
        placeSprite(chainedGreen,750,1250);
        // star
        placeSprite(chainedStar,845,1520);
        // another green spark
        placeSprite(chainedGreen,900,1125);

        // allow displaying final message again
        finalHintShown = false;
    }

    /**
     * Runs each frame. It shows at most one caption. Past endTime - 1000 it clears the board once
     * instead, which is the only state draw changes.
     */
    @Override
    public void draw(SpriteBatch batch, BitmapFont font) {
        // Stays empty in the blank gaps between windows and on the clearing branch, so those
        // frames draw nothing.
        String message = "";
        // The intro window opens 1000 before the touch and closes 500 after the release. It starts
        // earlier than the other two, which open 600 early. With the values above, that is 400 <
        // elapsed < 2538.
        if (elapsed > introStart-1000 && elapsed < firstLoopEnd+500) {
            message = "Loop a surprise spark\nto find out what's inside.";
        } else if (elapsed > secondLoopStart-600 && elapsed < secondLoopEnd+500) {
            // The second caption shows from 4038 - 600 = 3438, so nothing is shown between 2538
            // and 3438.
            message = "You can loop groups of surprise\nsparks to reveal them all at once.";
        } else if (elapsed > thirdStart-600 && elapsed < thirdEnd+1000) {
            // Stays up until thirdEnd + 1000, which is endTime - 2000. The clearing branch
            // therefore never meets a caption window, and there is a blank stretch between them.
            message = "You never know what you might\nfind inside a surprise spark!";
        } else if (elapsed > endTime-1000 && !finalHintShown) {
                // near the end, clear the board once
                target.clearShapes();
                // Setting the flag right after clearing limits the clear to a single frame.
                // Without it, shapes would be removed on every later frame until the script ends.
                finalHintShown = true;
            }
        // Text frames alone open the batch, so clearing frames and gaps skip it.
        if (!message.isEmpty()) {
            batch.begin();
            font.setColor(Color.WHITE);
            // Same centring as the other tutorial: width 0 with center alignment centres each line
            // on x = 540, and wrapping is off. The y of 900 places this caption 100 lower than in
            // the colour-switch tutorial.
            font.draw(batch, message, 540, 900, 0, Align.center, false);
            batch.end();
        }
    }
}
