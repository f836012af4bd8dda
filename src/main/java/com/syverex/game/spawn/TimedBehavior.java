/*
 * Base for timed level components. update keeps a clock of elapsed time that stands still during
 * slow motion. Subclasses react through onStart, isFinished and the spark hooks, which do nothing
 * by default.
 */
package com.syverex.game.spawn;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;

import java.util.Random;

/**
 * A startTime of 0 means not started. The first update only records the time and calls onStart,
 * and elapsed counts from then.
 */
public abstract class TimedBehavior<T extends TimedBehavior<T>> {
  
  /**
   * One generator shared by all subclasses.
   */
  public static final Random random = new Random();
  
  protected GameState context;
  protected long startTime = 0;
  protected long deltaTime = 0;
  protected long elapsed = 0;
  private int ticks = 0;
  private long lastTime = 0;
  
  public TimedBehavior(GameState context) {
    this.context = context;
  }
  
  protected void onStart() {
    
  }
  
  public abstract boolean isFinished();
  
  public void update(long time, float dt) {
    if(this.startTime == 0) {
      this.startTime = time;
      this.lastTime = time;
      this.elapsed = 0;
      this.onStart();
    } else {
      // deltaTime counts wall time since start, slow motion included. Example: updates at 1000, at
      // 1016 in slow motion, and at 1032 leave elapsed at 16 and deltaTime at 32.
      deltaTime = time - this.startTime;
      if(!context.slowMotion) {
          this.elapsed = (time - this.lastTime) + this.elapsed;   
      }
      this.lastTime = time;
    }
  }
  
	public void render(SpriteBatch sb, ShapeRenderer r) {

	}

	public long getElapsed() {
	  return this.elapsed;
	}
	
	public boolean acceptsEntity(Spark spark) {
	  return false;
	}
    
    public void onDetach(Spark e) {
        
    }
    
    public void onAttach(Spark e) {
        
    }

}
