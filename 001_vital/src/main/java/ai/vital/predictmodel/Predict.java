/*
 * Holds a Groovy closure and makes the holder itself a Groovy object, so scripts can set
 * properties and call methods on it through its meta class. Instances can be built empty or from a
 * property map. Java serialization writes only the closure, in dehydrated form. The transient meta
 * class is rebuilt on first use afterwards.
 */
package ai.vital.predictmodel;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

public class Predict implements GroovyObject, Serializable {
	
	private static final long serialVersionUID = 1L;

	private static ClassInfo staticClassInfo;

	private Closure function;

	/**
	 * Transient, so it is null after deserialization, and getMetaClass restores it lazily on the
	 * next dynamic call.
	 */
	private transient MetaClass metaClass;

	public Predict() {
		metaClass = $getStaticMetaClass();
	}

	/**
	 * Sets each entry of the map as a property.
	 */
	public Predict(Map<String, Object> properties) {
		this();
		// The meta class set by this() must be in place here, since each entry is assigned through
		// the Groovy runtime.
		InvokerHelper.setProperties(this, properties);
	}
	
	/**
	 * Writes a dehydrated copy of the closure; the live instance keeps its own closure with owner,
	 * delegate and this object.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		
		//strip it before serialization
		
		ObjectOutputStream.PutField fields = out.putFields();
		// A null closure is written as null rather than dehydrated. The meta class is never
		// written, because it is transient.
		fields.put("function", function != null ? function.dehydrate() : null);
		out.writeFields();
		
	}

	protected MetaClass $getStaticMetaClass() {
		// Subclasses get their meta class from initMetaClass, and only exact Predict instances use
		// the cached ClassInfo below.
		if (getClass() != Predict.class) {
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo info = staticClassInfo;
		// The first call looks up ClassInfo and stores it in the static field, so later instances
		// reuse it.
		if (info == null) {
			staticClassInfo = info = ClassInfo.getClassInfo(getClass());
		}
		return info.getMetaClass();
	}

	public MetaClass getMetaClass() {
		MetaClass current = this.metaClass;
		if (current != null) {
			return current;
		}
		this.metaClass = $getStaticMetaClass();
		return this.metaClass;
	}

	public void setMetaClass(MetaClass metaClass) {
		this.metaClass = metaClass;
	}

	public Object invokeMethod(String name, Object args) {
		return getMetaClass().invokeMethod(this, name, args);
	}

	public Object getProperty(String propertyName) {
		return getMetaClass().getProperty(this, propertyName);
	}

	public void setProperty(String propertyName, Object newValue) {
		getMetaClass().setProperty(this, propertyName, newValue);
	}

	public Closure getFunction() {
		return function;
	}

	public void setFunction(Closure function) {
		this.function = function;
	}
	
}
