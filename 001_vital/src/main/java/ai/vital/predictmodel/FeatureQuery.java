/*
 * Query element that pairs the inherited query with a provides string, which is stored and
 * returned unchanged.
 */
package ai.vital.predictmodel;

import groovy.lang.GroovyObject;

public class FeatureQuery extends QueryElement implements GroovyObject {

	private static final long serialVersionUID = 1L;
	
	private String provides;

	public String getProvides() {
		return provides;
	}

	public void setProvides(String provides) {
		this.provides = provides;
	}
}
