/*
 * Unit of work that GameState queues and runs once, in order, at its next fixed update step.
 */
package com.syverex.game;

public abstract class DeferredAction {
   protected abstract void execute();
}
