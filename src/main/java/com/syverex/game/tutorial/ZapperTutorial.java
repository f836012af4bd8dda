/*
 * Plays back a fixed three-part touch script that draws closed loops around spark sources, while
 * captions explain the zapper. The constructor fills the inherited events list once with
 * timestamped DOWN, DRAGGED and UP pointer events, and records when the first two gestures lift.
 * onStart clears the board and lays out a fixed set of fifteen sources whose positions match the
 * scripted paths. draw reads the inherited elapsed counter and picks one of three captions from
 * time windows derived from firstPhaseEnd, secondPhaseEnd and endTime. Moving a gesture's base
 * offset therefore shifts its caption window too, but editing its points alone does not.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkFactory;
import com.syverex.game.spark.SparkKind;

public class ZapperTutorial extends ScriptedInput {

	/**
	 * Offset at which the first gesture's UP event fires: 1000 + 801 = 1801. draw ends the first
	 * caption 500 after it and starts the second 1900 after it.
	 */
	final long firstPhaseEnd;
	/**
	 * Offset of the second gesture's UP event: 5801 + 873 = 6674. The second caption ends 500
	 * after it and the third starts 1500 after it.
	 */
	final long secondPhaseEnd;
	
	public ZapperTutorial(GameState target) {
		super(target);
		// Running base for each gesture's timestamps, in the same units as elapsed and endTime.
		// Every event below adds its own offset to this base, so a whole gesture can be shifted in
		// time by changing only the base or the increments further down.
		long startIndex = 1000;
		
		// Only the DOWN and the first drag use this variable. The later drag points carry literal
		// y values, so changing it moves just the touch-down and not the rest of the loop.
		int firstPhaseInitialY = 1356;

		// First gesture: a drag with steps about 17 apart that leaves (454,1356), swings through x
		// 274–472 and y 1320–1490, and comes back near its start. This closes a loop around the
		// ZAP placement at (350,1400) in onStart.
		events.add(new PointerEvent(startIndex + 0, TouchAction.DOWN, 454, firstPhaseInitialY));
		events.add(new PointerEvent(startIndex + 61, TouchAction.DRAGGED, 452, firstPhaseInitialY));
		events.add(new PointerEvent(startIndex + 78, TouchAction.DRAGGED, 450, 1355));
		events.add(new PointerEvent(startIndex + 94, TouchAction.DRAGGED, 446, 1353));
		events.add(new PointerEvent(startIndex + 111, TouchAction.DRAGGED, 439, 1348));
		events.add(new PointerEvent(startIndex + 128, TouchAction.DRAGGED, 431, 1342));
		events.add(new PointerEvent(startIndex + 145, TouchAction.DRAGGED, 422, 1336));
		events.add(new PointerEvent(startIndex + 161, TouchAction.DRAGGED, 412, 1331));
		events.add(new PointerEvent(startIndex + 179, TouchAction.DRAGGED, 401, 1327));
		events.add(new PointerEvent(startIndex + 195, TouchAction.DRAGGED, 389, 1323));
		events.add(new PointerEvent(startIndex + 211, TouchAction.DRAGGED, 375, 1320));
		events.add(new PointerEvent(startIndex + 228, TouchAction.DRAGGED, 362, 1320));
		events.add(new PointerEvent(startIndex + 246, TouchAction.DRAGGED, 350, 1320));
		events.add(new PointerEvent(startIndex + 262, TouchAction.DRAGGED, 338, 1322));
		events.add(new PointerEvent(startIndex + 279, TouchAction.DRAGGED, 324, 1327));
		events.add(new PointerEvent(startIndex + 295, TouchAction.DRAGGED, 310, 1334));
		events.add(new PointerEvent(startIndex + 312, TouchAction.DRAGGED, 298, 1343));
		events.add(new PointerEvent(startIndex + 329, TouchAction.DRAGGED, 288, 1353));
		events.add(new PointerEvent(startIndex + 346, TouchAction.DRAGGED, 281, 1366));
		events.add(new PointerEvent(startIndex + 362, TouchAction.DRAGGED, 276, 1379));
		events.add(new PointerEvent(startIndex + 380, TouchAction.DRAGGED, 274, 1395));
		events.add(new PointerEvent(startIndex + 396, TouchAction.DRAGGED, 274, 1411));
		events.add(new PointerEvent(startIndex + 413, TouchAction.DRAGGED, 277, 1427));
		events.add(new PointerEvent(startIndex + 430, TouchAction.DRAGGED, 282, 1441));
		events.add(new PointerEvent(startIndex + 447, TouchAction.DRAGGED, 289, 1452));
		events.add(new PointerEvent(startIndex + 463, TouchAction.DRAGGED, 299, 1462));
		events.add(new PointerEvent(startIndex + 481, TouchAction.DRAGGED, 310, 1471));
		events.add(new PointerEvent(startIndex + 497, TouchAction.DRAGGED, 325, 1480));
		events.add(new PointerEvent(startIndex + 514, TouchAction.DRAGGED, 346, 1487));
		events.add(new PointerEvent(startIndex + 531, TouchAction.DRAGGED, 368, 1490));
		events.add(new PointerEvent(startIndex + 547, TouchAction.DRAGGED, 384, 1490));
		events.add(new PointerEvent(startIndex + 564, TouchAction.DRAGGED, 402, 1486));
		events.add(new PointerEvent(startIndex + 581, TouchAction.DRAGGED, 424, 1478));
		events.add(new PointerEvent(startIndex + 597, TouchAction.DRAGGED, 441, 1469));
		events.add(new PointerEvent(startIndex + 614, TouchAction.DRAGGED, 452, 1461));
		events.add(new PointerEvent(startIndex + 632, TouchAction.DRAGGED, 460, 1450));
		events.add(new PointerEvent(startIndex + 649, TouchAction.DRAGGED, 466, 1438));
		events.add(new PointerEvent(startIndex + 664, TouchAction.DRAGGED, 470, 1426));
		events.add(new PointerEvent(startIndex + 682, TouchAction.DRAGGED, 472, 1415));
		events.add(new PointerEvent(startIndex + 698, TouchAction.DRAGGED, 472, 1406));
		events.add(new PointerEvent(startIndex + 715, TouchAction.DRAGGED, 470, 1395));
		events.add(new PointerEvent(startIndex + 731, TouchAction.DRAGGED, 467, 1384));
		events.add(new PointerEvent(startIndex + 748, TouchAction.DRAGGED, 460, 1370));
		events.add(new PointerEvent(startIndex + 765, TouchAction.DRAGGED, 449, 1356));
		events.add(new PointerEvent(startIndex + 782, TouchAction.DRAGGED, 431, 1340));
		events.add(new PointerEvent(startIndex + 801, TouchAction.DRAGGED, 414, 1325));
		// The UP carries the same offset, 801, as the last drag. It lifts at (401,1313), a little
		// past the start point, so the drawn path crosses itself and closes.
		events.add(new PointerEvent(startIndex + 801, TouchAction.UP, 401, 1313));
		firstPhaseEnd = startIndex + 801;
		
		// The next base is 1000 + 4801 = 5801, which leaves a pause of 4000 between the first UP
		// at 1801 and the second DOWN. The second caption appears at 3701, inside this pause.
		startIndex += 4801;
		// Like the first initial y, this value is used only by the DOWN and the first drag. The
		// following points repeat 1190 as literals before the path starts to curve.
		int secondPhaseInitialY = 1190;

		
		// Second gesture: a loop spanning x 702–885 and y 1180–1381 that surrounds the other ZAP
		// placement at (775,1275). Its timing starts at 5801.
		events.add(new PointerEvent(startIndex + 0, TouchAction.DOWN, 829, secondPhaseInitialY));
		events.add(new PointerEvent(startIndex + 35, TouchAction.DRAGGED, 827, secondPhaseInitialY));
		events.add(new PointerEvent(startIndex + 67, TouchAction.DRAGGED, 824, 1190));
		events.add(new PointerEvent(startIndex + 84, TouchAction.DRAGGED, 818, 1190));
		events.add(new PointerEvent(startIndex + 100, TouchAction.DRAGGED, 807, 1190));
		events.add(new PointerEvent(startIndex + 118, TouchAction.DRAGGED, 794, 1190));
		events.add(new PointerEvent(startIndex + 134, TouchAction.DRAGGED, 782, 1190));
		events.add(new PointerEvent(startIndex + 151, TouchAction.DRAGGED, 770, 1193));
		events.add(new PointerEvent(startIndex + 167, TouchAction.DRAGGED, 758, 1198));
		events.add(new PointerEvent(startIndex + 184, TouchAction.DRAGGED, 746, 1205));
		events.add(new PointerEvent(startIndex + 201, TouchAction.DRAGGED, 734, 1215));
		events.add(new PointerEvent(startIndex + 218, TouchAction.DRAGGED, 723, 1227));
		events.add(new PointerEvent(startIndex + 235, TouchAction.DRAGGED, 714, 1241));
		events.add(new PointerEvent(startIndex + 252, TouchAction.DRAGGED, 707, 1259));
		events.add(new PointerEvent(startIndex + 268, TouchAction.DRAGGED, 702, 1279));
		events.add(new PointerEvent(startIndex + 285, TouchAction.DRAGGED, 702, 1296));
		events.add(new PointerEvent(startIndex + 302, TouchAction.DRAGGED, 706, 1312));
		events.add(new PointerEvent(startIndex + 320, TouchAction.DRAGGED, 713, 1326));
		events.add(new PointerEvent(startIndex + 335, TouchAction.DRAGGED, 722, 1340));
		events.add(new PointerEvent(startIndex + 352, TouchAction.DRAGGED, 732, 1353));
		events.add(new PointerEvent(startIndex + 369, TouchAction.DRAGGED, 742, 1363));
		events.add(new PointerEvent(startIndex + 386, TouchAction.DRAGGED, 755, 1372));
		events.add(new PointerEvent(startIndex + 402, TouchAction.DRAGGED, 775, 1379));
		events.add(new PointerEvent(startIndex + 420, TouchAction.DRAGGED, 792, 1381));
		events.add(new PointerEvent(startIndex + 436, TouchAction.DRAGGED, 805, 1381));
		events.add(new PointerEvent(startIndex + 453, TouchAction.DRAGGED, 816, 1378));
		events.add(new PointerEvent(startIndex + 470, TouchAction.DRAGGED, 827, 1372));
		events.add(new PointerEvent(startIndex + 486, TouchAction.DRAGGED, 839, 1365));
		events.add(new PointerEvent(startIndex + 504, TouchAction.DRAGGED, 849, 1358));
		events.add(new PointerEvent(startIndex + 521, TouchAction.DRAGGED, 859, 1351));
		events.add(new PointerEvent(startIndex + 536, TouchAction.DRAGGED, 867, 1344));
		events.add(new PointerEvent(startIndex + 553, TouchAction.DRAGGED, 874, 1336));
		events.add(new PointerEvent(startIndex + 571, TouchAction.DRAGGED, 880, 1327));
		events.add(new PointerEvent(startIndex + 587, TouchAction.DRAGGED, 884, 1317));
		events.add(new PointerEvent(startIndex + 604, TouchAction.DRAGGED, 885, 1303));
		events.add(new PointerEvent(startIndex + 621, TouchAction.DRAGGED, 885, 1291));
		events.add(new PointerEvent(startIndex + 637, TouchAction.DRAGGED, 884, 1279));
		events.add(new PointerEvent(startIndex + 654, TouchAction.DRAGGED, 882, 1268));
		events.add(new PointerEvent(startIndex + 671, TouchAction.DRAGGED, 880, 1259));
		events.add(new PointerEvent(startIndex + 687, TouchAction.DRAGGED, 874, 1249));
		events.add(new PointerEvent(startIndex + 704, TouchAction.DRAGGED, 869, 1238));
		events.add(new PointerEvent(startIndex + 722, TouchAction.DRAGGED, 863, 1229));
		events.add(new PointerEvent(startIndex + 738, TouchAction.DRAGGED, 857, 1222));
		events.add(new PointerEvent(startIndex + 755, TouchAction.DRAGGED, 851, 1215));
		events.add(new PointerEvent(startIndex + 771, TouchAction.DRAGGED, 845, 1209));
		events.add(new PointerEvent(startIndex + 788, TouchAction.DRAGGED, 837, 1201));
		events.add(new PointerEvent(startIndex + 805, TouchAction.DRAGGED, 826, 1193));
		events.add(new PointerEvent(startIndex + 822, TouchAction.DRAGGED, 803, 1182));
		events.add(new PointerEvent(startIndex + 839, TouchAction.DRAGGED, 779, 1180));
		events.add(new PointerEvent(startIndex + 855, TouchAction.DRAGGED, 763, 1185));
		events.add(new PointerEvent(startIndex + 873, TouchAction.DRAGGED, 742, 1208));
		// As in the first gesture, the UP shares the final drag's offset, 873, and lifts a short
		// way past the starting side of the loop.
		events.add(new PointerEvent(startIndex + 873, TouchAction.UP, 730, 1233));
		secondPhaseEnd = startIndex + 873;
		
		// The third base is 5801 + 2373 = 8174, a pause of 1500 after the second UP at 6674. It
		// equals secondPhaseEnd + 1500, the same moment draw uses to open the third caption
		// window.
		startIndex += 2373;
		// This value is used by the DOWN and the first four drags only. The literal y values take
		// over once the path begins to drift downward.
		int thirdPhaseInitialY = 1032;
				
		
		// Third gesture: a much wider loop, covering x 72–977 and y 1021–1648, that runs 1659 from
		// DOWN to UP. Its outline surrounds every position passed to placeSprite in onStart.
		events.add(new PointerEvent(startIndex + 0, TouchAction.DOWN, 690, thirdPhaseInitialY));
		events.add(new PointerEvent(startIndex + 48, TouchAction.DRAGGED, 688, thirdPhaseInitialY));
		events.add(new PointerEvent(startIndex + 65, TouchAction.DRAGGED, 683, thirdPhaseInitialY));
		events.add(new PointerEvent(startIndex + 82, TouchAction.DRAGGED, 673, thirdPhaseInitialY));
		events.add(new PointerEvent(startIndex + 99, TouchAction.DRAGGED, 658, thirdPhaseInitialY));
		events.add(new PointerEvent(startIndex + 115, TouchAction.DRAGGED, 641, 1033));
		events.add(new PointerEvent(startIndex + 132, TouchAction.DRAGGED, 616, 1034));
		events.add(new PointerEvent(startIndex + 149, TouchAction.DRAGGED, 587, 1034));
		events.add(new PointerEvent(startIndex + 166, TouchAction.DRAGGED, 560, 1036));
		events.add(new PointerEvent(startIndex + 183, TouchAction.DRAGGED, 523, 1036));
		events.add(new PointerEvent(startIndex + 199, TouchAction.DRAGGED, 495, 1038));
		events.add(new PointerEvent(startIndex + 216, TouchAction.DRAGGED, 458, 1038));
		events.add(new PointerEvent(startIndex + 233, TouchAction.DRAGGED, 428, 1040));
		events.add(new PointerEvent(startIndex + 250, TouchAction.DRAGGED, 395, 1042));
		events.add(new PointerEvent(startIndex + 267, TouchAction.DRAGGED, 363, 1046));
		events.add(new PointerEvent(startIndex + 283, TouchAction.DRAGGED, 336, 1051));
		events.add(new PointerEvent(startIndex + 300, TouchAction.DRAGGED, 304, 1057));
		events.add(new PointerEvent(startIndex + 317, TouchAction.DRAGGED, 279, 1066));
		events.add(new PointerEvent(startIndex + 334, TouchAction.DRAGGED, 254, 1079));
		events.add(new PointerEvent(startIndex + 351, TouchAction.DRAGGED, 226, 1095));
		events.add(new PointerEvent(startIndex + 367, TouchAction.DRAGGED, 207, 1110));
		events.add(new PointerEvent(startIndex + 384, TouchAction.DRAGGED, 189, 1131));
		events.add(new PointerEvent(startIndex + 401, TouchAction.DRAGGED, 171, 1155));
		events.add(new PointerEvent(startIndex + 418, TouchAction.DRAGGED, 152, 1180));
		events.add(new PointerEvent(startIndex + 435, TouchAction.DRAGGED, 134, 1207));
		events.add(new PointerEvent(startIndex + 452, TouchAction.DRAGGED, 121, 1234));
		events.add(new PointerEvent(startIndex + 468, TouchAction.DRAGGED, 113, 1263));
		events.add(new PointerEvent(startIndex + 485, TouchAction.DRAGGED, 106, 1291));
		events.add(new PointerEvent(startIndex + 502, TouchAction.DRAGGED, 98, 1314));
		events.add(new PointerEvent(startIndex + 519, TouchAction.DRAGGED, 90, 1337));
		events.add(new PointerEvent(startIndex + 536, TouchAction.DRAGGED, 81, 1361));
		events.add(new PointerEvent(startIndex + 552, TouchAction.DRAGGED, 75, 1381));
		events.add(new PointerEvent(startIndex + 569, TouchAction.DRAGGED, 72, 1402));
		events.add(new PointerEvent(startIndex + 586, TouchAction.DRAGGED, 74, 1428));
		events.add(new PointerEvent(startIndex + 602, TouchAction.DRAGGED, 82, 1449));
		events.add(new PointerEvent(startIndex + 619, TouchAction.DRAGGED, 91, 1471));
		events.add(new PointerEvent(startIndex + 636, TouchAction.DRAGGED, 102, 1497));
		events.add(new PointerEvent(startIndex + 653, TouchAction.DRAGGED, 115, 1517));
		events.add(new PointerEvent(startIndex + 669, TouchAction.DRAGGED, 139, 1539));
		events.add(new PointerEvent(startIndex + 686, TouchAction.DRAGGED, 163, 1556));
		events.add(new PointerEvent(startIndex + 703, TouchAction.DRAGGED, 191, 1573));
		events.add(new PointerEvent(startIndex + 720, TouchAction.DRAGGED, 230, 1588));
		events.add(new PointerEvent(startIndex + 737, TouchAction.DRAGGED, 257, 1597));
		events.add(new PointerEvent(startIndex + 754, TouchAction.DRAGGED, 298, 1605));
		events.add(new PointerEvent(startIndex + 771, TouchAction.DRAGGED, 333, 1610));
		events.add(new PointerEvent(startIndex + 788, TouchAction.DRAGGED, 374, 1613));
		events.add(new PointerEvent(startIndex + 804, TouchAction.DRAGGED, 420, 1617));
		events.add(new PointerEvent(startIndex + 821, TouchAction.DRAGGED, 454, 1621));
		events.add(new PointerEvent(startIndex + 838, TouchAction.DRAGGED, 500, 1626));
		// Two drag events share offset 858 here, and two more share 1309 further down. Each pair
		// therefore carries one timestamp for two different positions.
		events.add(new PointerEvent(startIndex + 858, TouchAction.DRAGGED, 538, 1629));
		events.add(new PointerEvent(startIndex + 858, TouchAction.DRAGGED, 585, 1633));
		events.add(new PointerEvent(startIndex + 888, TouchAction.DRAGGED, 621, 1640));
		events.add(new PointerEvent(startIndex + 904, TouchAction.DRAGGED, 667, 1645));
		events.add(new PointerEvent(startIndex + 921, TouchAction.DRAGGED, 707, 1648));
		events.add(new PointerEvent(startIndex + 938, TouchAction.DRAGGED, 743, 1648));
		events.add(new PointerEvent(startIndex + 954, TouchAction.DRAGGED, 780, 1647));
		events.add(new PointerEvent(startIndex + 972, TouchAction.DRAGGED, 812, 1646));
		events.add(new PointerEvent(startIndex + 988, TouchAction.DRAGGED, 838, 1643));
		events.add(new PointerEvent(startIndex + 1005, TouchAction.DRAGGED, 867, 1634));
		events.add(new PointerEvent(startIndex + 1022, TouchAction.DRAGGED, 885, 1630));
		events.add(new PointerEvent(startIndex + 1039, TouchAction.DRAGGED, 901, 1621));
		events.add(new PointerEvent(startIndex + 1055, TouchAction.DRAGGED, 916, 1613));
		events.add(new PointerEvent(startIndex + 1073, TouchAction.DRAGGED, 931, 1603));
		events.add(new PointerEvent(startIndex + 1089, TouchAction.DRAGGED, 943, 1592));
		events.add(new PointerEvent(startIndex + 1105, TouchAction.DRAGGED, 953, 1574));
		events.add(new PointerEvent(startIndex + 1122, TouchAction.DRAGGED, 959, 1558));
		events.add(new PointerEvent(startIndex + 1139, TouchAction.DRAGGED, 964, 1542));
		events.add(new PointerEvent(startIndex + 1156, TouchAction.DRAGGED, 968, 1524));
		events.add(new PointerEvent(startIndex + 1173, TouchAction.DRAGGED, 970, 1497));
		events.add(new PointerEvent(startIndex + 1190, TouchAction.DRAGGED, 972, 1476));
		events.add(new PointerEvent(startIndex + 1206, TouchAction.DRAGGED, 974, 1458));
		events.add(new PointerEvent(startIndex + 1223, TouchAction.DRAGGED, 976, 1433));
		events.add(new PointerEvent(startIndex + 1240, TouchAction.DRAGGED, 977, 1413));
		events.add(new PointerEvent(startIndex + 1257, TouchAction.DRAGGED, 977, 1390));
		events.add(new PointerEvent(startIndex + 1274, TouchAction.DRAGGED, 976, 1365));
		events.add(new PointerEvent(startIndex + 1291, TouchAction.DRAGGED, 973, 1343));
		events.add(new PointerEvent(startIndex + 1309, TouchAction.DRAGGED, 972, 1316));
		events.add(new PointerEvent(startIndex + 1309, TouchAction.DRAGGED, 967, 1286));
		events.add(new PointerEvent(startIndex + 1341, TouchAction.DRAGGED, 963, 1262));
		events.add(new PointerEvent(startIndex + 1357, TouchAction.DRAGGED, 954, 1232));
		events.add(new PointerEvent(startIndex + 1374, TouchAction.DRAGGED, 940, 1209));
		events.add(new PointerEvent(startIndex + 1391, TouchAction.DRAGGED, 924, 1182));
		events.add(new PointerEvent(startIndex + 1408, TouchAction.DRAGGED, 911, 1161));
		events.add(new PointerEvent(startIndex + 1424, TouchAction.DRAGGED, 900, 1145));
		events.add(new PointerEvent(startIndex + 1441, TouchAction.DRAGGED, 881, 1131));
		events.add(new PointerEvent(startIndex + 1459, TouchAction.DRAGGED, 856, 1116));
		events.add(new PointerEvent(startIndex + 1475, TouchAction.DRAGGED, 838, 1105));
		events.add(new PointerEvent(startIndex + 1492, TouchAction.DRAGGED, 801, 1088));
		events.add(new PointerEvent(startIndex + 1510, TouchAction.DRAGGED, 772, 1077));
		events.add(new PointerEvent(startIndex + 1525, TouchAction.DRAGGED, 733, 1064));
		events.add(new PointerEvent(startIndex + 1542, TouchAction.DRAGGED, 700, 1052));
		events.add(new PointerEvent(startIndex + 1559, TouchAction.DRAGGED, 652, 1042));
		events.add(new PointerEvent(startIndex + 1575, TouchAction.DRAGGED, 622, 1033));
		events.add(new PointerEvent(startIndex + 1592, TouchAction.DRAGGED, 575, 1021));
		// The UP comes 67 after the last drag at 1592, a wider step than the roughly 17 between
		// the drags. No field records this gesture's end; endTime alone is derived from it.
		events.add(new PointerEvent(startIndex + 1659, TouchAction.UP, 482, 1046));
		
		// endTime = 8174 + 1659 + 2000 = 11833, which leaves 2000 after the final UP. The third
		// caption stops 500 before this, at 11333.
		endTime = startIndex + 1659 + 2000;
	}

	/**
	 * Resets the board, not the script. The events were built once in the constructor and are not
	 * touched here, so each start replays the same timestamps against the same fifteen placements.
	 */
	@Override
	void onStart() {
		target.clearShapes();
		target.colorMatcher.reset();
		// One factory and one source per color are each reused for several placements below. No
		// new object is created per position.
		SparkFactory center = new SparkFactory(SparkKind.ZAP);
		ColoredSparkSource blue = new ColoredSparkSource(SparkColor.BLUE);
		ColoredSparkSource green = new ColoredSparkSource(SparkColor.GREEN);
		ColoredSparkSource yellow = new ColoredSparkSource(SparkColor.YELLOW);
		
		// The two ZAP placements sit inside the first and second scripted loops. Moving either one
		// means re-plotting that gesture's points so the loop still encloses it.
		placeSprite(center, 350, 1400);
		placeSprite(center, 775, 1275);
		
		// The thirteen colored placements are two blue, three yellow and eight green. All of them
		// lie within the third loop's outline, so a new position outside x 72–977 and y 1021–1648
		// would fall outside it.
		placeSprite(blue, 680, 1100);
		placeSprite(blue, 350, 1550);
		placeSprite(yellow, 540, 1500);
		placeSprite(yellow, 860, 1480);
		placeSprite(yellow, 400, 1200);
		placeSprite(green, 150, 1420);
		placeSprite(green, 225, 1530);
		placeSprite(green, 250, 1180);
		placeSprite(green, 550, 1150);
		placeSprite(green, 600, 1350);
		placeSprite(green, 700, 1575);
		placeSprite(green, 770, 1120);
		placeSprite(green, 910, 1380);
	}

	@Override
	public void draw(SpriteBatch batch, BitmapFont font) {
		String hint = "";
		// Window (500, 2301): opens before the first DOWN at 1000 and closes 500 after its UP at
		// 1801.
		if (elapsed > 500 && elapsed < firstPhaseEnd + 500) {
			hint = "Loop the zapper bonus to\nclear all sparks of that color.";
		}
		else if (elapsed > firstPhaseEnd + 900 + 1000 && elapsed < secondPhaseEnd + 500) {
			hint = "Wait for it to change to\nthe color you want to clear.";
		}
		else if (elapsed > secondPhaseEnd + 500 + 1000 && elapsed < endTime - 500) {
			hint = "This will let you loop more of the\nremaining sparks to earn more points.";			
		}
		if (!hint.isEmpty()) {
			batch.begin();
			font.setColor(Color.WHITE);
			// With a target width of 0 and Align.center, each line is centered on x = 540.
			font.draw(batch, hint, 540f, 900f, 0f, Align.center, false);
			batch.end();			
		}
	}

}
