/*
 * Sets up a level with one spawner drawing from a weighted mix, with an initial adjustment of 150.
 */
package com.syverex.game;

import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class ParisLevel extends LevelController {
  public ParisLevel(GameState game) {
    super(game);
    title = "Here in Paris, the sparks swirl like a glass of fine wine!";
    setThresholds(17000, 23000, 30000);
    setTimeLimitSeconds(90);
    bonusTypes.add(Item.LOOPLONGER);
    bonusTypes.add(Item.FREEZER);
    bonusTypes.add(Item.SEPARATOR);

    // Weights sum to 1: 85% basic triple mix, 12% cycling sparks and 3% orb mix. VertigoLevel uses
    // the same adjustment negated.
    Spawner.create(this, 10, -1, 20, 1.5f)
        .setInitialAdjust(150)
        .setSource(new WeightedSource()
            .add(0.85f, SparkSource.basicTripleMix)
            .add(0.12f, SparkSource.cyclingSparks)
            .add(0.03f, SparkSource.orbBlueGreenYellowMix));
  }
}
