package com.syverex.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsOnTheMenuWithItsButtons() throws Exception {
		SyveRex game = GameHarness.start(null);
		assertTrue(game.getScreen() instanceof MenuScreen);
		for (String text : new String[] {"PLAY", "BONUS", "SETTINGS"}) assertNotNull(text, GameHarness.find(text));
	}
}
