package ai.vital.predictmodel.builder;

import groovy.lang.GroovyObjectSupport;

/**
 * What ModelBuilder.model returns: a Groovy object exposing the built MODEL as the property
 * "model".
 */
public class ModelMethod extends GroovyObjectSupport {

	private MODEL model;

	public ModelMethod(MODEL model) {
		this.model = model;
	}

	public MODEL getModel() {
		return model;
	}
}
