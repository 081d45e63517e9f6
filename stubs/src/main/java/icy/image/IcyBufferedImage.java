package icy.image;

import icy.type.DataType;
import icy.type.collection.array.Array1DUtil;

/** Stand-in for the Icy API, not Icy: an image of one row-major array per channel. */
public class IcyBufferedImage {

	private final int width;
	private final int height;
	private final DataType dataType;
	private final Object[] data;

	public IcyBufferedImage(int width, int height, int channels, DataType dataType) {
		this.width = width;
		this.height = height;
		this.dataType = dataType;
		data = new Object[channels];
		for (int c = 0; c < channels; c++)
			data[c] = dataType == DataType.UBYTE ? new byte[width * height] : new float[width * height];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public DataType getDataType() {
		return dataType;
	}

	/** The channel's own array: byte[] for UBYTE, float[] for FLOAT. */
	public Object getDataXY(int c) {
		return data[c];
	}

	public void setDataXY(int c, Object values) {
		data[c] = values;
	}

	public float[] getDataXYAsFloat(int c) {
		double[] values = Array1DUtil.arrayToDoubleArray(data[c], false);
		float[] result = new float[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = (float) values[i];
		return result;
	}

	/** The value at column x, row y of channel c, bytes read unsigned. */
	public double getData(int x, int y, int c) {
		int i = y * width + x;
		return data[c] instanceof byte[] ? ((byte[]) data[c])[i] & 0xff : ((float[]) data[c])[i];
	}
}
