package icy.gui.frame;

/** Stand-in for the Icy API, not Icy: told of a frame's life; this stand-in sends icyFrameClosing only. */
public interface IcyFrameListener {

	void icyFrameOpened(IcyFrameEvent e);

	void icyFrameClosing(IcyFrameEvent e);

	void icyFrameClosed(IcyFrameEvent e);

	void icyFrameIconified(IcyFrameEvent e);

	void icyFrameDeiconified(IcyFrameEvent e);

	void icyFrameActivated(IcyFrameEvent e);

	void icyFrameDeactivated(IcyFrameEvent e);

	void icyFrameInternalized(IcyFrameEvent e);

	void icyFrameExternalized(IcyFrameEvent e);
}
