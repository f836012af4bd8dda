/*
 * Tracks one bonus pickup through drawing, hit-testing, activation and timed expiry. Keyed bonuses
 * start via tryActivate, which must get the key from the inventory. activate clears endTime, and
 * the next update fixes it from that frame's clock. Render methods redraw the shape each frame
 * from the position, rotation, scale and sizeScale that the tween accessor animates. Subclasses
 * hook activate and deactivate to switch game effects.
 */
package com.syverex.game.bonus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.Item;
import com.syverex.game.SoundEffect;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SpecialSpark;

/**
 * A pickup with position, tray slot and rotation. When a timer key is set, activating it depends on
 * that inventory item. While active it lasts duration ms, counted from the first update after
 * activation.
 */
public class Bonus {

	protected Vector2 position = new Vector2(0, 0);

	protected Vector2 slotPosition = new Vector2(0, 0);

	protected float rotation = 0;

	protected boolean active = false;

	/**
	 * -1 marks a bonus that is active but not yet timed; update replaces it on its next call.
	 */
	protected long endTime = -1;

	/**
	 * Lifetime in ms once timed; a value of 0 ends the bonus on the first update with a later
	 * clock.
	 */
	protected long duration = 1000 * 10;

	private boolean hasTimer = false;

	protected boolean instant = false;
	
	private long timeLeft = 0;	

	/**
	 * Animated by the tween accessor; render turns it into both a size factor and a tint blend.
	 */
	public float scale = 0;

	protected float baseSize = 0;

	protected float sizeScale = 1;

	protected Color tint = new Color(1, 1, 1, 0.4f);
	
	protected Color goodColor = new Color(0.9019608f, 0.72156864f, 0f, 1);
	
	protected Color badColor = new Color(0.8f, 0.2f, 0, 1);
	
	protected String labelText = "";
	
	protected Color labelColor = new Color(1,1,1,1);
	
	protected SoundEffect sound = SoundEffect.ACQUIRE_BONUS;
	
	Color drawColor = new Color();
	
	private Rectangle bounds = new Rectangle();
	private final Color fillColor = new Color(37f/255,121f/255,78f/255,1.0f);
	private final Color backColor = new Color(0.2f,0.2f,0.2f,1.0f);
	protected GameState game2;
	private Item timerKey;


	public Bonus(GameState gameState) {
		this.game2 = gameState;
	}
	
	public void setPosition(Vector2 pos) {
		position.set(pos);
	}
	
	public Vector2 getPosition() {
		return new Vector2(position);
	}
	
	public void setSlotPosition(Vector2 pos) {
		slotPosition.set(pos);
	}
	
	public Vector2 getSlotPosition() {
		return new Vector2(slotPosition);
	}
	
	public void setRotation(float f) {
		rotation = f;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public String getLabelText() {
		return labelText;
	}
	
	public Color getLabelColor() {
		return labelColor;
	}
	
	public SoundEffect getSound() {
		return sound;
	}

	protected SpecialSpark shape;

	/**
	 * baseSize is read here once because render overwrites the shape's size every frame.
	 */
	public Bonus setShape(SpecialSpark shape) {
		this.shape = shape;
		baseSize = this.shape.getSize();
		return this;
	}

	public Spark getShape() {
		return shape;
	}
	
	public Bonus setTimerKey(Item key) {
		hasTimer  = true;
		timerKey = key;
		return this;
	}	
	
	public boolean getTimeLimit() {
		return hasTimer;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public boolean isInstant() {
		return instant;
	}
	public void activate() {
		active = true;
		endTime = -1;
	}
	public void deactivate() {
		active = false;
	}

	/**
	 * On an active bonus this only restarts the timer, so subclass activation effects do not run
	 * again.
	 */
	public void reset() {
		if(!active) {
			activate();
		} else {
			endTime = -1;
		}
	}
	
	/**
	 * True when the bonus is active, has no timer key, or the inventory holds none of its key.
	 */
	public boolean isFinished2() {
		return active || !getTimeLimit() || game2.getGameCore().inventoryManager.getQuantity(timerKey)<=0;
	}
	
	public boolean tryActivate() {
		boolean ret = false;
		// Short-circuiting means useItem is only reached for an inactive keyed bonus.
		if(!active && getTimeLimit() && game2.getGameCore().inventoryManager.useItem(timerKey)){
			activate();
			ret = true;
		}
		return ret;
	}

	/**
	 * A square test: with size 30 the point must be within 30 of the position on both axes. The
	 * size comes from the shape, which render has already scaled.
	 */
	public boolean isNear(float x, float y) {
		final float size = shape.getSize();
		return Math.abs(position.x - x) <= size && Math.abs(position.y - y) <= size;
	}

	/**
	 * Returns true only on the call that ends the bonus. For example, with duration 10000, a first
	 * update at 5000 sets endTime to 15000; at 15000 the bonus stays active with timeLeft 0, and
	 * at 15001 it deactivates.
	 */
	public boolean update(long millisNow, float dt) {
		if (this.active) {
			if (endTime < 0) {
				endTime = duration + millisNow;
			} else if (millisNow > endTime) {
				deactivate();
				game2.getSoundManager().playSound(SoundEffect.LOSE_BONUS);
				timeLeft  = 0;
				return true;
			}
			timeLeft  = endTime-millisNow;
		}
		return false;
	}

	public void render(SpriteBatch sb, boolean force) {
		shape.setPosition(position);
		shape.rotation = rotation;
		// scale 0 draws at 1.0x of baseSize*sizeScale, and scale 1 at 1.8x.
		shape.setSize(baseSize * sizeScale * (scale * 0.8f+1.0f));
		if (active || force) {
			shape.draw(sb);
		} else {
			// Inactive bonuses blend the translucent tint toward opaque white as scale rises,
			// reaching full white at scale 1.
			drawColor.set(tint);
			drawColor.lerp(1,1,1,1, scale);
			shape.drawTinted(sb, drawColor);
		}
	}
	
	public void renderTimer(ShapeRenderer sr) {
		if(duration>0 && timeLeft>0 &&active) {
		    bounds.set(position.x-40, position.y+46-5, 80, 10);
		    
			sr.setColor(backColor);
			sr.rect(bounds.x, bounds.y, bounds.width, bounds.height);
			
			// The bar is 80 by 10, centred on x, and its fill shrinks with the time left: 2500 of
			// 10000 ms fills 20 pixels.
			final float percent = (float)timeLeft / (float)(duration);
			sr.setColor(fillColor);
			sr.rect(bounds.x, bounds.y, percent*bounds.width, bounds.height);
		}
	}
	
	public void renderCount(SpriteBatch sb, BitmapFont font) {
		// Keyed bonuses that are not running show how many keys remain, drawn in goodColor when
		// any remain and in badColor at zero.
		if(!active && getTimeLimit()) {
			final float offset = font.getCapHeight() / 2;
			final int count = game2.getGameCore().inventoryManager.getQuantity(timerKey);
			font.setColor(count>0?goodColor:badColor);
			font.draw(sb, Integer.toString(count), position.x, position.y + offset, 0, Align.center, false);
		}
	}

}
