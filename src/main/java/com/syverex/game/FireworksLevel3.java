/*
 * Runs a two-minute fireworks level around one fountain emitter at origin (540, 0), aimed at angle
 * 90 with spread 30 and gravity off. Every 8000 a trigger schedules a sequence of five spawns on
 * that fountain with rising counts, and each spawn gets a color source picked at random from a
 * shared chooser. The bonus spawner uses the top edge and the same NOT_BOTTOM behavior as the
 * fountain.
 */
package com.syverex.game;

import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

class FireworksLevel3 extends LevelController {
    public FireworksLevel3(GameState game) {
        super(game);

        title = "Toronto celebrates both Canada Day" +
                " and Victoria Day with fireworks." +
                " They sure know how to party!";

        setThresholds(100000, 160000, 200000);
        setTimeLimitSeconds(120);

        registerBonuses();
        resetWorld();

        // we're going to choose from these firework colors frequently
        final SparkChooser chooser = new SparkChooser()
                .add(SparkSource.blueSpark)
                .add(SparkSource.greenSpark)
                .add(SparkSource.yellowSpark)
                .add(SparkSource.purpleSpark)
                .add(new ColorPickerSource()
                    .setFirstColor(SparkColor.BLUE)
                    .setSecondColor(SparkColor.GREEN))
                .add(new ColorPickerSource()
                    .setFirstColor(SparkColor.BLUE)
                    .setSecondColor(SparkColor.YELLOW))
                .add(new ColorPickerSource()
                    .setFirstColor(SparkColor.BLUE)
                    .setSecondColor(SparkColor.PURPLE))
                .add(new ColorPickerSource()
                    .setFirstColor(SparkColor.GREEN)
                    .setSecondColor(SparkColor.YELLOW))
                .add(new ColorPickerSource()
                    .setFirstColor(SparkColor.GREEN)
                    .setSecondColor(SparkColor.PURPLE))
                .add(new ColorPickerSource()
                    .setFirstColor(SparkColor.YELLOW)
                    .setSecondColor(SparkColor.PURPLE))
                .add(SparkSource.fullSpectrumSparks)
                .add(SparkSource.fullSpectrumSparks)
                .add(SparkSource.fullSpectrumSparks)
                .add(SparkSource.fullSpectrumSparks);

        // No source is set on the fountain here; the trigger hands one to each scheduled spawn.
        final FountainEmitter fountain = FountainEmitter.create(this, -1, 0, 0)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
                .setOrigin(540.0f, 0)
                .setAngle(90)
                .setSpread(30)
                .setSpeed(20)
                .setGravityEnabled(false);

        // The trigger fires first at 1000 and then every 8000, and the five offsets below span
        // 4000, half of that interval.
        IntervalTrigger.create(this)
                .setNextAllowed(1000)
                .setInterval(8000)
                .setListener(new TriggerListener() {
                    @Override
                    public void onTrigger(long now) {
                        // The offsets are added to the fountain's own elapsed time, so each
                        // sequence is placed relative to where the fountain's timeline stands when
                        // the trigger fires, not at fixed level times.
                        long base = fountain.getElapsed();
                        // The counts 1, 3, 5, 7 and 9 give 25 sparks per firing, and pickRandom
                        // runs once per step, so one sequence can mix sources. The chooser holds
                        // fourteen entries: four single colors, six two-color pickers covering
                        // every pair of the four colors, and four copies of fullSpectrumSparks.
                        fountain.scheduleSpawn(0 + base, 1, chooser.pickRandom());
                        fountain.scheduleSpawn(1000 + base, 3, chooser.pickRandom());
                        fountain.scheduleSpawn(2000 + base, 5, chooser.pickRandom());
                        fountain.scheduleSpawn(3000 + base, 7, chooser.pickRandom());
                        fountain.scheduleSpawn(4000 + base, 9, chooser.pickRandom());
                    }
                });

        // The bonus spawner takes the top spawn mode and NOT_BOTTOM behavior, matching the
        // fountain.
        Spawner.createBonusSpawner(this)
                .setSpawnMode(EdgeSpawner.TOP)
                .setBehaviorMode(EdgeSpawner.NOT_BOTTOM);
    }
}
