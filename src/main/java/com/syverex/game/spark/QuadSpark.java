/*
 * Spark drawn as two halves or four quadrants of one texture, each piece tinted with its own
 * color, spinning at a random speed. setColors fixes the color list and sets the spark's types,
 * collision types and emitter colors to match. draw then renders one piece per color, all rotating
 * about the spark's position.
 */
package com.syverex.game.spark;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syverex.game.GameState;
import com.syverex.game.render.SwipeTrail;

import java.util.ArrayList;
import java.util.List;

public class QuadSpark extends Spark {

    /**
     * Holds exactly 2 or 4 entries once setColors has succeeded; draw renders nothing otherwise.
     */
    List<SparkColor> colors = new ArrayList<>();
    /**
     * Reused scratch region that each piece repoints into the loaded texture region.
     */
    private TextureRegion region2;

    private float spinSpeed = 0;

    public QuadSpark(GameState game, Rectangle bounds) {
        super(game, bounds);
        region2 = new TextureRegion();
        loadRegion("spark_full");
        // Random in [-90, 90) degrees per second, so both speed and direction vary between sparks.
        spinSpeed = (random.nextFloat() * 2f - 1f) * 90f;
    }

    /**
     * Lists shorter than 2 return false and change nothing; 2 or 3 entries keep the first 2, and 4
     * or more keep the first 4, so [BLUE, GREEN, YELLOW] becomes [BLUE, GREEN].
     */
    public boolean setColors(List<SparkColor> newColors) {
        boolean success = false;
        int trimmedEnd = newColors.size();
        if (trimmedEnd >= 2) {
            if (trimmedEnd >= 4) {
                trimmedEnd = 4;
            }
            else {
                trimmedEnd = 2;
            }
            newColors = newColors.subList(0, trimmedEnd);
            colors.clear();
            colors.addAll(newColors);
            types.clear();
            types.addAll(newColors);
            collisionTypes.clear();
            collisionTypes.addAll(types);

            List<Color> emitColors = new ArrayList<>();
            for (int i = 0; i < colors.size(); i++) {
                emitColors.add(colors.get(i).getColor());
            }
            emitter.setColors(emitColors);

            success = true;
        }
        return success;
    }

    @Override
    public boolean update(long frame, float delta, SwipeTrail trail) {
        rotation += spinSpeed * delta;
        return super.update(frame, delta, trail);
    }

    @Override
    protected void draw(SpriteBatch batch, Color tint) {
        // Each piece is colored from colors rather than from the tint argument.
        int quadCount = colors.size();
        if (quadCount == 2 || quadCount == 4) {
            for (int i = 0; i < quadCount; i++) {
                batch.setColor(colors.get(i).getColor());
                drawQuadrant(i + 1, quadCount, batch, width, height);
            }
        }
    }

    private void drawQuadrant(int q, int count, SpriteBatch batch, int width, int height) {
        float offX = 0;
        float offY = 0;
        float drawHeight;
        if (count >= 4) {
            count = 4;
        }
        else {
            count = 2;
        }
        if (q > count) {
            q = count;
        }

        // Two pieces split the texture into left and right halves, each drawn size/2 wide and size
        // tall and centered vertically; q 1 lands left of the position and q 2 right of it.
        if (count == 2) {
            offY = size/2f;
            drawHeight = size;
            if (q == 1) {
                offX = size/2f;
                region2.setRegion(region, 0, 0, width / 2, height);
            }
            else {
                region2.setRegion(region, width / 2, 0, width / 2, height);
            }
        }
        else {
            // Four pieces are size/2 square; by their offsets, q 1 to 4 land lower-left,
            // upper-left, upper-right and lower-right of the position in the batch's y-up
            // coordinates.
            drawHeight = size/2f;
            if (q == 1) {
                offY = size / 2f;
                offX = size / 2f;
                region2.setRegion(region, 0, height / 2, width / 2, height / 2);
            }
            else if (q == 2) {
                offX = size / 2f;
                region2.setRegion(region, 0, 0, width / 2, height / 2);
            }
            else if (q == 3) {
                region2.setRegion(region, width / 2, 0, width / 2, height / 2);
            }
            else {
                offY = size/2f;
                region2.setRegion(region, width / 2, height / 2, width / 2, height / 2);
            }
        }


        // The origin (offX, offY) is the spark's position measured from each piece's corner, so
        // rotation turns all pieces together about that point.
        batch.draw(region2, position.x - offX, position.y - offY,
                offX, offY, size / 2, drawHeight,
                1, 1, rotation);
    }
}
