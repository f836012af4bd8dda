/*
 * Sets up a 120-second level with drawing turned off. All spawning comes from one interval
 * trigger, created with a next-allowed time of 1000 and an interval of 2500. Each time it fires,
 * the trigger picks one of four edge points with a matching vector, angle, excluded edge and
 * interval. It then builds one, two or three fountain emitters there. Each emitter takes a color
 * mix picked at random from four; every mix is mostly its plain spark, with small shares of
 * two-tone, single-color and special sparks.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.TriggerListener;

class BerlinLevel extends LevelController {

  public BerlinLevel(GameState gameState) {
    super(gameState);
    title = "Welcome to Germany's capital city! After World War II, Berlin was divided into four regions. Here, you'll need to capture sparks from four different locations!";
    setThresholds(100_000, 150_000, 200_000);
    setTimeLimitSeconds(120);
    registerBonuses();
    game.canDraw = false;

    // Each of the five specials has weight 1, so they are weighted equally.
    WeightedSource specialMix = new WeightedSource()
        .add(1f, SparkSource.loopExtendSource)
        .add(1f, SparkSource.freezeSource)
        .add(1f, SparkSource.addTimeSource)
        .add(1f, SparkSource.separateSource)
        .add(1f, SparkSource.zapSource);

    // The weights add to 1 (0.70 + 0.27 + 0.02 + 0.01), and the same split is used for the green,
    // yellow and purple mixes below.
    WeightedSource blueMix = new WeightedSource()
        .add(0.70f, SparkSource.blueSpark)
        .add(0.27f, new SparkBuilder().setPrimary(SparkColor.BLUE))
        .add(0.02f, new SingleColorSource(SparkColor.BLUE))
        .add(0.01f, specialMix);

    WeightedSource greenMix = new WeightedSource()
        .add(0.70f, SparkSource.greenSpark)
        .add(0.27f, new SparkBuilder().setPrimary(SparkColor.GREEN))
        .add(0.02f, new SingleColorSource(SparkColor.GREEN))
        .add(0.01f, specialMix);

    WeightedSource yellowMix = new WeightedSource()
        .add(0.70f, SparkSource.yellowSpark)
        .add(0.27f, new SparkBuilder().setPrimary(SparkColor.YELLOW))
        .add(0.02f, new SingleColorSource(SparkColor.YELLOW))
        .add(0.01f, specialMix);

    WeightedSource purpleMix = new WeightedSource()
        .add(0.70f, SparkSource.purpleSpark)
        .add(0.27f, new SparkBuilder().setPrimary(SparkColor.PURPLE))
        .add(0.02f, new SingleColorSource(SparkColor.PURPLE))
        .add(0.01f, specialMix);

    final SparkChooser colorChooser = new SparkChooser()
        .add(blueMix)
        .add(greenMix)
        .add(yellowMix)
        .add(purpleMix);

    // Both vectors are made once and reset with set() on each firing.
    final Vector2 gravity = new Vector2(), origin = new Vector2();
    IntervalTrigger.create(this).setNextAllowed(1000).setInterval(2500).setListener(new TriggerListener() {

      @Override
      public void onTrigger(long millis) {
        // randomEdge is 0 to 3 and randomForm is 1 to 3.
        int randomEdge = random.nextInt(4), randomForm = random.nextInt(3)+1;
        EdgeSpawner exclusion;
        float startAngle;
        long innerDelay;

        // Case 1 is (1080, 864) at angle 180, case 2 is (540, 0) at 90, case 3 is (0, 864) at 0,
        // and 0 falls to default at (540, 1728) at 270. The top and bottom cases use an interval
        // of 1500 and the side cases 1000.
        switch(randomEdge) {
          case 1:
            origin.set(1080, 864);
            gravity.set(300, 0);
            exclusion = EdgeSpawner.NOT_RIGHT;
            startAngle = 180;
            innerDelay = 1000;
            break;
          case 2:
            origin.set(540, 0);
            gravity.set(0, -300);
            exclusion = EdgeSpawner.NOT_BOTTOM;
            startAngle = 90;
            innerDelay = 1500;
            break;
          case 3:
            origin.set(0, 864);
            gravity.set(-300, 0);
            exclusion = EdgeSpawner.NOT_LEFT;
            startAngle = 0;
            innerDelay = 1000;
            break;
          default:
            origin.set(540, 1728);
            gravity.set(0, 300);
            exclusion = EdgeSpawner.NOT_TOP;
            startAngle = 270;
            innerDelay = 1500;
            break;
        }

        // Form 1 gives one centre emitter, form 2 the side pair only, and form 3 both. The counts
        // passed add to 10 each time: 10, 5 + 5, and 4 + 3 + 3.
        if (randomForm == 1 || randomForm == 3) {
          int shrapnelCount = randomForm == 1 ? 10 : 4;
          FountainEmitter mainEmitter = FountainEmitter.create(BerlinLevel.this, shrapnelCount, 50, 5)
              .setOrigin(origin.x, origin.y)
              .setAngle(startAngle)
              .setBehaviorMode(exclusion)
              .setSpread(15)
              .setSpeed(10)
              .setInterval(innerDelay)
              .setInitialVelocity(gravity)
              .setMoving(false);
          // Each emitter calls pickRandom() on its own, so the emitters of one firing are chosen
          // separately.
          mainEmitter.setSource(colorChooser.pickRandom());
        }

        if (randomForm == 2 || randomForm == 3) {
          int shrapnelCount = randomForm == 2 ? 5 : 3;
          // The side pair sits 20 degrees to either side of startAngle; for the edge at angle 180
          // that is 200 and 160.
          FountainEmitter leftEmitter = FountainEmitter.create(BerlinLevel.this, shrapnelCount, 50, 5)
              .setOrigin(origin.x, origin.y)
              .setAngle(20 + startAngle)
              .setBehaviorMode(exclusion)
              .setSpread(15)
              .setSpeed(10)
              .setInterval(innerDelay)
              .setInitialVelocity(gravity)
              .setMoving(false);
          leftEmitter.setSource(colorChooser.pickRandom());

          FountainEmitter rightEmitter = FountainEmitter.create(BerlinLevel.this, shrapnelCount, 50, 5)
              .setOrigin(origin.x, origin.y)
              .setAngle(startAngle - 20)
              .setBehaviorMode(exclusion)
              .setSpread(15)
              .setSpeed(10)
              .setInterval(innerDelay)
              .setInitialVelocity(gravity)
              .setMoving(false);
          rightEmitter.setSource(colorChooser.pickRandom());
        }
      }

    });
  }
}
