/*
 * Level-select screen: it lists the two assets it needs, builds its layout in markFinished from
 * those assets, and draws each frame in render. A world stage on a 1080x1920 FitViewport holds the
 * city label, the paged grid of level buttons and the menu button, while a screen-sized UI stage
 * holds dialogs. The chosen page is kept in the "levelSelectPage" preference. onReturn, reloadPage
 * and onStageComplete set the page and the animation flags, and the first render with introPending
 * scrolls or animates once and then clears the flag. A just-completed level's button is built with
 * the locked image and later swapped by playStarBang.
 */
package com.syverex.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.syverex.game.dialog.CongratsDialog;

import java.util.ArrayList;

public class LevelSelectScreen extends AssetScreen {

    private static final Color WHITE = new Color(1.0f, 1.0f, 1.0f, 1.0f);

    /**
     * Static, so every instance shares the same list; getAssets returns it.
     */
    public static ArrayList<AssetEntry> assetList= new ArrayList<AssetEntry>();
    static {
        assetList.add(new AssetEntry("start/paper_texture.png", Texture.class));
        assetList.add(new AssetEntry("levels/levels.json", Skin.class));
    }
    @Override
    public ArrayList<AssetEntry> getAssets() { return assetList; }

    private Drawable paperBackground;
    private TextureRegion backgroundRegion;
    Label locationLabel;
    private Skin skin;

    private OrthographicCamera worldCamera;
    private Viewport worldViewport;
    private Stage worldStage;

    private OrthographicCamera uiCamera;
    private ScreenViewport uiViewport;
    Stage uiStage;

    com.syverex.game.ui.PagedScrollPane levelPager;

    private MessageBanner banner;

    private Cell pagerCell;

    /**
     * Read from preferences in the constructor; when true, locked status is ignored in
     * createLevelButton, though levels above 120 stay locked.
     */
    private boolean debugUnlockAll = false;
    /**
     * True until the first render, which uses it to run scrollToPage before drawing and
     * animateResults after.
     */
    public boolean introPending = true;
    private boolean congratsPending = false;
    int currentPage = 0;
    /**
     * Zero-based page of the previously played level; the animated path shows it first, then
     * scrolls to currentPage.
     */
    private int resultPage= 0;
    /**
     * True selects the animated path in animateResults and makes scrollToPage do nothing.
     */
    boolean refreshPending = false;
    /**
     * Level whose button gets the star-bang swap; 0 means none, and it affects only buttons built
     * after it is set.
     */
    int completedLevel = 0;
    Image completedImage = null;
    Drawable completedDrawable = null;
    private Timeline starTransition = null;

    final SyveRex game;

