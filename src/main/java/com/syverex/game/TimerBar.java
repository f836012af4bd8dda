/*
 * Draws a countdown bar with its seconds label, horizontal or vertical inside the rectangle given
 * to layout, filled in proportion to the time remaining. layout must run before draw, since draw
 * uses only the bar and label positions it computes. start plays a short pulse by tweening
 * progress from 1 to 0 through TimerBarAccessor. draw uses progress to widen the background and
 * shift its color toward red.
 */
package com.syverex.game;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class TimerBar {

	/**
	 * Width of a vertical bar, and the margin reserved beside or around the bar in both layouts.
	 */
	private static float barThickness;

	private Texture texture;
	private TextureRegion textureRegion;

	private Rectangle bounds;

	private boolean vertical;

	private final Color textColor, safeColor, warningColor, dangerColor,
			backColor;

	static {
		barThickness = 32;
	}

	{
		bounds = new Rectangle(0, 0, 0, 0);
		vertical = false;

		textColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		// Green
		safeColor = new Color(0.14509803921569f, 0.47450980392157f,
				0.30588235294118f, 1.0f);
		// Dark red
		warningColor = new Color(0.8f, 0.105882352941176471f, 0.0f, 1.0f);
		// Red
		dangerColor = new Color(1.0f, 0.1764705882353f, 0.07843137254902f, 1.0f);
		// Gray
		backColor = new Color(0.2f, 0.2f, 0.2f, 1.0f);
	}

	/**
	 * Computed by layout and read by draw.
	 */
	private Rectangle barBounds = new Rectangle();
	private Vector2 labelPosition = new Vector2();

	private Color tmpColor = new Color();

	/**
	 * Pulse strength: 1 at the start of a pulse, eased to 0, and 0 when idle.
	 */
	float progress = 0;

	Timeline tween = null;

	boolean active = false;

	public TweenManager manager;

	public TimerBar(TweenManager mgr) {
		this.manager = mgr;
	}

	public Vector2 getLabelPosition() {
		// Returns a copy, so callers cannot move the label.
		return new Vector2(labelPosition);
	}

	public void layout(Rectangle bounds, boolean vert, float defaultSize) {
		this.bounds.set(bounds);
		this.vertical = vert;

		if (!vert) {
			// Horizontal layout is a 24-high bar centered vertically, leaving 110 on the left for
			// the label and barThickness on the right. Bounds (0, 0, 1000, 100) give a bar at
			// (110, 38) sized 858x24, with the label centered at x 55.
			barBounds.set(bounds.x + 110, bounds.y + bounds.height / 2f - 24
					/ 2f, bounds.width - barThickness - 110, 24);

			labelPosition.set(barBounds.x - 110 / 2f, barBounds.y + barBounds.height
					/ 2f + defaultSize / 2f);
		} else {
			// Vertical layout is a barThickness-wide bar centered horizontally, starting
			// barThickness + defaultSize above the bottom and ending barThickness below the top;
			// the label sits centered barThickness below it.
			barBounds.set(bounds.x + bounds.width / 2f - barThickness / 2f,
					bounds.y + barThickness + defaultSize, barThickness,
					(bounds.height - barThickness * 2) - defaultSize);

			labelPosition.set(barBounds.x + barBounds.width / 2f, barBounds.y - barThickness);
		}
	}

	public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer,
			BitmapFont font, long msRemaining, long msDuration) {
		// Fraction of time left, capped at 1; with 30000 of 60000 remaining it is 0.5.
		float pct = (msRemaining > msDuration ? msDuration : msRemaining)
				/ (float) msDuration;

		// The background shade moves from gray toward red as progress rises.
		tmpColor.set(backColor);
		tmpColor.lerp(dangerColor, progress);

		/* Draw a solid background for the entire bar. */
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(tmpColor);
		if (vertical) {
			// A pulse widens a vertical background by width * progress, split evenly, so a 32-wide
			// bar at progress 1 grows 16 on each side.
			float width = barBounds.width * progress;
			shapeRenderer.rect(barBounds.x - width / 2f, barBounds.y, barBounds.width + width,
					barBounds.height);
		} else {
			// At progress 1 a 24-high horizontal bar gains 48 of height, shifted down by half, so
			// the background grows 24 above and 24 below.
			float height = barBounds.height * progress * 2;
			shapeRenderer.rect(barBounds.x, barBounds.y - height / 2f, barBounds.width,
					barBounds.height + height);
		}

		String timeRemainingStr;

		// Below 9 s, the fill and label switch to the warning color.
		if (msRemaining < 9000) {
			shapeRenderer.setColor(warningColor);
			font.setColor(warningColor);
		} else {
			shapeRenderer.setColor(safeColor);
			font.setColor(textColor);
		}

		// Rounds up, so 8001 ms shows 9 and any time from 1 to 1000 ms shows 1.
		timeRemainingStr = Integer.toString((int) Math.ceil(msRemaining
				/ 1000.0));

		if (vertical) {
			if (texture != null) {
				// The shape renderer is ended before the batch begins so the two never draw at the
				// same time.
				shapeRenderer.end();

				batch.begin();

				batch.setColor(1, 1, 1, 1);

				textureRegion.setRegion(pct, 1, 0, 0);
				batch.draw(textureRegion, barBounds.x, barBounds.y, barBounds.x,
						barBounds.y, barBounds.width, barBounds.height * pct, 1, 1,
						0, true);

				batch.end();
			} else {
				shapeRenderer.rect(barBounds.x, barBounds.y, barBounds.width,
						barBounds.height * pct);
				shapeRenderer.end();
			}
		} else {
			if (texture != null) {
				shapeRenderer.end();

				batch.begin();

				batch.setColor(1, 1, 1, 1);
				// u2 of pct takes only the left fraction of the texture, matching the fill width,
				// so the image is cropped rather than squashed.
				batch.draw(texture, barBounds.x, barBounds.y, barBounds.width * pct,
						barBounds.height, 0, 0, pct, 1);

				batch.end();
			} else {
				shapeRenderer.rect(barBounds.x, barBounds.y, barBounds.width * pct,
						barBounds.height);
				shapeRenderer.end();
			}

		}

		// The label is drawn in its own batch pass after the bar, whichever branch ran.
		batch.begin();
		font.draw(batch, timeRemainingStr, labelPosition.x,
				labelPosition.y, 0, Align.center, false);
		batch.end();
	}

	public void start() {
		// Stopping first kills any running pulse on this bar, so two timelines never drive
		// progress at once.
		stop();

		tween = Timeline
				.createSequence()
				.push(Tween.set(this, TimerBarAccessor.PROGRESS).target(1.0f))
				.push(Tween.to(this, TimerBarAccessor.PROGRESS, 0.4f).target(0)
						.ease(Back.OUT));

		tween.start(manager);
		active = true;
	}

	public void stop() {
		if (active) {
			// killTarget runs only when a pulse was started; progress is reset either way, so draw
			// shows no pulse.
			manager.killTarget(this);
			active = false;
		}
		progress = 0;
	}
}
