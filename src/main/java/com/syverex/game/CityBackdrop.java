package com.syverex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A city selector theme to provide a name and palette for the background.
 */
public class CityBackdrop {
  // Split points for the background gradient, in screen pixels (0-1728).
  private static float splitLow = 0;
  private static float splitHigh = 0;
  
  // RGB palettes, four colors each, one per gradient stop.
  private static final int[] dawnPalette = {250, 133, 30, 245, 162, 116, 183, 130, 125, 92, 80, 104};
  private static final int[] duskPalette = {204, 104, 48, 165, 95, 68, 93, 80, 104, 85, 77, 107};
  private static final int[] nightPalette = {85, 77, 107, 68, 70, 115, 53, 64, 122, 17, 51, 137};
  private static final int[] deepNightPalette = {251, 184, 167, 252, 158, 135, 179, 118, 163, 85, 77, 107};

  // Gradient stop colors, blended from two palettes.
  private static Color skyTop = new Color();
  private static Color skyMidHigh = new Color();
  private static Color skyMidLow = new Color();
  private static Color skyBottom = new Color();

	// Skyline image of the current city.
	public Texture skylineTexture;
	// Image drawn over the whole sky gradient.
	public Texture overlayTexture;
	private String skylineName = "";
	private int level = -1;

  /**
   * Loads the skyline for the level's cycle and blends the sky palette for its place in the cycle.
   */
  public void setLevel(int level) {
  	if (level == this.level) {
  	  // Short-circuit when the background hasn't changed between levels.
  	  return;
  	}
  	
    // Maps levels onto 1-12 within each cycle. For example, level 14 gives 2, which is a quarter
    // of the way from dawn to dusk.
    selectPalette(((level - 1) % 12) + 1);
    
    // Levels 1-12 are cycle 1 and 13-24 are cycle 2. A cycle with no skyline gives an empty name.
    int cycle = this.cycleOf(level);
    String name = skylineFile(cycle);
    // An empty name still enters this branch, which frees the current skyline and leaves it null,
    // so render draws no skyline.
    if (name.isEmpty() || !name.equals(skylineName)) {
    	// The old texture is disposed before its reference is dropped, because a Texture holds GPU
    	// memory until disposed.
    	if (skylineTexture != null) {
    		skylineTexture.dispose();
    		this.skylineTexture = null;
    	}
    	if (!name.isEmpty()) {    	
      	this.skylineTexture = new Texture(Gdx.files.internal("game/levels/" + name + ".png"));
    	}
    }
  	this.skylineName = name;

  	// The overlay is the same for every level, so it is loaded once and kept across calls.
  	if (this.overlayTexture == null) {
  		this.overlayTexture = new Texture(Gdx.files.internal("game/levels/overlay.png"));
  	}

  	// This is recorded last, so the short-circuit above only applies after a complete setup.
  	this.level = level;
  }

  /**
   * Frees both textures owned by this backdrop.
   */
  public void dispose() {
  	if (this.skylineTexture != null) {
    	this.skylineTexture.dispose();
  	}
  	if (this.overlayTexture != null) {
  		this.overlayTexture.dispose();
  	}
  }
  
  /**
   * number is 1-12. Any other value matches no branch and leaves the sky colors as they were.
   */
  private static void selectPalette(int number) {
    // Split points between the gradient bands.
    splitLow = 432f;
    splitHigh = 864f;
  	
    // Each phase spans four numbers with blend 0, 0.25, 0.5, 0.75. The next phase starts at the
    // previous target, so 4 (0.75 toward dusk) is followed by 5 (exactly dusk).
    if (number <= 4) {
      // Dawn/dusk
      CityBackdrop.blendPalettes(dawnPalette, duskPalette, (number - 1) / 4f);
    } else if (number <= 8) {
      // Night
      CityBackdrop.blendPalettes(duskPalette, nightPalette, (number - 5) / 4f);
    } else if (number <= 12) {
      // Deep night
      CityBackdrop.blendPalettes(nightPalette, deepNightPalette, (number - 9) / 4f);
    }
  }

