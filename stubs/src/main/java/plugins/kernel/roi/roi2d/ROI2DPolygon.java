package plugins.kernel.roi.roi2d;

import icy.roi.ROI;
import icy.type.rectangle.Rectangle5D;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.List;

/** Stand-in for the Icy API, not Icy: the inside of a closed polygon. */
public class ROI2DPolygon extends ROI {

	private final Path2D polygon = new Path2D.Double();

	public ROI2DPolygon(List<Point2D> points) {
		for (Point2D p : points) {
			if (polygon.getCurrentPoint() == null)
				polygon.moveTo(p.getX(), p.getY());
			else
				polygon.lineTo(p.getX(), p.getY());
		}
		polygon.closePath();
	}

	@Override
	public Rectangle5D getBounds5D() {
		return new Rectangle5D(polygon.getBounds2D());
	}

	@Override
	public boolean contains(double x, double y, double z, double t, double c) {
		return polygon.contains(x, y);
	}
}
