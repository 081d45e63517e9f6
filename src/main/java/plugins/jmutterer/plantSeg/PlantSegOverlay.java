/*
 * Two anchors define a square that is redrawn on each repaint: the red center anchor and the green
 * control anchor, which is one corner. paint derives the other three corners, draws the sides,
 * midlines and labels, and builds four quadrant polygons that it hands to the ThresholdSlider.
 * Dragging the center makes positionChanged move the corner so the square keeps its last painted
 * size and angle. Dragging the corner only changes what the next paint computes, so the square
 * rotates and resizes. The constructor also opens the threshold frame, and closing that frame
 * strips ROIs and overlays from the sequence.
 */
package plugins.jmutterer.plantSeg;

import icy.canvas.IcyCanvas;
import icy.gui.frame.GenericFrame;
import icy.gui.frame.IcyFrame;
import icy.gui.frame.IcyFrameEvent;
import icy.gui.frame.IcyFrameListener;
import icy.painter.Anchor2D;
import icy.painter.Overlay;
import icy.roi.ROI;
import icy.sequence.Sequence;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import plugins.kernel.roi.roi2d.ROI2DPolygon;

public class PlantSegOverlay extends Overlay implements Anchor2D.Anchor2DPositionListener {

	/**
	 * Only the center anchor has this overlay as a position listener.
	 */
	Anchor2D anchorCenter;
	Anchor2D anchorControlPoint;

	/**
	 * These hold the angle from the corner toward the center and the distance between them, as of
	 * the last paint. Before the first paint they are π and 0.
	 */
	double angleOriginal = Math.PI;
	double diagonalDistance;

	Point2D p1p2;
	Point2D p2p3;
	Point2D p3p4;
	Point2D p4p1;

	Point2D centerPoint;
	Point2D p1;
	Point2D p2;
	Point2D p3;
	Point2D p4;

	Sequence HSBsequence;

	ThresholdSlider thresholdSlider;

