package ai.vital.vitalsigns.model.property;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

/**
 * Holds the numeric value of a property. It is a Number itself, so Groovy's number math and
 * comparisons work on it through toString and the xxxValue methods. The comparisons compare the
 * held value with the other operand as Groovy numbers do, so an Integer 3 equals a Double 3.0.
 * Each trait super bridge answers the same as the plain method, so the subclasses' trait bridges
 * end here without calling back into themselves.
 */
@SuppressWarnings("rawtypes")
public class NumberProperty extends Number implements Comparable, GroovyObject {

	private static final long serialVersionUID = 1L;

	private static ClassInfo staticClassInfo;

	/**
	 * The held value, the Groovy property "_n".
	 */
	private Number _n;

	/**
	 * Set by the subclasses' createInstance and read by getURI.
	 */
	private String externalURI;

	/**
	 * Transient: after deserialization it is null until getMetaClass rebuilds it.
	 */
	private transient MetaClass metaClass;

	public NumberProperty(Number n) {
		this._n = n;
		metaClass = $getStaticMetaClass();
	}

	public void set_n(Number n) {
		this._n = n;
	}

	public String getExternalURI() {
		return externalURI;
	}

	public void setExternalURI(String externalURI) {
		this.externalURI = externalURI;
	}

	public Object rawValue() {
		return _n;
	}

	public Number asNumber() {
		return _n;
	}

	public String getURI() {
		return externalURI;
	}

	@Override
	public int intValue() {
		return _n.intValue();
	}

	@Override
	public long longValue() {
		return _n.longValue();
	}

	@Override
	public float floatValue() {
		return _n.floatValue();
	}

	@Override
	public double doubleValue() {
		return _n.doubleValue();
	}

	@Override
	public String toString() {
		return String.valueOf(_n);
	}

	// compares the held value with the other operand the way Groovy compares numbers
	private int compare(Object other) {
		return DefaultTypeTransformation.compareTo(_n, other);
	}

	private boolean valueEquals(Object other) {
		return other instanceof Number && DefaultTypeTransformation.compareEqual(_n, other);
	}

	// the property itself when it already is of the requested type, else its value converted
	private Object convert(Class type) {
		if (type.isInstance(this)) {
			return this;
		}
		return DefaultGroovyMethods.asType(_n, type);
	}

	public int compareTo(Object other) {
		return compare(other);
	}

	public boolean equalTo(Object other) {
		return compare(other) == 0;
	}

	public boolean notEqualTo(Object other) {
		return compare(other) != 0;
	}

	public boolean lessThan(Object other) {
		return compare(other) < 0;
	}

	public boolean lessThanEqualTo(Object other) {
		return compare(other) <= 0;
	}

	public boolean greaterThan(Object other) {
		return compare(other) > 0;
	}

	public boolean greaterThanEqualTo(Object other) {
		return compare(other) >= 0;
	}

	@Override
	public boolean equals(Object other) {
		return valueEquals(other);
	}

	/**
	 * Numbers that compare equal have the same double value, so equal properties hash alike.
	 */
	@Override
	public int hashCode() {
		return _n == null ? 0 : Double.hashCode(_n.doubleValue());
	}

	public Object asType(Class type) {
		return convert(type);
	}

	public int ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo(Object other) {
		return compare(other);
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo(Object other) {
		return compare(other) == 0;
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo(Object other) {
		return compare(other) != 0;
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan(Object other) {
		return compare(other) < 0;
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo(Object other) {
		return compare(other) <= 0;
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan(Object other) {
		return compare(other) > 0;
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo(Object other) {
		return compare(other) >= 0;
	}

	public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equals(Object other) {
		return valueEquals(other);
	}

	public Object ai_vital_vitalsigns_model_property_IPropertytrait$super$asType(Class type) {
		return convert(type);
	}

	public String ai_vital_vitalsigns_model_property_IPropertytrait$super$getURI() {
		return externalURI;
	}

	protected MetaClass $getStaticMetaClass() {
		if (getClass() != NumberProperty.class) {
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
