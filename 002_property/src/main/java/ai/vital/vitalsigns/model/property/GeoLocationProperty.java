/*
 * Holds a longitude and latitude pair and parses it from a WKT point string.
 */
package ai.vital.vitalsigns.model.property;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A point on the earth, written in RDF as WKT: POINT (longitude latitude).
 */
public class GeoLocationProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Case-insensitive, with optional surrounding space. It takes exactly two non-space tokens
	 * inside the parentheses, longitude then latitude.
	 */
	private static final Pattern POINT = Pattern.compile("\\s*POINT\\s*\\(\\s*(\\S+)\\s+(\\S+)\\s*\\)\\s*", Pattern.CASE_INSENSITIVE);

	private double longitude;

	private double latitude;

	public GeoLocationProperty(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * For example, " point(1 2) " gives longitude 1 and latitude 2. A token that is not a number
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	public static GeoLocationProperty fromRDFString(String s) {
		Matcher matcher = POINT.matcher(s);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Not a WKT point: " + s);
		}
		return new GeoLocationProperty(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2)));
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
