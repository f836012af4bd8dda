/*
 * Emits particles outward in a ring: a uniform random direction at the full speed, always adding
 * the offsets, with life within 100 ms of the lifespan and a fixed 200 ms fade.
 */
package com.syverex.game.particles;

import com.badlogic.gdx.graphics.Color;

public class RingEmitter extends ParticleEmitter {

    public RingEmitter() {
        speed = 200.0f;
        lifespan = 600;
        emissionRate = 200;
    }

    @Override
    protected void emit(Particle p, Color color, float averageVel, long averageLife) {
        final double angle = Particle.random.nextFloat() * 2f * Math.PI;
        final float vx = offsetX + (float)Math.sin(angle) * averageVel;
        final float vy = offsetY + (float)Math.cos(angle) * averageVel;
        long life = averageLife - 200L / 2 + (long)(Particle.random.nextFloat() * 200L);

        p.setup(originX, originY, vx, vy, life, 200L, color);
    }
}
