package ai.vital.vitalsigns.model;

/**
 * The XML Schema datatypes a string can be converted to with the ^ operator.
 */
public enum xsd {

	xanyURI, xboolean, xdatetime, xdouble, xfloat, xint, xlong, xstring;

	/**
	 * The constant of that name, or null when there is none.
	 */
	public static xsd fromString(String name) {
		for (xsd type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
