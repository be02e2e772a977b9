package ai.vital.vitalsigns.model;

/**
 * A date pattern (SimpleDateFormat syntax) a string is parsed with by the ^ operator.
 */
public class XSDDateTimeFormat {

	private String format;

	public XSDDateTimeFormat(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}
}
