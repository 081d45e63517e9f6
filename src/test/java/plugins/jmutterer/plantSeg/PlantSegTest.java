/*
 * Drives the PlantSeg plug-in end to end on a synthetic 200×200 RGB sequence and checks what it
 * leaves behind. Before each test the sequence is built, made the active one and the plug-in run,
 * so each test starts from the mask ROI, the two anchors and the overlay that run adds. After each
 * test every window is disposed. The tests act through the overlay's Swing components (slider,
 * measure button, plot label, window close) or its anchors, and compare the results with values
 * worked out from how the image was drawn.
 */
package plugins.jmutterer.plantSeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import icy.canvas.IcyCanvas;
import icy.image.IcyBufferedImage;
import icy.plugin.abstract_.PluginActionable;
import icy.sequence.Sequence;
import icy.type.DataType;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import plugins.kernel.roi.roi2d.ROI2DArea;

public class PlantSegTest {

	/** The bright colour of Roi1..Roi4, with hues in the plotted bins 0 to 80: 10, 21, 42 and 64. */
	private static final int[][] COLOURS = { { 255, 64, 0 }, { 255, 128, 0 }, { 255, 255, 0 }, { 128, 255, 0 } };

	private Sequence sequence;
	private PlantSegOverlay overlay;

	/**
	 * 200×200: grey (x + y) / 2 outside the square (50,50)-(150,150); in quadrant Roi(q+1) the first
	 * 10 (q + 1) rows in its bright colour, the rest dark blue.
	 */
	@Before
	public void runOnAnImageHoldingARoi() {
		byte[][] rgb = new byte[3][200 * 200];
		for (int i = 0; i < 200 * 200; i++) {
			// Grey rises along the diagonal: (150, 150) gives 150, which the HSB test reads back
			// as an unsigned byte.
			int x = i % 200, y = i / 200, grey = (x + y) / 2;
			// Quadrant index runs clockwise from the top-left: top-left 0, top-right 1,
			// bottom-right 2, bottom-left 3, so q picks Roi(q+1)'s colour.
			int q = x < 100 ? (y < 100 ? 0 : 3) : (y < 100 ? 1 : 2);
			// Inside the square each quadrant is 50 by 50 and y % 50 counts rows from its top, so
			// quadrant q has 50 × 10 (q + 1) bright pixels: 500, 1000, 1500 and 2000, the areas
			// the measure test expects.
			int[] colour = x < 50 || y < 50 || x >= 150 || y >= 150 ? new int[] { grey, grey, grey }
					: y % 50 < 10 * (q + 1) ? COLOURS[q] : new int[] { 0, 0, 60 };
			for (int c = 0; c < 3; c++)
				rgb[c][i] = (byte) colour[c];
		}
		IcyBufferedImage image = new IcyBufferedImage(200, 200, 3, DataType.UBYTE);
		for (int c = 0; c < 3; c++)
			image.setDataXY(c, rgb[c]);
		sequence = new Sequence("quadrants", image);
		// An empty ROI placed beforehand, which the first test shows run replaces with the mask.
		sequence.addROI(new ROI2DArea());
		// run reads the active sequence, so it must be set before run is called.
		PluginActionable.setActiveSequence(sequence);
		new PlantSeg().run();
		// Index 2 because run adds the centre and corner anchors ahead of the overlay, as the
		// first test asserts.
		overlay = (PlantSegOverlay) sequence.getOverlays().get(2);
	}

	@After
	public void closeWindows() {
		// run opens frames; disposing them keeps one test's windows from outlasting it.
		for (Window window : Window.getWindows())
			window.dispose();
	}

