package ai.vital.predictmodel.builder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values of one restriction, in the order given.
 */
public class RESTRICTION extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public RESTRICTION() {
	}

	public RESTRICTION(Map<String, Object> values) {
		super(values);
	}
}
