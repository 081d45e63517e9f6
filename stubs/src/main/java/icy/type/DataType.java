package icy.type;

/** Stand-in for the Icy API, not Icy: the type of an image's values. */
public enum DataType {
	UBYTE(false), FLOAT(true);

	private final boolean signed;

	DataType(boolean signed) {
		this.signed = signed;
	}

	public boolean isSigned() {
		return signed;
	}
}
