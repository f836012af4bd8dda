package com.syverex.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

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
	}

	/** Runs last: Back/Escape on the start screen closes the game. */
	@Test
	public void z_escapeClosesTheGame() throws Exception {
		Thread app = GameHarness.appThread();
		GameHarness.key(Keys.ESCAPE);
		app.join(20000);
		assertFalse(app.isAlive());
	}
}
