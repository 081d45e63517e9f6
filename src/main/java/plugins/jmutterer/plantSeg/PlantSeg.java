/*
 * Takes the active sequence, clears its ROIs and attaches the quadrant overlay, or shows a notice
 * and stops when no sequence is open.
 */
package plugins.jmutterer.plantSeg;

import icy.gui.frame.progress.AnnounceFrame;
import icy.plugin.abstract_.PluginActionable;
import icy.sequence.Sequence;

public class PlantSeg extends PluginActionable {

	@Override
	public void run() {
		Sequence sequence = this.getActiveSequence();
		if (sequence == null) {
			new AnnounceFrame("This plugin requires an input sequence", 5);
			return;
		}
		sequence.removeAllROI(true);

		sequence.addOverlay(new PlantSegOverlay(sequence));
	}

}
