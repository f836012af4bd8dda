/*
 * Spawns sparks into the game for a level, driven by TimedBehavior updates. Its first update
 * scatters a burst over the spawn area. Later updates turn spawnRate into a running total of owed
 * sparks, held back by a shape-count cap, per-colour limits, maxSpawns and an optional start/end
 * window. Scheduled events add sparks once their time is reached. Sparks enter from an edge chosen
 * by spawnMode, can be mirrored in pairs, and detached sparks can be reset and put back. Setters
 * return the self type T so they chain before the first update.
 */
package com.syverex.game.spawn;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.EdgeSpawner;
import com.syverex.game.GameState;
import com.syverex.game.LevelController;
import com.syverex.game.spark.DonutSpark;
import com.syverex.game.spark.ExpandingRing;
import com.syverex.game.spark.PulseSpark;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.behavior.SparkBehavior;
import com.syverex.game.spark.behavior.SparkMover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Spawner<T extends Spawner<T>> extends TimedBehavior<Spawner<T>> {
	
	private int maxSpawns;
	private int burstSize;
	
	private int upperThreshold;
	/**
	 * Active shape-count cap. It starts at upperThreshold and, when lowerThreshold is positive,
	 * drops to it once the count reaches the upper value.
	 */
	int threshold;
	private float spawnRate;
	
	private Rectangle spawnArea;
	private SparkSource source;

	private long spawnStart = 0;
	private long spawnEnd = 0;
	
	protected int spawnedCount = 0;
	/**
	 * Total sparks owed so far, burst included; each update spawns floor(spawnAccumulator) minus
	 * spawnedCount.
	 */
	private float spawnAccumulator = 0f;
	protected int scheduledSpawned = 0;
	
	private int lowerThreshold = 0;
	
	private boolean enabled = true;
	private boolean recycleOnDetach = false;
	private boolean pulseOnDetach = false;
	private Vector2 initialPosition = new Vector2(0, 0);
	private Vector2 initialVelocity = new Vector2(0, 0);
	private float initialAdjust = 0f;
	
	private HashMap<SparkColor, Integer> limits = new HashMap<SparkColor, Integer>();
	private boolean spawnInArea = false;
	private List<ScheduledEvent> scheduledEvents = new ArrayList<ScheduledEvent>();
	private EdgeSpawner spawnMode = EdgeSpawner.ALL;
	private EdgeSpawner behaviorMode = EdgeSpawner.ALL;
	private Rectangle edgeBounds = null;
	/**
	 * Index of the first event not yet passed, so fireScheduled does not rescan fired ones.
	 */
	private int nextEventIndex = 0;
	private boolean gravityEnabled = true;
	private float baseSpeed = -1f;
	private boolean moving = true;
	private boolean useOrigin = false;
	private boolean mirrored = false;
	/**
	 * Position of the first spark of a mirrored pair, or null while no pair is open.
	 */
	private Vector2 pairPosition = null;
	private boolean randomOrder = false;
	
	protected Spawner(GameState game) {
		super(game);
	}
	
	public static Spawner create(LevelController controller) {
	  Spawner result = new Spawner(controller.getGame());
	  controller.addComponent(result);
	  return result;
	}

	public static Spawner create(LevelController controller, int burstSize, int maxSpawns, int limit, float spawnRate) {
      Spawner result = Spawner.create(controller);
      result.setArea(controller.getGame().screenBounds)
        .setBurstSize(burstSize)
        .setMaxSpawns(maxSpawns)
        .setUpperThreshold(limit)
        .setSpawnRate(spawnRate);
      return result;
	}
	
	public static Spawner createBonusSpawner(LevelController controller) {
	  Spawner result = Spawner.create(controller);
	  result.setArea(controller.getGame().screenBounds)
	    .setEnabled(false)
	    .setRecycleOnDetach(false);
	  // 40% chance of one extra spark, between 5s in and 10s before the end
	  if(random.nextFloat() < 0.4f) {
	    // span is the time limit minus 15000, so the event lands in [5000, limit - 10000). With a
	    // 60000 limit it falls between 5000 and 50000.
	    long span = controller.getTimeLimit() - 10000L - 5000L;
	    result.scheduleSpawn(5000L + (long)(random.nextFloat() * span), SparkSource.firecrackerSource);
	  }
	  return result;
	}
	
	public T setSource(SparkSource source) {
	  this.source = source;
	  return (T)this;
	}

	public T scheduleSpawn(long time, SparkSource entity) {
	  this.scheduledEvents.add(new ScheduledEvent(time, 1, entity));
	  return (T)this;
	}
	
	public T scheduleSpawn(long time, int count, SparkSource entity) {
        this.scheduledEvents.add(new ScheduledEvent(time, count, entity));
        return (T)this;
	}
	
	public T setBurstSize(int burstSize) {
	  this.burstSize = burstSize;
	  return (T)this;
	}
	
	public T setMaxSpawns(int maxSpawns) {
	  this.maxSpawns = maxSpawns;
	  return (T)this;
	}
	
	public T setUpperThreshold(int upperLimit) {
	  this.upperThreshold = upperLimit;
	  return (T)this;
	}
	
	public T setLowerThreshold(int lowerLimit) {
	  this.lowerThreshold = lowerLimit;
	  return (T)this;
	}
	
	public T setSpawnRate(float spawnRate) {
    this.spawnRate = spawnRate;
    return (T)this;
	}
	
	public T setArea(Rectangle area) {
	  this.spawnArea = area;
	  return (T)this;
	}
    
    public T setSpawnMode(EdgeSpawner spawnMode) {
        this.spawnMode = spawnMode;
        return (T)this;
    }

    public T setBehaviorMode(EdgeSpawner mode) {
        this.behaviorMode = mode;
        return (T)this;
    }
	
	public T setInitialPosition(Vector2 initialPosition) {
        this.initialPosition.set(initialPosition);
	    return (T)this;
	}
	
	public T setInitialVelocity(Vector2 initialVelocity) {
        this.initialVelocity.set(initialVelocity);
	    return (T)this;
	}
    
    public T setInitialAdjust(float initialAdjust) {
        this.initialAdjust = initialAdjust;
        return (T)this;
    }
	
	public T setSpawnStart(long spawnStart) {
	  this.spawnStart = spawnStart;
	  return (T)this;
	}
	
	public T setSpawnEnd(long spawnEnd) {
	  this.spawnEnd = spawnEnd;
	  return (T)this;
	}
	
	public T setEnabled(boolean enabled) {
	  this.enabled = enabled;
	  return (T)this;
	}
	
	public T setRecycleOnDetach(boolean recycle) {
	  this.recycleOnDetach = recycle;
	  return (T)this;
	}
    
    public T setRecycleAndPulse(boolean recycleAndPulse) {
      this.recycleOnDetach = recycleAndPulse;
      this.pulseOnDetach = recycleAndPulse;
      return (T)this;
    }
	
    public T setEdgeBounds(Rectangle bounds) {
        this.edgeBounds = new Rectangle(bounds);
        return (T)this;
    }

	public T setLimit(SparkColor color, int limit) {
	  limits.put(color, limit);
	  return (T)this;
	}
	
	/**
	 * With gravity off, each spark's behavior velocity also cancels the world gravity
	 * (context.windForce), which it is added alongside.
	 */
	public T setGravityEnabled(boolean enabled) {
	  this.gravityEnabled = enabled;
	  return (T)this;
	}
	
	/**
	 * A negative base speed leaves each behavior's own speed.
	 */
	public T setBaseSpeed(float baseSpeed) {
	  this.baseSpeed = baseSpeed;
	  return (T)this;
	}
	
	/**
	 * Sparks that do not move do not wander; a fountain launch still carries them.
	 */
	public T setMoving(boolean moving) {
	  this.moving = moving;
	  return (T)this;
	}
	
	/**
	 * With useOrigin every spark is scattered over the area like the burst, instead of entering
	 * from an edge.
	 */
	public T setUseOrigin(boolean useOrigin) {
	  this.useOrigin = useOrigin;
	  return (T)this;
	}
	
	public T setMirrored(boolean mirrored) {
	  this.mirrored = mirrored;
	  return (T)this;
	}
	
	public T setRandomOrder(boolean randomOrder) {
	  this.randomOrder = randomOrder;
	  return (T)this;
	}
	
	private void spawnBurst() {
		this.spawnInArea = true;
		// With randomOrder, events due at the same time fire in a random order.
		if(this.randomOrder) {
		  Collections.shuffle(this.scheduledEvents, random);
		  // List.sort is stable, so the shuffle survives only among events with equal times. The
		  // list also ends up in time order, which fireScheduled relies on.
		  this.scheduledEvents.sort((a, b) -> Long.compare(a.time, b.time));
		}
		spawnMany(burstSize);
		// The burst is added to the running total so the rate-based spawning that follows does not
		// owe those sparks again.
		spawnAccumulator += burstSize;
		fireScheduled();
		this.spawnInArea = false;
	}
	
	private Spark spawnOne(SparkSource source) {
		Spark result = null;
		if(source == null) {
		  return null;
		}
		
		result = source.create();
		if(result == null) {
		  return null;
		}
		
		// The spark is dropped, not added, when any of its types has reached its colour limit in
		// the current shape count.
		if(!limits.isEmpty()) {
		  boolean skip = false;
	      for(SparkColor color : result.getTypes()) {
	        if(limits.containsKey(color) && this.context.countShapesAt(color) >= limits.get(color)) {
	          skip = true;
	          break;
	        }
	      }
	      if(skip) {
	        return null;
	      }
	    }
		
		initSpark(result);
		context.addShape(result);
		return result;
	}
    
    protected void initSpark(Spark result) {
        result.setGroup(this);
        SparkBehavior bhv = result.getBehavior();
        if(bhv != null) {
            bhv.setSpawnEdges(this.behaviorMode);
            bhv.setPosition(this.initialPosition);
            // Built on a copy, so the stored initial velocity and windForce stay unchanged.
            bhv.setVelocity(this.gravityEnabled ? this.initialVelocity : new Vector2(this.initialVelocity).sub(context.windForce));
            bhv.setStrength(this.initialAdjust);
            if(this.baseSpeed >= 0) bhv.setSpeed(this.baseSpeed);
            // Only SparkMover behaviors can be stopped; others are left as they are.
            if(!this.moving && bhv instanceof SparkMover) ((SparkMover) bhv).setMoving(false);
        }
        placeSpark(result);
    }
	
	protected void spawnMany(int delta) {
		Spark result;
		
		for(int i = 0; i < delta; i++) {
			result = this.spawnOne(this.source);
			if(result == null) {
				// A failed spawn ends this batch and gives up one owed spark; the rest stay owed
				// for the next update. Example: with 3 owed, if the first fails, 2 remain owed.
				this.spawnAccumulator -= 1f;
				break;
			}
			this.spawnedCount++;
		}
	}
		
    private void fireScheduled() {
        int count = this.scheduledEvents.size();
        int i = this.nextEventIndex;
        ScheduledEvent evt;
        Spark result;
        for(; i < count; i++) {
            evt = this.scheduledEvents.get(i);
            // Events are read in list order and the scan stops at the first one not yet due, so an
            // event listed after a later one waits for it.
            if(this.elapsed < evt.time) break;
            if(evt.done) continue;
            for(int j = 0; j < evt.count; j++) {
                result = this.spawnOne(evt.entity);
                // Failed spawns are not retried; the event is marked done regardless.
                if(result != null) {
                    this.scheduledSpawned++;
                }
            }
            evt.done = true;
        }
        this.nextEventIndex = i;
    }
	
	@Override
	public boolean acceptsEntity(Spark entity) {
	  if(!this.enabled) {
        return false;
      }
	  // Accepting also repositions the spark, the same way a new spawn would be placed.
	  placeSpark(entity);
	  return true;
	}
	
	@Override
	public void onDetach(Spark entity) {
	  if(recycleOnDetach) {
        
        // Exact class checks, so subclasses of these types are not reset.
        if(entity.getClass() == DonutSpark.class) {
            ((DonutSpark)entity).flipIfNeeded();
        } else if(entity.getClass() == ExpandingRing.class) {
          ((ExpandingRing) entity).reset();
        }
	    // Wrapping yields a new spark, which is configured again through initSpark. A spark whose
	    // class is exactly PulseSpark is not wrapped again.
	    if (pulseOnDetach && entity.getClass() != PulseSpark.class) {
          entity = PulseSpark.wrap(entity);
          initSpark(entity);
	    }
	    this.placeSpark(entity);
        context.addShape(entity);
	  }
	}

	protected void placeSpark(Spark entity) {
        // the initial burst scatters sparks over the area, later ones enter from an edge
        if(this.spawnInArea || this.useOrigin) {
            // Scattered positions span [0, width) by [0, height), measured from the origin rather
            // than the area's x and y. The heading is random, in radians.
            Vector2 pos = new Vector2(random.nextFloat() * spawnArea.width, random.nextFloat() * spawnArea.height);
            double angle = random.nextDouble() * 2.0 * Math.PI;
            entity.setPosition(pos);
            entity.setHeading((float) angle);
        } else {
            Rectangle bounds;
            if (this.edgeBounds == null) {
                bounds = this.context.screenBounds;
            } else {
                bounds = this.edgeBounds;
            }
            this.spawnMode.spawnOnEdge(entity, bounds, 10f);
        }
        // Mirrored sparks come in pairs: every second one goes opposite the one before it,
        // through the centre of the screen.
        if(this.mirrored) {
            if(this.pairPosition == null) {
                this.pairPosition = new Vector2(entity.getPosition());
            } else {
                Rectangle b = this.context.screenBounds;
                // Reflects through the screen centre: with bounds (0, 0, 800, 600), a first spark
                // at (100, 50) puts its partner at (700, 550).
                entity.setPosition(this.pairPosition.set(2 * b.x + b.width - this.pairPosition.x, 2 * b.y + b.height - this.pairPosition.y));
                this.pairPosition = null;
            }
        }
	  }
	
	@Override
	protected void onStart() {
	  spawnBurst();
	  // Runs inside the first update, before update compares counts against the cap.
	  this.threshold = this.upperThreshold;
	}
	
	@Override
	public void update(long time, float dt) {
	  super.update(time, dt);
	  int spawnCount = 0;
	  // A window applies only when spawnEnd is after spawnStart; with both at 0, spawning never
	  // stops on time.
	  if(elapsed < this.spawnStart || (spawnEnd > this.spawnStart && elapsed > this.spawnEnd)) {
	    return;
	  }
	  int currentCount = this.context.getShapeCount();
	  float effectiveSpawnRate = this.spawnRate;
	  
	  if(this.lowerThreshold > 0) {
	    // Hysteresis example: with upper 20 and lower 10, reaching 20 pauses spawning until the
	    // count falls to 10, then the cap returns to 20.
	    if(currentCount >= this.upperThreshold) {
	      this.threshold = this.lowerThreshold;
	    } else if(currentCount <= this.lowerThreshold) {
	      this.threshold = this.upperThreshold;
	    }
	  }
      
      if (context.slowMotion || currentCount >= this.threshold || 
              (this.maxSpawns != -1 && this.spawnedCount >= this.maxSpawns)) {
          effectiveSpawnRate = 0f;
      }
      float dSparks = dt * effectiveSpawnRate;
      spawnAccumulator += dSparks;
	  // Example: spawnRate 2 and dt 0.25 add 0.5 per update. After a burst of 5, the next two
	  // updates reach 6.0 and owe one spark.
	  spawnCount = (int)Math.floor(spawnAccumulator) - this.spawnedCount;
	  spawnMany(spawnCount);
	  fireScheduled();
	}

	@Override
	public boolean isFinished() {
	  
	  // Only spawnedCount counts toward maxSpawns; scheduled and recycled sparks do not.
	  return (this.spawnEnd > this.spawnStart && this.elapsed > this.spawnEnd)
	      || (this.maxSpawns != -1 && this.spawnedCount >= this.maxSpawns);
	}
	
}
