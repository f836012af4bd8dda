/*
 * Builds a two-minute level that opens with a firework at 5000. From 6000 on, a stationary spawner
 * on the top edge draws basic and orb mix sparks at equal weight.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.WeightedSource;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.Spawner;

class ParisLightsLevel extends LevelController{
	
	public ParisLightsLevel(GameState gamestate) {
		super(gamestate);
		title = "If Paris is a city of lights, Sydney is the city of fireworks.";
		setThresholds(18000, 24000, 40000);
		setTimeLimitSeconds(120);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		Firework.spawn(this)
			.setBurstTime(5000)
			.setPeak(540, 1878)
			.setShellCount(0)
			.setFallbackTarget(SparkSource.basicTripleMix);
		WeightedSource easyCapture = new WeightedSource()
			.add(0.5f, SparkSource.basicTripleMix)
			.add(0.5f, SparkSource.orbBlueGreenYellowMix);
		// Spawning starts at 6000, 1000 after the burst at 5000, from an initial position of (0,
		// -300) with the bottom edge disabled.
		Spawner.create(this, 0, -1, 15, 1f)
			.setSpawnMode(EdgeSpawner.TOP)
			.setBehaviorMode(new EdgeSpawner().disableBottom())
			.setInitialPosition(new Vector2(0, -300))
			.setSpawnStart(6000)
			.setMoving(false)
			.setSource(easyCapture);
	}

}
