/*
 * Runs a scripted tutorial on top of ScriptedInput. The constructor fills the inherited events
 * list with four recorded touch gestures, onStart clears the target's shapes and places nine blue
 * and green spark sprites, and draw overlays a caption chosen from the inherited elapsed time.
 * Each gesture's start is chained off the previous gesture's end, and the eight start and end
 * times are kept in fields so draw can map elapsed onto the same timeline. The constructor also
 * sets the inherited endTime 1800 units after the last gesture. onStart and draw are overrides, so
 * the base class decides when each one runs.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.utils.Align;
import static com.syverex.game.tutorial.TouchAction.DOWN;
import static com.syverex.game.tutorial.TouchAction.DRAGGED;
import static com.syverex.game.tutorial.TouchAction.UP;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syverex.game.GameState;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;

/**
 * This class never advances elapsed or reads events back itself. It only builds the gesture
 * script, the opening sprite layout and the captions, and leaves playback and timing to
 * ScriptedInput.
 */
public class TutorialScreen extends ScriptedInput {

	/**
	 * Start and end of each gesture, on the same timeline as the event timestamps and as elapsed.
	 * They are written once in the constructor and only read by draw. With the current script they
	 * work out to 800/2228, 3728/6330, 7830/9390 and 11890/13350.
	 */
	long firstStart, firstEnd, secondStart, secondEnd,
			thirdStart, thirdEnd, fourthStart, fourthEnd;

