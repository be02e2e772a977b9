package ai.vital.vitalsigns.model.property;

import java.io.Serializable;

/**
 * A literal with a datatype that no other property class covers, or with a language tag.
 */
public class OtherProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	private String datatypeURI;

	private String lang;

	public OtherProperty(String value, String datatypeURI, String lang) {
		this.value = value;
		this.datatypeURI = datatypeURI;
		this.lang = lang;
	}

	public String getValue() {
		return value;
	}

	public String getDatatypeURI() {
		return datatypeURI;
	}

	public String getLang() {
		return lang;
	}
}
