// A stand-in for the Flurry SDK's FlurryAdInterstitial, which no registry serves: it serves a blank ad
// that arrives on the main thread after a fetch and is watched to the end as soon as it is displayed.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FlurryAdInterstitial {
	private FlurryAdInterstitialListener listener;
	private boolean ready = false;
	private boolean destroyed = false;

	/**
	 * Context and adSpace are ignored, whereas the real SDK fetches ads for the named ad space.
	 */
	public FlurryAdInterstitial(Context context, String adSpace) {
	}

	public void setListener(FlurryAdInterstitialListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void fetchAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed) return;
			ready = true;
			listener.onFetched(this);
		});
	}

	public void displayAd() {
		ready = false;
		listener.onDisplay(this);
		listener.onVideoCompleted(this);
		listener.onClose(this);
	}

	public void destroy() {
		ready = false;
		destroyed = true;
	}
}
