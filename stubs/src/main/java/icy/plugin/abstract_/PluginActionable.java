package icy.plugin.abstract_;

import icy.sequence.Sequence;

/** Stand-in for the Icy API, not Icy: a plug-in the user runs from the menu. */
public abstract class PluginActionable {

	private static Sequence activeSequence;

	/** The host's part: the sequence the user has before them, or null. */
	public static void setActiveSequence(Sequence sequence) {
		activeSequence = sequence;
	}

	public Sequence getActiveSequence() {
		return activeSequence;
	}

	public abstract void run();
}
