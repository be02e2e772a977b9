/*
 * Creates an empty MODEL node when the builder meets a MODEL call; the name check rejects any
 * other name the factory is registered under.
 */
package ai.vital.predictmodel.builder;

import groovy.util.AbstractFactory;
import groovy.util.FactoryBuilderSupport;

import java.util.Map;

public class MODELFactory extends AbstractFactory {

	@Override
	public Object newInstance(FactoryBuilderSupport builder, Object name,
			Object value, Map attributes) throws InstantiationException,
			IllegalAccessException {

		if("MODEL".equals(name)) {
			return new MODEL();
		} else {
			throw new InstantiationException("unexpected node name: " + name);
		}
	}

}
