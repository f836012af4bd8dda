/*
 * Holds one pooled particle: position, velocity, lifetime and an RGBA color kept both as floats
 * and packed. An emitter calls setup after taking it from the pool, update runs once per frame to
 * move and fade it, and reset restores the defaults when the pool takes it back.
 */
package com.syverex.game.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.NumberUtils;
import com.badlogic.gdx.utils.Pool;

import java.util.Random;

public class Particle implements Pool.Poolable {
	public float x, y;
	public float velocityX, velocityY;
	public long lifeTime, fadeTime;
	public float alpha;
	public float red, green, blue;
	public float color = 0;
	public int packedColor = 0;

	private long startTime;

    /**
     * Shared by the emitters for every random velocity, lifetime, color and angle.
     */
    public static final Random random = new Random();

	public Particle() {
		reset();
	}

	@Override
	public void reset() {
		this.x = this.y = 0;
		this.velocityX = this.velocityY = 0;
		this.alpha = 1;
		this.red = this.green = this.blue = 1;
		updateColor();
		lifeTime = 1500;
		fadeTime = 500;
		this.startTime = -1;
	}

	/**
	 * Packs each channel into one byte, alpha in the top byte and red in the lowest, then converts
	 * the result to the float form the renderer takes.
	 */
	public void updateColor() {
		packedColor = (((int)(alpha * 255)) << 24) | (((int)(blue * 255)) << 16)
				| (((int)(green * 255)) << 8) | (((int)(red * 255)));
		color = NumberUtils.intToFloatColor(packedColor);
	}

    /**
     * Keeps the blue, green and red bytes and replaces only the alpha byte.
     */
    public void updateAlpha() {
        packedColor &= 0xffffff;
        packedColor |= ((int)(255 * alpha)) << 24;
        color = NumberUtils.intToFloatColor(packedColor);
    }

	public void setup(float x, float y, float vx, float vy, long lifeTime, long fadeTime, Color color) {
		this.x = x;
		this.y = y;
		this.velocityX = vx;
		this.velocityY = vy;
		this.lifeTime = lifeTime;
		this.fadeTime = fadeTime;
        this.red = color.r;
        this.green = color.g;
        this.blue = color.b;
		updateColor();
	}

	/**
	 * The first call only records the start time. After that, with lifeTime 1500 and fadeTime 500,
	 * an elapsed 1250 leaves 250 ms, so alpha becomes 0.5; a false return means the particle has
	 * expired.
	 */
	public boolean update(long timeVal, float deltaVal) {
        final long elapsed;
		if (startTime >= 0L) {
            elapsed = timeVal - startTime;
        } else {
            startTime = timeVal;
            return true;
        }
        final long leftTime = lifeTime - elapsed;
		if (leftTime <= 0) {
			return false;
		} else {
            x += velocityX * deltaVal;
            y += velocityY * deltaVal;
			// Compute the particle color
			if (leftTime < fadeTime) {
				alpha = ((float)leftTime) / (float)fadeTime;
                updateAlpha();
			}
			return true;
		}
	}
}
