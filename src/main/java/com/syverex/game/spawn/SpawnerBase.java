/*
 * Releases a set number of sparks, one per interval, into a group effect that draws them. update
 * waits for the start delay and for room under the shape capacity and the active-spawner cap. It
 * then registers the spawner and emits whenever elapsed passes nextTime. Sparks are placed, given
 * the motion settings and grouped under this spawner, and the spawner unregisters once all are
 * emitted and its group has emptied.
 */
package com.syverex.game.spawn;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.EdgeSpawner;
import com.syverex.game.GameState;
import com.syverex.game.LevelController;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.behavior.SparkBehavior;
import com.syverex.game.spark.behavior.SparkGroup;

import java.util.HashSet;

public abstract class SpawnerBase extends TimedBehavior {
	/**
	 * Shared by all instances and holds the spawners that have started but not stopped. Its size
	 * is checked against maxActive, and clearAll empties it.
	 */
	private static HashSet<SpawnerBase> active = new HashSet<SpawnerBase>();

	SparkSource source;
	SparkGroup effect;
	private int count = 0;
	private long startDelay = 0;
	private Vector2 origin = new Vector2(0, 0);
	private boolean useOrigin = false;
	private Vector2 velocity = new Vector2(0, 0);
	private float spread = 0;
	private float speed = 0;
	private int capacity = Integer.MAX_VALUE;
	private int maxActive = Integer.MAX_VALUE;
	int interval = 0;
	private EdgeSpawner emitMode = EdgeSpawner.ALL;
	private EdgeSpawner spawnMode = EdgeSpawner.ALL;

	private boolean started = false;
	private long nextTime = 0;
	int emitted = 0;

	public SpawnerBase(GameState context) {
		super(context);
	}

	public static SprayEmitter newSpray(LevelController controller) {
		SprayEmitter e = new SprayEmitter(controller.getGame());
		controller.addComponent(e);
		return e;
	}

	public static TrailSpawner newTrail(LevelController controller) {
		TrailSpawner e = new TrailSpawner(controller.getGame());
		controller.addComponent(e);
		return e;
	}

	public SpawnerBase setLevel(int level) {
		// The level is the total number of sparks to emit. With the default 0, nothing is ever
		// emitted and isFinished is true at once.
		count = level;
		return this;
	}

	public SpawnerBase setSource(SparkSource source) {
		this.source = source;
		return this;
	}

	public SpawnerBase setStartDelay(long startDelay) {
		this.startDelay = startDelay;
		return this;
	}

	public SpawnerBase setCapacity(int capacity) {
		this.capacity = capacity;
		return this;
	}

	public SpawnerBase setMaxActive(int maxActive) {
		this.maxActive = maxActive;
		return this;
	}

	public SpawnerBase setOrigin(float x, float y) {
		origin.set(x, y);
		useOrigin = true;
		return this;
	}

	public SpawnerBase setSpawnMode(EdgeSpawner mode) {
		spawnMode = mode;
		// Also pushed to the group effect, which subclasses create in their constructors, so
		// effect must be set before this call.
		effect.setSpawnEdges(mode);
		return this;
	}

	public SpawnerBase setVelocity(Vector2 velocity) {
		this.velocity.set(velocity);
		effect.setVelocity(velocity);
		return this;
	}

	public SpawnerBase setSpread(float spread) {
		this.spread = spread;
		return this;
	}

	/**
	 * A speed above 0 becomes the base speed of each emitted spark's behavior.
	 */
	public SpawnerBase setSpeed(float speed) {
		this.speed = speed;
		return this;
	}

	public SpawnerBase setInterval(int interval) {
		this.interval = interval;
		return this;
	}

	void emitSource() {
		emitFrom(source);
	}

	void emitFrom(SparkSource source) {
		if (emitted < count) {
			if (source != null) {
				Spark s = source.create();
				if (s != null) {
					context.addShape(s);
					emitted++;

					if (useOrigin) {
						s.setPosition(origin);
					} else {
						// Without setOrigin, sparks start on a screen edge chosen by emitMode,
						// which stays ALL.
						emitMode.spawnOnEdge(s, context.screenBounds, 30f);
					}
					SparkBehavior b = s.getBehavior();
					if (b != null) {
						b.setSpawnEdges(spawnMode);
						b.setVelocity(velocity);
						b.setStrength(spread);
						if (speed > 0) b.setSpeed(speed);
					}

					s.setGroup(this);
					effect.addChild(s);
				}
			}
		}
	}

	@Override
	public void update(long elapsed, float deltaTime) {
		super.update(elapsed, deltaTime);
		// The whole count must fit at once. Example: capacity 100 with 90 shapes and count 15
		// gives 105, so the spawner waits.
		boolean ok = context.getShapeCount() + count <= capacity;
		ok = ok && (active.size() < maxActive);
		// The comparison is strict, so even with startDelay 0 the spawner waits for elapsed to
		// pass 0.
		if (!started && this.elapsed > startDelay && ok) {
			started = true;
			nextTime = this.elapsed;
			start();
		}
		// At most one spark per update. If frames last longer than interval, nextTime falls behind
		// and a spark goes out every update until it catches up.
		if (started && this.elapsed > nextTime) {
			emitSource();
			nextTime += interval;
		}
	}

	public static void clearAll() {
		active.clear();
	}

	private void start() {
		context.addDecoration(this);
		active.add(this);
	}

	private void stop() {
		context.removeDecoration(this);
		active.remove(this);
	}

	@Override
	public void render(SpriteBatch batch, ShapeRenderer sr) {
		effect.draw(batch, sr);
	}

	@Override
	public boolean isFinished() {
		// True once count sparks are out, even while they are still alive.
		return emitted >= count;
	}

	@Override
	public boolean acceptsEntity(Spark entity) {
		effect.removeChild(entity);
		// release once everything is emitted and the group has emptied
		if (emitted >= count) {
			if (effect.childCount() <= 1) {
				stop();
			}
		}
		return false;
	}

	@Override
	public void onDetach(Spark entity) {
		acceptsEntity(entity);
	}

	@Override
	public void onAttach(Spark entity) {
		acceptsEntity(entity);
	}
}
