package com.syverex.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Expo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
* an animated temporary message always has its origin at the same spot, horizontally centered near the top of the display.
*/
public class FloatingMessage extends MessageBanner {
	
	// position is set in construction
	private final Vector2 anchor = new Vector2( 540.0f, 1628.0f);

	public FloatingMessage(TweenManager tweenManager) {
		super(tweenManager);
	}

	/**
	 * Only one message is held in activeText, and each call replaces it and starts a new timeline
	 * at the same anchor.
	 */
	@Override
	public void showMessageWithDetail(String mainMessage, String detailText,
			Color color, float holdTime) {
		// activeText stays non-null from here until the callback on the final shrink step clears
		// it.
		if ( activeText != null) {
			tweenManager.killTarget(activeText);
		}
		
		// display a short text box which scales up from zero around its center, holds for
		// a moment, then scales down and disappears at the same spot
		activeText = new BannerText( mainMessage, detailText, anchor, color);
		activeText.scale = 0.1f;    // initial size as zero almost works, Spritebatch won't draw at zero scale
	
		Timeline myTimeline = Timeline.createSequence();
		myTimeline.push( 
				Tween.to( activeText, BannerAccessor.SCALE_Y, 1.0f).target( 2.0f, anchor.y)
				.ease( Bounce.OUT))
				;
		// hold time displayed at full size
		if ( holdTime > 0){
			// A hold time of zero or less adds no pause, so the shrink follows the grow directly.
			myTimeline.pushPause( holdTime);
		}
		myTimeline.push( Tween.to( activeText, BannerAccessor.SCALE_Y, 0.5f).target( 0.1f, anchor.y)
				.ease( Expo.IN))
				.setCallback( new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// This leaves nothing to hand over to the tween manager on the next call.
						activeText = null;
					}})
					.setCallbackTriggers( TweenCallback.COMPLETE) ;
		myTimeline.start( tweenManager);
	}
}
