/*
 * Computes a hex SHA-256 digest of a byte array by routing the call through a Groovy dynamic call
 * site. The class is also a GroovyObject, so its method and property access goes through a lazily
 * resolved MetaClass. The static call-site array is held only through a SoftReference and is
 * rebuilt whenever it is missing, so the methods that dispatch dynamically fetch it first.
 * Throwables from dynamic calls, checked ones included, are rethrown unchanged rather than
 * wrapped.
 */
package ai.vital.licenseserver.model;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

/**
 * Instances carry no data; hashHexLicense is static, so the instance side only serves Groovy's
 * dynamic dispatch.
 */
public class HashUtils implements GroovyObject {
    /**
     * Cached ClassInfo for this exact class, filled on the first $getStaticMetaClass call and
     * reused afterwards.
     */
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Transient, so it is not serialized; getMetaClass recomputes it whenever it is null.
     */
    private transient MetaClass metaClass;
    private static ClassInfo $staticClassInfo$;
    public static long __timeStamp;
    public static long __timeStamp__239_neverHappen1455840687389;
    /**
     * Soft so the garbage collector may clear it under memory pressure; $getCallSiteArray rebuilds
     * it on the next access.
     */
    private static SoftReference $callSiteArray;

    // Hex-encoded SHA-256 digest, resolved through call site 0 (DigestUtils.sha256Hex)
    public static String hashHexLicense(byte... bytes) {

        // Fetched on every call rather than kept in a static, because the soft reference may have
        // been cleared since the last call.
        CallSite[] arrayOfCallSite = $getCallSiteArray();
        try {
            // Any input gives 64 lowercase hex characters (SHA-256 is 32 bytes); calling with no
            // arguments hashes an empty array and still yields 64 characters.
            return ShortTypeHandling.castToString(arrayOfCallSite[0].call(DigestUtils.class, bytes));
        } catch (Throwable undeclared$) {
            // Passes checked exceptions from the dynamic call through unchanged, even though the
            // signature declares none.
            throw rethrow$(undeclared$);
        }
    }

    static {
        // Runs first in static initialisation, so the call-site reference starts out null and is
        // built lazily.
        __$swapInit();
        __timeStamp__239_neverHappen1455840687389 = Long.valueOf(0L);
        // The boxed values are unboxed into the primitive long fields.
        __timeStamp = Long.valueOf(1455840687389L);
    }

    public HashUtils() {
        $getCallSiteArray();
        this.metaClass = $getStaticMetaClass();
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their own metaclass from the Groovy runtime instead of sharing this
        // class's cached ClassInfo.
        if (getClass() != HashUtils.class) {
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
        // The name is wrapped in a GString with empty text on both sides, so the resulting string
        // equals name; args is spread into the argument list at position 0.
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(HashUtils.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { args }, new int[] { 0 }));
    }

    public void this$dist$set$1(String name, Object value) throws Throwable {
        $getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectProperty(value, HashUtils.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })));
    }

    public Object this$dist$get$1(String name) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectProperty(HashUtils.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })));
    }

    public MetaClass getMetaClass() {
        MetaClass localMetaClass = this.metaClass;
        if (localMetaClass != null) {
            return localMetaClass;
        }
        // Reached after setMetaClass(null) or deserialization, since the field is transient.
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

    public Object getProperty(String name) {
        return getMetaClass().getProperty(this, name);
    }

    public void setProperty(String name, Object value) {
        getMetaClass().setProperty(this, name, value);
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // Building the array and then clearing the reference leaves nothing cached, so the next
        // $getCallSiteArray call creates a fresh array.
        $callSiteArray = null;
    }

    /**
     * Exposes Object's own implementation under a separate name so dynamic dispatch can still
     * reach it when the plain name is intercepted.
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

    private static void $createCallSiteArray_1(String[] ss) {
        // Index 0 must match arrayOfCallSite[0] in hashHexLicense; adding a call site means
        // growing the array in $createCallSiteArray too.
        ss[0] = "sha256Hex";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] ss = new String[1];
        $createCallSiteArray_1(ss);
        return new CallSiteArray(HashUtils.class, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The assignment inside the condition runs only when the reference exists; a null
        // reference or a cleared referent both lead to a rebuild.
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
            // Turns the checked lookup failure into a linkage error that keeps the original
            // message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable escape without a throws clause. The
        // RuntimeException return type exists only so callers can write `throw rethrow$(...)`; the
        // method never returns normally.
        throw (T) thrown;
    }
}
