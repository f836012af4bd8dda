package com.syverex.game.spawn;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.EdgeSpawner;
import com.syverex.game.GameState;
import com.syverex.game.LevelController;
import com.syverex.game.SoundEffect;
import com.syverex.game.particles.ParticleEmitter;
import com.syverex.game.spark.Spark;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.behavior.SparkBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * A rising firework shell that explodes into sparks on a timer.
 */
public class Firework extends TimedBehavior {

    /** Global registry of launched shells that have not burst yet. See {@link #activeCount()}. */
    private static HashSet<Firework> activeShells = new HashSet<Firework>();

    // ─── Configuration (set via fluent setters) ─────────────────────────

    /** Number of burst particles to spawn when this Firework explodes. */
    private int shellCount = 0;

    /** Elapsed-ms time at which the shell bursts. Rebased to launch time plus {@link #flightMillis} when the shell launches. */
    private long burstTime = 0;

    /** Optional condition that must return true before the shell may launch; {@code null} means no additional gate. */
    private Condition trigger = null;

    /** Milliseconds the shell needs to rise from its launch position to {@link #peak}. Derived in {@code computeTrajectory()}. */
    private long flightMillis = 0;

    /** Set once the burst has been spawned (or given up); {@link #isFinished} keys off it. */
    private boolean exploded = false;

    /** Apex position of the shell, where the burst appears (world coordinates). Randomized in the constructor, overridable via {@link #setPeak}. */
    private Vector2 peak = new Vector2(0,0);

    /** Spread passed to every particle's behavior in the burst. */
    private Vector2 spread = new Vector2(0,0);

    /** Gravity passed to every particle's behavior in the burst. */
    private Vector2 gravity = new Vector2(0,0);

    /** Size passed to every particle's behavior in the burst. */
    private float size = 0;

    /** Radial offset distance from {@link #peak} for each particle. */
    private float radius = 2.0f;

    /** Whether the firework plays its launch sound ({@link SoundEffect#SHELL_LAUNCH}). */
    private boolean playSound = true;

    /**
     * Optional spoke list: each {@link Spoke} places one particle at a
     * specific angle and radial scale. Set via {@link #setSpokes(ArrayList)}.
     */
    private ArrayList<Spoke> spokes = null;

    /** Elapsed-ms time after which the shell launches: {@code burstTime - flightMillis}. */
    private long launchAt = 0;

    /** True once the shell has launched (or the launch was given up). */
    private boolean launched = false;

    /** Constant downward acceleration of the rising shell, in pixels/second². */
    private final float shellGravity = 150.0f;

    /** Maximum number of shapes allowed before the burst is given up. Default {@code 50}. */
    private int maxConcurrent = 50;

    /**
     * Ordered spark sources for the burst: the i-th particle is created from
     * {@code targets.get(i)}, or from {@link #fallbackTarget} when the list has no i-th entry.
     */
    private List<SparkSource> targets =  new ArrayList<>();

    /** Spawn style passed to each particle's behavior at burst time. */
    private EdgeSpawner style = EdgeSpawner.ALL;

    // ─── Per-frame state ────────────────────────────────────────────────

    /** Current position of the rising shell; starts at the launch position. */
    private Vector2 position = new Vector2(0,0);

    /** Velocity of the rising shell, set by {@code computeTrajectory()}. */
    private Vector2 velocity = new Vector2(0,0);

    /** Trail emitter following the rising shell; nulled once the shell bursts or is given up. */
    private ParticleEmitter trail;

    // ─── Construction ───────────────────────────────────────────────────

    /** Construct a fresh firework; use {@link #spawn(LevelController)} to create one. */
    private Firework(GameState context) {
        super(context);

        // The trail exists from construction but is only moved and updated after launch; these
        // lifespan and speed values apply until the last 2000 ms before the burst.
        trail = new ParticleEmitter();
        trail.emissionRate = 200;
        trail.lifespan = 1000;
        trail.speed = 110;
        trail.setColors(Arrays.asList(new Color(0.7529412f, 0.7529412f, 0.7529412f, 1.0f),
                                      new Color(0.9019608f, 0.9019608f, 0.7529412f, 1.0f))
        );

        // Choose a random peak location (x/y in screen coordinates)
        Rectangle rect = new Rectangle(context.screenBounds);

        // x within the middle half of the screen, y between half and three quarters of its height
        peak.set(0.25f*rect.width + random.nextFloat()*rect.width/2,
               0.5f*rect.height + random.nextFloat()*rect.height/4);


        // startX is a fraction in [0, 1) of the screen width, so the launch point can be anywhere
        // across it, not only in the middle half used for the peak.
        float startX = random.nextFloat();
        position.set(rect.width*startX, 0);
    }

