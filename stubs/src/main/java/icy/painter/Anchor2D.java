package icy.painter;

import icy.canvas.IcyCanvas;
import icy.sequence.Sequence;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Icy API, not Icy: a point the user drags, painted as a small disc. */
public class Anchor2D extends Overlay {

	public interface Anchor2DPositionListener {
		void positionChanged(Anchor2D source);
	}

	/** The disc's radius in screen pixels. */
	private static final int RADIUS = 6;

	private Point2D position;
	private Color color = Color.YELLOW;
	private final List<Anchor2DPositionListener> listeners = new ArrayList<Anchor2DPositionListener>();

	public Anchor2D(double x, double y) {
		super("Anchor");
		position = new Point2D.Double(x, y);
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Point2D getPosition() {
		return (Point2D) position.clone();
	}

	/** Moves the anchor, then tells each listener. */
	public void setPosition(Point2D position) {
		this.position = (Point2D) position.clone();
		for (Anchor2DPositionListener listener : listeners)
			listener.positionChanged(this);
	}

	public void addPositionListener(Anchor2DPositionListener listener) {
		listeners.add(listener);
	}

	/** Whether an image point lies on the disc shown on the canvas. */
	public boolean isOver(IcyCanvas canvas, Point2D imagePoint) {
		return position.distance(imagePoint) <= canvas.canvasToImageLogDeltaX(RADIUS);
	}

	@Override
	public void paint(Graphics2D g, Sequence sequence, IcyCanvas canvas) {
		double r = canvas.canvasToImageLogDeltaX(RADIUS);
		g.setColor(color);
		g.fill(new Ellipse2D.Double(position.getX() - r, position.getY() - r, 2 * r, 2 * r));
	}
}
