/*
 * Forwards game analytics events and the user id to the Flurry agent, and writes each tracked
 * event to the libGDX log.
 */
package com.syverex.game.android;

import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;
import com.syverex.game.AnalyticsEvent;
import com.syverex.game.EventTracker;

import java.util.Map;

public class AndroidAnalytics implements EventTracker {

	@Override
	public void trackEventWithParams(AnalyticsEvent event, Map<String,String> params) {
		// Only the event's eventName string reaches Flurry, while the local log line prints the
		// whole event object and the params map.
		FlurryAgent.logEvent(event.eventName, params);
		Gdx.app.log ("SparkyAndroidAnalytics", "logged event " + event + " with params " + params);
	}

	@Override
	public void trackEvent(AnalyticsEvent event) {
		FlurryAgent.logEvent(event.eventName);
		Gdx.app.log ("SparkyAndroidAnalytics", "logged event " + event);
	}

	@Override
	public void setUserId(String userID) {
		FlurryAgent.setUserId(userID);
	}

}
