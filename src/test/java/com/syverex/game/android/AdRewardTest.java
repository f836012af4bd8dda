/*
 * Checks the bonus shop's ad reward on the Android launcher. Each test gets a new inventory and an
 * InterstitialAds object set as the game session. watch() follows the Watch button: the ad is
 * requested, and when it completes the reward is consumed. The reward reaches the inventory only
 * after the main looper runs. The checks read the inventory, the saved preferences and the
 * FlurryAgent log lines.
 */
package com.syverex.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.syverex.game.Callback;
import com.syverex.game.InventoryManager;
import com.syverex.game.Item;
import com.syverex.game.RewardType;
import com.syverex.game.SoundManager;
import com.syverex.game.SyveRex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad reward of the bonus shop on the Android start, with the Flurry stand-in serving the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {
	SyveRex game;
	InventoryManager inventory;
	InterstitialAds ads;

	@Before
	public void startGame() {
		AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		game = (SyveRex) activity.getApplicationListener();
		// These preferences are the ones the checks read for the saved inventory.
		game.preferences = Gdx.app.getPreferences("com.syverex.game.preferences");
		game.soundManager = new SoundManager(game) {
			@Override public void loadSounds() {} // Robolectric's asset descriptors can't feed SoundPool
		};
		game.inventoryManager = inventory = new InventoryManager(game);
		// The ads object is kept so tests can call its listener and interstitial directly.
		ads = new InterstitialAds(activity);
		game.setGameSession(ads);
	}

	/** The Watch button's path: the ad is shown and, once watched, its reward is claimed. */
	void watch() {
		inventory.showAd(null, new Callback() {
			@Override public void onComplete() { inventory.consumeAdReward(); }
		});
	}

	String events() {
		StringBuilder logs = new StringBuilder();
		ShadowLog.getLogsForTag("FlurryAgent").forEach(l -> logs.append(l.msg).append('\n'));
		return logs.toString();
	}

	@Test
	public void adWatchedToTheEndAddsItsFirecrackers() {
		// The reward is drawn from 5 to 30 inclusive before the ad is shown.
		int reward = inventory.getNextRewardValue(RewardType.AD);
		assertTrue("reward " + reward, reward >= 5 && reward <= 30);
		watch();
		// Nothing is added while the ad's callbacks are still waiting on the main looper.
		assertEquals(100, inventory.getQuantity(Item.FIRECRACKERS));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100 + reward, inventory.getQuantity(Item.FIRECRACKERS));
		assertTrue(game.preferences.getString("inventory").contains("firecrackers:" + (100 + reward)));
		assertTrue(events(), events().contains("CONSUME_REWARD_AD"));
		assertEquals("", inventory.getTimeUntilReward(RewardType.AD));
	}

	@Test
	public void adClosedEarlyOrMissingAddsNothing() {
		watch();
		// Closing right after display ends that ad without its reward.
		ads.adListener.onDisplay(ads.interstitial);
		ads.adListener.onClose(ads.interstitial);
		watch();
		// Ten errors match the retry limit, after which no ad is served for this request.
		for (int i = 0; i < 10; i++) ads.adListener.onError(ads.interstitial, null, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, inventory.getQuantity(Item.FIRECRACKERS));
		assertTrue(events(), events().contains("AD_ATTEMPT_FAILED"));
	}
}
