/*
 * One recorded touch point, truncated to whole pixels, with its millisecond offset from the start
 * of the drag.
 */
package com.syverex.game;

class TouchSample {
   int screenX;
   int screenY;
   long timeOffset;

   public TouchSample(float x, float y, long timeOffset) {
      this.screenX = (int)x;
      this.screenY = (int)y;
      this.timeOffset = timeOffset;
   }

   @Override
   public String toString() {
      // Prints the sample as a Java statement, so logged strokes can be pasted into a demo script.
      return "events.add(new DemoEvent.EventTouch(st+" + this.timeOffset + ", drag, " + this.screenX + ", " + this.screenY + "));";
   }
}
