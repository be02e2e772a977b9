package ai.vital.predictmodel.builder;

import groovy.lang.Closure;
import groovy.util.FactoryBuilderSupport;

import java.util.Map;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * Builds a MODEL from the model DSL: MODEL { value domainJars: [...]; PREDICT { value function:
 * {...} }; RESTRICTIONS { RESTRICTION(...) } }, and a ModelString from MODEL_STRING { text }.
 */
public class ModelBuilder extends FactoryBuilderSupport {

	/**
	 * The last MODEL completed at the top level.
	 */
	private MODEL model;

	public ModelBuilder() {
		registerFactory("MODEL", new MODELFactory());
		registerFactory("PREDICT", new PREDICTFactory());
		registerFactory("RESTRICTIONS", new RESTRICTIONSFactory());
		registerFactory("RESTRICTION", new RESTRICTIONFactory());
		registerFactory("MODEL_STRING", new ModelStringFactory());
	}

	/**
	 * Runs the model body with this builder as its delegate.
	 */
	public ModelMethod model(Closure body) {
		body.setDelegate(this);
		body.setResolveStrategy(Closure.DELEGATE_FIRST);
		body.call();
		return new ModelMethod(model);
	}

	/**
	 * Sets the named values on the node being built, as in: value domainJars: [...]
	 */
	public void value(Map<String, Object> values) {
		InvokerHelper.setProperties(getCurrent(), values);
	}

	@Override
	protected Object postNodeCompletion(Object parent, Object node) {
		if (parent == null && node instanceof MODEL) {
			model = (MODEL) node;
		}
		return super.postNodeCompletion(parent, node);
	}
}
