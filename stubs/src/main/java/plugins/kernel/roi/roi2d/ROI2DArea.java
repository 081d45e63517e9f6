package plugins.kernel.roi.roi2d;

import icy.roi.ROI;
import icy.type.rectangle.Rectangle5D;

import java.awt.Rectangle;

/** Stand-in for the Icy API, not Icy: a set of pixels, empty until a mask is given. */
public class ROI2DArea extends ROI {

	private Rectangle bounds = new Rectangle();
	private boolean[] mask = new boolean[0];

	/** Replaces the content with the row-major mask laid over (x, y, width, height). */
	public void setAsBooleanMask(int x, int y, int width, int height, boolean[] mask) {
		bounds = new Rectangle(x, y, width, height);
		this.mask = mask;
	}

	@Override
	public Rectangle5D getBounds5D() {
		return new Rectangle5D(bounds);
	}

	/** Holds on a set pixel: the point's pixel is the one whose corner is at its floor. */
	@Override
	public boolean contains(double x, double y, double z, double t, double c) {
		int px = (int) Math.floor(x);
		int py = (int) Math.floor(y);
		return bounds.contains(px, py) && mask[(py - bounds.y) * bounds.width + px - bounds.x];
	}
}
