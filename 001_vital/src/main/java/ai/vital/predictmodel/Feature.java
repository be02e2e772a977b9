/*
 * Abstract base for feature definitions: it holds an identifying URI, a name, and two flags that
 * say whether a value may be absent and whether several values are allowed.
 */
package ai.vital.predictmodel;

import groovy.lang.GroovyObject;

/**
 * Represents a feature definition
 *
 */
abstract public class Feature extends FeatureBase implements GroovyObject {
	private static final long serialVersionUID = 1L;
	private String URI;
	private String name;
	/**
	 * Both flags default to false, and each has a get and an is accessor that return the same
	 * field, so either property style reads it.
	 */
	private boolean allowedMissing = false;
	private boolean multivalue = false;

	public String getURI() {
		return URI;
	}

	public void setURI(String URI) {
		this.URI = URI;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getAllowedMissing() {
		return allowedMissing;
	}

	public boolean isAllowedMissing() {
		return allowedMissing;
	}

	public void setAllowedMissing(boolean allowedMissing) {
		this.allowedMissing = allowedMissing;
	}

	public boolean getMultivalue() {
		return multivalue;
	}

	public boolean isMultivalue() {
		return multivalue;
	}

	public void setMultivalue(boolean multivalue) {
		this.multivalue = multivalue;
	}
}