  public void render(ShapeRenderer shapes, SpriteBatch batch) {
  	// Start with the sky itself, made up of three vertical bands of rectangles.
    shapes.begin(ShapeRenderer.ShapeType.Filled);
    shapes.setColor(0, 0, 0, 1);
    float top = 0;
    float y = top;
    // The bands run 0-432, 432-864 and 864-1728.
    float height = splitLow - y;
    // Each band is colored from one stop at its lower y edge to the next stop at its upper edge,
    // so neighboring bands share a color at the seam.
    shapes.rect(0, y, 1080, height, skyTop, skyTop, skyMidHigh, skyMidHigh);
    y += height;
    height = splitHigh - y;
    shapes.rect(0, y, 1080, height, skyMidHigh, skyMidHigh, skyMidLow, skyMidLow);
    y += height;
    height = top + 1728 - y;
    shapes.rect(0, y, 1080, height, skyMidLow, skyMidLow, skyBottom, skyBottom);
    shapes.end();

  	// Now add the image panels.
    batch.begin();
  	// the textures are only loaded once a level has been set
  	if (this.overlayTexture != null) {
	  	batch.draw(this.overlayTexture, 0, 0, 1080, 1728);
  	}
		// The skyline is drawn after the overlay, so it sits on top, at its own height from y 0.
		if (this.skylineTexture != null) {
			batch.draw(this.skylineTexture, 0, 0, 1080, this.skylineTexture.getHeight());
		}
    batch.end();
  }

	// Sets the four gradient colors to a blend of the two given RGB palettes.
	private static void blendPalettes(int[] color1, int[] color2, float blendValue) {
		Color colorTo = null;
		for (int row = 0; row <= 3; row++) {
			switch (row) {
				case 1:
					colorTo = skyMidHigh;
					break;
				case 2:
					colorTo = skyMidLow;
					break;
				case 3:
					colorTo = skyBottom;
					break;
				case 0:
				default:
					colorTo = skyTop;
					break;
			}
			// Each palette holds four RGB triples, so it needs at least 12 entries.
			int offset = row * 3;
			colorTo.set(color1[0 + offset] / 255f, color1[1 + offset] / 255f, color1[2 + offset] / 255f, 1f);
			// A blendValue of 0 keeps color1 and 1 gives color2. For example, red 250 blended
			// toward 204 at 0.25 gives 238.5/255.
			colorTo.lerp(color2[0 + offset] / 255f, color2[1 + offset] / 255f, color2[2 + offset] / 255f, 1f, blendValue);
		}
	}

	/**
	 * Cycles 1-12 have a city name. Any other cycle gets "Sparkville".
	 */
	public static String cityName(int cycle) {
		String name;
		switch (cycle) {
		case 1:
			name = "San Francisco";
			break;
		case 2:
			name = "Sydney";
			break;
		case 3:
			name = "Dubai";
			break;
		case 4:
			name = "Paris";
			break;
		case 5:
			name = "Chicago";
			break;
		case 6:
			name = "Berlin";
			break;
		case 7:
			name = "Toronto";
			break;
		case 8:
			name = "Beijing";
			break;
		case 9:
			name = "Rome";
			break;
		case 10:
			name = "London";
			break;
		case 11:
			name = "New York City";
			break;
		case 12:
			name = "Tokyo";
			break;
		default:
			name = "Sparkville";
			break;
		}
		return name;
	}
	
	/**
	 * Keep these cases in step with cityName. Any other cycle returns "", which setLevel treats as
	 * no skyline.
	 */
	public static String skylineFile(int cycle) {
		String name;
		switch (cycle) {
		case 1:
			name = "skyline-sanfrancisco";
			break;
		case 2:
			name = "skyline-sydney";
			break;
		case 3:
			name = "skyline-dubai";
			break;
		case 4:
			name = "skyline-paris";
			break;
		case 5:
			name = "skyline-chicago";
			break;
		case 6:
			name = "skyline-berlin";
			break;
		case 7:
			name = "skyline-toronto";
			break;
		case 8:
			name = "skyline-beijing";
			break;
		case 9:
			name = "skyline-rome";
			break;
		case 10:
			name = "skyline-london";
			break;
		case 11:
			name = "skyline-newyork";
			break;
		case 12:
			name = "skyline-tokyo";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	/**
	 * For example, 12 gives 1 and 13 gives 2.
	 */
	public static int cycleOf(int level) {
		return 1 + (level - 1) / 12;
	}

	/**
	 * True for 0 and for multiples of 12.
	 */
	public static boolean isCycleEnd(int level) {
		return level % 12 == 0;
	}
}
