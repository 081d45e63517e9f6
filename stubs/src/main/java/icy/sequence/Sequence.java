package icy.sequence;

import icy.image.IcyBufferedImage;
import icy.painter.Overlay;
import icy.roi.ROI;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Icy API, not Icy: one image with its ROIs and overlays. */
public class Sequence {

	private String name;
	private IcyBufferedImage image;
	private final List<ROI> rois = new ArrayList<ROI>();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final List<Runnable> listeners = new ArrayList<Runnable>();

	public Sequence() {
	}

	public Sequence(String name, IcyBufferedImage image) {
		this.name = name;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/** The plug-in's sequences hold a single image. */
	public void addImage(IcyBufferedImage image) {
		this.image = image;
	}

	public IcyBufferedImage getFirstImage() {
		return image;
	}

	public boolean isSignedDataType() {
		return image.getDataType().isSigned();
	}

	/** Only one image: t and z are not read. */
	public double getData(int t, int z, int c, int y, int x) {
		return image.getData(x, y, c);
	}

	/** A ROI already held is not added twice; its change is announced all the same. */
	public void addROI(ROI roi) {
		if (!rois.contains(roi))
			rois.add(roi);
		changed();
	}

	public void removeAllROI() {
		rois.clear();
		changed();
	}

	/** Nothing is undone here: canUndo changes nothing. */
	public void removeAllROI(boolean canUndo) {
		removeAllROI();
	}

	public List<ROI> getROIs() {
		return new ArrayList<ROI>(rois);
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
		changed();
	}

	public void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		changed();
	}

	/** A copy, so callers may remove overlays while they go through it. */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** The viewer's part: told when ROIs or overlays change. */
	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	private void changed() {
		for (Runnable listener : listeners)
			listener.run();
	}
}
