/*
 * A Swing panel holds a brightness threshold slider, a measure button and an image label. The
 * constructor converts the sequence's first image to a float hue/saturation/brightness copy. Each
 * slider change rebuilds one mask ROI of pixels brighter than the threshold and shows it on the
 * source sequence. Measuring intersects each quadrant polygon from the overlay with that mask,
 * prints its area and mean hue, histograms its hue, and draws all four curves with ImageJ's Plot
 * into the label.
 */
package plugins.jmutterer.plantSeg;

import icy.image.IcyBufferedImage;
import icy.math.ArrayMath;
import icy.math.Histogram;
import icy.roi.ROI;
import icy.roi.ROIUtil;
import icy.sequence.Sequence;
import icy.type.DataType;
import icy.type.collection.array.Array1DUtil;
import icy.type.rectangle.Rectangle5D;

import ij.gui.Plot;
import ij.process.ImageProcessor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import plugins.kernel.roi.roi2d.ROI2DArea;

public class ThresholdSlider extends JPanel implements ChangeListener {

	private JSlider slider;
	private Sequence HSBsequence;
	private Sequence sequence;
	/**
	 * The same mask ROI is reused across slider changes and is re-added to the source sequence
	 * after measuring.
	 */
	private ROI2DArea maskRoi;
	/**
	 * This instruction image is shown at start and again after every slider change.
	 */
	private BufferedImage image;
	private JLabel histDisplayArea;
	/**
	 * This stays null until the overlay's first paint calls setRois, and measureQuadrants iterates
	 * over it.
	 */
	private ArrayList<ROI> rois;

	/**
	 * Colors are indexed like the quadrant list: Roi1 red, Roi2 green, Roi3 blue, Roi4 orange.
	 */
	private Color[] colors = new Color[] { Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE };

