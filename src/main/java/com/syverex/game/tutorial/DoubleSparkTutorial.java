/*
 * Replays two recorded finger loops into GameState as a self-playing tutorial with captions. The
 * constructor appends timed PointerEvents to the inherited events list and derives the phase
 * boundaries from their timestamps. On the first update of each run, ScriptedInput.update calls
 * onStart to lay out three green and three blue sparks, then dispatches each event once its time
 * is reached. draw checks the inherited elapsed value against those same boundaries to pick one of
 * three caption lines, so moving a loop's timestamps also moves when its caption shows.
 */
package com.syverex.game.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;

public class DoubleSparkTutorial extends ScriptedInput {
    /**
     * Phase boundaries on the same clock as ScriptedInput.elapsed, set only by the constructor:
     * firstLoopEnd = 1500 + 1093 = 2593, secondLoopStart = 2593 + 2500 = 5093, secondLoopEnd =
     * 5093 + 1192 = 6285.
     */
    long firstLoopEnd;
    long secondLoopStart;
    long secondLoopEnd;
    /**
     * Time of the first loop's DOWN event, 1500.
     */
    long introStart;
    /**
     * Sources built once in the constructor, each with a single fixed color; onStart places
     * greenSprite as the lower green spark, beside two taken from SparkSource.greenSpark.
     */
    SparkSource blueSprite;
    SparkSource greenSprite;

