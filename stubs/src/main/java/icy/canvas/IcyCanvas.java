package icy.canvas;

import icy.image.IcyBufferedImage;
import icy.painter.Anchor2D;
import icy.painter.Overlay;
import icy.roi.ROI;
import icy.sequence.Sequence;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Stand-in for the Icy API, not Icy's viewer: shows a sequence's RGB image at 1:1, then its ROIs,
 * then its overlays, and lets the user drag its anchors.
 */
public class IcyCanvas extends JPanel {

	private final Sequence sequence;
	private final BufferedImage view;
	private Anchor2D dragged;

	public IcyCanvas(Sequence sequence) {
		this.sequence = sequence;
		IcyBufferedImage image = sequence.getFirstImage();
		view = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				view.setRGB(x, y, (int) image.getData(x, y, 0) << 16 | (int) image.getData(x, y, 1) << 8
						| (int) image.getData(x, y, 2));
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		sequence.addListener(this::repaint);

		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dragged = null;
				for (Overlay overlay : sequence.getOverlays())
					if (overlay instanceof Anchor2D && ((Anchor2D) overlay).isOver(IcyCanvas.this, e.getPoint()))
						dragged = (Anchor2D) overlay;
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragged != null) {
					dragged.setPosition(e.getPoint());
					repaint();
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/** That many screen pixels in image units: at 1:1, the same number. */
	public double canvasToImageLogDeltaX(int value) {
		return value;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(view, 0, 0, null);
		for (ROI roi : sequence.getROIs()) {
			// The pixels the ROI holds, in its colour and opacity.
			Rectangle bounds = roi.getBounds5D().toRectangle2D().getBounds();
			if (bounds.isEmpty())
				continue;
			BufferedImage pixels = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
			int argb = Math.round(roi.getOpacity() * 255) << 24 | roi.getColor().getRGB() & 0xffffff;
			for (int y = 0; y < bounds.height; y++)
				for (int x = 0; x < bounds.width; x++)
					if (roi.contains(bounds.x + x, bounds.y + y, 0, 0, 0))
						pixels.setRGB(x, y, argb);
			g.drawImage(pixels, bounds.x, bounds.y, null);
		}
		for (Overlay overlay : sequence.getOverlays()) {
			// Each overlay gets its own copy, so its stroke and transform stay its own.
			Graphics2D copy = (Graphics2D) g.create();
			overlay.paint(copy, sequence, this);
			copy.dispose();
		}
	}
}
