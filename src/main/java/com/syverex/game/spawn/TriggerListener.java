/*
 * Callback that IntervalTrigger notifies with its elapsed time on each fire.
 */
package com.syverex.game.spawn;

public abstract class TriggerListener {
  
  public abstract void onTrigger(long time);
}
