/*
 * Serializable holder for a Boolean, possibly null, which rawValue returns unchanged.
 */
package ai.vital.vitalsigns.model.property;

import java.io.Serializable;

/**
 * A boolean property value.
 */
public class BooleanProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean value;

	public BooleanProperty(Boolean value) {
		this.value = value;
	}

	public Object rawValue() {
		return value;
	}
}
