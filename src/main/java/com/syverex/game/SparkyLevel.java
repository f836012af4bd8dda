/*
 * Builds a 120-second level from three layers of spawning. The first is rows of shaped fireworks,
 * each bursting at a fixed peak with a random colour from a four-source chooser. The second is one
 * fountain at the bottom centre, whose angle AngleOscillator swings on each callback and whose
 * rate and source timed events switch. The third is two radial fireworks. The colour for each
 * shaped firework is picked when the loop runs. A bonus spawner is added last.
 */
package com.syverex.game;

import com.syverex.game.spark.ColoredSparkSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkChooser;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Callback;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.Shapes;
import com.syverex.game.spawn.Spawner;

class SparkyLevel extends LevelController {

	public SparkyLevel( GameState game) {
		super(game);
		title = "Sparky!";
		setThresholds(60000, 80000, 100000);
		setTimeLimitSeconds(120);
		registerBonuses();
		resetWorld();
		
		SparkChooser group = new SparkChooser()
		.add(SparkSource.blueSpark)
		.add(SparkSource.greenSpark)
		.add(SparkSource.yellowSpark)
		.add(SparkSource.purpleSpark);

		

		// start begins at 4000 and advances by 100000 while below timeLimit. The six fireworks of
		// a pass burst one second apart, from start to start + 5000.
		for (long start = 2 * 2000; start < timeLimit; start += 100000) {
			// ---- Row 1: Zigzag, Loop, Spiral ----

			Firework.spawn(this) // zigzag
					.setBurstTime(start) // time to burst
					.setStyle(EdgeSpawner.NOT_BOTTOM) // start location
					.setMaxConcurrent(60).setPeak(216, 1382.4f) // position on the screen
					.setSpokes(Shapes.getLetterS()) // shape category
					.setFallbackTarget(group.pickRandom());
			
			// Peaks sit at x = 216, 540 and 864 (0.2, 0.5 and 0.8 of 1080) and at y = 1382.4 or
			// 691.2 (0.8 and 0.4 of 1728).
			Firework.spawn(this) // loop
					.setBurstTime(start + 1000) // time to burst
					.setStyle(EdgeSpawner.NOT_BOTTOM) // start location
					.setMaxConcurrent(60).setPeak(540, 1382.4f) // position on the screen
					.setSpokes(Shapes.getLetterP()) // shape category
					.setFallbackTarget(group.pickRandom());
					
			Firework.spawn(this) // spiral
					.setBurstTime(start + 2000) // time to burst
					.setStyle(EdgeSpawner.NOT_BOTTOM) // start location
					.setMaxConcurrent(60).setPeak(864, 1382.4f) // position on the screen
					.setSpokes(Shapes.getLetterA()) // shape category
					.setFallbackTarget(group.pickRandom());

			// ---- Row 2: Hook, Wave, Arrow ----

			Firework.spawn(this) // hook
					.setBurstTime(start + 3000) // time to burst
					.setStyle(EdgeSpawner.NOT_BOTTOM) // start location
					.setMaxConcurrent(60).setPeak(216, 691.2f) // position on the screen
					.setSpokes(Shapes.getLetterR()) // shape category
					.setFallbackTarget(group.pickRandom());
					
			Firework.spawn(this) // wave
					.setBurstTime(start + 4000) // time to burst
					.setStyle(EdgeSpawner.NOT_BOTTOM) // start location
					.setMaxConcurrent(60).setPeak(540, 691.2f) // position on the screen
					.setSpokes(Shapes.getLetterK()) // shape category
					.setFallbackTarget(group.pickRandom());
					
			Firework.spawn(this) // arrow
					.setBurstTime(start + 5000) // time to burst
					.setStyle(EdgeSpawner.NOT_BOTTOM) // start location
					.setMaxConcurrent(60).setPeak(864, 691.2f) // position on the screen
					.setSpokes(Shapes.getLetterY()) // shape category
					.setFallbackTarget(group.pickRandom());
		}


		// Weights sum to 1.0: 0.75 + 0.1 + 3 × 0.05.
		WeightedSource x2 =  new WeightedSource()
			.add(.75f, SparkSource.basicTripleMix)
			.add(.1f, SparkSource.purpleSpark)
			.add(.05f, SparkSource.orbBlueGreenYellowMix)
			.add(.05f, SparkSource.fullSpectrumSparks)
			.add(.05f, SparkSource.quadSparkGroup);
		
		// Half-scale blue and green, with each colour split 0.48 coloured and 0.02 single-colour,
		// for a total of 1.0.
		WeightedSource x6 =  new WeightedSource()
		.add(.48f, new ColoredSparkSource(SparkColor.BLUE).setScale(.5f))
		.add(.02f, new SingleColorSource(SparkColor.BLUE).setScale(.5f))
		.add(.48f, new ColoredSparkSource(SparkColor.GREEN).setScale(.5f))
		.add(.02f, new SingleColorSource(SparkColor.GREEN).setScale(.5f));
		
		// Only the rate is zeroed and the source is left in place, so each resume callback sets
		// both rate and source.
		Callback stopDeluge = new Callback() {
			@Override
			public void run(FountainEmitter fountain) {
				fountain.setSpawnRate(0);
			}
		};
		
		Callback resumeMix = new Callback() {
			@Override
			public void run(FountainEmitter fountain) {
				fountain.setSpawnRate(2);
				fountain.setSource(x2);
			}
		};
		
		Callback resumeMix2 = new Callback() {
			@Override
			public void run(FountainEmitter fountain) {
				fountain.setSpawnRate(4);
				fountain.setSource(x6);
			}
		};
		
		// Starts at the bottom centre (540, 0), aimed at 90 degrees with a spread of 10, drawing
		// from x2 until the first event.
		FountainEmitter emitter =
			FountainEmitter.create(this, -1, 50, 0)
			.setBehaviorMode(EdgeSpawner.NOT_BOTTOM)
			.setPlaySound(false)
			.setCallback(new AngleOscillator())
			.setOrigin(540f, 0f)
			.setAngle(90)
			.setSpread(10)
			.setSource(x2);
		
		// Event times in ms: mix at 10000, stop at 30000, mix at 40000, stop at 70000, half-scale
		// x6 at rate 4 at 80000, stop at 100000, and mix again at 112000.
		emitter.addEvent(2 * 5000, resumeMix);
		emitter.addEvent(6 * 5000, stopDeluge);
		emitter.addEvent(8 * 5000, resumeMix);
		emitter.addEvent(14 * 5000, stopDeluge);
		emitter.addEvent(16 * 5000, resumeMix2);
		emitter.addEvent(20 * 5000, stopDeluge);
		emitter.addEvent(112000, resumeMix);
		
		// Thirteen entries: five green, then eight blue.
		CyclingSource x7 =  new CyclingSource()
			.addCopies(5, SparkSource.greenSpark)
			.addCopies(8, SparkSource.blueSpark);
		
		// The burst time of 35000 falls between the stop at 30000 and the resume at 40000. The
		// second radial burst at 75000 falls between 70000 and 80000.
		Firework.spawn(this)
			.setBurstTime(35000)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setMaxConcurrent(60).setSpokes(Shapes.getRadialPoints())
			.setFallbackTarget(x7);
		
		CyclingSource x8 =  new CyclingSource()
			.addCopies(5, SparkSource.purpleSpark)
			.addCopies(8, SparkSource.yellowSpark);
		
		Firework.spawn(this)
			.setBurstTime(75000)
			.setStyle(EdgeSpawner.NOT_BOTTOM)
			.setMaxConcurrent(60).setSpokes(Shapes.getRadialPoints())
			.setFallbackTarget(x8);


		Spawner.createBonusSpawner(this);


	}

