/*
 * Yes/no check IntervalTrigger asks before each fire.
 */
package com.syverex.game.spawn;

public abstract class Condition {
  
  public abstract boolean test();
}
