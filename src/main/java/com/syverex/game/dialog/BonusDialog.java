/*
 * Modal bonus shop. A header shows the firecracker count beside a toggle button that slides a
 * two-page pager between a trade list, where items are bought with firecrackers, and an offers
 * page with a timed gift, an ad reward and in-app purchase rows. Every count label is registered
 * by item in countLabels, so trades and refreshes reach it through updateCountLabel. show()
 * reloads counts, lock states and prices and starts refreshTask for the gift and ad rows. hide()
 * hands trades to the inventory manager, stops that task and runs any close callback.
 */
package com.syverex.game.dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.syverex.game.InventoryManager;
import com.syverex.game.Item;
import com.syverex.game.ProductId;
import com.syverex.game.RewardType;
import com.syverex.game.ui.ButtonFeedbackListener;
import com.syverex.game.ui.NumberLabel;
import com.syverex.game.ui.PressableTextButton;
import com.syverex.game.ui.SlidingPager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BonusDialog extends PaperDialog {

    /**
     * Source of quantities, lock states, prices and reward timers, and the target of every trade,
     * purchase and reward action.
     */
    InventoryManager gameData;

    /**
     * Maps FIRECRACKERS to the header NumberLabel and each trade item to the plain count label in
     * its row. A row's label stays in this map even while locking removes it from view.
     */
    private HashMap<Item, Label> countLabels = new HashMap<>();
    /**
     * One row per trade item, filled by buildTradeList; refreshAll sets each row's lock state from
     * the inventory manager.
     */
    private HashMap<Item, TradeRow> tradeRows = new HashMap<>();
    /**
     * Built by buildOffers during construction; refreshGiftRows rewrites their descriptions and
     * enables or disables their buttons.
     */
    OfferRow giftRow;
    OfferRow adRow;

    /**
     * Read by drawStageBackground and set on each showWithBackground; a direct call to show keeps
     * the last value.
     */
    protected boolean drawBackground = true;

    /**
     * True between show and hide, as reported by isShown.
     */
    protected boolean shown = false;

    /**
     * In-app products in display order; buildOffers attaches each one's row and updatePrices fills
     * the %PRICE% placeholder in its template.
     */
    private List<ShopItem> products = Arrays.asList(
            new ShopItem(ProductId.IAP_FIRECRACKERS_1000, "1000 Firecrackers", "firecrackers-1000", "%PRICE% - DISCOUNT!"),
            new ShopItem(ProductId.IAP_FIRECRACKERS_100, "100 Firecrackers", "firecrackers-100", "%PRICE%"),
            new ShopItem(ProductId.IAP_FIRECRACKERS_550, "550 Firecrackers", "firecrackers-500", "%PRICE% - GET 50 FREE!"),
            new ShopItem(ProductId.IAP_FIRECRACKERS_5000, "5000 Firecrackers", "firecrackers-5000", "%PRICE% - BEST DEAL!!")
    );

    /**
     * Run once by hide and then cleared; show resets it to null, so a callback can only be
     * attached through showTab.
     */
    private CloseCallback closeCallback = null;

    /**
     * Values of zero or less make getPrefWidth and getPrefHeight fall back to the parent's
     * computed size.
     */
    protected float prefHeight = 0f;
    protected float prefWidth = 0f;

    private Label.LabelStyle paperLabelStyle;
    private Label.LabelStyle paperRedLabelStyle;

    /**
     * Static so TradeRow.setLocked can reach them; they are null until the first BonusDialog is
     * built, and every constructor call reassigns them from its own skin.
     */
    static Label.LabelStyle defaultLabelStyle;
    static Label.LabelStyle lockedLabelStyle;

    private Label firecrackerCount;
    PressableTextButton getMoreButton;
    Tab tab;
    private SlidingPager carousel;
    /**
     * Created once and reused on every show, since hide cancels it and show schedules it again.
     */
    private Task refreshTask;

    public BonusDialog(Skin skin, InventoryManager gameData) {
        super("", skin);

        // Fixed 910 by 1610 size, which getPrefWidth and getPrefHeight return instead of the
        // layout-computed size.
        setPreferredSize(910, 1610);

        this.gameData = gameData;

        this.setModal(true);
        this.setMovable(false);
        this.setResizable(false);
        addListener(new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // Back and Escape close through hide, so trades are submitted and the close
                // callback runs; returning true consumes the key.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    hide();
                    return true;
                }
                return false;
            }
        });

        paperLabelStyle = skin.get("labelPaper", Label.LabelStyle.class);
        paperRedLabelStyle = skin.get("labelPaperRed", Label.LabelStyle.class);
        defaultLabelStyle = skin.get("default", Label.LabelStyle.class);
        lockedLabelStyle = skin.get("labelLocked", Label.LabelStyle.class);

        // PAGE STRUCTURE
        Table content = getContentTable();
        content.top();
        content.padTop(20).padLeft(20).padRight(20);

        // TITLE
        Image titleImage = new Image(skin, "title_bonus");
        titleImage.setScaling(Scaling.fit);
        content.add(titleImage).width(870).height(305).padBottom(25);
        content.row();

        // COUNT CONTAINER (stores firecracker count and buttons)
        Table countTable = new Table();

        // FIRECRACKER ICON
        Label firecrackerTrade = new Label("Trade firecrackers\nfor bonus items!", skin);
        firecrackerTrade.setFontScale(0.7f);
        firecrackerTrade.setAlignment(Align.center);
        countTable.add(firecrackerTrade).width(286).padLeft(14).align(Align.left);

        Image firecracker = new Image(skin, "firecracker_big");
        firecracker.setScaling(Scaling.fit);
        countTable.add(firecracker).width(56).height(101).expandX().align(Align.right);

        // FIRECRACKER NUMBER
        countTable.add(new Label(" X ", skin));
        firecrackerCount = new NumberLabel(0, skin);
        // Registering under FIRECRACKERS lets trades and refreshes update this header count, which
        // updateCountLabel animates because it is a NumberLabel.
        countLabels.put(Item.FIRECRACKERS, firecrackerCount);
        countTable.add(firecrackerCount).expandX().fillX().align(Align.left);

        // 'GET MORE!' button
        getMoreButton = new PressableTextButton("GET MORE!", skin, "burst_big");
        getMoreButton.addListener(new ButtonFeedbackListener(gameData.getSoundManager(), false, getMoreButton));
        // Tab starts as INVENTORY, so the first click on this button moves to the offers page.
        tab = Tab.INVENTORY;
        countTable.add(getMoreButton).width(286).height(131).padRight(14).align(Align.right);
        getMoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Toggles between the two pages; setTab also swaps the button text between GET
                // MORE! and TRADE.
                if (tab == Tab.INVENTORY) {
                    setTab(Tab.FIRECRACKERS);
                } else {
                    setTab(Tab.INVENTORY);
                }
            }
        });
        content.add(countTable).expandX().fillX().padBottom(25);
        content.row();

        // BONUS CONTENT
        Table tradeTable = wrapInScrollPane(buildTradeList(skin), skin);
        Table offerTable = wrapInScrollPane(buildOffers(skin), skin);

        carousel = new SlidingPager();
        // Page 0 is the trade list and page 1 the offers, matching the indexes setTab scrolls to.
        carousel.addPage(tradeTable, 870, 900);
        carousel.addPage(offerTable, 870, 900);
        content.add(carousel).width(870).top().fill();

        // BUTTON
        Table buttonTable = getButtonTable();
        Button resultOne = new PressableTextButton("Done", skin, "burst_big");
        resultOne.addListener(new ButtonFeedbackListener(gameData.getSoundManager(), false, resultOne));
        // Done carries result object true; this class does not override result, so what happens on
        // Done comes from the parent dialog classes.
        setObject(resultOne, true);
        buttonTable.add(resultOne).width(286).height(131).padTop(20).padBottom(50);

        // REFRESH TASK
        refreshTask = new Task() {
            @Override
            public void run() {
                refreshGiftRows();
            }
        };
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Puts a page in a ScrollPane that takes the spare space, followed by a 5-unit black rule, a
     * 50-high scroll-down hint image and another rule, all full width.
     */
    private static Table wrapInScrollPane(Table content, Skin skin) {
        ScrollPane scrollpane = new ScrollPane(content);
        Table wrapper = new Table();
        wrapper.add(scrollpane).grow();
        wrapper.row();

        Table topLine = new Table(skin);
        topLine.setBackground("blank_black");
        wrapper.add(topLine).height(5).expandX().fill();
        wrapper.row();

        Image scrollDownImg = new Image(skin, "scroll_down");
        scrollDownImg.setScaling(Scaling.fit);
        wrapper.add(scrollDownImg).height(50).pad(3).expandX().fill();
        wrapper.row();

        Table bottomLine = new Table(skin);
        bottomLine.setBackground("blank_black");
        wrapper.add(bottomLine).height(5).expandX().fill();

        return wrapper;
    }

    /**
     * INVENTORY shows page 0 and labels the button GET MORE!, while FIRECRACKERS shows page 1 and
     * labels it TRADE. Any other tab, such as CURRENT, returns before the field is set, so the
     * page, text and tab stay as they were.
     */
    private void setTab(Tab tab) {
        if (tab == Tab.INVENTORY) {
            getMoreButton.setText("GET MORE!");
            carousel.scrollToIndex(0, true);
        } else if (tab == Tab.FIRECRACKERS) {
            getMoreButton.setText("TRADE");
            carousel.scrollToIndex(1, true);
        } else {
            return;
        }
        this.tab = tab;
    }

    /**
     * Animated update, used after a trade; items with no registered label are ignored.
     */
    public void updateCount(Item itemType) {
        updateCountLabel(itemType, true);
    }

    private void updateCountLabel(Item itemType, boolean animate) {
        Label label = this.countLabels.get(itemType);
        if (label != null) {
            int count = gameData.getQuantity(itemType);
            // This is an exact class check, so only the header NumberLabel is animated or set
            // numerically. Trade-row labels get plain text and the red paper style when the count
            // is zero or less; for example, 3 uses labelPaper and 0 uses labelPaperRed.
            if (label.getClass() == NumberLabel.class) {
                if (animate) {
                    ((NumberLabel)label).animateTo(count, gameData.getTweenManager());
                } else {
                    ((NumberLabel)label).setValue(count);
                }
            } else {
                label.setText(Integer.toString(count));
                label.setStyle(count > 0 ? paperLabelStyle : paperRedLabelStyle);
            }
        }
    }

    /**
     * Called on each show: sets every count without animation and reapplies the lock state to
     * every trade row.
     */
    private void refreshAll() {
        for (Item item : countLabels.keySet()) {
            updateCountLabel(item, false);
        }

        for (Map.Entry<Item, TradeRow> entry : tradeRows.entrySet()) {
            TradeRow view = entry.getValue();
            view.setLocked(gameData.isLocked(entry.getKey()));
        }
    }

    private Table buildTradeList(Skin skin) {
        Table content = new Table();

        // Trade list order; each item needs a skin image under item.key and supplies displayName,
        // description and price.
        List<Item> items = Arrays.asList(Item.LOOPLONGER, Item.FREEZER, Item.SEPARATOR, Item.EXTRATIME, Item.ZAPPER);

        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);

            TradeRow row = new TradeRow();
            row.item = item;

            Table titleTable = new Table(skin);
            titleTable.setBackground("blank_black");
            titleTable.padBottom(5);

            // The same Label object is stored as row.countLabel and in countLabels, so updates
            // keep reaching it while the row is locked.
            Label count = new Label("0", skin, "labelPaper");
            row.countLabel = count;
            countLabels.put(item, count);
            // countLabelCell holds the count label; setLocked removes and restores it.
            // The trailing blank 200-wide cell mirrors this one, which keeps the title centred in
            // the bar.
            row.countLabelCell = titleTable.add(count).width(200).padLeft(15);

            Label title = new Label(item.displayName, skin, "labelPaper");
            title.setAlignment(Align.center);
            titleTable.add(title).expand().fill();

            // just for padding (not visible)
            titleTable.add(new Label("", skin)).width(200).padRight(15);

            row.add(titleTable).expandX().fillX();
            row.row();

            Table detailsTable = new Table();

            Table itemTable = new Table();
            row.icon = new Image(skin, item.key);
            itemTable.add(row.icon).width(130).height(130).colspan(3);
            itemTable.row();

            Table priceTable  = new Table();
            // Price of one unit in firecrackers, followed by the small firecracker icon and "ea".
            priceTable.add(new Label(Integer.toString(item.price), skin)).align(Align.right).expandX();
            priceTable.add(new Image(skin, "firecracker_small")).width(32).height(51).padLeft(5).padRight(5);
            priceTable.add(new Label("ea", skin)).align(Align.left).expandX();
            row.priceRow = priceTable;
            // priceCell holds the price row so that locking can remove it and unlocking can put it
            // back.
            row.priceCell = itemTable.add(priceTable).grow();

            detailsTable.add(itemTable).width(150).padLeft(37).padRight(37);

            Label description = new Label(item.description, skin);
            description.setAlignment(Align.center);
            description.setWrap(true);
            description.setFontScale(0.7f);
            row.descriptionLabel = description;

            detailsTable.add(description).expandX().fillX();

            PressableTextButton button = new PressableTextButton("TRADE!", skin, "burst_small");
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Buys exactly one unit per click, then animates both the item count and the
                    // firecracker total. The labels simply reread quantities, so whatever buyItem
                    // did or refused is what they show.
                    gameData.buyItem(item, 1);
                    updateCount(item);
                    updateCount(Item.FIRECRACKERS);
                }
            });
            row.tradeButton = button;
            detailsTable.add(button).width(220).height(166).pad(5, 0, 5, 5);

            row.add(detailsTable).expandX().fill();
            row.row();

            // box border
            Table box = new Table(skin);
            box.setBackground("blank_black");
            row.add(box).height(5).expandX().fill().padBottom(15);

            // Keyed by item so refreshAll can set the lock state row by row.
            tradeRows.put(item, row);

            content.add(row).grow();
            content.row();
        }

        return content;
    }

    /**
     * Offers page: gift row, ad row, then one row per product in products order, each padded 0,
     * 10, 20, 10 and spanning the full width.
     */
    private Table buildOffers(Skin skin) {
        Table content = new Table();

        // GIFT OFFER
        giftRow = buildOfferRow(skin, "gift", "Free Gift!", "", "Get It",
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Whether this button can be pressed is managed by refreshGiftRows, which
                        // disables it while the gift is not ready.
                        gameData.consumeGiftReward();
                    }
                });
        content.add(giftRow).pad(0, 10, 20, 10).growX();
        content.row();

        // AD OFFER
        adRow = buildOfferRow(skin, "watch", "Watch Ad", "Get Firecrackers", "Watch",
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        gameData.showAdDialog();
                    }
                });
        content.add(adRow).pad(0, 10, 20, 10).growX();
        content.row();

        for (int i = 0; i < products.size(); i++) {
            final ShopItem product = products.get(i);
            ClickListener clickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    gameData.startPurchase(product.productId);
                }
            };
            // Product rows start with an empty description; updatePrices later replaces it with
            // the filled price template.
            product.row = buildOfferRow(skin, product.icon, product.title, "", "BUY!", clickListener);

            content.add(product.row).pad(0, 10, 20, 10).growX();
            content.row();
        }
        return content;
    }

    /**
     * Five-column grid: left border, 150-unit icon, a text group taking the spare width, a 220 by
     * 166 button and a right border. Six-unit borders spanning all five columns frame it above and
     * below.
     */
    private OfferRow buildOfferRow(Skin skin, String imageName, String titleText, String descText, String btnText,
                                   ClickListener listener) {
        OfferRow row = new OfferRow();

        Drawable borderColor = skin.getDrawable("blank_black");

        Container topBorder = new Container<>();
        topBorder.setBackground(borderColor);
        row.add(topBorder).height(6).expandX().fill().colspan(5);
        row.row();

        Container leftBorder = new Container<>();
        leftBorder.setBackground(borderColor);
        row.add(leftBorder).width(6).growY();

        Image icon = new Image(skin, imageName);
        row.add(icon).width(150).height(150).padLeft(10).padRight(10);

        Table textGroup = new Table();

        Label title = new Label(titleText, skin);
        textGroup.add(title);
        textGroup.row();

        Label desc = new Label(descText, skin);
        desc.setFontScale(0.8f);
        textGroup.add(desc);
        row.description = desc;

        row.add(textGroup).expand().fill().left();

        PressableTextButton button = new PressableTextButton(btnText, skin, "burst_small");
        // A null listener adds no click action to the button.
        if (listener != null) {
            button.addListener(listener);
        }
        row.add(button).width(220).height(166).pad(10);
        // buyButton and description are kept for refreshGiftRows, updatePrices and the enable and
        // disable methods.
        row.buyButton = button;

        Container rightBorder = new Container<>();
        rightBorder.setBackground(borderColor);
        row.add(rightBorder).width(6).growY();

        row.row();
        Container bottomBorder = new Container<>();
        bottomBorder.setBackground(borderColor);
        row.add(bottomBorder).height(6).expandX().fill().colspan(5);

        return row;
    }

    /**
     * Called by refreshTask while the dialog is shown, and public so it can also be called
     * directly.
     */
    public void refreshGiftRows() {
        if (giftRow != null) {
            String time = gameData.getTimeUntilReward(RewardType.GIFT);
            // An empty wait string from getTimeUntilReward is treated as ready. The row then shows
            // the next reward amount, so 25 gives "25 Firecrackers", and the button is enabled.
            // Otherwise it shows "Available in " plus that string and the button is disabled.
            if (time.isEmpty()) {
                int quantity = gameData.getNextRewardValue(RewardType.GIFT);
                giftRow.description.setText(quantity + " Firecrackers");
                giftRow.buyButton.enable();
            } else {
                giftRow.description.setText("Available in " + time);
                giftRow.buyButton.disable();
            }
        }
        if (adRow != null) {
            String time = gameData.getTimeUntilReward(RewardType.AD);
            // The ad row also requires an ad to be available; when either check fails it shows a
            // generic message instead of the wait time.
            if (time.isEmpty() && gameData.isAdAvailable()) {
                int quantity = gameData.getNextRewardValue(RewardType.AD);
                adRow.description.setText("Get " + quantity + " Firecrackers");
                adRow.buyButton.enable();
            } else {
                adRow.description.setText("Check back later!");
                adRow.buyButton.disable();
            }
        }
    }

    /**
     * Fills each product's description at most once. A null price leaves the row unchanged and
     * unmarked, so a later call retries it. A found price replaces %PRICE% and sets priceApplied,
     * which blocks further rewrites; for example, price text 0.99 with the template "%PRICE% - GET
     * 50 FREE!" gives "0.99 - GET 50 FREE!".
     */
    public void updatePrices() {
        for (int i = 0; i < products.size(); i++) {
            ShopItem product = products.get(i);
            if (product.row != null && !product.priceApplied) {
                String realPrice = gameData.getPriceText(product.productId);
                if (realPrice != null) {
                    String description = product.priceTemplate.replace("%PRICE%", realPrice);
                    product.row.description.setText(description);
                    product.priceApplied = true;
                }
            }
        }
    }



    /**
     * Affects only the in-app product rows; the gift and ad buttons stay under refreshGiftRows.
     */
    public void enableBuyButtons() {
        for (int i = 0; i < products.size(); i++) {
            ShopItem product = products.get(i);
            if (product.row != null) {
                product.row.buyButton.enable();
            }
        }
    }

    /**
     * Same scope as enableBuyButtons, so the gift and ad buttons are left unchanged.
     */
    public void disableBuyButtons() {
        for (int i = 0; i < products.size(); i++) {
            ShopItem product = products.get(i);
            if (product.row != null) {
                product.row.buyButton.disable();
            }
        }
    }

    @Override
    protected void drawStageBackground(Batch batch, float parentAlpha, float x, float y, float width, float height) {
        // When false, the parent's stage background is not drawn and the dialog appears without
        // it.
        if (drawBackground) {
            super.drawStageBackground(batch, parentAlpha, x, y, width, height);
        }
    }

    /**
     * Rounds to whole units; for example, a 910 by 1610 dialog on a 1080 by 1920 stage lands at
     * (85, 155). Does nothing when the dialog is not on a stage.
     */
    public void centerOnStage() {
        Stage stage = getStage();
        if (stage != null) {
            float width = getWidth();
            float height = getHeight();
            float stageWidth = stage.getWidth();
            float stageHeight = stage.getHeight();
            float x = Math.round((stageWidth - width) / 2);
            float y = Math.round((stageHeight - height) / 2);
            setPosition(x, y);
        }
    }

    /**
     * The callback must be assigned after showWithBackground, because show resets closeCallback to
     * null.
     */
    public Dialog showTab(Stage stage, boolean drawBackground, Tab tab, CloseCallback closeCallback) {
        setTab(tab);
        Dialog dialog = showWithBackground(stage, drawBackground);
        this.closeCallback = closeCallback;
        return dialog;
    }

    public Dialog showWithBackground(Stage stage, boolean drawBackground) {
        this.drawBackground = drawBackground;
        return show(stage);
    }

    @Override
    public Dialog show(Stage stage) {
        // Order: notify the inventory manager, clear any old callback, mark the dialog shown,
        // refresh counts and locks, fill prices, and start the refresh timer, all before the
        // parent shows the dialog.
        gameData.openBonusDialog();
        this.closeCallback = null;
        shown = true;
        refreshAll();
        updatePrices();
        // With a delay of 0 the gift and ad rows refresh at once, then again every 30 seconds
        // until hide cancels the task.
        Timer.schedule(refreshTask, 0, 30);
        return super.show(stage);
    }

    @Override
    public void hide() {
        // The parent hides first. Then trades are submitted, refreshing stops, and the callback
        // runs and is cleared, so a second hide submits trades again but does not repeat the
        // callback.
        super.hide();
        gameData.submitBonusTrades();
        shown = false;
        refreshTask.cancel();
        if (closeCallback != null) {
            closeCallback.onClose();
        }
        closeCallback = null;
    }

    /**
     * A zero or negative value restores the layout-computed size for that dimension.
     */
    public void setPreferredSize(float width, float height) {
        this.prefWidth = width;
        this.prefHeight = height;
    }

    @Override
    public float getPrefWidth() {
        return prefWidth > 0 ? prefWidth : super.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return prefHeight > 0 ? prefHeight : super.getPrefHeight();
    }

}
