/*
 * Runs the unlock dialog's Watch path inside Robolectric with the Android launcher's game. GL,
 * graphics and the batch are replaced by proxies that return fixed values, and files are read
 * through the desktop backend. Taps are delivered as stage events to the hit actor. The main
 * looper is then idled so the ad callbacks run. The test checks the unlock callback, the unchanged
 * firecracker count, the logged analytics event and that the dialog removes itself.
 */
package com.syverex.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.syverex.game.android.AndroidLauncher;
import com.syverex.game.dialog.UnlockCallback;
import com.syverex.game.dialog.UnlockLevelDialog;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The unlock dialog's ad path with the Android ad provider. Robolectric has no GL, so GL, graphics and the
 * batch are blank stand-ins; assets are read as on desktop (Android asset descriptors need module access the test JVM lacks).
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockAdTest {
	@SuppressWarnings("unchecked")
	static <T> T blank(Class<T> type) {
		// Every call on the proxy returns 1 if the method returns int, false if it returns
		// boolean, and null otherwise.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null);
	}

	/**
	 * Searches depth-first in child order and returns the first Label whose text matches exactly,
	 * or null.
	 */
	static Actor label(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return a;
			Actor found = a instanceof Group ? label((Group) a, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** A touch down and up in the middle of the actor, delivered as the stage delivers them. */
	static void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Hit-testing with touchable set to true finds the actor that would actually take the
		// touch, which may be a child of the one given. Both events are then fired at that actor.
		Actor target = actor.getStage().hit(p.x, p.y, true);
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(p.x);
			event.setStageY(p.y);
			target.fire(event);
		}
	}

	@Test
	public void watchingAnAdGivesOneTryWithItsEvent() {
		// Creating the launcher activity builds the game, which is taken back out as its
		// application listener.
		SyveRex game = (SyveRex) Robolectric.buildActivity(AndroidLauncher.class).create().get().getApplicationListener();
		// These globals are replaced after the activity exists, so the ones the Android backend
		// installed are overwritten.
		Gdx.gl = Gdx.gl20 = blank(GL20.class);
		Gdx.graphics = blank(Graphics.class);
		Gdx.files = new Lwjgl3Files();
		game.preferences = Gdx.app.getPreferences("unlock");
		// Sound loading is skipped, and the rest of the sound manager is kept.
		game.soundManager = new SoundManager(game) { public void loadSounds() {} };
		game.inventoryManager = new InventoryManager(game);
		UnlockLevelDialog dialog = new UnlockLevelDialog(new Skin(Gdx.files.internal("inventory/inventory.json")), game.inventoryManager);
		Stage stage = new Stage(new ScreenViewport(), blank(Batch.class));
		// A one-element array lets the anonymous callback store the unlocked level.
		int[] unlocked = {0};
		dialog.showUnlock(stage, 7, true, new UnlockCallback() {
			public void onUnlocked(int level) { unlocked[0] = level; }
		});
		tap(label(dialog, "Watch"));
		// Idling the main looper runs the ad work that was posted to it. Only then is the callback
		// expected to have fired.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, unlocked[0]);
		// 100 is the firecracker count a new inventory holds here, so the ad path took none.
		assertEquals(100, game.inventoryManager.getQuantity(Item.FIRECRACKERS));
		String logs = ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).collect(java.util.stream.Collectors.joining("\n"));
		assertTrue(logs, logs.contains("logEvent " + AnalyticsEvent.UNLOCK_LEVEL_AD.eventName + " {level=7}"));
		// Four one-second acts let the dialog's closing actions finish, after which it has left
		// the stage.
		for (int i = 0; i < 4; i++) stage.act(1);
		assertNull(dialog.getStage());
	}
}
