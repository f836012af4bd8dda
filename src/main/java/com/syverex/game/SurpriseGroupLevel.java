/*
 * Sets up a 120-second level where an interval trigger (next allowed 1000, interval 6000) drops a
 * trail from the top edge each time it fires. Each trail takes its sparks from the four-way random
 * pick. Its target is a chained source over the group mix: weight 0.75 for the all-orb mix and
 * 0.25 for five specials of equal weight.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ChainedSparkSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.TriggerListener;
import com.syverex.game.spawn.IntervalTrigger;

class SurpriseGroupLevel extends LevelController {

  public SurpriseGroupLevel(GameState gameState) {
    super(gameState);
    title = "Surprise sparks can be looped individually or as a group to reveal their true colors. Make sure that you don't match them with other sparks; it'll get ugly quickly.";
    setThresholds(5000,  12000, 15000);
    setTimeLimitSeconds(120);
    registerBonuses();

    final Vector2 gravity = new Vector2(0, -150);
    final WeightedSource surpriseMix = new WeightedSource()
        .add(1f, SparkSource.loopExtendSource)
        .add(1f, SparkSource.freezeSource)
        .add(1f, SparkSource.addTimeSource)
        .add(1f, SparkSource.separateSource)
        .add(1f, SparkSource.zapSource);

    final WeightedSource groupMix = new WeightedSource()
          .add(0.75f, SparkSource.orbAllMix)
          .add(0.25f, surpriseMix);

    IntervalTrigger.create(this).setNextAllowed(1000).setInterval(6000)
        .setListener(new TriggerListener() {

          @Override
          public void onTrigger(long millis) {
            // On a coin flip the trail keeps 6 sparks; otherwise it gets 12 to 15.
            int sparkCount = 6;
            if (random.nextBoolean()) {
              sparkCount = 12 + random.nextInt(4);
            }

            // ratio spans 0.25 to 0.75, so x lies between 270 and 810.
            float ratio = random.nextFloat() * 0.5f + 0.25f;
            float x = ratio * 1080f;
            // Each trail gets a new ChainedSparkSource built around the shared groupMix.
            SpawnerBase.newTrail(SurpriseGroupLevel.this)
                .setTarget(new ChainedSparkSource(groupMix))
                .setSource(SparkSource.quadRandomPick)
                .setOrigin(x, 1728)
                .setSpawnMode(EdgeSpawner.NOT_BOTTOM)
                .setStartDelay(0)
                .setVelocity(gravity)
                .setLevel(sparkCount);
          }

        });
  }

}
