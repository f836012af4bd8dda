/*
 * Modes of ApproachBehavior: free wandering, or chasing the drag point.
 */
package com.syverex.game.spark.behavior;

enum ApproachState {
    
    WANDER,
    
    RUNTOWARD,
}
