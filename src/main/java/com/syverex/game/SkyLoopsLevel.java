/*
 * Builds an 80-second level that schedules 60 sparks at time 0 and then, every 10000, one loop
 * bonus, alternating between shortening and lengthening. The four bonus types are added directly
 * to bonusTypes instead of through registerBonuses. The ink budget is set on the shared game
 * object before any spawner is created.
 */
package com.syverex.game;

import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;

class SkyLoopsLevel extends LevelController {
    public SkyLoopsLevel(GameState game) {
        super(game);

        title = "The sparks are so thick you can barely see Toronto!" +
                " To clear the sky, you're gonna need a lot of loops.";
        setThresholds(15000, 30000, 40000);
        setTimeLimitSeconds(80);
        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.ZAPPER);

        // This writes the ink budget on the shared game object, not on this level.
        this.game.inkBudget = 1080.0f;

        // The counts add up to 40 + 4 + 2 + 2 + 4 + 2 + 2 + 4 = 60 sparks, all scheduled at time
        // 0.
        Spawner spawner = Spawner.create(this, 0, 0, 0, 0)
                .scheduleSpawn(0,40, SparkSource.quadMix)
                .scheduleSpawn(0, 4, SparkSource.orbAllMix)
                .scheduleSpawn(0, 2, new ColorPickerSource()
                        .setFirstColor(SparkColor.GREEN)
                        .setSecondColor(SparkColor.PURPLE))
                .scheduleSpawn(0, 2, new ColorPickerSource()
                        .setFirstColor(SparkColor.BLUE)
                        .setSecondColor(SparkColor.YELLOW))
                .scheduleSpawn(0, 4, SparkSource.stillStarSource)
                .scheduleSpawn(0, 2, new SparkBuilder()
                            .setSecondary(SparkColor.GREEN)
                            .setPrimary(SparkColor.BLUE))
                .scheduleSpawn(0, 2, new SparkBuilder()
                            .setSecondary(SparkColor.PURPLE)
                            .setPrimary(SparkColor.YELLOW))
                .scheduleSpawn(0, 4, SparkSource.fullSpectrumSparks);

        // up starts false, so the first item, at 10000, is loopCutSource.
        boolean up = false;
        // If timeLimit is 80000, the bound of 75000 gives seven slots from 10000 to 70000: four
        // cuts and three extends.
        for (long i = 10000; i < timeLimit - 5000; i += 10000) {
            // alternate between the two loop bonus items
            spawner.scheduleSpawn(i, up ? SparkSource.loopExtendSource : SparkSource.loopCutSource);
            up = !up;
        }

        Spawner.createBonusSpawner(this);
    }
}