	// Swings the fountain angle back and forth between 90 - range and 90 + range
	class AngleOscillator extends Callback {
		/**
		 * lastTime starts at 0, so the first call's delta spans all time elapsed on the fountain
		 * so far.
		 */
		private long lastTime = 0;
		private float angle = 90f;
		/**
		 * Degrees per second, since deltaTime is in seconds. At 20, a full swing from 70 to 110
		 * takes 2 s.
		 */
		private float speed = 20f;
		private float range = 20f;
		private int direction = 1;
		
		@Override
		public void run(FountainEmitter fountain) {
			long currentTime = fountain.getElapsed();
			float deltaTime = (currentTime - lastTime) / 1000f;
			lastTime = currentTime;
			
			// Example: at 105 moving up with a 0.5 s delta, 105 + 10 = 115 exceeds 110. The angle
			// clamps to 110 and direction flips to -1. A long delta clamps the same way instead of
			// overshooting.
			float newAngle = angle + (speed * deltaTime * direction);
			
			if (newAngle > 90f + range) {
				newAngle = 90f + range;
				direction = -direction;
			} else if (newAngle < 90f - range) {
				newAngle = 90f - range;
				direction = -direction;
			}
			
			angle = newAngle;
			fountain.setAngle(angle);
		}
	}
}
