package com.syverex.game.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.syverex.game.GameState;
import com.syverex.game.spark.Spark;

import java.util.ArrayList;

/**
 * The player's swipe trail. It collects points into thick segments, closes into a loop on
 * self-intersection, and tints by ink used. It renders as textured triangles and, after start(),
 * fades out with a score label.
 */
public class SwipeTrail {
	private static final Color defaultColor = Color.WHITE;
	// orange
	private static final Color warningColor = new Color(1, 0.466666667f, 0.2f, 1);
	// red
	private static final Color dangerColor = new Color(1, 0.2f, 0.2f, 1);
	// green
	public static final Color goodColor = new Color(0.2f, 1, 0.2f, 1);
	
	/** Vertex data buffer for the trail mesh */
	private static float[] vertices = new float[250 * 35];
	/** Maximum number of indices in the trail vertex list */
	private static short[] indices = new short[250 * 9];
	/** Color scaling factor for the trail shader */
	private Color tintColor = new Color(defaultColor);
	/** Base color for the points the trail earns or loses when completed */
	private Color labelColor = new Color(defaultColor);
	/** Location of the trail's points number */
	private Vector2 labelPosition;
	
	/** List of points in the current trail */
	public ArrayList<TrailSegment> segments = new ArrayList<TrailSegment>();
	/** Last point added to the trail */
	private Vector2 lastPoint = null;
	/** Did the trail just intersect itself? */
	public boolean selfIntersected = false;
	/** Total length of the trail */
	private float trailLength = 0;
	/** The player has started (and hasn't canceled) the trail */
	public boolean active = false;
	/** Instructs the trail to fade out and then reset itself */
	public boolean finished = false;
	/** We should be showing the points number */
	private boolean showLabel = false;
	/** Timestamp when the trail was finished */
	private long startTime = 0;
	/** Current opacity */
	private float fadeAlpha = 1;
	/** Text to be rendered at the end of the trail */
	private String labelText = new String();
	
	/** Current index of the vertices array */
	private int vertexFloatCount = 0;
	/** Current vertices in "vertices" */
	private int vertexCount = 0;
	/** Current index of the indices array */
	private int indexFill = 0;
	/** Current indices in "indices" */
	private int indexCount = 0;

	/** Scratch corner reused during intersection testing to avoid reallocation */
	private Vector2 cornerA = new Vector2();
	/** Scratch corner reused during intersection testing to avoid reallocation */
	private Vector2 cornerB = new Vector2();
	/** Scratch corner reused during intersection testing to avoid reallocation */
	private Vector2 cornerC = new Vector2();
	
	/** Copy of cornerA kept when joining the final segment to the beginning of the trail */
	private Vector2 headCornerA = new Vector2();
	/** Copy of cornerB, for the same purpose */
	private Vector2 headCornerB = new Vector2();
	
	/** Maximum length of the trail */
	private float maxLength;
	private GameState game;
	private Mesh mesh;
	private TrailShader shader;
	private final Texture loopTexture;
	
	public SwipeTrail(GameState game) {
		this.game = game;
		loopTexture = this.game.getGameCore().assets.get("game/loop.png", Texture.class);
		this.mesh = this.game.getGameCore().quadMesh;
		this.shader = this.game.getGameCore().trailShader;
		// Copied once, so a later change to inkBudget does not affect this trail.
		this.maxLength = game.inkBudget;
		reset();
	}
	
	public static TrailShader createShader() {
		return new TrailShader(TrailShader.vertexSource(), TrailShader.fragmentSource());
	}
	
