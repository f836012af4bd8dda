/*
 * Draws particles as GL points whose color comes from a packed float set before each vertex,
 * instead of ShapeRenderer's own color, so each particle's alpha reaches blending.
 */
package com.syverex.game.particles;

import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class AlphaShapeRenderer extends ShapeRenderer {
    private float packedColor = 0;

    public AlphaShapeRenderer(int maxVertices, ShaderProgram shader) {
        super(maxVertices, shader);
    }

    public void setPackedColor(float packedColor) {
        this.packedColor = packedColor;
    }

    /**
     * Emits exactly one vertex, so it only works between begin(ShapeType.Point) and end().
     */
    @Override
    public void point(float x, float y, float z) {
        ImmediateModeRenderer renderer = getRenderer();
        renderer.color(packedColor);
        renderer.vertex(x, y, z);
    }
}
