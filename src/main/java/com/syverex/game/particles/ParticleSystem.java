/*
 * Owns the one shared set of live particles. Emitters take particles through obtain, which both
 * pools them and marks them active. update advances each one and returns expired ones to the pool,
 * and render draws the active list as blended points, with a cap that adapts to frame time.
 */
package com.syverex.game.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

public class ParticleSystem {
	public static final ParticleSystem INSTANCE = new ParticleSystem();

	/**
	 * Starts with room for 5000 and keeps every freed particle for reuse, however many there are.
	 */
	private final Pool<Particle> pool = new Pool<Particle>(5000, Integer.MAX_VALUE) {
		@Override
		protected Particle newObject() {
			return createParticle();
		}

		protected Particle createParticle() {
			return new Particle();
		}
	};

    public int maxParticles = 5000;
	private Array<Particle> active;

	private ParticleSystem() {
		active = new Array<Particle>();
	}

    public void clear() {
        pool.freeAll(active);
        active.clear();
    }

	/**
	 * Returns null once the active count reaches the cap. Lowering the cap never removes live
	 * particles; it only blocks new ones until enough expire.
	 */
	public Particle obtain() {
		final Particle p;
		if(active.size < maxParticles) {
			p = pool.obtain();
			active.add(p);
		} else {
			p = null;
		}
		return p;
	}

	public int getActiveCount() {
		return active.size;
	}

	public void update(long timeVal, float deltaVal) {
        // Handle adaptative particle count
        float deltaTime = Gdx.graphics.getDeltaTime();
        // Frames longer than a thirtieth of a second cut the cap by a tenth, so 5000 becomes 4500,
        // down to 100. Frames under 20 ms raise it by 5, up to 5000. This reads the engine's frame
        // time, not deltaVal.
        if(deltaTime > 0.033333335f) {
            maxParticles -= (maxParticles / 10);
            if(maxParticles < 100) {
                maxParticles = 100;
            }
        } else if(deltaTime < 0.02f) {
            maxParticles += 5;
            if(maxParticles > 5000) {
                maxParticles = 5000;
            }
        }
        // Update active particles
		final Iterator<Particle> iter = active.iterator();
		while(iter.hasNext()) {
			final Particle part = iter.next();
			if(!part.update(timeVal, deltaVal)) {
				iter.remove();
				pool.free(part);
			}
		}
	}

	public void render(AlphaShapeRenderer renderer) {
        final int len = active.size;
        // Blending is on only for this draw so faded particles mix with what lies behind them.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        renderer.begin(ShapeType.Point);
        for(int i = 0; i < len; ++i) {
            final Particle part = active.get(i);
            renderer.setPackedColor(part.color);
            renderer.point(part.x, part.y, 0);
        }
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
