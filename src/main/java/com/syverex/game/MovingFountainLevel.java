/*
 * Sets up a 120-second level with a tutorial, two fountain emitters and a bonus spawner on the top
 * edge. The fountains sit at mid-height on opposite sides, facing each other. Each fountain gets
 * its own FountainMover, which slides it up and down and swaps its source between the surprise mix
 * given here and a random color from the chooser.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.FirecrackerTutorial;

class MovingFountainLevel extends LevelController {

  public MovingFountainLevel(GameState gameState) {
    super(gameState);
    title = "Those fountains are on the move!";
    setThresholds(50_000, 90_000, 200_000);
    setTimeLimitSeconds(120);
    registerBonuses();

    game.tutorial = new FirecrackerTutorial(game);

    resetWorld();

    SparkChooser colorChooser = new SparkChooser()
        .add(SparkSource.blueSpark)
        .add(SparkSource.greenSpark)
        .add(SparkSource.yellowSpark)
        .add(SparkSource.purpleSpark);

    WeightedSource surpriseMix = new WeightedSource()
        .add(0.50f, SparkSource.quadMix)
        .add(0.05f, SparkSource.shuffledSparks)
        .add(0.10f, SparkSource.quadRandomPick)
        .add(0.05f, SparkSource.orbAllMix)
        .add(0.05f, SparkSource.stillStarSource);

    // Origin (0, 864) at angle 0 here and (1080, 864) at angle 180 below place the two fountains
    // opposite each other.
    FountainEmitter f1 = FountainEmitter.create(this, -1, 50, 1.5f)
        .setSpeed(3)
        .setSpread(5)
        .setInterval(1000)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setMoving(false)
        .setOrigin(0, 864)
        .setAngle(0)
        .setSource(surpriseMix);
    // Each fountain needs its own mover, because a mover keeps its timing, direction and switch
    // state per emitter; sharing one would mix the two fountains' timings.
    f1.setCallback(new FountainMover(this, colorChooser, surpriseMix));

    FountainEmitter f2 = FountainEmitter.create(this, -1, 50, 1.5f)
        .setSpeed(3)
        .setSpread(5)
        .setInterval(1000)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
        .setMoving(false)
        .setOrigin(1080, 864)
        .setAngle(180)
        .setSource(surpriseMix);
    f2.setCallback(new FountainMover(this, colorChooser, surpriseMix));

    Spawner.createBonusSpawner(this)
        .setSpawnMode(EdgeSpawner.TOP)
        .setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
  }
}
