package ai.vital.vitalsigns;

import groovy.lang.GroovyClassLoader;

/**
 * The one class loader of the domain classes: callers add domain jars with addURL, and model
 * scripts compile against it.
 */
public class VitalSignsDomainClassLoader extends GroovyClassLoader {

	private static final VitalSignsDomainClassLoader singleton = new VitalSignsDomainClassLoader();

	private VitalSignsDomainClassLoader() {
		super(VitalSignsDomainClassLoader.class.getClassLoader());
	}

	public static VitalSignsDomainClassLoader get() {
		return singleton;
	}
}
