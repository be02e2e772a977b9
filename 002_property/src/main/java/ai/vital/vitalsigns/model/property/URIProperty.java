package ai.vital.vitalsigns.model.property;

import java.io.Serializable;

/**
 * A property value that is a URI.
 */
public class URIProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uri;

	public URIProperty(String uri) {
		this.uri = uri;
	}

	public String get() {
		return uri;
	}
}
