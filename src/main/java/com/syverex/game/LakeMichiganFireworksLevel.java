/*
 * Sets up a 120-second level whose spawns all come from an interval trigger set to a 6000
 * interval. Each firing launches one firework of 5 to 14 shells at a random peak near the upper
 * middle of the screen. Every firework shares one velocity vector, one edge setting and one spark
 * mix. The mix is 96% plain sparks and 4% single-color sparks; inside each part, blue, green and
 * yellow have weight 0.30 and purple 0.10. Each burst time adds an offset drawn during the
 * previous firing.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.TriggerListener;

class LakeMichiganFireworksLevel extends LevelController {

  public LakeMichiganFireworksLevel(GameState gameState) {
    super(gameState);
    title = "The Windy City celebrates the summer with fireworks launched from Lake Michigan.";
    setThresholds(9000, 14000, 30000);
    setTimeLimitSeconds(120);

    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);
    bonusTypes.add(Item.EXTRATIME);
    bonusTypes.add(Item.ZAPPER);

    WeightedSource plainSparks = new WeightedSource()
        .add(0.30f, SparkSource.blueSpark)
        .add(0.30f, SparkSource.greenSpark)
        .add(0.30f, SparkSource.yellowSpark)
        .add(0.10f, SparkSource.purpleSpark);

    WeightedSource colorSparks = new WeightedSource()
        .add(0.30f, new SingleColorSource(SparkColor.BLUE))
        .add(0.30f, new SingleColorSource(SparkColor.GREEN))
        .add(0.30f, new SingleColorSource(SparkColor.YELLOW))
        .add(0.10f, new SingleColorSource(SparkColor.PURPLE));

    WeightedSource sparkMix = new WeightedSource()
        .add(0.96f, plainSparks)
        .add(0.04f, colorSparks);

    final Rectangle area = new Rectangle(game.screenBounds);
    final Vector2 velocity = new Vector2(112, -150);
    // With right and bottom disabled, only left and top stay on.
    final EdgeSpawner direction = new EdgeSpawner().enableAll()
        .disableRight()
        .disableBottom();
    IntervalTrigger.create(this).setNextAllowed(0).setInterval(6000)
        .setListener(new TriggerListener() {
          // The offset is 0 for the first firing. At the end of each firing it is redrawn from 0
          // to 3999 and used by the next one.
          private long nextDelay = 0;
          @Override
          public void onTrigger(long millis) {
            // nextInt(10) + 5 gives 5 to 14.
            int count = random.nextInt(10) + 5;
            // expX covers a quarter to a half of the width (270 to 540 for 1080), and expY covers
            // a half to three quarters of the height.
            float expX = area.width*random.nextFloat()/4 + area.width/4;
            float expY = area.height*random.nextFloat()/4 + area.height/2;
            Firework.spawn(LakeMichiganFireworksLevel.this)
                .setBurstTime(4000 + nextDelay)
                .setPeak(expX, expY)
                .setSpread(velocity)
                .setStyle(direction)
                .setShellCount(count)
                .setFallbackTarget(sparkMix);
            nextDelay = random.nextInt(4000);
          }
        });
  }

}
