/*
 * Mutable pair of spark colors that PairSpark.pickPair fills and returns.
 */
package com.syverex.game.spark;

public class ColorPair {

	public SparkColor first;
	public SparkColor second;
}
