package ai.vital.vitalservice.query;

import java.io.Serializable;

/**
 * A query a model element holds; it travels with the element when that is serialized.
 */
public class VitalQuery implements Serializable {

	private static final long serialVersionUID = 1L;

}
