package icy.type.rectangle;

import java.awt.geom.Rectangle2D;

/** Stand-in for the Icy API, not Icy: a ROI's extent, of which only x and y are modelled. */
public class Rectangle5D {

	private final Rectangle2D rectangle;

	public Rectangle5D(Rectangle2D rectangle) {
		this.rectangle = rectangle;
	}

	public double getX() {
		return rectangle.getX();
	}

	public double getY() {
		return rectangle.getY();
	}

	public double getSizeX() {
		return rectangle.getWidth();
	}

	public double getSizeY() {
		return rectangle.getHeight();
	}

	public Rectangle2D toRectangle2D() {
		return rectangle;
	}
}
