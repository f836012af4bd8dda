/*
 * Base game object: a square sprite with colors, a position and velocity, an optional particle
 * trail, and motion supplied from outside. Each frame, update drags the emitter to the spark, lets
 * an effect or else the behavior move it, and returns whether it is still in bounds or held by its
 * group. Subclasses change the texture, emitter, types and scoring role.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.GameState;
import com.syverex.game.ScoreChain;
import com.syverex.game.particles.ParticleEmitter;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.behavior.SparkBehavior;
import com.syverex.game.spark.behavior.SparkGroup;
import com.syverex.game.spawn.TimedBehavior;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Random;

public class Spark  {
	public final static Random random = new Random();
	/**
	 * Read by SparkColor.getColor: 2 selects the secondary palette, and any other value the
	 * primary.
	 */
	public static int colorMode = 1;
	public final static EnumSet<SparkColor> allTypes = EnumSet.allOf(SparkColor.class);

	// Layer
	public int layer = 1;

	// Game reference
	final GameState game;
	int width, height;

	protected EnumSet<SparkColor> types;
	protected EnumSet<SparkColor> collisionTypes;
	TextureRegion region = new TextureRegion();
	/**
	 * Side length of the drawn square. width and height keep the texture's own pixel size and do
	 * not affect drawing.
	 */
	protected float size = 80;
	public float rotation = 0;
	protected Color tint;
	protected Vector2 position;
	private Vector2 tmpPosition = new Vector2();
	protected Vector2 velocity;
	private Rectangle bounds;
	protected ParticleEmitter emitter;

	protected SparkBehavior behavior;
	private TimedBehavior group;
	protected SparkGroup effect;

	/**
	 * createEmitter runs inside this constructor, so an override sees its subclass fields before
	 * their initializers run. bounds keeps the given rectangle, not a copy.
	 */
	protected Spark(GameState game, Rectangle bounds) {
		this.game = game;
		this.types = EnumSet.noneOf(SparkColor.class);
		this.collisionTypes = EnumSet.noneOf(SparkColor.class);
		this.bounds = new Rectangle();
		this.tint = new Color(1, 1, 1, 1);
		this.position = new Vector2(0, 0);
		this.velocity = new Vector2(0, 0);


		loadRegion( "spark_full");
		this.bounds = bounds;
		Vector2 center = new Vector2();
		this.bounds.getCenter(center);
		this.position = new Vector2(center.x, center.y);
		createEmitter();
	}

	void loadRegion(String regionName) {
		this.region.setRegion(game.getGameCore().assets.get("sparks/sparks.atlas", TextureAtlas.class).findRegion(regionName));
		this.width = this.region.getRegionWidth();
		this.height = this.region.getRegionHeight();
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void resetEmitter() {
		if(emitter != null) {
			emitter.reset();
		}
	}

	public void setEmitterRelative(boolean relative) {
		if(emitter != null) {
			emitter.setRelative(relative);
		}
	}

	public void setGroup(TimedBehavior group) {
		this.group = group;
	}

	TimedBehavior getGroup() {
		return group;
	}

	public void setBehavior(SparkBehavior behavior) {
		this.behavior = behavior;
	}

	public SparkBehavior getBehavior() {
		return this.behavior;
	}

	public void setEffect(SparkGroup effect) {
		this.effect = effect;
	}

	public SparkGroup getEffect() {
		return this.effect;
	}

	public void setPosition(Vector2 pos) {
		this.position.set(pos);
	}

	/**
	 * Returns one scratch vector shared by all calls, so a caller must copy it before the next
	 * call; changing it leaves the spark where it is.
	 */
	public Vector2 getPosition() {
		return tmpPosition.set(this.position);
	}

	public Vector2 getVelocity() { return this.velocity; }

    public void setVelocity(Vector2 vel) { this.velocity.set(vel); }

    public void setHeading(float angle) {
    	if(behavior != null) {
			behavior.setAngle(angle);
		}
    }

    public void scaleHeading(float angle, float speedScale) {
		if(behavior != null) {
			behavior.scaleHeading(angle, speedScale);
		}
	}

	protected void createEmitter() {
		emitter = new ParticleEmitter();
	}

	public EnumSet<SparkColor> getCollisionTypes() {
		return collisionTypes;
	}

	public EnumSet<SparkColor> getTypes() { return types; };

	public boolean trySwap() {
		return false;
	}

	/**
	 * True when the two collision color sets share at least one color.
	 */
	public boolean collidesWith(Spark s) {
		return !Collections.disjoint(getCollisionTypes(), s.getCollisionTypes());
	}

	public void accept(ScoreChain scorer) {
		scorer.addTile(this);
	}

	/**
	 * Entering hands the spark to the group's onDetach, and leaving hands it to onAttach.
	 */
	public void notifyEntered() {
		if(group != null) {
			group.onDetach(this);
		}
	}

	public void notifyLeft() {
		if(group != null) {
			group.onAttach(this);
		}
	}

	/**
	 * Emitted particles inherit the spark's velocity as an offset only while the game can draw. An
	 * effect replaces the behavior for the frame rather than running alongside it.
	 */
	public boolean update(long gameTime, float delta, SwipeTrail trail) {
		if(emitter != null) {
            emitter.originX = position.x;
            emitter.originY = position.y;
			final Vector2 vel = getVelocity();
            emitter.offsetX = game.canDraw ? vel.x : 0;
            emitter.offsetY = game.canDraw ? vel.y : 0;
			emitter.update(gameTime);
		}

		if(effect != null) {
			effect.update(this, gameTime, delta);
		} else if(behavior != null) {
			behavior.update(this, gameTime, delta);
		}

		return isInBounds();
	}

	/**
	 * The position is truncated to ints first, so x of -0.5 becomes 0 and still counts as inside a
	 * rectangle that starts at 0.
	 */
	boolean isInBounds() {
		if(!bounds.contains((int)position.x, (int)position.y)) {
			if(group == null || !group.acceptsEntity(this)) {
				return false;
			}
		}
		return true;
	}

	public void draw(SpriteBatch batch) { draw(batch, tint); }

	/**
	 * Draws a size-by-size square centered on position, rotated by rotation degrees about its
	 * center.
	 */
	protected void draw(SpriteBatch batch, Color tint) {
		batch.setColor(tint);
		batch.draw(region, position.x - size / 2, position.y - size / 2,
				size / 2, size / 2, size, size, 1, 1, rotation);
	}
}
