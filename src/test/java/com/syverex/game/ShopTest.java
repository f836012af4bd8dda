/*
 * Drives the bonus shop dialog held by InventoryManager's hud through real taps, and checks its
 * prices, locks, gift and ad timing, store purchases and what is saved. The game starts once, with
 * an EventTracker that appends event names (and any parameters) to events. Levels are then won up
 * to 10, while unlockedAt notes at which level each item first showed unlocked. Before each test
 * the dialog is closed, the ad session is cleared, and BONUS reopens it on the trade page. After
 * each test the inventory is saved. Tests run in name order over one shared inventory, so each
 * job's firecracker count follows from the jobs before it, and rule1 later climbs on to level 57.
 */
package com.syverex.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.pay.android.UnpaidPurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.syverex.game.ui.NumberLabel;
import com.syverex.game.ui.SlidingPager;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** The bonus shop, opened with BONUS on the start screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	static SyveRex game;
	static InventoryManager im;
	static List<String> events = new ArrayList<>();

	@BeforeClass
	public static void startGame() throws Exception {
		game = GameHarness.start(null);
		GameHarness.waitFor(() -> game.inventoryManager.hud != null, 30);
		im = game.inventoryManager;
		GameHarness.run(() -> {
			game.tracker = new EventTracker() {
				// Events without parameters are logged by name alone.
				public void trackEvent(AnalyticsEvent e) { events.add(e.name()); }
				// Parameters are appended in Map.toString form, e.g.
				// "PURCHASE_FIRECRACKERS{quantity=1000}", which job5 compares against.
				public void trackEventWithParams(AnalyticsEvent e, Map<String, String> p) { events.add(e.name() + p); }
				public void setUserId(String id) {}
			};
			// Runs on the render thread, like every other use of the game's state here.
			climbTo(10);
		});
	}

	/** The first level at which each item showed unlocked (-1 if it was locked again later). */
	static Map<Item, Integer> unlockedAt = new EnumMap<>(Item.class);

	/** Wins levels up to the given one, noting at each level which items are unlocked. */
	static void climbTo(int last) {
		// Starts from the highest unlocked level, so a later climbTo continues where the last one
		// stopped. For example, climbTo(10) notes levels 1 to 10 and wins 1 to 9, and climbTo(57)
		// then picks up at 10.
		for (int level = game.getHighestUnlockedLevel(); level <= last; level++) {
			for (Item item : Item.values())
				if (!im.isLocked(item)) unlockedAt.putIfAbsent(item, level);
				else if (unlockedAt.containsKey(item)) unlockedAt.put(item, -1);
			// Items are checked before the level is won, so the level noted is the first one at
			// which the item was already open. The last level is never won, which leaves it as the
			// highest unlocked.
			if (level < last) game.recordLevelCompletion(level, true, new GameLevelStatus());
		}
	}

	/** Each test starts from the start screen with the dialog just opened by BONUS, on its trade page. */
	@Before
	public void openDialog() throws Exception {
		// Clearing session leaves the game with no ad provider, which job4 relies on when it first
		// sees "Check back later!".
		GameHarness.run(() -> { if (im.hud.isShown()) im.hud.hide(); game.session = null; });
		// The hud leaves its stage only once its hide has finished, so BONUS is not tapped while
		// the old dialog is still closing.
		GameHarness.waitFor(() -> im.hud.getStage() == null, 10);
		GameHarness.tapText("BONUS");
		// Waits for the opening animation to end, so taps land where the buttons finally rest.
		GameHarness.waitFor(() -> im.hud.isShown() && !im.hud.hasActions(), 10);
		if (GameHarness.find("TRADE") != null) page("TRADE");
	}

	static void page(String button) throws Exception {
		GameHarness.tapText(button);
		GameHarness.waitFor(() -> {
			Group pager = im.hud.getContentTable();
			while (!(pager instanceof SlidingPager)) pager = (Group) ((Group) pager).getChildren().peek();
			// The page switch counts as done once the pager's first child has no actions left,
			// that is, once the slide has stopped.
			return !pager.getChildren().first().hasActions();
		}, 10);
	}

	/** The row (trade or offer) titled so. */
	static Table row(String title) throws Exception {
		// Each title label sits in a text table, and that table sits in the row, so the row is two
		// parents up.
		return GameHarness.call(() -> (Table) GameHarness.label(im.hud, title).getParent().getParent());
	}

	static void tapIn(String title, String button) throws Exception {
		Table row = row(title);
		GameHarness.tapActor(row.getStage(), GameHarness.call(() -> GameHarness.label(row, button)));
	}

	static String text(String title, int line) throws Exception {
		// Takes child number `line` of the table that holds the title label. For Longer Loop,
		// child 0 is its owned count ("5").
		return GameHarness.call(() -> ((Label) ((Table) GameHarness.label(im.hud, title).getParent()).getChildren().get(line)).getText().toString());
	}

	static int firecrackers() throws Exception {
		return im.getQuantity(Item.FIRECRACKERS);
	}

	/** Waits until the dialog's firecracker count shows the number. */
	static void shows(int count) throws Exception {
		// Matching a NumberLabel, not just any label with that text, picks out the dialog's
		// firecracker counter.
		GameHarness.waitFor(() -> GameHarness.label(im.hud, "" + count) instanceof NumberLabel, 10);
	}

	static String saved(String key) throws Exception {
		Properties p = new Properties();
		// Reads the preferences file on disk as XML Properties, so an assertion on it proves the
		// value was written out, not just held in memory.
		try (FileInputStream in = new FileInputStream(GameHarness.prefsDir + "/com.syverex.game.preferences")) { p.loadFromXML(in); }
		return p.getProperty(key);
	}

	@Test
	public void job1_startInventoryIsShown() throws Exception {
		shows(100);
		assertEquals("5", text("Longer Loop", 0));
		// Everything starts at 5, except firecrackers, which start at 100.
		for (Item item : Item.values()) assertEquals(item == Item.FIRECRACKERS ? 100 : 5, im.getQuantity(item));
	}

	@Test
	public void job2_tradeBuysOneForItsPriceUnlessLocked() throws Exception {
		int before = firecrackers();
		Table freezer = row("Freezer"), longerLoop = row("Longer Loop");
		// At level 10, Freezer is still locked (rule1 shows it opens at 18) and Longer Loop is
		// open.
		assertNotNull(GameHarness.call(() -> GameHarness.label(freezer, "LOCKED")));
		assertNull(GameHarness.call(() -> GameHarness.label(longerLoop, "LOCKED")));
		tapIn("Freezer", "TRADE!");
		tapIn("Longer Loop", "TRADE!");
		// Only the Longer Loop trade went through, for 7 firecrackers. The locked Freezer trade
		// changed neither count.
		shows(before - 7);
		assertEquals("6", text("Longer Loop", 0));
		assertEquals(5, im.getQuantity(Item.FREEZER));
		String inventory = saved("inventory");
		assertTrue(inventory, inventory.contains("looplonger:6") && inventory.contains("firecrackers:" + (before - 7)) && inventory.contains("freezer:5"));
	}

	@Test
	public void job3_giftAddsItsValueThenWaits180Minutes() throws Exception {
		page("GET MORE!");
		// The gift row's second line reads "<n> Firecrackers", so removing the suffix leaves the
		// amount.
		int before = firecrackers(), gift = Integer.parseInt(text("Free Gift!", 1).replace(" Firecrackers", ""));
		assertTrue("gift " + gift, gift >= 4 && gift <= 9);
		tapIn("Free Gift!", "Get It");
		shows(before + gift);
		assertEquals("Available in 3 hours", text("Free Gift!", 1));
		// A second claim during the wait adds nothing.
		tapIn("Free Gift!", "Get It");
		assertEquals(before + gift, firecrackers());
		assertTrue(saved("inventory").contains("firecrackers:" + (before + gift)));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		// The next gift time is saved in the reward preference as JSON, in the date format above.
		String next = game.json.fromJson(HashMap.class, String.class, saved("reward")).get("NEXT_REWARD_TIME").toString();
		long wait = format.parse(next).getTime() - System.currentTimeMillis();
		// The gap from now to the next time must fall in (179, 180] minutes, because a little time
		// passes between the claim and this check.
		assertTrue("wait " + wait, wait > 179 * 60000L && wait <= 180 * 60000L);
	}

	@Test
	public void job4_adRowWithoutAndWithAnAdProvider() throws Exception {
		page("GET MORE!");
		// With no session, the ad row offers nothing, and Watch opens no dialog.
		assertEquals("Check back later!", text("Watch Ad", 1));
		tapIn("Watch Ad", "Watch");
		assertNull(im.adDialog.getStage());
		// An ad provider that is still loading its ad; the test reports what it finds.
		DialogListener[] asked = new DialogListener[1];
		GameHarness.run(() -> { game.session = new GameSession() {
			// begin only keeps the listener, which holds the ad "loading" so the test can end it
			// by hand.
			public void begin(DialogListener listener) { asked[0] = listener; }
			public void cancel() {}
		}; im.hud.refreshGiftRows(); });
		assertTrue(text("Watch Ad", 1).matches("Get \\d+ Firecrackers"));
		tapIn("Watch Ad", "Watch");
		GameHarness.waitFor(() -> im.adDialog.getStage() != null && asked[0] != null, 10);
		assertNotNull(GameHarness.find("Thanks for watching an ad.\nJust a moment..."));
		assertNotNull(GameHarness.find("Cancel"));
		// Closing without a reward turns the waiting text into the no-ads message.
		GameHarness.run(() -> asked[0].onClose());
		assertNotNull(GameHarness.find("Sorry, no ads are available right now.\nTry again later?"));
		GameHarness.tapText("OK");
		GameHarness.waitFor(() -> im.adDialog.getStage() == null, 10);
	}

	@Test
	public void job5_packsGoToTheStoreOnlyAPaidOneAddsFirecrackers() throws Exception {
		page("GET MORE!");
		int before = firecrackers();
		tapIn("100 Firecrackers", "BUY!");
		assertEquals(before, firecrackers());
		// The first purchase is not approved: the count stays the same, and the row's fifth child
		// (its buy control) can be touched again.
		assertEquals(Touchable.enabled, row("100 Firecrackers").getChildren().get(4).getTouchable());
		// Only the next purchase is approved. events is cleared right before it, so the single
		// purchase event is all it holds.
		UnpaidPurchaseManager.approveNextPurchase();
		events.clear();
		tapIn("1000 Firecrackers", "BUY!");
		shows(before + 1000);
		assertTrue(saved("inventory").contains("firecrackers:" + (before + 1000)));
		assertEquals("[PURCHASE_FIRECRACKERS{quantity=1000}]", events.toString());
		assertEquals(Touchable.enabled, row("1000 Firecrackers").getChildren().get(4).getTouchable());
	}

	@Test
	public void job6_doneOrBackClosesTheDialog() throws Exception {
		GameHarness.tapText("Done");
		GameHarness.waitFor(() -> !im.hud.isShown() && im.hud.getStage() == null, 10);
		openDialog();
		GameHarness.key(Keys.BACK);
		GameHarness.waitFor(() -> !im.hud.isShown() && im.hud.getStage() == null, 10);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@After
	public void saveGameInventory() throws Exception {
		// Saving after every test writes the shared inventory to disk, so the next test's saved()
		// reads and counts start from it.
		GameHarness.run(() -> im.saveInventory());
	}

	@Test
	public void rule1_tradePricesLocksAndTooFewFirecrackers() throws Exception {
		GameHarness.run(() -> {
			// A separate InventoryManager made from the given inventory and reward JSON, so these
			// rules do not touch the shared game inventory.
			InventoryManager shop = GameHarness.loadedInventory("{firecrackers:71}", "{}");
			int left = 71;
			// 71 firecrackers is exactly the total price of these five items. Each purchase lowers
			// the count by that item's price, and the last one leaves 0.
			for (Item item : new Item[] {Item.SEPARATOR, Item.FREEZER, Item.LOOPLONGER, Item.EXTRATIME, Item.ZAPPER}) {
				assertTrue(item.name(), shop.buyItem(item, 1));
				left -= item.price;
				assertEquals(item.name(), left, shop.getQuantity(Item.FIRECRACKERS));
				assertEquals(1, shop.getQuantity(item));
			}
			assertEquals(0, left);
			// At 0 firecrackers a Longer Loop purchase is refused.
			assertFalse(shop.buyItem(Item.LOOPLONGER, 1));
			shop = GameHarness.loadedInventory("{firecrackers:24}", "{}");
			// 24 is too few for a Separator, and a refused trade changes nothing.
			assertFalse(shop.buyItem(Item.SEPARATOR, 1));
			assertEquals(24, shop.getQuantity(Item.FIRECRACKERS));
			assertEquals(0, shop.getQuantity(Item.SEPARATOR));
			// Two Freezers fit within 24, so a Freezer costs at most 12.
			assertTrue(shop.buyItem(Item.FREEZER, 2));
			// Firecrackers themselves cannot be bought with firecrackers.
			assertFalse(shop.buyItem(Item.FIRECRACKERS, 1));
		});
		GameHarness.run(() -> climbTo(57));
		// Climbs from 10 to 57. The map is then the first level at which each item was seen
		// unlocked, and no item was locked again along the way.
		assertEquals("{FIRECRACKERS=1, SEPARATOR=33, FREEZER=18, LOOPLONGER=10, EXTRATIME=45, ZAPPER=57}", unlockedAt.toString());
	}

	@Test
	public void rule2_giftWaits180MinutesFromItsClaim() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		long now = System.currentTimeMillis(), minute = 60000;
		GameHarness.run(() -> {
			InventoryManager shop = GameHarness.loadedInventory("{firecrackers:10}", "{NEXT_REWARD_VALUE:\"6\",NEXT_REWARD_TIME:\"" + format.format(new Date(now + 179 * minute)) + "\"}");
			// 179 minutes still to go shows as "3 hours", and claiming before then adds nothing.
			assertEquals("3 hours", shop.getTimeUntilReward(RewardType.GIFT));
			shop.consumeGiftReward();
			assertEquals(10, shop.getQuantity(Item.FIRECRACKERS));
			shop = GameHarness.loadedInventory("{firecrackers:10}", "{NEXT_REWARD_VALUE:\"6\",NEXT_REWARD_TIME:\"" + format.format(new Date(now - 1000)) + "\"}");
			// Once the stored time has passed, the wait text is empty, and a claim adds the stored
			// value 6 (10 → 16).
			assertEquals("", shop.getTimeUntilReward(RewardType.GIFT));
			shop.consumeGiftReward();
			assertEquals(16, shop.getQuantity(Item.FIRECRACKERS));
			long wait = shop.getRewardTime(RewardType.GIFT).getTime() - now;
			// The next gift is set 180 minutes after the claim.
			assertTrue("wait " + wait, wait >= 180 * minute && wait < 181 * minute);
			assertEquals("3 hours", shop.getTimeUntilReward(RewardType.GIFT));
			// With only the last claim saved, the wait is counted from it.
			shop = GameHarness.loadedInventory("{}", "{LAST_REWARD_TIME:\"" + format.format(new Date(now - 170 * minute)) + "\"}");
			// Last claim 170 minutes ago plus a 180-minute wait leaves 10 minutes.
			assertEquals("10 minutes", shop.getTimeUntilReward(RewardType.GIFT));
			shop = GameHarness.loadedInventory("{}", "{LAST_REWARD_TIME:\"" + format.format(new Date(now - 181 * minute)) + "\"}");
			assertEquals("", shop.getTimeUntilReward(RewardType.GIFT));
			shop = GameHarness.loadedInventory("{}", "{NEXT_REWARD_TIME:\"soon\"}");
			// A NEXT_REWARD_TIME that cannot be parsed counts as no wait, for the gift and for the
			// ad.
			assertEquals("", shop.getTimeUntilReward(RewardType.GIFT));
			assertEquals("", shop.getTimeUntilReward(RewardType.AD));
		});
	}

	@Test
	public void rule3_rewardAmountsStayInTheirBounds() throws Exception {
		// Arrays of 40 make any roll from 40 upward throw an index error, besides the bounds
		// checked below.
		int[] gift = new int[40], ad = new int[40];
		for (int i = 0; i < 40000; i++) {
			gift[im.rollRewardAmount(RewardType.GIFT)]++;
			ad[im.rollRewardAmount(RewardType.AD)]++;
		}
		for (int n = 0; n < 40; n++) {
			// Over 40,000 rolls, every gift value from 4 to 9 and every ad value from 5 to 30
			// turns up, and nothing outside those ranges does.
			assertEquals("gift " + n, n >= 4 && n <= 9, gift[n] > 0);
			assertEquals("ad " + n, n >= 5 && n <= 30, ad[n] > 0);
		}
		// Above 15 only the one-in-four roll of 10 to 30 reaches: 1/4 * 15/21 of the ads.
		int high = 0;
		for (int n = 16; n <= 30; n++) high += ad[n];
		// Expected count 40000 × 0.25 × 15 / 21 ≈ 7143, with 600 allowed either side for chance.
		assertEquals(40000 * 0.25 * 15 / 21, high, 600);
		// A null reward type rolls 0.
		assertEquals(0, im.rollRewardAmount(null));
	}
}
