/*
 * Builds a level that rings the play area with fixed spark emitters and drives them through a
 * twelve-step timed pattern. The constructor sets the title, score thresholds, 120-second limit
 * and bonuses. It then uses newSpark to create four arrays of emitters: eight on the bottom edge,
 * eight on the top, ten on the left and ten on the right, with each edge's speeds rising toward
 * the middle and falling again. An interval trigger's listener advances a step counter, and each
 * step chooses which arrays spawn and from which spark sources. A bonus spawner is added last.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.ColorPickerSource;
import com.syverex.game.spark.CyclingSource;
import com.syverex.game.spark.SingleColorSource;
import com.syverex.game.spark.SparkBuilder;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkGroupSource;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Condition;
import com.syverex.game.spawn.FountainEmitter;
import com.syverex.game.spawn.IntervalTrigger;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TriggerListener;

import java.util.Arrays;

class LondonLevel2 extends LevelController {

	/**
	 * Velocities of magnitude 300 along each axis. newSpark gives bottom emitters down, top
	 * emitters up, left emitters left and right emitters right, and falls back to down for any
	 * other edge.
	 */
	private Vector2 down = new Vector2(0, -300);
	private Vector2 up = new Vector2(0, 300);
	private Vector2 left = new Vector2(-300, 0);
	private Vector2 right = new Vector2(300, 0);

	public LondonLevel2(GameState game) {
		super(game);
		title = "Well now you've found yourself in London! Might as well capture some sparks.";
		setThresholds(50000, 60000, 90000);
		setTimeLimitSeconds(120 );
		registerBonuses();
	
		// Multiplier on every setSpeed below. At 1 each emitter gets its listed speed unchanged,
		// e.g. 22 * 1 = 22.
		float gamespeed = 1f;
		this.game.canDraw = false;
		// rows is the emitter count for the bottom and top edges, and cols is the count for the
		// left and right edges. The arrays are sized from these, so the number of assignments must
		// match: fewer leaves null slots that the listener would dereference, and more overruns
		// idx.
		int rows = 8;
		int cols = 10;
		float width = 1080f;
		float height = 1728f;
		// Dividing by rows + 1 leaves an equal gap at both corners: 1080 / 9 = 120, so the bottom
		// emitters sit at x = 120, 240, ... 960.
		float hspacing = width / (rows + 1);

		FountainEmitter[] group1 = new FountainEmitter[rows];

		// x is advanced inside each setOrigin call before use, so the first emitter already sits
		// one spacing in from the corner.
		int idx = 0;
		float x = 0;
		// Speeds 5, 10, 18, 22, 22, 18, 10, 5 mirror around the centre, so the middle pair is
		// fastest.
		group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed(5 * gamespeed);

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 10 * gamespeed );

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 18 * gamespeed );

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 22 * gamespeed );

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 22 * gamespeed );

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 18 * gamespeed );

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 10 * gamespeed );

				group1[idx++] = newSpark(EdgeSpawner.BOTTOM)
				.setOrigin( x += hspacing, 0 )
				.setSpeed( 5 * gamespeed );

				// The top row starts at the right corner and steps left at y = height, giving x =
				// 960, 840, ... 120. Thus group3[i] sits at the mirror position of group1[i]:
				// group1[0] is at 120 and group3[0] is at 960.
				FountainEmitter[] group3 = new FountainEmitter[rows];
				idx = 0;
				x = width;
				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height)
				.setSpeed( 5 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 10 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 18 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 22 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 22 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 18 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 10 * gamespeed );

				group3[idx++] = newSpark(EdgeSpawner.TOP)
				.setOrigin( x -= hspacing, height )
				.setSpeed( 5 * gamespeed );


				// 1728 / 11 ≈ 157.1, so side emitters sit about 157, 314, ... 1571 up the edge,
				// again with an equal gap at each corner.
				float vspacing = height / (cols + 1);

				FountainEmitter[] group2 = new FountainEmitter[cols];

				idx = 0;
				float y = 0;
				// Left-edge speeds 4, 8, 12, 16, 19, 19, 16, 12, 8, 4 peak at the two middle
				// emitters.
				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 4 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 8 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 12 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 16 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 19 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 19 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 16 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 12 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 8 * gamespeed );

				group2[idx++] = newSpark(EdgeSpawner.LEFT)
				.setOrigin( 0, y += vspacing )
				.setSpeed( 4 * gamespeed );


				FountainEmitter[] group4 = new FountainEmitter[cols];

				idx = 0;
				// The right column starts at the top and steps down, so group4[0] is near y ≈ 1571
				// while group2[0] is near y ≈ 157.
				y = height;
				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 4 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 8 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 12 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 16 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 19 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 19 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 16 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 12 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 8 * gamespeed );

				group4[idx++] = newSpark(EdgeSpawner.RIGHT)
				.setOrigin( width, y -= vspacing )
				.setSpeed( 4 * gamespeed );


				// Each source is built once here and captured by the listener, so every pass
				// through the twelve phases reuses the same objects.
				CyclingSource x1 =  new CyclingSource()
				.addCopies(1, SparkSource.blueSpark)
				.addCopies(1, SparkSource.yellowSpark);

				// Eight entries in total: three blueSpark, two single-colour blue, then three more
				// blueSpark.
				CyclingSource x2 =  new CyclingSource()
				.addCopies(3, SparkSource.blueSpark)
				.addCopies(2, new SingleColorSource(SparkColor.BLUE))
				.addCopies(3, SparkSource.blueSpark);

				SparkBuilder s1 = new SparkBuilder()
				.setPrimary(SparkColor.GREEN)
				.setSecondary(SparkColor.BLUE);

				// x4 and x5 hold the same entries but are separate objects. In phase 7, x4 feeds
				// the left column and x5 the right.
				CyclingSource x4 =  new CyclingSource()
				.addCopies(5, SparkSource.blueSpark)
				.addCopies(5, SparkSource.greenSpark);

				CyclingSource x5 =  new CyclingSource()
				.addCopies(5, SparkSource.blueSpark)
				.addCopies(5, SparkSource.greenSpark);

				SparkGroupSource x6 =  new SparkGroupSource(Arrays.asList(SparkSource.blueSpark, SparkSource.greenSpark));

				ColorPickerSource x7 =  new ColorPickerSource()
				.setFirstColor(SparkColor.BLUE)
				.setSecondColor(SparkColor.YELLOW);

				CyclingSource x3 =  new CyclingSource()
				.addCopies(2, SparkSource.quadMix)
				.addCopies(1, SparkSource.fullSpectrumSparks)
				.addCopies(2, SparkSource.quadMix)
				.addCopies(1, SparkSource.fullSpectrumSparks)
				.addCopies(1, SparkSource.orbBlueGreenYellowMix);

				// Both the first allowed time and the interval are set to 1000. The condition
				// below gates the trigger, and the listener holds the pattern state.
				IntervalTrigger.create(this)
				.setNextAllowed(1000)
				.setInterval(1000)
				.setCondition(new Condition() {

					@Override
					public boolean test() {
						// False whenever game.hasOverlap() is true.
						return ! LondonLevel2.this.game.hasOverlap();
					}

				})
				.setListener(new TriggerListener() {

					// Lives in the anonymous listener, so it persists between calls. step % 12
					// picks the phase; for example, the fourteenth call (step 13) runs phase 1.
					int step = 0;

					@Override
					public void onTrigger(long time) {
						// Phases 0 to 3 fire one edge each with quadMix, in the order bottom, top,
						// left, right. Phases 0 to 6 and 11, and the first loop of phase 8, pass 0
						// as the spawn time. The other loops offset from the trigger's time.
						int phase = step % 12;
						if (phase == 0) {
							for (int i = 0; i < group1.length; i++) {
								group1[i].scheduleSpawn(0, SparkSource.quadMix);
							}
						} else if (phase == 1) {
							for (int i = 0; i < group3.length; i++) {
								group3[i].scheduleSpawn(0, SparkSource.quadMix);
							}
						} else if (phase == 2) {
							for (int i = 0; i < group2.length; i++) {
								group2[i].scheduleSpawn(0, SparkSource.quadMix);
							}
						} else if (phase == 3) {
							// Bounded by group2.length but indexes group4, which works because
							// both hold cols entries.
							for (int i = 0; i < group2.length; i++) {
								group4[i].scheduleSpawn(0, SparkSource.quadMix);
							}
						} else if (phase == 4) {
							// Relies on group1 and group3 both holding rows entries, since one
							// index drives both arrays.
							for (int i = 0; i < group1.length; i++) {
									group1[i].scheduleSpawn(0, SparkSource.blueSpark);
									group3[i].scheduleSpawn(0, SparkSource.greenSpark);	
							}
						} else if (phase == 5) {
							for (int i = 0; i < group2.length; i++) {
									group2[i].scheduleSpawn(0, SparkSource.yellowSpark);
									group4[i].scheduleSpawn(0, SparkSource.purpleSpark);
							}
						} else if (phase == 6) {
							for (int i = 0; i < group1.length; i++) {
								group1[i].scheduleSpawn(0, s1);
								group3[i].scheduleSpawn(0, x2);
						}
						} else if (phase == 7) {
							for (int i = 0; i < group2.length; i++) {
									// Each left/right pair is offset a further 100 past the
									// trigger's time, so index 9 spawns at time + 900.
									group2[i].scheduleSpawn(i * 100 + time, x4);
									group4[i].scheduleSpawn(i * 100 + time, x5);
							}
						} else if (phase == 8) {
							for (int i = 0; i < group1.length; i++) {
									// Every bottom emitter gets a greenSpark at 0 and then x6 at
									// time + 200.
									group1[i].scheduleSpawn(0, SparkSource.greenSpark);
							}
						
							for (int i = 0; i < group1.length; i++) {
								group1[i].scheduleSpawn(200 + time, x6);
							}
						} else if (phase == 9) {
							// time is this call's own parameter, so adding to it only shifts the
							// later spawns in this call. Left emitters 0 to 9 get x1 at time
							// through time + 900. The next loop walks back from 8 to 1 with x7 at
							// time + 1000 through time + 1700, skipping both end emitters.
							for (int i = 0; i < group2.length; i++) {
									group2[i].scheduleSpawn(time, x1);
									time += 100;
							}
							for (int i = group2.length - 2; i > 0; i--) {
								group2[i].scheduleSpawn(time, x7);
								time += 100;
						}
						} else if (phase == 10) {
								// The same sweep on the right column, with x3 for both passes: 0
								// up to 9, then 8 back to 1, giving 18 spawns 100 apart.
								for (int i = 0; i < group4.length; i++) {
									group4[i].scheduleSpawn(time, x3);
									time += 100;
							}
								for (int i = group4.length - 2; i > 0; i--) {
									group4[i].scheduleSpawn(time, x3);
									time += 100;
							}
						} else if (phase == 11) {
							// Repeats phases 5 and 4 together, so all four edges fire at once
							// before the cycle wraps to phase 0.
							for (int i = 0; i < group2.length; i++) {
								group2[i].scheduleSpawn(0, SparkSource.yellowSpark);
								group4[i].scheduleSpawn(0, SparkSource.purpleSpark);
							}
							for (int i = 0; i < group1.length; i++) {
								group1[i].scheduleSpawn(0, SparkSource.blueSpark);
								group3[i].scheduleSpawn(0, SparkSource.greenSpark);
						}
						}

						// Incremented after the branch, so the first call, with step 0, runs phase
						// 0.
						step++;
					}
				});

		Spawner.createBonusSpawner(this);
	}
	
	/**
	 * Creates one zero-spread emitter configured for the given edge. Callers then set origin and
	 * speed on the returned emitter.
	 */
	private FountainEmitter newSpark( EdgeSpawner spawner ) {
		long interval = 1000;
		Vector2 v = down;
		// Left and right edges keep the 1000 interval. The down velocity, angle 90 and mode ALL
		// remain only for an edge that matches none of the four branches.
		float angle = 90;
		EdgeSpawner spawnerNot = EdgeSpawner.ALL;

			// Angles by edge: bottom 90, top 270, left 0, right 180. Each branch pairs the angle
			// with the matching NOT_ mode for its own edge.
			if (spawner.isBottom()) {		
				
				 spawnerNot = EdgeSpawner.NOT_BOTTOM;    		
				 v = down;
				interval = 1500;
				angle = 90;
            }
			else if (spawner.isTop()) {       		
	            spawnerNot = EdgeSpawner.NOT_TOP;
	    		v = up;
	            angle = 270;
	            interval = 1500;
            } else if (spawner.isLeft()) {
            	spawnerNot = EdgeSpawner.NOT_LEFT;
            	v = left;
            	angle = 0;
	         } else if (spawner.isRight()) {
	        	 spawnerNot = EdgeSpawner.NOT_RIGHT;
	        	 angle = 180;
	        	 v = right;
	         } else {
	        	 // The fallback edge keeps the defaults but uses the longer 1500 interval, as
	        	 // bottom and top do.
	        	 interval = 1500;
             }
			 return FountainEmitter.create(this, 5, 50, 0)
				.setInitialVelocity(v )
				.setBehaviorMode(spawnerNot)
				.setPlaySound(false)
				.setAngle(angle)
				.setSpread(0)
				.setInterval(interval);
	}
}