    public LevelSelectScreen(SyveRex game) {

        this.game = game;

        worldCamera = new OrthographicCamera();
        // World units are fixed at 1080x1920; render draws the background region at exactly that
        // size.
        worldViewport = new FitViewport(1080.0f, 1920.0f, worldCamera);
        worldStage = new Stage(worldViewport);

        // Separate screen-sized viewport for the UI elements
        uiCamera = new OrthographicCamera();
        uiViewport = new ScreenViewport(uiCamera);
        uiStage = new Stage(uiViewport);

        // Unlock all levels if the debug preference is set
        debugUnlockAll = this.game.preferences.getBoolean("debugUnlockAll", false);

        // Shares the game's tween manager, which render updates each frame, so banner animations
        // advance as this screen renders.
        banner= new MessageBanner(game.tweenManager);

        // And add an input listener to the stage
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // The multiplexer offers each event to the processors in this order until one handles it,
        // so the UI stage sees touches before the world stage, and the key handler comes last.
        inputMultiplexer.addProcessor(uiStage);
        inputMultiplexer.addProcessor(worldStage);
        inputMultiplexer.addProcessor(new InputAdapter() {
            @Override 
            public boolean keyUp(int keycode) {
                // Both keys save the page (once the pager exists) before leaving, so the next visit can
                // reopen it. The handler returns false, so the key still counts as unhandled.
                if((keycode == Keys.ESCAPE) || (keycode == Keys.BACK)) {
                    if(levelPager != null) saveSelectedPage();
                    game.openStartScreen();
                }
                return false;
            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching the back key keeps it from leaving the app and lets it reach the keyUp handler
        // above.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void markFinished() {

        // The tiled paper fills whatever area it is drawn into; render stretches it over the whole
        // UI viewport.
        paperBackground = new TiledDrawable(new TextureRegion(game.assets.get(
                                                "start/paper_texture.png", Texture.class)));

        skin = game.assets.get("levels/levels.json", Skin.class);
        backgroundRegion = skin.getAtlas().findRegion("background");

        // Create a table that fills the screen
        Table table = new Table();
        worldStage.addActor(table);
        table.setFillParent(true);
        table.padTop(295f);

        // Put the text on the first row, centered
        locationLabel = new Label("", skin, "location");
        locationLabel.setAlignment(Align.center);
        table.add(locationLabel).padBottom(45f).height(80).fillX();
        table.row();

        // Now dynamically create pages for the level icons
        levelPager = new com.syverex.game.ui.PagedScrollPane();
        levelPager.setPageListener(new com.syverex.game.ui.PageListener() {

            // Page indices are zero-based while city numbers start at 1, hence the +1.
            @Override public void onPageChanged(int currentPage) {
                locationLabel.setText(CityBackdrop.cityName(currentPage + 1));
            }

            @Override public void onScrollProgress(float progress) {
                // Worked example: progress 0.25 gives a scale of 0.5; anything above 0.45 gives
                // under 0.1 and hides the label, and clamping at 0.5 keeps the scale from going
                // negative.
                float effectiveProgress = Math.abs(progress);
                if (effectiveProgress > 0.5f) {
                    effectiveProgress = 0.5f;
                }

                // Shrink the label linearly as the page scrolls away
                float textScale = 1.0f - (effectiveProgress * 2);
                if (textScale < 0.1f) {
                    locationLabel.setVisible(false);
                } else {
                    locationLabel.setFontScale(textScale);
                    locationLabel.setVisible(true);
                }
            }
        });
        levelPager.setFlingTime(0.1f);
        levelPager.setSpacing(25);

        // Twelve levels per page, at least one page
        int totalLevels = Math.min(game.getHighestUnlockedLevel(), game.getMaxLevel());
        int pageCount = 1 + (totalLevels - 1)/12;
        if(pageCount < 1) {
            pageCount = 1;
        }

        // Numbering runs on across pages and every page gets all 12 slots, so 13 levels build
        // buttons 1 to 24; slots past the unlocked range get whatever status getLevelStatus
        // returns for them.
        int levelID = 1;
        for(int pageIndex = 0; pageIndex < pageCount; pageIndex++) {

            // Divide up levels among pages
            Table pageTable = new Table();
            pageTable.defaults().pad(20);

            for(int row = 0; row < 4; row++) {
                pageTable.row();
                for(int column = 0; column < 3; column++) {
                    pageTable.add(createLevelButton(levelID++)).expand().fill();
                }
            }

            levelPager.addPage(pageTable);
        }
        // 800 + 30 + 80 = 910, the same width the table cell gives the pager.
        levelPager.setWidth(800 + 30 + 80);
        // Kept so render can shade the pager's area behind the banner.
        pagerCell = table.add(levelPager).align(Align.top).width(910f).height(1225f).expand().fill();
        table.row();

        // Main Menu button at the bottom
        TextButton mainMenuButton = new TextButton("Main Menu", skin);
        mainMenuButton.addListener(new com.syverex.game.ui.ButtonFeedbackListener(game.soundManager, false, mainMenuButton) {
            @Override 
            public void clicked(InputEvent event, float x, float y) {
                saveSelectedPage();
                game.openStartScreen();
            }
        });
        table.add(mainMenuButton).padBottom(60f).height(165f).expand();

        super.markFinished();
    }

    /**
     * Needs levelPager, which exists only after markFinished; flush writes the preference to
     * storage.
     */
    final void saveSelectedPage() {
        int selectedPage = levelPager.getPageIndex();

        // Record current page to preferences
        game.preferences.putInteger("levelSelectPage", selectedPage);
        game.preferences.flush();
    }

    /**
     * Restores the saved page without the scroll animation and queues the congratulations dialog
     * for the first render.
     */
    public void onReturn() { 
        congratsPending = true;
        reloadPage(false);
    }

    /**
     * Only the fields change here; render acts on them while introPending is set. With animate
     * true, animateResults first shows resultPage, which keeps its earlier value (0 if never set).
     */
    public void reloadPage(boolean animate) {
        currentPage = game.preferences.getInteger("levelSelectPage", 0);
        refreshPending = animate;
    }

    /**
     * cycleOf is treated as one-based, so subtracting 1 gives a page index. Call this before
     * markFinished builds the buttons, or completedLevel gets no star-bang image.
     */
    public void onStageComplete(int previousLevel, int newLevel) {
        resultPage = CityBackdrop.cycleOf(previousLevel) - 1; 
        currentPage= CityBackdrop.cycleOf(newLevel) - 1;
        refreshPending = true;
        completedLevel = newLevel;
    }

    private void scrollToPage() {
        if(refreshPending) {
            // Don't scroll in here, or we'll interfere with 
            // the animation that happens after transitioning 
            // from the level screen
            return;
        }

        // The label starts empty, so page 0 gets its city name set here.
        if(currentPage == 0) {
            locationLabel.setText(CityBackdrop.cityName(1));
        }
        levelPager.scrollToPage(currentPage, false);
    }

    private void animateResults() {
        // Animate the transition from the previous level to the new one

        if(congratsPending) {
            // Show the congratulations dialog
            showCongratsDialog();
        }

        if(refreshPending) {

            if(currentPage == 0) {
                locationLabel.setText(CityBackdrop.cityName(1));
            }

            // Jump without animation to the previous level's page, then scroll to the new one
            // after the delay below.
            levelPager.scrollToPage(resultPage, false);

            // And scroll to the new level, animated
            float totalDelay = (completedLevel > 0) ? 1.25f : 0.1f;
            if(completedLevel > 0) {
                banner.showMessageWithDetail("STAGE\nCOMPLETE!", "", WHITE, 0.5f);
            }

            Timer.schedule(new Task() {
                @Override public void run() {
                // refreshPending is read when the task runs, not when it is scheduled; the star
                // bang follows 1 s after this scroll starts.
                levelPager.scrollToPage(currentPage, refreshPending);
                if(completedLevel > 0) {
                Timer.schedule(new Task() {
                    @Override public void run() {
                    playStarBang();
                    }
                }, 1.0f);
                }
                }
            }, totalDelay);

            if(completedLevel > 0) {
                game.soundManager.playSound(SoundEffect.STAGE_COMPLETE);
            }
        }
    }

    final void playStarBang() {

        // Nothing to swap unless createLevelButton built the completed level's button on this
        // screen.
        if((completedImage == null) || (completedDrawable == null)) {
            return;
        }

        // A two-step sequence on the image's tween type 2: out to 0.1 in 0.3 s, then on completion
        // a swap to the unlocked drawable with a sound, then back to 1.0 over 1 s with a bounce.
        starTransition = Timeline.createSequence().push(Tween.to(completedImage, 2, 0.3f).target(0.1f).ease(Back.OUT)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        completedImage.setDrawable(completedDrawable);
                        game.soundManager.playSound(SoundEffect.STAR_BANG);
                    }
                }).setCallbackTriggers(TweenCallback.COMPLETE))
            .push(Tween.to(completedImage, 2, 1.0f).target(1.0f).ease(Bounce.OUT));
        starTransition.start(game.tweenManager);
    }

