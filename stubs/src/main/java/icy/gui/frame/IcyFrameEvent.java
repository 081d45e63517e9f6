package icy.gui.frame;

/** Stand-in for the Icy API, not Icy: what happened to a frame. */
public class IcyFrameEvent {

	private final IcyFrame frame;

	public IcyFrameEvent(IcyFrame frame) {
		this.frame = frame;
	}
}
