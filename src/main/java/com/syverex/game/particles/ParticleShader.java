/*
 * Builds GLSL source for point sprites. The vertex shader transforms a_position by
 * u_projModelView, passes color and texture coordinates on as varyings and fixes gl_PointSize. The
 * fragment shader multiplies the color, or opaque white without colors, by one texture sample per
 * coordinate set.
 */
package com.syverex.game.particles;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ParticleShader extends ShaderProgram {
    public ParticleShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * The flags and count must match those given to createFragmentShader so each varying is
     * declared on both sides.
     */
    public static String createVertexShader(boolean hasNormals, boolean hasColors, int numTexCoords, float pointSize) {
        String shader = ""
                + "attribute vec4 a_position;\n"
                + (hasNormals ? "attribute vec3 a_normal;\n" : "")
                + (hasColors ? "attribute vec4 a_color;\n" : "");

        for (int i = 0; i < numTexCoords; i++) {
            shader += "attribute vec2 a_texCoord" + i + ";\n";
        }

        shader += "uniform mat4 u_projModelView;\n";
        shader += ((hasColors) ? "varying vec4 v_col;\n" : "");
        for (int i = 0; i < numTexCoords; i++) {
            shader += "varying vec2 v_tex" + i + ";\n";
        }
        shader += "void main() {\n" + "   gl_Position = u_projModelView * a_position;\n"
                + (hasColors ? "   v_col = a_color;\n" : "");
        for (int i = 0; i < numTexCoords; i++) {
            shader += "   v_tex" + i + " = a_texCoord" + i + ";\n";
        }
        // pointSize is written with Java's float formatting, so 4f becomes 4.0, a literal GLSL
        // accepts.
        shader += "   gl_PointSize = " + pointSize + ";\n";
        shader += "}\n";
        return shader;
    }

    public static String createFragmentShader(boolean hasNormals, boolean hasColors, int numTexCoords) {
        String shader = "";
        // Precision is declared only under GL_ES, where fragment shaders have no default float
        // precision.
        if (hasColors) {
            shader += "#ifdef GL_ES\n"
                    + "precision mediump float;\n"
                    + "#endif\n"
                    + "varying vec4 v_col;\n";
        } else {
            shader += "#ifdef GL_ES\n"
                    + "precision mediump float;\n"
                    + "#endif\n";
        }
        for (int i = 0; i < numTexCoords; i++) {
            shader += "varying vec2 v_tex" + i + ";\n";
            shader += "uniform sampler2D u_sampler" + i + ";\n";
        }
        // With two coordinate sets the line reads v_col * texture2D(u_sampler0, v_tex0) *
        // texture2D(u_sampler1, v_tex1), with an asterisk between samples but none after the last.
        shader += "void main() {\n" + "   gl_FragColor = " + ((hasColors) ? "v_col" : "vec4(1, 1, 1, 1)");
        if (numTexCoords > 0) shader += " * ";
        for (int i = 0; i < numTexCoords; i++) {
            if (i == numTexCoords - 1) {
                shader += " texture2D(u_sampler" + i + ",  v_tex" + i + ")";
            } else {
                shader += " texture2D(u_sampler" + i + ",  v_tex" + i + ") *";
            }
        }
        shader += ";\n" + "}";

        return shader;
    }

}
