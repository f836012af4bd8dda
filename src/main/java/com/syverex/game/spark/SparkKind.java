package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;

/**
 * avoidsStroke is false only for LOOPCUT. Each constant holds one Color instance, so changing it
 * changes the color for every user.
 */
public enum SparkKind {

	LOOPCUT("spark_loopcut", false, new Color(1f, 1f, 1f, 1f)),
	LOOPEXTEND("spark_loopextend", true, new Color(1f, 1f, 1f, 1f)),
	FREEZE("spark_freeze", true, new Color(0.6f, 1f, 1f, 1f)),
	SEPARATE("spark_separate", true, new Color(0.8f, 255f, 0.4f, 1f)),
	ADDTIME("spark_addtime", true, new Color(99 / 255f, 207 / 255f, 151 / 255f, 1f)),
	ZAP("spark_zap", true, new Color(240 / 255f, 240 / 255f, 50 / 255f, 1f)),
	FIRECRACKER("spark_firecracker", true, new Color(1f, 1f, 1f, 1f));
	
	public String textureName;
	public boolean avoidsStroke;
	public Color color;
	
	SparkKind(String textureName, boolean avoidsStroke, Color color) {
		this.textureName = textureName;
		this.avoidsStroke = avoidsStroke;
		this.color = color;
	}
}
