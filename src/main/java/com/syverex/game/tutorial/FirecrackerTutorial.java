/*
 * Replays one recorded finger loop around a firecracker as a self-playing tutorial with two
 * captions. The constructor fills the inherited events list and records when the loop starts and
 * ends. On the first update of each replay, ScriptedInput.update calls onStart, which lays out one
 * firecracker among eight other sparks. draw compares the inherited elapsed value with the
 * recorded times to choose a caption. endTime is set from the loop's end, so the replay runs well
 * past the gesture before restarting.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.SparkSource;

public class FirecrackerTutorial extends ScriptedInput {
    /**
     * Start and end of the single loop on the ScriptedInput.elapsed clock: firstStart = 1500,
     * firstEnd = 1500 + 1224 = 2724.
     */
    long firstStart;
    long firstEnd;

    public FirecrackerTutorial(GameState target) {
        super(target);

        TouchAction DOWN = TouchAction.DOWN;
        TouchAction DRAGGED = TouchAction.DRAGGED;
        TouchAction UP = TouchAction.UP;
        // Every event below is firstStart plus a delay, so changing this one value moves the
        // gesture and both caption windows together.
        long t = this.firstStart = 1500;
        // The finger goes down at (577, 1193) and traces a loop spanning roughly x 456 to 641 and
        // y 1193 to 1404. That loop encloses the firecracker at (550, 1300) and none of the eight
        // other sprites placed by onStart.
        events.add(new PointerEvent(t + 0L, DOWN, 577, 1193));
        events.add(new PointerEvent(t + 32L, DRAGGED, 575, 1193));
        events.add(new PointerEvent(t + 48L, DRAGGED, 571, 1193));
        events.add(new PointerEvent(t + 65L, DRAGGED, 565, 1193));
        events.add(new PointerEvent(t + 83L, DRAGGED, 557, 1193));
        events.add(new PointerEvent(t + 99L, DRAGGED, 548, 1194));
        events.add(new PointerEvent(t + 116L, DRAGGED, 538, 1197));
        events.add(new PointerEvent(t + 133L, DRAGGED, 526, 1201));
        events.add(new PointerEvent(t + 149L, DRAGGED, 516, 1205));
        events.add(new PointerEvent(t + 166L, DRAGGED, 507, 1210));
        events.add(new PointerEvent(t + 184L, DRAGGED, 498, 1216));
        events.add(new PointerEvent(t + 200L, DRAGGED, 491, 1222));
        events.add(new PointerEvent(t + 217L, DRAGGED, 484, 1229));
        events.add(new PointerEvent(t + 234L, DRAGGED, 477, 1240));
        events.add(new PointerEvent(t + 251L, DRAGGED, 470, 1252));
        events.add(new PointerEvent(t + 267L, DRAGGED, 465, 1265));
        events.add(new PointerEvent(t + 285L, DRAGGED, 461, 1276));
        // Repeated timestamps are allowed, and update sends both events on the same frame in list
        // order.
        events.add(new PointerEvent(t + 285L, DRAGGED, 458, 1288));
        events.add(new PointerEvent(t + 317L, DRAGGED, 456, 1300));
        events.add(new PointerEvent(t + 335L, DRAGGED, 456, 1310));
        events.add(new PointerEvent(t + 353L, DRAGGED, 456, 1320));
        events.add(new PointerEvent(t + 353L, DRAGGED, 456, 1328));
        events.add(new PointerEvent(t + 385L, DRAGGED, 458, 1336));
        events.add(new PointerEvent(t + 401L, DRAGGED, 461, 1345));
        events.add(new PointerEvent(t + 418L, DRAGGED, 465, 1354));
        events.add(new PointerEvent(t + 435L, DRAGGED, 469, 1361));
        events.add(new PointerEvent(t + 452L, DRAGGED, 475, 1369));
        events.add(new PointerEvent(t + 468L, DRAGGED, 484, 1377));
        events.add(new PointerEvent(t + 486L, DRAGGED, 494, 1385));
        events.add(new PointerEvent(t + 502L, DRAGGED, 506, 1392));
        events.add(new PointerEvent(t + 519L, DRAGGED, 516, 1397));
        events.add(new PointerEvent(t + 536L, DRAGGED, 526, 1401));
        events.add(new PointerEvent(t + 553L, DRAGGED, 535, 1404));
        events.add(new PointerEvent(t + 570L, DRAGGED, 543, 1404));
        events.add(new PointerEvent(t + 587L, DRAGGED, 551, 1404));
        events.add(new PointerEvent(t + 603L, DRAGGED, 559, 1403));
        events.add(new PointerEvent(t + 620L, DRAGGED, 567, 1401));
        events.add(new PointerEvent(t + 637L, DRAGGED, 574, 1399));
        events.add(new PointerEvent(t + 653L, DRAGGED, 581, 1397));
        events.add(new PointerEvent(t + 670L, DRAGGED, 587, 1395));
        events.add(new PointerEvent(t + 688L, DRAGGED, 593, 1391));
        events.add(new PointerEvent(t + 703L, DRAGGED, 599, 1387));
        events.add(new PointerEvent(t + 721L, DRAGGED, 604, 1385));
        events.add(new PointerEvent(t + 737L, DRAGGED, 608, 1382));
        events.add(new PointerEvent(t + 754L, DRAGGED, 612, 1378));
        events.add(new PointerEvent(t + 771L, DRAGGED, 616, 1373));
        events.add(new PointerEvent(t + 787L, DRAGGED, 621, 1367));
        events.add(new PointerEvent(t + 804L, DRAGGED, 625, 1361));
        events.add(new PointerEvent(t + 821L, DRAGGED, 629, 1355));
        events.add(new PointerEvent(t + 838L, DRAGGED, 634, 1348));
        events.add(new PointerEvent(t + 855L, DRAGGED, 638, 1342));
        events.add(new PointerEvent(t + 872L, DRAGGED, 640, 1337));
        events.add(new PointerEvent(t + 889L, DRAGGED, 641, 1332));
        events.add(new PointerEvent(t + 905L, DRAGGED, 641, 1326));
        events.add(new PointerEvent(t + 922L, DRAGGED, 641, 1320));
        events.add(new PointerEvent(t + 939L, DRAGGED, 641, 1312));
        events.add(new PointerEvent(t + 956L, DRAGGED, 641, 1303));
        events.add(new PointerEvent(t + 973L, DRAGGED, 639, 1290));
        events.add(new PointerEvent(t + 990L, DRAGGED, 637, 1276));
        events.add(new PointerEvent(t + 1007L, DRAGGED, 636, 1264));
        events.add(new PointerEvent(t + 1023L, DRAGGED, 634, 1253));
        events.add(new PointerEvent(t + 1040L, DRAGGED, 630, 1243));
        events.add(new PointerEvent(t + 1057L, DRAGGED, 625, 1235));
        events.add(new PointerEvent(t + 1076L, DRAGGED, 619, 1227));
        events.add(new PointerEvent(t + 1076L, DRAGGED, 613, 1220));
        events.add(new PointerEvent(t + 1107L, DRAGGED, 606, 1214));
        events.add(new PointerEvent(t + 1124L, DRAGGED, 597, 1208));
        events.add(new PointerEvent(t + 1141L, DRAGGED, 587, 1203));
        events.add(new PointerEvent(t + 1157L, DRAGGED, 575, 1200));
        events.add(new PointerEvent(t + 1174L, DRAGGED, 563, 1198));
        events.add(new PointerEvent(t + 1191L, DRAGGED, 551, 1198));
        events.add(new PointerEvent(t + 1209L, DRAGGED, 538, 1196));
        events.add(new PointerEvent(t + 1224L, UP, 524, 1197));

        this.firstEnd = t + 1224L;
        // The 6000 tail keeps the second caption on screen after the loop. endTime = 2724 + 6000 =
        // 8724, after which update restarts the script.
        this.endTime = this.firstEnd + 6000L;
    }

    @Override
    void onStart() {
        // update calls this again on every replay, so clearing first removes the previous run's
        // sprites before the nine are placed.
        target.clearShapes();
        // The firecracker sits in the middle, and every other spark lies outside the loop the
        // script traces.
        placeSprite(SparkSource.firecrackerSource, 550, 1300);
        placeSprite(SparkSource.blueSpark, 150, 1250);
        placeSprite(SparkSource.yellowSpark, 200, 1100);
        placeSprite(SparkSource.greenSpark, 300, 1400);
        placeSprite(SparkSource.blueSpark, 400, 1125);
        placeSprite(SparkSource.greenSpark, 600, 1470);
        placeSprite(SparkSource.purpleSpark, 750, 1325);
        placeSprite(SparkSource.blueSpark, 850, 1150);
        placeSprite(SparkSource.yellowSpark, 900, 1400);
    }

    @Override
    public void draw(SpriteBatch batch, BitmapFont font) {
        String message = "";

        // The first caption shows from 500 to 3224, starting 1000 before the finger moves
        // (firstStart - 1000) and ending at firstEnd + 500. The bounds are strict, so exactly 500
        // and 3224 show nothing.
        if (elapsed > firstStart - 1000L && elapsed < firstEnd + 500L) {
            message = "If you see a firecracker, grab it!";
        } else if (elapsed > firstEnd + 2500L && elapsed < endTime - 500L) {
            message = "Any you collect will be added to your\ntotal when you finish the level.";
        }

        // The batch is begun only when a caption applies, so the caller must not already have it
        // begun.
        if (!message.isEmpty()) {
            batch.begin();
            font.setColor(Color.WHITE);
            // Width 0 with Align.center centers each line on x = 540, and the newline splits the
            // caption even though wrap is off.
            font.draw(batch, message, 540, 900, 0, Align.center, false);
            batch.end();
        }
    }
}