    public void showCongratsDialog() {

        // Load the dialog
        Skin inventorySkin = game.assets.get("inventory/inventory.json", Skin.class);
        CongratsDialog dialog = new CongratsDialog(inventorySkin);
        dialog.show(uiStage);
    }

    @Override
    public void dispose() {
        // Dispose of stages
        if(starTransition != null) {
            // Stops the star animation before the stages and their actors are disposed.
            starTransition.kill();
        }
        worldStage.dispose();
        uiStage.dispose();
    }

    @Override
    public void resize(int width, int height) {
        worldViewport.update(width, height);
        // The larger ratio becomes world units per pixel, so the UI world covers at least
        // 1080x1920. Example: a 1080x1080 window gives 1.0 and about 1.78, so the UI world is
        // about 1920x1920.
        float widthMultiplier = 1080f / width;
        float heightMultiplier = 1920f / height;
        float uiScale;
        if(heightMultiplier > widthMultiplier) {
            uiScale = heightMultiplier;
        } else {
            uiScale = widthMultiplier;
        }
        uiViewport.setUnitsPerPixel(uiScale);
        uiViewport.update(width, height);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Runs before this frame's tween update; on the animated path scrollToPage returns at
        // once.
        if(introPending) {
            scrollToPage();
        }

        // Update services
        game.tweenManager.update(delta);

        // Update both cameras
        worldCamera.update();
        uiCamera.update();

        // Start with UI elements in the background
        uiViewport.apply(true);
        game.batch.setProjectionMatrix(uiCamera.combined);
        float uiWidth = uiViewport.getWorldWidth();
        float uiHeight = uiViewport.getWorldHeight();
        game.batch.begin();
        // The tint stays on the batch, so it must be reset to white before the world background is
        // drawn.
        game.batch.setColor(0.6039216f, 0.14901961f, 0.0f, 1.0f);
        paperBackground.draw(game.batch, 0, 0, uiWidth, uiHeight);
        game.batch.end();

        // Then the actual level
        worldViewport.apply(true);
        game.batch.setProjectionMatrix(worldCamera.combined);
        game.batch.begin();
        game.batch.setColor(Color.WHITE);
        game.batch.draw(backgroundRegion, 0, 0, 1080f, 1920f);
        game.batch.end();

        worldStage.act(delta);
        worldStage.draw();

        // While a banner shows, a 30% black rectangle covers the pager cell's bounds in world
        // coordinates before the banner text is drawn.
        if(banner.isShowing()) {

            // Blending must be on for the rectangle's 0.3 alpha to take effect, and it is turned
            // off again afterwards.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            game.shapeRenderer.setProjectionMatrix(worldCamera.combined);
            game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            game.shapeRenderer.setColor(0f, 0f, 0f, 0.3f);
            game.shapeRenderer.rect(pagerCell.getActorX(), 
                    pagerCell.getActorY(), 
                    pagerCell.getActorWidth(), 
                    pagerCell.getActorHeight());
            game.shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);

            // draw opens its own batch and uses the projection left set to the world camera.
            banner.draw(game.batch, game.shapeRenderer, game.font);
        }

