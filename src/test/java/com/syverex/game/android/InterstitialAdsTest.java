/*
 * Checks the reporting order of InterstitialAds through a listener that records each call as a
 * word. A normal request reports "open" and a watched result only once the main looper runs, and
 * it reports them only once. Ten errors in a row report the ad as unavailable. complete() before
 * the looper runs cancels the request, so nothing is reported.
 */
package com.syverex.game.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.syverex.game.DialogListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
	AndroidLauncher activity;
	/**
	 * Calls are appended in order, each followed by a space, so a whole sequence can be compared
	 * as one string.
	 */
	StringBuilder heard = new StringBuilder();
	DialogListener listener = new DialogListener() {
		@Override public void onOpen() { heard.append("open "); }
		@Override public void onResult(boolean watched) { heard.append("result:" + watched + " "); }
		// Closing without a result is recorded as "unavailable", which is how the tests tell a
		// missing ad apart.
		@Override public void onClose() { heard.append("unavailable "); }
	};

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(AndroidLauncher.class).create().get();
	}

	@Test
	public void adIsFetchedShownAndReportedOnce() {
		InterstitialAds ads = new InterstitialAds(activity);
		ads.begin(listener);
		// begin only posts the request. Nothing is reported until the main looper is idled.
		assertEquals("", heard.toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("open result:true ", heard.toString());
		// A second idle must not report the same ad again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("open result:true ", heard.toString());
	}

	@Test
	public void errorsAreRetriedTenTimesThenNoAd() {
		InterstitialAds ads = new InterstitialAds(activity);
		ads.begin(listener);
		// Nine errors are retried silently, and the tenth ends the request.
		for (int i = 0; i < 9; i++) ads.adListener.onError(ads.interstitial, null, 1);
		assertEquals("", heard.toString());
		ads.adListener.onError(ads.interstitial, null, 1);
		assertEquals("unavailable ", heard.toString());
	}

	@Test
	public void cancelledRequestShowsNoAd() {
		InterstitialAds ads = new InterstitialAds(activity);
		ads.begin(listener);
		// Completing before the posted work runs means the ad is never shown.
		ads.complete();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", heard.toString());
	}
}