	/**
	 * Builds the whole script before anything plays. Each block sets its start field, appends a
	 * DOWN at offset 0, a run of DRAGGED samples and a final UP, then sets its end field to the UP
	 * time. The next block starts a fixed pause after that end: 1500, then 1500, then 2500.
	 * Because every start depends on the previous end, lengthening one gesture shifts all later
	 * gestures, caption windows and endTime by the same amount.
	 */
	public TutorialScreen(GameState game) {
		// The game goes to the base class before any event is added; the events list filled below
		// comes from ScriptedInput, since this class declares none.
		super(game);

		// Recorded touch gestures, replayed with times relative to the tutorial start

		// First circle
		long beginCircle = 800L;
		// The first gesture, and with it the first caption window, starts 800 units in. draw
		// begins showing its caption 500 units earlier, at 300.
		firstStart = beginCircle;
		// DOWN at offset 0 opens the stroke. The first DRAGGED sample follows 34 units later, and
		// the rest are roughly 17 units apart, each giving the next point of the path in the same
		// coordinates as this DOWN.
		events.add(new PointerEvent(beginCircle + 0, DOWN, 475, 1298));
		events.add(new PointerEvent(beginCircle + 34, DRAGGED, 474, 1298));
		events.add(new PointerEvent(beginCircle + 52, DRAGGED, 472, 1297));
		events.add(new PointerEvent(beginCircle + 67, DRAGGED, 470, 1293));
		events.add(new PointerEvent(beginCircle + 84, DRAGGED, 468, 1285));
		events.add(new PointerEvent(beginCircle + 101, DRAGGED, 466, 1275));
		events.add(new PointerEvent(beginCircle + 118, DRAGGED, 464, 1265));
		events.add(new PointerEvent(beginCircle + 135, DRAGGED, 460, 1255));
		events.add(new PointerEvent(beginCircle + 151, DRAGGED, 456, 1245));
		events.add(new PointerEvent(beginCircle + 168, DRAGGED, 452, 1236));
		events.add(new PointerEvent(beginCircle + 186, DRAGGED, 446, 1224));
		events.add(new PointerEvent(beginCircle + 202, DRAGGED, 439, 1212));
		events.add(new PointerEvent(beginCircle + 219, DRAGGED, 431, 1198));
		events.add(new PointerEvent(beginCircle + 235, DRAGGED, 423, 1184));
		events.add(new PointerEvent(beginCircle + 252, DRAGGED, 415, 1173));
		events.add(new PointerEvent(beginCircle + 269, DRAGGED, 407, 1163));
		events.add(new PointerEvent(beginCircle + 286, DRAGGED, 399, 1154));
		events.add(new PointerEvent(beginCircle + 302, DRAGGED, 390, 1146));
		events.add(new PointerEvent(beginCircle + 319, DRAGGED, 380, 1139));
		events.add(new PointerEvent(beginCircle + 339, DRAGGED, 370, 1133));
		events.add(new PointerEvent(beginCircle + 339, DRAGGED, 360, 1127));
		events.add(new PointerEvent(beginCircle + 371, DRAGGED, 348, 1122));
		events.add(new PointerEvent(beginCircle + 387, DRAGGED, 334, 1119));
		events.add(new PointerEvent(beginCircle + 403, DRAGGED, 320, 1117));
		events.add(new PointerEvent(beginCircle + 420, DRAGGED, 306, 1118));
		events.add(new PointerEvent(beginCircle + 437, DRAGGED, 292, 1121));
		events.add(new PointerEvent(beginCircle + 453, DRAGGED, 278, 1125));
		events.add(new PointerEvent(beginCircle + 472, DRAGGED, 265, 1131));
		events.add(new PointerEvent(beginCircle + 487, DRAGGED, 252, 1137));
		events.add(new PointerEvent(beginCircle + 504, DRAGGED, 239, 1144));
		events.add(new PointerEvent(beginCircle + 521, DRAGGED, 226, 1153));
		events.add(new PointerEvent(beginCircle + 538, DRAGGED, 216, 1162));
		events.add(new PointerEvent(beginCircle + 554, DRAGGED, 206, 1173));
		events.add(new PointerEvent(beginCircle + 571, DRAGGED, 196, 1184));
		events.add(new PointerEvent(beginCircle + 588, DRAGGED, 187, 1196));
		events.add(new PointerEvent(beginCircle + 604, DRAGGED, 178, 1212));
		events.add(new PointerEvent(beginCircle + 621, DRAGGED, 172, 1228));
		events.add(new PointerEvent(beginCircle + 638, DRAGGED, 167, 1244));
		events.add(new PointerEvent(beginCircle + 655, DRAGGED, 166, 1263));
		events.add(new PointerEvent(beginCircle + 672, DRAGGED, 165, 1284));
		events.add(new PointerEvent(beginCircle + 689, DRAGGED, 165, 1306));
		events.add(new PointerEvent(beginCircle + 705, DRAGGED, 166, 1325));
		events.add(new PointerEvent(beginCircle + 722, DRAGGED, 170, 1345));
		events.add(new PointerEvent(beginCircle + 739, DRAGGED, 174, 1361));
		events.add(new PointerEvent(beginCircle + 756, DRAGGED, 182, 1379));
		events.add(new PointerEvent(beginCircle + 774, DRAGGED, 189, 1399));
		events.add(new PointerEvent(beginCircle + 789, DRAGGED, 198, 1418));
		events.add(new PointerEvent(beginCircle + 806, DRAGGED, 207, 1433));
		events.add(new PointerEvent(beginCircle + 823, DRAGGED, 217, 1447));
		events.add(new PointerEvent(beginCircle + 841, DRAGGED, 231, 1463));
		events.add(new PointerEvent(beginCircle + 856, DRAGGED, 245, 1477));
		events.add(new PointerEvent(beginCircle + 873, DRAGGED, 258, 1489));
		events.add(new PointerEvent(beginCircle + 890, DRAGGED, 271, 1500));
		events.add(new PointerEvent(beginCircle + 907, DRAGGED, 283, 1508));
		events.add(new PointerEvent(beginCircle + 924, DRAGGED, 297, 1516));
		events.add(new PointerEvent(beginCircle + 941, DRAGGED, 311, 1522));
		events.add(new PointerEvent(beginCircle + 957, DRAGGED, 325, 1526));
		events.add(new PointerEvent(beginCircle + 974, DRAGGED, 337, 1528));
		events.add(new PointerEvent(beginCircle + 991, DRAGGED, 350, 1528));
		events.add(new PointerEvent(beginCircle + 1007, DRAGGED, 362, 1528));
		events.add(new PointerEvent(beginCircle + 1024, DRAGGED, 376, 1526));
		events.add(new PointerEvent(beginCircle + 1041, DRAGGED, 390, 1523));
		events.add(new PointerEvent(beginCircle + 1058, DRAGGED, 402, 1521));
		events.add(new PointerEvent(beginCircle + 1075, DRAGGED, 413, 1518));
		events.add(new PointerEvent(beginCircle + 1091, DRAGGED, 423, 1514));
		events.add(new PointerEvent(beginCircle + 1108, DRAGGED, 433, 1510));
		events.add(new PointerEvent(beginCircle + 1125, DRAGGED, 442, 1504));
		events.add(new PointerEvent(beginCircle + 1142, DRAGGED, 450, 1498));
		events.add(new PointerEvent(beginCircle + 1159, DRAGGED, 456, 1492));
		events.add(new PointerEvent(beginCircle + 1179, DRAGGED, 463, 1485));
		events.add(new PointerEvent(beginCircle + 1179, DRAGGED, 469, 1475));
		events.add(new PointerEvent(beginCircle + 1209, DRAGGED, 474, 1463));
		events.add(new PointerEvent(beginCircle + 1226, DRAGGED, 477, 1448));
		events.add(new PointerEvent(beginCircle + 1243, DRAGGED, 478, 1433));
		events.add(new PointerEvent(beginCircle + 1259, DRAGGED, 478, 1419));
		events.add(new PointerEvent(beginCircle + 1276, DRAGGED, 478, 1403));
		events.add(new PointerEvent(beginCircle + 1294, DRAGGED, 477, 1385));
		events.add(new PointerEvent(beginCircle + 1310, DRAGGED, 476, 1369));
		events.add(new PointerEvent(beginCircle + 1327, DRAGGED, 474, 1351));
		events.add(new PointerEvent(beginCircle + 1344, DRAGGED, 471, 1331));
		events.add(new PointerEvent(beginCircle + 1360, DRAGGED, 467, 1309));
		events.add(new PointerEvent(beginCircle + 1377, DRAGGED, 462, 1287));
		events.add(new PointerEvent(beginCircle + 1399, DRAGGED, 454, 1265));
		// The UP lands close to where the stroke began (DOWN at 475,1298), so this path is a
		// nearly closed loop spanning x 165–478 and y 1117–1528.
		events.add(new PointerEvent(beginCircle + 1428, UP, 429, 1220));
		// Repeats the UP offset 1428 by hand. If the UP event's offset changes, this line must
		// change with it, or the caption window and every later gesture will be timed against the
		// wrong end. Here 800 + 1428 = 2228.
		firstEnd = beginCircle + 1428L;

		// Second circle
		long beginSecond = firstEnd + 1500L;
		// 2228 + 1500 = 3728. During the 1500-unit pause no caption shows until 3228, when the
		// second caption's 500-unit lead begins.
		secondStart = beginSecond;
		// Unlike the first stroke, this one starts at (657,1118) and its UP lands far away at
		// (1040,1444), so the path is left open. This matches the caption shown while it plays,
		// and it spans x 507–1040 and y 840–1614.
		events.add(new PointerEvent(beginSecond + 0, DOWN, 657, 1118));
		events.add(new PointerEvent(beginSecond + 34, DRAGGED, 654, 1118));
		events.add(new PointerEvent(beginSecond + 51, DRAGGED, 650, 1118));
		events.add(new PointerEvent(beginSecond + 68, DRAGGED, 644, 1116));
		events.add(new PointerEvent(beginSecond + 84, DRAGGED, 638, 1114));
		events.add(new PointerEvent(beginSecond + 102, DRAGGED, 631, 1110));
		events.add(new PointerEvent(beginSecond + 118, DRAGGED, 622, 1105));
		events.add(new PointerEvent(beginSecond + 135, DRAGGED, 613, 1098));
		events.add(new PointerEvent(beginSecond + 151, DRAGGED, 602, 1089));
		events.add(new PointerEvent(beginSecond + 168, DRAGGED, 589, 1078));
		events.add(new PointerEvent(beginSecond + 185, DRAGGED, 575, 1064));
		events.add(new PointerEvent(beginSecond + 202, DRAGGED, 561, 1047));
		events.add(new PointerEvent(beginSecond + 218, DRAGGED, 549, 1030));
		events.add(new PointerEvent(beginSecond + 236, DRAGGED, 538, 1010));
		events.add(new PointerEvent(beginSecond + 252, DRAGGED, 528, 993));
		events.add(new PointerEvent(beginSecond + 269, DRAGGED, 521, 975));
		events.add(new PointerEvent(beginSecond + 286, DRAGGED, 515, 960));
		events.add(new PointerEvent(beginSecond + 303, DRAGGED, 511, 945));
		events.add(new PointerEvent(beginSecond + 319, DRAGGED, 508, 933));
		events.add(new PointerEvent(beginSecond + 337, DRAGGED, 507, 923));
		events.add(new PointerEvent(beginSecond + 353, DRAGGED, 507, 915));
		events.add(new PointerEvent(beginSecond + 370, DRAGGED, 508, 908));
		events.add(new PointerEvent(beginSecond + 386, DRAGGED, 511, 900));
		events.add(new PointerEvent(beginSecond + 403, DRAGGED, 515, 894));
		events.add(new PointerEvent(beginSecond + 422, DRAGGED, 521, 887));
		events.add(new PointerEvent(beginSecond + 422, DRAGGED, 528, 881));
		events.add(new PointerEvent(beginSecond + 454, DRAGGED, 535, 874));
		events.add(new PointerEvent(beginSecond + 470, DRAGGED, 543, 868));
		events.add(new PointerEvent(beginSecond + 487, DRAGGED, 553, 862));
		events.add(new PointerEvent(beginSecond + 504, DRAGGED, 564, 855));
		events.add(new PointerEvent(beginSecond + 521, DRAGGED, 575, 850));
		events.add(new PointerEvent(beginSecond + 537, DRAGGED, 586, 846));
		events.add(new PointerEvent(beginSecond + 554, DRAGGED, 597, 843));
		events.add(new PointerEvent(beginSecond + 571, DRAGGED, 607, 841));
		events.add(new PointerEvent(beginSecond + 588, DRAGGED, 617, 840));
		events.add(new PointerEvent(beginSecond + 605, DRAGGED, 628, 840));
		events.add(new PointerEvent(beginSecond + 622, DRAGGED, 641, 842));
		events.add(new PointerEvent(beginSecond + 639, DRAGGED, 655, 844));
		events.add(new PointerEvent(beginSecond + 655, DRAGGED, 667, 848));
		events.add(new PointerEvent(beginSecond + 672, DRAGGED, 677, 853));
		events.add(new PointerEvent(beginSecond + 689, DRAGGED, 689, 860));
		events.add(new PointerEvent(beginSecond + 705, DRAGGED, 701, 868));
		events.add(new PointerEvent(beginSecond + 722, DRAGGED, 716, 878));
		events.add(new PointerEvent(beginSecond + 739, DRAGGED, 729, 886));
		events.add(new PointerEvent(beginSecond + 756, DRAGGED, 742, 896));
		events.add(new PointerEvent(beginSecond + 773, DRAGGED, 754, 906));
		events.add(new PointerEvent(beginSecond + 789, DRAGGED, 765, 917));
		events.add(new PointerEvent(beginSecond + 806, DRAGGED, 778, 927));
		events.add(new PointerEvent(beginSecond + 824, DRAGGED, 792, 940));
		events.add(new PointerEvent(beginSecond + 840, DRAGGED, 804, 951));
		events.add(new PointerEvent(beginSecond + 856, DRAGGED, 816, 963));
		events.add(new PointerEvent(beginSecond + 873, DRAGGED, 830, 978));
		events.add(new PointerEvent(beginSecond + 890, DRAGGED, 844, 994));
		events.add(new PointerEvent(beginSecond + 907, DRAGGED, 861, 1009));
		events.add(new PointerEvent(beginSecond + 924, DRAGGED, 876, 1026));
		events.add(new PointerEvent(beginSecond + 940, DRAGGED, 890, 1044));
		events.add(new PointerEvent(beginSecond + 957, DRAGGED, 902, 1060));
		events.add(new PointerEvent(beginSecond + 974, DRAGGED, 914, 1077));
		events.add(new PointerEvent(beginSecond + 991, DRAGGED, 924, 1091));
		events.add(new PointerEvent(beginSecond + 1008, DRAGGED, 935, 1105));
		events.add(new PointerEvent(beginSecond + 1025, DRAGGED, 946, 1121));
		events.add(new PointerEvent(beginSecond + 1041, DRAGGED, 954, 1136));
		events.add(new PointerEvent(beginSecond + 1058, DRAGGED, 960, 1150));
		events.add(new PointerEvent(beginSecond + 1075, DRAGGED, 965, 1163));
		events.add(new PointerEvent(beginSecond + 1092, DRAGGED, 969, 1177));
		events.add(new PointerEvent(beginSecond + 1108, DRAGGED, 972, 1193));
		events.add(new PointerEvent(beginSecond + 1125, DRAGGED, 973, 1210));
		events.add(new PointerEvent(beginSecond + 1144, DRAGGED, 973, 1226));
		events.add(new PointerEvent(beginSecond + 1159, DRAGGED, 973, 1241));
		events.add(new PointerEvent(beginSecond + 1176, DRAGGED, 972, 1258));
		events.add(new PointerEvent(beginSecond + 1192, DRAGGED, 971, 1276));
		events.add(new PointerEvent(beginSecond + 1209, DRAGGED, 969, 1294));
		events.add(new PointerEvent(beginSecond + 1226, DRAGGED, 967, 1312));
		events.add(new PointerEvent(beginSecond + 1243, DRAGGED, 963, 1332));
		events.add(new PointerEvent(beginSecond + 1259, DRAGGED, 957, 1354));
		events.add(new PointerEvent(beginSecond + 1276, DRAGGED, 951, 1372));
		events.add(new PointerEvent(beginSecond + 1293, DRAGGED, 944, 1388));
		events.add(new PointerEvent(beginSecond + 1310, DRAGGED, 935, 1407));
		events.add(new PointerEvent(beginSecond + 1327, DRAGGED, 927, 1425));
		events.add(new PointerEvent(beginSecond + 1344, DRAGGED, 919, 1441));
		events.add(new PointerEvent(beginSecond + 1360, DRAGGED, 911, 1457));
		events.add(new PointerEvent(beginSecond + 1377, DRAGGED, 902, 1472));
		events.add(new PointerEvent(beginSecond + 1394, DRAGGED, 892, 1487));
		events.add(new PointerEvent(beginSecond + 1411, DRAGGED, 881, 1502));
		events.add(new PointerEvent(beginSecond + 1428, DRAGGED, 871, 1515));
		events.add(new PointerEvent(beginSecond + 1444, DRAGGED, 861, 1526));
		events.add(new PointerEvent(beginSecond + 1461, DRAGGED, 849, 1537));
		events.add(new PointerEvent(beginSecond + 1478, DRAGGED, 839, 1549));
		events.add(new PointerEvent(beginSecond + 1495, DRAGGED, 828, 1559));
		events.add(new PointerEvent(beginSecond + 1512, DRAGGED, 816, 1569));
		events.add(new PointerEvent(beginSecond + 1529, DRAGGED, 803, 1579));
		events.add(new PointerEvent(beginSecond + 1545, DRAGGED, 791, 1587));
		events.add(new PointerEvent(beginSecond + 1562, DRAGGED, 780, 1593));
		events.add(new PointerEvent(beginSecond + 1578, DRAGGED, 768, 1599));
		events.add(new PointerEvent(beginSecond + 1595, DRAGGED, 754, 1605));
		events.add(new PointerEvent(beginSecond + 1612, DRAGGED, 740, 1609));
		events.add(new PointerEvent(beginSecond + 1629, DRAGGED, 727, 1612));
		events.add(new PointerEvent(beginSecond + 1646, DRAGGED, 715, 1614));
		events.add(new PointerEvent(beginSecond + 1663, DRAGGED, 705, 1614));
		events.add(new PointerEvent(beginSecond + 1680, DRAGGED, 693, 1614));
		events.add(new PointerEvent(beginSecond + 1700, DRAGGED, 680, 1611));
		events.add(new PointerEvent(beginSecond + 1700, DRAGGED, 667, 1607));
		events.add(new PointerEvent(beginSecond + 1730, DRAGGED, 655, 1600));
		events.add(new PointerEvent(beginSecond + 1746, DRAGGED, 644, 1592));
		events.add(new PointerEvent(beginSecond + 1763, DRAGGED, 632, 1579));
		events.add(new PointerEvent(beginSecond + 1780, DRAGGED, 623, 1567));
		events.add(new PointerEvent(beginSecond + 1797, DRAGGED, 616, 1556));
		events.add(new PointerEvent(beginSecond + 1813, DRAGGED, 609, 1545));
		events.add(new PointerEvent(beginSecond + 1831, DRAGGED, 603, 1534));
		events.add(new PointerEvent(beginSecond + 1847, DRAGGED, 599, 1523));
		events.add(new PointerEvent(beginSecond + 1865, DRAGGED, 597, 1506));
		events.add(new PointerEvent(beginSecond + 1882, DRAGGED, 595, 1489));
		events.add(new PointerEvent(beginSecond + 1897, DRAGGED, 594, 1472));
		events.add(new PointerEvent(beginSecond + 1914, DRAGGED, 596, 1454));
		events.add(new PointerEvent(beginSecond + 1931, DRAGGED, 598, 1440));
		events.add(new PointerEvent(beginSecond + 1949, DRAGGED, 601, 1427));
		events.add(new PointerEvent(beginSecond + 1965, DRAGGED, 605, 1414));
		events.add(new PointerEvent(beginSecond + 1983, DRAGGED, 610, 1399));
		events.add(new PointerEvent(beginSecond + 1998, DRAGGED, 616, 1383));
		events.add(new PointerEvent(beginSecond + 2015, DRAGGED, 621, 1369));
		events.add(new PointerEvent(beginSecond + 2032, DRAGGED, 629, 1357));
		events.add(new PointerEvent(beginSecond + 2049, DRAGGED, 638, 1344));
		events.add(new PointerEvent(beginSecond + 2065, DRAGGED, 648, 1334));
		events.add(new PointerEvent(beginSecond + 2082, DRAGGED, 659, 1325));
		events.add(new PointerEvent(beginSecond + 2099, DRAGGED, 671, 1317));
		events.add(new PointerEvent(beginSecond + 2116, DRAGGED, 683, 1309));
		events.add(new PointerEvent(beginSecond + 2133, DRAGGED, 695, 1303));
		events.add(new PointerEvent(beginSecond + 2149, DRAGGED, 711, 1297));
		events.add(new PointerEvent(beginSecond + 2166, DRAGGED, 726, 1293));
		events.add(new PointerEvent(beginSecond + 2183, DRAGGED, 739, 1291));
		events.add(new PointerEvent(beginSecond + 2200, DRAGGED, 751, 1290));
		events.add(new PointerEvent(beginSecond + 2217, DRAGGED, 762, 1290));
		events.add(new PointerEvent(beginSecond + 2233, DRAGGED, 773, 1290));
		events.add(new PointerEvent(beginSecond + 2250, DRAGGED, 787, 1290));
		events.add(new PointerEvent(beginSecond + 2267, DRAGGED, 799, 1290));
		events.add(new PointerEvent(beginSecond + 2284, DRAGGED, 810, 1290));
		events.add(new PointerEvent(beginSecond + 2300, DRAGGED, 820, 1291));
		events.add(new PointerEvent(beginSecond + 2317, DRAGGED, 830, 1291));
		events.add(new PointerEvent(beginSecond + 2334, DRAGGED, 839, 1292));
		events.add(new PointerEvent(beginSecond + 2351, DRAGGED, 850, 1294));
		events.add(new PointerEvent(beginSecond + 2368, DRAGGED, 862, 1296));
		events.add(new PointerEvent(beginSecond + 2385, DRAGGED, 875, 1298));
		events.add(new PointerEvent(beginSecond + 2401, DRAGGED, 887, 1301));
		events.add(new PointerEvent(beginSecond + 2418, DRAGGED, 899, 1305));
		events.add(new PointerEvent(beginSecond + 2435, DRAGGED, 912, 1312));
		events.add(new PointerEvent(beginSecond + 2451, DRAGGED, 926, 1320));
		events.add(new PointerEvent(beginSecond + 2468, DRAGGED, 942, 1330));
		events.add(new PointerEvent(beginSecond + 2485, DRAGGED, 954, 1340));
		events.add(new PointerEvent(beginSecond + 2502, DRAGGED, 964, 1353));
		events.add(new PointerEvent(beginSecond + 2519, DRAGGED, 974, 1365));
		// The UP comes 83 units after the last DRAGGED sample at 2519 and about 100 units away in
		// position, so the last stretch of the stroke is one long jump rather than a run of small
		// steps.
		events.add(new PointerEvent(beginSecond + 2602, UP, 1040, 1444));
		// 3728 + 2602 = 6330. At 2602 units this is the longest of the four gestures; the others
		// last 1428, 1560 and 1460.
		secondEnd = beginSecond + 2602L;

		// Third circle
		long beginClosed = secondEnd + 1500L;
		// 6330 + 1500 = 7830, so the third caption appears from 7330.
		thirdStart = beginClosed;
		// Starts at (850,1036), and its last DRAGGED sample at (839,1036) comes back almost to
		// that point before the UP at (692,885). The path spans x 439–921 and y 886–1415.
		events.add(new PointerEvent(beginClosed + 0, DOWN, 850, 1036));
		// The first drag comes 49 units after DOWN, later than the roughly 17-unit spacing that
		// follows it.
		events.add(new PointerEvent(beginClosed + 49, DRAGGED, 848, 1036));
		events.add(new PointerEvent(beginClosed + 66, DRAGGED, 844, 1033));
		events.add(new PointerEvent(beginClosed + 83, DRAGGED, 838, 1028));
		events.add(new PointerEvent(beginClosed + 99, DRAGGED, 829, 1019));
		events.add(new PointerEvent(beginClosed + 116, DRAGGED, 817, 1009));
		events.add(new PointerEvent(beginClosed + 133, DRAGGED, 803, 997));
		events.add(new PointerEvent(beginClosed + 149, DRAGGED, 787, 982));
		events.add(new PointerEvent(beginClosed + 166, DRAGGED, 770, 969));
		events.add(new PointerEvent(beginClosed + 183, DRAGGED, 751, 954));
		events.add(new PointerEvent(beginClosed + 200, DRAGGED, 730, 939));
		events.add(new PointerEvent(beginClosed + 217, DRAGGED, 712, 925));
		events.add(new PointerEvent(beginClosed + 234, DRAGGED, 695, 913));
		events.add(new PointerEvent(beginClosed + 250, DRAGGED, 677, 902));
		events.add(new PointerEvent(beginClosed + 267, DRAGGED, 660, 896));
		events.add(new PointerEvent(beginClosed + 284, DRAGGED, 646, 890));
		events.add(new PointerEvent(beginClosed + 300, DRAGGED, 632, 887));
		events.add(new PointerEvent(beginClosed + 317, DRAGGED, 618, 886));
		events.add(new PointerEvent(beginClosed + 334, DRAGGED, 602, 887));
		events.add(new PointerEvent(beginClosed + 351, DRAGGED, 586, 891));
		events.add(new PointerEvent(beginClosed + 368, DRAGGED, 572, 898));
		events.add(new PointerEvent(beginClosed + 385, DRAGGED, 560, 908));
		events.add(new PointerEvent(beginClosed + 401, DRAGGED, 548, 923));
		events.add(new PointerEvent(beginClosed + 418, DRAGGED, 534, 943));
		events.add(new PointerEvent(beginClosed + 435, DRAGGED, 520, 965));
		events.add(new PointerEvent(beginClosed + 452, DRAGGED, 506, 987));
		events.add(new PointerEvent(beginClosed + 468, DRAGGED, 495, 1009));
		events.add(new PointerEvent(beginClosed + 485, DRAGGED, 483, 1033));
		events.add(new PointerEvent(beginClosed + 502, DRAGGED, 472, 1061));
		events.add(new PointerEvent(beginClosed + 519, DRAGGED, 462, 1087));
		events.add(new PointerEvent(beginClosed + 535, DRAGGED, 454, 1113));
		events.add(new PointerEvent(beginClosed + 552, DRAGGED, 446, 1140));
		events.add(new PointerEvent(beginClosed + 569, DRAGGED, 441, 1161));
		events.add(new PointerEvent(beginClosed + 587, DRAGGED, 439, 1179));
		events.add(new PointerEvent(beginClosed + 603, DRAGGED, 439, 1199));
		events.add(new PointerEvent(beginClosed + 619, DRAGGED, 441, 1218));
		events.add(new PointerEvent(beginClosed + 636, DRAGGED, 446, 1235));
		events.add(new PointerEvent(beginClosed + 653, DRAGGED, 455, 1255));
		events.add(new PointerEvent(beginClosed + 670, DRAGGED, 465, 1276));
		events.add(new PointerEvent(beginClosed + 688, DRAGGED, 477, 1296));
		events.add(new PointerEvent(beginClosed + 703, DRAGGED, 489, 1311));
		events.add(new PointerEvent(beginClosed + 721, DRAGGED, 507, 1329));
		events.add(new PointerEvent(beginClosed + 738, DRAGGED, 523, 1344));
		events.add(new PointerEvent(beginClosed + 754, DRAGGED, 541, 1359));
		events.add(new PointerEvent(beginClosed + 771, DRAGGED, 559, 1370));
		events.add(new PointerEvent(beginClosed + 788, DRAGGED, 579, 1379));
		events.add(new PointerEvent(beginClosed + 804, DRAGGED, 598, 1387));
		events.add(new PointerEvent(beginClosed + 821, DRAGGED, 616, 1394));
		events.add(new PointerEvent(beginClosed + 838, DRAGGED, 633, 1399));
		events.add(new PointerEvent(beginClosed + 854, DRAGGED, 655, 1406));
		events.add(new PointerEvent(beginClosed + 871, DRAGGED, 672, 1410));
		events.add(new PointerEvent(beginClosed + 890, DRAGGED, 690, 1412));
		events.add(new PointerEvent(beginClosed + 890, DRAGGED, 709, 1414));
		events.add(new PointerEvent(beginClosed + 922, DRAGGED, 728, 1414));
		events.add(new PointerEvent(beginClosed + 938, DRAGGED, 744, 1415));
		events.add(new PointerEvent(beginClosed + 955, DRAGGED, 759, 1415));
		events.add(new PointerEvent(beginClosed + 972, DRAGGED, 775, 1414));
		events.add(new PointerEvent(beginClosed + 989, DRAGGED, 792, 1413));
		events.add(new PointerEvent(beginClosed + 1010, DRAGGED, 807, 1411));
		events.add(new PointerEvent(beginClosed + 1010, DRAGGED, 820, 1408));
		events.add(new PointerEvent(beginClosed + 1039, DRAGGED, 831, 1404));
		events.add(new PointerEvent(beginClosed + 1056, DRAGGED, 842, 1400));
		events.add(new PointerEvent(beginClosed + 1073, DRAGGED, 852, 1395));
		events.add(new PointerEvent(beginClosed + 1089, DRAGGED, 862, 1389));
		events.add(new PointerEvent(beginClosed + 1106, DRAGGED, 871, 1382));
		events.add(new PointerEvent(beginClosed + 1123, DRAGGED, 879, 1375));
		events.add(new PointerEvent(beginClosed + 1140, DRAGGED, 887, 1363));
		events.add(new PointerEvent(beginClosed + 1158, DRAGGED, 893, 1351));
		events.add(new PointerEvent(beginClosed + 1174, DRAGGED, 899, 1340));
		events.add(new PointerEvent(beginClosed + 1190, DRAGGED, 904, 1327));
		events.add(new PointerEvent(beginClosed + 1208, DRAGGED, 908, 1314));
		events.add(new PointerEvent(beginClosed + 1225, DRAGGED, 910, 1300));
		events.add(new PointerEvent(beginClosed + 1241, DRAGGED, 914, 1284));
		events.add(new PointerEvent(beginClosed + 1258, DRAGGED, 917, 1267));
		events.add(new PointerEvent(beginClosed + 1275, DRAGGED, 918, 1249));
		events.add(new PointerEvent(beginClosed + 1291, DRAGGED, 920, 1229));
		events.add(new PointerEvent(beginClosed + 1309, DRAGGED, 921, 1208));
		events.add(new PointerEvent(beginClosed + 1325, DRAGGED, 919, 1190));
		events.add(new PointerEvent(beginClosed + 1342, DRAGGED, 916, 1174));
		events.add(new PointerEvent(beginClosed + 1359, DRAGGED, 912, 1157));
		events.add(new PointerEvent(beginClosed + 1375, DRAGGED, 906, 1139));
		events.add(new PointerEvent(beginClosed + 1392, DRAGGED, 899, 1120));
		events.add(new PointerEvent(beginClosed + 1411, DRAGGED, 890, 1102));
		events.add(new PointerEvent(beginClosed + 1411, DRAGGED, 876, 1081));
		events.add(new PointerEvent(beginClosed + 1443, DRAGGED, 858, 1058));
		events.add(new PointerEvent(beginClosed + 1460, DRAGGED, 839, 1036));
		// As at the end of the second gesture, this UP follows a gap of 100 units after the last
		// drag at 1460.
		events.add(new PointerEvent(beginClosed + 1560, UP, 692, 885));
		// 7830 + 1560 = 9390. This value also opens the "lose points" caption window, which uses
		// >= thirdEnd rather than the 500-unit lead.
		thirdEnd = beginClosed + 1560L;

		// Fourth circle
		long beginOpen = thirdEnd + 2500L;
		// This pause of 2500 units is longer than the other two. It holds the "lose points"
		// caption from 9390 until 11390 (fourthStart minus 500), then leaves 500 units blank
		// before this gesture starts at 9390 + 2500 = 11890.
		fourthStart = beginOpen;
		// This stroke has smaller y values than the others: y 366–636 and x 213–868, starting at
		// (552,626) and ending with an UP at (742,604). None of the nine spark positions in
		// onStart has a y in that range.
		events.add(new PointerEvent(beginOpen + 0, DOWN, 552, 626));
		events.add(new PointerEvent(beginOpen + 51, DRAGGED, 552, 627));
		events.add(new PointerEvent(beginOpen + 83, DRAGGED, 552, 629));
		events.add(new PointerEvent(beginOpen + 99, DRAGGED, 555, 631));
		events.add(new PointerEvent(beginOpen + 116, DRAGGED, 561, 633));
		events.add(new PointerEvent(beginOpen + 133, DRAGGED, 570, 634));
		events.add(new PointerEvent(beginOpen + 150, DRAGGED, 582, 634));
		events.add(new PointerEvent(beginOpen + 167, DRAGGED, 597, 634));
		events.add(new PointerEvent(beginOpen + 184, DRAGGED, 614, 634));
		events.add(new PointerEvent(beginOpen + 200, DRAGGED, 634, 633));
		events.add(new PointerEvent(beginOpen + 217, DRAGGED, 654, 632));
		events.add(new PointerEvent(beginOpen + 234, DRAGGED, 675, 630));
		events.add(new PointerEvent(beginOpen + 251, DRAGGED, 695, 628));
		events.add(new PointerEvent(beginOpen + 269, DRAGGED, 716, 624));
		events.add(new PointerEvent(beginOpen + 284, DRAGGED, 737, 619));
		events.add(new PointerEvent(beginOpen + 301, DRAGGED, 755, 614));
		events.add(new PointerEvent(beginOpen + 319, DRAGGED, 773, 608));
		events.add(new PointerEvent(beginOpen + 335, DRAGGED, 790, 601));
		events.add(new PointerEvent(beginOpen + 352, DRAGGED, 805, 593));
		events.add(new PointerEvent(beginOpen + 369, DRAGGED, 818, 586));
		events.add(new PointerEvent(beginOpen + 386, DRAGGED, 831, 578));
		events.add(new PointerEvent(beginOpen + 402, DRAGGED, 841, 568));
		events.add(new PointerEvent(beginOpen + 419, DRAGGED, 851, 556));
		events.add(new PointerEvent(beginOpen + 435, DRAGGED, 859, 539));
		events.add(new PointerEvent(beginOpen + 452, DRAGGED, 866, 520));
		events.add(new PointerEvent(beginOpen + 469, DRAGGED, 868, 500));
		events.add(new PointerEvent(beginOpen + 486, DRAGGED, 867, 480));
		events.add(new PointerEvent(beginOpen + 503, DRAGGED, 861, 463));
		events.add(new PointerEvent(beginOpen + 520, DRAGGED, 852, 446));
		events.add(new PointerEvent(beginOpen + 536, DRAGGED, 842, 433));
		events.add(new PointerEvent(beginOpen + 553, DRAGGED, 829, 423));
		events.add(new PointerEvent(beginOpen + 570, DRAGGED, 813, 410));
		events.add(new PointerEvent(beginOpen + 587, DRAGGED, 797, 402));
		events.add(new PointerEvent(beginOpen + 603, DRAGGED, 778, 393));
		events.add(new PointerEvent(beginOpen + 621, DRAGGED, 755, 384));
		events.add(new PointerEvent(beginOpen + 637, DRAGGED, 734, 379));
		events.add(new PointerEvent(beginOpen + 654, DRAGGED, 712, 376));
		events.add(new PointerEvent(beginOpen + 671, DRAGGED, 688, 373));
		events.add(new PointerEvent(beginOpen + 687, DRAGGED, 662, 371));
		events.add(new PointerEvent(beginOpen + 705, DRAGGED, 635, 369));
		events.add(new PointerEvent(beginOpen + 721, DRAGGED, 604, 367));
		events.add(new PointerEvent(beginOpen + 739, DRAGGED, 577, 366));
		events.add(new PointerEvent(beginOpen + 754, DRAGGED, 549, 366));
		events.add(new PointerEvent(beginOpen + 773, DRAGGED, 521, 366));
		events.add(new PointerEvent(beginOpen + 788, DRAGGED, 494, 367));
		events.add(new PointerEvent(beginOpen + 805, DRAGGED, 464, 369));
		events.add(new PointerEvent(beginOpen + 824, DRAGGED, 438, 372));
		events.add(new PointerEvent(beginOpen + 824, DRAGGED, 411, 376));
		events.add(new PointerEvent(beginOpen + 856, DRAGGED, 383, 382));
		events.add(new PointerEvent(beginOpen + 874, DRAGGED, 359, 387));
		events.add(new PointerEvent(beginOpen + 874, DRAGGED, 333, 396));
		events.add(new PointerEvent(beginOpen + 906, DRAGGED, 307, 404));
		events.add(new PointerEvent(beginOpen + 923, DRAGGED, 284, 416));
		events.add(new PointerEvent(beginOpen + 939, DRAGGED, 261, 430));
		events.add(new PointerEvent(beginOpen + 956, DRAGGED, 244, 445));
		events.add(new PointerEvent(beginOpen + 973, DRAGGED, 231, 458));
		events.add(new PointerEvent(beginOpen + 990, DRAGGED, 221, 472));
		events.add(new PointerEvent(beginOpen + 1006, DRAGGED, 215, 487));
		events.add(new PointerEvent(beginOpen + 1024, DRAGGED, 213, 503));
		events.add(new PointerEvent(beginOpen + 1040, DRAGGED, 215, 519));
		events.add(new PointerEvent(beginOpen + 1057, DRAGGED, 220, 533));
		events.add(new PointerEvent(beginOpen + 1074, DRAGGED, 229, 547));
		events.add(new PointerEvent(beginOpen + 1090, DRAGGED, 240, 559));
		events.add(new PointerEvent(beginOpen + 1109, DRAGGED, 254, 571));
		events.add(new PointerEvent(beginOpen + 1109, DRAGGED, 272, 583));
		events.add(new PointerEvent(beginOpen + 1141, DRAGGED, 289, 593));
		events.add(new PointerEvent(beginOpen + 1158, DRAGGED, 312, 601));
		events.add(new PointerEvent(beginOpen + 1175, DRAGGED, 333, 608));
		events.add(new PointerEvent(beginOpen + 1191, DRAGGED, 353, 614));
		events.add(new PointerEvent(beginOpen + 1208, DRAGGED, 377, 620));
		events.add(new PointerEvent(beginOpen + 1226, DRAGGED, 401, 625));
		events.add(new PointerEvent(beginOpen + 1242, DRAGGED, 423, 629));
		events.add(new PointerEvent(beginOpen + 1259, DRAGGED, 447, 632));
		events.add(new PointerEvent(beginOpen + 1276, DRAGGED, 471, 634));
		events.add(new PointerEvent(beginOpen + 1292, DRAGGED, 492, 635));
		events.add(new PointerEvent(beginOpen + 1309, DRAGGED, 517, 636));
		events.add(new PointerEvent(beginOpen + 1326, DRAGGED, 540, 635));
		events.add(new PointerEvent(beginOpen + 1342, DRAGGED, 562, 633));
		events.add(new PointerEvent(beginOpen + 1361, DRAGGED, 586, 630));
		// The UP is 99 units after the last drag at 1361.
		events.add(new PointerEvent(beginOpen + 1460, UP, 742, 604));
		// 11890 + 1460 = 13350.
		fourthEnd = beginOpen + 1460L;

		// endTime is inherited: 13350 + 1800 = 15150. The last caption stops 500 units before it,
		// at 14650, and what reaching endTime does is decided by ScriptedInput.
		endTime = fourthEnd + 1800L;
	}