	private void paintWithCornerAt50() {
		// Places the corner, then paints once off screen with a fresh canvas; the tests that need
		// the corner at (50, 50) call this first.
		overlay.anchorControlPoint.setPosition(new Point2D.Double(50, 50));
		overlay.paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics(), sequence,
				new IcyCanvas(sequence));
	}

	@Test
	public void runReplacesTheRoisWithTheMaskAndAddsTheOverlayWithItsAnchors() {
		assertEquals(List.of(overlay.thresholdSlider.getMask()), sequence.getROIs());
		assertEquals(List.of(overlay.anchorCenter, overlay.anchorControlPoint, overlay), sequence.getOverlays());

		int windows = Window.getWindows().length;
		// With no active sequence, run must open no window.
		PluginActionable.setActiveSequence(null);
		new PlantSeg().run();
		assertEquals(windows, Window.getWindows().length);
	}

	@Test
	public void measureHuesPrintsEachQuadrantsMaskedAreaAndMeanHueThenPlots() {
		paintWithCornerAt50();
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Captures what the measure button prints; the finally restores the console even if the
		// click throws.
		System.setOut(new PrintStream(out, true));
		try {
			((JButton) ((JPanel) overlay.thresholdSlider.getComponent(1)).getComponent(0)).doClick();
		} finally {
			System.setOut(console);
		}
		// \R splits on any line break; lines[0] is not checked, lines[1] is the sequence name,
		// then there are two lines per quadrant.
		String[] lines = out.toString().split("\\R");
		assertEquals("quadrants", lines[1]);
		for (int q = 0; q < 4; q++) {
			assertEquals("Segmented Area " + 500 * (q + 1), lines[2 + 2 * q]);
			String[] nameAndMean = lines[3 + 2 * q].split(":");
			assertEquals("Roi" + (q + 1), nameAndMean[0]);
			int[] c = COLOURS[q];
			// The mean hue must equal the hue of the quadrant's bright colour alone, e.g. 64 / 255
			// / 6 ≈ 0.042 for Roi1.
			assertEquals(Color.RGBtoHSB(c[0], c[1], c[2], null)[0], Double.parseDouble(nameAndMean[1]), 1e-6);
		}
		// The panel shows the four curves, in Roi1..Roi4's colours.
		JLabel plot = (JLabel) overlay.thresholdSlider.getComponent(2);
		BufferedImage curves = (BufferedImage) ((ImageIcon) plot.getIcon()).getImage();
		// Every distinct RGB value in the plot image, so each curve colour can be looked up.
		Set<Integer> plotted = new HashSet<Integer>();
		for (int y = 0; y < curves.getHeight(); y++)
			for (int x = 0; x < curves.getWidth(); x++)
				plotted.add(curves.getRGB(x, y));
		for (Color colour : new Color[] { Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE })
			assertTrue(colour.toString(), plotted.contains(colour.getRGB()));
		// Measuring must leave the ROI list as the mask alone.
		assertEquals(List.of(overlay.thresholdSlider.getMask()), sequence.getROIs());
	}

	@Test
	public void movingTheCentreMovesTheCornerByTheSameOffset() {
		paintWithCornerAt50();
		overlay.anchorCenter.setPosition(new Point2D.Double(120, 110));
		// These values imply the centre starts at (100, 100): moving it by (20, 10) moves the
		// corner from (50, 50) to (70, 60).
		assertEquals(70, overlay.anchorControlPoint.getPosition().getX(), 1e-9);
		assertEquals(60, overlay.anchorControlPoint.getPosition().getY(), 1e-9);
		// A second move before the next paint keeps the same offset.
		overlay.anchorCenter.setPosition(new Point2D.Double(130, 110));
		assertEquals(80, overlay.anchorControlPoint.getPosition().getX(), 1e-9);
		assertEquals(60, overlay.anchorControlPoint.getPosition().getY(), 1e-9);
	}

	@Test
	public void theMaskHoldsThePixelsBrighterThanTheSliderValue() {
		((JSlider) overlay.thresholdSlider.getComponent(0)).setValue(100);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				float brightness = Color.RGBtoHSB((int) sequence.getData(0, 0, 0, y, x),
						(int) sequence.getData(0, 0, 1, y, x), (int) sequence.getData(0, 0, 2, y, x), null)[2];
				// Strictly brighter: grey 100 is out and grey 101 is in; dark blue, with
				// brightness 60/255, is never in. getData takes the row before the column, while
				// contains takes x first.
				assertEquals(brightness > 100 / 255.0, overlay.thresholdSlider.getMask().contains(x, y, 0, 0, 0));
			}
		}
	}

	@Test
	public void theHsbSequenceHoldsHueSaturationAndBrightnessOfEachPixel() {
		Sequence hsb = overlay.thresholdSlider.getHSBseq();
		// red-orange, dark blue, grey 150 (a byte read as signed would turn it negative)
		double[][] pixels = { { 55, 55, 64 / 255.0 / 6, 1, 1 }, { 55, 95, 2 / 3.0, 1, 60 / 255.0 }, { 150, 150, 0, 0, 150 / 255.0 } };
		for (double[] p : pixels)
			for (int c = 0; c < 3; c++)
				assertEquals(p[2 + c], hsb.getData(0, 0, c, (int) p[1], (int) p[0]), 1e-3);
	}

	@Test
	public void closingTheThresholdWindowRemovesEveryRoiAndOverlay() {
		Window threshold = SwingUtilities.getWindowAncestor(overlay.thresholdSlider);
		// Sends the same event a user's close would, so the frame's closing listeners run.
		threshold.dispatchEvent(new WindowEvent(threshold, WindowEvent.WINDOW_CLOSING));
		assertTrue(sequence.getROIs().isEmpty());
		assertTrue(sequence.getOverlays().isEmpty());
	}
}
