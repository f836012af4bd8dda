/*
 * Fires a listener repeatedly as elapsed time advances. Once elapsed passes both nextAllowed and
 * the previous cooldown, and the optional condition holds, it counts a fire, passes elapsed to the
 * listener, and waits interval before the next. maxFires bounds the count; -1 leaves it unlimited.
 */
package com.syverex.game.spawn;

import com.syverex.game.GameState;
import com.syverex.game.LevelController;

public class IntervalTrigger extends TimedBehavior {
  
  private long interval = 4000;
  private Condition condition = null;
  private TriggerListener listener = null;
  private long nextAllowed = 0;
  private long cooldownEnd = 0;
  private int fired = 0;
  private int maxFires = -1;
  
  public static IntervalTrigger create(LevelController controller) {
    IntervalTrigger result = new IntervalTrigger(controller.getGame());
    controller.addComponent(result);
    return result;
  }
  
  public IntervalTrigger(GameState context) {
    super(context);
  }
  
  public int getFiredCount() {
    return this.fired;
  }
  
  public IntervalTrigger setNextAllowed(long nextAllowed) {
    this.nextAllowed = nextAllowed;
    return this;
  }
  
  public IntervalTrigger setInterval(long interval) {
    this.interval = interval;
    return this;
  }
  
  public IntervalTrigger setCondition(Condition condition) {
    this.condition = condition;
    return this;
  }
  
  public IntervalTrigger setListener(TriggerListener listener) {
    this.listener = listener;
    return this;
  }
  
  public IntervalTrigger setMaxFires(int maxFires) {
    this.maxFires = maxFires;
    return this;
  }

  @Override
  public boolean isFinished() {
    // maxFires counts fires after the first: with maxFires 2 the trigger fires three times before
    // finishing.
    return maxFires >= 0 && fired >= maxFires + 1;
  }
  
  @Override
  protected void onStart() {
    super.onStart();
  }
  
  @Override
  public void update(long time, float dt) {
    super.update(time, dt);
    // With the default nextAllowed of 0, this can fire on the very first update, where elapsed is
    // still 0.
    if(!isFinished() && elapsed >= nextAllowed && elapsed >= cooldownEnd) {
      // A failing condition starts no cooldown, so it is tested again on every update.
      if (condition == null || condition.test()) {
        fired++;
        if(listener != null) {
          listener.onTrigger(this.elapsed);
        }
        this.cooldownEnd = elapsed + interval;
      }
    }
  }
}
