/*
 * Creates the RESTRICTIONS list node and attaches it to its parent, which must be a MODEL.
 */
package ai.vital.predictmodel.builder;

import groovy.util.AbstractFactory;
import groovy.util.FactoryBuilderSupport;

import java.util.Map;

public class RESTRICTIONSFactory extends AbstractFactory {

	@Override
	public Object newInstance(FactoryBuilderSupport builder, Object name,
			Object value, Map attributes) throws InstantiationException,
			IllegalAccessException {

		// The node's value is not used; the list starts empty and the RESTRICTION children fill
		// it.
		if("RESTRICTIONS".equals(name)) {
			return new RESTRICTIONS();
		} else {
			throw new InstantiationException("unexpected node name: " + name);
		}
	}

	@Override
	public void setParent(FactoryBuilderSupport builder, Object parent,
			Object child) {

		// RESTRICTIONS is valid only directly under MODEL, where it sets the model's restrictions.
		if( parent instanceof MODEL ) {
			MODEL m = (MODEL) parent;
			// A second RESTRICTIONS block under the same MODEL replaces the first one and is not
			// merged with it.
			m.setRestrictions((RESTRICTIONS)child);
		} else {
			// The message gives the parent's class name, for example for a RESTRICTIONS placed
			// inside PREDICT.
			throw new RuntimeException("Unexecpted parent of RESTRICTIONS: " + parent.getClass().getCanonicalName());
		}

	}

}
