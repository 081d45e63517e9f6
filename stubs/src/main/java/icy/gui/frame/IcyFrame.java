package icy.gui.frame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/** Stand-in for the Icy API, not Icy: a Swing window whose closing its listeners are told of. */
public class IcyFrame {

	protected final JFrame frame;
	private final List<IcyFrameListener> listeners = new ArrayList<IcyFrameListener>();

	public IcyFrame(String title) {
		frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				for (IcyFrameListener listener : listeners)
					listener.icyFrameClosing(new IcyFrameEvent(IcyFrame.this));
			}
		});
	}

	public void addFrameListener(IcyFrameListener listener) {
		listeners.add(listener);
	}

	/** Shows the window. */
	public void addToDesktopPane() {
		frame.pack();
		frame.setVisible(true);
	}
}
