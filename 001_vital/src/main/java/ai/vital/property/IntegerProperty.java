/*
 * Wraps an integer as a property object that may carry an externally assigned URI, and routes all
 * of its comparison methods through the IProperty trait helper. Static setup runs __$swapInit and
 * then the trait's static initializer. Each constructor runs the trait's per-instance initializer
 * after NumberProperty is built. Each comparison method sends this and the argument to
 * IProperty.Trait$Helper through a cached call site. When the trait calls back to the inherited
 * version, the trait$super$ methods forward to a proxy target if there is one, or otherwise to
 * NumberProperty. All call sites live in one softly referenced CallSiteArray, and the indexes used
 * in the methods must match its names table.
 */
package ai.vital.property;

import groovy.lang.GeneratedGroovyProxy;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;
import org.codehaus.groovy.transform.trait.Traits$TraitBridge;

@SuppressWarnings("all")
public class IntegerProperty extends ai.vital.property.NumberProperty implements ai.vital.property.IProperty, groovy.lang.GroovyObject {

/**
 * The same number is also stored in $const$0 by __$swapInit.
 */
private static final long serialVersionUID = -3942039184369128233L;

  /**
   * Set only by createInstance, through a property write by name. When it is non-null, getURI
   * returns it; when it is null, getURI throws.
   */
  private java.lang.String externalURI;

/**
 * Filled on first use by $getStaticMetaClass, and only when the instance's runtime class is
 * exactly IntegerProperty.
 */
private static ClassInfo $staticClassInfo;
public static transient boolean __$stMC;
/**
 * Runs during each construction, after super(...) returns and before the trait init call site in
 * the constructor body.
 */
private transient MetaClass metaClass = $getStaticMetaClass();
static private java.lang.Long $const$0;
private static ClassInfo $staticClassInfo$;
/**
 * A soft reference lets the collector drop the call site array under memory pressure;
 * $getCallSiteArray rebuilds it on the next access.
 */
private static SoftReference $callSiteArray;

static {
    // __$swapInit runs first, so the call site cache and $const$0 are reset before the trait's
    // static initializer sees the class.
    IntegerProperty.__$swapInit();
    ai.vital.property.IProperty.Trait$Helper.$static$init$((Class<IProperty>) (Class) ai.vital.property.IntegerProperty.class);
}

/**
 * Passes null as the number to NumberProperty, then invokes site 0, "$init$", on the trait helper
 * with this, so trait state is set up only after superclass construction.
 */
public  IntegerProperty () {
super(null);
IntegerProperty.$getCallSiteArray()[0].call(IProperty.Trait$Helper.class, this);
}

/**
 * Same order as the no-arg constructor, with site 1 and the given number handed to NumberProperty.
 */
public  IntegerProperty (int n) {
super(n);
IntegerProperty.$getCallSiteArray()[1].call(IProperty.Trait$Helper.class, this);
}

public  void setValue (Integer value) {
// Only ensures the call site array exists; the returned array is not used here.
IntegerProperty.$getCallSiteArray();
// Writes the value to the "_n" property by name through Groovy's property mechanism, so the
// metaclass decides how "_n" is set.
ScriptBytecodeAdapter.setGroovyObjectProperty(value, IntegerProperty.class, this, "_n");
}