    /**
     * Spawn a new firework from the given level controller.
     *
     * <p>Constructs the firework and registers it with the level.
     *
     * @param level the level controller managing behaviors
     * @return the newly created firework
     */
    public static Firework spawn(LevelController level) {
        // Setters are applied after the firework is registered; the trajectory uses only the
        // values present when onStart() runs.
        Firework f = new Firework(level.getGame());
        level.addComponent(f);
        return f;
    }

    // ─── Fluent setters ─────────────────────────────────────────────────

    /** Set the number of burst particles to spawn when exploding. */
    public Firework setShellCount(int shell_count) {
        this.shellCount = shell_count;
        return this;
    }

    /** Set the spark source used for burst particles that have no entry in the target list. */
    public Firework setFallbackTarget(SparkSource target) {
        // With no fallback, the burst stops at the first index that targets does not cover.
        this.fallbackTarget = target;
        return this;
    }

    /** The spark source used for burst particles not covered by {@link #targets}. */
    private SparkSource fallbackTarget;

    /** Set the time of the burst in elapsed milliseconds. */
    public Firework setBurstTime(long burstMillis) {
        this.burstTime = burstMillis;
        return this;
    }

    /** Set the peak position for the rising shell trajectory (world coordinates). The launch position is set separately via {@link #setLaunchOffset}. */
    public Firework setPeak(float x, float y) {
        this.peak.set(x, y);
        return this;
    }

    /** Set the launch position for the rising shell (world coordinates), overriding the random starting position picked at construction. */
    public Firework setLaunchOffset(float x, float y) {
        this.position.set(x, y);
        return this;
    }

    /** Set the maximum shape count allowed for the burst to happen. */
    public Firework setMaxConcurrent(int max) {
        this.maxConcurrent = max;
        return this;
    }

    /** Set the spark {@link EdgeSpawner} style for each burst particle. */
    public Firework setStyle(EdgeSpawner style) {
        this.style = style;
        return this;
    }

    /** The spread axial mapping of the particles */
    public Firework setSpread(Vector2 spread) {
        this.spread.set(spread);
        return this;
    }

    /** The size of each particle */
    public Firework setSize(float size) {
        this.size = size;
        return this;
    }

    /** Set a condition that must return true before the shell launches. */
    public Firework setTrigger(Condition t) {
        this.trigger = t;
        return this;
    }

    /** Set the radial offset distance from the burst peak for each particle. */
    public Firework setRadius(float r) {
        this.radius = r;
        return this;
    }

    /** Enable or disable the launch sound effect. */
    public Firework setPlaySound(boolean play) {
        this.playSound = play;
        return this;
    }

    /** Set per-particle spawn angles (degrees) and radial scales; the shell count becomes the number of spokes. */
    public Firework setSpokes(ArrayList<Spoke> spokes) {
        this.spokes = spokes;
        // spokes must not be null. Whichever of setShellCount, setSpokes and setTargets runs last
        // decides shellCount.
        this.shellCount = spokes.size();
        return this;
    }


    /** Set the particle sources used for burst particles; the shell count becomes the number of sources. */
    public Firework setTargets(List<SparkSource> targets) {
        // The sources are copied into this firework's own list, so later changes to the caller's
        // list do not affect the burst.
        this.targets.clear();
        this.targets.addAll(targets);
        this.shellCount = this.targets.size();
        return this;
    }

    // ─── Trajectory computation ─────────────────────────────────────────

    /** Computes the trajectory when the behavior starts. */
    @Override
    protected void onStart() {
        // Uses peak, launch position and burstTime as they are at this call; changing them
        // afterwards does not update launchAt or flightMillis.
        computeTrajectory();
    }

