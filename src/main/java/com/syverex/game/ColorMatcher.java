/*
 * Keeps one spark color selected at a time, stepping to the next color that still has sparks on
 * the board after more than two seconds of input-enabled play. When triggered, it awards a bonus
 * for every spark of that color and removes those sparks after an animation. trigger only records
 * the match and sets pendingMatch; the next update turns that into finished and starts the line
 * animation. When that animation completes, clearMatches removes the sparks and starts the rising
 * score text. ColorMatcherAccessor drives angle, scale and textOffsetY, which draw reads each
 * frame.
 */
package com.syverex.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.ui.BoundedVector2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Cycles through the spark colors and, when triggered, clears every spark of
 * the current color for a bonus.
 */
public class ColorMatcher {

	private GameState game;
	private Vector2 position = new Vector2();
	private BoundedVector2 textArea = new BoundedVector2();
	/**
	 * True from the update that starts the match animation until clearMatches runs; while it is
	 * set, draw shows the lines and trigger is ignored.
	 */
	private boolean finished = false;
	private boolean pendingMatch = false;

	/**
	 * Line thickness for draw; animateIn resets it to 10 and tweens it to 35.
	 */
	float scale = 5;
	/**
	 * Fraction, tweened from 0 to 1, of the way each line reaches from the trigger point to its
	 * spark.
	 */
	float angle = 0;
	/**
	 * Seconds since the color last changed, counted only while the game accepts input.
	 */
	private float timer = 0;

	List<SparkColor> colors;
	/**
	 * Position in colors of the current color; it has meaning only while active is true.
	 */
	private int index = 0;
	private boolean active = false;

	float textOffsetY = 0;
	boolean showingText = false;

	/**
	 * Sparks captured by trigger; draw reads them during the animation, and clearMatches empties
	 * the list through its iterator.
	 */
	private List<Spark> matchedPieces;
	private String scoreText;

	public ColorMatcher(GameState gs) {
		game = gs;
		colors = Arrays.asList(SparkColor.BLUE, SparkColor.GREEN,
				SparkColor.YELLOW, SparkColor.PURPLE);
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * 0.65 equals the 0.5 s angle tween plus the 0.15 s scale tween in animateIn.
	 */
	public static float getDelay() {
		return 0.65f;
	}

	public void advanceIfIdle() {
		if (!active) {
			pickNext();
		}
	}

	public void reset() {
		timer = 0;
		// Set to -1 so the first step in pickNext lands on index 0 and BLUE is checked first.
		index = -1;
		pickNext();
	}

	public void pickNext() {
		final int colorCount = colors.size();

		int i = 0;
		// Tries each color at most once, starting after the current one and wrapping. With index 1
		// and four colors it checks 2, 3, 0, then 1, so the current color is kept only if no other
		// color has sparks.
		for (i = 0; i < colorCount; i++) {
			index++;

			if (index >= colorCount) {
				index = 0;
			}

			if (game.hasShapeAt(colors.get(index))) {
				active = true;
				return;
			}
		}

		// No color has any spark on the board.
		active = false;

		index = 0;
	}

	public SparkColor getCurrentColor() {
		return active ? colors.get(index) : null;
	}

	/**
	 * Ignored while a previous match is pending or animating (finished) or no color is active. The bonus is
	 * ScoreChain.triangular of the matched count.
	 */
	public void trigger(Vector2 position) {
		if (!finished && !pendingMatch && active) {
			// The argument is copied and the copy is converted from HUD to world coordinates in
			// place, so the caller's vector is left unchanged.
			this.position.set(position);
			game.getGame().hudToWorld(this.position);

			SparkColor color = colors.get(index);
			matchedPieces = game.getShapesAt(color);

			int score = ScoreChain.triangular(matchedPieces.size());

			game.addBonus(score);

			// %+d gives an explicit sign, so 6 becomes "+6"; a zero bonus gives empty text, which
			// clearMatches treats as nothing to show.
			scoreText = score > 0 ? String.format("%+d", score) : "";

			// The text anchor is clamped to x 100 to 980 and y 100 to 1628.
			textArea.set(this.position);
			textArea.clampX(100, 980);
			textArea.clampY(100, 1628);

			pendingMatch = true;
		}
	}

	public void update(long msNow, float dt) {
		// The animation starts here rather than in trigger, one update after the match was
		// recorded.
		if (pendingMatch) {
			finished = true;
			pendingMatch = false;

			showingText = false;
			animateIn();
		}

		if (game.canAcceptInput()) {
			timer += dt;
		}

		// More than 2 s of input-enabled time moves to the next color with sparks, even while a
		// match animation is running.
		if (timer > 2.0f) {
			pickNext();
			timer = 0;
		}
	}

	public void animateIn() {
		TweenManager manager = game.getGameCore().tweenManager;

		// Lines start collapsed at the trigger point and 10 wide. The sequence first extends them
		// to full length over 0.5 s, then thickens them to 35 over 0.15 s, and only then removes
		// the sparks.
		angle = 0;
		scale = 10;

		Timeline
				.createSequence()
				.push(Tween.to(this, ColorMatcherAccessor.ANGLE, 0.5f).target(
						1.0f).ease(Back.OUT))
				.push(Tween.to(this, ColorMatcherAccessor.SCALE, 0.15f)
						.target(35).ease(Back.IN))
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						clearMatches();
					}

				}).setCallbackTriggers(TweenCallback.COMPLETE).start(manager);
	}

	public void clearMatches() {
		finished = false;

		// notifyLeft is called before each spark is removed from the game; removing through the
		// iterator leaves matchedPieces empty for the next trigger.
		for (Iterator<Spark> it = matchedPieces.iterator(); it.hasNext();) {
			Spark spark = it.next();

			spark.notifyLeft();
			game.removeShape(spark);

			it.remove();
		}

		if (scoreText.isEmpty()) {
			showingText = false;
		} else {
			showingText = true;
			textOffsetY = 0;

			// Raises the text by 100 units over 1 s; the completion callback then hides it.
			Tween
					.to(this, ColorMatcherAccessor.TEXT_OFFSET_Y, 1.0f)
					.target(100)
					.ease(Cubic.IN)
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							showingText = false;
						}
					}).setCallbackTriggers(TweenCallback.COMPLETE).start(game.getGameCore().tweenManager);
		}
	}

	public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer,
			BitmapFont font) {
		if (finished) {
			SparkColor drawColor = getCurrentColor();

			if (drawColor == null) {
				return;
			}

			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(drawColor.getColor());

			for (Spark spark : matchedPieces) {
				// Each line runs from the trigger point to position + (spark - position) * angle,
				// so at angle 0.5 it ends halfway to the spark and at 1 it ends on the spark.
				tmpPosition.set(spark.getPosition()).sub(position);

				tmpPosition.scl(angle).add(position);

				shapeRenderer.rectLine(position, tmpPosition, scale);
			}

			shapeRenderer.end();
		}

		if (showingText) {
			batch.begin();
			font.setColor(SwipeTrail.goodColor);
			font.draw(batch, scoreText,
					textArea.x, textArea.y + textOffsetY, 0.0f,
					Align.center, false);
			batch.end();
		}
	}

	/**
	 * Scratch vector reused for every line in draw, so drawing allocates no vectors.
	 */
	Vector2 tmpPosition = new Vector2();
}
