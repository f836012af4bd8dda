/*
 * Sets up a 120-second level centred on a fountain at (540, 864). The fountain starts spawning at
 * 4000 ms, the burst time of a shell-less firework sent to the same point. It sprays across 360
 * degrees in bursts of 14 with an initial adjust of 225, which timed events flip between -225 and
 * 225.
 */
package com.syverex.game;

import com.syverex.game.spark.RandomSparkSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Callback;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Spawner;

//Desc: rotating pinwheel spawner
class StormEyeLevel extends LevelController {

	public StormEyeLevel(GameState game) {
		super(game);
		title = "Watch out for the eye of the storm.";
		setThresholds(80000, 120000, 200000);
		setTimeLimitSeconds(120);
		registerBonuses();
		
		Firework.spawn(this)
		.setLaunchOffset(540f, 0)
		.setPeak(540f, 864f)
		.setBurstTime(4000)
		.setShellCount(0);

		Callback propeller = new Callback() {
			@Override
			public void run(FountainEmitter fountain) {
				fountain.setInitialAdjust(225);
			
			}
		};
		
		Callback propeller2 = new Callback() {
			@Override
			public void run(FountainEmitter fountain) {
				fountain.setInitialAdjust(-225);
			}
		};


		SparkBuilder s1 = new SparkBuilder()
			.setSecondary(SparkColor.PURPLE)
			.setPrimary(SparkColor.BLUE);
			
		RandomSparkSource x1 = new RandomSparkSource()
			.setColor(SparkColor.PURPLE)
			.addCopies(3, s1);
		
		// Weights sum to 1.0: 0.3 + 0.3 + 0.25 + 0.1 + 0.05.
		WeightedSource x2 = new WeightedSource()
		.add(.3f, SparkSource.blueSpark)
		.add(.3f, SparkSource.greenSpark)
		.add(.25f, SparkSource.yellowSpark)
		.add(.1f, x1)
		.add(.05f, SparkSource.orbAllMix);
		

		FountainEmitter emitter =
			FountainEmitter.create(this, -1, 30,4)
			.setOrigin(540f, 864f)
			.setSpawnStart(4000)
			.setSpread(360)
			.setSpeed(4)
			.setInitialAdjust(225)
			.setBurstSize(14)
			.setPlaySound(false);
		// The adjust becomes -225 at 30000, 225 at 60000 and -225 at 90000. Freeze is scheduled at
		// 40000 and separate at 100000.
		emitter.addEvent(15 * 2 * 1000, propeller2);
		emitter.addEvent(30 * 2 * 1000, propeller);
		emitter.addEvent(45 * 2 * 1000, propeller2);
		
		emitter.setSource(x2);
		emitter.scheduleSpawn(20 * 2 * 1000, SparkSource.freezeSource);
		emitter.scheduleSpawn(50 * 2 * 1000 , SparkSource.separateSource );
		

		Spawner.createBonusSpawner(this);
	}
	

}