    /**
     * Derive the launch trajectory from {@link #shellGravity} and the
     * requested {@link #burstTime}: the launch velocity needed to reach
     * {@link #peak} is {@code sqrt(2 * g * h)} and the rise time is
     * {@code velocity / g}. If the rise would take longer than
     * {@link #burstTime}, the rise time is capped and the launch point is
     * moved up so that the shell still reaches the peak in time.
     *
     * <p>Also caches {@link #launchAt} and {@link #flightMillis}.
     */
    private void computeTrajectory() {

        Vector2 target = peak;

        // Requires the peak at or above the launch point (h >= 0); h = 0 gives a rise time of 0
        // and a launch at burstTime.
        float h        = target.y - position.y;     // height above launch
        float g        = Math.abs(shellGravity);
        // Example with g = 150: h = 300 gives launchVelocity sqrt(2*150*300) = 300 and riseTime
        // 300/150 = 2 s.
        float launchVelocity = (float) Math.sqrt(h * (2 * g));
        float riseTime = launchVelocity / g;

        // If the natural flight takes longer than wanted, shorten the climb
        // by raising the launch point so the shell reaches the apex in time.
        if (riseTime * 1000 > burstTime) {
            // Continuing the example with burstTime 1500: riseTime 1.5 s, launchVelocity 225,
            // launch point moved to 168.75 below the peak, so launchAt becomes 0 and the shell
            // launches at once.
            riseTime  = burstTime / 1000f;
            launchVelocity = g * riseTime;            // required launch velocity
            position.y    = target.y - launchVelocity / 2 * riseTime;
        }

        flightMillis = (long) (riseTime * 1000);
        launchAt    = burstTime - flightMillis;

        // The guard avoids dividing by zero when h is 0; otherwise the sideways speed covers the
        // peak offset in exactly riseTime seconds.
        velocity.x = (riseTime == 0 ? 0 : (target.x - position.x) / riseTime);
        velocity.y = launchVelocity;
    }

    /**
     * Create the burst particles distributed around the peak.
     *
     * <p>Two modes: if {@code setSpokes} was called, each spoke
     * provides a specific angle and radial scale. Otherwise emits an
     * even spread of {@code shellCount} particles.
     *
     * <p>Each particle's behavior gets the style, spread, gravity and size.
     */
    private void spawnBurst() {
        // Nothing to spawn: mark the shell finished without checking the shape limit.
        if (shellCount <= 0) {
            exploded = true;
            return;
        }
        // Not enough room left for the burst: give it up
        if (context.getShapeCount() + shellCount > maxConcurrent) {
            // The limit is checked again here because shapes may have been added between launch
            // and burst.
            abort();
            return;
        }

        float angle = 0;
        float r = radius;

        int n = shellCount;
        // Example: n = 8 gives arc = π/4, placing particles 45° apart starting at angle 0.
        float arc  = MathUtils.PI2 / n; // full circle of particles evenly dispersed along the arc

        for (int i = 0; i < n; i++) {

            SparkSource source = fallbackTarget;
            if (i < targets.size()) {
                source = targets.get(i);
            }

            // A missing source ends the whole burst early; particles already added remain and the
            // burst still counts as done.
            if (source == null) {
                break;
            }

            // Create an instance of the desired spark target
            Spark shape = source.create();
            if (shape == null)
                break;

            SparkBehavior behavior = shape.getBehavior();
            if (behavior != null) {
                // Add to the particle its spread characteristics
                behavior.setSpawnEdges(style);
                behavior.setVelocity(spread);
                behavior.setForce(gravity);
                behavior.setStrength(size);
            }

            context.addShape(shape);
            shape.setGroup(this);
            shape.setPosition(peak);

            // Apply offsets, from the peak:
            if (this.spokes != null && i < this.spokes.size()) {
                Spoke v = this.spokes.get(i);
                // Spoke angles are degrees: 90 becomes about 1.5708 radians. angle still advances
                // by arc on every pass, so particles without a spoke keep their even slots.
                shape.scaleHeading(v.angle * MathUtils.PI / 180.0f, v.scale * r);
            } else
                shape.scaleHeading(angle, r);

            // Next position
            angle += arc;
        }
        exploded = true;
    }

    /** Gives up on this shell: it will neither launch nor burst, and {@link #isFinished} returns true. */
    private void abort() {
        launched = true;
        exploded = true;
        trail = null;
    }

    // ─── Per-frame update ───────────────────────────────────────────────

