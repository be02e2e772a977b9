/*
 * Wraps an integer value as a property object with an optional external URI, and routes
 * comparison, equality, type coercion and URI lookup through the IProperty trait's helper. Each
 * constructor runs the superclass constructor first and then the trait's per-instance initializer;
 * the static block runs the class-wide trait initializer once per class load. Each trait method
 * here forwards to IProperty.Trait$Helper with this as the receiver. Its paired trait$super$
 * method gives the trait a way back to NumberProperty's implementation, or to the proxy target
 * when the object is a GeneratedGroovyProxy. Dynamic calls go through one shared call-site table
 * whose slot numbers are fixed by $createCallSiteArray_1.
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

/**
 * Integer variant of NumberProperty whose trait methods override NumberProperty's, so
 * IProperty.Trait$Helper decides their results, while NumberProperty's versions stay reachable
 * through the trait$super$ and super$3$ methods.
 */
public class IntegerProperty extends NumberProperty implements IProperty, GroovyObject {
    /**
     * Kept fixed so serialized instances stay readable; __$swapInit also copies it into $const$0.
     */
    private static final long serialVersionUID = -3942039184369128233L;
    /**
     * Lazily filled cache of this class's ClassInfo, used only when the runtime class is exactly
     * IntegerProperty.
     */
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Resolved once per instance at construction; transient, so it is not serialized with the
     * value.
     */
    private transient MetaClass metaClass = $getStaticMetaClass();
    private static Long $const$0;
    private static ClassInfo $staticClassInfo$;
    /**
     * Soft reference to the call-site table, so the collector may reclaim it under memory
     * pressure; $getCallSiteArray rebuilds it on demand.
     */
    private static SoftReference $callSiteArray;

    static {
        // Resets the call-site cache and sets $const$0 before the trait's class-level initializer
        // runs for IntegerProperty.
        __$swapInit();
        IProperty.Trait$Helper.$static$init$((Class<IProperty>) (Class) IntegerProperty.class);
    }

    /**
     * Passes null as the initial value, then runs the trait's per-instance $init$ (slot 0) on
     * this.
     */
    public IntegerProperty() throws Throwable {
        super(null);
        CallSite[] sites = $getCallSiteArray();
        sites[0].call(IProperty.Trait$Helper.class, this);
    }

