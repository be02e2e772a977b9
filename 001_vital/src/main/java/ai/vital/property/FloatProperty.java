/*
 * Wraps a float value as a property object for the IProperty trait. Instances come from the
 * constructors or from createInstance, which also attaches an external URI that getURI returns;
 * without one getURI throws. Each comparison method hands itself to IProperty.Trait$Helper, and
 * the matching trait$super method sends the same call either to a Groovy proxy's target through
 * InvokerHelper or to NumberProperty. Class initialization runs __$swapInit before the trait's
 * static init, and the meta class lookup and call-site names are cached in static fields shared by
 * all instances.
 */
package ai.vital.property;

import groovy.lang.GeneratedGroovyProxy;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

/**
 * Inherits the stored number field _n and the base comparison behaviour from NumberProperty, while
 * the IProperty methods below defer to the trait helper.
 */
public class FloatProperty extends NumberProperty implements IProperty, GroovyObject{

	private static final long serialVersionUID = -2858984778559337885L;
	
	/**
	 * Null unless set by createInstance; getURI only succeeds when this is non-null.
	 */
	private String externalURI;
	
	public static transient boolean __$stMC;
	
	/**
	 * Resolved per instance after the NumberProperty constructor returns but before the trait
	 * instance init in the constructor body runs.
	 */
	private transient MetaClass metaClass = $getStaticMetaClass();
	
	/**
	 * Starts at 0F, the same value __$swapInit stores in DEFAULT_VALUE; IProperty's instance init
	 * runs after super so the trait sees a stored number.
	 */
	public FloatProperty () {
		super(0F);
		IProperty.Trait$Helper.$init$(this);
	}
	
	public FloatProperty (Float _float) {
		super(_float);
		IProperty.Trait$Helper.$init$(this);
	}
	
	private static float DEFAULT_VALUE;
	
	/**
	 * Writes straight to the inherited _n field, bypassing the constructors and the trait init.
	 */
	public void setValue(Float value) {
		this._n = value;
	}
	
	@Override
	public String getURI() {
		// For example, new FloatProperty(1.5F).getURI() throws, while createInstance(u,
		// 1.5F).getURI() returns u.
		if(externalURI != null) {
			return externalURI;
		} else {
			throw new RuntimeException("getURI should be implemented by property trait");
		}
	}
	
	/**
	 * Builds the property first and then sets externalURI, the only assignment to that field in
	 * this class; a null URI yields an instance whose getURI throws.
	 */
	public static FloatProperty createInstance(String externalURI, Float value) {
		FloatProperty float1 = new FloatProperty(value);
		float1.externalURI = externalURI;
		return float1;
	}

	static {
		// Runs first so the call-site cache and the static constants are set before the trait's
		// static init sees the class.
		__$swapInit();
		IProperty.Trait$Helper.$static$init$((Class<IProperty>) (Class) FloatProperty.class);
	}

	@Override
	public int compareTo(Object value) {
		// Hands this instance to the trait helper; each comparison method below follows the same
		// pattern and is paired with a trait$super method for the same operation.
		return IProperty.Trait$Helper.compareTo(this, value);
	}

