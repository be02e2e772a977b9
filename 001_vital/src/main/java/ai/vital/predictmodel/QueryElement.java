/*
 * Abstract, serializable base for elements that carry a VitalQuery, such as FeatureQuery, and
 * behave as Groovy objects. Property access and method calls go through a meta class set at
 * construction. Because that field is transient, it is absent after deserialization, and
 * getMetaClass rebuilds it on the first dynamic call. The query itself is a plain field, stored
 * and returned as given.
 */
package ai.vital.predictmodel;

import ai.vital.vitalservice.query.VitalQuery;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.io.Serializable;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

abstract public class QueryElement implements GroovyObject, Serializable {
	
	private static final long serialVersionUID = 1L;

	private static ClassInfo staticClassInfo;
	
	private VitalQuery query;

	/**
	 * Excluded from serialization, unlike the query field above, which is written with the object.
	 */
	private transient MetaClass metaClass;

	public QueryElement() {
		metaClass = $getStaticMetaClass();
	}

	protected MetaClass $getStaticMetaClass() {
		if (getClass() != QueryElement.class) {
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
		// A null here, as after deserialization, triggers a fresh lookup that is also stored for
		// later calls.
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

	public VitalQuery getQuery() {
		return query;
	}

	public void setQuery(VitalQuery query) {
		this.query = query;
	}

}
