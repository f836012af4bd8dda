/*
 * Base class for all spark factories, with a static registry of preset sources that initPresets
 * builds against one GameState. Subclasses read the static game and random fields in create, so
 * initPresets must run before any create call. Each preset is a single shared instance, and some
 * are reused inside others, so a setter called on a preset changes it everywhere it is used.
 */
package com.syverex.game.spark;

import com.syverex.game.GameState;

import java.util.Arrays;
import java.util.Random;

public abstract class SparkSource {
	
	public static SparkSource addTimeSource;
	public static SparkSource zapSource;
	public static SparkSource firecrackerSource;
	/**
	 * Set only by initPresets; null until then.
	 */
	public static GameState game;
	public static SparkSource basicTripleMix;
	public static SparkSource blueGreenPurpleMix;
	public static SparkSource quadMix;
	public static SparkSource rarePurpleMix;
	public static SparkSource orbBlueGreenYellowMix;
	public static SparkSource orbBlueGreenPurpleMix;
	public static SparkSource orbAllMix;
	public static SparkSource cyclingSparks;
	public static SparkSource shuffledSparks;
	public static SparkSource quadRandomPick;
	public static SparkSource cyclingBasicSparks;
	public static SparkSource randomBasicSparks;
	public static SparkSource fullSpectrumSparks;
	public static SparkSource tripleSparkGroup;
	public static SparkSource quadSparkGroup;
	
	public static SparkSource stillStarSource;
	public static SparkSource blueSpark;
	public static SparkSource greenSpark;
	public static SparkSource yellowSpark;
	public static SparkSource purpleSpark;
	
	// Presets for special sparks
	public static SparkSource loopExtendSource;
	public static SparkSource loopCutSource;
	public static SparkSource freezeSource;
	public static SparkSource separateSource;
	
	/**
	 * Also used by SparkChooser for its picks.
	 */
	public static final Random random = new Random();
	
	public static void initPresets(GameState game) {
		SparkSource.game = game;

		// Equal weights give each color the same share within each mix.
		basicTripleMix = new WeightedSource()
				.add(1.0f, new ColoredSparkSource(SparkColor.BLUE))
				.add(1.0f, new ColoredSparkSource(SparkColor.GREEN))
				.add(1.0f, new ColoredSparkSource(SparkColor.YELLOW));
		blueGreenPurpleMix = new WeightedSource()
				.add(1.0f, new ColoredSparkSource(SparkColor.BLUE))
				.add(1.0f, new ColoredSparkSource(SparkColor.GREEN))
				.add(1.0f, new ColoredSparkSource(SparkColor.PURPLE));
		quadMix = new WeightedSource()
				.add(1.0f, new ColoredSparkSource(SparkColor.BLUE))
				.add(1.0f, new ColoredSparkSource(SparkColor.GREEN))
				.add(1.0f, new ColoredSparkSource(SparkColor.YELLOW))
				.add(1.0f, new ColoredSparkSource(SparkColor.PURPLE));

		// Blue, green and yellow each get 0.3 of the total weight of 1.0, and purple gets 0.1.
		rarePurpleMix = new WeightedSource()
				.add(0.3f, new ColoredSparkSource(SparkColor.BLUE))
				.add(0.3f, new ColoredSparkSource(SparkColor.GREEN))
				.add(0.3f, new ColoredSparkSource(SparkColor.YELLOW))
				.add(0.1f, new ColoredSparkSource(SparkColor.PURPLE));

		orbBlueGreenYellowMix = new WeightedSource()
				.add(1.0f, new SingleColorSource(SparkColor.BLUE))
				.add(1.0f, new SingleColorSource(SparkColor.GREEN))
				.add(1.0f, new SingleColorSource(SparkColor.YELLOW));
		orbBlueGreenPurpleMix = new WeightedSource()
				.add(1.0f, new SingleColorSource(SparkColor.BLUE))
				.add(1.0f, new SingleColorSource(SparkColor.GREEN))
				.add(1.0f, new SingleColorSource(SparkColor.PURPLE));
		orbAllMix = new WeightedSource()
				.add(1.0f, new SingleColorSource(SparkColor.BLUE))
				.add(1.0f, new SingleColorSource(SparkColor.GREEN))
				.add(1.0f, new SingleColorSource(SparkColor.YELLOW))
				.add(1.0f, new SingleColorSource(SparkColor.PURPLE));

		cyclingSparks = new SparkBuilder().useDefaultList();
		shuffledSparks = new SparkBuilder().useAltList();
		quadRandomPick = new ChainedSparkSource(quadMix);
		cyclingBasicSparks = new ColorPickerSource().useBasicPool();
		randomBasicSparks = new ColorPickerSource().useAllPool();
		fullSpectrumSparks = new ColorPickerSource().useFullSpectrum();

		stillStarSource = new StillStarSource();
		blueSpark = new ColoredSparkSource(SparkColor.BLUE);
		greenSpark = new ColoredSparkSource(SparkColor.GREEN);
		yellowSpark = new ColoredSparkSource(SparkColor.YELLOW);
		purpleSpark = new ColoredSparkSource(SparkColor.PURPLE);
		
		// Both groups hold the same blueSpark, greenSpark and yellowSpark instances as the
		// single-color presets.
		tripleSparkGroup = new SparkGroupSource(Arrays.asList(blueSpark, greenSpark, yellowSpark));
		quadSparkGroup = new SparkGroupSource(Arrays.asList(blueSpark, greenSpark, yellowSpark, purpleSpark));

		loopExtendSource = new SparkFactory(SparkKind.LOOPEXTEND);
		loopCutSource = new SparkFactory(SparkKind.LOOPCUT);
		freezeSource = new SparkFactory(SparkKind.FREEZE);
		separateSource = new SparkFactory(SparkKind.SEPARATE);
		addTimeSource = new SparkFactory(SparkKind.ADDTIME);
		zapSource = new SparkFactory(SparkKind.ZAP);
		firecrackerSource = new SparkFactory(SparkKind.FIRECRACKER);
	}

	/**
	 * 0 means unset; subclasses such as ColoredSparkSource apply scale and multiplier only when
	 * they are above 0.
	 */
	protected float scale = 0;
	protected float multiplier = 0;
	protected boolean withoutTrail = false;
	
	public abstract Spark create();
	
	/**
	 * Setters change this instance and return it for chaining, so on a preset they affect every
	 * later spark it makes.
	 */
	public SparkSource setScale(float newScale) {
		scale = newScale;
		return this;
	}

	public SparkSource setMultiplier(float newMultiplier) {
		multiplier = newMultiplier;
		return this;
	}

	/**
	 * Sources that check this flag create sparks with no behavior attached.
	 */
	public SparkSource withoutTrailSource() {
		withoutTrail = true;
		return this;
	}
}
