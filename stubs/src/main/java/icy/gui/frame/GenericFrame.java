package icy.gui.frame;

import java.awt.Component;

/** Stand-in for the Icy API, not Icy: a window holding one component. */
public class GenericFrame extends IcyFrame {

	public GenericFrame(String title, Component component) {
		super(title);
		frame.add(component);
	}
}
