/*
 * Keeps the player's item counts and reward schedule, persisting both maps as JSON strings in
 * preferences through saveInventory. The constructor loads the saved maps, falling back to a
 * default inventory and an empty reward map. initDialogs must run after the inventory skin has
 * loaded, and the dialogs it creates call back into this object. Firecrackers act as currency:
 * store purchases, gift rewards and ad rewards add them, while buying items and unlocking levels
 * spend them. Reward times and values are kept as text in rewardState under PreferenceKey names
 * and are rolled ahead of time, so the stored value is what the next claim pays.
 */
package com.syverex.game;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.syverex.game.dialog.AdDialog;
import com.syverex.game.dialog.BonusDialog;
import com.syverex.game.dialog.UnlockLevelDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class InventoryManager {
    /**
     * Assets the loader must fetch before initDialogs; the skin registered below is the one
     * initDialogs reads back by the same path.
     */
    public static ArrayList<AssetEntry> assetDescriptors = new ArrayList<AssetEntry>();

    static {
        assetDescriptors.add(new AssetEntry("inventory/inventory.json", Skin.class));
    }

    SyveRex context;

    public BonusDialog hud;
    public AdDialog adDialog;
    public UnlockLevelDialog shopDialog;

    /**
     * Items bought since openBonusDialog last cleared it; submitBonusTrades reports the tally and
     * then clears it.
     */
    private UsageTracker bonusTrades = new UsageTracker();
    /**
     * Items consumed through useItem until clearUsedItems runs; addUsedItems copies the tally out
     * with a "used_" prefix.
     */
    private UsageTracker usedItems = new UsageTracker();
    /**
     * Set when a store purchase starts and cleared by grantFirecrackers or cancelPurchase; while
     * it is set, startPurchase ignores further requests.
     */
    private boolean purchaseInProgress = false;
    private final TimeZone utc = TimeZone.getTimeZone("UTC");
    /**
     * Format used both to parse and to write every stored reward time; the constructor sets it to
     * UTC, so saved times do not depend on the device's zone.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    /**
     * Reused to add a delay in minutes to a stored time.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Random random = new Random();
    /**
     * Maps PreferenceKey names to text: timestamps in dateFormat form and integers as decimal
     * strings. It is saved under "reward".
     */
    private HashMap<String, String> rewardState;
    /**
     * Maps Item.key to count and is saved under "inventory". A key that is absent reads as 0
     * through getQuantity.
     */
    private HashMap<String, Integer> inventory;

    public InventoryManager(SyveRex context) {
        this.context = context;

        dateFormat.setTimeZone(utc);

        // An empty default means nothing was saved, so inventory stays null and resetInventory
        // runs below.
        String inventoryJson = context.preferences.getString("inventory", "");
        if(inventoryJson.isEmpty()) {
            Gdx.app.log("InventoryManager", "No existing inventory found.");
        } else {
            // A null parse result is handled the same way as no saved data.
            HashMap<String, Integer> loadedInventory = context.json.fromJson(HashMap.class, Integer.class, inventoryJson);
            if(loadedInventory == null) {
                Gdx.app.log("InventoryManager", "Unable to parse existing inventory.");
                inventory = null;
            } else {
                Gdx.app.log("InventoryManager", "Loaded inventory from preferences.");
                inventory = loadedInventory;
            }
        }

        // Reached both with no saved inventory and with one that could not be parsed; either way
        // the player gets the default counts.
        if(inventory == null) {
            resetInventory();
        }

        // The reward map is optional. When it is missing or parses to null, rewardState stays null
        // and is replaced with an empty map below, so later lookups never need a null check.
        String rewardJson = context.preferences.getString("reward", "");
        if(!rewardJson.isEmpty()) {
            HashMap<String, String> loadedReward = context.json.fromJson(HashMap.class, String.class, rewardJson);
            if(loadedReward == null) {
                rewardState = null;
            } else {
                rewardState = loadedReward;
            }
        }

        if(rewardState == null) {
            rewardState = new HashMap<String, String>();
        }
    }

    /**
     * Until this runs, hud, adDialog and shopDialog are null, which is why most methods check hud
     * before touching the UI.
     */
    public void initDialogs() {
        Skin skin = context.assets.get("inventory/inventory.json", Skin.class);
        hud = new BonusDialog(skin, this);
        adDialog = new AdDialog(skin, this);
        shopDialog = new UnlockLevelDialog(skin, this);
    }

    public TweenManager getTweenManager() {
        return context.tweenManager;
    }

    public SoundManager getSoundManager() {
        return context.soundManager;
    }

    public EventTracker getAnalytics() {
        return context.tracker;
    }

    /**
     * Every item starts at 5 except FIRECRACKERS, which starts at 100. The new map is only in
     * memory until the next saveInventory.
     */
    public void resetInventory() {
        Gdx.app.log("InventoryManager", "Creating new inventory.");
        this.inventory = new HashMap<String, Integer>();
        for(Item item : Item.values()) {
            int value = 5;
            if(item == Item.FIRECRACKERS) {
                value = 100;
            }

            this.inventory.put(item.key, value);
        }
    }

    /**
     * Writes both maps and flushes them in one go, then logs how long that took in milliseconds.
     */
    public void saveInventory() {
        Gdx.app.log("InventoryManager", "Saving inventory...");
        long time1 = System.currentTimeMillis();
        context.preferences.putString("inventory", context.json.toJson(inventory, HashMap.class, Integer.class));
        context.preferences.putString("reward", context.json.toJson(rewardState, HashMap.class, String.class));
        context.preferences.flush();
        long time2 = System.currentTimeMillis();

        Gdx.app.log("InventoryManager", "Inventory save time: " + (time2 - time1) + " ms");
    }

    /**
     * An unlockLevel of 0 or less is never locked, which covers FIRECRACKERS. Otherwise the item
     * stays locked while the highest unlocked level is below the requirement: SEPARATOR needs 33,
     * so it is locked at 32 and open at 33.
     */
    public boolean isLocked(Item item) {
        int requiredLevel = item.unlockLevel;
        if(requiredLevel <= 0) {
            return false;
        }

        return (context.getHighestUnlockedLevel() < requiredLevel);
    }

    /**
     * A missing key yields 0, for example for an item whose key is not in a previously saved
     * inventory.
     */
    public int getQuantity(Item item) {

        Integer value = inventory.get(item.key);
        if(value == null) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * Ignores the request while a purchase is pending. If the store is available, it sets the
     * lock, disables the buy buttons and hands the product to purchaseManager; grantFirecrackers
     * or cancelPurchase must later release the lock. On desktop with no store, it grants
     * immediately. In any other case nothing happens and the lock stays clear.
     */
    public void startPurchase(ProductId productId) {
        if(purchaseInProgress) {
            Gdx.app.log("InventoryManager", "Purchase already in progress");
        } else if(context.purchaseManager.isAvailable()) {
            purchaseInProgress = true;

            if(hud != null) {
                hud.disableBuyButtons();
            }

            context.purchaseManager.purchase(productId);
        } else if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            grantFirecrackers(productId);
        }
    }

    /**
     * Maps the product to an amount; for example IAP_FIRECRACKERS_550 with 20 held saves 570. An
     * unknown product maps to 0 and adds nothing, but the purchase lock is still released and the
     * buttons re-enabled.
     */
    public void grantFirecrackers(ProductId productId) {
        int quantity = 0;
        if(productId == ProductId.IAP_FIRECRACKERS_100) {
            quantity = 100;
        } else if(productId == ProductId.IAP_FIRECRACKERS_500) {
            quantity = 500;
        } else if(productId == ProductId.IAP_FIRECRACKERS_550) {
            quantity = 550;
        } else if(productId == ProductId.IAP_FIRECRACKERS_1000) {
            quantity = 1000;
        } else if(productId == ProductId.IAP_FIRECRACKERS_5000) {
            quantity = 5000;
        }

        if(quantity > 0) {
            int count = getQuantity(Item.FIRECRACKERS);
            inventory.put(Item.FIRECRACKERS.key, count + quantity);
            saveInventory();

            if(hud != null) {
                hud.updateCount(Item.FIRECRACKERS);
            }

            context.soundManager.playSound(SoundEffect.ACQUIRE_FIRECRACKERS);

            if(context.tracker != null) {
                Map<String, String> values = new HashMap<String, String>();
                values.put("quantity", String.valueOf(quantity));
                context.tracker.trackEventWithParams(AnalyticsEvent.PURCHASE_FIRECRACKERS, values);
            }
        }

        purchaseInProgress = false;

        if(hud != null) {
            hud.enableBuyButtons();
        }
    }

    /**
     * Releases the purchase lock without granting anything.
     */
    public void cancelPurchase() {
        purchaseInProgress = false;

        if(hud != null) {
            hud.enableBuyButtons();
        }
    }

    /**
     * Returns the store's localized price when product info exists. Otherwise, on desktop, it
     * returns a fixed string per product and "N/A" for other products; on other platforms it
     * returns null, so callers must handle null.
     */
    public String getPriceText(ProductId productId) {
        Information information = context.purchaseManager.getProductInfo(productId);
        if(information != null) {
            return information.getLocalPricing();
        } else if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // fixed fallback prices on desktop
            if(productId == ProductId.IAP_FIRECRACKERS_100) {
                return "s0.98";
            } else if(productId == ProductId.IAP_FIRECRACKERS_500) {
                return "s4.97";
            } else if(productId == ProductId.IAP_FIRECRACKERS_550) {
                return "s4.97";
            } else if(productId == ProductId.IAP_FIRECRACKERS_1000) {
                return "s8.96";
            } else if(productId == ProductId.IAP_FIRECRACKERS_5000) {
                return "s39.95";
            } else {
                return "N/A";
            }
        }

        return null;
    }

    /**
     * Rejects zero or negative amounts. Unlike grantFirecrackers, it saves the count but does not
     * update the hud, play a sound or report analytics.
     */
    public boolean addFirecrackers(int quantity) {
        if(quantity <= 0) {
            return false;
        }

        int count = getQuantity(Item.FIRECRACKERS);
        inventory.put(Item.FIRECRACKERS.key, count + quantity);
        saveInventory();

        return true;
    }

    /**
     * Firecrackers cannot be bought with themselves. The cost is price times quantity: two ZAPPERs
     * at 15 cost 30, so a player holding 40 is left with 10 and one holding 29 is refused.
     * Successful buys are tallied for submitBonusTrades.
     */
    public boolean buyItem(Item item, int quantity) {
        Gdx.app.log("InventoryManager", "Request to buy " + quantity + " " + item.key);

        if(item == Item.FIRECRACKERS) {
            return false;
        }

        int itemCount = getQuantity(item);
        int firecrackerCount = getQuantity(Item.FIRECRACKERS);
        int totalCost = item.price * quantity;
        if(totalCost > firecrackerCount) {
            return false;
        }

        inventory.put(item.key, itemCount + quantity);
        inventory.put(Item.FIRECRACKERS.key, firecrackerCount - totalCost);

        bonusTrades.add(item, quantity);

        saveInventory();
        context.soundManager.playSound(SoundEffect.ACQUIRE_BONUS);

        return true;
    }

    /**
     * The price comes from the stored next unlock price, not from the level, which is used only
     * for analytics. For example, with a price of 27 and 30 held, 3 remain. After paying, a fresh
     * price is rolled for the following unlock.
     */
    public boolean unlockLevel(int level) {
        int unlockPrice = getNextUnlockPrice();
        int firecrackerCount = getQuantity(Item.FIRECRACKERS);
        if(firecrackerCount < unlockPrice) {
            return false;
        }

        inventory.put(Item.FIRECRACKERS.key, firecrackerCount - unlockPrice);

        rewardState.put(PreferenceKey.NEXT_UNLOCK_VALUE.name(), String.valueOf(rollUnlockPrice()));

        saveInventory();

        if(context.tracker != null) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("unlock_value", String.valueOf(unlockPrice));
            values.put("level", String.valueOf(level));
            context.tracker.trackEventWithParams(AnalyticsEvent.UNLOCK_LEVEL_TRADE, values);
        }

        return true;
    }

    /**
     * Only reports the unlock for analytics and returns true; it does not change inventory.
     */
    public boolean unlockLevelByAd(int level) {
        if(context.tracker != null) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("level", String.valueOf(level));
            context.tracker.trackEventWithParams(AnalyticsEvent.UNLOCK_LEVEL_AD, values);
        }

        return true;
    }

    /**
     * A missing value is treated as "", so parseInt fails and takes the same path as a corrupt
     * value. That path rolls a new price and stores it in rewardState; it reaches preferences only
     * at the next saveInventory.
     */
    public int getNextUnlockPrice() {
        Integer value;

        String key = PreferenceKey.NEXT_UNLOCK_VALUE.name();
        String temp = rewardState.get(key);
        if(temp == null) {
            temp = "";
        }

        try {
            value = Integer.parseInt(temp);
        } catch(NumberFormatException e) {
            value = null;
            Gdx.app.log("InventoryManager", "Unable to parse next unlock price.");
        }

        if(value == null) {
            Gdx.app.log("InventoryManager", "No unlock price found, assigning random.");
            value = rollUnlockPrice();
            rewardState.put(key, String.valueOf(value));
        }

        return value;
    }

    public int rollUnlockPrice() {
        return (random.nextInt(16) + 20); // between 20 and 35 firecrackers
    }

    public void clearUsedItems() {
        usedItems.clear();
    }

    public void addUsedItems(Map<String, String> values) {
        usedItems.addTo(values, "used_");
    }

    /**
     * Refuses when the count is zero. Otherwise it decrements the count, saves, and tallies one
     * use.
     */
    public boolean useItem(Item item) {
        int quantity = getQuantity(item);
        if(quantity <= 0) {
            return false;
        }

        inventory.put(item.key, --quantity);
        saveInventory();
        usedItems.add(item, 1);

        Gdx.app.log("InventoryManager", "Used one " + item.displayName);

        return true;
    }

    /**
     * Writes a "qty_" entry for every item, including firecrackers, for example "qty_zapper" ->
     * "3".
     */
    public void addQuantities(Map<String, String> values) {
        for(Item item : Item.values()) {
            int quantity = getQuantity(item);
            values.put("qty_" + item.key, Integer.toString(quantity));
        }
    }

    /**
     * Returns the scheduled next time for the type. It returns null when none is stored, when the
     * stored text does not parse, or when the type is neither GIFT nor AD.
     */
    Date getRewardTime(RewardType type) {
        String key;
        if(type == RewardType.GIFT) {
            key = PreferenceKey.NEXT_REWARD_TIME.name();
        } else if(type == RewardType.AD) {
            key = PreferenceKey.NEXT_AD_TIME.name();
        } else {
            return null;
        }

        String temp = rewardState.get(key);

        Date result = null;

        if(temp != null) {
            try {
                result = dateFormat.parse(temp);
            } catch(ParseException e) {
                // do nothing
            }
        }

        return result;
    }

    /**
     * An empty result means the reward can be claimed now; any other text is the remaining wait in
     * words. When no next time is stored, the next time is derived as the last claim plus the
     * delay: 180 minutes for gifts and 0 for ads.
     */
    public String getTimeUntilReward(RewardType type) {
        String lastTimeKey;
        int delayMinutes;
        if(type == RewardType.GIFT) {
            lastTimeKey = PreferenceKey.LAST_REWARD_TIME.name();
            delayMinutes = 180;
        } else if(type == RewardType.AD) {
            lastTimeKey = PreferenceKey.LAST_AD_TIME.name();
            delayMinutes = 0;
        } else {
            // Non-empty, so callers treat an unknown type as never ready.
            return "the future";
        }

        Date now = new Date();

        Date nextRewardTime = getRewardTime(type);
        if(nextRewardTime == null) {
            String tempLastTime = rewardState.get(lastTimeKey);
            if(tempLastTime == null) {
                // With no record of any earlier claim, the reward counts as ready, so the first
                // gift can be taken at once.
                return "";
            }

            try {
                Date lastRewardTime = dateFormat.parse(tempLastTime);
                calendar.setTime(lastRewardTime);
                calendar.add(Calendar.MINUTE, delayMinutes);
                nextRewardTime = calendar.getTime();
            } catch(ParseException e) {
                return "";
            }
        }

        if(now.after(nextRewardTime)) {
            return "";
        }

        // report time left in pretty form
        long delta = nextRewardTime.getTime() - now.getTime();
        // Rounding rules. Under 60 s the result shows "1 minute". From 60 to 3599 s it shows whole
        // minutes, adding one when the leftover seconds exceed 30: 150 s shows 2 minutes, and 155
        // s shows 3 minutes. At 3600 s or more it shows hours, adding one when the leftover
        // minutes exceed 30: 5400 s shows 1 hour, and 5460 s shows 2 hours.
        long time = TimeUnit.MILLISECONDS.toSeconds(delta);
        String timeUnits = "minute";
        if(time < 60) {
            time = 1; // min one minute
        } else if(time >= 60 && time < 3600) {
            long seconds = time;
            time = TimeUnit.MILLISECONDS.toMinutes(delta);
            if(seconds % 60 > 30) {
                time++;
            }
        } else if(time >= 3600) {
            time = TimeUnit.MILLISECONDS.toHours(delta);
            if(TimeUnit.MILLISECONDS.toMinutes(delta) % 60 > 30) {
                time++;
            }

            timeUnits = "hour";
        } else {
            timeUnits = "second";
        }

        // Adds a plural "s" for any count other than 1.
        return time + " " + timeUnits + (time == 1 ? "" : "s");
    }

    /**
     * Any type other than GIFT or AD rolls 0.
     */
    public int rollRewardAmount(RewardType type) {
        if(type == RewardType.GIFT) {
            return (random.nextInt(6) + 4); // 4 to 9
        } else if(type == RewardType.AD) {
            if(random.nextFloat() < 0.25f) {
                return (random.nextInt(21) + 10); // 10 to 30
            } else {
                return (random.nextInt(11) + 5); // 5 to 15
            }
        } else {
            return 0;
        }
    }

    /**
     * Uses the same lazy roll-and-store as getNextUnlockPrice, keeping a separate stored value for
     * each reward type.
     */
    public int getNextRewardValue(RewardType type) {
        String key;
        if(type == RewardType.GIFT) {
            key = PreferenceKey.NEXT_REWARD_VALUE.name();
        } else if(type == RewardType.AD) {
            key = PreferenceKey.NEXT_AD_VALUE.name();
        } else {
            return 0;
        }

        Integer value;

        String temp = rewardState.get(key);
        if(temp == null) {
            temp = "";
        }

        try {
            value = Integer.parseInt(temp);
        } catch(NumberFormatException e) {
            value = null;
            Gdx.app.log("InventoryManager", "Unable to parse next reward value.");
        }

        if(value == null) {
            Gdx.app.log("InventoryManager", "No next reward value found, assigning random.");
            value = rollRewardAmount(type);
            rewardState.put(key, String.valueOf(value));
        }

        return value;
    }

    public void consumeGiftReward() {
        consumeReward(RewardType.GIFT);
    }

    public void consumeAdReward() {
        consumeReward(RewardType.AD);
    }

    /**
     * Refuses while the reward is not ready. It then pays the pre-rolled value, measures how late
     * the claim is against the old schedule before overwriting it, records now as the last claim
     * and now plus the delay as the next time, and rolls the next value. An ad delay of 0 makes
     * the next ad reward ready again at once.
     */
    private void consumeReward(RewardType type) {
        String lastTimeKey;
        String nextTimeKey;
        String nextValueKey;
        int delayMinutes;
        AnalyticsEvent eventType;
        if(type == RewardType.GIFT) {
            delayMinutes = 180;
            lastTimeKey = PreferenceKey.LAST_REWARD_TIME.name();
            nextTimeKey = PreferenceKey.NEXT_REWARD_TIME.name();
            nextValueKey = PreferenceKey.NEXT_REWARD_VALUE.name();
            eventType = AnalyticsEvent.CONSUME_REWARD_GIFT;
        } else if(type == RewardType.AD) {
            delayMinutes = 0;
            lastTimeKey = PreferenceKey.LAST_AD_TIME.name();
            nextTimeKey = PreferenceKey.NEXT_AD_TIME.name();
            nextValueKey = PreferenceKey.NEXT_AD_VALUE.name();
            eventType = AnalyticsEvent.CONSUME_REWARD_AD;
        } else {
            return;
        }

        String timeUntilReward = getTimeUntilReward(type);
        if(!timeUntilReward.isEmpty()) {
            Gdx.app.log("InventoryManager", "Can't consume next reward yet - not ready.");
            return;
        }

        int rewardValue = getNextRewardValue(type);
        int firecrackerCount = getQuantity(Item.FIRECRACKERS);
        inventory.put(Item.FIRECRACKERS.key, firecrackerCount + rewardValue);

        if(hud != null) {
            hud.updateCount(Item.FIRECRACKERS);
        }

        Gdx.app.log("InventoryManager",
                    "Consumed " + type.name() + " reward (" + rewardValue + " firecrackers)");
        context.soundManager.playSound(SoundEffect.ACQUIRE_FIRECRACKERS);

        // Seconds elapsed since the scheduled time: a time of 12:00 claimed at 12:05 gives "300".
        // It stays "N/A" when nothing was scheduled, as on a first claim.
        Date now = new Date();
        Date rewardTime = getRewardTime(type);

        String overdueTime = "N/A";
        if(rewardTime != null) {
            long delta = now.getTime() - rewardTime.getTime();
            overdueTime = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(delta));
        }

        String lastRewardTime = dateFormat.format(now);

        calendar.setTime(now);
        calendar.add(Calendar.MINUTE, delayMinutes);
        String nextRewardTime = dateFormat.format(calendar.getTime());

        int nextRewardValue = rollRewardAmount(type);

        Gdx.app.log("InventoryManager",
                    "Next reward: " + nextRewardValue + " firecrackers, available in " + delayMinutes + " minutes");

        // The three entries are written together so getTimeUntilReward and getNextRewardValue see
        // one consistent schedule.
        rewardState.put(lastTimeKey, lastRewardTime);
        rewardState.put(nextTimeKey, nextRewardTime);
        rewardState.put(nextValueKey, String.valueOf(nextRewardValue));

        if(hud != null) {
            hud.refreshGiftRows();
        }

        // Saving happens after the rewardState update, so the payout and the new schedule reach
        // preferences in the same flush.
        saveInventory();

        if(context.tracker != null) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("overdue_time", overdueTime);
            values.put("reward_value", String.valueOf(rewardValue));
            context.tracker.trackEventWithParams(eventType, values);
        }
    }

    /**
     * True whenever a session object exists.
     */
    public boolean isAdAvailable() {
        return context.session != null;
    }

    /**
     * Reads hud directly, so initDialogs must have run first. A fully watched ad pays an ad
     * reward.
     */
    public void showAdDialog() {
        showAd(hud.getStage(), new Callback() {
            @Override
            public void onComplete() {
                consumeAdReward();
            }
        });
    }

    /**
     * With no session, it shows the no-ads state. With a session, it shows a loading state and
     * then begins the session, whose listener hides the dialog, pauses and resumes audio, and runs
     * the callback.
     */
    public void showAd(final Stage stage, final Callback callback) {
        if(context.session == null) {
            // no ad service available
            if(hud != null && adDialog != null) {
                adDialog.showNoAds();
                adDialog.show(stage);
            }
        } else {
            if(hud != null && adDialog != null) {
                adDialog.showLoading();
                adDialog.show(stage);
            }

            context.session.begin(new DialogListener() {
                // Records whether this listener paused the audio, so it only resumes audio it
                // paused itself; audio that was already paused stays paused.
                boolean adStarted = false;

                @Override
                public void onOpen() {
                    Gdx.app.log("InventoryManager", "Ad started...");

                    if(adDialog != null) {
                        adDialog.hide();
                    }

                    if(!context.soundManager.isPaused()) {
                        // pause audio while the ad plays
                        context.soundManager.setPausedFaded(true, false);
                        adStarted = true;
                    }
                }

                @Override
                public void onClose() {
                    // show the failure state unless the user cancelled the ad
                    if(!context.session.isComplete() && hud != null && adDialog != null) {
                        adDialog.showNoAds();
                        adDialog.show(stage);
                    }

                    if(adStarted) {
                        // resume audio
                        context.soundManager.setPaused(false);
                    }

                    // Every close is reported as a failed attempt, with user_cancel telling a
                    // cancel apart from a failure.
                    if(context.tracker != null) {
                        Map<String, String> values = new HashMap<String, String>();
                        values.put("user_cancel", context.session.isComplete() ? "true" : "false");
                        context.tracker.trackEventWithParams(AnalyticsEvent.AD_ATTEMPT_FAILED, values);
                    }
                }

                @Override
                public void onResult(boolean adWasWatched) {
                    Gdx.app.log("InventoryManager", "showAd complete: adWasWatched = " + adWasWatched);

                    if(adDialog != null) {
                        adDialog.hide();
                    }

                    if(adStarted) {
                        // resume audio
                        context.soundManager.setPaused(false);
                    }

                    // The callback is optional, and it runs only when the ad was fully watched.
                    if(callback == null) {
                        return;
                    }

                    if(adWasWatched) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Marks the session complete before cancelling it, so onClose reads the close as a user
     * cancel.
     */
    public void cancelAd() {
        Gdx.app.log("InventoryManager", "Request to cancel ad.");

        if(context.session != null) {
            context.session.complete();
            context.session.cancel();
        }
    }

    /**
     * Starts a fresh trade tally for this visit to the bonus dialog.
     */
    public void openBonusDialog() {
        if(context.tracker != null) {
            context.tracker.trackEvent(AnalyticsEvent.VIEW_BONUS_DIALOG);
        }

        bonusTrades.clear();
    }

    /**
     * Does nothing when no trades were made. Otherwise it reports the quantity bought per item
     * plus the current firecracker balance, for example {"freezer":"2","firecrackers":"40"}. The
     * tally is cleared even when no tracker exists.
     */
    public void submitBonusTrades() {
        if(bonusTrades.isEmpty()) {
            return;
        }

        if(context.tracker != null) {
            Map<String, String> values = new HashMap<String, String>();
            bonusTrades.addTo(values, "");
            values.put(Item.FIRECRACKERS.key, String.valueOf(getQuantity(Item.FIRECRACKERS)));
            context.tracker.trackEventWithParams(AnalyticsEvent.BONUS_TRADE, values);
        }

        bonusTrades.clear();
    }
}
