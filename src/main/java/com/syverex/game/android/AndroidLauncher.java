/*
 * Android entry activity that configures the libGDX backend, starts Flurry, and wires the Android
 * analytics, ad session and music services into the shared game object before handing it to
 * initialize. The analytics and ad objects live in static fields, so they belong to the class
 * rather than to one activity instance, and onDestroy tears the ad object down before the
 * framework's own teardown.
 */
package com.syverex.game.android;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;
import com.syverex.game.SyveRex;

public class AndroidLauncher extends AndroidApplication {
	
	private static AndroidAnalytics analytics = new AndroidAnalytics();
	private static InterstitialAds interstitialAds;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = true;
		
		// smallestScreenWidthDp is the shorter screen side in dp, so any device under 600 dp on
		// both sides is locked to portrait while larger ones keep the activity's default
		// orientation.
		if (getResources().getConfiguration().smallestScreenWidthDp < 600) { // prevent landscape on smaller screens
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// Flurry is started before the game is built and given its tracker.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		
		interstitialAds = new InterstitialAds (this);
		
		SyveRex app = new SyveRex ();
		app.setEventTracker (analytics);
		app.setGameSession (interstitialAds);
		app.musicController = new AndroidMusicManager ();
		// Every collaborator is attached to the game before initialize starts the libGDX
		// application with it.
		initialize (app, config);
	}

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that runs before onCreate has assigned the static field.
        if (interstitialAds != null) {
            interstitialAds.destroy();
        }
        super.onDestroy();
    }
}
