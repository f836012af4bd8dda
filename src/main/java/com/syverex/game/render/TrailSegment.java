package com.syverex.game.render;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.ui.LineSegment;

/**
 * A trail segment with a fixed thickness, cached length, an axis-aligned bounding box and four
 * corners offset half the thickness to each side.
 */
public class TrailSegment extends LineSegment {
	public Vector2 startLeft, startRight, endLeft, endRight;
	private float thickness;
	private Vector2 intersectionPoint = new Vector2();
	
	public float length;
	public Rectangle bounds;
	
	public TrailSegment(Vector2 start, Vector2 end, float thickness) {
		super(start, end);
		
		this.thickness = thickness;
		
		// gotta go through the expense of a square root now
		this.length = (float)Math.sqrt(this.lengthSquared);
		
		// create bounding rectangle
		float boundsLeft, boundsWidth;
		if (this.start.x < this.end.x) {
			boundsLeft = this.start.x;
			boundsWidth = this.end.x - this.start.x;
		} else {
			boundsLeft = this.end.x;
			boundsWidth = this.start.x - this.end.x;
		}
		
		float boundsBottom, boundsHeight;
		if (this.start.y < this.end.y) {
			boundsBottom = this.start.y;
			boundsHeight = this.end.y - this.start.y;
		} else {
			boundsBottom = this.end.y;
			boundsHeight = this.start.y - this.end.y;
		}
		
		// Bounds are normalised so width and height are never negative whatever the direction. For
		// example, (50,10) to (20,40) gives x=20, y=10, w=30, h=30.
		bounds = new Rectangle(boundsLeft, boundsBottom, boundsWidth, boundsHeight);
		
		// orthogonal it
		computeCorners();
	}
	
	private void computeCorners() {
		// (-dy, dx) is perpendicular to the direction; the "left" corners lie on its side.
		Vector2 orthogonal = new Vector2(-direction.y, direction.x);
		// normalize it to 1
		orthogonal.nor();
		// now stretch it out to the length of half of the thickness
		orthogonal.scl(thickness / 2f);
		Vector2 flipped = new Vector2(orthogonal).scl(-1);
		
		startLeft = new Vector2(start).add(orthogonal);
		startRight = new Vector2(start).add(flipped);
		endLeft = new Vector2(end).add(orthogonal);
		endRight = new Vector2(end).add(flipped);
	}
	
	/**
	 * Performs a rectangle intersection test to determine if two
	 * segments might intersect.
	 */
	public boolean overlaps(TrailSegment other) {
		Rectangle or = other.bounds;
		// Inclusive comparisons, so boxes that only touch count as overlapping. Horizontal or
		// vertical segments have zero-size boxes but can still overlap.
		return bounds.x <= or.x + or.width
				&& bounds.x + bounds.width >= or.x
				&& bounds.y <= or.y + or.height
				&& bounds.y + bounds.height >= or.y;
	}
	
	/**
	 * Finds an intersection between the edges of the two segments.
	 * @return null if no intersection was found. Otherwise, if bevelLeft is true, a new
	 * left corner has been created by this segment's edges. The two most recent right
	 * corners as well as the old left corner will need to be set up as a triangle by
	 * the two vector objects. If bevelLeft is false, the original configuration is flipped
	 * and the right corners are both affected.
	 */
	public Boolean intersectEdges(TrailSegment other, Vector2 corner1, Vector2 corner2, Vector2 newCorner) {
		// Left edges are tested first. If both sides cross, only the left result is returned. A
		// null return means no crossing, so callers must check before unboxing.
		Boolean bevelLeft = null;
		// test the left edges against each other, then the right edges
		if (Intersector.intersectSegments(startLeft, endLeft, other.startLeft, other.endLeft, intersectionPoint)) {
			corner1.set(intersectionPoint);
			corner2.set(other.endRight);
			newCorner.set(startRight);
			bevelLeft = true;
		} else if (Intersector.intersectSegments(startRight, endRight, other.startRight, other.endRight, intersectionPoint)) {
			corner1.set(other.endLeft);
			corner2.set(intersectionPoint);
			newCorner.set(startLeft);
			bevelLeft = false;
		}
		
		return bevelLeft;
	}
	
}
