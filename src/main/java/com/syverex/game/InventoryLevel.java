/*
 * Sets up a two-minute level about inventory items with four stationary spawners, one for each
 * screen edge. The left one spawns basic sparks steadily and the right one gets an orb mix spark
 * every five seconds. The top one queues loop-extend sparks, and the bottom one queues freeze
 * sparks.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.tutorial.ItemHintTutorial;

class InventoryLevel extends LevelController {

	public InventoryLevel(GameState gameState) {
		super(gameState);
		title = "Don't forget: you can use items from your inventory by tapping on them. The freezer and longer loop bonuses can be very powerful when used together.";
		setThresholds(17000, 24000, 31000);
		setTimeLimitSeconds(120);
		bonusTypes.add(Item.LOOPLONGER);
		bonusTypes.add(Item.FREEZER);
		game.tutorial = new ItemHintTutorial(game);
		// Each spawner pairs a spawn edge with an EdgeSpawner that disables the opposite side, and
		// its initial position is offset by 75 along that axis.
		Spawner.create(this, 15, -1, 15, 1.5f)
			.setSource(SparkSource.basicTripleMix)
			.setInitialPosition(new Vector2(75, 0))
			.setSpawnMode(EdgeSpawner.LEFT)
			.setBehaviorMode(new EdgeSpawner().disableRight())
			.setMoving(false);
		// The reference is kept so that the loop below can queue spawns on this spawner after it
		// is built.
		Spawner rightward = Spawner.create(this)
			.setSource(SparkSource.orbBlueGreenYellowMix)
			.setInitialPosition(new Vector2(-75, 0))
			.setSpawnMode(EdgeSpawner.RIGHT)
			.setBehaviorMode(new EdgeSpawner().disableLeft())
			.setMoving(false);
		final long ONE_SECOND = 1000;
		long time = 5 * ONE_SECOND;
		// Times run 5000, 10000, and so on up to 115000; the strict bound leaves out 120000, so 23
		// orb sparks are queued.
		while (time < 120 * ONE_SECOND) {
			rightward.scheduleSpawn(time, SparkSource.orbBlueGreenYellowMix);
			time += 5 * ONE_SECOND;
		}
		// Loop-extend sparks at 30, 60 and 90 seconds alternate with the bottom spawner's freeze
		// sparks at 45 and 75 seconds.
		Spawner.create(this)
			.setInitialPosition(new Vector2(0, -75))
			.setSpawnMode(EdgeSpawner.TOP)
			.setBehaviorMode(new EdgeSpawner().disableBottom())
			.setMoving(false)
			.scheduleSpawn(30 * ONE_SECOND, SparkSource.loopExtendSource)
			.scheduleSpawn(60 * ONE_SECOND, SparkSource.loopExtendSource)
			.scheduleSpawn(90 * ONE_SECOND, SparkSource.loopExtendSource);
		Spawner.create(this)
			.setInitialPosition(new Vector2(0, 75))
			.setSpawnMode(EdgeSpawner.BOTTOM)
			.setBehaviorMode(new EdgeSpawner().disableTop())
			.setMoving(false)
			.scheduleSpawn(45 * ONE_SECOND, SparkSource.freezeSource)
			.scheduleSpawn(75 * ONE_SECOND, SparkSource.freezeSource);
	}
	
}
