/*
 * Wraps a float value as a property object whose comparison, equality, type conversion and URI
 * methods come from the IProperty trait. Each public trait method passes this object and its
 * argument to IProperty.Trait$Helper through a Groovy call site and unboxes the result. The
 * matching ...$super$ method lets the trait reach the next implementation, which is the target of
 * a GeneratedGroovyProxy or else NumberProperty. Dynamic calls go through a 38-slot call site
 * table that is held in a soft reference and rebuilt on demand. Construction runs the
 * NumberProperty constructor first and the trait's $init$ second, and createInstance sets
 * externalURI afterwards.
 */
package ai.vital.vitalsigns.model.property;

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
import org.codehaus.groovy.transform.trait.Traits;

public class FloatProperty extends NumberProperty implements IProperty, GroovyObject {
    /**
     * __$swapInit also copies this value into constLong.
     */
    private static final long serialVersionUID = -2858984778559337885L;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Resolved for each instance at construction. A subclass instance gets its own meta class from
     * $getStaticMetaClass instead of the cached FloatProperty one.
     */
    private transient MetaClass metaClass = $getStaticMetaClass();
    private static Long constLong;
    private static float constFloat;
    private static ClassInfo $staticClassInfo$;
    /**
     * Holds the CallSiteArray softly so that memory pressure can clear it. $getCallSiteArray
     * rebuilds the array when this reference is null or has been cleared.
     */
    private static SoftReference $callSiteArray;

    static {
        // Runs before the trait's static initialization, so the call site cache and the constants
        // are reset first.
        __$swapInit();
        // Lets the IProperty trait set up its static state for this class. The double cast only
        // widens Class<FloatProperty> to Class<IProperty>.
        IProperty.Trait$Helper.$static$init$((Class<IProperty>) (Class) FloatProperty.class);
    }

    public FloatProperty() throws Throwable {
        // Starts at 0.0F. The trait's $init$ in slot 0 runs after the NumberProperty constructor,
        // because Java requires the super call first.
        super(0.0F);
        CallSite[] cs = $getCallSiteArray();
        cs[0].call(IProperty.Trait$Helper.class, this);
    }

    public FloatProperty(Number value) throws Throwable {
        // Slot 1 calls floatValue() on the argument dynamically, so any Number is narrowed to
        // float first. An Integer 3 becomes 3.0F, and a Double 0.1 is rounded to the nearest
        // float.
        super((Number) ScriptBytecodeAdapter.castToType($getCallSiteArray()[1].call(value), Number.class));
        // Slot 2 runs the trait's $init$ for this instance, as the other constructors do.
        $getCallSiteArray()[2].call(IProperty.Trait$Helper.class, this);
    }

