/*
 * Holds a reply made of a random string, a Boolean valid flag and a reason string. Instances can
 * be built from a Map, whose entries are applied as properties through a Groovy constructor call
 * site. That call site is the only entry in a softly held call-site array that is rebuilt whenever
 * the garbage collector clears it, so fromMap fetches the array on every call. As a GroovyObject,
 * the class routes method and property access by name through a metaclass that is cached per
 * instance and recomputed if cleared.
 */
package ai.vital.licenseserver.model;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

/**
 * Every field defaults to null; in particular valid is a boxed Boolean, so an absent flag is null
 * rather than false.
 */
public class ValidateResponse implements GroovyObject {
    private String randomString;
    private Boolean valid;
    private String reason;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private transient MetaClass metaClass;
    private static ClassInfo $staticClassInfo$;
    public static long __timeStamp;
    public static long __timeStamp__239_neverHappen1455840687393;
    /**
     * Softly referenced cache of the single constructor call site; it is recreated by
     * $getCallSiteArray when it is missing.
     */
    private static SoftReference $callSiteArray;

    static {
        // Leaves the call-site reference cleared after class initialisation so the first fromMap
        // or constructor call builds it.
        __$swapInit();
        __timeStamp__239_neverHappen1455840687393 = Long.valueOf(0L);
        __timeStamp = Long.valueOf(1455840687393L);
    }

    public ValidateResponse() {
        // Makes sure the call-site array exists before the metaclass is resolved for the new
        // instance.
        $getCallSiteArray();
        this.metaClass = $getStaticMetaClass();
    }

    // Builds an instance through the Groovy map constructor
    public static ValidateResponse fromMap(Map anM) {
        // Fetched each time because the soft reference may have been cleared since the previous
        // call.
        CallSite[] arrayOfCallSite = $getCallSiteArray();
        try {
            // Groovy's map construction runs the no-argument constructor and then sets each key as
            // a property. For example, a map of valid: true and reason: "x" gives valid true,
            // reason "x" and randomString null, while a key matching no property makes the call
            // fail.
            return (ValidateResponse)ScriptBytecodeAdapter.castToType(arrayOfCallSite[0].callConstructor(ValidateResponse.class, anM), ValidateResponse.class);
        } catch (Throwable undeclared$) {
            // Failures from the map construction, such as a missing property, are rethrown
            // unchanged.
            throw rethrow$(undeclared$);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get a metaclass from the Groovy runtime, because the cached ClassInfo here
        // describes only this exact class.
        if (getClass() != ValidateResponse.class) {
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
        // The name is wrapped in a GString with empty text on both sides, so it resolves to the
        // same method name; args is spread into the argument list.
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(ValidateResponse.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { args }, new int[] { 0 }));
    }

    public void this$dist$set$1(String name, Object value) throws Throwable {
        $getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectProperty(value, ValidateResponse.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })));
    }

    public Object this$dist$get$1(String name) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectProperty(ValidateResponse.class, this, (String)ShortTypeHandling.castToString(new GStringImpl(new Object[] { name }, new String[] { "", "" })));
    }

    public MetaClass getMetaClass() {
        MetaClass localMetaClass = this.metaClass;
        if (localMetaClass != null) {
            return localMetaClass;
        }
        // Reached after setMetaClass(null) or deserialization, because the field is transient.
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
        // Builds the array and then drops it, so the next access recreates it from
        // $createCallSiteArray.
        $callSiteArray = null;
    }

	public String getRandomString() {
		return randomString;
	}

	public void setRandomString(String randomString) {
		this.randomString = randomString;
	}

	/**
	 * May return null when the map or caller never set the flag, so unboxing the result needs a
	 * null check.
	 */
	public Boolean getValid() {
		return valid;
	}

	public void setValid(Boolean valid) {
		this.valid = valid;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

    /**
     * Exposes Object's notify under a separate name so dynamic dispatch can reach the superclass
     * method.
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
     * Throwables from Object.clone are passed through without wrapping.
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
     * Throwables from the superclass finalize are rethrown as they are.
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

    private static void $createCallSiteArray_1(String[] ss) {
        // This is the constructor call site that fromMap reads at index 0, so the index must stay
        // in step with that method.
        ss[0] = "<$constructor$>";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] ss = new String[1];
        $createCallSiteArray_1(ss);
        return new CallSiteArray(ValidateResponse.class, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // A null reference or a cleared referent triggers a rebuild; otherwise the existing array
        // is reused.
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
            // The checked lookup failure is turned into a linkage error that keeps its message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast lets any Throwable escape unchecked. The method never returns normally;
        // its return type only allows the `throw rethrow$(...)` form used by callers.
        throw (T) thrown;
    }
}
