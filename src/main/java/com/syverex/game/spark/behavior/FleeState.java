/*
 * Modes of FleeWanderBehavior: free wandering, or running from the drag point.
 */
package com.syverex.game.spark.behavior;

enum FleeState {
    
    WANDER,
    
    RUNAWAY,
}
