/*
 * Builds fixed point patterns as lists of Spoke values, each an angle in degrees and a distance
 * from the pattern centre. Letter patterns are given as points in a unit square and converted by
 * makePoint. The radial pattern is given directly as two rings. Each call returns a new list.
 */
package com.syverex.game.spawn;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Shapes {
  
  /**
   * Reused by every makePoint call; only its angle and length leave the method.
   */
  private static Vector2 scratch = new Vector2();
  
  /**
   * Moves the origin to the square's centre (0.5, 0.5) and doubles the length, so edge midpoints
   * lie at 1. Example: (0.75, 0.0) becomes (0.25, -0.5), giving an angle of about 296.6° and a
   * length of about 1.118. A corner gives about 1.414.
   */
  private static Spoke makePoint(double x, double y) {
    scratch.set((float)x, (float)y).sub(0.5f, 0.5f);
    return new Spoke(scratch.angle(), scratch.len() * 2);
  }
  
  /**
   * Points run along the strokes, and the letters read upright with y = 0 as the bottom row and y
   * = 1 as the top.
   */
  public static ArrayList<Spoke> getLetterS() {
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    result.add(makePoint(0.25, 0.0));
    result.add(makePoint(0.5, 0.0));
    result.add(makePoint(0.75, 0.0));
    
    result.add(makePoint(0.75, 0.25));
    result.add(makePoint(0.75, 0.5));

    result.add(makePoint(0.50, 0.5));
    result.add(makePoint(0.25, 0.5));
    
    result.add(makePoint(0.25, 0.75));
    result.add(makePoint(0.25, 1.0));
    result.add(makePoint(0.5, 1.0));
    result.add(makePoint(0.75, 1.0));
    
    return result;
  }
  
  public static ArrayList<Spoke> getLetterP() {
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    result.add(makePoint(0.25, 0.0));
    result.add(makePoint(0.25, 0.25));
    result.add(makePoint(0.25, 0.5));
    result.add(makePoint(0.25, 0.75));

    result.add(makePoint(0.25, 1.0));
    result.add(makePoint(0.5, 1.0));
    result.add(makePoint(0.75, 1.0));
    
    result.add(makePoint(0.75, 0.75));
    result.add(makePoint(0.75, 0.5));

    result.add(makePoint(0.5, 0.5));
    return result;
  }
  
  public static ArrayList<Spoke> getLetterA() {
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    result.add(makePoint(0.25, 0.0));
    result.add(makePoint(0.25, 0.25));
    result.add(makePoint(0.25, 0.5));
    
    result.add(makePoint(0.375, 0.75));
    result.add(makePoint(0.5, 1.0));
    result.add(makePoint(0.625, 0.75));

    result.add(makePoint(0.75, 0.5));
    result.add(makePoint(0.75, 0.25));
    result.add(makePoint(0.75, 0.0));

    // The crossbar is one point at the centre, which makePoint maps to length 0.
    result.add(makePoint(0.5, 0.5));
    return result;
  }

  public static ArrayList<Spoke> getLetterR() {
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    result.add(makePoint(0.25, 0.0));
    result.add(makePoint(0.25, 0.25));
    result.add(makePoint(0.25, 0.5));
    result.add(makePoint(0.25, 0.75));

    result.add(makePoint(0.25, 1.0));
    result.add(makePoint(0.5, 1.0));
    result.add(makePoint(0.75, 1.0));
    
    result.add(makePoint(0.75, 0.75));
    result.add(makePoint(0.75, 0.5));

    result.add(makePoint(0.5, 0.5));
    // The leg runs from the centre to the bottom-right corner.
    result.add(makePoint(0.625, 0.25));
    result.add(makePoint(0.75, 0.0));
    return result;
  }
  
  public static ArrayList<Spoke> getLetterK() {
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    result.add(makePoint(0.25, 0.0));
    result.add(makePoint(0.25, 0.25));
    result.add(makePoint(0.25, 0.5));
    result.add(makePoint(0.25, 0.75));
    result.add(makePoint(0.25, 1.0));

    result.add(makePoint(0.45, 0.5));
    result.add(makePoint(0.60, 0.75));
    result.add(makePoint(0.75, 1.0));

    // The lower arm lists no start of its own; it reuses (0.45, 0.5) from the upper arm.
    result.add(makePoint(0.60, 0.25));
    result.add(makePoint(0.75, 0.0));
    return result;
  }
  
  public static ArrayList<Spoke> getLetterY() {
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    result.add(makePoint(0.25, 1.0));
    result.add(makePoint(0.75, 1.0));
    result.add(makePoint(0.375, 0.75));

    result.add(makePoint(0.625, 0.75));
    result.add(makePoint(0.5, 0.5));
    result.add(makePoint(0.5, 0.25));

    result.add(makePoint(0.5, 0.0));
    return result;
  }
  
  public static ArrayList<Spoke> getRadialPoints() {
  
    ArrayList<Spoke> result = new ArrayList<Spoke>();
    
    // Inner ring of five points at radius 0.5, then eight outer points every 45° at radius 1. 270°
    // appears in both rings, for 13 spokes in total.
    result.add(new Spoke(60, 0.5f));
    result.add(new Spoke(120, 0.5f));
    result.add(new Spoke(240, 0.5f));
    result.add(new Spoke(270, 0.5f));
    result.add(new Spoke(300, 0.5f));
    
    result.add(new Spoke(0f, 1f));
    result.add(new Spoke(45f, 1f));
    
    result.add(new Spoke(90f, 1f));
    result.add(new Spoke(135f, 1f));
    
    result.add(new Spoke(180f, 1f));
    result.add(new Spoke(225f, 1f));
    
    result.add(new Spoke(270f, 1f));
    result.add(new Spoke(315f, 1f));
    
    return result;
  }
}
