/*
 * Implements GroovyObject by hand, so Java-written features behave as Groovy objects: method calls
 * and property reads and writes are all passed to the MetaClass returned by getMetaClass. That
 * MetaClass sits in a transient field and is rebuilt on demand, so a feature read back from a
 * stream can still be used without extra steps.
 */
package ai.vital.predictmodel;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.io.Serializable;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

/**
 * Base of the features: a serializable Groovy object.
 */
abstract public class FeatureBase implements GroovyObject, Serializable {

	private static final long serialVersionUID = 1L;

	private static ClassInfo staticClassInfo;

	/**
	 * Transient: after deserialization it is null until getMetaClass rebuilds it.
	 */
	private transient MetaClass metaClass;

	public FeatureBase() {
		// Set in the constructor so that a new instance has its metaclass from the start.
		metaClass = $getStaticMetaClass();
	}

	protected MetaClass $getStaticMetaClass() {
		if (getClass() != FeatureBase.class) {
			// A subclass gets the metaclass for its own runtime class from the Groovy runtime.
			return ScriptBytecodeAdapter.initMetaClass(this);
		}
		ClassInfo info = staticClassInfo;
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
		// This also covers a metaclass cleared with setMetaClass(null).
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
}
