package ai.vital.vitalsigns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VitalSigns {

	private static final VitalSigns singleton = new VitalSigns();

	private final Map<String, String> externalNamespaces = new ConcurrentHashMap<String, String>();

	public static VitalSigns get() {
		return singleton;
	}

	/**
	 * The live prefix to namespace map, filled by the callers.
	 */
	public Map<String, String> listExternalNamespaces() {
		return externalNamespaces;
	}
}
