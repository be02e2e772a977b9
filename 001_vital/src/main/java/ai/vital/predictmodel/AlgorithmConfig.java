/*
 * A serializable map from setting names to serializable values for an algorithm's configuration.
 */
package ai.vital.predictmodel;

import java.io.Serializable;
import java.util.HashMap;

public class AlgorithmConfig extends HashMap<String, Serializable> {

	private static final long serialVersionUID = 1L;

}
