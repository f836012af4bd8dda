/*
 * Wraps two sparks as one two-colored spark, drawing the hole texture tinted by the second half
 * and then the donut texture tinted by the first. Its types, behavior and emitter follow whichever
 * half is first, while collisions accept either half's colors. trySwap exchanges the halves, and
 * flipIfNeeded undoes an odd number of swaps.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.spark.behavior.SparkBehavior;

import java.util.EnumSet;

public class DonutSpark extends Spark {
	Spark first, second;
	private boolean flipped = true;
	private TextureRegion holeRegion = new TextureRegion();

	public DonutSpark(GameState game, Rectangle bounds, Spark first, Spark second) {
		super(game, bounds);
		loadRegion("spark_donut");
		this.holeRegion.setRegion(game.getGameCore().assets
					.get("sparks/sparks.atlas",
					TextureAtlas.class).findRegion("spark_donuthole"));
		setPair(first, second);
	}

	@Override
	public void setBehavior(SparkBehavior behavior) {
		// Pushed down to both halves, so copySide keeps it after a swap.
		first.setBehavior(behavior);
		second.setBehavior(behavior);
		super.setBehavior(behavior);
	}

	/**
	 * Collision colors are rebuilt as the union of both halves, and flipped is set so flipIfNeeded
	 * leaves this pairing as it is.
	 */
	public void setPair(Spark first, Spark second) {
		this.first = first;
		this.second = second;
		this.collisionTypes.clear();
		this.collisionTypes.addAll(this.first.getCollisionTypes());
		this.collisionTypes.addAll(this.second.getCollisionTypes());
		copySide();
		this.flipped = true;
	}

	public void copySide() {
		this.behavior = this.first.behavior;
		this.emitter = this.first.emitter;
	}

	public void flipIfNeeded() {
		if(!flipped) {
			trySwap();
		}
	}

	@Override
	public EnumSet<SparkColor> getTypes() {
		return first.getTypes();
	}

	/**
	 * The old second half takes over the old first's place and state: it moves to that position,
	 * restarts its emitter and copies that behavior's state before becoming the active side.
	 */
	@Override
	public boolean trySwap() {
		final Spark tmp = this.first;
		this.first = this.second;
		this.second = tmp;
		this.first.setPosition(second.position);
		this.first.resetEmitter();
		final SparkBehavior b1 = this.first.getBehavior();
		final SparkBehavior b2 = this.second.getBehavior();
		if(b1 != null && b2 != null) {
			b1.copyFrom(b2);
		}

		copySide();
		this.flipped = !this.flipped;

		return true;
	}

	@Override
	public void draw(SpriteBatch batch) {
		drawWithHole(batch, second.tint);
		draw(batch, first.tint);
	}

	protected void drawWithHole(SpriteBatch batch, Color tint) {
		final TextureRegion curRegion = region;
		region = holeRegion;
		draw(batch, tint);
		region = curRegion;
	}
}
