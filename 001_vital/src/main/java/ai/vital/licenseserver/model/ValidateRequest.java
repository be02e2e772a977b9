/*
 * Holds a request made of a Long timestamp and five string values (customer name, random string,
 * license hash, organization ID, product ID) as plain bean properties with getters and setters.
 * Because it is a GroovyObject, Groovy code can also read and write these properties by name
 * through getProperty and setProperty, which the MetaClass resolves to the same getters and
 * setters. The metaclass is fixed per instance in the constructor and recomputed lazily if
 * cleared. The call-site array is empty, but it is still built and held softly through the same
 * lazy pattern the other model classes use.
 */
package ai.vital.licenseserver.model;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

/**
 * Every field starts as null, including currentTimestamp, which is a boxed Long; callers that
 * unbox it must handle the unset case.
 */
public class ValidateRequest implements GroovyObject {
    private Long currentTimestamp;
    private String customerName;
    private String randomString;
    private String licenseHash;
    private String organizationID;
    private String productID;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Transient, so it is not serialized; getMetaClass refills it when it is null.
     */
    private transient MetaClass metaClass;
    private static ClassInfo $staticClassInfo$;
    public static long __timeStamp;
    public static long __timeStamp__239_neverHappen1455840687391;
    /**
     * Softly referenced call-site cache; it may be cleared by the garbage collector and is rebuilt
     * by $getCallSiteArray on demand.
     */
    private static SoftReference $callSiteArray;

    static {
        // Clears the call-site reference during class initialisation so the first real use builds
        // it.
        __$swapInit();
        __timeStamp__239_neverHappen1455840687391 = Long.valueOf(0L);
        __timeStamp = Long.valueOf(1455840687391L);
    }

    public ValidateRequest() {
        // Called for its side effect of making sure the call-site array exists before any dynamic
        // dispatch on this instance.
        $getCallSiteArray();
        this.metaClass = $getStaticMetaClass();
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass asks the Groovy runtime for its own metaclass, because the static ClassInfo
        // cache here is only valid for this exact class.
        if (getClass() != ValidateRequest.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        
        ClassInfo localClassInfo = $staticClassInfo;
        if (localClassInfo == null) {
            localClassInfo = ClassInfo.getClassInfo(getClass());
            
            $staticClassInfo = localClassInfo;
        }
        return localClassInfo.getMetaClass();
    }

    public Object this$dist$invoke$1(String name, Object args) throws Throwable {
        $getCallSiteArray();
        // The name is rebuilt as a GString with empty surrounding text, so it equals the given
        // name; args is spread into the call's argument list.
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(ValidateRequest.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { args }, new int[] { 0 }));
    }

    public void this$dist$set$1(String name, Object value) throws Throwable {
        $getCallSiteArray();
        // Sets the named property on this object through the Groovy runtime, using this class as
        // the sender.
        ScriptBytecodeAdapter.setGroovyObjectProperty(value, ValidateRequest.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })));
    }

    public Object this$dist$get$1(String name) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectProperty(ValidateRequest.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })));
    }

    public MetaClass getMetaClass() {
        MetaClass localMetaClass = this.metaClass;
        if (localMetaClass != null) {
            return localMetaClass;
        }
        // Taken after setMetaClass(null) or deserialization; the recomputed metaclass is then
        // cached for later calls.
        localMetaClass = $getStaticMetaClass();
        
        this.metaClass = localMetaClass;
        return localMetaClass;
    }

    public void setMetaClass(MetaClass paramMetaClass) {
        this.metaClass = paramMetaClass;
    }

    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    /**
     * For example, getProperty("productID") goes through the metaclass to getProductID, so the
     * value matches the direct getter.
     */
    public Object getProperty(String name) {
        return getMetaClass().getProperty(this, name);
    }

    public void setProperty(String name, Object value) {
        getMetaClass().setProperty(this, name, value);
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // The array is built and then immediately dropped, leaving the next $getCallSiteArray call
        // to create a new one.
        $callSiteArray = null;
    }

    /**
     * Returns null until a timestamp is set, because the field is a boxed Long.
     */
    public Long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(Long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRandomString() {
        return randomString;
    }

    public void setRandomString(String randomString) {
        this.randomString = randomString;
    }

    public String getLicenseHash() {
        return licenseHash;
    }

    public void setLicenseHash(String licenseHash) {
        this.licenseHash = licenseHash;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Exposes Object's own notify under a distinct name so Groovy dispatch can reach the
     * superclass version.
     */
    public void super$1$notify() {
        super.notify();
    }

    public int super$1$hashCode() {
        return super.hashCode();
    }

    public String super$1$toString() {
        return super.toString();
    }

    /**
     * Throwables from the superclass call are rethrown unchanged rather than wrapped.
     */
    public Object super$1$clone() {
        try {
            return super.clone();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void super$1$wait() {
        try {
            super.wait();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void super$1$wait(long l, int i) {
        try {
            super.wait(l, i);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void super$1$wait(long l) {
        try {
            super.wait(l);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void super$1$notifyAll() {
        super.notifyAll();
    }

    public boolean super$1$equals(Object o) {
        return super.equals(o);
    }

    /**
     * Throwables from the superclass finalize are passed on as they are.
     */
    public void super$1$finalize() {
        try {
            super.finalize();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Class super$1$getClass() {
        return super.getClass();
    }

    private static CallSiteArray $createCallSiteArray() {
        // No call sites are needed because no method here dispatches dynamically, so the array has
        // length 0.
        String[] ss = new String[0];
        return new CallSiteArray(ValidateRequest.class, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // A null reference and a cleared referent both lead to a rebuild; otherwise the cached
        // array is returned.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // The checked lookup failure becomes a linkage error that keeps the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked generic cast lets checked throwables escape without a throws clause. The
        // method never returns normally; the return type only lets callers write `throw
        // rethrow$(...)`.
        throw (T) thrown;
    }
}