    public DoubleSparkTutorial(GameState target) {
        super(target);

        // Built once here, so each replay's onStart calls create() on these same source objects.
        this.blueSprite = new SingleColorSource(SparkColor.BLUE);
        this.greenSprite = new SingleColorSource(SparkColor.GREEN);

        // Local aliases keep the long event list short; they are the same enum constants.
        TouchAction DOWN = TouchAction.DOWN;
        TouchAction DRAGGED = TouchAction.DRAGGED;
        TouchAction UP = TouchAction.UP;
        // t is the base offset for the first loop, and each event below is t plus a delay, so
        // shifting this value shifts the whole gesture and every caption boundary derived from it.
        long t = introStart = 1500;

        // First loop: the finger goes down at (474, 1410) and traces a closed curve spanning
        // roughly x 81 to 526 and y 1053 to 1559, which surrounds the three green positions placed
        // by onStart and none of the blue ones.
        events.add(new PointerEvent(t + 0L, DOWN, 474, 1410));
        events.add(new PointerEvent(t + 67L, DRAGGED, 475, 1407));
        events.add(new PointerEvent(t + 86L, DRAGGED, 478, 1398));
        // Two events may share a timestamp, and update sends them in list order on the same frame.
        // The list must stay non-decreasing in time, because update stops at the first event whose
        // time is still in the future.
        events.add(new PointerEvent(t + 86L, DRAGGED, 483, 1383));
        events.add(new PointerEvent(t + 117L, DRAGGED, 487, 1362));
        events.add(new PointerEvent(t + 134L, DRAGGED, 489, 1342));
        events.add(new PointerEvent(t + 150L, DRAGGED, 490, 1324));
        events.add(new PointerEvent(t + 167L, DRAGGED, 487, 1304));
        events.add(new PointerEvent(t + 184L, DRAGGED, 483, 1281));
        events.add(new PointerEvent(t + 201L, DRAGGED, 477, 1255));
        events.add(new PointerEvent(t + 218L, DRAGGED, 471, 1225));
        events.add(new PointerEvent(t + 235L, DRAGGED, 465, 1197));
        events.add(new PointerEvent(t + 251L, DRAGGED, 456, 1168));
        events.add(new PointerEvent(t + 268L, DRAGGED, 444, 1141));
        events.add(new PointerEvent(t + 285L, DRAGGED, 431, 1120));
        events.add(new PointerEvent(t + 301L, DRAGGED, 417, 1101));
        events.add(new PointerEvent(t + 318L, DRAGGED, 401, 1085));
        events.add(new PointerEvent(t + 335L, DRAGGED, 376, 1071));
        events.add(new PointerEvent(t + 352L, DRAGGED, 352, 1062));
        events.add(new PointerEvent(t + 369L, DRAGGED, 326, 1056));
        events.add(new PointerEvent(t + 386L, DRAGGED, 296, 1053));
        events.add(new PointerEvent(t + 402L, DRAGGED, 272, 1054));
        events.add(new PointerEvent(t + 419L, DRAGGED, 244, 1060));
        events.add(new PointerEvent(t + 436L, DRAGGED, 219, 1070));
        events.add(new PointerEvent(t + 452L, DRAGGED, 198, 1085));
        events.add(new PointerEvent(t + 469L, DRAGGED, 176, 1107));
        events.add(new PointerEvent(t + 489L, DRAGGED, 152, 1133));
        events.add(new PointerEvent(t + 489L, DRAGGED, 134, 1158));
        events.add(new PointerEvent(t + 519L, DRAGGED, 120, 1181));
        events.add(new PointerEvent(t + 536L, DRAGGED, 108, 1207));
        events.add(new PointerEvent(t + 553L, DRAGGED, 98, 1229));
        events.add(new PointerEvent(t + 572L, DRAGGED, 91, 1255));
        events.add(new PointerEvent(t + 572L, DRAGGED, 86, 1285));
        events.add(new PointerEvent(t + 603L, DRAGGED, 83, 1316));
        events.add(new PointerEvent(t + 621L, DRAGGED, 81, 1350));
        events.add(new PointerEvent(t + 637L, DRAGGED, 82, 1374));
        events.add(new PointerEvent(t + 655L, DRAGGED, 87, 1400));
        events.add(new PointerEvent(t + 655L, DRAGGED, 93, 1423));
        events.add(new PointerEvent(t + 687L, DRAGGED, 100, 1442));
        events.add(new PointerEvent(t + 704L, DRAGGED, 110, 1462));
        events.add(new PointerEvent(t + 721L, DRAGGED, 121, 1478));
        events.add(new PointerEvent(t + 738L, DRAGGED, 137, 1497));
        events.add(new PointerEvent(t + 755L, DRAGGED, 155, 1512));
        events.add(new PointerEvent(t + 771L, DRAGGED, 173, 1526));
        events.add(new PointerEvent(t + 788L, DRAGGED, 191, 1537));
        events.add(new PointerEvent(t + 805L, DRAGGED, 213, 1548));
        events.add(new PointerEvent(t + 822L, DRAGGED, 235, 1554));
        events.add(new PointerEvent(t + 839L, DRAGGED, 255, 1559));
        events.add(new PointerEvent(t + 855L, DRAGGED, 279, 1559));
        events.add(new PointerEvent(t + 872L, DRAGGED, 301, 1559));
        events.add(new PointerEvent(t + 889L, DRAGGED, 322, 1555));
        events.add(new PointerEvent(t + 906L, DRAGGED, 345, 1549));
        events.add(new PointerEvent(t + 922L, DRAGGED, 367, 1541));
        events.add(new PointerEvent(t + 940L, DRAGGED, 386, 1533));
        events.add(new PointerEvent(t + 957L, DRAGGED, 403, 1524));
        events.add(new PointerEvent(t + 973L, DRAGGED, 421, 1512));
        events.add(new PointerEvent(t + 990L, DRAGGED, 440, 1496));
        events.add(new PointerEvent(t + 1007L, DRAGGED, 456, 1475));
        events.add(new PointerEvent(t + 1023L, DRAGGED, 471, 1449));
        events.add(new PointerEvent(t + 1040L, DRAGGED, 484, 1413));
        events.add(new PointerEvent(t + 1057L, DRAGGED, 495, 1377));
        // Lifting the finger ends the first loop, and this time is reused as firstLoopEnd.
        events.add(new PointerEvent(t + 1093L, UP, 526, 1266));

        this.firstLoopEnd = t + 1093L;
        // The 2500 gap is the pause between loops, during which draw shows the middle caption.
        this.secondLoopStart = this.firstLoopEnd + 2500L;
        t = this.secondLoopStart;

        // Second loop: it starts at 5093 and traces a curve spanning roughly x 546 to 989 and y
        // 1088 to 1522, around the three blue positions and clear of the green ones.
        events.add(new PointerEvent(t + 0L, DOWN, 963, 1149));
        events.add(new PointerEvent(t + 34L, DRAGGED, 961, 1149));
        events.add(new PointerEvent(t + 50L, DRAGGED, 957, 1149));
        events.add(new PointerEvent(t + 68L, DRAGGED, 951, 1147));
        events.add(new PointerEvent(t + 84L, DRAGGED, 944, 1144));
        events.add(new PointerEvent(t + 101L, DRAGGED, 935, 1140));
        events.add(new PointerEvent(t + 118L, DRAGGED, 924, 1136));
        events.add(new PointerEvent(t + 135L, DRAGGED, 910, 1130));
        events.add(new PointerEvent(t + 153L, DRAGGED, 890, 1122));
        events.add(new PointerEvent(t + 153L, DRAGGED, 870, 1115));
        events.add(new PointerEvent(t + 185L, DRAGGED, 851, 1109));
        events.add(new PointerEvent(t + 201L, DRAGGED, 826, 1102));
        events.add(new PointerEvent(t + 218L, DRAGGED, 802, 1097));
        events.add(new PointerEvent(t + 235L, DRAGGED, 779, 1094));
        events.add(new PointerEvent(t + 252L, DRAGGED, 751, 1096));
        events.add(new PointerEvent(t + 268L, DRAGGED, 723, 1099));
        events.add(new PointerEvent(t + 286L, DRAGGED, 699, 1107));
        events.add(new PointerEvent(t + 302L, DRAGGED, 670, 1119));
        events.add(new PointerEvent(t + 319L, DRAGGED, 647, 1133));
        events.add(new PointerEvent(t + 336L, DRAGGED, 628, 1151));
        events.add(new PointerEvent(t + 352L, DRAGGED, 607, 1174));
        events.add(new PointerEvent(t + 369L, DRAGGED, 585, 1204));
        events.add(new PointerEvent(t + 389L, DRAGGED, 569, 1238));
        events.add(new PointerEvent(t + 389L, DRAGGED, 557, 1276));
        events.add(new PointerEvent(t + 420L, DRAGGED, 550, 1305));
        events.add(new PointerEvent(t + 436L, DRAGGED, 546, 1332));
        events.add(new PointerEvent(t + 453L, DRAGGED, 546, 1356));
        events.add(new PointerEvent(t + 470L, DRAGGED, 548, 1378));
        events.add(new PointerEvent(t + 487L, DRAGGED, 554, 1398));
        events.add(new PointerEvent(t + 503L, DRAGGED, 566, 1420));
        events.add(new PointerEvent(t + 521L, DRAGGED, 581, 1439));
        events.add(new PointerEvent(t + 537L, DRAGGED, 597, 1457));
        events.add(new PointerEvent(t + 554L, DRAGGED, 612, 1473));
        events.add(new PointerEvent(t + 571L, DRAGGED, 630, 1486));
        events.add(new PointerEvent(t + 588L, DRAGGED, 654, 1498));
        events.add(new PointerEvent(t + 604L, DRAGGED, 672, 1505));
        events.add(new PointerEvent(t + 623L, DRAGGED, 690, 1511));
        events.add(new PointerEvent(t + 638L, DRAGGED, 714, 1518));
        events.add(new PointerEvent(t + 655L, DRAGGED, 735, 1520));
        events.add(new PointerEvent(t + 672L, DRAGGED, 753, 1522));
        events.add(new PointerEvent(t + 688L, DRAGGED, 773, 1522));
        events.add(new PointerEvent(t + 705L, DRAGGED, 794, 1520));
        events.add(new PointerEvent(t + 722L, DRAGGED, 811, 1518));
        events.add(new PointerEvent(t + 739L, DRAGGED, 826, 1515));
        events.add(new PointerEvent(t + 756L, DRAGGED, 843, 1510));
        events.add(new PointerEvent(t + 772L, DRAGGED, 864, 1504));
        events.add(new PointerEvent(t + 789L, DRAGGED, 879, 1499));
        events.add(new PointerEvent(t + 806L, DRAGGED, 893, 1491));
        events.add(new PointerEvent(t + 823L, DRAGGED, 907, 1482));
        events.add(new PointerEvent(t + 839L, DRAGGED, 923, 1471));
        events.add(new PointerEvent(t + 856L, DRAGGED, 937, 1461));
        events.add(new PointerEvent(t + 873L, DRAGGED, 950, 1451));
        events.add(new PointerEvent(t + 890L, DRAGGED, 960, 1439));
        events.add(new PointerEvent(t + 907L, DRAGGED, 970, 1422));
        events.add(new PointerEvent(t + 923L, DRAGGED, 977, 1404));
        events.add(new PointerEvent(t + 940L, DRAGGED, 982, 1387));
        events.add(new PointerEvent(t + 957L, DRAGGED, 986, 1362));
        events.add(new PointerEvent(t + 974L, DRAGGED, 988, 1341));
        events.add(new PointerEvent(t + 990L, DRAGGED, 988, 1321));
        events.add(new PointerEvent(t + 1007L, DRAGGED, 989, 1295));
        events.add(new PointerEvent(t + 1024L, DRAGGED, 986, 1272));
        events.add(new PointerEvent(t + 1041L, DRAGGED, 984, 1242));
        events.add(new PointerEvent(t + 1058L, DRAGGED, 980, 1213));
        events.add(new PointerEvent(t + 1074L, DRAGGED, 975, 1188));
        events.add(new PointerEvent(t + 1091L, DRAGGED, 968, 1166));
        events.add(new PointerEvent(t + 1108L, DRAGGED, 957, 1147));
        events.add(new PointerEvent(t + 1125L, DRAGGED, 938, 1130));
        events.add(new PointerEvent(t + 1192L, UP, 836, 1088));

        this.secondLoopEnd = t + 1192L;
        // endTime = 6285 + 2000 = 8285. Once every event has fired and elapsed exceeds this,
        // ScriptedInput.update resets the clock, and the script replays from onStart.
        this.endTime = this.secondLoopEnd + 2000L;
    }

