/*
 * One planned spawn: when it is due, how many sparks, from which source, and whether it has fired.
 */
package com.syverex.game.spawn;

import com.syverex.game.spark.SparkSource;

class ScheduledEvent {
    
    public long time;
    public int count;
    public SparkSource entity;
    public boolean done;
    
    public ScheduledEvent(long time, int count, SparkSource entity) {
        this.time = time;
        this.count = count;
        this.entity = entity;
        this.done = false;
    }
}
