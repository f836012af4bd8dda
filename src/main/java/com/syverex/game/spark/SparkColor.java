/*
 * Spark colors, each with two palette entries. getColor picks one by the global Spark.colorMode,
 * so changing the mode changes every later lookup at once.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;

public enum SparkColor {
	BLUE(new Color(0, 0.47058824f, 1, 1),
			new Color(0.2f, 0.5254902f, 0.53333336f, 1)),
	GREEN(new Color(0.33333334f, 1, 0, 1),
			new Color(0.06666667f, 0.46666667f, 0.2f, 1)),
	YELLOW(new Color(1, 0.91764706f, 0, 1),
			new Color(0.8666667f, 0.8f, 0.46666667f, 1)),
	PURPLE(new Color(1, 0.08627451f, 0.84705883f, 1),
			new Color(0.6666667f, 0.26666668f, 0.6f, 1)),
	SURPRISE(new Color(0.5f, 0.5f, 0.5f, 1),
			new Color(0.5f, 0.5f, 0.5f, 1));

	private final Color primaryColor, secondaryColor;

	private SparkColor(Color primaryColor, Color secondaryColor) {
		this.primaryColor = new Color(primaryColor);
		this.secondaryColor = new Color(secondaryColor);
	}

	/**
	 * Returns the shared instance, so changes to it affect every spark of this color.
	 */
	public Color getColor() {
		final Color color;
		switch(Spark.colorMode) {
			case 2:
				color = secondaryColor;
				break ;
			default:
				color = primaryColor;
				break;
		}
		return color;
	}
}
