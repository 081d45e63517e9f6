package icy.roi;

import icy.type.rectangle.Rectangle5D;

import java.awt.Color;

/** Stand-in for the Icy API, not Icy: a region of interest, with how the viewer shows it. */
public abstract class ROI {

	private String name = "";
	private Color color = Color.GREEN;
	private float opacity = 0.3f;
	private boolean readOnly;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/** The region's extent in x and y. */
	public abstract Rectangle5D getBounds5D();

	/** Whether the region's x-y shape holds the point; z, t and c are not read. */
	public abstract boolean contains(double x, double y, double z, double t, double c);
}