	/**
	 * Capacity matches the static buffers. Each of up to 250 segments uses at most 7 vertices (2
	 * end corners, 3 bevel, 2 start corners) and 9 indices (bevel triangle plus two quad
	 * triangles). At 5 floats per vertex (xyz, uv), that gives 250*35 floats.
	 */
	public static Mesh createMesh() {
		Mesh m = new Mesh(false, 250 * 7, 250 * 9,
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
		
		return m;
	}
	
	/**
	 * Clears only geometry and loop state. active, finished, colours and the label are left as
	 * they are.
	 */
	public synchronized void reset() {
		selfIntersected = false;
		lastPoint = null;
		trailLength = 0;
		segments.clear();
	}
	
	/** Adds a point to the trail, skipping points too close to the last one */
	public synchronized void addPoint(float x, float y) {
		// Once a loop has closed, further points are ignored until reset().
		if (selfIntersected)
			return;
		
		Rectangle bounds = game.screenBounds;
		// Clamps into a 20-unit margin inside the screen; for example, x = -5 becomes 20.
		if (x < 20)
			x = 20;
		else if (x > bounds.width - 20)
			x = bounds.width - 20;
		if (y < 20)
			y = 20;
		else if (y > bounds.height - 20)
			y = bounds.height - 20;
		
		// The first point only seeds lastPoint, so one touch yields no segments. Later points
		// within 20 on both axes are dropped: a move of (15,15) is skipped, (25,0) is kept.
		if (lastPoint == null) {
			lastPoint = new Vector2(x, y);
			return;
		} else if (Math.abs(lastPoint.x - x) < 20 && Math.abs(lastPoint.y - y) < 20)
			return;
		
		// cap the number of segments
		if (segmentCount() >= 250) {
			TrailSegment segTaken = segments.remove(0);
			trailLength -= segTaken.length;
		}
		
		// check for self-intersection
		Vector2 newPoint = new Vector2(x, y);
		TrailSegment tail = new TrailSegment(lastPoint, newPoint, 32);
		int pos = 0;
		// The newest existing segment is skipped because it shares lastPoint with the tail and
		// would always overlap. Only bounding boxes are compared.
		for (int last = segmentCount() - 1; pos < last; pos++) {
			if (tail.overlaps(segments.get(pos))) {
				selfIntersected = true;
				break;
			}
		}
		
		if (selfIntersected) {
			// drop the segments up to the intersection and close the loop
			for (; pos >= 0; pos--) {
				TrailSegment dead = segments.remove(0);
				trailLength -= dead.length;
			}
			// The closing segment runs from lastPoint back to the new first start; the point just
			// passed in is discarded.
			TrailSegment fixedTail = new TrailSegment(lastPoint, segments.get(0).start, 32);
			segments.add(fixedTail);
			trailLength += fixedTail.length;
			return;
		}

		lastPoint = newPoint;
		segments.add(tail);
		
		trailLength += tail.length;
		// The budget is halved once the game is finished and raised 1.5x while a hint shows; for
		// example, 1000 becomes 500 or 1500.
		float totalLength = maxLength;
		if (game.finished)
			totalLength *= 0.5;
		else if (game.hintShown)
			totalLength *= 1.5;
		
		// Trims from the oldest end. A single tail longer than the budget empties the list.
		while (trailLength > totalLength) {
			TrailSegment dead = segments.remove(0);
			trailLength -= dead.length;
		}
		
		// Fraction of the budget in use. Below 0.75 the trail stays default; from 0.75 to 1 it
		// blends toward orange, so 0.875 is halfway.
		float lengthRemaining = trailLength / totalLength;
		if (lengthRemaining < 0.75f)
			tintColor.set(defaultColor);
		else {
			// calculate a proportion between default and warning color
			float warningStrength = (lengthRemaining - 0.75f) / 0.25f;
			if (warningStrength > 1)
				warningStrength = 1;
			tintColor.set(defaultColor).lerp(warningColor, warningStrength);
		}
	}

	/**
	 * Checks whether the given point is near an older part of a long enough trail.
	 */
	public boolean isNearOldPoint(float x, float y) {
		// if the trail isn't going to be long enough then we don't care...
		if (trailLength < 250 * 2.8)
			return false;

		// test all segments but the newest
		int last = segmentCount() - 1;
		// Only trails of at least 700 units (250 * 2.8) reach this point.
		Vector2 pointer = new Vector2(x, y);
		float reached = 0;
		for (int pos = 0; pos < last; pos++) {
			TrailSegment segment = segments.get(pos);
			reached += segment.length;
			// The last 125 units (250 / 2, integer division) are never tested, so the section just
			// drawn never counts as an old point.
			if (trailLength - reached < 250 / 2)
				return false;
			
			if (segment.offsetFromClosest(pointer).len() < 250 / 2)
				return true;
		}
		
		return false;
	}
	
	/** Returns the number of segments currently in the trail */
	public int segmentCount() {
		return segments.size();
	}

	/**
	 * Tests whether the given spark lies within the trail loop.
	 */
	public boolean containsTouch(Spark touch) {
		Vector2 pos = touch.getPosition();
		return containsPoint(pos.x, pos.y);
	}
	
	/** Returns true if the given point is within the trail loop */
	public synchronized boolean containsPoint(double x, double y) {
		int segs = segmentCount();
		boolean contains = false;
		for (int which = 0; which < segs; which++) {
			TrailSegment segment = segments.get(which);
			double x0 = segment.start.x, y0 = segment.start.y;
			double x1 = segment.end.x, y1 = segment.end.y;
			// Even-odd crossing test with a ray toward +x. The y test excludes horizontal edges,
			// so y1 - y0 is never zero here.
			if ((y0 > y) != (y1 > y) && x < x0 + (x1 - x0) * (y - y0) / (y1 - y0))
				contains = !contains;
		}
		
		return contains;
	}
	
	public void start(long when, int eventsTouched, int points, int eventsHit) {
		active = true;
		startTime = when;
		fadeAlpha = 1f;
		showLabel = false;
		
		// One event touched shows green, two show red. Any other count keeps the current tint and
		// shows no label.
		switch (eventsTouched) {
		case 1:
			tintColor.set(goodColor);
			labelColor.set(goodColor);
			showLabel = true;
			break;
		case 2:
			tintColor.set(dangerColor);
			labelColor.set(dangerColor);
			showLabel = true;
			break;
		}

		if (showLabel) {
			// Requires at least one segment. The label is centred on the bounding box of the
			// segment ends.
			Vector2 head = segments.get(0).end;
			float left = head.x, right = head.x, top = head.y, bottom = head.y;
			for (int pos = 1; pos < segmentCount(); pos++) {
				Vector2 point = segments.get(pos).end;
				if (point.x < left)
					left = point.x;
				else if (point.x > right)
					right = point.x;
				if (point.y < top)
					top = point.y;
				else if (point.y > bottom)
					bottom = point.y;
			}

			labelPosition = new Vector2((left + right) / 2, (top + bottom) / 2);
			
			// For example, points 30 with eventsHit 3 gives "+30  (3x)". %+d always prints the
			// sign.
			if (eventsHit > 1)
				labelText = String.format("%+d  (%dx)", points, eventsHit);
			else
				labelText = String.format("%+d", points);
		}
	}
	
	public void update(long time, float delta) {
		if (!active || finished)
			return;

		// Fades at 1 per second, so the trail disappears one second after start(). finished then
		// stops drawing.
		fadeAlpha -= 1.0f * delta;
		if (fadeAlpha <= 0) {
			fadeAlpha = 0;
			finished = true;
		}
		tintColor.a = fadeAlpha;
		
		// The label rises about 100 units per second. Rounding up moves it at least 1 unit on any
		// frame with delta > 0.
		if (labelPosition != null)
			labelPosition.y += (int)Math.ceil(100f * delta);
	}

	private void clearBuffers() {
		vertexFloatCount = 0;
		vertexCount = 0;
		indexFill = 0;
		indexCount = 0;
	}
	
	private int addVertex(Vector2 point, float u, float v) {
		// vertex (x3)
		vertices[vertexFloatCount++] = point.x;
		vertices[vertexFloatCount++] = point.y;
		vertices[vertexFloatCount++] = 0;
		// UV (x2)
		vertices[vertexFloatCount++] = u;
		vertices[vertexFloatCount++] = v;
		
		vertexCount++;
		return vertexCount - 1;
	}
	
	private void addTriangle(int first, int second, int third) {
		indices[indexFill++] = (short)first;
		indices[indexFill++] = (short)second;
		indices[indexFill++] = (short)third;
		indexCount += 3;
	}
	
	public synchronized void draw(SpriteBatch batch, ShapeRenderer shapes, BitmapFont font) {
		if (finished)
			return;
		
		final int segmentCount = segmentCount();
		if (segmentCount == 0)
			return;
				
		TrailSegment previous = null;
		// For a closed loop of more than two segments, segment 0 joins to the last one so the loop
		// has no seam.
		if (segmentCount > 2 && selfIntersected)
			previous = segments.get(segmentCount - 1);
		clearBuffers();
		boolean writeHeadCorners = false;
		for (int which = 0; which < segmentCount; which++) {
			boolean checkOlderPoints = (which > 0);
			TrailSegment segment = segments.get(which);
			
			// Each quad indexes c3+1 and c3+2, the two vertices added right after its start
			// corners. So every later segment must first emit exactly two v=0 vertices, and the
			// final pair after the loop closes the last quad.
			int c2 = -1, c3 = -1;
			if (previous != null) {
				Boolean bevelOn = segment.intersectEdges(previous, cornerA, cornerB, cornerC);
				if (bevelOn != null) {
					if (checkOlderPoints) {
						addVertex(cornerA, 0, 0);
						addVertex(cornerB, 1, 0);
					}

					int f1, f2, f3;
					if (bevelOn) {
						f1 = addVertex(cornerA, 0, 0.5f);
						f2 = addVertex(cornerB, 1, 1);
						f3 = addVertex(cornerC, 1, 0);
					} else {
						f1 = addVertex(cornerA, 0, 1);
						f2 = addVertex(cornerB, 1, 0.5f);
						f3 = addVertex(cornerC, 0, 0);
					}

					addTriangle(f1, f2, f3);
					
					// in order to order the vertices properly when drawing the final
					// segment, save the two screwyish ones so they can be used at
					// the start
					if (which == 0 && selfIntersected) {
						writeHeadCorners = true;
						headCornerA.set(cornerA);
						headCornerB.set(cornerB);
					}

					if (bevelOn) {
						c2 = addVertex(cornerA, 0, 1);
						c3 = addVertex(cornerC, 1, 1);
					} else {
						c2 = addVertex(cornerC, 0, 1);
						c3 = addVertex(cornerB, 1, 1);
					}
				} else {
					if (checkOlderPoints) {
						// swap vertices to ensure the triangles come out right
						if (previous.endLeft.epsilonEquals(segment.startLeft, 1f)) {
							addVertex(segment.startLeft, 0, 0);
							addVertex(segment.startRight, 1, 0);
						} else {
							addVertex(segment.startRight, 0, 0);
							addVertex(segment.startLeft, 1, 0);
						}
					}

					c2 = addVertex(segment.startLeft, 0, 1);
					c3 = addVertex(segment.startRight, 1, 1);
				}
			} else {
				c2 = addVertex(segment.startLeft, 0, 1);
				c3 = addVertex(segment.startRight, 1, 1);
			}

			// triangle left
			addTriangle(c2, c3, c3 + 1);
			// triangle right
			addTriangle(c3 + 2, c3 + 1, c3);

			previous = segment;
		}
		
		// always finish by adding the endpoints
		if (previous != null) {
			// Sending the saved head corners here makes the last quad end where segment 0's bevel
			// begins.
			if (writeHeadCorners) {
				addVertex(headCornerA, 0, 0);
				addVertex(headCornerB, 1, 0);
			} else {
				addVertex(previous.endLeft, 0, 0);
				addVertex(previous.endRight, 1, 0);
			}
		}
				
		// setVertices takes a float count, not a vertex count, hence vertexFloatCount.
		final int sendVerts = vertexFloatCount, sendInds = indexFill;
		
		// Blending is needed for the alpha fade and is turned off again after the mesh draw.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		mesh.setVertices(vertices, 0, sendVerts);
		mesh.setIndices(indices, 0, sendInds);
		loopTexture.bind();
		shader.begin();
		shader.setUniformMatrix("u_projModelView", shapes.getProjectionMatrix());
		// The shader multiplies the texture by this colour, so the tint and fade alpha apply to
		// the whole trail.
		shader.setUniformf("v_col", tintColor);
		shader.setUniformi("u_sampler0", 0);
		
		mesh.render(shader, GL20.GL_TRIANGLES);
		
		shader.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		if (labelPosition != null) {
			// on to the text!
			batch.begin();
			font.setColor(labelColor);
			font.draw(batch, labelText,
					labelPosition.x, labelPosition.y, 0,
					Align.center, false);
			batch.end();
		}
	}
	
}
