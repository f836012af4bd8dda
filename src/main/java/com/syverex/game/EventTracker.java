package com.syverex.game;

import java.util.Map;

/**
 * Optional; SyveRex skips all tracking when none is set.
 */
public interface EventTracker {
	public abstract void trackEvent(AnalyticsEvent event);
	
	public abstract void trackEventWithParams(AnalyticsEvent event, Map<String,String> params);
	
	public abstract void setUserId(String id);
}