	public ThresholdSlider(Sequence sequence) {
		this.sequence = sequence;
		slider = new JSlider();
		slider.setMaximum(255);
		slider.addChangeListener(this);

		maskRoi = new ROI2DArea();

		// The HSB copy is computed once here, so later pixel changes to the source are not
		// reflected.
		HSBsequence = computeHSBseq(sequence);

		setLayout(new BorderLayout(0, 0));
		this.add(slider, BorderLayout.NORTH);
		JPanel buttonPanel = new JPanel();
		add(buttonPanel, BorderLayout.SOUTH);
		JButton measureBtn = new JButton("Measure Hues");
		measureBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				measureQuadrants();
			}
		});
		buttonPanel.add(measureBtn);

		image = new BufferedImage(321, 121, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.red);
		g.drawString("-Adjust Threshold slider", 10, 20);
		g.drawString(" to highlight plantlets ", 10, 35);
		g.drawString("-Then press measure button", 10, 50);
		histDisplayArea = new JLabel("");
		histDisplayArea.setIcon(new ImageIcon(image));

		add(histDisplayArea, BorderLayout.CENTER);

		// fires change events so the mask is computed up front
		slider.setValue(128);
		slider.setValueIsAdjusting(true);
		slider.setValueIsAdjusting(false);

	}

	public int getSliderValue() {
		return slider.getValue();
	}

	@Override
	public void stateChanged(ChangeEvent arg0) {

		IcyBufferedImage hsbImage = HSBsequence.getFirstImage();
		int threshold = slider.getValue();

		// Channel 2 holds brightness (see computeHSBseq), in 0..1; threshold/255 maps the slider
		// onto that range, e.g. 128 gives 0.502.
		float[] brightness = hsbImage.getDataXYAsFloat(2);
		boolean[] mask = new boolean[brightness.length];
		for (int i = 0; i < brightness.length; i++) {
			if (brightness[i] > threshold / 255.0)
				mask[i] = true;

		}

		// mask is row-major over the whole image, matching bounds (0, 0, width, height); the same
		// ROI maskRoi is updated on each change.
		maskRoi.setAsBooleanMask(0, 0, hsbImage.getWidth(), hsbImage.getHeight(), mask);
		maskRoi.setColor(Color.red);
		maskRoi.setOpacity(0.5f);
		maskRoi.setName("mask");
		maskRoi.setReadOnly(true);

		// The mask is added to the source sequence on each change so the red overlay follows the
		// slider.
		this.sequence.addROI(maskRoi);

		// Restoring the instruction image means a plot from an earlier measurement disappears once
		// the threshold moves.
		histDisplayArea.setIcon(new ImageIcon(image));

	}

	/**
	 * rois must hold exactly four entries, since hists has four slots and the plot loop reads all
	 * four.
	 */
	private void measureQuadrants() {
		System.out.println("-----------------------");
		System.out.println(sequence.getName());
		Histogram[] hists = new Histogram[4];
		int processedRoi = 0;
		double overallMax = 0.0;
		for (ROI roi : rois) {

			ArrayList<ROI> twoRois = new ArrayList<ROI>();
			twoRois.add(roi);

			ROI2DArea mask = getMask();
			twoRois.add(mask);
			// Intersecting with the current mask keeps only the above-threshold pixels inside the
			// quadrant.
			ROI intersect = ROIUtil.getIntersection(twoRois);

			HSBsequence.addROI(intersect);

			System.out.println("Segmented Area " + ROIUtil.getArea(HSBsequence, intersect));

			// With z, t and c all 0, the mean is over channel 0 of the HSB copy, which is hue in
			// the range 0..1.
			double mean = ROIUtil.getMeanIntensity(HSBsequence, intersect, 0, 0, 0);

			System.out.println(roi.getName() + ":" + mean);

			// adds histogram of 'intersect' to array
			hists[processedRoi] = getRoiHistogram(HSBsequence, intersect, 0, 0, 0);

			// This clears the source sequence's ROIs, the mask included, and the mask is added
			// back after the loop.
			sequence.removeAllROI();

			int[] hcounts = hists[processedRoi].getBins();
			// Bins are copied to doubles only to find the tallest one. overallMax is the tallest
			// across all quadrants and sets the plot's y limit.
			double[] counts = new double[256];
			for (int i = 0; i < hcounts.length; i++)
				counts[i] = hcounts[i];

			double processedRoiMax = ArrayMath.max(counts);
			if (overallMax < processedRoiMax)
				overallMax = processedRoiMax;

			processedRoi++;
		}

		Plot p = new Plot("Color analysis", "hue", "count");
		p.setFrameSize(320, 120);
		// The x axis spans bins 0 to 80 of the 256.
		p.setLimits(0, 80, 0, overallMax);

		double[] bins = new double[256];
		double[] counts = new double[256];
		for (int h = 0; h < hists.length; h++) {
			for (int i = 0; i < bins.length; i++) {
				bins[i] = i;
				counts[i] = hists[h].getBins()[i];
			}
			p.setColor(colors[h]);
			p.addPoints(bins, counts, Plot.LINE);
		}
		ImageProcessor ip = p.getProcessor();
		// A 321×121 region at (60,15), the same size as the instruction image, is cropped and
		// shown in the label.
		ip.setRoi(60, 15, 321, 121);
		ip = ip.crop();
		BufferedImage img = ip.getBufferedImage();
		setGraph(img);

		sequence.addROI(getMask());
	}

	/**
	 * Convert a sequence from RGB to HSB
	 * 
	 * @param sequence to process
	 * @return The hue/saturation/brightness sequence computed from the given RGB
	 *         sequence.
	 */
	public Sequence computeHSBseq(Sequence sequence) {
		float[] hsbvals = new float[3];
		// Channels 0, 1 and 2 of the first image are read as red, green and blue, so the source
		// needs at least three channels. Values are truncated to int for Color.RGBtoHSB, which
		// returns each component in 0..1; for example, (255,0,0) gives hue 0, saturation 1 and
		// brightness 1.
		double[] red = Array1DUtil.arrayToDoubleArray(sequence.getFirstImage().getDataXY(0), sequence.isSignedDataType());
		double[] green = Array1DUtil.arrayToDoubleArray(sequence.getFirstImage().getDataXY(1),
				sequence.isSignedDataType());
		double[] blue = Array1DUtil.arrayToDoubleArray(sequence.getFirstImage().getDataXY(2),
				sequence.isSignedDataType());

		float[] hue = new float[red.length];
		float[] sat = new float[red.length];
		float[] bri = new float[red.length];

		for (int i = 0; i < red.length; i++) {
			hsbvals = Color.RGBtoHSB((int) red[i], (int) green[i], (int) blue[i], null);
			hue[i] = hsbvals[0];
			sat[i] = hsbvals[1];
			bri[i] = hsbvals[2];
		}

		Sequence outSequence = new Sequence();
		// The output is a single float image of the same size, with channels for hue, saturation
		// and brightness.
		IcyBufferedImage image = new IcyBufferedImage(sequence.getWidth(), sequence.getHeight(), 3, DataType.FLOAT);
		image.setDataXY(0, hue);
		image.setDataXY(1, sat);
		image.setDataXY(2, bri);

		outSequence.addImage(image);
		return outSequence;
	}

	public Sequence getHSBseq() {
		return HSBsequence;
	}

	public ROI2DArea getMask() {
		return maskRoi;
	}

	public void setGraph(BufferedImage img) {
		histDisplayArea.setIcon(new ImageIcon(img));
	}

	public void setRois(ArrayList<ROI> rois) {
		this.rois = rois;
	}

	/**
	 * Returns the histogram for part of the image within the roi
	 * 
	 * @param roi - a ROI
	 * @return Histogram
	 */
	private Histogram getRoiHistogram(Sequence seq, ROI roi, int z, int t, int c) {
		// This visits whole pixel positions across the ROI's bounding box and bins the value of
		// each contained pixel. For example, x 10.6 with width 5 visits columns 10 to 15.
		Rectangle5D bounds = roi.getBounds5D();
		double bx = bounds.getX();
		double by = bounds.getY();
		double width = bounds.getSizeX();
		double height = bounds.getSizeY();

		// There are 256 equal bins over 0..1, matching hue's range, each about 0.0039 wide.
		Histogram h = new Histogram(0, 1, 256, false);

		for (int x = (int) bx; x < (int) bx + width; x++) {
			for (int y = (int) by; y < (int) by + height; y++) {
				if (roi.contains(x, y, z, t, c)) {
					 // Sequence.getData takes t, z and c first, then y and x.
					 h.addValue(seq.getData(t, z, c, y, x));
				}
			}
		}
		return h;
	}

}