            /**
            * @return the external URI of this property
            */
@Override
public  String getURI () {
// Returns externalURI when it is set. Otherwise it builds a RuntimeException through site 2 and
// throws it. The catch passes every Throwable, including that exception, to rethrow$, which
// rethrows it unchanged.
try {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
if (ScriptBytecodeAdapter.compareNotEqual(externalURI,null)) {
return externalURI;
}
throw ((Throwable)callSites[2].callConstructor(RuntimeException.class, "getURI should be implemented by property trait"));
} catch (Throwable undeclared) {
throw rethrow$(undeclared);
}
}

/**
 * Builds the instance through site 3, so the constructor is chosen at run time from val. It then
 * sets externalURI by name. For example, createInstance(u, 5) gives an object whose getURI returns
 * u; passing a null propertyURI leaves getURI throwing.
 */
public  static ai.vital.property.IntegerProperty createInstance(java.lang.String propertyURI, java.lang.Integer val) {
    IntegerProperty property = (IntegerProperty) ScriptBytecodeAdapter.castToType(IntegerProperty.$getCallSiteArray()[3].callConstructor(IntegerProperty.class, val), IntegerProperty.class);
    ScriptBytecodeAdapter.setGroovyObjectProperty(propertyURI, IntegerProperty.class, property, "externalURI");
    return property;
}

@Override
protected MetaClass $getStaticMetaClass () {
// Subclasses get a metaclass from initMetaClass rather than the ClassInfo cached for this class,
// so a subclass never shares or overwrites $staticClassInfo.
if (((Object) this).getClass() != ai.vital.property.IntegerProperty.class)return ScriptBytecodeAdapter.initMetaClass(this);
    ClassInfo info = IntegerProperty.$staticClassInfo;
    if (info == null) {
        IntegerProperty.$staticClassInfo = info = ClassInfo.getClassInfo(((Object) this).getClass());
    }
    return info.getMetaClass();
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)I" )
public  int compareTo (Object other) {
// Site 4 calls the trait helper's compareTo with this and other, and intUnbox turns the dynamic
// result into an int.
return DefaultTypeTransformation.intUnbox(IntegerProperty.$getCallSiteArray()[4].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  int ai_vital_property_IPropertytrait$super$compareTo (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// For a GeneratedGroovyProxy, site 6 fetches the proxy target and site 5 invokes "compareTo" on it
// by name. Otherwise NumberProperty's compareTo is called directly, skipping this class's
// override.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.intUnbox(callSites[5].callStatic(InvokerHelper.class, callSites[6].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "compareTo", new Object[] {other }));
return DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "compareTo", new Object[] {other }));
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)Z" )
public  boolean greaterThanEqualTo (Object other) {
// Site 7 routes greaterThanEqualTo to the trait helper; booleanUnbox converts the dynamic result.
return DefaultTypeTransformation.booleanUnbox(IntegerProperty.$getCallSiteArray()[7].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  boolean ai_vital_property_IPropertytrait$super$greaterThanEqualTo (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Same proxy-or-superclass choice as the compareTo super path, using sites 8 and 9.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.booleanUnbox(callSites[8].callStatic(InvokerHelper.class, callSites[9].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "greaterThanEqualTo", new Object[] {other }));
return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "greaterThanEqualTo", new Object[] {other }));
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)Z" )
public  boolean lessThanEqualTo (Object other) {
// Site 10 routes lessThanEqualTo to the trait helper.
return DefaultTypeTransformation.booleanUnbox(IntegerProperty.$getCallSiteArray()[10].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  boolean ai_vital_property_IPropertytrait$super$lessThanEqualTo (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Proxy path uses sites 11 and 12; otherwise NumberProperty's lessThanEqualTo runs.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.booleanUnbox(callSites[11].callStatic(InvokerHelper.class, callSites[12].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "lessThanEqualTo", new Object[] {other }));
return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "lessThanEqualTo", new Object[] {other }));
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)Z" )
public  boolean notEqualTo (Object other) {
// Site 13 routes notEqualTo to the trait helper.
return DefaultTypeTransformation.booleanUnbox(IntegerProperty.$getCallSiteArray()[13].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  boolean ai_vital_property_IPropertytrait$super$notEqualTo (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Proxy path uses sites 14 and 15; otherwise NumberProperty's notEqualTo runs.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.booleanUnbox(callSites[14].callStatic(InvokerHelper.class, callSites[15].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "notEqualTo", new Object[] {other }));
return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "notEqualTo", new Object[] {other }));
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)Z" )
public  boolean equalTo (Object other) {
// Site 16 routes equalTo to the trait helper.
return DefaultTypeTransformation.booleanUnbox(IntegerProperty.$getCallSiteArray()[16].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  boolean ai_vital_property_IPropertytrait$super$equalTo (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Proxy path uses sites 17 and 18; otherwise NumberProperty's equalTo runs.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.booleanUnbox(callSites[17].callStatic(InvokerHelper.class, callSites[18].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "equalTo", new Object[] {other }));
return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "equalTo", new Object[] {other }));
}

@Override
public  String ai_vital_property_IPropertytrait$super$getURI () {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Proxy path uses sites 19 and 20 with no arguments; castToString converts the dynamic result to a
// String.
if (this instanceof GeneratedGroovyProxy)return (String) ShortTypeHandling.castToString(callSites[19].callStatic(InvokerHelper.class, callSites[20].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "getURI", new Object[0]));
return (String) ShortTypeHandling.castToString(ScriptBytecodeAdapter.invokeMethodOnSuper0(ai.vital.property.NumberProperty.class, this, "getURI"));
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)Z" )
public  boolean greaterThan (Object other) {
// Site 21 routes greaterThan to the trait helper.
return DefaultTypeTransformation.booleanUnbox(IntegerProperty.$getCallSiteArray()[21].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  boolean ai_vital_property_IPropertytrait$super$greaterThan (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Proxy path uses sites 22 and 23; otherwise NumberProperty's greaterThan runs.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.booleanUnbox(callSites[22].callStatic(InvokerHelper.class, callSites[23].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "greaterThan", new Object[] {other }));
return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "greaterThan", new Object[] {other }));
}

@Override
@Traits$TraitBridge ( traitClass = ai.vital.property.IProperty.class , desc = "(Ljava/lang/Object;)Z" )
public  boolean lessThan (Object other) {
// Site 24 routes lessThan to the trait helper.
return DefaultTypeTransformation.booleanUnbox(IntegerProperty.$getCallSiteArray()[24].call(IProperty.Trait$Helper.class, this, other));
}

@Override
public  boolean ai_vital_property_IPropertytrait$super$lessThan (Object other) {
CallSite[] callSites = IntegerProperty.$getCallSiteArray();
// Proxy path uses sites 25 and 26, which are the last entries in the names table.
if (this instanceof GeneratedGroovyProxy)return DefaultTypeTransformation.booleanUnbox(callSites[25].callStatic(InvokerHelper.class, callSites[26].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "lessThan", new Object[] {other }));
return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(ai.vital.property.NumberProperty.class, this, "lessThan", new Object[] {other }));
}

