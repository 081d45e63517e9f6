package icy.roi;

import icy.sequence.Sequence;

import java.awt.Rectangle;
import java.util.List;

import plugins.kernel.roi.roi2d.ROI2DArea;

/** Stand-in for the Icy API, not Icy: ROI operations and measures, on pixels tested at integer x, y. */
public class ROIUtil {

	/** The pixels inside every ROI of the list. */
	public static ROI getIntersection(List<? extends ROI> rois) {
		Rectangle box = null;
		for (ROI roi : rois) {
			Rectangle bounds = roi.getBounds5D().toRectangle2D().getBounds();
			box = box == null ? bounds : box.intersection(bounds);
		}
		int width = Math.max(box.width, 0);
		int height = Math.max(box.height, 0);
		boolean[] mask = new boolean[width * height];
		for (int i = 0; i < mask.length; i++) {
			int x = box.x + i % width;
			int y = box.y + i / width;
			mask[i] = rois.stream().allMatch(roi -> roi.contains(x, y, 0, 0, 0));
		}
		ROI2DArea intersection = new ROI2DArea();
		intersection.setAsBooleanMask(box.x, box.y, width, height, mask);
		return intersection;
	}

	/** The number of the sequence's pixels the ROI contains. */
	public static long getArea(Sequence sequence, ROI roi) {
		return (long) countAndSum(sequence, roi, 0, 0, 0)[0];
	}

	/** The mean of channel c over the sequence's pixels the ROI contains. */
	public static double getMeanIntensity(Sequence sequence, ROI roi, int z, int t, int c) {
		double[] countAndSum = countAndSum(sequence, roi, z, t, c);
		return countAndSum[1] / countAndSum[0];
	}

	private static double[] countAndSum(Sequence sequence, ROI roi, int z, int t, int c) {
		double[] countAndSum = new double[2];
		for (int y = 0; y < sequence.getHeight(); y++) {
			for (int x = 0; x < sequence.getWidth(); x++) {
				if (roi.contains(x, y, z, t, c)) {
					countAndSum[0]++;
					countAndSum[1] += sequence.getData(t, z, c, y, x);
				}
			}
		}
		return countAndSum;
	}
}
