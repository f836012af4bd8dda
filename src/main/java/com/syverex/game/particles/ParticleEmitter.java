/*
 * Spawns particles from the shared particle system at a steady rate, plus a short burst after
 * start(). Each update works out how many particles should exist by now, takes them from the pool
 * and gives each a random velocity and lifetime around the origin. Spawning stops early for that
 * call when obtain returns null.
 */
package com.syverex.game.particles;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ParticleEmitter {
    private long lastTime = -1;
	private boolean started = false;
    private long burstStart = -1, burstEnd = -1;

	public int emissionRate = 50, emittedCount = 0;
	public int burstCount = 0;

	public List<Color> colors = new ArrayList<Color>();
	public float speed = 90f;
	public long lifespan = 1500;
    boolean relative = false;
	public float originX = 0, originY = 0;
    public float offsetX = 0, offsetY = 0;

	private final ParticleSystem particles;

	public ParticleEmitter() {
		particles = ParticleSystem.INSTANCE;
	}

	public void setColor(Color color) {
		colors.clear();
		colors.add(color);
	}

	public void setColors(List<Color> newColors) {
		colors.clear();
		colors.addAll(newColors);
	}

	public void reset() {
		lastTime = -1;
		this.emittedCount = 0;
	}

	public void start() {
		started = true;
	}

	/**
	 * The first call only records the time. Counts are cumulative from then on: at 50 per second,
	 * 200 ms later 10 particles are due, so with 8 already emitted 2 are spawned, and truncated
	 * fractions carry into later calls.
	 */
	public void update(long timeVal) {
        if(lastTime < 0L) {
            lastTime = timeVal;
            return ;
        }
		// Update the needed particle count
		final int newParticles = (int)((timeVal - lastTime) * emissionRate / 1000f) - emittedCount;

        // start() opens a 100 ms burst at 2000 per second, up to about 200 particles, which leave
        // at twenty times the speed with a tenth of the lifespan.
        int burstCount;
        if(started) {
            burstStart = timeVal;
            burstEnd = burstStart + 100;
            this.burstCount = 0;
            started = false;
        }
        if(timeVal < burstEnd) {
            burstCount = (int)((timeVal - burstStart) * 2000 / 1000f) - this.burstCount;
        } else {
            burstCount = 0;
        }

		// One color is chosen per call and shared by every particle spawned in it; with an empty
		// list, white is used.
		final Color color;
		switch(colors.size()) {
			case 0:
				color = Color.WHITE;
				break ;
			case 1:
				color = colors.get(0);
				break ;
			default:
				color = colors.get(Particle.random.nextInt(colors.size()));
		}

		// Spawn the particles
		for(int i = 0; i < newParticles; ++i) {
			final Particle p = particles.obtain();
			if(p == null) {
				break;
			} else {
				emit( p, color, speed, lifespan);
			}
		}

		emittedCount += newParticles;

        for(int i = 0; i < burstCount; ++i) {
            final Particle p = particles.obtain();
            if(p == null) {
                break;
            } else {
                emit( p, color, 20 * speed, lifespan / 10);
            }
        }

        this.burstCount += burstCount;
	}

	/**
	 * Each velocity axis is uniform within half of averageVel around the offset, which is dropped
	 * when relative. For averageLife 1500 the life falls in 1350 to 1650 ms, and the fade takes a
	 * third of it.
	 */
	protected void emit(Particle p, Color color, float averageVel, long averageLife) {
        final float offX = relative ? 0 : offsetX;
        final float offY = relative ? 0 : offsetY;

        final float halfVel = averageVel / 2;
        float vx = offX + Particle.random.nextFloat() * averageVel - halfVel;
        float vy = offY + Particle.random.nextFloat() * averageVel - halfVel;
        final long fiveLife = averageLife / 5;
        long life = averageLife - fiveLife / 2 + (long)(Particle.random.nextFloat() * fiveLife);

		p.setup(originX, originY, vx, vy, life, life / 3, color);
	}

    public void setRelative(boolean rel) {
        relative = rel;
    }
}
