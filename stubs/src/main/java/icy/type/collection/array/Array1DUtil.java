package icy.type.collection.array;

/** Stand-in for the Icy API, not Icy: array conversions. */
public class Array1DUtil {

	/** A byte[] or float[] as doubles; bytes read as 0..255 when signed is false. */
	public static double[] arrayToDoubleArray(Object array, boolean signed) {
		int length = java.lang.reflect.Array.getLength(array);
		double[] result = new double[length];
		for (int i = 0; i < length; i++) {
			if (array instanceof byte[])
				result[i] = signed ? ((byte[]) array)[i] : ((byte[]) array)[i] & 0xff;
			else
				result[i] = ((float[]) array)[i];
		}
		return result;
	}
}
