package ai.vital.vitalsigns.model;

/**
 * The core datatypes a string can be converted to with the ^ operator.
 */
public enum vitalcore {

	geoLocation, truth;

	/**
	 * The constant of that name, or null when there is none.
	 */
	public static vitalcore fromString(String name) {
		for (vitalcore type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
