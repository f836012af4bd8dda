/*
 * Fires sparks from a fixed origin in a cone around an aim angle, and runs timed callbacks as it
 * ages. create builds one, registers it with the level controller and sets the spawn limits
 * inherited from Spawner, and the chained setters then shape the cone. On each update Spawner does
 * the spawning, placeSpark aims each new spark, larger bursts play a sound, and then any due
 * events and the per-update callback run.
 */
package com.syverex.game.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.LevelController;
import com.syverex.game.SoundEffect;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.behavior.SparkBehavior;

import java.util.ArrayList;
import java.util.List;

public class FountainEmitter extends Spawner<FountainEmitter> {
	private Vector2 origin = new Vector2(0, 0);
	private float angle = MathUtils.HALF_PI;	// 90 degrees
	/**
	 * Full cone width in radians, and setSpread also takes degrees.
	 */
	private float spread = 0.7853982f;	// 45 degrees in total
	private float speed = 15f;
	private long interval = 1500;
	/**
	 * Sparks appear this far from the origin along the aim.
	 */
	private float radius = 0f;
	private boolean playSound = true;

	/**
	 * Events must be added in ascending time order, because fireEvents stops at the first event
	 * that is not yet due.
	 */
	private List<EmitterEvent> events = new ArrayList<EmitterEvent>();
	private Callback callback = null;
	private int nextIndex = 0;

	private FountainEmitter(GameState context) {
		super(context);
	}

	public static FountainEmitter create(LevelController controller, int maxSpawns, int upperThreshold, float rate) {
		FountainEmitter f = new FountainEmitter(controller.getGame());
		controller.addComponent(f);
		f.setMaxSpawns(maxSpawns).setUpperThreshold(upperThreshold).setSpawnRate(rate);
		return f;
	}

	public FountainEmitter setOrigin(float x, float y) {
		origin.set(x, y);
		return this;
	}

	public FountainEmitter setAngle(float degrees) {
		angle = (float)Math.toRadians(degrees);
		return this;
	}

	public FountainEmitter setSpeed(float speed) {
		this.speed = speed;
		return this;
	}

	public FountainEmitter setSpread(float degrees) {
		this.spread = (float)Math.toRadians(degrees);
		return this;
	}

	public FountainEmitter setRadius(float radius) {
		this.radius = radius;
		return this;
	}

	public FountainEmitter setPlaySound(boolean playSound) {
		this.playSound = playSound;
		return this;
	}

	public FountainEmitter setInterval(long millis) {
		interval = millis;
		return this;
	}

	public FountainEmitter addEvent(long time, Callback callback) {
		events.add(new EmitterEvent(time, callback));
		return this;
	}

	public FountainEmitter setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	public float getX() {
		return origin.x;
	}

	public float getY() {
		return origin.y;
	}

	/**
	 * Starts at nextIndex and moves it past every due event. Example: events are added at 100, 500
	 * and 300. At elapsed 400 only 100 fires and the scan stops at 500, so 300 waits until elapsed
	 * reaches 500.
	 */
	private void fireEvents() {
		int count = events.size();
		int i = nextIndex;
		while (i < count) {
			EmitterEvent e = events.get(i);
			if (elapsed < e.time) {
				break;
			}
			if (!e.fired) {
				e.callback.run(this);
				e.fired = true;
			}
			i++;
		}
		nextIndex = i;

		if (callback != null) {
			callback.run(this);
		}
	}

	@Override
	protected void placeSpark(Spark spark) {
		spark.setPosition(new Vector2(origin).add(radius * (float)Math.cos(this.angle), radius * (float)Math.sin(this.angle)));
		// A draw of 0.5 keeps the aim, and draws near 0 or 1 reach the cone edges, e.g. 90° ±
		// 22.5° with the default 45° spread.
		float angle = this.angle + (random.nextFloat() - 0.5f) * spread;
		SparkBehavior b = spark.getBehavior();
		if (b != null) {
			b.setInterval(interval);
		}
		spark.scaleHeading(angle, speed);
	}

	@Override
	public void update(long elapsed, float deltaTime) {
		int lastCount = spawnedCount;
		super.update(elapsed, deltaTime);
		// The number of sparks made during super.update, found from the change in spawnedCount.
		int emitCount = spawnedCount - lastCount;
		if (emitCount > 0) {
			playEmitSound(elapsed, emitCount);
		}

		fireEvents();
	}

	private void playEmitSound(long now, int emitCount) {
		// Only bursts of three or more sparks in one update make a sound.
		if (playSound && emitCount > 2) {
			context.getSoundManager().playSound(SoundEffect.FOUNTAIN_EMIT);
		}
	}
}
