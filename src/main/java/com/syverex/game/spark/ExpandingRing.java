/*
 * Spark that waits burstTime seconds, grows over growTime seconds, then splits into its child
 * sparks, which fan out evenly from its position. update drives the timeline and queues explode as
 * a deferred game action rather than calling it directly. The exploded flag makes the split happen
 * once even if the action is queued on several frames. Children take over the ring's position,
 * group and behavior state, and replace it in its SparkGroup effect.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.DeferredAction;
import com.syverex.game.GameState;
import com.syverex.game.SoundEffect;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.behavior.SparkBehavior;
import com.syverex.game.spark.behavior.SparkGroup;
import com.syverex.game.spawn.TimedBehavior;

import java.util.ArrayList;
import java.util.List;

public class ExpandingRing extends Spark {

	private List<Spark> children;
	private float burstTime;
	private float growTime;
	private float rampIn;
	private float rampOut;
	private float angle;
	private boolean exploded;

	/**
	 * Fixed at construction from the size at that moment; midSize is 1.5 times and endSize 3 times
	 * startSize.
	 */
	private float startSize;
	private float midSize;
	private float endSize;

	private float elapsed;

	protected ExpandingRing(GameState game, Rectangle bounds) {
		super(game, bounds);
		children = new ArrayList<Spark>();
		burstTime = 1.5f;
		angle = 0;
		exploded = false;
		elapsed = 0;
		// The default growTime of 1.5 gives rampIn = rampOut = min(0.75, 0.5) = 0.5.
		setGrowTime(1.5f);
		setAngle(random.nextFloat() * 360);

		startSize = getSize();
		midSize = startSize * 1.5f;
		endSize = startSize * 3f;
	}

	public void setChildren(List<Spark> children) {
		this.children.clear();
		this.children.addAll(children);
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}

	/**
	 * growTime is a duration counted after the burst. Each ramp is capped at half of it, so the two
	 * ramps never overlap.
	 */
	public void setGrowTime(float growTime) {
		this.growTime = growTime;
		rampIn = rampOut = Math.min(this.growTime/2f, 0.5f);
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	/**
	 * Restarts the timeline and size; exploded is left as is, so a ring that has already split
	 * does not split again.
	 */
	public void reset() {
		elapsed = 0;
		setSize(startSize);
	}

	final void explode() {
		if (!exploded) {
			// Read before the ring is removed so each child can copy its movement state.
			SparkBehavior parentBehavior = getBehavior();

			game.removeShape(this);

			int childCount = children.size();
			// Children are spaced evenly around a full turn; with four children and angle 0 the
			// headings are 0, π/2, π and 3π/2 radians.
			double phi = (childCount == 0 ? 0 : (2 * Math.PI) / childCount);
			Vector2 pos = getPosition();
			TimedBehavior group = getGroup();
			float a = (float) Math.toRadians(angle);
			float lineExpand = 4;
			List<Spark> newSparks = new ArrayList<>();
			for (int i = 0; i < childCount; i++) {
				Spark child = children.get(i);
				child.setPosition(pos);
				child.resetEmitter();
				child.setGroup(group);
				SparkBehavior childBehavior = child.getBehavior();
				if (childBehavior != null && parentBehavior != null) {
					childBehavior.copyFrom(parentBehavior);
				}
				child.scaleHeading(a, lineExpand);
				a += phi;
				game.addShape(child);
				newSparks.add(child);
			}

			SparkGroup parentEffect = getEffect();
			if (parentEffect != null) {
				parentEffect.replaceWithAll(this, newSparks);
			}
			game.getSoundManager().playSound(SoundEffect.SPARK_SPLIT);
			exploded = true;
		}
	}

	@Override
	public boolean update(long frame, float delta, SwipeTrail trail) {
		elapsed += delta;
		if (elapsed > burstTime) {
			float e = elapsed - burstTime;
			// Past the end of growth e stays at growTime, so the size holds at endSize while the
			// queued explode waits to run; the action is only queued while the game accepts input.
			if (e > growTime) {
				e = growTime;
				if (game.canAcceptInput()) {
					game.queueAction(new DeferredAction() {
						@Override
						protected void execute() {
							explode();
						}
					});
				}
			}
			float v;
			// With growTime 1.5 and both ramps 0.5, the ring swings from startSize to midSize for
			// e in [0, 0.5), keeps its size for e in [0.5, 1.0], then accelerates to endSize over
			// (1.0, 1.5].
			if (e < rampIn) {
				v = e / rampIn;
				setSize(Interpolation.swingOut.apply(startSize, midSize, v));
			} else if (e > growTime - rampOut) {
				v = (e - (growTime - rampOut)) / rampOut;
				setSize(Interpolation.exp5In.apply(midSize, endSize, v));
			}

		}
		return super.update(frame, delta, trail);
	}
}