	public PlantSegOverlay(Sequence sequence) {
		super("Plant segmentation helper");

		anchorCenter = new Anchor2D(sequence.getWidth() / 2.0, sequence.getHeight() / 2.0);
		anchorCenter.setColor(Color.red);

		// The control corner starts at one third of the shorter side on both axes. For example, a
		// 600×300 image gives (100,100), while the center sits at (300,150).
		anchorControlPoint = new Anchor2D(Math.min(sequence.getWidth() / 3.0, sequence.getHeight() / 3.0),
				Math.min(sequence.getWidth() / 3.0, sequence.getHeight() / 3.0));
		anchorControlPoint.setColor(Color.green);

		sequence.addOverlay(anchorCenter);
		sequence.addOverlay(anchorControlPoint);

		anchorCenter.addPositionListener(this);

		thresholdSlider = new ThresholdSlider(sequence);
		IcyFrame f = new GenericFrame("Threshold", thresholdSlider);
		
		f.addFrameListener(new IcyFrameListener() {
			
			@Override
			public void icyFrameOpened(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameInternalized(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameIconified(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameExternalized(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameDeiconified(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameDeactivated(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameClosing(IcyFrameEvent e) {
				// Every ROI and every overlay is removed, which includes both anchors and this
				// overlay.
				sequence.removeAllROI();				
				for (Overlay o : sequence.getOverlays()) {
					sequence.removeOverlay(o);
				}
			}
			
			@Override
			public void icyFrameClosed(IcyFrameEvent e) {
			}
			
			@Override
			public void icyFrameActivated(IcyFrameEvent e) {
			}
		});
		
		f.addToDesktopPane();

	}

	@Override
	public void paint(Graphics2D g, Sequence sequence, IcyCanvas canvas) {

		g.setColor(Color.white);
		centerPoint = anchorCenter.getPosition();
		p1 = anchorControlPoint.getPosition();
		diagonalDistance = p1.distance(centerPoint);
		double vx = centerPoint.getX() - p1.getX();
		double vy = centerPoint.getY() - p1.getY();

		// angle points from p1 to the center. The other corners lie at the same distance d from
		// the center, at −90°, −270° and −360° from it, so p3 mirrors p1 through the center.
		// Example: center (100,100) and p1 (50,50) give angle π/4, d≈70.7, p2 (150,50), p4
		// (50,150) and p3 (150,150).
		double angle = Math.atan2(vy, vx);
		angleOriginal = angle;
		angle -= (Math.PI / 2);
		p2 = new Point2D.Double(centerPoint.getX() + Math.cos(angle) * diagonalDistance,
				centerPoint.getY() + Math.sin(angle) * diagonalDistance);
		angle -= Math.PI;
		p4 = new Point2D.Double(centerPoint.getX() + Math.cos(angle) * diagonalDistance,
				centerPoint.getY() + Math.sin(angle) * diagonalDistance);
		angle -= (Math.PI / 2);
		p3 = new Point2D.Double(centerPoint.getX() + Math.cos(angle) * diagonalDistance,
				centerPoint.getY() + Math.sin(angle) * diagonalDistance);

		// The side midpoints split the square into quadrants and are the ends of the two white
		// center lines.
		p1p2 = middle(p1, p2);
		p2p3 = middle(p2, p3);
		p3p4 = middle(p3, p4);
		p4p1 = middle(p4, p1);

		Line2D side1 = new Line2D.Double(p1.getX(), p1.getY(), p2.getX(), p2.getY());
		Line2D side2 = new Line2D.Double(p2.getX(), p2.getY(), p3.getX(), p3.getY());
		Line2D side3 = new Line2D.Double(p3.getX(), p3.getY(), p4.getX(), p4.getY());
		Line2D side4 = new Line2D.Double(p4.getX(), p4.getY(), p1.getX(), p1.getY());
		Line2D horizontal = new Line2D.Double(p3p4.getX(), p3p4.getY(), p1p2.getX(), p1p2.getY());
		Line2D vertical = new Line2D.Double(p4p1.getX(), p4p1.getY(), p2p3.getX(), p2p3.getY());

		// g draws in image coordinates, so the 2-unit width and the 30-unit font size below are
		// converted from canvas to image units.
		Stroke stroke = new BasicStroke((float) canvas.canvasToImageLogDeltaX(2));
		g.setStroke(stroke);
		g.setColor(Color.red);
		g.draw(side1);
		g.setColor(Color.blue);
		g.draw(side2);
		g.setColor(Color.blue);
		g.draw(side3);
		g.setColor(Color.blue);
		g.draw(side4);
		g.setColor(Color.white);
		g.draw(horizontal);
		g.draw(vertical);

		int fontSize = (int) canvas.canvasToImageLogDeltaX(30);
		Font font = new Font("Arial", Font.PLAIN, fontSize);
		g.setFont(font);

		// Each label is drawn in a frame translated to its corner and rotated, and the saved
		// transform is restored afterwards. After the three subtractions, angle equals
		// angleOriginal − 2π, so the rotation is angleOriginal − π/4. In the example above that is
		// 0, so the labels sit level.
		AffineTransform originalTransform = g.getTransform();
		g.translate(p1.getX(), p1.getY());
		g.rotate(angle - (Math.PI / 4));
		// Offsets are fractions of the side length, with signs chosen per corner. With a side of
		// 100, Roi1 is drawn at (12, 8) in its rotated frame.
		g.drawString("Roi1", (int) (p1.distance(p2) / 8), (int) (p1.distance(p2) / 12));
		g.setTransform(originalTransform);

		g.translate(p2.getX(), p2.getY());
		g.rotate(angle - (Math.PI / 4));
		g.drawString("Roi2", (int) (p3.distance(p2) / -4), (int) (p3.distance(p2) / 12));
		g.setTransform(originalTransform);

		g.translate(p3.getX(), p3.getY());
		g.rotate(angle - (Math.PI / 4));
		g.drawString("Roi3", (int) (p3.distance(p4) / -4), (int) (p3.distance(p4) / -12));
		g.setTransform(originalTransform);

		g.translate(p4.getX(), p4.getY());
		g.rotate(angle - (Math.PI / 4));
		g.drawString("Roi4", (int) (p1.distance(p4) / 8), (int) (p1.distance(p4) / -12));
		g.setTransform(originalTransform);

		// The polygons are rebuilt on every repaint and replace the slider's list, so measuring
		// uses the geometry that was last painted.
		thresholdSlider.setRois(createRois());

	}

	private Point2D middle(Point2D p1, Point2D p2) {
		return new Point2D.Double((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
	}

	@Override
	public void positionChanged(Anchor2D source) {
		// angleOriginal + π points from the center back to the corner, so the old offset is kept.
		// Example: with d≈70.7 and angleOriginal π/4, moving the center to (120,100) puts the
		// corner at (70,50).
		if (source == anchorCenter) {
			Point2D p = anchorCenter.getPosition();
			double angle = angleOriginal + Math.PI;
			Point2D corner = new Point2D.Double(p.getX() + Math.cos(angle) * diagonalDistance,
					p.getY() + Math.sin(angle) * diagonalDistance);
			anchorControlPoint.setPosition(corner);

		}
	}

	/**
	 * List order matters, because ThresholdSlider uses the index for its histogram slot and plot
	 * color.
	 */
	private ArrayList<ROI> createRois() {

		ArrayList<ROI> fourRois = new ArrayList<ROI>();
		fourRois.add(createROI(p1, p1p2, centerPoint, p4p1, "Roi1"));
		fourRois.add(createROI(p2, p1p2, centerPoint, p2p3, "Roi2"));
		fourRois.add(createROI(p3, p3p4, centerPoint, p2p3, "Roi3"));
		fourRois.add(createROI(p4, p3p4, centerPoint, p4p1, "Roi4"));
		return fourRois;
	}

	/**
	 * The parameters shadow the corner fields. Vertices go corner, side midpoint, center, other
	 * side midpoint, which walks around the quadrant without crossing edges.
	 */
	private ROI createROI(Point2D p1, Point2D p2, Point2D p3, Point2D p4, String name) {
		ArrayList<Point2D> pList = new ArrayList<Point2D>();
		pList.add(p1);
		pList.add(p2);
		pList.add(p3);
		pList.add(p4);
		ROI2DPolygon roi = new ROI2DPolygon(pList);
		roi.setName(name);
		return roi;
	}

}
