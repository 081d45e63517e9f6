package icy.painter;

import icy.canvas.IcyCanvas;
import icy.sequence.Sequence;

import java.awt.Graphics2D;

/** Stand-in for the Icy API, not Icy: something a viewer paints over a sequence's image. */
public class Overlay {

	protected final String name;

	public Overlay(String name) {
		this.name = name;
	}

	/** Paints in image coordinates; nothing by default. */
	public void paint(Graphics2D g, Sequence sequence, IcyCanvas canvas) {
	}
}
