package ai.vital.vitalsigns.datatype;

public enum Truth {

	YES, NO, UNKNOWN;

	/**
	 * Takes a constant's name in any case.
	 */
	public static Truth fromString(String s) {
		for (Truth truth : values()) {
			if (truth.name().equalsIgnoreCase(s)) {
				return truth;
			}
		}
		throw new IllegalArgumentException("Not a truth value: " + s);
	}
}
