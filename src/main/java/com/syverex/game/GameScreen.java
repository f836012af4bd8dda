/*
 * Runs one level on screen, with the game rules held in GameState. Each frame it updates the logic
 * and tweens, then draws four layers in order: a paper background in a screen-sized viewport, the
 * board and particles in the world viewport, the scene2d dialogs, and the HUD in its own fit
 * viewport. Only the first pointer's touches reach the game, and each is unprojected into both
 * world and HUD coordinates. resize picks the HUD's place, above or left of the board, and aligns
 * the world viewport with it. Dialogs and menu actions start, pause, resume, retry or leave the
 * level, and analytics events go out only when a tracker exists.
 */
package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.syverex.game.dialog.CloseCallback;
import com.syverex.game.dialog.LevelBeginDialog;
import com.syverex.game.dialog.LevelEndDialog;
import com.syverex.game.dialog.LevelResult;
import com.syverex.game.dialog.PauseDialog;
import com.syverex.game.dialog.Tab;
import com.syverex.game.particles.ParticleSystem;
import com.syverex.game.ui.ClockTicker;
import com.syverex.game.ui.MenuAction;
import com.syverex.game.ui.MenuListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameScreen extends AssetScreen implements MenuListener {

    /**
     * A static list shared by every instance. The constructor later fetches the paper texture and
     * the skin from game.assets by these same paths.
     */
    public static ArrayList<AssetEntry> assets = new ArrayList<AssetEntry>();

    static {
        assets.add(new AssetEntry("game/dark_paper_texture.png", Texture.class));
        assets.add(new AssetEntry("game/gamebuttons.atlas", TextureAtlas.class));
        assets.add(new AssetEntry("game/loop.png", Texture.class));
        assets.add(new AssetEntry("game/game.json", Skin.class));
        assets.add(new AssetEntry("sparks/sparks.atlas", TextureAtlas.class));
    }

    @Override
    public ArrayList<AssetEntry> getAssets() {
        return GameScreen.assets;
    }

    /**
     * Profiling accumulators. Render adds nanoseconds to them each frame, then logs and zeroes
     * them once every 181 frames.
     */
    private int frameCounter = 0;
    long startNanos = 0;
    long updateNanos = 0;
    long renderNanos = 0;
    long statusRenderNanos = 0;

    final SyveRex game;
    final GameState logic;

    /**
     * A tiled paper texture, stretched over the whole UI viewport as the bottom layer.
     */
    private final Drawable background;
    public ClockTicker clockTicker;

    private OrthographicCamera worldCamera;
    /**
     * The board's world is fixed at 1080x1728 units. resize sets where on screen it sits.
     */
    GameBoardViewport worldViewport;
    private OrthographicCamera hudCamera;
    /**
     * Not final: resize replaces it with a new FitViewport whose size depends on the HUD layout.
     */
    FitViewport hudViewport;
    private OrthographicCamera uiCamera;
    private ScreenViewport uiViewport;
    Vector3 touchPoint;
    private Stage stage;
    /**
     * The HUD strip in HUD units, set in resize and passed to renderHud every frame.
     */
    private Rectangle hudBounds = new Rectangle(0, 0, 0, 0);
    private boolean hudOnLeft = false;

    PauseDialog pauseDialog;
    private LevelEndDialog resultDialog;
    private LevelBeginDialog introDialog;

    public final CityBackdrop backdrop;

    /**
     * Set in showLevelResult and read by the NEXT_LEVEL action.
     */
    private boolean nextLevelLocked = false;

    public GameScreen(final SyveRex game, int level) {
        this.game = game;

        logic = new GameState(this);

        background = new TiledDrawable(new TextureRegion(game.assets.get("game/dark_paper_texture.png", Texture.class)));

        clockTicker = new ClockTicker(this);

        worldCamera = new OrthographicCamera();
        worldViewport = new GameBoardViewport(1080, 1728, worldCamera);

        hudCamera = new OrthographicCamera();
        hudViewport = new FitViewport(1080, 1920, hudCamera);

        uiCamera = new OrthographicCamera();
        uiViewport = new ScreenViewport(uiCamera);
        touchPoint = new Vector3();

        // The stage shares the world viewport, so dialogs are laid out in board units and drawn
        // over the board.
        stage = new Stage(worldViewport);

        Skin skin = game.assets.get("game/game.json", Skin.class);
        pauseDialog = new PauseDialog(logic, "", skin, this);
        resultDialog = new LevelEndDialog(logic, "", skin, this);
        introDialog = new LevelBeginDialog(logic, "", skin, this);

        // The stage comes first, so an open dialog can take a touch before the game sees it.
        final InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Extra fingers return false and fall through, so multitouch never reaches the
                // game logic.
                if(pointer>0)
                    return false;
                // touchPoint is reused: the world unproject overwrites it, so it must be reset
                // from the raw screen coordinates before the HUD unproject.
                touchPoint.set(screenX,screenY,0);
                worldViewport.unproject(touchPoint);
                logic.touchDown(touchPoint.x,touchPoint.y,true);

                // Reads the hudViewport field on every event, so it uses whichever viewport resize
                // built last.
                hudViewport.unproject(touchPoint.set(screenX, screenY, 0));
                logic.pointerDown(touchPoint.x, touchPoint.y);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if(pointer>0)
                    return false;
                touchPoint.set(screenX,screenY,0);
                worldViewport.unproject(touchPoint);
                logic.touchUp(touchPoint.x,touchPoint.y,true);

                hudViewport.unproject(touchPoint.set(screenX, screenY, 0));
                logic.pointerUp(touchPoint.x, touchPoint.y);
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                if(pointer>0)
                    return false;
                touchPoint.set(screenX,screenY,0);
                worldViewport.unproject(touchPoint);
                logic.touchDragged(touchPoint.x,touchPoint.y,true);

                hudViewport.unproject(touchPoint.set(screenX, screenY, 0));
                logic.pointerDragged(touchPoint.x, touchPoint.y);
                return true;
            }

            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                    onBack();
                    return true;
                }
                return false;
            }
        });
        Gdx.input.setInputProcessor(multiplexer);
        // Catches the Android back key so it reaches keyUp instead of leaving the app.
        Gdx.input.setCatchBackKey(true);

        backdrop = new CityBackdrop();
        // Runs after every field is set, so anything loadLevel calls back on this screen finds the
        // dialogs and backdrop ready.
        logic.loadLevel(level);
    }

    public SyveRex getGame() {
        return game;
    }

    void onBack() {
        handleBack();
    }

    /**
     * Back does nothing once the level has ended or while a result, intro or inventory panel is
     * up. Otherwise it toggles pause: if the pause dialog is open it is hidden and play resumes
     * through RESUME, and if not the logic goes idle first and the dialog is shown.
     */
    void handleBack() {
        if (logic.levelEnded)
            return;
        if (resultDialog.isActive() || introDialog.isActive()) {
            return;
        }
        if (game.inventoryManager.hud != null
                && game.inventoryManager.hud.isShown())
            return;

        if (pauseDialog.isActive()) {
            pauseDialog.hide();
            onMenuAction(MenuAction.RESUME);
        } else {
            logic.returnToIdle();
            showPauseDialog();
        }
    }

    /**
     * Guards against showing the pause dialog twice.
     */
    private void showPauseDialog() {
        if (pauseDialog.isActive())
            return;
        pauseDialog.show(stage);
    }

    /**
     * Idles the logic while the inventory tab is open. Closing it resumes play unless the pause
     * dialog has been opened in the meantime.
     */
    public void showInventory() {
        if (game.inventoryManager.hud == null)
            return;
        if (game.inventoryManager.hud.isShown())
            return;
        logic.returnToIdle();
        game.inventoryManager.hud.showTab(stage, false, Tab.INVENTORY, new CloseCallback() {
            @Override
            public void onClose() {
                if (pauseDialog.isActive())
                    return;
                logic.beginPlay();
            }
        });
    }

    @Override
    public void pause() {
        logic.returnToIdle();
    }

    /**
     * On returning to the app, a playable level that is idle with no result or intro dialog gets
     * the pause dialog instead of resuming at once. With the inventory open nothing changes, and
     * in every other case play resumes.
     */
    @Override
    public void resume() {

        if (game.inventoryManager.hud != null
                && game.inventoryManager.hud.isShown())
            return;
        if (logic.isLevelPlayable() && logic.isIdle()) {
            if (!resultDialog.isActive() && !introDialog.isActive()) {
                showPauseDialog();
                return;
            }
        }
        logic.beginPlay();
    }

    @Override
    public void render(float delta) {

        startNanos = System.nanoTime();
        logic.update(delta);
        updateNanos += System.nanoTime() - startNanos;

        game.tweenManager.update(delta);

        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Lets a vertex shader set gl_PointSize when drawing points.
        Gdx.gl.glEnable(GL20.GL_VERTEX_PROGRAM_POINT_SIZE);

        // apply(true) centres the camera, so the background fills the screen from 0,0.
        uiViewport.apply(true);
        game.batch.setProjectionMatrix(uiCamera.combined);
        float worldBoundsWidth = uiViewport.getWorldWidth();
        float worldBoundsHeight = uiViewport.getWorldHeight();
        game.batch.begin();
        game.batch.setColor(1, 1, 1, 1);
        background.draw(game.batch, 0, 0, worldBoundsWidth, worldBoundsHeight);
        game.batch.end();

        // Draws the world layer inside the screen rectangle resize gave the world viewport. Both
        // the batch and the shape renderer are moved to the world camera.
        worldViewport.apply(true);
        game.shapeRenderer.setProjectionMatrix(worldCamera.combined);
        game.batch.setProjectionMatrix(worldCamera.combined);

        startNanos = System.nanoTime();
        backdrop.render(game.shapeRenderer, game.batch);
        // The particle renderer may be null, and then particles are skipped.
        if(game.particleRenderer!=null) {
            game.particleRenderer.setProjectionMatrix(worldCamera.combined);
            ParticleSystem.INSTANCE.render(game.particleRenderer);
        }
        logic.render(game.batch, game.shapeRenderer, game.font);
        renderNanos += System.nanoTime() - startNanos;

        // The stage is drawn after the board, so dialogs cover it. The HUD comes last and is drawn
        // on top of everything.
        stage.act(delta);
        stage.draw();

        hudViewport.apply(true);
        game.shapeRenderer.setProjectionMatrix(hudCamera.combined);
        game.batch.setProjectionMatrix(hudCamera.combined);

        startNanos = System.nanoTime();
        logic.renderHud(game.batch, game.shapeRenderer, game.font, hudBounds, hudOnLeft);
        statusRenderNanos += System.nanoTime() - startNanos;

        // Post-increment: the test passes when the counter was 180, so 181 frames have been summed
        // and factor turns total nanoseconds into average milliseconds per frame. For example
        // 362,000,000 ns over 181 frames is 362e6 / 181e6 = 2.000 ms.
        if (frameCounter++ >= 180) {
            float factor = frameCounter * 1000000f;
            float busy = updateNanos / factor;
            float render = renderNanos / factor;
            float status = statusRenderNanos / factor;
            frameCounter = 0;

            Gdx.app.log("GameScreen", String.format("Update game: %.3f ms, Render game: %.3f ms, Render status: %.3f ms", busy, render, status));

            updateNanos = 0;
            renderNanos = 0;
            statusRenderNanos = 0;
        }
    }

    @Override
    public void dispose() {
        // Frees only the stage and the backdrop.
        stage.dispose();
        backdrop.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the UI world 1920 units tall at any size. A 960-pixel-high screen gets 2 units per
        // pixel, and the width follows the aspect ratio.
        uiViewport.setUnitsPerPixel(1920f / height);
        uiViewport.update(width, height, true);
        float ratio = (float) height / width;
        // A height/width ratio of at least 1.5 puts the HUD on top. A 1080x1920 screen (1.78) does
        // this, while a 1536x2048 screen (1.33) puts the HUD on the left.
        if (ratio >= 1.5f) {
            hudOnLeft = false;

            // The HUD space is 1080x1920 with the board in its bottom 1080x1728. The board's
            // corners are projected to pixels so the world viewport covers exactly that area.
            hudViewport = new FitViewport(1080, 1920, hudCamera);
            hudViewport.update(width, height, true);
            Vector2 bl = new Vector2(0, 0);
            Vector2 tr = new Vector2(1080, 1728);
            hudViewport.project(bl);
            hudViewport.project(tr);
            worldViewport.updateBounds(width, height, Math.round(bl.x), Math.round(bl.y), Math.round(tr.x - bl.x), Math.round(tr.y - bl.y), true);

            // The top strip runs from y 1748 to 1920 (172 high), leaving a 20-unit gap above the
            // board at 1728.
            hudBounds.set(0, 1748, 1080, 172);
        } else {
            hudOnLeft = true;

            // The HUD space is 1296x1728 with the board in the right 1080 columns, from x 216.
            hudViewport = new FitViewport(1296, 1728, hudCamera);
            hudViewport.update(width, height, true);
            Vector2 bl = new Vector2(216, 0);
            Vector2 tr = new Vector2(1296, 1728);
            hudViewport.project(bl);
            hudViewport.project(tr);
            worldViewport.updateBounds(width, height, Math.round(bl.x), Math.round(bl.y), Math.round(tr.x - bl.x), Math.round(tr.y - bl.y), true);

            // The left strip is 196 wide, leaving a 20-unit gap before the board at x 216.
            hudBounds.set(0, 0, 196, 1728);
        }
    }

    /**
     * project returns pixels with a bottom-left origin, but unproject expects a top-left origin,
     * so y is flipped by the screen height between the two. hudToWorld does the same in reverse.
     */
    public void worldToHud(Vector2 v) {
        worldViewport.project(v);
        v.y = Gdx.graphics.getHeight() - v.y;
        hudViewport.unproject(v);
    }

    public void hudToWorld(Vector2 v) {
        hudViewport.project(v);
        v.y = Gdx.graphics.getHeight() - v.y;
        worldViewport.unproject(v);
    }

    @Override
    public void onMenuAction(MenuAction action) {
        // MENU, RETRY_LEVEL and EXIT send a quit event only while the level is still playable.
        switch (action) {
            case MENU:
                Gdx.app.log("GameScreen", "menu");
                if (logic.isLevelPlayable())
                    reportQuit("MENU");
                game.openLevelSelect();
                break;
            case RESUME:
                Gdx.app.log("GameScreen", "resume");
                logic.beginPlay();
                break;
            case NEXT_LEVEL:
                Gdx.app.log("GameScreen", "next level");
                // After a cycle-end level whose successor was locked, the game decides what comes
                // next. Otherwise going past the last level opens the full level select: at level
                // 12 with a maximum of 12, 13 > 12.
                int level = logic.getLevelNumber();
                if(nextLevelLocked)
                    game.advanceFromLevel(level);
                else {
                    level++;
                    if(level > game.getMaxLevel()) {
                        game.openFullLevelSelect();
                    }
                    else
                        logic.nextLevel();
                }
                break;
            case RETRY_LEVEL:
                Gdx.app.log("GameScreen", "retry level");
                if (logic.isLevelPlayable())
                    reportQuit("RETRY");
                // Stops the music, puts the logic back into play, then restarts the level.
                logic.stopLevelMusic();
                logic.beginPlay();
                logic.restartLevel();
                break;
            case BEGIN_LEVEL:
                Gdx.app.log("GameScreen", "begin level");
                // Called from the intro dialog; resumes the level and starts play.
                logic.resumeLevel();
                logic.beginPlay();
                break;
            case EXIT:
                Gdx.app.log("GameScreen", "exit");
                if (logic.isLevelPlayable())
                    reportQuit("EXIT");
                logic.returnToIdle();
                Gdx.app.exit();
                break;
            default:
                Gdx.app.log("GameScreen", "unknown action");
                break;

        }
    }

    /**
     * Shows the intro dialog. When a tracker exists, it sends the level number plus the inventory
     * quantities that inventoryManager adds to the map.
     */
    public void showLevelIntro(int level, String name) {
        introDialog.setLevelInfo(level, name);
        introDialog.show(stage);
        if (getGame().tracker != null) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("level", Integer.toString(level));
            getGame().inventoryManager.addQuantities(parameters);
            getGame().tracker.trackEventWithParams(AnalyticsEvent.LEVEL_BEGIN, parameters);
        }
    }

    public void showLevelResult(int level, boolean success, boolean timeup, int score, int target, int sparks, int stars, int timeLeft, int reward) {
        // The rounded score per spark, with zero sparks giving 0 instead of dividing by zero. For
        // example 1250 / 8 = 156.25 rounds to 156.
        int avg = Math.round(sparks==0 ? 0 : score / (float) sparks);
        // Reset on every result. It becomes true only on success at a cycle-end level whose next
        // level has no status or is still locked.
        nextLevelLocked = false;
        if(success && CityBackdrop.isCycleEnd(level)) {
            GameLevelStatus status = game.getLevelStatus(level + 1);
            if(status==null || status.locked)
                nextLevelLocked = true;
        }

        // Update SyveRex with status
        GameLevelStatus status = new GameLevelStatus();
        status.score = score;
        status.stars = stars;
        // The completion is recorded before the dialog is shown, with only the score and stars
        // filled in.
        game.recordLevelCompletion(level, success, status);

        // Display results
        LevelResult result = success ? LevelResult.SUCCEEDED : (timeup ? LevelResult.TIME_UP : LevelResult.FAILED);
        resultDialog.showResult(result, level, score, target, sparks, avg, stars);
        resultDialog.show(stage);

        // Only a positive reward adds firecrackers.
        if(reward>0)
            getGame().inventoryManager.addFirecrackers(reward);

        if (getGame().tracker != null) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("level", Integer.toString(level));
            parameters.put("points", Integer.toString(score));
            parameters.put("points_required", Integer.toString(target));
            parameters.put("sparks_captured", Integer.toString(sparks));
            parameters.put("time_remaining", Integer.toString(timeLeft));
            parameters.put("stars", Integer.toString(stars));
            parameters.put("result", success ? "succeeded" : (timeup ? "time_up" : "failed"));
            // Used items are copied into the event and then cleared. This happens only inside the
            // tracker branch.
            getGame().inventoryManager.addUsedItems(parameters);
            getGame().inventoryManager.clearUsedItems();
            getGame().tracker.trackEventWithParams(AnalyticsEvent.LEVEL_END, parameters);
        }
    }

    /**
     * Reads the current score, target, captured sparks and time left from the logic, for a level
     * that is left before it ends.
     */
    public void reportQuit(String reason) {
        if (getGame().tracker != null) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("level", Integer.toString(logic.getLevelNumber()));
            parameters.put("points", Integer.toString(logic.getScore()));
            parameters.put("points_required", Integer.toString(logic.getTargetScore()));
            parameters.put("sparks_captured", Integer.toString(logic.getCapturedCount()));
            parameters.put("time_remaining", Integer.toString(logic.getTimeLeft()));
            parameters.put("reason", reason);
            getGame().tracker.trackEventWithParams(AnalyticsEvent.LEVEL_QUIT, parameters);
        }
    }
}
