package icy.main;

import icy.canvas.IcyCanvas;
import icy.image.IcyBufferedImage;
import icy.plugin.abstract_.PluginActionable;
import icy.sequence.Sequence;
import icy.type.DataType;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Plays Icy's part, and is not Icy: opens the image file named by the argument as the active
 * sequence in a viewer, then runs the plug-in from its class name as the host would.
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		PluginActionable plugin = (PluginActionable) Class.forName("plugins.jmutterer.plantSeg.PlantSeg")
				.getDeclaredConstructor().newInstance();
		Sequence sequence = args.length == 0 ? null : open(new File(args[0]));
		SwingUtilities.invokeAndWait(() -> {
			if (sequence != null) {
				JFrame viewer = new JFrame(sequence.getName());
				viewer.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				viewer.add(new JScrollPane(new IcyCanvas(sequence)));
				viewer.pack();
				viewer.setVisible(true);
			}
			PluginActionable.setActiveSequence(sequence);
			plugin.run();
		});
	}

	/** One UBYTE image of channels red, green, blue, named after the file. */
	private static Sequence open(File file) throws Exception {
		BufferedImage rgb = ImageIO.read(file);
		if (rgb == null)
			throw new IllegalArgumentException("Not an image javax.imageio reads: " + file);
		int width = rgb.getWidth();
		int height = rgb.getHeight();
		byte[][] channels = new byte[3][width * height];
		for (int i = 0; i < width * height; i++) {
			int pixel = rgb.getRGB(i % width, i / width);
			for (int c = 0; c < 3; c++)
				channels[c][i] = (byte) (pixel >> (16 - 8 * c));
		}
		IcyBufferedImage image = new IcyBufferedImage(width, height, 3, DataType.UBYTE);
		for (int c = 0; c < 3; c++)
			image.setDataXY(c, channels[c]);
		return new Sequence(file.getName(), image);
	}
}
