package icy.gui.frame.progress;

/** Stand-in for the Icy API, not Icy: tells the user a message, here on standard error. */
public class AnnounceFrame {

	public AnnounceFrame(String message, int liveTimeSeconds) {
		System.err.println(message);
	}
}