        uiViewport.apply(true);
        uiStage.act(delta);
        uiStage.draw();

        // Runs after the first frame is drawn; clearing the flag stops it repeating on later
        // frames.
        if(introPending) {
            animateResults();
            introPending = false;
        }
    }

    public Button createLevelButton(int levelIndex) {

        Button button = new Button(skin);
        boolean locked = false;
        boolean triable = false;

        GameLevelStatus status = game.getLevelStatus(levelIndex);
        // Levels above 120 and levels with no status stay locked even with debugUnlockAll.
        if((levelIndex> 120) || (status == null) || ((status.locked) && (!debugUnlockAll))) {
            locked = true; 
        }

        // A try ribbon only applies to locked levels.
        if((locked) && (status != null) && (status.triable)) {
            triable = true;
        } 

        String labelString = Integer.toString(levelIndex);

        Image levelImage = null;
        Image triableImage = null;
        Label numberLabel = new Label(labelString, skin);
        numberLabel.setAlignment(Align.center);
        numberLabel.setColor(0f, 0f, 0f, 1f);

        // Smaller text for three-digit numbers
        if(levelIndex>= 100) {
            numberLabel.setFontScale(0.8f);
        }

        // Four artwork variants cycle by level: level 6 gives "levels3" and level 8 gives
        // "levels1".
        String imageToAdd = "levels" + (1 + (levelIndex% 4));

        // The completed level is built with the locked image and its unlocked drawable is saved,
        // so playStarBang can swap it in; it never gets the ribbon.
        if((locked) || (completedLevel == levelIndex)) {

            // Add a locked level image for the button
            levelImage= new Image(skin, "levels-locked");

            if(completedLevel == levelIndex) {
                completedImage= levelImage;
                completedDrawable = skin.getDrawable(imageToAdd);
                // 90,90 is the centre of the 180x180 stack cell, so transforms of the image pivot
                // on its centre.
                levelImage.setOrigin(90f, 90f);
            } else if(triable) {
                triableImage = new Image(skin, "levels-try-ribbon");
            }

        } else {
            // Add an unlocked level image for the button
            levelImage = new Image(skin, imageToAdd);
        }

        if(triableImage != null) {
            button.stack(levelImage, numberLabel, triableImage).width(180f).height(180f);
        } else {
            button.stack(levelImage, numberLabel).width(180f).height(180f);
        }

        final Table table = new Table();
        table.defaults().pad(5);
        // With no status the star count is 0; stars are only shown for unlocked buttons, e.g. 2
        // stars give full, full, empty.
        int starCount = (status != null) ? status.stars : 0;

        if(!locked) {
            Image starImage = null;
            for(int starIndex= 0; starIndex< 3; starIndex++) {
                if(starCount> starIndex) {
                    starImage = new Image(skin.getDrawable("star-full"));
                } else {
                    starImage = new Image(skin.getDrawable("star-empty"));
                }
                table.add(starImage).width(50f).height(50f);
            }
        }

        button.row();
        button.add(table).height(60);
        button.setName("Level" + Integer.toString(levelIndex));

        // Attach the level and ribbon images to the button
        button.setUserObject(new com.syverex.game.ui.ImagePair(levelImage, triableImage)); 
        // Unlocked buttons start the level, triable ones open the shop's unlock dialog if one
        // exists, and other locked buttons get no click listener.
        if(!locked) {
            button.addListener(new com.syverex.game.ui.ButtonScaleListener(game.soundManager, true, button) {
                @Override public void onDelayedClick(com.syverex.game.ui.ImagePair imagePair) {
                    startLevel(levelIndex);
                }
            });
        } else if(triable) {
            button.addListener(new com.syverex.game.ui.ButtonScaleListener(game.soundManager, false, button) {
                @Override public void onDelayedClick(com.syverex.game.ui.ImagePair imagePair) {

                    if(game.inventoryManager.shopDialog != null) {
                        game.inventoryManager.shopDialog.showUnlock(uiStage, levelIndex, true, unlockListener);
                    }
                }
            });
        }

        return button;
    }

    com.syverex.game.dialog.UnlockCallback unlockListener = new com.syverex.game.dialog.UnlockCallback() {
        // After a successful unlock the level starts after a 0.5 s delay.
        @Override public void onUnlocked(final int levelNumber) {
            Gdx.app.log("LevelSelectScreen", "Level " + levelNumber + " unlocked.");
            Timer.schedule(new Task() {
                @Override public void run() { startLevel(levelNumber); } }, 0.5f);
        }
    };

    void startLevel(int levelNumber) {
        // Non-positive numbers are only logged; otherwise the page is saved before leaving, which
        // needs levelPager.
        if(levelNumber<= 0) {
            Gdx.app.log("LevelSelectScreen", "Unable to start level number " + levelNumber);
        } else {
            saveSelectedPage();
            game.startLevel(levelNumber);
        }
    }

}
