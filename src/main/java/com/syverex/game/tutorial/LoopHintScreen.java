/*
 * Replays a scripted touch demo that teaches looping sparks. The constructor fills the inherited
 * events timeline with four drag gestures, and each one is a closed loop drawn around one column
 * of sparks; it then sets endTime after the last gesture. onStart clears the target and places
 * those columns, which hold two, three, four and five sparks, so each loop in turn encloses one
 * more spark. draw compares the inherited elapsed counter with the gesture boundary times the
 * constructor stored and overlays one of two hint texts. The boundary fields stay 0 until the
 * constructor has run, so draw's timing depends on it.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.SparkSource;

/**
 * The timeline is a 2000 lead-in, then gaps of 1000, 1500 and 1000 between gestures, then 2500
 * after the last release before endTime.
 */
public class LoopHintScreen extends ScriptedInput {
    /**
     * These are absolute times on the same scale as elapsed, at which each gesture's DOWN and UP
     * events fire. Each start after the first is derived from the previous end, and draw reads
     * firstStart and secondEnd to time its hints.
     */
    long firstStart;
    long firstEnd;
    long secondStart;
    long secondEnd;
    long thirdStart;
    long thirdEnd;
    long fourthStart;
    long fourthEnd;
    /**
     * Each gesture is written as offsets t from its own start, so every event time is t plus that
     * start. t goes back to 0 between gestures while the start values keep moving forward.
     */
    public LoopHintScreen(GameState state) {
        super(state);
        // t accumulates the step before each sample inside a gesture. dt is the common 17-unit
        // step, and literal steps such as 16, 18, 32 or 0 vary the spacing between samples.
        long t, dt;
        TouchAction down, dragged;
        // dt, down and dragged are shorthands only; some lines still write 17 or TouchAction.UP
        // directly, with the same effect.
        dt = 17;
        down = TouchAction.DOWN;
        dragged = TouchAction.DRAGGED;
        
        // Here t is 0, so firstStart is 0 + 2000 = 2000 and the first DOWN fires at 2000. The
        // first hint in draw can appear from 2000 - 1500 = 500 on.
        t = 0L;
        firstStart = t + 2000L;
        // In the first loop the path spans about x 117 to 324 and y 1091 to 1476. It surrounds the
        // two blue sparks that onStart places at x 216, y 1250 and 1350, and it ends near its
        // starting point of 198, 1465.
        events.add(new PointerEvent(t + firstStart, down, 198, 1465));
        t += 67;
        events.add(new PointerEvent(t + firstStart, dragged, 198, 1467));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 200, 1469));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 207, 1471));
        t += 18;
        events.add(new PointerEvent(t + firstStart, dragged, 216, 1473));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 226, 1472));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 239, 1469));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 250, 1462));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 263, 1451));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 278, 1436));
        t += 18;
        events.add(new PointerEvent(t + firstStart, dragged, 293, 1414));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 304, 1391));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 313, 1367));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 318, 1339));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 322, 1312));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 324, 1286));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 324, 1259));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 322, 1233));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 319, 1210));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 315, 1189));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 310, 1172));
        t += 21;
        events.add(new PointerEvent(t + firstStart, dragged, 303, 1156));
        // No t step precedes this sample, so it shares the previous event's time: both are queued
        // at 2000 + 408 = 2408.
        events.add(new PointerEvent(t + firstStart, dragged, 295, 1142));
        t += 14;
        events.add(new PointerEvent(t + firstStart, dragged, 286, 1130));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 279, 1121));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 272, 1112));
        t += 18;
        events.add(new PointerEvent(t + firstStart, dragged, 265, 1106));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 259, 1101));
        t += 32;
        events.add(new PointerEvent(t + firstStart, dragged, 247, 1096));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 233, 1092));
        t += 18;
        events.add(new PointerEvent(t + firstStart, dragged, 219, 1091));
        t += 18;
        events.add(new PointerEvent(t + firstStart, dragged, 208, 1092));
        events.add(new PointerEvent(t + firstStart, dragged, 198, 1097));
        t += 32;
        events.add(new PointerEvent(t + firstStart, dragged, 187, 1106));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 173, 1119));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 155, 1140));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 142, 1165));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 131, 1191));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 124, 1218));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 119, 1247));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 117, 1274));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 117, 1304));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 120, 1335));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 124, 1364));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 130, 1388));
        t += 27;
        events.add(new PointerEvent(t + firstStart, dragged, 136, 1409));
        events.add(new PointerEvent(t + firstStart, dragged, 145, 1425));
        t += 24;
        events.add(new PointerEvent(t + firstStart, dragged, 155, 1440));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 167, 1453));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 179, 1464));
        t += 16;
        events.add(new PointerEvent(t + firstStart, dragged, 192, 1472));
        t += dt;
        events.add(new PointerEvent(t + firstStart, dragged, 208, 1476));
        // A 101-unit step, about six times the usual 17, puts the release at offset 1009, well
        // after the last drag sample.
        t += 101;
        events.add(new PointerEvent(t + firstStart, TouchAction.UP, 321, 1399));
        
        // t still holds the final offset here, so firstEnd = 2000 + 1009 = 3009, the UP time. It
        // must be read before t is reset on the next lines.
        firstEnd = t + firstStart;
        // secondStart = 3009 + 1000 = 4009, and t is cleared next so the second gesture's offsets
        // count from 0 again.
        secondStart = firstEnd + 1000;
        t = 0;
        // In the second loop the path spans about x 321 to 544 and y 1082 to 1535, around the
        // three green sparks at x 432, y 1200 to 1400.
        events.add(new PointerEvent(t + secondStart, down, 439, 1528));
        t += 46;
        events.add(new PointerEvent(t + secondStart, dragged, 439, 1529));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 440, 1531));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 443, 1531));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 449, 1530));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 456, 1528));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 464, 1524));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 473, 1518));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 483, 1511));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 493, 1501));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 503, 1486));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 514, 1464));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 523, 1437));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 530, 1407));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 535, 1375));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 539, 1342));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 541, 1312));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 543, 1282));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 544, 1259));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 544, 1237));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 543, 1215));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 541, 1195));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 537, 1177));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 533, 1160));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 526, 1143));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 518, 1129));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 507, 1116));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 497, 1106));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 487, 1098));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 476, 1092));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 459, 1086));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 440, 1082));
        t += 19;
        events.add(new PointerEvent(t + secondStart, dragged, 425, 1083));
        // This is another back-to-back pair with one timestamp: 4009 + 570 = 4579.
        events.add(new PointerEvent(t + secondStart, dragged, 412, 1085));
        t += 32;
        events.add(new PointerEvent(t + secondStart, dragged, 400, 1090));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 386, 1099));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 370, 1112));
        t += dt;
        events.add(new PointerEvent(t + secondStart, dragged, 356, 1126));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 343, 1147));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 334, 1171));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 327, 1198));
        t += 18;
        events.add(new PointerEvent(t + secondStart, dragged, 323, 1228));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 321, 1258));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 321, 1289));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 322, 1317));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 325, 1348));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 329, 1375));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 334, 1405));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 340, 1431));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 349, 1455));
        t += 18;
        events.add(new PointerEvent(t + secondStart, dragged, 357, 1475));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 368, 1493));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 379, 1509));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 387, 1520));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 399, 1529));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 411, 1534));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 427, 1535));
        t += 16;
        events.add(new PointerEvent(t + secondStart, dragged, 445, 1531));
        t += 17;
        events.add(new PointerEvent(t + secondStart, dragged, 461, 1523));
        // The final offset is 1073, so this UP fires at 4009 + 1073 = 5082.
        t += 68;
        events.add(new PointerEvent(t + secondStart, TouchAction.UP, 531, 1444));
        
        // secondEnd = 5082 is also the moment draw stops showing the first hint.
        secondEnd = t + secondStart;
        // This gap is 1500, wider than the 1000 used elsewhere, which puts thirdStart at 6582.
        // Within the gap draw shows nothing from 5082 to 5582 and then switches to the second
        // hint.
        thirdStart = secondEnd + 1500L;
        t = 0;
        // In the third loop the path spans about x 544 to 747 and y 1021 to 1583, around the four
        // blue sparks at x 648, y 1150 to 1450.
        events.add(new PointerEvent(t + thirdStart, down, 614, 1583));
        t += 101;
        events.add(new PointerEvent(t + thirdStart, dragged, 615, 1583));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 618, 1583));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 623, 1581));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 631, 1577));
        t += 18;
        events.add(new PointerEvent(t + thirdStart, dragged, 641, 1571));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 652, 1563));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 663, 1552));
        t += 18;
        events.add(new PointerEvent(t + thirdStart, dragged, 677, 1537));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 691, 1518));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 705, 1496));
        t += 18;
        events.add(new PointerEvent(t + thirdStart, dragged, 719, 1471));
        events.add(new PointerEvent(t + thirdStart, dragged, 730, 1442));
        t += 33;
        events.add(new PointerEvent(t + thirdStart, dragged, 737, 1413));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 742, 1381));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 745, 1350));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 746, 1319));
        // Offsets 28, then none, then 7 put three samples at 381, 381 and 388. The constructor
        // stores whatever times it computes and does not reorder or respace them.
        t += 28;
        events.add(new PointerEvent(t + thirdStart, dragged, 747, 1287));
        events.add(new PointerEvent(t + thirdStart, dragged, 747, 1257));
        t += 7;
        events.add(new PointerEvent(t + thirdStart, dragged, 747, 1226));
        t += 33;
        events.add(new PointerEvent(t + thirdStart, dragged, 746, 1196));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 746, 1172));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 745, 1146));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 743, 1125));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 740, 1107));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 735, 1092));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 728, 1076));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 720, 1061));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 711, 1048));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 702, 1037));
        events.add(new PointerEvent(t + thirdStart, dragged, 694, 1030));
        t += 23;
        events.add(new PointerEvent(t + thirdStart, dragged, 685, 1025));
        t += 12;
        events.add(new PointerEvent(t + thirdStart, dragged, 672, 1022));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 654, 1021));
        t += 33;
        events.add(new PointerEvent(t + thirdStart, dragged, 640, 1026));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 627, 1036));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 613, 1054));
        events.add(new PointerEvent(t + thirdStart, dragged, 597, 1078));
        t += 33;
        events.add(new PointerEvent(t + thirdStart, dragged, 583, 1100));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 571, 1126));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 562, 1155));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 555, 1183));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 550, 1215));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 546, 1250));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 545, 1284));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 544, 1321));
        t += 20;
        events.add(new PointerEvent(t + thirdStart, dragged, 544, 1358));
        // t += 0 leaves the offset at 861, so this sample and the one before it share a time; the
        // same holds at the other zero steps below.
        t += 0;
        events.add(new PointerEvent(t + thirdStart, dragged, 545, 1393));
        t += 33;
        events.add(new PointerEvent(t + thirdStart, dragged, 546, 1421));
        t += 0;
        events.add(new PointerEvent(t + thirdStart, dragged, 548, 1447));
        t += 32;
        events.add(new PointerEvent(t + thirdStart, dragged, 552, 1471));
        t += 16;
        events.add(new PointerEvent(t + thirdStart, dragged, 557, 1493));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 565, 1519));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 574, 1536));
        t += 20;
        events.add(new PointerEvent(t + thirdStart, dragged, 585, 1552));
        t += 0;
        events.add(new PointerEvent(t + thirdStart, dragged, 595, 1564));
        t += 32;
        events.add(new PointerEvent(t + thirdStart, dragged, 605, 1573));
        t += 0;
        events.add(new PointerEvent(t + thirdStart, dragged, 617, 1580));
        t += 17;
        events.add(new PointerEvent(t + thirdStart, dragged, 628, 1581));
        // The final offset is 1144, so this UP fires at 6582 + 1144 = 7726.
        t += 99;
        events.add(new PointerEvent(t + thirdStart, TouchAction.UP, 706, 1513));
        // Like firstEnd and secondEnd, thirdEnd is taken before t is reset for the next gesture.
        thirdEnd = t + thirdStart;
        
        // fourthStart = 7726 + 1000 = 8726.
        fourthStart = thirdEnd + 1000L;
        t = 0;
        // The fourth loop is the widest: about x 735 to 976 and y 974 to 1609, around the five
        // green sparks at x 864, y 1100 to 1500.
        events.add(new PointerEvent(t + fourthStart, down, 856, 1599));
        t += 66;
        events.add(new PointerEvent(t + fourthStart, dragged, 856, 1601));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 857, 1603));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 862, 1605));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 871, 1607));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 882, 1607));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 894, 1604));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 906, 1598));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 920, 1587));
        t += 19;
        events.add(new PointerEvent(t + fourthStart, dragged, 934, 1571));
        events.add(new PointerEvent(t + fourthStart, dragged, 948, 1547));
        t += 32;
        events.add(new PointerEvent(t + fourthStart, dragged, 961, 1519));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 970, 1488));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 975, 1453));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 976, 1417));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 976, 1381));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 976, 1348));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 974, 1314));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 972, 1281));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 970, 1249));
        t += 21;
        events.add(new PointerEvent(t + fourthStart, dragged, 968, 1216));
        events.add(new PointerEvent(t + fourthStart, dragged, 965, 1185));
        t += 22;
        events.add(new PointerEvent(t + fourthStart, dragged, 962, 1154));
        t += 11;
        events.add(new PointerEvent(t + fourthStart, dragged, 960, 1126));
        t += 31;
        events.add(new PointerEvent(t + fourthStart, dragged, 958, 1102));
        t += 19;
        events.add(new PointerEvent(t + fourthStart, dragged, 954, 1076));
        events.add(new PointerEvent(t + fourthStart, dragged, 948, 1055));
        t += 32;
        events.add(new PointerEvent(t + fourthStart, dragged, 942, 1037));
        events.add(new PointerEvent(t + fourthStart, dragged, 935, 1020));
        t += 33;
        events.add(new PointerEvent(t + fourthStart, dragged, 927, 1003));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 919, 992));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 911, 984));
        t += 18;
        events.add(new PointerEvent(t + fourthStart, dragged, 896, 977));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 877, 974));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 858, 975));
        t += 18;
        events.add(new PointerEvent(t + fourthStart, dragged, 843, 980));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 825, 993));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 804, 1013));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 781, 1046));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 765, 1087));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 753, 1130));
        t += 18;
        events.add(new PointerEvent(t + fourthStart, dragged, 743, 1178));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 737, 1224));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 735, 1272));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 737, 1321));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 740, 1366));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 746, 1408));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 754, 1447));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 763, 1483));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 775, 1516));
        t += 20;
        events.add(new PointerEvent(t + fourthStart, dragged, 786, 1545));
        t += 0;
        events.add(new PointerEvent(t + fourthStart, dragged, 799, 1568));
        t += 31;
        events.add(new PointerEvent(t + fourthStart, dragged, 810, 1585));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 824, 1598));
        t += 17;
        events.add(new PointerEvent(t + fourthStart, dragged, 840, 1606));
        t += 16;
        events.add(new PointerEvent(t + fourthStart, dragged, 859, 1609));
        // The final offset is 1059, so the last UP fires at 8726 + 1059 = 9785.
        t += 84;
        events.add(new PointerEvent(t + fourthStart, TouchAction.UP, 967, 1470));
        
        // fourthEnd = 9785, the time of the last event in the timeline.
        fourthEnd = t + fourthStart;
        // endTime is inherited and set 2500 after the last release: 9785 + 2500 = 12285. draw
        // keeps the second hint until endTime - 500 = 11785, which leaves a short blank tail.
        endTime = fourthEnd + 2500;
    }
    
    @Override
    void onStart() {
        // Clearing the target first means the demo starts with only the sparks placed below.
        target.clearShapes();
        // The columns sit 216 apart at x 216, 432, 648 and 864, alternate blue and green, and hold
        // 2, 3, 4 and 5 sparks spaced 100 apart. Each column is centred on y 1300; for example,
        // 1250 and 1350 for two, or 1100 to 1500 for five.
        placeSprite(SparkSource.blueSpark, 216, 1250);
        placeSprite(SparkSource.blueSpark, 216, 1350);
        
        // These three green sparks at y 1200, 1300 and 1400 lie inside the second loop's y range
        // of 1082 to 1535.
        placeSprite(SparkSource.greenSpark, 432, 1200);
        placeSprite(SparkSource.greenSpark, 432, 1300);
        placeSprite(SparkSource.greenSpark, 432, 1400);
        
        // These four blue sparks, from 1150 to 1450, are enclosed by the third loop, whose y range
        // is 1021 to 1583.
        placeSprite(SparkSource.blueSpark, 648, 1150);
        placeSprite(SparkSource.blueSpark, 648, 1250);
        placeSprite(SparkSource.blueSpark, 648, 1350);
        placeSprite(SparkSource.blueSpark, 648, 1450);
        
        // These five green sparks run from 1100 to 1500, inside the fourth loop's y range of 974
        // to 1609 and its x range of 735 to 976.
        placeSprite(SparkSource.greenSpark, 864, 1100);
        placeSprite(SparkSource.greenSpark, 864, 1200);
        placeSprite(SparkSource.greenSpark, 864, 1300);
        placeSprite(SparkSource.greenSpark, 864, 1400);
        placeSprite(SparkSource.greenSpark, 864, 1500);
    }
    
    @Override
    public void draw(SpriteBatch batch, BitmapFont font) {
        // An empty msg means no hint for this frame, and the batch is then left untouched.
        String msg = "";
        // The first hint runs while elapsed is strictly between firstStart - 1500 = 500 and
        // secondEnd = 5082. That covers the lead-in and the first two loops, which enclose two and
        // three sparks.
        if(elapsed > firstStart - 1500L && elapsed < secondEnd) {
            msg = "Each additional spark you capture\nin the same loop is worth more points.";
        } else if(elapsed > secondEnd + 500L && elapsed < endTime - 500L) {
            msg = "Loops with a lot of sparks\nwill really help your score!";
        }
        if(!msg.isEmpty()) {
            // begin and end are paired inside this branch, so the caller must not already have
            // begun the batch; libGDX's SpriteBatch throws IllegalStateException if begin is
            // called twice.
            batch.begin();
            // The font object comes from the caller, so its colour is set here rather than
            // assumed.
            font.setColor(Color.WHITE);
            // A targetWidth of 0 with Align.center centres each line on x 540, the midpoint
            // between the outer columns at 216 and 864. wrap is false, so only the embedded
            // newline breaks the text.
            font.draw(batch, msg, 540, 900, 0, Align.center, false);
            batch.end();
        }
    }
}
