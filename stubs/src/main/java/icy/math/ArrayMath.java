package icy.math;

/** Stand-in for the Icy API, not Icy: array maths. */
public class ArrayMath {

	public static double max(double[] array) {
		double max = Double.NEGATIVE_INFINITY;
		for (double value : array)
			max = Math.max(max, value);
		return max;
	}
}
