/*
 * Starts the game once for the whole class and checks the start menu: that it is the first screen,
 * that its PLAY, BONUS and SETTINGS buttons exist, which blend function the PLAY button's image
 * sets when drawn, and that Escape ends the application thread.
 */
package com.syverex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name-ascending order makes the a_ test run before the z_ test, which ends the game and so has to
 * run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@BeforeClass
	public static void startGame() throws Exception {
		GameHarness.start(null);
	}

	@Test
	public void a_startsOnTheMenuWithItsButtons() throws Exception {
		assertTrue(GameHarness.game.getScreen() instanceof MenuScreen);
		for (String text : new String[] {"PLAY", "BONUS", "SETTINGS"}) assertNotNull(text, GameHarness.find(text));
		List<String> blends = new ArrayList<>();
		// A proxy Batch keeps the first two arguments of every setBlendFunction call. It returns 0
		// from int methods and null from all others, so draw calls do nothing.
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class}, (p, m, a) -> {
			if (m.getName().equals("setBlendFunction")) blends.add(a[0] + "," + a[1]);
			return m.getReturnType() == int.class ? (Object) 0 : null;
		});
		// Element 1 of the found pair is the caption label, and the first child of its parent is
		// the button image drawn below.
		Actor label = (Actor) GameHarness.find("PLAY")[1];
		GameHarness.run(() -> label.getParent().getChildren().first().draw(batch, 1));
		assertEquals("the button image blends as ONE_MINUS_DST_COLOR, ONE_MINUS_SRC_ALPHA", "775,771", blends.get(0));
	}

	/** Runs last: Back/Escape on the start screen closes the game. */
	@Test
	public void z_escapeClosesTheGame() throws Exception {
		Thread app = GameHarness.appThread();
		GameHarness.key(Keys.ESCAPE);
		// Waits at most 20 s for the application thread to end. isAlive then tells whether it
		// ended.
		app.join(20000);
		assertFalse(app.isAlive());
	}
}
