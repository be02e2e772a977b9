/*
 * Builder factory for RESTRICTION nodes. It creates a RESTRICTION, passing the attribute map when
 * present, and adds it to an enclosing RESTRICTIONS node. Other node names or parents throw.
 */
package ai.vital.predictmodel.builder;

import groovy.util.AbstractFactory;
import groovy.util.FactoryBuilderSupport;

import java.util.Map;

public class RESTRICTIONFactory extends AbstractFactory {

	@Override
	public Object newInstance(FactoryBuilderSupport builder, Object name,
			Object value, Map attributes) throws InstantiationException,
			IllegalAccessException {
		
		// Exact, case-sensitive match; any other name throws InstantiationException.
		if("RESTRICTION".equals(name)) {
			
			if(attributes != null) {
				return new RESTRICTION(attributes);
			} else {
				return new RESTRICTION();
			}
			
		} else {
			throw new InstantiationException("unexpected node name: " + name);
		} 
	}

	@Override
	public void setParent(FactoryBuilderSupport builder, Object parent,
			Object child) {
		
		if( parent instanceof RESTRICTIONS ) {
			RESTRICTIONS r = (RESTRICTIONS) parent;
			// Added to the container, so each RESTRICTION under one RESTRICTIONS node is passed to
			// add in turn.
			r.add((RESTRICTION)child);
		} else {
			throw new RuntimeException("Unexecpted parent of RESTRICTION: " + parent.getClass().getCanonicalName());
		}
		
	}
	
}
