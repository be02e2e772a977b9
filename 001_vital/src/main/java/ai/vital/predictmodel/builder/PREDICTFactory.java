/*
 * Builder factory for PREDICT nodes. It creates a Predict, passing the node's attribute map when
 * there is one, and attaches it to an enclosing MODEL through setPredict. Any other node name or
 * parent type throws.
 */
package ai.vital.predictmodel.builder;

import ai.vital.predictmodel.Predict;

import groovy.util.AbstractFactory;
import groovy.util.FactoryBuilderSupport;

import java.util.Map;

public class PREDICTFactory extends AbstractFactory {

	@Override
	public Object newInstance(FactoryBuilderSupport builder, Object name,
			Object value, Map attributes) throws InstantiationException,
			IllegalAccessException {
		
		// Exact, case-sensitive match; registering this factory under another name fails when the
		// node is built.
		if("PREDICT".equals(name)) {
			
			if(attributes != null) {
				return new Predict(attributes);
			} else {
				return new Predict();
			}

		} else {
			throw new InstantiationException("unexpected node name: " + name);
		} 
	}

	@Override
	public void setParent(FactoryBuilderSupport builder, Object parent,
			Object child) {
		
		// PREDICT must sit directly under a MODEL node.
		if( parent instanceof MODEL ) {
			MODEL m = (MODEL) parent;
			m.setPredict((Predict)child);
		} else {
			throw new RuntimeException("Unexecpted parent of PREDICT: " + parent.getClass().getCanonicalName());
		}
		
	}
	
}