    /**
     * Declares no checked exceptions, so any Throwable from the trait initializer below is
     * rethrown unchecked through rethrow$.
     */
    public IntegerProperty(int value) {
        super(value);
        CallSite[] sites = $getCallSiteArray();
        try {
            sites[1].call(IProperty.Trait$Helper.class, this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public IntegerProperty(Number value) throws Throwable {
        // Narrows any Number to int through its intValue method (slot 2) before the superclass
        // sees it: a Double 3.7 becomes 3, -3.7 becomes -3, and a Long 4294967297 wraps to 1.
        super((Number) ScriptBytecodeAdapter.castToType($getCallSiteArray()[2].call(value), Number.class));
        CallSite[] sites = $getCallSiteArray();
        // Trait per-instance setup runs only after the superclass has stored the narrowed value.
        sites[3].call(IProperty.Trait$Helper.class, this);
    }

    public void setValue(Integer value) throws Throwable {
        // Called only so the call-site table exists; the property write below does not use a slot.
        $getCallSiteArray();
        // Stores the Integer unchanged under the Groovy property name _n through the metaclass,
        // without the intValue narrowing that the Number constructor applies.
        ScriptBytecodeAdapter.setGroovyObjectProperty(value, IntegerProperty.class, this, "_n");
    }

    @Override
    public String getURI() {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Reads externalURI (slots 4 and 5, fetched twice) and returns it as a String only
            // when it is set, for example after createInstance.
            if (ScriptBytecodeAdapter.compareNotEqual(sites[4].callGroovyObjectGetProperty(this), null)) {
                return ShortTypeHandling.castToString(sites[5].callGroovyObjectGetProperty(this));
            }
            // This RuntimeException is caught just below and passed through rethrow$ as is, so
            // callers see this exact message.
            throw (Throwable) sites[6]
                    .callConstructor(RuntimeException.class, "getURI should be implemented by property trait");
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Pairs a value with a property URI: the constructor is chosen by Groovy's runtime overload
     * resolution on val (slot 7), then externalURI is set so getURI returns propURI.
     */
    public static IntegerProperty createInstance(String propURI, Integer val) throws Throwable {
        IntegerProperty propValue = (IntegerProperty) ScriptBytecodeAdapter.castToType($getCallSiteArray()[7]
                .callConstructor(IntegerProperty.class, val), IntegerProperty.class);
        ScriptBytecodeAdapter.setGroovyObjectProperty(propURI, IntegerProperty.class, propValue, "externalURI");
        return propValue;
    }

    @Override
    public Number asNumber() {
        try {
            // Dispatches intValue on this object through the metaclass (callCurrent, slot 8), so a
            // subclass or metaclass override of intValue changes the result; the value is then
            // cast to Number.
            return (Number) ScriptBytecodeAdapter.castToType($getCallSiteArray()[8].callCurrent(this), Number.class);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected MetaClass $getStaticMetaClass() {
        // Subclasses need their own metaclass, so only the exact class uses the cached ClassInfo.
        if (this.getClass() != IntegerProperty.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            // Filled on first use and reused for every later instance of this exact class.
            if (info == null) {
                $staticClassInfo = info = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean greaterThan(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[9]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // For a proxy, InvokerHelper.invokeMethod calls greaterThan on the proxy target (slots
            // 10 and 11), so the target's own implementation runs rather than this wrapper's.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[10]
                        .callStatic(InvokerHelper.class,
                        sites[11]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "greaterThan", new Object[]{other}));
            }
            // Otherwise NumberProperty's greaterThan is invoked as a super call, skipping the
            // override above; a virtual call here would re-enter the trait helper and never reach
            // the superclass.
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "greaterThan", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean greaterThanEqualTo(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[12]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Proxy forwarding uses slots 13 and 14; the non-proxy branch reaches NumberProperty's
            // version directly.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[13]
                        .callStatic(InvokerHelper.class,
                        sites[14]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "greaterThanEqualTo", new Object[]{other}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "greaterThanEqualTo", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean equalTo(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[15]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 16 and 17 forward to the proxy target; otherwise NumberProperty's equalTo is
            // called as a super call.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[16]
                        .callStatic(InvokerHelper.class,
                        sites[17]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "equalTo", new Object[]{other}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "equalTo", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean notEqualTo(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[18]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 19 and 20 forward to the proxy target; otherwise NumberProperty's notEqualTo
            // runs.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[19]
                        .callStatic(InvokerHelper.class,
                        sites[20]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "notEqualTo", new Object[]{other}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "notEqualTo", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean equals(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[21]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equals(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 22 and 23 forward to the proxy target; otherwise NumberProperty's equals runs,
            // bypassing the override above.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[22]
                        .callStatic(InvokerHelper.class,
                        sites[23]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "equals", new Object[]{other}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "equals", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)I")
    public int compareTo(Object other) {
        try {
            return DefaultTypeTransformation.intUnbox($getCallSiteArray()[24]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 25 and 26 forward to the proxy target; otherwise NumberProperty's compareTo
            // runs.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.intUnbox(sites[25]
                        .callStatic(InvokerHelper.class,
                        sites[26]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "compareTo", new Object[]{other}));
            }
            return DefaultTypeTransformation.intUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "compareTo", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean lessThanEqualTo(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[27]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 28 and 29 forward to the proxy target; otherwise NumberProperty's
            // lessThanEqualTo runs.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[28]
                        .callStatic(InvokerHelper.class,
                        sites[29]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "lessThanEqualTo", new Object[]{other}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "lessThanEqualTo", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Class;)Ljava/lang/Object;")
    public Object asType(Class clazz) {
        try {
            return $getCallSiteArray()[30].call(IProperty.Trait$Helper.class, this, clazz);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object ai_vital_vitalsigns_model_property_IPropertytrait$super$asType(Class clazz) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 31 and 32 forward to the proxy target; otherwise NumberProperty's asType runs.
            if (this instanceof GeneratedGroovyProxy) {
                return sites[31]
                        .callStatic(InvokerHelper.class,
                        sites[32]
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
            CallSite[] sites = $getCallSiteArray();
            if (this instanceof GeneratedGroovyProxy) {
                return ShortTypeHandling.castToString(sites[33]
                        .callStatic(InvokerHelper.class,
                        sites[34]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "getURI", new Object[0]));
            }
            // invokeMethodOnSuper0 is the zero-argument form, so NumberProperty's getURI runs
            // instead of the externalURI check above.
            return ShortTypeHandling.castToString(ScriptBytecodeAdapter.invokeMethodOnSuper0(NumberProperty.class,
                    this, "getURI"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
    public boolean lessThan(Object other) {
        try {
            return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[35]
                    .call(IProperty.Trait$Helper.class, this, other));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan(Object other) {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slots 36 and 37 forward to the proxy target; otherwise NumberProperty's lessThan
            // runs.
            if (this instanceof GeneratedGroovyProxy) {
                return DefaultTypeTransformation.booleanUnbox(sites[36]
                        .callStatic(InvokerHelper.class,
                        sites[37]
                        .call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)),
                        "lessThan", new Object[]{other}));
            }
            return DefaultTypeTransformation.booleanUnbox(ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class,
                    this, "lessThan", new Object[]{other}));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void __$swapInit() {
        // Ensures a table exists before the cache is dropped on the next line.
        $getCallSiteArray();
        // Clearing the reference forces the next $getCallSiteArray call to build a fresh table.
        $callSiteArray = null;
        $const$0 = serialVersionUID;
    }

    /**
     * Each super$3$ method exposes a NumberProperty implementation under its own public name, so
     * dynamic dispatch can reach the superclass version that an override in this class would
     * otherwise hide.
     */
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
     * Reaches NumberProperty's metaclass lookup, which the override above replaces with the
     * ClassInfo cache.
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

    /**
     * Returns NumberProperty's ordering directly, without passing through the trait helper.
     */
    public int super$3$compareTo(Object o) {
        return super.compareTo(o);
    }

    /**
     * NumberProperty's equality, reachable even though equals above routes through the trait.
     */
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

    // Method names resolved dynamically by each call site index
    private static void $createCallSiteArray_1(String[] ss) {
        // Slots 0, 1 and 3 are the trait initializer calls made by the three constructors, in
        // declaration order.
        ss[0] = "$init$";
        ss[1] = "$init$";
        ss[2] = "intValue";
        ss[3] = "$init$";
        ss[4] = "externalURI";
        ss[5] = "externalURI";
        ss[6] = "<$constructor$>";
        ss[7] = "<$constructor$>";
        ss[8] = "intValue";
        // From here each trait-method slot is followed by the invokeMethod and getProxyTarget
        // slots of its matching trait$super$ method.
        ss[9] = "greaterThan";
        ss[10] = "invokeMethod";
        ss[11] = "getProxyTarget";
        ss[12] = "greaterThanEqualTo";
        ss[13] = "invokeMethod";
        ss[14] = "getProxyTarget";
        ss[15] = "equalTo";
        ss[16] = "invokeMethod";
        ss[17] = "getProxyTarget";
        ss[18] = "notEqualTo";
        ss[19] = "invokeMethod";
        ss[20] = "getProxyTarget";
        ss[21] = "equals";
        ss[22] = "invokeMethod";
        ss[23] = "getProxyTarget";
        ss[24] = "compareTo";
        ss[25] = "invokeMethod";
        ss[26] = "getProxyTarget";
        ss[27] = "lessThanEqualTo";
        ss[28] = "invokeMethod";
        ss[29] = "getProxyTarget";
        ss[30] = "asType";
        ss[31] = "invokeMethod";
        ss[32] = "getProxyTarget";
        // getURI's trait call does not use this table, so these proxy slots have no trait-method
        // slot before them.
        ss[33] = "invokeMethod";
        ss[34] = "getProxyTarget";
        ss[35] = "lessThan";
        ss[36] = "invokeMethod";
        ss[37] = "getProxyTarget";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The size must equal the highest slot index plus one; a new call site needs both a name
        // above and a larger array.
        String[] ss = new String[38];
        $createCallSiteArray_1(ss);
        // Binds the names to this class so each slot caches its own dispatch target.
        return new CallSiteArray(IntegerProperty.class, ss);
    }

    // Call sites are cached softly and rebuilt once collected
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Either the reference or its referent may be null: before first use, after __$swapInit,
        // or after the collector clears it.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        // Returns through the local strong reference, so the table cannot be collected while the
        // caller is using it.
        return array.array;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; callers
        // write throw rethrow$(...) so the compiler treats that path as ending, and no value is
        // ever returned.
        throw (T) thrown;
    }
}
