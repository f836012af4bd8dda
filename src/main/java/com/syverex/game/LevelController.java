/*
 * Base for every level. It keeps the score, three score tiers, a time limit and a music track, and
 * its static factory builds the level subclass that matches a level number. Callers construct a
 * level, call start(), then call update every frame and poll isFinished. update counts play time
 * only while not paused and advances each registered TimedBehavior. Once every behavior reports
 * finished and the game shows no overlap, it spawns the level's SpawnPattern once; when there is
 * no pattern left to spawn, it marks the level ended.
 */
package com.syverex.game;

import com.badlogic.gdx.math.Vector2;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spawn.Spawner;
import com.syverex.game.spawn.TimedBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LevelController
{

    /**
     * One generator shared by every level instance, since it is static.
     */
    public static final Random random = new Random();

    /**
     * Game state handed in at construction; the constructor and spawnPattern read and change it.
     */
    final GameState game;

    public GameState getGame()
    {
        return game;
    }

    /**
     * Time limit in milliseconds, 30000 by default. setTimeLimitSeconds replaces it, and
     * getRemainingTime measures against it.
     */
    long timeLimit = 30 * 1000;

    /**
     * Default tier thresholds for getTier. setDifficulty or setThresholds overwrite all three
     * together.
     */
    int tier1Score = 200;
    int tier2Score = 400;
    int tier3Score = 600;

    String title = "";

    MusicTrack music = null;

    /**
     * Set only by start(); update does nothing while this is false.
     */
    boolean started;

    /**
     * Set by update once components are done and no pattern was spawned on that frame. isFinished
     * returns it, and nothing in this class clears it again.
     */
    boolean ended = false;

    /**
     * Never below zero, because addScore clamps it after every change.
     */
    int score = 0;

    int capturedCount = 0;

    /**
     * Behaviors driven by update in the order they were added. The loop re-reads size() on each
     * pass, so an item appended during a pass is updated in that same pass.
     */
    List<TimedBehavior> components = new ArrayList<>();

    /**
     * Filled by registerBonuses. Calling that method twice appends the same five items again.
     */
    List<Item> bonusTypes = new ArrayList<>();

    /**
     * Milliseconds added through addExtraTime on top of timeLimit. start() does not reset it.
     */
    private long extraTime;

    /**
     * While true, update still moves lastTime forward, so the paused span is skipped rather than
     * added to elapsed later.
     */
    private boolean paused;

    /**
     * Milliseconds of unpaused play since start(). It is built up from the gaps between successive
     * currentTime values.
     */
    private long elapsed;
    private long lastTime;

    /**
     * Makes the first update after start() only record a timestamp, so time before start() is
     * never counted.
     */
    private boolean firstUpdate;

    /**
     * Keeps spawnPattern to one call per controller. start() does not reset it.
     */
    private boolean effectsApplied = false;

    /**
     * With the default NONE, spawnPattern returns false, so the level ends as soon as its
     * components finish.
     */
    protected SpawnPattern pattern = SpawnPattern.NONE;

    public LevelController(GameState game)
    {
        this.game = game;

        // This runs in the base constructor, before any subclass constructor body. Subclasses
        // therefore see the presets and music already set.
        SparkSource.initPresets(game);

        // The level number picks one of four tracks in a cycle. Level 1 gives (0)%4=0, which falls
        // to the default GAME1. Level 2 gives GAME2, level 4 gives GAME4, and level 5 wraps back
        // to GAME1. A level number of 0 gives -1 under Java's remainder, which also falls to
        // GAME1.
        switch((game.getLevelNumber() - 1) % 4)
        {
            case 1: music = MusicTrack.GAME2;
                break;
            case 2: music = MusicTrack.GAME3;
                break;
            case 3: music = MusicTrack.GAME4;
                break;
            default: music = MusicTrack.GAME1;
                break;
        }
    }

    public static final void configure(GameState game)
    {



    }

    /**
     * Maps level numbers 1 through 120 to their subclasses. Each subclass constructor runs the
     * base constructor first, so presets and music are ready before the subclass body runs.
     */
    public static LevelController create(GameState gameState, int level)
    {
        // Stays null for any number outside 1 to 120, so callers receive null for those.
        LevelController lc = null;

        switch(level)
        {
            case 1:
                lc = new WelcomeLevel(gameState);
                break;
            case 2:
                lc = new CrowdLevel(gameState);
                break;
            case 3:
                lc = new RunAwayLevel(gameState);
                break;
            case 4:
                lc = new RefillLevel(gameState);
                break;
            case 5:
                lc = new FireworkBurstLevel(gameState);
                break;
            case 6:
                lc = new SkyFireworksLevel(gameState);
                break;
            case 7:
                lc = new SanFranciscoLevel(gameState);
                break;
            case 8:
                lc = new SteadyStreamLevel(gameState);
                break;
            case 9:
                lc = new LongerLoopLevel(gameState);
                break;
            case 10:
                lc = new LoopBonusLevel(gameState);
                break;
            case 11:
                lc = new PairsLevel2(gameState);
                break;
            case 12:
                lc = new SnakeLevel(gameState);
                break;
            case 13:
                lc = new SydneyLevel(gameState);
                break;
            case 14:
                lc = new DoubleSparkLevel(gameState);
                break;
            case 15:
                lc = new MixedColorDoubleLevel(gameState);
                break;
            case 16:
                lc = new FourTimesLevel(gameState);
                break;
            case 17:
                lc = new SnowflakeLevel(gameState);
                break;
            case 18:
                lc = new FreezeBonusLevel(gameState);
                break;
            case 19:
                lc = new InventoryLevel(gameState);
                break;
            case 20:
                lc = new KangarooLevel(gameState);
                break;
            case 21:
                lc = new ThreeLoopsLevel(gameState);
                break;
            case 22:
                lc = new RingLevel(gameState);
                break;
            case 23:
                lc = new ParisLightsLevel(gameState);
                break;
            case 24:
                lc = new BearableLevel(gameState);
                break;
            case 25:
                lc = new DubaiLevel(gameState);
                break;
            case 26:
                lc = new ColorSwitchLevel(gameState);
                break;
            case 27:
                lc = new BigGroupsLevel(gameState);
                break;
            case 28:
                lc = new DubaiNewYearLevel(gameState);
                break;
            case 29:
                lc = new QuickSwitchLevel(gameState);
                break;
            case 30:
                lc = new FireworksLevel(gameState);
                break;
            case 31:
                lc = new ColorPuzzleLevel(gameState);
                break;
            case 32:
                lc = new SeparatorIntroLevel(gameState);
                break;
            case 33:
                lc = new SeparatorLevel(gameState);
                break;
            case 34:
                lc = new TinySparksLevel(gameState);
                break;
            case 35:
                lc = new FountainLevel(gameState);
                break;
            case 36:
                lc = new WavesLevel(gameState);
                break;
            case 37:
                lc = new ParisLevel(gameState);
                break;
            case 38:
                lc = new PurpleMagnetLevel(gameState);
                break;
            case 39:
                lc = new PurpleSeparateLevel(gameState);
                break;
            case 40:
                lc = new SwitchableLevel(gameState);
                break;
            case 41:
                lc = new VertigoLevel(gameState);
                break;
            case 42:
                lc = new PairsLevel(gameState);
                break;
            case 43:
                lc = new CaptureLevel(gameState);
                break;
            case 44:
                lc = new TimeBonusLevel(gameState);
                break;
            case 45:
                lc = new CirclesLevel(gameState);
                break;
            case 46:
                lc = new DropLevel(gameState);
                break;
            case 47:
                lc = new SnakeLevel2(gameState);
                break;
            case 48:
                lc = new BastilleDayLevel(gameState);
                break;
            case 49:
                lc = new FountainLevel2(gameState);
                break;
            case 50:
                lc = new SpikySparkLevel(gameState);
                break;
            case 51:
                lc = new FireworksLevel2(gameState);
                break;
            case 52:
                lc = new DriftLevel(gameState);
                break;
            case 53:
                lc = new SpeedLevel(gameState);
                break;
            case 54:
                lc = new WindLevel(gameState);
                break;
            case 55:
                lc = new FunnyFireworksLevel(gameState);
                break;
            case 56:
                lc = new ZapperLevel(gameState);
                break;
            case 57:
                lc = new PuzzleLevel2(gameState);
                break;
            case 58:
                lc = new RainLevel(gameState);
                break;
            case 59:
                lc = new PoisonSnakeLevel(gameState);
                break;
            case 60:
                lc = new LakeMichiganFireworksLevel(gameState);
                break;
            case 61:
                lc = new BerlinLevel(gameState);
                break;
            case 62:
                lc = new SurpriseLoopLevel(gameState);
                break;
            case 63:
                lc = new SurpriseGroupLevel(gameState);
                break;
            case 64:
                lc = new PuzzleLevel3(gameState);
                break;
            case 65:
                lc = new BadSurpriseLevel(gameState);
                break;
            case 66:
                lc = new RapidLoopLevel(gameState);
                break;
            case 67:
                lc = new BerlinFinaleLevel(gameState);
                break;
            case 68:
                lc = new MovingFountainLevel(gameState);
                break;
            case 69:
                lc = new SuperSnakeLevel(gameState);
                break;
            case 70:
                lc = new MoveQuicklyLevel(gameState);
                break;
            case 71:
                lc = new BreezeBerlinLevel(gameState);
                break;
            case 72:
                lc = new BerlinSizeLevel(gameState);
                break;
            case 73:
                lc = new TorontoLevel(gameState);
                break;
            case 74:
                lc = new MulticolorLoopLevel(gameState);
                break;
            case 75:
                lc = new MulticolorMovesLevel(gameState);
                break;
            case 76:
                lc = new FourColorLevel(gameState);
                break;
            case 77:
                lc = new ShellExplosionLevel(gameState);
                break;
            case 78:
                lc = new PuzzleLevel4(gameState);
                break;
            case 79:
                lc = new SpeedRoundLevel(gameState);
                break;
            case 80:
                lc = new ShorterLoopBonusLevel(gameState);
                break;
            case 81:
                lc = new SkyLoopsLevel(gameState);
                break;
            case 82:
                lc = new SparkMopLevel(gameState);
                break;
            case 83:
                lc = new FireworksLevel3(gameState);
                break;
            case 84:
                lc = new SeparatorLevel2(gameState);
                break;
            case 85:
                lc = new ModernFireworksLevel(gameState);
                break;
            case 86:
                lc = new ColorChangeLevel(gameState);
                break;
            case 87:
                lc = new FountainLevel3(gameState);
                break;
            case 88:
                lc = new ChameleonLevel(gameState);
                break;
            case 89:
                lc = new PairLoopLevel(gameState);
                break;
            case 90:
                lc = new LuckyLevel(gameState);
                break;
            case 91:
                lc = new ZapperLevel2(gameState);
                break;
            case 92:
                lc = new ClearSparksLevel(gameState);
                break;
            case 93:
                lc = new PuzzleLoopsLevel(gameState);
                break;
            case 94:
                lc = new FireResponsibilityLevel(gameState);
                break;
            case 95:
                lc = new WaveDriftLevel(gameState);
                break;
            case 96:
                lc = new FireworksLevel4(gameState);
                break;
            case 97:
                lc = new RomeRainbowLevel(gameState);
                break;
            case 98:
                lc = new RunningSparksLevel(gameState);
                break;
            case 99:
                lc = new RomeFountainsLevel(gameState);
                break;
            case 100:
                lc = new ItalyLevel(gameState);
                break;
            case 101:
                lc = new HangOnLevel(gameState);
                break;
            case 102:
                lc = new PositiveLevel(gameState);
                break;
            case 103:
                lc = new TimingLevel(gameState);
                break;
            case 104:
                lc = new PuzzleLevel5(gameState);
                break;
            case 105:
                lc = new LoopLevel(gameState);
                break;
            case 106:
                lc = new FlagLevel(gameState);
                break;
            case 107:
                lc = new CaptureLevel2(gameState);
                break;
            case 108:
                lc = new SparkyLevel(gameState);
                break;
            case 109:
                lc = new LondonLevel2(gameState);
                break;
            case 110:
                lc = new SplitLevel(gameState);
                break;
            case 111:
                lc = new PatternLevel(gameState);
                break;
            case 112:
                lc = new StormEyeLevel(gameState);
                break;
            case 113:
                lc = new ColourSparkLevel(gameState);
                break;
            case 114:
                lc = new DivideConquerLevel(gameState);
                break;
            case 115:
                lc = new PatienceLevel(gameState);
                break;
            case 116:
                lc = new CarryOnLevel(gameState);
                break;
            case 117:
                lc = new CommitLevel(gameState);
                break;
            case 118:
                lc = new LondonLevel(gameState);
                break;
            case 119:
                lc = new PuzzleLevel(gameState);
                break;
            case 120:
                lc = new BridgeLevel(gameState);
                break;
        }

        return lc;
    }

    /**
     * Restarts timing only: elapsed returns to zero and the next update records a fresh lastTime.
     * score, ended, extraTime and effectsApplied keep their values.
     */
    public void start()
    {
        firstUpdate = true;
        elapsed = 0;
        paused = false;
        started = true;
    }

    public boolean isStarted()
    {
        return started;
    }

    /**
     * Sets evenly spaced tiers from one step. For example, 150 gives thresholds 150, 300 and 450.
     */
    void setDifficulty(int difficulty)
    {
        setThresholds(difficulty, difficulty * 2, difficulty * 3);
    }

    /**
     * The three values are not checked against each other. getTier tests the third threshold
     * first, so that one wins whenever a score meets more than one.
     */
    void setThresholds(int first, int second, int third)
    {
        tier1Score = first;
        tier2Score = second;
        tier3Score = third;
    }

    void setTimeLimitSeconds(int seconds)
    {
        // The product is computed as an int before widening to long. For example, 45 becomes
        // 45000, and results are correct only up to Integer.MAX_VALUE / 1000 seconds.
        timeLimit = seconds * 1000;
    }

    public void addComponent(TimedBehavior c)
    {
        components.add(c);
    }

    /**
     * Appends five bonus items in a fixed order.
     */
    void registerBonuses()
    {
        bonusTypes.add(Item.LOOPLONGER);
        bonusTypes.add(Item.FREEZER);
        bonusTypes.add(Item.SEPARATOR);
        bonusTypes.add(Item.EXTRATIME);
        bonusTypes.add(Item.ZAPPER);
    }

    /**
     * Sets the game's wind force to (0, -300) and turns drawing off.
     */
    void resetWorld()
    {
        game.windForce.set(0, -300);
        game.canDraw = false;
    }

    /**
     * The remaining time is not checked here. The level ends only through the component and
     * pattern logic below.
     */
    public void update(long currentTime, float deltaTime)
    {
        if(isStarted())
        {
            if(firstUpdate)
            {
                lastTime = currentTime;
                firstUpdate = false;
            }
            else
            {
                // Paused frames add nothing, but lastTime is still refreshed below. That way the
                // pause gap is not counted on the next unpaused frame.
                if(!paused)
                    elapsed += (currentTime - lastTime);

                lastTime = currentTime;

                // Starts true and is ANDed with each component. An empty component list therefore
                // counts as finished on every frame.
                boolean finished = true;
                boolean applied = false;

                for(int i = 0; i < components.size(); i++)
                {
                    TimedBehavior c = components.get(i);
                    // Every component is updated on every frame, even after it reports finished.
                    c.update(currentTime, deltaTime);

                    finished = finished && c.isFinished();
                }

                // Both conditions must hold on the same frame. If the game reports an overlap, the
                // level waits even when all components are done.
                if(finished && !game.hasOverlap())
                {
                    //First time our update loop was finished
                    if(!effectsApplied)
                    {
                        // Only the first qualifying frame calls spawnPattern. If it spawned
                        // something, applied is true and the level keeps running. On a later frame
                        // where the same condition holds, applied stays false and ended is set.
                        applied = spawnPattern();
                        effectsApplied = true;
                    }

                    if(!applied)
                        ended = true;
                }
            }
        }
    }

    /**
     * The three patterns share one base spawner: create arguments 0, -1, 20 and 1.5f, spawn start
     * 3000, no recycling on detach, and the rarePurpleMix source. It returns true only when one of
     * these cases ran; NONE and any other value return false.
     */
    public boolean spawnPattern()
    {
        boolean applied = false;

        switch(pattern)
        {
            case EDGES:
                Spawner.create(this, 0, -1, 20, 1.5f).setRecycleOnDetach(false).setSpawnStart(3000).setSource(SparkSource.rarePurpleMix);
                applied = true;
                break;
            case TOP_TO_BOTTOM:
                // Like EDGES, but with the TOP spawn mode and the NOT_BOTTOM behavior mode.
                Spawner.create(this, 0, -1, 20, 1.5f).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setSpawnMode(EdgeSpawner.TOP).setRecycleOnDetach(false).setSpawnStart(3000).setSource(SparkSource.rarePurpleMix);
                applied = true;
                break;
            case TOP_TO_BOTTOM_DRIFT:
                // Same as TOP_TO_BOTTOM, plus an initial position of (0, -150).
                Spawner.create(this, 0, -1, 20, 1.5f).setBehaviorMode(EdgeSpawner.NOT_BOTTOM).setSpawnMode(EdgeSpawner.TOP).setRecycleOnDetach(false).setSpawnStart(3000).setInitialPosition(new Vector2(0, -150)).setSource(SparkSource.rarePurpleMix);
                applied = true;
                break;
        }


        return applied;
    }


    /**
     * Negative amounts are accepted and clamped. For example, a score of 30 plus -50 gives -20,
     * which is stored as 0.
     */
    public void addScore(int additional)
    {
        score += additional;

        if(score < 0)
            score = 0;
    }


    public boolean isFinished()
    {
        return ended;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    public long getTimeLimit()
    {
        return timeLimit;
    }

    /**
     * Limit minus elapsed plus extra time, floored at zero. For example, a 30000 limit with 32000
     * elapsed and 5000 extra gives 3000, while 40000 elapsed gives 0.
     */
    public long getRemainingTime()
    {
        long r = timeLimit - elapsed + extraTime;

        return  (r >= 0)? r : 0;
    }

    public int getRemainingSeconds()
    {
        // Rounds up, so any leftover fraction shows as a whole second. For example, 29001 ms shows
        // as 30 and 1 ms shows as 1; only exactly 0 shows as 0.
        return (int)Math.ceil( getRemainingTime() / 1000.0 );
    }

    /**
     * Adds to the running extra time. A negative value shortens the remaining time, and
     * getRemainingTime still floors the result at zero.
     */
    public void addExtraTime(long milliseconds)
    {
        extraTime += milliseconds;
    }

    /**
     * Returns 0 to 3 from the current score. With the default 200/400/600, a score of 450 gives
     * tier 2, 600 gives tier 3, and 199 gives tier 0.
     */
    public int getTier()
    {
        int tier = 0;

        if(score >= tier3Score)
            tier = 3;
        else if(score >= tier2Score)
            tier = 2;
        else if(score >= tier1Score)
            tier = 1;

        return tier;
    }

}