	// The trait super methods go to the proxy target when wrapped by a Groovy proxy, else to NumberProperty.
	@Override
	public int ai_vital_property_IPropertytrait$super$compareTo(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			// Calls compareTo by name on the proxy target, so the target only needs such a method
			// at run time, and converts the returned Object to int.
			return DefaultTypeTransformation.intUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "compareTo", new Object[]{value}));
		}
		return super.compareTo(value);
	}

	@Override
	public boolean equalTo(Object value) {
		return IProperty.Trait$Helper.equalTo(this, value);
	}

	@Override
	public boolean ai_vital_property_IPropertytrait$super$equalTo(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			// Same by-name dispatch, with the returned Object converted to boolean by Groovy's
			// truth rules.
			return DefaultTypeTransformation.booleanUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "equalTo", new Object[]{value}));
		}
		return super.equalTo(value);
	}

	@Override
	public boolean greaterThan(Object value) {
		return IProperty.Trait$Helper.greaterThan(this, value);
	}

	@Override
	public boolean ai_vital_property_IPropertytrait$super$greaterThan(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			return DefaultTypeTransformation.booleanUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "greaterThan", new Object[]{value}));
		}
		return super.greaterThan(value);
	}

	@Override
	public boolean lessThan(Object value) {
		return IProperty.Trait$Helper.lessThan(this, value);
	}

	@Override
	public boolean ai_vital_property_IPropertytrait$super$lessThan(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			return DefaultTypeTransformation.booleanUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "lessThan", new Object[]{value}));
		}
		return super.lessThan(value);
	}

	@Override
	public boolean greaterThanEqualTo(Object value) {
		return IProperty.Trait$Helper.greaterThanEqualTo(this, value);
	}

	@Override
	public boolean ai_vital_property_IPropertytrait$super$greaterThanEqualTo(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			return DefaultTypeTransformation.booleanUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "greaterThanEqualTo", new Object[]{value}));
		}
		return super.greaterThanEqualTo(value);
	}

	@Override
	public boolean lessThanEqualTo(Object value) {
		return IProperty.Trait$Helper.lessThanEqualTo(this, value);
	}

	@Override
	public boolean ai_vital_property_IPropertytrait$super$lessThanEqualTo(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			return DefaultTypeTransformation.booleanUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "lessThanEqualTo", new Object[]{value}));
		}
		return super.lessThanEqualTo(value);
	}

	@Override
	public boolean notEqualTo(Object value) {
		return IProperty.Trait$Helper.notEqualTo(this, value);
	}

	@Override
	public boolean ai_vital_property_IPropertytrait$super$notEqualTo(Object value) {
		if (this instanceof GeneratedGroovyProxy) {
			return DefaultTypeTransformation.booleanUnbox(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "notEqualTo", new Object[]{value}));
		}
		return super.notEqualTo(value);
	}

	@Override
	public String ai_vital_property_IPropertytrait$super$getURI() {
		if (this instanceof GeneratedGroovyProxy) {
			// getURI takes no arguments, hence the empty array; the dynamic result is cast to
			// String.
			return ShortTypeHandling.castToString(InvokerHelper.invokeMethod(((GeneratedGroovyProxy) this).getProxyTarget(), "getURI", new Object[0]));
		}
		return super.getURI();
	}

	private static Long SERIAL_VERSION_UID;
	
	private static ClassInfo $staticClassInfo;

	@Override
	protected groovy.lang.MetaClass $getStaticMetaClass() {
		// Subclasses, including proxies, get their meta class through ScriptBytecodeAdapter rather
		// than the cache, which is kept for FloatProperty itself.
		if (getClass() != ai.vital.property.FloatProperty.class)
			return org.codehaus.groovy.runtime.ScriptBytecodeAdapter.initMetaClass(this);
		ClassInfo info = $staticClassInfo;
		// Filled on first use and reused by later instances of this exact class.
		if (info == null)
			$staticClassInfo = info = ClassInfo.getClassInfo(getClass());
		return info.getMetaClass();
	}

	private static void $createCallSiteArray_1(String[] s) {
		// Names are indexed 0 to 26, matching the array size of 27 in createCallSiteArray; adding
		// a name means changing both.
		s[0] = "$init$";
		s[1] = "$init$";
		s[2] = "<$constructor$>";
		s[3] = "<$constructor$>";
		s[4] = "compareTo";
		s[5] = "invokeMethod";
		s[6] = "getProxyTarget";
		s[7] = "greaterThanEqualTo";
		s[8] = "invokeMethod";
		s[9] = "getProxyTarget";
		s[10] = "lessThanEqualTo";
		s[11] = "invokeMethod";
		s[12] = "getProxyTarget";
		s[13] = "notEqualTo";
		s[14] = "invokeMethod";
		s[15] = "getProxyTarget";
		s[16] = "equalTo";
		s[17] = "invokeMethod";
		s[18] = "getProxyTarget";
		s[19] = "invokeMethod";
		s[20] = "getProxyTarget";
		s[21] = "greaterThan";
		s[22] = "invokeMethod";
		s[23] = "getProxyTarget";
		s[24] = "lessThan";
		s[25] = "invokeMethod";
		s[26] = "getProxyTarget";
	}
	
	private static CallSiteArray createCallSiteArray() {
		String[] s = new String[27];
		$createCallSiteArray_1(s);
		CallSiteArray cs = new CallSiteArray(ai.vital.property.FloatProperty.class, s);
		return cs;
	}

	private static SoftReference softRef;

	private static CallSite[] getCallSiteArray() {
		CallSiteArray ret = null;
		
		// Rebuilds the array when it was never built or when the garbage collector cleared the
		// soft reference, then caches the new one.
		if (softRef == null || (ret = (CallSiteArray) softRef.get()) == null) {
			ret = createCallSiteArray();
			softRef = new SoftReference<CallSiteArray>(ret);
		}
		return ret.array;
	}

	public static void __$swapInit() {
		// Builds the call sites once and then drops the reference, so the next getCallSiteArray
		// call starts a fresh array.
		getCallSiteArray();
		softRef = null;
		
		// Sets the static constants; DEFAULT_VALUE matches the 0F used by the no-argument
		// constructor.
		SERIAL_VERSION_UID = -2858984778559337885L;
		DEFAULT_VALUE = 0F;
	}

	/**
	 * Each super$3$ method exposes NumberProperty's version of a method under a separate public
	 * name, so a caller can reach it even though this class overrides the plain name.
	 */
	public int super$3$compareTo(Object o) {
		return super.compareTo(o);
	}

	public int super$3$ai_vital_property_IPropertytrait$super$compareTo(Object o) {
		return super.ai_vital_property_IPropertytrait$super$compareTo(o);
	}

	public boolean super$3$ai_vital_property_IPropertytrait$super$notEqualTo(Object o) {
		return super.ai_vital_property_IPropertytrait$super$notEqualTo(o);
	}

	public boolean super$3$ai_vital_property_IPropertytrait$super$lessThanEqualTo(Object o) {
		return super.ai_vital_property_IPropertytrait$super$lessThanEqualTo(o);
	}

	public boolean super$3$ai_vital_property_IPropertytrait$super$lessThan(Object o) {
		return super.ai_vital_property_IPropertytrait$super$lessThan(o);
	}

	public String super$3$ai_vital_property_IPropertytrait$super$getURI() {
		return super.ai_vital_property_IPropertytrait$super$getURI();
	}

	public boolean super$3$greaterThanEqualTo(Object o) {
		return super.greaterThanEqualTo(o);
	}

	public boolean super$3$notEqualTo(Object o) {
		return super.notEqualTo(o);
	}

	public boolean super$3$greaterThan(Object o) {
		return super.greaterThan(o);
	}

	public boolean super$3$ai_vital_property_IPropertytrait$super$equalTo(Object o) {
		return super.ai_vital_property_IPropertytrait$super$equalTo(o);
	}

	public boolean super$3$lessThanEqualTo(Object o) {
		return super.lessThanEqualTo(o);
	}

	public boolean super$3$ai_vital_property_IPropertytrait$super$greaterThanEqualTo(Object o) {
		return super.ai_vital_property_IPropertytrait$super$greaterThanEqualTo(o);
	}

	/**
	 * Reaches NumberProperty's $getStaticMetaClass rather than the override above with its class
	 * check and cache.
	 */
	public MetaClass super$3$$getStaticMetaClass() {
		return super.$getStaticMetaClass();
	}

	public boolean super$3$ai_vital_property_IPropertytrait$super$greaterThan(Object o) {
		return super.ai_vital_property_IPropertytrait$super$greaterThan(o);
	}

	public boolean super$3$lessThan(Object o) {
		return super.lessThan(o);
	}

	public boolean super$3$equalTo(Object o) {
		return super.equalTo(o);
	}

	/**
	 * Calls NumberProperty's getURI, skipping the externalURI check in this class.
	 */
	public String super$3$getURI() {
		return super.getURI();
	}
}
