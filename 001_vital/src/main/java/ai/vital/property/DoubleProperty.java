/*
 * Wraps a double as a property object that extends NumberProperty, mixes in the IProperty trait,
 * and sends most calls through Groovy dynamic call sites. Each constructor passes the number to
 * NumberProperty, attaches a metaclass and then runs the trait's instance initializer.
 * createInstance builds on the no-argument constructor and then sets a URI and an optional value
 * by dynamic property assignment. Each comparison forwards to IProperty.Trait$Helper, and the
 * trait's super hooks route back to NumberProperty, or to a proxy's target when the object is a
 * Groovy proxy. All call sites share one softly cached array whose slot indices are fixed by
 * fillCallSiteNames.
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

public class DoubleProperty extends NumberProperty implements IProperty, GroovyObject {

    private static final long serialVersionUID = 8377868782264587003L;
    
    public static transient boolean __$stMC;
    private static long constant0;
    private static ClassInfo staticClassInfoHolder;
    /**
     * Caches the ClassInfo that $getStaticMetaClass uses for instances whose runtime class is
     * exactly DoubleProperty; it is filled on first use.
     */
    private static ClassInfo staticClassInfo;
    /**
     * Soft reference to the shared call-site array; it is null until the first getCallSiteArray
     * call and is reset to null by __$swapInit.
     */
    private static SoftReference callSiteArray;
    /**
     * getURI returns this value and throws while it is null.
     */
    private String uri;
    /**
     * Transient, so it is not serialized; each constructor sets it before the trait initializer
     * runs.
     */
    private  transient MetaClass metaClass;

    /**
     * Slot 1 ("$init$") runs the trait's instance initializer only after the superclass and
     * metaClass are set up; new DoubleProperty(2.5) therefore hands 2.5 to NumberProperty first.
     */
    public DoubleProperty(double _double) {
        CallSite[] __$localCallSiteArray = getCallSiteArray();
        super(_double);
        metaClass = $getStaticMetaClass();
        __$localCallSiteArray[1].call(IProperty.Trait$Helper.class, this);

    }

    /**
     * Same sequence as the other constructor, but it starts from 0.0 and uses slot 0.
     */
    public DoubleProperty() {
        CallSite[] __$localCallSiteArray = getCallSiteArray();
        super(0.0);
        metaClass = $getStaticMetaClass();
        __$localCallSiteArray[0].call(IProperty.Trait$Helper.class, this);

    }

    /**
     * Writes d into the Groovy property "_n" by dynamic assignment, so any setter or metaclass
     * interception for that name takes part instead of a direct field write.
     */
    public void setValue(Double d) {
        getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectProperty(d, DoubleProperty.class, this, "_n");

    }

    @Override
    public String getURI() {
        try {
            CallSite[] __$localCallSiteArray = getCallSiteArray();
            // compareNotEqual(uri, null) is false only when uri is null, so the null case builds a
            // RuntimeException through slot 2's constructor call.
            if (!ScriptBytecodeAdapter.compareNotEqual(uri, null)) {
                throw ((Throwable) __$localCallSiteArray[2].callConstructor(RuntimeException.class, "getURI should be implemented by property trait"));
            } else {
                return uri;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Slot 3 calls the no-argument constructor, so the value starts at 0.0. A null propVal skips
     * setValue, so createInstance(u, null) yields 0.0 with externalURI set to u.
     */
    public static DoubleProperty createInstance(String propValURI, Double propVal) {
        CallSite[] __$localCallSiteArray = getCallSiteArray();
        DoubleProperty instance = (DoubleProperty) ScriptBytecodeAdapter.castToType(__$localCallSiteArray[3].callConstructor(DoubleProperty.class), DoubleProperty.class);
        ScriptBytecodeAdapter.setGroovyObjectProperty(propValURI, DoubleProperty.class, instance, "externalURI");
        if (propVal != null) {
            instance.setValue(propVal);
        }
        return instance;
    }

    @Override
    protected  MetaClass $getStaticMetaClass() {
        // Subclasses get their metaclass from ScriptBytecodeAdapter.initMetaClass. Only exact
        // DoubleProperty instances use the cached staticClassInfo.
        if (this.getClass() != DoubleProperty.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else{
            ClassInfo localClassInfo = staticClassInfo;
            // Reads the static field once into a local, so a concurrent reset cannot turn it null
            // between the check and the use.
            return localClassInfo == null ? (staticClassInfo = ClassInfo.getClassInfo(this.getClass())).getMetaClass() : localClassInfo.getMetaClass();
        }
    }

    /**
     * Runs from the static initializer before the trait's static setup.
     */
    public static void __$swapInit() {
        getCallSiteArray();
        // drop the cached call sites so they are rebuilt on next use
        callSiteArray = null;
        constant0 = 8377868782264587003L;
    }

    static {
        __$swapInit();
        // The trait's static initializer receives DoubleProperty.class after the call-site state
        // is reset; the double cast only widens the Class type so it matches the helper's
        // parameter.
        IProperty.Trait$Helper.$static$init$((Class<IProperty>) (Class) DoubleProperty.class);


    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)I", traitClass = IProperty.class)
    public int compareTo(Object other) {
        // Slot 4 ("compareTo") calls Trait$Helper.compareTo(this, other), and intUnbox turns the
        // boxed result into an int.
        return DefaultTypeTransformation.intUnbox(getCallSiteArray()[4].call(IProperty.Trait$Helper.class, this, other));
    }

    // proxies delegate to their target, everything else to NumberProperty
    @Override
    public int ai_vital_property_IPropertytrait$super$compareTo(Object n) {
    	 CallSite[] __$localCallSiteArray = getCallSiteArray();
        // Outside a proxy, NumberProperty.compareTo runs on this. For a proxy, slot 6
        // ("getProxyTarget") fetches the target, and slot 5 ("invokeMethod") calls compareTo on it
        // with n.
        return DefaultTypeTransformation.intUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "compareTo", new Object[]{n}) : __$localCallSiteArray[5].callStatic(InvokerHelper.class, __$localCallSiteArray[6].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "compareTo", new Object[]{n}));
    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)Z", traitClass = IProperty.class)
    public boolean greaterThanEqualTo(Object other) {
        // Same forwarding as compareTo but through slot 7; booleanUnbox converts the result with
        // Groovy truth.
        return DefaultTypeTransformation.booleanUnbox(getCallSiteArray()[7].call(IProperty.Trait$Helper.class, this, other));
    }
    
    @Override
    public boolean ai_vital_property_IPropertytrait$super$greaterThanEqualTo(Object n) {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        // Same routing as the compareTo hook, using slots 9 (target) and 8 (invoke).
        return DefaultTypeTransformation.booleanUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "greaterThanEqualTo", new Object[]{n}) : __$localCallSiteArray[8].callStatic(InvokerHelper.class, __$localCallSiteArray[9].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "greaterThanEqualTo", new Object[]{n}));
    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)Z", traitClass = IProperty.class)
    public boolean lessThanEqualTo(Object other) {
        // Forwards through slot 10 to the trait helper.
        return DefaultTypeTransformation.booleanUnbox(getCallSiteArray()[10].call(IProperty.Trait$Helper.class, this, other));
    }

    @Override
    public boolean ai_vital_property_IPropertytrait$super$lessThanEqualTo(Object n) {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        return DefaultTypeTransformation.booleanUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "lessThanEqualTo", new Object[]{n}) : __$localCallSiteArray[11].callStatic(InvokerHelper.class, __$localCallSiteArray[12].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "lessThanEqualTo", new Object[]{n}));
    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)Z", traitClass = IProperty.class)
    public boolean notEqualTo(Object other) {
        // Forwards through slot 13.
        return DefaultTypeTransformation.booleanUnbox(getCallSiteArray()[13].call(IProperty.Trait$Helper.class, this, other));
    }

    @Override
    public boolean ai_vital_property_IPropertytrait$super$notEqualTo(Object n) {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        return DefaultTypeTransformation.booleanUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "notEqualTo", new Object[]{n}) : __$localCallSiteArray[14].callStatic(InvokerHelper.class, __$localCallSiteArray[15].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "notEqualTo", new Object[]{n}));
    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)Z", traitClass = IProperty.class)
    public boolean equalTo(Object other) {
        // Forwards through slot 16.
        return DefaultTypeTransformation.booleanUnbox(getCallSiteArray()[16].call(IProperty.Trait$Helper.class, this, other));
    }

    @Override
    public boolean ai_vital_property_IPropertytrait$super$equalTo(Object n) {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        // Proxy path uses slots 18 and 17.
        return DefaultTypeTransformation.booleanUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "equalTo", new Object[]{n}) : __$localCallSiteArray[17].callStatic(InvokerHelper.class, __$localCallSiteArray[18].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "equalTo", new Object[]{n}));
    }

    @Override
    public  String ai_vital_property_IPropertytrait$super$getURI() {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        // The no-argument super call uses invokeMethodOnSuper0, and the proxy call passes an empty
        // argument array through slots 20 and 19. castToString then yields the String result.
        return (String) ShortTypeHandling.castToString(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuper0(NumberProperty.class, this, "getURI") : __$localCallSiteArray[19].callStatic(InvokerHelper.class, __$localCallSiteArray[20].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "getURI", new Object[0]));
    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)Z", traitClass = IProperty.class)
    public boolean greaterThan(Object other) {
        // Forwards through slot 21.
        return DefaultTypeTransformation.booleanUnbox(getCallSiteArray()[21].call(IProperty.Trait$Helper.class, this, other));
    }

    @Override
    public boolean ai_vital_property_IPropertytrait$super$greaterThan(Object n) {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        return DefaultTypeTransformation.booleanUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "greaterThan", new Object[]{n}) : __$localCallSiteArray[22].callStatic(InvokerHelper.class, __$localCallSiteArray[23].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "greaterThan", new Object[]{n}));
    }

    @Override
    @Traits$TraitBridge(desc = "(Ljava/lang/Object;)Z", traitClass = IProperty.class)
    public boolean lessThan(Object other) {
        // Forwards through slot 24.
        return DefaultTypeTransformation.booleanUnbox(getCallSiteArray()[24].call(IProperty.Trait$Helper.class, this, other));
    }

    @Override
    public boolean ai_vital_property_IPropertytrait$super$lessThan(Object n) {
    	CallSite[] __$localCallSiteArray = getCallSiteArray();
        // Proxy path uses slots 26 and 25, the last two entries of the call-site table.
        return DefaultTypeTransformation.booleanUnbox(!(this instanceof GeneratedGroovyProxy) ? ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "lessThan", new Object[]{n}) : __$localCallSiteArray[25].callStatic(InvokerHelper.class, __$localCallSiteArray[26].call((GeneratedGroovyProxy) ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "lessThan", new Object[]{n}));
    }

    // super-call accessors used by the Groovy runtime
    public int super$3$compareTo(Object o) {
        // Each accessor calls the superclass method directly and skips DoubleProperty's override,
        // so a dynamic super call cannot loop back into this class.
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
        // Reaches NumberProperty's trait super hook, not the proxy-aware one above.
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

    public MetaClass super$3$$getStaticMetaClass() {
        // Returns NumberProperty's metaclass lookup and bypasses the subclass check in this
        // class's $getStaticMetaClass.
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

    public String super$3$getURI() {
        // Calls NumberProperty.getURI, so the null check in this class's getURI does not apply
        // here.
        return super.getURI();
    }

    /**
     * Each index must match the literal subscript used at its call site. Every trait super hook
     * owns an invokeMethod and getProxyTarget pair, such as 5 and 6 for compareTo. Renumbering one
     * entry without changing its caller would dispatch the wrong method name.
     */
    private static void fillCallSiteNames(String[] names) {
        names[0] = "$init$";
        names[1] = "$init$";
        names[2] = "<$constructor$>";
        names[3] = "<$constructor$>";
        names[4] = "compareTo";
        names[5] = "invokeMethod";
        names[6] = "getProxyTarget";
        names[7] = "greaterThanEqualTo";
        names[8] = "invokeMethod";
        names[9] = "getProxyTarget";
        names[10] = "lessThanEqualTo";
        names[11] = "invokeMethod";
        names[12] = "getProxyTarget";
        names[13] = "notEqualTo";
        names[14] = "invokeMethod";
        names[15] = "getProxyTarget";
        names[16] = "equalTo";
        names[17] = "invokeMethod";
        names[18] = "getProxyTarget";
        names[19] = "invokeMethod";
        names[20] = "getProxyTarget";
        names[21] = "greaterThan";
        names[22] = "invokeMethod";
        names[23] = "getProxyTarget";
        names[24] = "lessThan";
        names[25] = "invokeMethod";
        names[26] = "getProxyTarget";
    }

    private static CallSiteArray createCallSiteArray() {
        // The size is 27 because the highest slot used is 26. Any new call site needs both a
        // larger array and a new entry in fillCallSiteNames.
        String[] names = new String[27];
        fillCallSiteNames(names);
        return new CallSiteArray(DoubleProperty.class, names);
    }

    // call sites are cached softly and rebuilt when collected
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt both when the reference was never set or was reset, and when the
        // garbage collector has cleared its referent.
        if (callSiteArray == null || (array = (CallSiteArray) callSiteArray.get()) == null) {
            array = createCallSiteArray();
            callSiteArray = new SoftReference<>(array);
        }
        // Holding the strong local until the return keeps the array alive while the caller uses
        // it.
        return array.array;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type exists only so callers can write throw rethrow(x), because
        // this method never returns normally.
        throw (T) thrown;
    }

}