	/**
	 * Lays out the board the recorded gestures are drawn over. It uses only the inherited target
	 * and the placeSprite helper.
	 */
	@Override
	void onStart() {
		// Runs before the placeSprite calls. Moving it after them would apply the clear to a board
		// that already holds this layout.
		target.clearShapes();

		// Only two source objects exist. Each placeSprite call below passes one of them with a
		// position: blue four times and green five times.
		ColoredSparkSource coloredSparkSource1 = new ColoredSparkSource(SparkColor.BLUE);
		ColoredSparkSource coloredSparkSource2 = new ColoredSparkSource(SparkColor.GREEN);

		// Left group: two blue sparks at (300,1200) and (350,1400), with green ones at the larger
		// y 1600 and the smaller y 1000. In plain numbers, the first loop's range of x 165–478 and
		// y 1117–1528 takes in both blue positions and neither green one.
		placeSprite(coloredSparkSource1, 300f, 1200f);
		placeSprite(coloredSparkSource1, 350f, 1400f);
		placeSprite(coloredSparkSource2, 275f, 1600f);
		placeSprite(coloredSparkSource2, 325f, 1000f);

		// Middle column: blue at (600,1000) and green at (650,1500).
		placeSprite(coloredSparkSource1, 600f, 1000f);
		placeSprite(coloredSparkSource2, 650f, 1500f);

		// Right column: green at (800,1400) and blue at (850,1200). The third stroke's range of x
		// 439–921 and y 886–1415 takes in this pair, the blue at (600,1000) and the green at
		// (580,1250), so its range mixes both colours.
		placeSprite(coloredSparkSource2, 800f, 1400f);
		placeSprite(coloredSparkSource1, 850f, 1200f);

		// A single green spark at (580,1250), between the middle and right columns.
		placeSprite(coloredSparkSource2, 580f, 1250f);
	}

