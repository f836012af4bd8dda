/*
 * A GLSL shader pair for the trail mesh: the vertex stage transforms positions by u_projModelView
 * and passes the texture coordinate on, and the fragment stage multiplies the texture sample by
 * the v_col tint. Attribute names are built from ShaderProgram constants so they match the mesh's
 * VertexAttribute aliases.
 */
package com.syverex.game.render;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class TrailShader extends ShaderProgram {

	public TrailShader(String vertexSource, String fragmentSource) {
		super(vertexSource, fragmentSource);
	}
	
	public static String vertexSource() {
		String source = "";

		// a vertex has the following data:
		// position: 3 floats
		// uv: 2 floats

		source += "attribute vec4 a_position;\n";
		// The caller must set this uniform to the same projection used by the rest of the scene.
		source += "uniform mat4 u_projModelView;\n";
		source += "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0" + ";\n";
		source += "varying vec2 v_tex0;\n";

		source += "void main() {\n";
		// The mesh supplies 3 position floats; GL fills the missing w with 1, so the vec4 multiply
		// is valid.
		source += "  gl_Position = u_projModelView * a_position;\n";
		source += "  v_tex0 = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n";
		source += "}\n";

		return source;
	}
	
	public static String fragmentSource() {
	    // GLSL ES fragment shaders need a default float precision; the #ifdef keeps desktop GLSL
	    // from seeing it.
	    String source = "#ifdef GL_ES\n"
	            + "precision mediump float;\n"
	            + "#endif\n";
	    
	    // vec4
	    source += "uniform vec4 v_col;\n";
	    
	    // vec2
	    source += "varying vec2 v_tex0;\n";
	    
	    // sampler
	    source += "uniform sampler2D u_sampler0;\n";

	    source += "void main() {\n";
	    // The tint scales alpha too, so lowering v_col.a fades the whole trail.
	    source += "  gl_FragColor = v_col * texture2D(u_sampler0, v_tex0);\n";
	    source += "}\n";

	    return source;
	}
}
