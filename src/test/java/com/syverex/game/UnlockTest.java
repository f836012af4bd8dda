/*
 * Drives the running game through level unlocking. Levels become triable after two completions of
 * the one before. A single try is bought with firecrackers from the unlock dialog, from the level
 * select or after RETRY. Finishing the last level of a city or the final level 120 shows its
 * screens. The class setup swaps in an event tracker and a sound manager that record what the game
 * reports. Tests run in name order and share game progress, firecrackers and preferences, so each
 * job builds on the state left by the ones before. The rule tests call game methods directly on
 * the render thread.
 */
package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import static org.junit.Assert.*;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.syverex.game.dialog.UnlockLevelDialog;
import java.util.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** Unlocking levels, stage completion and the last level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnlockTest {
	/**
	 * The inventory's shared shop dialog, which also serves as the unlock dialog checked by the
	 * tests.
	 */
	static UnlockLevelDialog dialog;
	static List<String> events = new ArrayList<>();
	static List<SoundEffect> sounds = new ArrayList<>();

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
		waitFor(() -> game.inventoryManager.shopDialog != null, 30);
		dialog = game.inventoryManager.shopDialog;
		run(() -> {
			game.tracker = new EventTracker() {
				public void trackEvent(AnalyticsEvent e) {}
				// A TreeMap sorts the parameters, so each event reads deterministically, for
				// example "UNLOCK_LEVEL_TRADE{level=2, unlock_value=25}".
				public void trackEventWithParams(AnalyticsEvent e, Map<String, String> p) { events.add(e.name() + new TreeMap<>(p)); }
				public void setUserId(String id) {}
			};
			// The original sound manager's sounds are released before it is replaced. The
			// replacement still plays each effect after recording it.
			game.soundManager.releaseAll();
			game.soundManager = new SoundManager(game) {
				public void playSound(SoundEffect effect) { sounds.add(effect); super.playSound(effect); }
			};
		});
	}

	/** Records completions of a level as a finished level does. */
	static void complete(int level, boolean success, int times) throws Exception {
		// Passes a new GameLevelStatus each time, as a finished level would, without playing the
		// level.
		run(() -> { for (int i = 0; i < times; i++) game.recordLevelCompletion(level, success, new GameLevelStatus()); });
	}

	static void openLevelSelect() throws Exception {
		run(() -> game.openStartScreen());
		waitFor(() -> game.getScreen() instanceof MenuScreen, 10);
		tapText("PLAY");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen && ((LevelSelectScreen) game.getScreen()).levelPager != null, 10);
	}

	/** The text of every visible label in the group, one per line. */
	static String texts(Group group) {
		StringBuilder s = new StringBuilder();
		for (Actor a : group.getChildren()) {
			if (a instanceof Label && a.isVisible()) s.append(((Label) a).getText()).append('\n');
			if (a instanceof Group) s.append(texts((Group) a));
		}
		return s.toString();
	}

	/** Starts the level as the level select does, taps PLAY, plays it out (reaching its goal if won) and waits for the result. */
	static GameScreen play(int level, boolean win) throws Exception {
		run(() -> game.startLevel(level));
		waitFor(() -> game.getScreen() instanceof GameScreen && ((GameScreen) game.getScreen()).logic.levelNumber == level, 20);
		GameScreen screen = (GameScreen) game.getScreen();
		finish(screen, win);
		return screen;
	}

	static void finish(GameScreen screen, boolean win) throws Exception {
		// The completion count is read before play so the wait below can tell that a new
		// completion was recorded.
		int level = screen.logic.levelNumber, done = game.getLevelStatus(level).completions;
		waitFor(() -> shows("PLAY"), 10);
		tapButton("PLAY");
		waitFor(() -> screen.logic.isLevelPlayable(), 10);
		run(() -> {
			// Setting the score to tier1Score makes the level count as won. Otherwise the level
			// runs to its end unscored.
			if (win) screen.logic.currentLevel.score = screen.logic.currentLevel.tier1Score;
			// Runs at most 200 × 60 frames, which is 200 s of game time, stopping as soon as the
			// level ends.
			for (int i = 0; i < 200 * 60 && !screen.logic.levelEnded; i++) screen.logic.update(1 / 60f);
		});
		waitFor(() -> game.getLevelStatus(level).completions > done && shows("RETRY"), 10);
	}

	static int firecrackers() {
		return game.inventoryManager.getQuantity(Item.FIRECRACKERS);
	}

	@Test
	public void job1_triableLevelShowsRibbonAndTradesFirecrackersForOneTryOrCancels() throws Exception {
		// Two failed completions of level 1 make level 2 triable without unlocking it.
		complete(1, false, 2);
		openLevelSelect();
		Skin skin = game.assets.get("levels/levels.json", Skin.class);
		Actor two = (Actor) find("2")[1];
		assertTrue("ribbon on level 2", call(() -> {
			for (Actor a : two.getParent().getChildren())
				if (a instanceof Image && ((Image) a).getDrawable() == skin.getDrawable("levels-try-ribbon")) return true;
			return false;
		}));
		tapText("2");
		waitFor(() -> dialog.getStage() != null, 10);
		tapText("Cancel");
		waitFor(() -> dialog.getStage() == null, 10);
		assertTrue(game.getScreen() instanceof LevelSelectScreen);

		int before = firecrackers();
		events.clear();
		tapText("2");
		waitFor(() -> dialog.getStage() != null, 10);
		String text = call(() -> texts(dialog));
		assertTrue(text, text.contains("You haven't made it this far yet"));
		// The price is read before trading, because the trade draws a new one.
		int price = game.inventoryManager.getNextUnlockPrice();
		assertTrue(text, text.contains("Trade " + price + " firecrackers.\n(You have " + before + ")"));
		tapText("Trade");
		waitFor(() -> game.getScreen() instanceof GameScreen && ((GameScreen) game.getScreen()).logic.levelNumber == 2, 10);
		assertEquals(before - price, firecrackers());
		int next = game.inventoryManager.getNextUnlockPrice();
		// The new price is drawn from 20 to 35 inclusive and saved under NEXT_UNLOCK_VALUE.
		assertTrue(next >= 20 && next <= 35);
		assertTrue(game.preferences.getString("inventory").contains("firecrackers:" + (before - price)));
		assertTrue(game.preferences.getString("reward").contains("NEXT_UNLOCK_VALUE:" + next));
		assertEquals("[VIEW_UNLOCK_DIALOG{level=2}, UNLOCK_LEVEL_TRADE{level=2, unlock_value=" + price + "}]", events.subList(0, 2).toString());
		// The trade bought a single try, so level 2 stays locked until it is won.
		assertFalse("one try only", game.isLevelUnlocked(2));
	}

	@Test
	public void job2_retryOnAStillLockedLevelOffersToTryAgain() throws Exception {
		// Two failed completions of level 4 make level 5 triable, and losing it once leaves it
		// locked.
		complete(4, false, 2);
		GameScreen screen = play(5, false);
		assertFalse(game.isLevelUnlocked(5));
		int before = firecrackers(), price = game.inventoryManager.getNextUnlockPrice();
		tapButton("RETRY");
		waitFor(() -> dialog.getStage() != null, 10);
		String text = call(() -> texts(dialog));
		assertTrue(text, text.contains("You might not have won this time, but you can try again."));
		tapText("Trade");
		waitFor(() -> shows("PLAY"), 10);
		// Trading from RETRY restarts the same GameScreen rather than opening a new one.
		assertSame(screen, game.getScreen());
		assertEquals(before - price, firecrackers());
		finish(screen, true);
		assertTrue("a win keeps it unlocked", game.isLevelUnlocked(5));
	}

	@Test
	public void job3_lastLevelOfACityReturnsToTheLevelSelectWithStageComplete() throws Exception {
		// Completing level 11 unlocks level 12, the last level of the first city.
		complete(11, true, 1);
		play(12, true);
		sounds.clear();
		tapButton("NEXT");
		waitFor(() -> {
			if (!(game.getScreen() instanceof LevelSelectScreen)) return false;
			// The banner counts as shown once a running Timeline holds a Tween whose target is a
			// BannerText with that exact text.
			for (BaseTween<?> t : game.tweenManager.getObjects())
				if (t instanceof Timeline) for (BaseTween<?> c : ((Timeline) t).getChildren())
					if (c instanceof Tween && ((Tween) c).getTarget() instanceof BannerText && "STAGE\nCOMPLETE!".equals(((BannerText) ((Tween) c).getTarget()).text)) return true;
			return false;
		}, 10);
		assertTrue(sounds.toString(), sounds.contains(SoundEffect.STAGE_COMPLETE));
		LevelSelectScreen screen = (LevelSelectScreen) game.getScreen();
		// then the pager moves on to the next city and level 13 opens with a star bang
		waitFor(() -> sounds.contains(SoundEffect.STAR_BANG), 10);
		// The pager has moved on to city 2, and the completed image is the skin's "levels2".
		assertEquals(CityBackdrop.cityName(2), call(() -> screen.locationLabel.getText().toString()));
		assertSame(game.assets.get("levels/levels.json", Skin.class).getDrawable("levels2"), screen.completedImage.getDrawable());
	}

	@Test
	public void job4_finishingLevel120ShowsCongratulationsWithWorkingButtons() throws Exception {
		complete(119, true, 1);
		play(120, true);
		tapButton("NEXT");
		waitFor(() -> shows("Congratulations!"), 10);
		Net net = Gdx.net;
		List<String> opened = new ArrayList<>();
		// records the link instead of starting a browser
		Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration()) {
			public boolean openURI(String uri) { return opened.add(uri); }
		};
		try {
			tapText("Update");
			waitFor(() -> !shows("Congratulations!"), 10);
			assertEquals("[http://www.studio.example/?update]", opened.toString());
			// The game is played a second time so the Go Back button can be checked. It must open
			// no link, so the count stays at one.
			play(120, true);
			tapButton("NEXT");
			waitFor(() -> shows("Go Back"), 10);
			tapText("Go Back");
			waitFor(() -> !shows("Congratulations!"), 10);
			assertEquals(1, opened.size());
		} finally {
			// The real Net is restored even when an assertion fails.
			Gdx.net = net;
		}
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void rule1_unlockPriceIsDrawnFrom20To35KeptChargedAndShown() throws Exception {
		try {
			run(() -> {
				int[] seen = new int[40];
				// Each roll indexes a 40-slot array. A roll of 40 or more would throw, and a roll
				// below 0 is impossible here. After 4000 rolls, every price from 20 to 35 must
				// have appeared and none outside that range.
				for (int i = 0; i < 4000; i++) seen[game.inventoryManager.rollUnlockPrice()]++;
				for (int price = 0; price < 40; price++) assertEquals("price " + price, price >= 20 && price <= 35, seen[price] > 0);
				InventoryManager shop = GameHarness.loadedInventory("{firecrackers:30}", "{NEXT_UNLOCK_VALUE:\"30\"}");
				// 30 firecrackers buy one unlock at price 30, leaving 0. A second unlock is
				// refused and the count stays at 0.
				assertTrue(shop.unlockLevel(9));
				assertEquals(0, shop.getQuantity(Item.FIRECRACKERS));
				int next = shop.getNextUnlockPrice();
				assertTrue(game.preferences.getString("reward").contains("NEXT_UNLOCK_VALUE:" + next));
				assertFalse(shop.unlockLevel(9));
				assertEquals(0, shop.getQuantity(Item.FIRECRACKERS));
				// An unreadable saved price makes the shop draw a new one, and later reads return
				// that same drawn value.
				shop = GameHarness.loadedInventory("{}", "{NEXT_UNLOCK_VALUE:\"lots\"}");
				int drawn = shop.getNextUnlockPrice();
				assertTrue(drawn >= 20 && drawn <= 35);
				assertEquals(drawn, shop.getNextUnlockPrice());

				shop = GameHarness.loadedInventory("{firecrackers:24}", "{NEXT_UNLOCK_VALUE:\"25\"}");
				UnlockLevelDialog unlock = new UnlockLevelDialog(game.assets.get("inventory/inventory.json", Skin.class), shop);
				Stage stage = new Stage(new ScreenViewport(), game.batch);
				unlock.showUnlock(stage, 9, true, null);
				assertTrue(texts(unlock).contains("Trade 25 firecrackers.\n(You only have 24)"));
				// At price 25 with 24 firecrackers, the Trade button is disabled. Watch is
				// disabled here because the desktop game has no ad provider.
				assertTrue(((Button) label(unlock, "Trade").getParent()).isDisabled());
				assertTrue("no ad provider", ((Button) label(unlock, "Watch").getParent()).isDisabled());
				shop.addFirecrackers(1);
				// Showing the dialog again re-reads the count, so one added firecracker enables
				// Trade.
				unlock.showUnlock(stage, 9, true, null);
				assertTrue(texts(unlock).contains("Trade 25 firecrackers.\n(You have 25)"));
				assertFalse(((Button) label(unlock, "Trade").getParent()).isDisabled());
				stage.dispose();
			});
		} finally {
			// The shops above write the game's shared preferences. Saving the game's own inventory
			// puts its values back for the later tests.
			run(() -> game.inventoryManager.saveInventory());
		}
	}

	@Test
	public void rule2_twoCompletionsMakeTheNextLevelTriableAndOnlyAWinUnlocksIt() throws Exception {
		// The same GameLevelStatus object is reused for every call.
		run(() -> {
			GameLevelStatus result = new GameLevelStatus();
			game.recordLevelCompletion(30, false, result);
			assertFalse(game.getLevelStatus(31).triable);
			game.recordLevelCompletion(30, false, result);
			assertTrue(game.getLevelStatus(31).triable);
			assertFalse(game.isLevelUnlocked(31));
			game.recordLevelCompletion(31, false, result);
			assertFalse("a failed try leaves it locked", game.isLevelUnlocked(31));
			assertFalse(game.isLevelUnlocked(32));
			game.recordLevelCompletion(31, true, result);
			assertTrue(game.isLevelUnlocked(31));
			assertTrue(game.isLevelUnlocked(32));
		});
	}
}
