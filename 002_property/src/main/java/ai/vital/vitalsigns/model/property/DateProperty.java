/*
 * Serializable holder for a Date, possibly null, which rawValue returns unchanged.
 */
package ai.vital.vitalsigns.model.property;

import java.io.Serializable;
import java.util.Date;

/**
 * A date property value.
 */
public class DateProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date value;

	public DateProperty(Date value) {
		this.value = value;
	}

	public Object rawValue() {
		return value;
	}
}