	/**
	 * Picks at most one caption from elapsed and draws it. The windows are tested in order and the
	 * first match wins. When none matches, nothing is drawn and the batch is never begun.
	 */
	@Override
	public void draw(SpriteBatch spriteBatch, BitmapFont font) {
		// An empty string means no caption; the isEmpty check below depends on every caption
		// literal being non-empty.
		String tempText = "";
		// The first three captions appear this long before their gesture starts. The last two
		// windows instead close this long before fourthStart and endTime.
		long textDelay = 500L;
		// With firstStart 800 and firstEnd 2228, the caption shows for 300 < elapsed < 2228. Both
		// bounds are strict, so it is absent at exactly 300 and at exactly 2228.
		if (elapsed > firstStart - textDelay && elapsed < firstEnd) {
			tempText = "Draw a loop around\ntwo or more sparks.";
		} else if (elapsed > secondStart - textDelay && elapsed < secondEnd) {
			tempText = "You don't have to finish\nwhere you started.";
		} else if (elapsed > thirdStart - textDelay && elapsed < thirdEnd) {
			tempText = "But be careful not to get\ndifferent colors in a single loop...";
		} else if (elapsed >= thirdEnd && elapsed < fourthStart - textDelay) {
			tempText = "... or you'll lose points!";
		} else if (elapsed >= fourthStart && elapsed < endTime - textDelay) {
			tempText = "When you're ready, tap here to play.";
		}

		// begin and end run only when a caption was chosen, so frames in the gaps between windows
		// never open the batch.
		if (!tempText.isEmpty()) {
			// draw owns the whole begin/end pair, so callers must not have this SpriteBatch
			// already begun. libGDX's SpriteBatch.begin throws an IllegalStateException if it is.
			spriteBatch.begin();
			// Sets the colour on the font that was passed in. It stays white after draw returns,
			// for any later user of the same font.
			font.setColor(Color.WHITE);
			// Centred: with a target width of 0 and wrapping off, each
			// line is centred on x = 540. The newline in each caption splits it into two centred
			// lines.
			font.draw(
				spriteBatch, tempText, 540f, 800f, 0f, Align.center, false
			);
			// Flushes the queued glyphs. It must pair with the begin above on the same path, or
			// the next begin on this batch will fail.
			spriteBatch.end();
		}
	}
}