    /**
     * Per-frame update. Moves the rising shell and its trail, launches the
     * shell once its launch time is reached, and spawns the burst at
     * {@link #burstTime}.
     */
    @Override
    public void update (long elapsed, float deltaTime) {
        super.update(elapsed, deltaTime);

        // Move the trail with the rising shell
        if (trail != null && launched) {

            // Physics integrate (skipped during slow-mo so trail coasts in place)
            if (!context.slowMotion) {
                // shellGravity is the deceleration here, the same g used in computeTrajectory, so
                // the climb matches the planned rise.
                velocity.y -= shellGravity*deltaTime;
                position.x += velocity.x*deltaTime;
                position.y += velocity.y*deltaTime;
            }

            trail.originX = position.x;
            trail.originY = position.y;
            trail.update(elapsed);

            // Shrink the trail as the shell reaches the peak
            if (this.elapsed > burstTime - 500) {
                // Windows are checked nearest-first and the first match wins: last 500 ms gives
                // 250/25, 500–1200 ms gives 500/50, 1200–2000 ms gives 750/100; earlier, the
                // constructor's 1000/110 apply.
                trail.lifespan = 250;
                trail.speed    = 25;
            } else if (this.elapsed > burstTime - 1200) {
                trail.lifespan = 500;
                trail.speed    = 50;
            } else if (this.elapsed > burstTime - 2000) {
                trail.lifespan = 750;
                trail.speed    = 100;
            }
        }

        // Test if the launch time is reached
        if (! this.launched && this.elapsed > this.launchAt) {

            // Hold back during slow motion
            boolean abort = context.slowMotion;
            // A held-back launch is retried on the next frame, since launched stays false;
            // burstTime is rebased below, so the delay shifts the burst too.
            if (!abort) {
                // Hold back until the trigger allows the launch
                if (this.trigger != null)
                    abort = !this.trigger.test();
            }

            if (!abort) {

                // Give the shell up if the burst would exceed the shape limit
                abort = context.getShapeCount() + shellCount > maxConcurrent;
                // Giving up here happens before register(), so an aborted shell never enters the
                // registry.
                if (abort) {
                    abort();
                }
            }
            if (!abort) {
                launched = true;

                // Burst once the shell has reached its peak
                register();
                // Burst flightMillis after the actual launch; e.g. launchAt 500, launch held
                // until 900, flightMillis 1500 gives burstTime 2400.
                this.burstTime = this.elapsed + flightMillis;

                if (playSound)
                    context.getSoundManager().playSound(SoundEffect.SHELL_LAUNCH);
            }
        }

        // Create burst cluster
        if (launched && !exploded && this.elapsed > this.burstTime) {

            // Add sound corresponding to the size of the burst
            float pop = (shellCount - 4) / 8.0f;

            // pop maps the shell count to a burst volume between 0.3 and 1: 4 or fewer give 0.3, 8
            // gives 0.65, 12 or more give 1.
            if (pop < 0)
                pop = 0;

            if (pop > 1)
                pop = 1;

            pop = 0.3f + 0.7f * pop;

            context.getSoundManager().playSoundAtVolume(SoundEffect.SHELL_BURST, pop);

            // Unregister before spawnBurst so the shell leaves the registry even if the burst is
            // given up or stops early.
            unregister();

            spawnBurst();

            // The trail is not needed after the burst
            trail = null;
        }
    }

    /** True once the burst has been spawned or given up. */
    @Override
    public boolean isFinished() {
        // Also true after a give-up, so the behavior can finish without ever launching.
        return exploded;
    }

    /** Always returns false. */
    @Override
    public boolean acceptsEntity(Spark entity) {
        return false;
    }

    // ─── Shell registry ─────────────────────────────────────────────────

    /** Clears the global active-shells registry. */
    public static void clearRegistry() {
        // A shell leaves the registry only when it bursts; this drops any that were launched but
        // never got that far.
        activeShells.clear();
    }

    /** Returns the number of launched shells that have not burst yet. */
    public static int activeCount() {
        return activeShells.size();
    }

    /** Adds this firework to the global active-shells registry. Called at launch. */
    private void register() {
        activeShells.add(this);
    }

    /** Removes this firework from the global active-shells registry. */
    private void unregister() {
        activeShells.remove(this);
    }
}