    public FloatProperty(Float floatValue) {
        super(floatValue);
        CallSite[] cs = $getCallSiteArray();
        // This constructor declares no checked exceptions, so any Throwable the dynamic call
        // raises is passed on unchecked through rethrow$.
        try {
            cs[3].call(IProperty.Trait$Helper.class, this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void setValue(Float n) throws Throwable {
        $getCallSiteArray();
        // Writes the _n property through the meta class with this class as the sender. A setter
        // that the meta class resolves is therefore used instead of a plain field store.
        ScriptBytecodeAdapter.setGroovyObjectProperty(n, FloatProperty.class, this, "_n");
    }

    @Override
    public String getURI() {
        try {
            CallSite[] cs = $getCallSiteArray();
            // Slots 4 and 5 both read externalURI through the Groovy property mechanism. A
            // non-null value, such as one set by createInstance, is returned as a String.
            if (ScriptBytecodeAdapter.compareNotEqual(cs[4].callGroovyObjectGetProperty(this), null)) {
                return ShortTypeHandling.castToString(cs[5].callGroovyObjectGetProperty(this));
            }
            // Without an externalURI the method fails with this RuntimeException. The catch below
            // passes it to the caller unchanged through rethrow$.
            throw (Throwable) cs[6]
                    .callConstructor(RuntimeException.class, "getURI should be implemented by property trait");
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static FloatProperty createInstance(String externalURI, Float value) throws Throwable {
        // Slot 7 builds the instance through the runtime, which picks the constructor from the
        // runtime type of value.
        FloatProperty newInstance = (FloatProperty) ScriptBytecodeAdapter.castToType($getCallSiteArray()[7]
                .callConstructor(FloatProperty.class, value), FloatProperty.class);
        // Sets externalURI as a Groovy property after construction, and that is the value getURI
        // later returns.
        ScriptBytecodeAdapter.setGroovyObjectProperty(externalURI, FloatProperty.class, newInstance, "externalURI");
        return newInstance;
    }

    @Override
    public Number asNumber() {
        try {
            // Slot 8 calls floatValue on this through callCurrent, so a meta class override of
            // floatValue is honoured. The float comes back boxed and is cast to Number, for
            // example Float 2.5 for a property holding 2.5F.
            return (Number) ScriptBytecodeAdapter.castToType($getCallSiteArray()[8].callCurrent(this), Number.class);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected MetaClass $getStaticMetaClass() {
        // A subclass initialises its own meta class, so calls on it are not resolved against
        // FloatProperty's metadata.
        if (getClass() != FloatProperty.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // Caches the ClassInfo in a static field. If two threads race here, both only look up the
        // same ClassInfo for this class.
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(getClass());
        }
        return classInfo.getMetaClass();
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean greaterThan(Object arg1) {
        try {
            // Slot 9 forwards to the trait helper's greaterThan, with this as the receiver.
            // booleanUnbox applies Groovy truth to the Object result, so a null result counts as
            // false.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[9]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // For a Groovy proxy, slot 11 fetches the proxied target and slot 10 invokes
            // greaterThan on it by name, instead of calling the superclass.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(cs[10]
                        .callStatic(InvokerHelper.class,
                        cs[11]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "greaterThan", new Object[]{n}));
            }
            // Otherwise the super call goes to NumberProperty's greaterThan and skips
            // FloatProperty's own bridge method above.
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "greaterThan", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean greaterThanEqualTo(Object arg1) {
        try {
            // Slot 12 forwards to the helper's greaterThanEqualTo in the same way as greaterThan.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[12]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // The proxy path uses slots 13 and 14; the non-proxy path uses NumberProperty's
            // greaterThanEqualTo.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(cs[13]
                        .callStatic(InvokerHelper.class,
                        cs[14]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "greaterThanEqualTo", new Object[]{n}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "greaterThanEqualTo", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean equalTo(Object arg1) {
        try {
            // Slot 15 forwards equalTo to the trait helper, and the result is unboxed by Groovy
            // truth.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[15]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // Slots 16 and 17 handle the proxy target; otherwise NumberProperty's equalTo decides.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(cs[16]
                        .callStatic(InvokerHelper.class,
                        cs[17]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "equalTo", new Object[]{n}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "equalTo", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean notEqualTo(Object arg1) {
        try {
            // Slot 18 forwards notEqualTo to the trait helper.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[18]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // Slots 19 and 20 handle a proxy; the non-proxy case uses NumberProperty's notEqualTo.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(cs[19]
                        .callStatic(InvokerHelper.class,
                        cs[20]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "notEqualTo", new Object[]{n}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "notEqualTo", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean equals(Object arg1) {
        try {
            // Slot 21 lets the trait helper decide equals, so equality follows the IProperty rule
            // instead of object identity.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[21]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equals(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // Slots 22 and 23 cover the proxy case; otherwise NumberProperty's equals is used.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(cs[22]
                        .callStatic(InvokerHelper.class,
                        cs[23]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "equals", new Object[]{n}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "equals", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)I")
    public int compareTo(Object arg1) {
        try {
            // Slot 24 forwards compareTo to the helper, and intUnbox converts the returned Number
            // to an int.
            return DefaultTypeTransformation.intUnbox($getCallSiteArray()[24]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // Slots 25 and 26 cover the proxy case; otherwise NumberProperty's compareTo is used,
            // again unboxed with intUnbox.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.intUnbox(cs[25]
                        .callStatic(InvokerHelper.class,
                        cs[26]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "compareTo", new Object[]{n}));
            }
            return DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "compareTo", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean lessThanEqualTo(Object arg1) {
        try {
            // Slot 27 forwards lessThanEqualTo to the trait helper.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[27]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            // Slots 28 and 29 cover the proxy case; otherwise NumberProperty's lessThanEqualTo is
            // used.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(cs[28]
                        .callStatic(InvokerHelper.class,
                        cs[29]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "lessThanEqualTo", new Object[]{n}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "lessThanEqualTo", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Class;)Ljava/lang/Object;")
    public Object asType(Class arg1) {
        try {
            // Slot 30 returns the helper's result unchanged without a cast, because the target
            // class is known only at run time.
            return $getCallSiteArray()[30].call(IProperty.Trait$Helper.class, this, arg1);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object ai_vital_vitalsigns_model_property_IPropertytrait$super$asType(Class clazz) {
        try {
            CallSite[] cs = $getCallSiteArray();
            if (this instanceof GeneratedGroovyProxy) {
                // For a proxy, slots 31 and 32 send asType to the target; otherwise
                // NumberProperty's asType runs.
                return cs[31]
                        .callStatic(InvokerHelper.class,
                        cs[32]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "asType", new Object[]{clazz});
            }
            return ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "asType", new Object[]{clazz});
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String ai_vital_vitalsigns_model_property_IPropertytrait$super$getURI() {
        try {
            CallSite[] cs = $getCallSiteArray();
            if (this instanceof GeneratedGroovyProxy) {
                // getURI takes no arguments, so the proxy call passes an empty array and the super
                // call uses invokeMethodOnSuper0.
                return ShortTypeHandling.castToString(cs[33]
                        .callStatic(InvokerHelper.class,
                        cs[34]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "getURI", new Object[0]));
            }
            return ShortTypeHandling.castToString(ScriptBytecodeAdapter.invokeMethodOnSuper0(NumberProperty.class,
                    this, "getURI"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean lessThan(Object arg1) {
        try {
            // Slot 35 forwards lessThan to the trait helper.
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[35]
                    .call(IProperty.Trait$Helper.class, this, arg1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan(Object n) {
        try {
            CallSite[] cs = $getCallSiteArray();
            if (this instanceof GeneratedGroovyProxy) {
                // Slots 36 and 37 cover the proxy case; otherwise NumberProperty's lessThan is
                // used.
                return DefaultTypeTransformation.booleanUnbox(cs[36]
                        .callStatic(InvokerHelper.class,
                        cs[37]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "lessThan", new Object[]{n}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "lessThan", new Object[]{n}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void __$swapInit() {
        // Fetching the cache and then nulling it makes the next $getCallSiteArray build a fresh
        // table. constLong and constFloat are then set again from serialVersionUID and 0.0F.
        $getCallSiteArray();
        $callSiteArray = null;
        constLong = serialVersionUID;
        constFloat = 0.0F;
    }

    // Bridges that give the Groovy runtime access to the superclass implementations.

    public Object super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$asType(Class c) throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$asType(c);
    }

    public String super$3$getURI() {
        return super.getURI();
    }

    public boolean super$3$greaterThan(Object o) {
        return super.greaterThan(o);
    }

    /**
     * Reaches NumberProperty's $getStaticMetaClass, which the override above never calls.
     */
    public MetaClass super$3$$getStaticMetaClass() {
        return super.$getStaticMetaClass();
    }

    public boolean super$3$lessThan(Object o) {
        return super.lessThan(o);
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan(Object o) throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan(o);
    }

    public boolean super$3$notEqualTo(Object o) {
        return super.notEqualTo(o);
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan(Object o)
            throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan(o);
    }

    public boolean super$3$lessThanEqualTo(Object o) {
        return super.lessThanEqualTo(o);
    }

    public boolean super$3$equalTo(Object o) {
        return super.equalTo(o);
    }

    public int super$3$compareTo(Object o) {
        return super.compareTo(o);
    }

    public boolean super$3$equals(Object o) {
        return super.equals(o);
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo(Object o) throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo(o);
    }

    public int super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo(Object o) throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo(o);
    }

    public String super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$getURI() throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$getURI();
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo(Object o) throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo(o);
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo(Object o)
            throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo(o);
    }

    public Object super$3$asType(Class c) {
        return super.asType(c);
    }

    public boolean super$3$greaterThanEqualTo(Object o) {
        return super.greaterThanEqualTo(o);
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo(Object o)
            throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo(o);
    }

    public boolean super$3$ai_vital_vitalsigns_model_property_IPropertytrait$super$equals(Object o) throws Throwable {
        return super.ai_vital_vitalsigns_model_property_IPropertytrait$super$equals(o);
    }

    /**
     * Maps each call site slot to the member name it dispatches. Each index must match the number
     * used in the methods above, for example slot 8 is floatValue for asNumber and slot 30 is
     * asType. Adding a dynamic call needs a new entry here and a larger array in
     * $createCallSiteArray.
     */
    private static void $createCallSiteArray_1(String[] array) {
        array[0] = "$init$";
        array[1] = "floatValue";
        array[2] = "$init$";
        array[3] = "$init$";
        array[4] = "externalURI";
        array[5] = "externalURI";
        // Slots 6 and 7 are constructor calls: slot 6 builds the RuntimeException in getURI and
        // slot 7 builds the new instance in createInstance.
        array[6] = "<$constructor$>";
        array[7] = "<$constructor$>";
        array[8] = "floatValue";
        array[9] = "greaterThan";
        // Each proxy path uses two slots, one for getProxyTarget and one for the static
        // InvokerHelper.invokeMethod that calls the named method on that target.
        array[10] = "invokeMethod";
        array[11] = "getProxyTarget";
        array[12] = "greaterThanEqualTo";
        array[13] = "invokeMethod";
        array[14] = "getProxyTarget";
        array[15] = "equalTo";
        array[16] = "invokeMethod";
        array[17] = "getProxyTarget";
        array[18] = "notEqualTo";
        array[19] = "invokeMethod";
        array[20] = "getProxyTarget";
        array[21] = "equals";
        array[22] = "invokeMethod";
        array[23] = "getProxyTarget";
        array[24] = "compareTo";
        array[25] = "invokeMethod";
        array[26] = "getProxyTarget";
        array[27] = "lessThanEqualTo";
        array[28] = "invokeMethod";
        array[29] = "getProxyTarget";
        array[30] = "asType";
        array[31] = "invokeMethod";
        array[32] = "getProxyTarget";
        array[33] = "invokeMethod";
        array[34] = "getProxyTarget";
        array[35] = "lessThan";
        array[36] = "invokeMethod";
        array[37] = "getProxyTarget";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size 38 must equal the highest slot index plus one. A smaller array makes
        // $createCallSiteArray_1 throw ArrayIndexOutOfBoundsException.
        String[] array = new String[38];
        $createCallSiteArray_1(array);
        return new CallSiteArray(FloatProperty.class, array);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The assignment inside the condition reads the soft reference once, so the reference
        // being cleared between the check and the use cannot yield a null array.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            // There is no locking, so two threads may each build and store an array. Both hold the
            // same names, so either one serves.
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception is thrown unchanged.
        // The RuntimeException return type lets callers write throw rethrow$(...) so the compiler
        // sees that branch end, even though this method never returns.
        throw (T) thrown;
    }
}