    @Override
    void onStart() {
        // update calls this at the start of every run, so clearing first removes the sprites of
        // the previous replay before the six are placed again. The two green sparks at y 1250 and
        // the one at 1420 form a triangle on the left, and the blue triangle repeats it 480 units
        // to the right.
        target.clearShapes();
        placeSprite(SparkSource.greenSpark, 200, 1250);
        placeSprite(SparkSource.greenSpark, 400, 1250);
        // This one comes from the SingleColorSource built in the constructor instead of
        // SparkSource.greenSpark.
        placeSprite(this.greenSprite, 300, 1420);

        placeSprite(SparkSource.blueSpark, 680, 1250);
        placeSprite(SparkSource.blueSpark, 880, 1250);
        placeSprite(SparkSource.blueSpark, 780, 1420);
    }

    @Override
    public void draw(SpriteBatch batch, BitmapFont font) {
        // An empty string means no caption. The checks below leave it empty up to elapsed 500 and
        // from endTime - 500 = 7785 onward, giving a blank lead-in and tail.
        String message = "";

        // Caption windows with the constructor's values: 500 to 2593 during the first loop, 2593
        // to 5093 in the pause, and 5093 to 7785 through the second loop. The bounds meet, so
        // there is no blank frame between the three lines.
        if (elapsed > 500L && elapsed < firstLoopEnd) {
            message = "If you capture a double spark,";
        } else if (elapsed >= firstLoopEnd && elapsed < secondLoopStart) {
            // The explicit newline splits this caption into two lines even though the draw call
            // below turns wrapping off.
            message = "your entire loop will be\nworth twice as much";
        } else if (elapsed >= secondLoopStart && elapsed < endTime - 500L) {
            message = "as it would otherwise!";
        }

        // When no caption applies, the batch is not begun at all. When one does, begin is called
        // here, so the caller must not already have this batch begun, since SpriteBatch.begin
        // throws if it is.
        if (!message.isEmpty()) {
            batch.begin();
            font.setColor(Color.WHITE);
            // A target width of 0 with Align.center centers each line on x = 540 at y = 900.
            font.draw(batch, message, 540, 900, 0, Align.center, false);
            batch.end();
        }
    }
}