public static void __$swapInit() {
    // Builds the call site array, then discards it by nulling the reference, so the next
    // $getCallSiteArray call creates a fresh array.
    IntegerProperty.$getCallSiteArray();
    $callSiteArray = null;
    $const$0 = -3942039184369128233L;
}

/**
 * This and the following super$3$ methods expose NumberProperty's implementations under separate
 * names, so dynamic callers can reach them without going through the overrides in this class.
 */
public int super$3$compareTo(Object other) {
    return super.compareTo(other);
}

public int super$3$ai_vital_property_IPropertytrait$super$compareTo(Object other) {
    return super.ai_vital_property_IPropertytrait$super$compareTo(other);
}

public boolean super$3$ai_vital_property_IPropertytrait$super$notEqualTo(Object other) {
    return super.ai_vital_property_IPropertytrait$super$notEqualTo(other);
}

public boolean super$3$ai_vital_property_IPropertytrait$super$lessThanEqualTo(Object other) {
    return super.ai_vital_property_IPropertytrait$super$lessThanEqualTo(other);
}

public boolean super$3$ai_vital_property_IPropertytrait$super$lessThan(Object other) {
    return super.ai_vital_property_IPropertytrait$super$lessThan(other);
}

public String super$3$ai_vital_property_IPropertytrait$super$getURI() {
    return super.ai_vital_property_IPropertytrait$super$getURI();
}

public boolean super$3$greaterThanEqualTo(Object other) {
    return super.greaterThanEqualTo(other);
}

public boolean super$3$notEqualTo(Object other) {
    return super.notEqualTo(other);
}

public boolean super$3$greaterThan(Object other) {
    return super.greaterThan(other);
}

public boolean super$3$ai_vital_property_IPropertytrait$super$equalTo(Object other) {
    return super.ai_vital_property_IPropertytrait$super$equalTo(other);
}

public boolean super$3$lessThanEqualTo(Object other) {
    return super.lessThanEqualTo(other);
}

public boolean super$3$ai_vital_property_IPropertytrait$super$greaterThanEqualTo(Object other) {
    return super.ai_vital_property_IPropertytrait$super$greaterThanEqualTo(other);
}

/**
 * Gives callers NumberProperty's metaclass lookup rather than the exact-class cache in this class.
 */
public MetaClass super$3$$getStaticMetaClass() {
    return super.$getStaticMetaClass();
}

public boolean super$3$ai_vital_property_IPropertytrait$super$greaterThan(Object other) {
    return super.ai_vital_property_IPropertytrait$super$greaterThan(other);
}

public boolean super$3$lessThan(Object other) {
    return super.lessThan(other);
}

public boolean super$3$equalTo(Object other) {
    return super.equalTo(other);
}

public String super$3$getURI() {
    return super.getURI();
}

/**
 * Index i names the method that call site i dispatches. For example, the compareTo method uses
 * index 4 and it holds "compareTo". A new call site needs a new entry here and a larger array in
 * $createCallSiteArray.
 */
private static void $createCallSiteArray_1(String[] names) {
    names[0] ="$init$";
    names[1] ="$init$";
    names[2] ="<$constructor$>";
    names[3] ="<$constructor$>";
    names[4] ="compareTo";
    names[5] ="invokeMethod";
    names[6] ="getProxyTarget";
    names[7] ="greaterThanEqualTo";
    names[8] ="invokeMethod";
    names[9] ="getProxyTarget";
    names[10] ="lessThanEqualTo";
    names[11] ="invokeMethod";
    names[12] ="getProxyTarget";
    names[13] ="notEqualTo";
    names[14] ="invokeMethod";
    names[15] ="getProxyTarget";
    names[16] ="equalTo";
    names[17] ="invokeMethod";
    names[18] ="getProxyTarget";
    names[19] ="invokeMethod";
    names[20] ="getProxyTarget";
    names[21] ="greaterThan";
    names[22] ="invokeMethod";
    names[23] ="getProxyTarget";
    names[24] ="lessThan";
    names[25] ="invokeMethod";
    names[26] ="getProxyTarget";
}

private static CallSiteArray $createCallSiteArray() {
    // The size 27 covers indexes 0 through 26; any index used above outside that range would fail.
    String[] names = new String[27];
    $createCallSiteArray_1(names);
    return new CallSiteArray(ai.vital.property.IntegerProperty.class, names);
}

private static CallSite[] $getCallSiteArray() {
    CallSiteArray array;
    // The array is rebuilt both when it was never built and when the collector has cleared the
    // soft reference; the assignment inside the condition runs only if the reference is non-null.
    if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
        array = IntegerProperty.$createCallSiteArray();
        $callSiteArray = new SoftReference<>(array);
    }
    return array.array;
}

// Rethrows any throwable without declaring it
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original Throwable is thrown as is, and checked
    // exceptions pass without being declared.
    throw (T) thrown;
}

}
