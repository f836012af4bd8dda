/*
 * Robolectric checks of the Android launch path. Creating AndroidLauncher must make the activity
 * Gdx.app and give the SyveRex listener Android analytics, interstitial ads and Android music. It
 * must also fix portrait orientation and leave an "init " message under the FlurryAgent log tag.
 * Analytics calls are verified only through the messages recorded under that tag. The store check
 * expects UnpaidPurchaseManager to be installed, with product info reported as
 * Information.UNAVAILABLE.
 */
package com.syverex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.syverex.game.android.AndroidAnalytics;
import com.syverex.game.android.AndroidLauncher;
import com.syverex.game.android.AndroidMusicManager;
import com.syverex.game.android.InterstitialAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void launcherWiresTheGameToItsPlatformParts() {
		// create() drives the activity through onCreate only, and every assertion below reads
		// state that exists after that step.
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();
		AndroidLauncher activity = controller.get();
		SyveRex game = (SyveRex) activity.getApplicationListener();
		assertSame(activity, Gdx.app);
		assertTrue(game.tracker instanceof AndroidAnalytics);
		assertTrue(game.session instanceof InterstitialAds);
		assertTrue(game.musicController instanceof AndroidMusicManager);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith("init ")));

		// The ads object is taken before destroy so its state can still be read once the activity
		// is gone; no ad may be ready afterwards.
		InterstitialAds ads = (InterstitialAds) game.session;
		controller.destroy();
		assertFalse(ads.isAdReady());
	}

	@Test
	public void analyticsHandsEventsParametersAndUserToFlurry() {
		AndroidAnalytics analytics = new AndroidAnalytics();
		// The calls below come after a launcher activity has been created, and the asserts read
		// only the log messages they leave.
		Robolectric.buildActivity(AndroidLauncher.class).create();
		analytics.trackEvent(AnalyticsEvent.VIEW_START);
		analytics.trackEventWithParams(AnalyticsEvent.VIEW_LEVEL, java.util.Collections.singletonMap("level", "7"));
		analytics.setUserId("u-1");
		// All FlurryAgent messages are joined into one string, which also serves as the assertion
		// message, so a mismatch prints everything that was logged.
		String logs = ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).collect(java.util.stream.Collectors.joining("\n"));
		assertTrue(logs, logs.contains("logEvent " + AnalyticsEvent.VIEW_START.eventName));
		assertTrue(logs, logs.contains("logEvent " + AnalyticsEvent.VIEW_LEVEL.eventName + " {level=7}"));
		assertTrue(logs, logs.contains("setUserId u-1"));
	}

	@Test
	public void storeStandInIsFoundAndInstalledWithTheOffers() {
		SyveRex game = (SyveRex) Robolectric.buildActivity(AndroidLauncher.class).create().get().getApplicationListener();
		// The game's PurchaseManager must report itself available even though the installed
		// manager is UnpaidPurchaseManager, whose product info is UNAVAILABLE.
		PurchaseManager store = new PurchaseManager(game);
		assertTrue(store.isAvailable());
		assertTrue(PurchaseSystem.installed());
		assertEquals("UnpaidPurchaseManager", PurchaseSystem.getManager().getClass().getSimpleName());
		assertEquals(Information.UNAVAILABLE, store.getProductInfo(ProductId.IAP_FIRECRACKERS_100));
	}
}
