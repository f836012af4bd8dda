/*
 * Sets up a 120-second level that adds four bonus items directly to bonusTypes. Its spawner places
 * a mix that includes loop-cut sparks on the top edge, with the shared bonus spawner alongside.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Spawner;

class ShorterLoopBonusLevel extends LevelController {
    public ShorterLoopBonusLevel(final GameState game) {
        super(game);

        title = "Avoid the shorter loop bonus if you can! It will be a lot harder to grab those sparks if your line gets cut.";

        setThresholds(7700, 12000, 18000);
        setTimeLimitSeconds(120);

        // registerBonuses is not called in this level; only these four items are added here.
        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.ZAPPER);

        // The weights 0.4, 0.4, 0.1 and 0.1 sum to 1.0, giving loop-cut sparks the same weight as
        // still stars.
        WeightedSource mix = new WeightedSource()
                .add(0.4f, SparkSource.cyclingBasicSparks)
                .add(0.4f, SparkSource.orbAllMix)
                .add(0.1f, SparkSource.loopCutSource)
                .add(0.1f, SparkSource.stillStarSource);
        Spawner.create(this, 0, -1, 40, 2.0f).setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setInitialPosition(new Vector2(0, -150))
                .setUseOrigin(false)
                .setSource(mix);

        Spawner.createBonusSpawner(this);
    }
}
