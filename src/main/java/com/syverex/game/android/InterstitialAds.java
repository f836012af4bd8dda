/*
 * Shows a Flurry full-screen ad for a game session and reports the outcome to a DialogListener.
 * begin stores the callback and either displays a ready ad or fetches one; the listener then
 * displays it once fetched, reports onDisplay as onOpen, records whether the video finished, and
 * on close passes that flag to the callback. cancel discards the current ad object and builds a
 * new one, which happens after every close and every error; after 10 errors since the last begin
 * the callback gets onClose instead.
 */
package com.syverex.game.android;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.syverex.game.DialogListener;
import com.syverex.game.GameSession;

public class InterstitialAds extends GameSession {

	FlurryAdInterstitial interstitial;
	Context context;
	DialogListener callback = null;
	/**
	 * Start of the latest fetch in milliseconds, used by onFetched to log how long the fetch took.
	 */
	long requestTime = 0;
	boolean videoCompleted = false;
	int errorCount = 0;

	public InterstitialAds (Context context) {
		this.context = context;
	}

	@Override
	public void cancel() {
		// The old object is destroyed before it is replaced.
		if (interstitial != null) interstitial.destroy();
		
		interstitial = new FlurryAdInterstitial(context, "Android Rewarded Video");
		// Each new object needs the listener attached again, since cancel replaces the instance.
		interstitial.setListener(adListener);
	}

	public void fetchAd() {
		// A ready ad is not fetched again.
		if (interstitial != null && !interstitial.isReady()) {
			Gdx.app.log ("SparkyAndroidAds", "Fetching ad...");
			requestTime = System.currentTimeMillis();
			interstitial.fetchAd();
		}
	}

	void requestAgain() {
		fetchAd();
	}

	public boolean isAdReady() {
		return interstitial != null && interstitial.isReady();
	}

	@Override
	public void begin(DialogListener c) {
		// done, inherited from GameSession, is reset so that a later onFetched displays the ad.
		done = false;
		callback = c;
		videoCompleted = false;
		// The first begin creates the ad object lazily.
		if (interstitial == null) cancel();
		
		if (isAdReady()) {
			Gdx.app.log ("SparkyAndroidAds", "Ad is ready");
			interstitial.displayAd();
		} else {
			Gdx.app.log ("SparkyAndroidAds", "Ad not ready.");
			// Resetting the count gives each begin its own 10 attempts.
			errorCount = 0;
			requestTime = System.currentTimeMillis();
			// Calls the ad object directly, because isAdReady has just returned false.
			interstitial.fetchAd();
		}
	}

	public void destroy() {
		Gdx.app.log ("SparkyAndroidAds", "destroy()");
		if (interstitial != null) interstitial.destroy();
	}

	void notifyClosed() {
		if (callback != null) {
			callback.onResult (videoCompleted);
			// Cleared after one result so a second close cannot report twice.
			callback = null;
		}
		// Rebuilds the ad object ready for the next session.
		cancel();
	}
	
	FlurryAdInterstitialListener adListener = new FlurryAdInterstitialListener() {
		@Override
		public void onFetched(FlurryAdInterstitial adInterstitial) {
			long millis = System.currentTimeMillis();
			Gdx.app.log ("SparkyAndroidAds","Fetched ad in " + (millis - requestTime) + " ms");
			// The ad is shown as soon as it arrives unless done has been set.
			if (!done) interstitial.displayAd();
		}

		@Override
		public void onRendered(FlurryAdInterstitial adInterstitial) {
			Gdx.app.log ("SparkyAndroidAds", "onRendered");
		}

		@Override
		public void onDisplay(FlurryAdInterstitial adInterstitial) {
			Gdx.app.log ("SparkyAndroidAds", "onDisplay");
			if (callback != null) callback.onOpen();
		}

		@Override
		public void onClose(FlurryAdInterstitial adInterstitial) {
			Gdx.app.log ("SparkyAndroidAds", "onClose");
			notifyClosed();
		}

		@Override
		public void onAppExit(FlurryAdInterstitial adInterstitial) {
		}

		@Override
		public void onClicked(FlurryAdInterstitial adInterstitial) {
		}

		@Override
		public void onVideoCompleted(FlurryAdInterstitial adInterstitial) {
			Gdx.app.log ("SparkyAndroidAds", "onVideoCompleted");
			// Read by notifyClosed when the ad closes.
			videoCompleted = true;
		}

		@Override
		public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
			Gdx.app.log ("SparkyAndroidAds", "onError: " + errorCode);
			// The failed instance is replaced before any retry, so the refetch runs on a fresh
			// object.
			cancel();
			// Each error rebuilds the instance. Errors 1 to 9 refetch; the 10th gives up and
			// reports onClose.
			if (++errorCount < 10) requestAgain();
			else {
				Gdx.app.log ("SparkyAndroidAds", "Ad not available right now.");
				if (callback != null) callback.onClose();
			}
		}
	};

}
