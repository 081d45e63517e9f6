package icy.math;

/** Stand-in for the Icy API, not Icy: counts of values in equal bins from min to max. */
public class Histogram {

	private final double min;
	private final double max;
	private final int[] bins;

	/** The plug-in bins real values (integer false); whole-value binning is not modelled. */
	public Histogram(double min, double max, int nbBin, boolean integer) {
		this.min = min;
		this.max = max;
		bins = new int[nbBin];
	}

	/** Values outside [min, max] are not counted; max falls in the last bin. */
	public void addValue(double value) {
		if (value < min || value > max)
			return;
		int bin = (int) ((value - min) / (max - min) * bins.length);
		bins[Math.min(bin, bins.length - 1)]++;
	}

	public int[] getBins() {
		return bins;
	}
}
