/*
 * The callback runs against one fountain emitter. On each run it slides the emitter's origin
 * vertically by the elapsed time times the current speed and reverses at fixed bounds. After set
 * intervals it alternates the emitter between one randomly chosen color at spawn rate 3.0 and the
 * surprise mix at 1.5. The timing comes from the emitter's own elapsed time measured against
 * lastTime and lastSwitchTime, so each instance keeps the state of a single emitter.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Callback;
import com.syverex.game.spawn.FountainEmitter;

// Moves a fountain up and down between two heights and periodically swaps its spark source
class FountainMover extends Callback {
  private float verticalSpeed = 80;
  private long lastTime = 0L;
  private long lastSwitchTime = 0L;
  private long switchInterval = 7000L;
  /**
   * True while the surprise mix is current, meaning the next switch goes to a color.
   */
  private boolean useSparks = true;

  final MovingFountainLevel outerLevel;
  final SparkChooser sparkPicker;
  final WeightedSource surpriseMix;


  FountainMover(MovingFountainLevel outerLevel, SparkChooser sparkPicker, WeightedSource surpriseMix) {
    this.outerLevel = outerLevel;
    this.sparkPicker = sparkPicker;
    this.surpriseMix = surpriseMix;
  }

  @Override
  public void run(FountainEmitter source) {
    final float topThreshold = 1382.4f;
    final float bottomThreshold = 345.6f;
    long time = source.getElapsed();
    // The first run measures from 0; for example, 500 elapsed gives 0.5 seconds and a move of 40
    // at speed 80.
    float secondsElapsed = (time - lastTime) / 1000f;
    lastTime = time;

    float oldX = source.getX(), oldY = source.getY();
    float newY = oldY + secondsElapsed*verticalSpeed;
    // Clamping to the bound and flipping the sign sends the next run back the other way.
    if (newY > topThreshold) {
      newY = topThreshold;
      verticalSpeed = -80;
    }
    else if (newY < bottomThreshold) {
      newY = bottomThreshold;
      verticalSpeed = 80;
    }
    source.setOrigin(oldX, newY);

    // The first switch comes once elapsed passes 7000; after that a color lasts 4000 and the mix
    // lasts 7000.
    if (time - lastSwitchTime > switchInterval) {
      if (useSparks) {
        switchInterval = 4000L;
        SparkSource chosenColor = sparkPicker.pickRandom();
        source.setSource(chosenColor);
        source.setSpawnRate(3.0f);
        useSparks = false;
      }
      else {
        switchInterval = 7000L;
        source.setSource(surpriseMix);
        source.setSpawnRate(1.5f);
        useSparks = true;
      }
      lastSwitchTime = time;
    }
  }
}
