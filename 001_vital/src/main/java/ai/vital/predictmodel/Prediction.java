/*
 * Abstract base that makes its subclasses Groovy objects. Property reads, writes and method calls
 * are dispatched through a per-instance meta class, which is obtained at construction and rebuilt
 * on demand if it becomes null. It holds no state of its own beyond that meta class.
 */
package ai.vital.predictmodel;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

abstract public class Prediction implements GroovyObject {

	private static ClassInfo staticClassInfo;

	private transient MetaClass metaClass;

	public Prediction() {
		metaClass = $getStaticMetaClass();
	}

	protected MetaClass $getStaticMetaClass() {
		// Since the class is abstract, every instance is a subclass and takes this path to
		// initMetaClass.
		if (getClass() != Prediction.class) {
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
		// A meta class replaced through setMetaClass is returned as is, and a null one is looked
		// up again and stored.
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
	
}
