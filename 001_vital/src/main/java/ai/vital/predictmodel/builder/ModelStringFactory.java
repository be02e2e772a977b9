/*
 * Groovy builder factory for the node holding model text. It creates an empty ModelString, then
 * handles the node's child closure itself, storing the closure's result as the text.
 */
package ai.vital.predictmodel.builder;

import groovy.lang.Closure;
import groovy.lang.GString;
import groovy.util.AbstractFactory;
import groovy.util.FactoryBuilderSupport;

import java.util.Map;

public class ModelStringFactory extends AbstractFactory {

	@Override
	public Object newInstance(FactoryBuilderSupport builder, Object name,
			Object value, Map attributes) throws InstantiationException,
			IllegalAccessException {
		
		return new ModelString();
	}

	@Override
	public boolean isHandlesNodeChildren() {
		// True makes the builder hand the child closure to onNodeChildren rather than running it
		// as nested nodes.
		return true;
	}
	
	@Override
	public boolean onNodeChildren(FactoryBuilderSupport builder, Object node,
			Closure childContent) {
		
		ModelString modelString = (ModelString)node;
			
		Object res = childContent.call();
		 
		if(res instanceof String) {
			modelString.setModelString((String) res );
		} else if(res instanceof GString) {
			modelString.setModelString(res.toString());
		} else {
			// Any other result, null included, is rejected.
			throw new RuntimeException("ModelString may only accept String or GString object, got: " + res);
		}
		
		// False tells the builder not to process the closure further.
		return false;
	}
	
}
