/*
 * Holds the running state of one play session: the sparks in play, the stroke being drawn and the
 * one being scored, decorations, the HUD and the current LevelController. Drawing input arrives
 * through touchDown, touchDragged and touchUp. The pause button and the actor tray take
 * pointerDown, pointerDragged and pointerUp. update turns real frame time into fixed 1/60 s steps
 * run by updateFrame. Each step runs queued DeferredActions, advances sparks, scores a closed
 * stroke against the sparks it encloses, ticks the UI, particles and either the tutorial or the
 * level, and detects the level's end once. render draws the play field and renderHud the score
 * panel, stars, pause button, tray and timer bar. currentLevel must be set, as loadLevel does,
 * before updateFrame, renderHud, prepareLevel or setSlowMotion run, since they use it without a
 * null check.
 */
package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.syverex.game.bonus.Bonus;
import com.syverex.game.particles.ParticleSystem;
import com.syverex.game.render.SwipeTrail;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkColor;
import com.syverex.game.spawn.SpawnerBase;
import com.syverex.game.spawn.Firework;
import com.syverex.game.spawn.TimedBehavior;
import com.syverex.game.tutorial.ScriptedInput;
import com.syverex.game.ui.TouchSprite;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameState {

   public Vector2 windForce;
   public boolean finished;
   public boolean hintShown;
   public boolean slowMotion;
   public boolean cancelled;
   public boolean keepProgress;
   public float inkBudget;
   public boolean canDraw;
   public boolean nearMissEnabled;
   public ScriptedInput tutorial;
   /**
    * The last closed stroke, kept so its scoring animation still updates and draws while a fresh
    * currentStroke is drawn; prepareLevel clears it, and so does the result task one second after
    * the level ends.
    */
   SwipeTrail previousStroke;
   /**
    * Set once when the level runs out of time or finishes, so the end sequence runs only once; it
    * also stops drawing and level updates, and only resumeLevel clears it.
    */
   boolean levelEnded;
   int firecrackersEarned;
   public final Rectangle screenBounds;
   public ColorMatcher colorMatcher;
   GameScreen game;
   LevelController currentLevel;
   /**
    * Every add, remove or clear must also clear overlapCacheValid, or hasOverlap returns a stale
    * answer.
    */
   private ArrayList<Spark> activeShapes;
   private SwipeTrail currentStroke;
   private ArrayList<TimedBehavior> decorations;
   /**
    * Reused by getDragPosition, so the vector it returns is overwritten by the next call.
    */
   private Vector2 tempPoint;
   /**
    * Score shown as the goal in the HUD, picked in loadLevel from the tier that matches starCount.
    */
   private int goalScore;
   private Vector2 dragPosition;
   FloatingMessage floatingMessage;
   public ActorTray shapeLayer;
   MessageBanner messageBanner;
   private TimerBar progressBar;
   private TouchSprite pauseButton;
   TouchSprite gotItButton;
   private Sprite starSprite;
   /**
    * Filled only while demoMode is on, with offsets measured from dragStartTime.
    */
   List<TouchSample> touchLog;
   protected Color textColor;
   protected Color alertColor;
   int levelNumber;
   /**
    * Range 1 to 3: one more than the stars already earned on this level, capped at 3.
    */
   private int starCount;
   private boolean demoMode;
   private long dragStartTime;
   /**
    * Simulation clock in milliseconds, recomputed from elapsedSeconds after each fixed step.
    */
   private long updateTimeMs;
   private double elapsedSeconds;
   /**
    * Real time not yet simulated; after update it always holds less than one 1/60 s step.
    */
   private double timeAccumulator;
   private float fpsAccumulator;
   private int fpsFrameCount;
   private float fps;
   private long updateCount;
   private long fpsStartNanos;
   /**
    * overlapCached holds the last result of hasOverlap and counts only while overlapCacheValid is
    * true.
    */
   private boolean overlapCacheValid;
   private boolean overlapCached;
   /**
    * Starts true; beginPlay clears it and returnToIdle sets it. While it is true, update simulates
    * nothing and no stroke can be drawn.
    */
   private boolean idle;
   private List<DeferredAction> deferredActions;
   private Rectangle lastLayout;
   private Rectangle scoreArea;
   private Rectangle footerArea;
   private Rectangle goalArea;
   private Rectangle hudArea;
   private Vector2 panelCenter;
   private float padding;
   private float buttonSize;
   /**
    * -1 never matches a real score, so the first renderHud always formats both texts.
    */
   private int shownScore;
   private int shownGoal;
   private String scoreText;
   private String goalText;
   private final NumberFormat scoreFormat;

   public GameState(GameScreen screen) {
      this.activeShapes = new ArrayList<>();
      this.currentStroke = null;
      this.previousStroke = null;
      this.decorations = new ArrayList<>();
      this.tempPoint = new Vector2();
      this.levelEnded = false;
      this.levelNumber = 1;
      this.starCount = 0;
      this.goalScore = 0;
      this.firecrackersEarned = 0;
      this.demoMode = false;
      this.dragStartTime = 0L;
      this.touchLog = new ArrayList<>();
      this.idle = true;
      this.overlapCacheValid = false;
      this.overlapCached = false;
      this.updateTimeMs = 0L;
      this.elapsedSeconds = 0.0D;
      this.timeAccumulator = 0.0D;
      this.fpsAccumulator = 0.0F;
      this.fpsFrameCount = 0;
      this.fps = 0.0F;
      this.deferredActions = new ArrayList<>();
      this.fpsStartNanos = 0L;
      this.updateCount = 0L;
      this.textColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      this.alertColor = new Color(1.0F, 0.0F, 0.0F, 1.0F);
      this.scoreFormat = NumberFormat.getIntegerInstance();
      this.lastLayout = new Rectangle();
      this.scoreArea = new Rectangle();
      this.padding = 35.0F;
      this.footerArea = new Rectangle();
      this.goalArea = new Rectangle();
      this.hudArea = new Rectangle();
      this.panelCenter = new Vector2();
      this.buttonSize = 0.0F;
      this.shownScore = -1;
      this.shownGoal = -1;
      this.scoreText = "";
      this.goalText = "";
      // Fixed world size of 1080 by 1728, independent of the real screen size.
      this.screenBounds = new Rectangle(0.0F, 0.0F, 1080.0F, 1728.0F);
      this.game = screen;
      this.floatingMessage = new FloatingMessage(this.getGame().getGame().tweenManager);
      this.shapeLayer = new ActorTray(this.getGame().getGame().tweenManager, this, this.floatingMessage);
      this.messageBanner = new MessageBanner(this.getGame().getGame().tweenManager);
      this.progressBar = new TimerBar(this.getGame().getGame().tweenManager);
      // The button atlas must already be loaded in the asset manager, or this lookup fails.
      TextureAtlas atlas = this.getGameCore().assets.get("game/gamebuttons.atlas", TextureAtlas.class);
      AtlasRegion pauseRegion = atlas.findRegion("button_pause_round");
      this.pauseButton = new TouchSprite(pauseRegion) {
         @Override
         public void onClick() {
            GameState.this.getGame().handleBack();
         }
      };
      this.pauseButton.activate();
      AtlasRegion gotItRegion = atlas.findRegion("button_gotit");
      // Stops the tutorial scripted sequence and starts the level music if one is running. In
      // every case it then hides itself, rebuilds the level contents and drops leftover particles.
      this.gotItButton = new TouchSprite(gotItRegion) {
         @Override
         public void onClick() {
            if (GameState.this.tutorial != null) {
               GameState.this.tutorial.stop();
               GameState.this.playLevelMusic();
            }

            GameState.this.gotItButton.deactivate();
            GameState.this.prepareLevel();
            ParticleSystem.INSTANCE.clear();
         }
      };
      this.gotItButton.setCenter(540.0F, 500.0F);
      this.starSprite = new Sprite(atlas.findRegion("star_goal"));
      this.colorMatcher = new ColorMatcher(this);
      // idle is still true here, so beginPlay creates the first stroke and unpauses sound; the
      // session therefore starts active.
      this.beginPlay();
      this.resetState();
      LevelController.configure(this);
   }

   public SwipeTrail getCurrentStroke() {
      return this.currentStroke;
   }

   public Vector2 getDragPosition() {
      // Hands out a copy held in tempPoint, so callers cannot move the live drag point; null means
      // no drag is in progress.
      return this.dragPosition == null ? null : this.tempPoint.set(this.dragPosition);
   }

   public GameScreen getGame() {
      return this.game;
   }

   public SyveRex getGameCore() {
      return this.game.getGame();
   }

   int getScore() {
      // The getters below return -1 when no level is loaded.
      return this.currentLevel != null ? this.currentLevel.score : -1;
   }

   int getTargetScore() {
      return this.currentLevel != null ? this.currentLevel.tier1Score : -1;
   }

   int getCapturedCount() {
      return this.currentLevel != null ? this.currentLevel.capturedCount : -1;
   }

   public int getLevelNumber() {
      return this.levelNumber;
   }

   int getTimeLeft() {
      return this.currentLevel != null ? this.currentLevel.getRemainingSeconds() : -1;
   }

   /**
    * Resets per-level flags and the 4000 ink budget, and allocates a new zero wind vector.
    * tutorial returns to null, so a level without one plays normally.
    */
   private void resetState() {
      this.inkBudget = 4000.0F;
      this.finished = false;
      this.hintShown = false;
      this.slowMotion = false;
      this.cancelled = false;
      this.nearMissEnabled = false;
      this.windForce = new Vector2(0.0F, 0.0F);
      this.canDraw = true;
      this.tutorial = null;
      this.keepProgress = false;
   }

   public void setSlowMotion(boolean enabled) {
      this.slowMotion = enabled;
      // Pauses the level controller for as long as slow motion is on.
      this.currentLevel.setPaused(this.slowMotion);
   }

   public SwipeTrail createStroke() {
      return new SwipeTrail(this);
   }

   public SoundManager getSoundManager() {
      return this.game.getGame().soundManager;
   }

   /**
    * Empties the play field and the static Firework and spawner registries, refills the actor tray
    * from the level's bonusTypes and clears used inventory items. The got-it button also calls it
    * to wipe what the tutorial left behind.
    */
   void prepareLevel() {
      this.currentStroke = this.createStroke();
      this.previousStroke = null;
      this.clearShapes();
      this.decorations.clear();
      Firework.clearRegistry();
      SpawnerBase.clearAll();
      this.shapeLayer.clearActors();
      this.shapeLayer.addFromItems(this.currentLevel.bonusTypes);
      this.game.getGame().inventoryManager.clearUsedItems();
      this.firecrackersEarned = 0;
   }

   public void loadLevel(int level) {
      this.levelNumber = level;
      this.resetState();
      // create returning null falls back to level 1, so nextLevel past the last level wraps around
      // to the first one.
      this.currentLevel = LevelController.create(this, this.levelNumber);
      if (this.currentLevel == null) {
         this.levelNumber = 1;
         this.currentLevel = LevelController.create(this, this.levelNumber);
      }

      this.prepareLevel();
      this.game.backdrop.setLevel(this.levelNumber);
      // No stored status gives 1 star slot. Stored stars of 2 give 3 and a tier-3 goal; stored
      // stars of 5 are also capped at 3.
      GameLevelStatus status = this.getGameCore().getLevelStatus(this.levelNumber);
      if (status == null) {
         this.starCount = 1;
      } else {
         this.starCount = status.stars + 1;
         if (this.starCount > 3) {
            this.starCount = 3;
         }
      }

      if (this.starCount == 3) {
         this.goalScore = this.currentLevel.tier3Score;
      } else if (this.starCount == 2) {
         this.goalScore = this.currentLevel.tier2Score;
      } else {
         this.goalScore = this.currentLevel.tier1Score;
      }

      // The intro is shown after the level is fully prepared, so it can read the new level's
      // title.
      this.game.showLevelIntro(this.levelNumber, this.currentLevel.title);
   }

   public void restartLevel() {
      this.loadLevel(this.levelNumber);
   }

   public void nextLevel() {
      ++this.levelNumber;
      this.loadLevel(this.levelNumber);
   }

   /**
    * Restarts play after the intro or a pause: it drops old particles, clears levelEnded, resets
    * the clock and stops the timer bar. With a tutorial, music waits until the got-it button stops
    * the script.
    */
   public void resumeLevel() {
      ParticleSystem.INSTANCE.clear();
      this.levelEnded = false;
      this.game.clockTicker.reset();
      this.progressBar.stop();
      this.currentLevel.start();
      if (this.tutorial != null) {
         this.gotItButton.activate();
         this.tutorial.start();
      } else {
         this.playLevelMusic();
      }

   }

   public void playLevelMusic() {
      if (this.currentLevel.music != null) {
         this.getSoundManager().playMusic(this.currentLevel.music);
      }

   }

   public void stopLevelMusic() {
      this.getSoundManager().stopMusic(false);
   }

   public boolean isLevelPlayable() {
      // Playable only between start and finish and while time remains; a missing level counts as
      // not playable.
      return this.currentLevel != null && this.currentLevel.isStarted() && !this.currentLevel.isFinished() && this.currentLevel.getRemainingTime() > 0L;
   }

   public boolean canDrawStroke() {
      return this.isLevelPlayable() && !this.idle && !this.levelEnded;
   }

   public boolean isTutorialPlaying() {
      return this.tutorial != null && this.tutorial.getPlaying();
   }

   /**
    * User input always reaches the dismiss button. While the tutorial plays, user touches cannot
    * draw, but scripted touches (userInput false) still can.
    */
   public void touchDown(float x, float y, boolean userInput) {
      if (userInput) {
         this.gotItButton.onTouchDown(x, y);
      }

      if ((!this.isTutorialPlaying() || !userInput) && this.canDrawStroke()) {
         // The stroke object is reused for a new touch, so reset must run before the first point
         // is added.
         this.currentStroke.reset();
         this.currentStroke.addPoint(x, y);
         this.dragPosition = new Vector2(x, y);
         // record the stroke so it can be replayed as demo input
         if (this.demoMode) {
            this.touchLog.clear();
            // Later samples store milliseconds since this moment; the first one is stored at
            // offset 0.
            this.dragStartTime = System.currentTimeMillis();
            this.touchLog.add(new TouchSample(x, y, 0L));
         }
      }
   }

   public void touchDragged(float x, float y, boolean userInput) {
      if (userInput) {
         this.gotItButton.onTouchDragged(x, y);
      }

      if ((!this.isTutorialPlaying() || !userInput) && this.canDrawStroke()) {
         this.currentStroke.addPoint(x, y);
         // touchDown may have been refused, for example while the level was not yet playable, so
         // the drag point can still be null here.
         if (this.dragPosition == null) {
            this.dragPosition = new Vector2(x, y);
         } else {
            this.dragPosition.set(x, y);
         }

         if (this.demoMode) {
            this.touchLog.add(new TouchSample(x, y, System.currentTimeMillis() - this.dragStartTime));
         }
      }
   }

   public void touchUp(float x, float y, boolean userInput) {
      if (userInput) {
         this.gotItButton.onTouchUp(x, y);
      }

      if ((!this.isTutorialPlaying() || !userInput) && this.canDrawStroke()) {
         // A stroke that closed on itself is left in place so the next updateFrame can score it;
         // an open stroke is thrown away and a new one begun.
         if (!this.currentStroke.selfIntersected) {
            // Near-miss hint: the stroke ended close to one of its earlier points without closing.
            if (this.nearMissEnabled && this.currentStroke.isNearOldPoint(x, y)) {
               this.messageBanner.showMessageWithDetail("Almost...", "Draw a bit further next time.", Color.WHITE, 1.0F);
            }

            this.currentStroke = this.createStroke();
         }

         this.dragPosition = null;
         // Scripted replays are not logged again, only real user strokes.
         if (this.demoMode && userInput) {
            Gdx.app.log("GameState", "========== Points: " + this.touchLog.size() + " ==========");
            for (int index = 0; index < this.touchLog.size(); ++index) {
               Gdx.app.log("GameState", this.touchLog.get(index).toString());
            }
         }
      }
   }

   /**
    * The pause button and tray take input even when drawing is blocked, for example during the
    * tutorial or after the level has ended.
    */
   public void pointerDown(float x, float y) {
      this.pauseButton.onTouchDown(x, y);
      this.shapeLayer.pressAt(x, y);
   }

   public void pointerDragged(float x, float y) {
      this.pauseButton.onTouchDragged(x, y);
      this.shapeLayer.dragAt(x, y);
   }

   public void pointerUp(float x, float y) {
      this.pauseButton.onTouchUp(x, y);
      this.shapeLayer.releaseAt(x, y);
   }

   public boolean isIdle() {
      return this.idle;
   }

   public void returnToIdle() {
      this.idle = true;
      this.dragPosition = null;
      // Clears the drag so canAcceptInput and stroke logic see no touch in progress, then fades
      // sound into pause.
      this.getSoundManager().setPausedFaded(true, !this.keepProgress);
   }

   public void beginPlay() {
      // The guard keeps a repeated call from discarding a stroke that is in progress.
      if (this.idle) {
         this.idle = false;
         this.currentStroke = this.createStroke();
         this.previousStroke = null;
         this.getSoundManager().setPaused(false);
      }
   }

   public void addDecoration(TimedBehavior decoration) {
      this.decorations.add(decoration);
   }

   public void removeDecoration(TimedBehavior decoration) {
      this.decorations.remove(decoration);
   }

   public int getDecorationCount() {
      return this.decorations.size();
   }

   public void addShape(Spark shape) {
      this.activeShapes.add(shape);
      this.overlapCacheValid = false;
      // A new spark may let the color matcher move on; see ColorMatcher.advanceIfIdle.
      this.colorMatcher.advanceIfIdle();
   }

   public int getShapeCount() {
      return this.activeShapes.size();
   }

   public void removeShape(Spark shape) {
      this.activeShapes.remove(shape);
      this.overlapCacheValid = false;
   }

   public void clearShapes() {
      this.activeShapes.clear();
      this.overlapCacheValid = false;
   }

   public void completeShape(Spark shape) {
      // Tutorial captures are not counted toward the level result.
      if (!this.isTutorialPlaying()) {
         ++this.currentLevel.capturedCount;
      }

      this.removeShape(shape);
      shape.notifyEntered();
   }

   /**
    * Checks every pair once; for 3 sparks that means (0,1), (0,2) and (1,2). The result is cached
    * until the spark list changes or update starts a new frame.
    */
   public boolean hasOverlap() {
      if (!this.overlapCacheValid) {
         this.overlapCacheValid = true;
         int count = this.activeShapes.size();

         for(int first = 0; first < count; ++first) {
            for(int second = first + 1; second < count; ++second) {
               if (this.activeShapes.get(first).collidesWith(this.activeShapes.get(second))) {
                  this.overlapCached = true;
                  return true;
               }
            }
         }

         this.overlapCached = false;
         return false;
      } else {
         return this.overlapCached;
      }
   }

   public void countFirecracker() {
      ++this.firecrackersEarned;
   }

   public void updateLevelTimer(long extraTime) {
      this.currentLevel.addExtraTime(extraTime);
   }

   public void addBonus(int points) {
      // Points during the tutorial are ignored, just like points from scored strokes.
      if (!this.isTutorialPlaying()) {
         this.currentLevel.addScore(points);
      }

   }

   public void applyBonus(Bonus bonus) {
      Spark source = bonus.getShape();
      // The bonus starts where its spark is, converted from world to HUD coordinates, with
      // rotation reduced to below 360 degrees, e.g. 370 becomes 10. Without a source spark it
      // keeps its own position.
      if (source != null) {
         Vector2 position = source.getPosition();
         this.game.worldToHud(position);
         bonus.setPosition(position);
         bonus.setRotation(source.rotation % 360.0F);
      }

      this.shapeLayer.addActor(bonus);
   }

   public boolean hasShapeAt(SparkColor color) {
      // Stops at the first spark whose types contain the color; with no sparks it returns false.
      Iterator<Spark> iterator = this.activeShapes.iterator();

      Spark shape;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         shape = iterator.next();
      } while(!shape.getTypes().contains(color));

      return true;
   }

   public List<Spark> getShapesAt(SparkColor color) {
      // Returns a new list, so callers may change it without touching activeShapes.
      List<Spark> matches = new ArrayList<>();
      Iterator<Spark> iterator = this.activeShapes.iterator();

      while(iterator.hasNext()) {
         Spark shape = iterator.next();
         if (shape.getTypes().contains(color)) {
            matches.add(shape);
         }
      }

      return matches;
   }

   public int countShapesAt(SparkColor color) {
      int count = 0;
      Iterator<Spark> iterator = this.activeShapes.iterator();

      while(iterator.hasNext()) {
         Spark shape = iterator.next();
         if (shape.getTypes().contains(color)) {
            ++count;
         }
      }

      return count;
   }

   public boolean canAcceptInput() {
      // True only while the color matcher still runs and no drag is in progress.
      return !this.colorMatcher.isFinished() && this.getDragPosition() == null;
   }

   public void update(float delta) {
      if (!this.idle) {
         // Sparks move every frame, so any cached overlap result is out of date.
         this.overlapCacheValid = false;
         // frame time is capped at 0.05 s and simulated in fixed 1/60 s steps
         this.timeAccumulator += (double)(delta > 0.05F ? 0.05F : delta);

         while(this.timeAccumulator >= (double)0.016666668F) {
            this.updateFrame(this.updateTimeMs, 0.016666668F);
            this.timeAccumulator -= (double)0.016666668F;
            this.elapsedSeconds += (double)0.016666668F;
            // Computed from the summed double seconds rather than by adding rounded milliseconds,
            // so the clock does not drift.
            this.updateTimeMs = (long)(this.elapsedSeconds * 1000.0D);
         }

         // Render rate averaged over 180 frames; for example, 180 frames in 3.0 s gives 60 fps.
         this.fpsAccumulator += Gdx.graphics.getDeltaTime();
         ++this.fpsFrameCount;
         if (this.fpsFrameCount >= 180) {
            this.fps = (float)this.fpsFrameCount / this.fpsAccumulator;
            this.fpsFrameCount = 0;
            this.fpsAccumulator = 0.0F;
         }

      }
   }

   /**
    * The action runs at the start of the next fixed step, not at the next render frame. While the
    * game is idle, no steps run and the action waits.
    */
   public void queueAction(DeferredAction action) {
      this.deferredActions.add(action);
   }

   private void updateFrame(long time, float step) {
      ++this.updateCount;
      // Every 180 steps, logs the step rate measured with System.nanoTime since the last log,
      // along with render fps and object counts.
      if (this.updateCount >= 180L) {
         long now = System.nanoTime();
         double seconds = (double)(now - this.fpsStartNanos) / 1.0E9D;
         double updateRate = (double)this.updateCount / seconds;
         this.updateCount = 0L;
         this.fpsStartNanos = now;
         Gdx.app.log("GameState", String.format("Update:%.2f Render:%.1f FPS, %d/%d particles, %d sparks, %d emitters", updateRate, this.fps, ParticleSystem.INSTANCE.getActiveCount(), ParticleSystem.INSTANCE.maxParticles, this.getShapeCount(), this.getDecorationCount()));
      }

      // Actions run in queue order and each one is removed after it runs. execute must not call
      // queueAction while this loop iterates, because the ArrayList iterator would throw.
      Iterator<DeferredAction> actionIterator = this.deferredActions.iterator();

      while(actionIterator.hasNext()) {
         DeferredAction action = actionIterator.next();
         action.execute();
         actionIterator.remove();
      }

      Iterator<Spark> shapeIterator = this.activeShapes.iterator();

      while(shapeIterator.hasNext()) {
         Spark shape = shapeIterator.next();
         // Spark.update returning false removes the spark from play.
         if (!shape.update(time, step, this.currentStroke)) {
            shapeIterator.remove();
            this.overlapCacheValid = false;
         }
      }

      boolean strokeScored = false;
      // A closed stroke scores the sparks it encloses: each one adds itself to the chain, which
      // then gives the total points and the multiplier.
      if (this.currentStroke.selfIntersected) {
         ScoreChain chain = new ScoreChain();
         Iterator<Spark> enclosedIterator = this.activeShapes.iterator();

         while(enclosedIterator.hasNext()) {
            Spark shape = enclosedIterator.next();
            if (this.currentStroke.containsTouch(shape)) {
               shape.accept(chain);
            }
         }

         int points = chain.score();
         if (!this.isTutorialPlaying()) {
            this.currentLevel.addScore(points);
         }

         chain.play(this, this.currentStroke, this.game.getGame().soundManager);
         // The first matching branch wins, and the multiplier check comes first. For example, 7000
         // points at multiplier 2 shows "Fantastic!", 500 points on level 3 shows "Well done!",
         // and 1600 points on level 13 shows nothing.
         if (points > 0 && chain.getMultiplier() >= 8) {
            this.messageBanner.showMessage("MEGA BONUS!", MessageBanner.GOLD_COLOR);
         } else if (points >= 20000) {
            this.messageBanner.showMessage("Unbelievable!!", MessageBanner.RED_COLOR);
         } else if (points >= 10000) {
            this.messageBanner.showMessage("Awesome!!", MessageBanner.RED_COLOR);
         } else if (points >= 6000) {
            this.messageBanner.showMessage("Fantastic!", MessageBanner.GOLD_COLOR);
         } else if (points >= 2800) {
            this.messageBanner.showMessage("Nice!", MessageBanner.GOLD_COLOR);
         } else if (points >= 1500 && this.levelNumber <= 12) {
            this.messageBanner.showMessage("Good work!", MessageBanner.GREEN_COLOR);
         } else if (points >= 400 && this.levelNumber < 5) {
            this.messageBanner.showMessage("Well done!", MessageBanner.GREEN_COLOR);
         }

         // The stroke's result animation gets mode 2 for a negative total, 1 for a positive one,
         // and 0 with multiplier 0 for no points.
         if (points < 0) {
            this.currentStroke.start(time, 2, points, chain.getMultiplier());
         } else if (points == 0) {
            this.currentStroke.start(time, 0, points, 0);
         } else {
            this.currentStroke.start(time, 1, points, chain.getMultiplier());
         }

         strokeScored = true;
         // The scored stroke moves to previousStroke to finish its animation while the player
         // draws a fresh one.
         this.previousStroke = this.currentStroke;
         this.currentStroke = this.createStroke();
      }

      this.shapeLayer.update(time, step);
      this.floatingMessage.onTick(time, step);
      this.messageBanner.onTick(time, step);
      this.colorMatcher.update(time, step);
      if (this.previousStroke != null) {
         this.previousStroke.update(time, step);
      }

      this.currentStroke.update(time, step);
      ParticleSystem.INSTANCE.update(time, step);
      // While the tutorial plays it replaces the level update, and after the level ends the level
      // is no longer updated.
      if (this.isTutorialPlaying()) {
         this.tutorial.update(time);
      } else if (!this.levelEnded) {
         this.currentLevel.update(time, step);
      }

      this.game.clockTicker.tick(this.currentLevel.getRemainingTime(), this.progressBar);
      // Fires on the first step after time runs out or the level reports itself finished;
      // levelEnded keeps it from firing again.
      if (!this.levelEnded && (this.currentLevel.getRemainingTime() <= 0L || this.currentLevel.isFinished())) {
         this.levelEnded = true;
         this.dragPosition = null;
         boolean timeUp = false;
         boolean passed = false;
         SoundEffect resultSound;
         // Reaching the tier-1 score passes even if time also ran out. Otherwise the level is
         // lost, flagged timeUp only when time is zero, not when it finished early.
         if (this.currentLevel.score >= this.currentLevel.tier1Score) {
            passed = true;
            resultSound = SoundEffect.LEVEL_PASSED;
         } else if (this.currentLevel.getRemainingTime() <= 0L) {
            timeUp = true;
            resultSound = SoundEffect.LEVEL_FAILED;
         } else {
            resultSound = SoundEffect.LEVEL_FAILED;
         }

         // If a stroke was scored this step, its own feedback plays first and the result sound
         // follows 0.5 s later. Otherwise the open stroke is closed with an empty result and the
         // sound plays at once.
         if (strokeScored) {
            Timer.schedule(new Timer.Task() {
               @Override
               public void run() {
                  GameState.this.getSoundManager().playSound(resultSound);
               }
            }, 0.5F);
         } else {
            this.currentStroke.start(time, 0, 0, 0);
            this.previousStroke = this.currentStroke;
            this.currentStroke = this.createStroke();
            this.getSoundManager().playSound(resultSound);
         }

         this.stopLevelMusic();
         // The timer bar animation starts only when the level ended by running out of time.
         if (this.currentLevel.getRemainingTime() <= 0L) {
            this.progressBar.start();
         } else {
            this.progressBar.stop();
         }

         // Final copies let the timer task read the outcome computed now.
         final boolean levelPassed = passed;
         final boolean timeRanOut = timeUp;
         // The result screen opens after one second and reads the score, tier and time left at
         // that moment.
         Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
               GameState.this.previousStroke = null;
               GameState.this.game.showLevelResult(GameState.this.levelNumber, levelPassed, timeRanOut, GameState.this.currentLevel.score, GameState.this.currentLevel.tier1Score, GameState.this.currentLevel.capturedCount, GameState.this.currentLevel.getTier(), GameState.this.getTimeLeft(), GameState.this.firecrackersEarned);
            }
         }, 1.0F);
      }
   }

   public void render(SpriteBatch batch, ShapeRenderer renderer, BitmapFont font) {
      int index;
      // Draw order sets layering: color matcher, then blended decorations, then sparks, strokes
      // and messages, with the tutorial and its button on top. Each batch or shape renderer pass
      // ends before the next begins.
      this.colorMatcher.draw(batch, renderer, font);

      Gdx.gl.glEnable(GL20.GL_BLEND);
      Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
      renderer.begin(ShapeType.Filled);

      for(index = 0; index < this.decorations.size(); ++index) {
         this.decorations.get(index).render(batch, renderer);
      }

      renderer.end();
      Gdx.gl.glDisable(GL20.GL_BLEND);
      batch.begin();

      for(index = 0; index < this.activeShapes.size(); ++index) {
         this.activeShapes.get(index).draw(batch);
      }

      batch.end();
      if (this.previousStroke != null) {
         this.previousStroke.draw(batch, renderer, font);
      }

      this.currentStroke.draw(batch, renderer, font);
      this.floatingMessage.draw(batch, renderer, font);
      this.messageBanner.draw(batch, renderer, font);
      if (this.isTutorialPlaying()) {
         this.tutorial.draw(batch, font);
         batch.begin();
         this.gotItButton.draw(batch);
         batch.end();
      }

   }

   /**
    * Portrait stacks, from the bottom, a pause strip of 80 + 128 = 208, a 600-tall footer, the
    * goal area, and a score panel of four text heights plus two paddings. With bounds 1080 by 1728
    * and a text height of 50, the score panel is 270 tall at y 1458 and the goal area runs from
    * 808 to 1458. Landscape uses a 32-tall bottom footer, a 375-wide score column on the left, a
    * 132-wide pause column on the right and the goal area between them.
    */
   public void layoutHud(Rectangle bounds, boolean portrait, BitmapFont font) {
      float lineHeight = font.getLineHeight();
      float textHeight = lineHeight - font.getAscent();
      float size;
      float start;
      if (portrait) {
         size = textHeight * 4.0F + this.padding * 2.0F;
         this.scoreArea.set(bounds.x, bounds.height - size, bounds.width, size);
         this.buttonSize = 128.0F;
         this.hudArea.set(bounds.x, bounds.y, bounds.width, 40.0F * 2.0F + this.buttonSize);
         this.footerArea.set(bounds.x, this.hudArea.y + this.hudArea.height, bounds.width, 600.0F);
         start = this.footerArea.y + this.footerArea.height;
         float height = this.scoreArea.y - start;
         this.goalArea.set(bounds.x, start, bounds.width, height);
      } else {
         this.footerArea.set(bounds.x, bounds.y, bounds.width, 32.0F);
         this.scoreArea.set(bounds.x, bounds.y + this.footerArea.height, 375.0F, bounds.height - this.footerArea.height);
         this.buttonSize = 112.0F;
         size = 10.0F * 2.0F + this.buttonSize;
         this.hudArea.set(bounds.x + bounds.width - size, bounds.y + this.footerArea.height, size, bounds.height - this.footerArea.height);
         start = this.scoreArea.x + this.scoreArea.width;
         float width = this.hudArea.x - start;
         this.scoreArea.getCenter(this.panelCenter);
         this.goalArea.set(start, bounds.y + this.footerArea.height, width, bounds.height - this.footerArea.height);
      }

      // The tray takes the goal area. Its origin is read from the timer bar's label only after the
      // bar has been laid out, so this order matters.
      this.shapeLayer.setBounds(this.goalArea, portrait);
      this.progressBar.layout(this.footerArea, portrait, font.getLineHeight());
      this.shapeLayer.setOrigin(this.progressBar.getLabelPosition());
   }

   public void renderHud(SpriteBatch batch, ShapeRenderer renderer, BitmapFont font, Rectangle bounds, boolean portrait) {
      float lineHeight = font.getLineHeight();
      float textHeight = lineHeight - font.getAscent();
      // Layout is redone only when the bounds change; lastLayout starts as an empty rectangle, so
      // the first call lays out for any nonzero bounds.
      if (!this.lastLayout.equals(bounds)) {
         this.layoutHud(bounds, portrait, font);
         this.lastLayout.set(bounds);
      }

      // Score and goal strings are formatted again only when their values change, not on every
      // frame.
      if (this.currentLevel.score != this.shownScore) {
         this.shownScore = this.currentLevel.score;
         this.scoreText = this.scoreFormat.format(this.currentLevel.score);
      }

      if (this.goalScore != this.shownGoal) {
         this.shownGoal = this.goalScore;
         this.goalText = this.scoreFormat.format(this.shownGoal);
      }

      // Long numbers get a smaller scale. For example, 1234567 in an English locale formats as
      // "1,234,567", which is 9 characters.
      boolean longNumbers = this.scoreText.length() > 7 || this.goalText.length() > 7;
      batch.begin();
      font.setColor(this.textColor);
      if (portrait) {
         this.scoreArea.getCenter(this.panelCenter);
         // The font is shared, so every scale change here is reset to 1.0 before the branch ends.
         font.getData().setScale(0.9F);
         float textY = this.scoreArea.y + this.scoreArea.height - this.padding;
         font.draw(batch, "Score", this.panelCenter.x, textY, 0.0F, Align.center, false);
         textY -= textHeight;
         if (longNumbers) {
            font.getData().setScale(0.72F);
         }

         font.draw(batch, this.scoreText, this.panelCenter.x, textY, 0.0F, Align.center, false);
         font.getData().setScale(0.9F);
         textY -= this.padding + textHeight;
         float starY = textY - lineHeight / 2.0F;
         float starSpacing = this.starSprite.getWidth() * 0.9F;
         // Three or two star icons stand in for the goal label; with one star slot, the text
         // "Goal" is drawn instead.
         if (this.starCount == 3) {
            this.starSprite.setCenter(this.panelCenter.x - starSpacing, starY);
            this.starSprite.draw(batch);
            this.starSprite.setCenter(this.panelCenter.x, starY);
            this.starSprite.draw(batch);
            this.starSprite.setCenter(this.panelCenter.x + starSpacing, starY);
            this.starSprite.draw(batch);
         } else if (this.starCount == 2) {
            this.starSprite.setCenter(this.panelCenter.x - 0.5F * starSpacing, starY);
            this.starSprite.draw(batch);
            this.starSprite.setCenter(this.panelCenter.x + 0.5F * starSpacing, starY);
            this.starSprite.draw(batch);
         } else {
            font.draw(batch, "Goal", this.panelCenter.x, textY, 0.0F, Align.center, false);
         }

         textY -= textHeight;
         if (longNumbers) {
            font.getData().setScale(0.72F);
         }

         font.draw(batch, this.goalText, this.panelCenter.x, textY, 0.0F, Align.center, false);
         font.getData().setScale(1.0F);
      } else {
         this.scoreArea.getCenter(this.panelCenter);
         font.draw(batch, "Score", this.scoreArea.x + 5.0F, this.panelCenter.y + textHeight, 0.0F, Align.left, false);
         if (longNumbers) {
            font.getData().setScale(0.8F);
         }

         font.draw(batch, this.scoreText, this.scoreArea.x + this.scoreArea.width, this.panelCenter.y + textHeight, 0.0F, Align.right, false);
         font.getData().setScale(1.0F);
         float starX = this.scoreArea.x + 5.0F;
         float starY = this.panelCenter.y - lineHeight / 2.0F;
         float starWidth = this.starSprite.getWidth();
         if (this.starCount == 3) {
            this.starSprite.setCenter(starX + starWidth * 0.4F, starY);
            this.starSprite.draw(batch);
            this.starSprite.setCenter(starX + starWidth * 1.15F, starY);
            this.starSprite.draw(batch);
            this.starSprite.setCenter(starX + starWidth * 1.9F, starY);
            this.starSprite.draw(batch);
         } else if (this.starCount == 2) {
            this.starSprite.setCenter(starX + starWidth * 0.5F, starY);
            this.starSprite.draw(batch);
            this.starSprite.setCenter(starX + starWidth * 1.5F, starY);
            this.starSprite.draw(batch);
         } else {
            font.draw(batch, "Goal", this.scoreArea.x + 5.0F, this.panelCenter.y, 0.0F, Align.left, false);
         }

         if (longNumbers) {
            font.getData().setScale(0.8F);
         }

         font.draw(batch, this.goalText, this.scoreArea.x + this.scoreArea.width, this.panelCenter.y, 0.0F, Align.right, false);
         font.getData().setScale(1.0F);
      }

      // The pause button is sized and centered in the HUD strip on every frame, so layout changes
      // take effect at once.
      this.pauseButton.setSize(this.buttonSize, this.buttonSize);
      this.hudArea.getCenter(this.panelCenter);
      this.pauseButton.setCenter(this.panelCenter.x, this.panelCenter.y);
      this.pauseButton.draw(batch);
      batch.end();
      this.shapeLayer.draw(batch, renderer, font);
      // The timer bar draws remaining time against the level's full time limit.
      this.progressBar.draw(batch, renderer, font, this.currentLevel.getRemainingTime(), this.currentLevel.getTimeLimit());
   }
}
