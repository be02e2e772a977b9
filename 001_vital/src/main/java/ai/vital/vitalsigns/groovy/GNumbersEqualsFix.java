/*
 * Patches the Groovy metaclass equals method of Integer, Long, Float, Double, Boolean and Date so
 * that comparisons first unwrap the other operand. For each type, fixGNumbersEquals looks up the
 * current equals(Object) meta method, keeps it in a Reference, and installs a closure as the
 * metaclass equals. When equals is called, the closure replaces a GeneratedGroovyProxy argument
 * with its proxy target and a matching property object with its rawValue(). It then invokes the
 * saved original method on the closure's delegate. A static flag makes the patching happen once
 * per class loader; each closure keeps its own lazily built call-site table.
 */
package ai.vital.vitalsigns.groovy;

import ai.vital.vitalsigns.model.property.BooleanProperty;
import ai.vital.vitalsigns.model.property.DateProperty;
import ai.vital.vitalsigns.model.property.NumberProperty;

import groovy.lang.Closure;
import groovy.lang.GeneratedGroovyProxy;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.util.Date;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Groovy-style holder whose only real work is the static fixGNumbersEquals; its instance members
 * only implement GroovyObject by delegating to the metaclass.
 */
public class GNumbersEqualsFix implements GroovyObject {

    /**
     * Guards fixGNumbersEquals; it is set to true before any metaclass is changed and never reset.
     */
    private static boolean applied = false;
    /**
     * Lazily filled cache used by $getStaticMetaClass when the runtime class is exactly
     * GNumbersEqualsFix.
     */
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Per-instance metaclass; null means getMetaClass will recompute it from the static metaclass.
     */
    private transient MetaClass metaClass;
    private static ClassInfo staticClassInfo$;
    /**
     * Soft reference to the call-site table for fixGNumbersEquals, so the table can be rebuilt
     * after the garbage collector clears it.
     */
    private static SoftReference callSiteArray;

    /**
     * Builds the call-site table early, then starts with the class's static metaclass.
     */
    public GNumbersEqualsFix() {
        getCallSiteArray();
        MetaClass staticMetaClass = this.$getStaticMetaClass();
        this.metaClass = staticMetaClass;
    }

    /**
     * Replaces the metaClass equals of Integer, Long, Float, Double, Boolean and Date (only once)
     * with closures that unwrap Groovy proxies and property objects before delegating
     * to the original equals method.
     */
    public static void fixGNumbersEquals() throws Throwable {

        // Indices follow $createCallSiteArrayStrings: each type uses three slots (getMetaMethod,
        // metaClass for the lookup, metaClass for the assignment). Integer uses 0 to 2, Long 3 to
        // 5, Float 6 to 8, Double 9 to 11, Boolean 12 to 14 and Date 15 to 17.
        CallSite[] callSiteArray = getCallSiteArray();

        // A second or later call returns here, so each equals is wrapped at most once and a
        // closure never captures another closure as its original.
        if(ScriptBytecodeAdapter.compareEqual(applied, true)) {
            return;
        }

        // Set before any patching, so if a lookup or assignment below throws, later calls will not
        // retry the remaining types.
        applied = true;

        // Calls getMetaMethod("equals", Object.class) on Integer's metaclass. This must happen
        // before the assignment at the end of this block, so the captured method is the existing
        // one and not the new closure.
        Object integerEqualsMethod = callSiteArray[0].call(callSiteArray[1].callGetProperty(Integer.class), "equals", Object.class);
        // The Reference is handed to the closure's constructor, and the closure reads the saved
        // method through it on every call.
        final Reference existingIntegerEquals = new Reference(integerEqualsMethod);
        // Closure that becomes Integer's metaclass equals; its seven call sites are
        // getProxyTarget, rawValue, putAt, then invoke and delegate twice.
        class IntegerEqualsClosure extends Closure implements GeneratedClosure {

            /**
             * Holds the original Integer equals meta method; because that method is not the
             * closure itself, delegating to it cannot recurse.
             */
            private Reference existingIntegerEquals;
            private static ClassInfo staticClassInfo;
            public static transient boolean __$stMC;
            private static SoftReference callSiteArray;

            /**
             * Owner and thisObject are both GNumbersEqualsFix.class because the closure is created
             * from a static method.
             */
            public IntegerEqualsClosure(Object owner, Object thisObject, Reference existingIntegerEquals) {
                super(owner, thisObject);
                getCallSiteArray();
                this.existingIntegerEquals = existingIntegerEquals;
            }

            /**
             * Returns whatever the original equals returns after unwrapping. The proxy check runs
             * first, so a proxy whose target is a NumberProperty is unwrapped twice and compared
             * by raw value.
             */
            public Object doCall(Object other) throws Throwable {

                CallSite[] callSiteArray = getCallSiteArray();

                // Slot 0 calls getProxyTarget(), so the comparison uses the proxied object and not
                // the proxy wrapper.
                if(other instanceof GeneratedGroovyProxy) {
                    other = callSiteArray[0].call(ScriptBytecodeAdapter.castToType(other, GeneratedGroovyProxy.class));
                }

                // Slot 1 calls rawValue(). For example, if the receiver is Integer 5 and
                // rawValue() yields Integer 5, the original equals sees two Integers and returns
                // true.
                if(other instanceof NumberProperty) {
                    other = callSiteArray[1].call(ScriptBytecodeAdapter.castToType(other, NumberProperty.class));
                }


                // A null other, whether passed in or produced by unwrapping, needs separate
                // handling because of how the argument list is passed to invoke.
                if(ScriptBytecodeAdapter.compareEqual(other, null)) {

                    Object[] arr = new Object[1];
                    // Slot 2 is putAt, which sets arr[0] to null. The result is a one-element
                    // argument array holding null.
                    callSiteArray[2].call(arr, 0, null);

                    // Slot 3 invokes the saved meta method on the closure's delegate (slot 4) with
                    // the explicit array, so the original equals receives one null argument rather
                    // than a null argument list.
                    return callSiteArray[3].call(this.getExistingIntegerEquals(), callSiteArray[4].callGroovyObjectGetProperty(this), arr);
                } else {
                    // Slots 5 and 6 mirror the null branch: invoke the original method with the
                    // closure's delegate as receiver and the unwrapped value as the single
                    // argument.
                    return callSiteArray[5].call(this.getExistingIntegerEquals(), callSiteArray[6].callGroovyObjectGetProperty(this), other);
                }
            }

            /**
             * Primes the call-site table before reading the Reference, which holds the meta method
             * captured in fixGNumbersEquals.
             */
            public Object getExistingIntegerEquals() {
                getCallSiteArray();
                return this.existingIntegerEquals.get();
            }

            /**
             * Subclasses get a fresh metaclass from initMetaClass; the exact closure class reuses
             * its cached ClassInfo, which is looked up on first use.
             */
            protected MetaClass $getStaticMetaClass() {
                if (this.getClass() != IntegerEqualsClosure.class) {
                    return ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = staticClassInfo;
                    if (info == null) {
                        info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
                    }

                    return info.getMetaClass();
                }
            }

            /**
             * Slot order must match the indices used in doCall; invoke and delegate appear twice
             * because the null and non-null branches use separate call sites.
             */
            private static void $createCallSiteArrayStrings(String[] names) {
                names[0] = "getProxyTarget";
                names[1] = "rawValue";
                names[2] = "putAt";
                names[3] = "invoke";
                names[4] = "delegate";
                names[5] = "invoke";
                names[6] = "delegate";
            }

            /**
             * Sized 7 to match the highest index, 6, filled above.
             */
            private static CallSiteArray $createCallSiteArray() {
                String[] array = new String[7];
                $createCallSiteArrayStrings(array);
                return new CallSiteArray(IntegerEqualsClosure.class, array);
            }

            /**
             * Rebuilds the table when it was never built or when the soft reference has been
             * cleared; the returned array is indexed by doCall.
             */
            private static CallSite[] getCallSiteArray() {
                CallSiteArray array;
                if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    callSiteArray = new SoftReference(array);
                }

                return array.array;
            }


        }
        // Assigns the closure to Integer.metaClass.equals, using slot 2's metaClass lookup. From
        // here on, Groovy dispatch of equals on Integers goes through IntegerEqualsClosure.
        ScriptBytecodeAdapter.setProperty(new IntegerEqualsClosure(GNumbersEqualsFix.class, GNumbersEqualsFix.class, existingIntegerEquals), null, callSiteArray[2].callGetProperty(Integer.class), "equals");

        // Same lookup as for Integer, using slots 3 and 4, capturing Long's current equals before
        // it is replaced.
        Object longEqualsMethod = callSiteArray[3].call(callSiteArray[4].callGetProperty(Long.class), "equals", Object.class);
        final Reference existingLongEquals = new Reference(longEqualsMethod);
        // Long counterpart of IntegerEqualsClosure, with the same seven-slot call-site layout and
        // the same unwrapping rules.
        class LongEqualsClosure extends Closure implements GeneratedClosure {

            private Reference existingLongEquals;
            private static ClassInfo staticClassInfo;
            public static transient boolean __$stMC;
            private static SoftReference callSiteArray;


            public LongEqualsClosure(Object owner, Object thisObject, Reference existingLongEquals) {
                super(owner, thisObject);
                getCallSiteArray();
                this.existingLongEquals = existingLongEquals;
            }

            public Object doCall(Object other) throws Throwable {

                CallSite[] callSiteArray = getCallSiteArray();

                if(other instanceof GeneratedGroovyProxy) {
                    other = callSiteArray[0].call(ScriptBytecodeAdapter.castToType(other, GeneratedGroovyProxy.class));
                }

                // Unwrapping does not convert types: if rawValue() yields Integer 5, a Long 5L
                // receiver still gets false, because Long.equals accepts only Long values.
                if(other instanceof NumberProperty) {
                    other = callSiteArray[1].call(ScriptBytecodeAdapter.castToType(other, NumberProperty.class));
                }


                // The null path again wraps null in a one-element array before invoking the saved
                // Long equals.
                if(ScriptBytecodeAdapter.compareEqual(other, null)) {

                    Object[] arr = new Object[1];
                    callSiteArray[2].call(arr, 0, null);

                    return callSiteArray[3].call(this.getExistingLongEquals(), callSiteArray[4].callGroovyObjectGetProperty(this), arr);
                } else {
                    return callSiteArray[5].call(this.getExistingLongEquals(), callSiteArray[6].callGroovyObjectGetProperty(this), other);
                }
            }

            /**
             * Returns the Long equals meta method captured before the patch.
             */
            public Object getExistingLongEquals() {
                getCallSiteArray();
                return this.existingLongEquals.get();
            }

            protected MetaClass $getStaticMetaClass() {
                if (this.getClass() != LongEqualsClosure.class) {
                    return ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = staticClassInfo;
                    if (info == null) {
                        info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
                    }

                    return info.getMetaClass();
                }
            }

            private static void $createCallSiteArrayStrings(String[] names) {
                names[0] = "getProxyTarget";
                names[1] = "rawValue";
                names[2] = "putAt";
                names[3] = "invoke";
                names[4] = "delegate";
                names[5] = "invoke";
                names[6] = "delegate";
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] array = new String[7];
                $createCallSiteArrayStrings(array);
                return new CallSiteArray(LongEqualsClosure.class, array);
            }

            private static CallSite[] getCallSiteArray() {
                CallSiteArray array;
                if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    callSiteArray = new SoftReference(array);
                }

                return array.array;
            }


        }
        // Slot 5 provides Long's metaclass for the assignment of the new equals.
        ScriptBytecodeAdapter.setProperty(new LongEqualsClosure(GNumbersEqualsFix.class, GNumbersEqualsFix.class, existingLongEquals), null, callSiteArray[5].callGetProperty(Long.class), "equals");

        // Slots 6 and 7 fetch Float's existing equals(Object) meta method.
        Object floatEqualsMethod = callSiteArray[6].call(callSiteArray[7].callGetProperty(Float.class), "equals", Object.class);
        final Reference existingFloatEquals = new Reference(floatEqualsMethod);
        // Float variant; like the others it unwraps only GeneratedGroovyProxy and NumberProperty
        // arguments.
        class FloatEqualsClosure extends Closure implements GeneratedClosure {

            private Reference existingFloatEquals;
            private static ClassInfo staticClassInfo;
            public static transient boolean __$stMC;
            private static SoftReference callSiteArray;

            public FloatEqualsClosure(Object owner, Object thisObject, Reference existingFloatEquals) {
                super(owner, thisObject);
                getCallSiteArray();
                this.existingFloatEquals = existingFloatEquals;
            }

            public Object doCall(Object other) throws Throwable {

                CallSite[] callSiteArray = getCallSiteArray();

                if(other instanceof GeneratedGroovyProxy) {
                    other = callSiteArray[0].call(ScriptBytecodeAdapter.castToType(other, GeneratedGroovyProxy.class));
                }

                // A Float receiver compared with a property whose rawValue() is a Double stays
                // false, since the original Float equals is type-strict; only same-type raw values
                // can match.
                if(other instanceof NumberProperty) {
                    other = callSiteArray[1].call(ScriptBytecodeAdapter.castToType(other, NumberProperty.class));
                }


                if(ScriptBytecodeAdapter.compareEqual(other, null)) {

                    Object[] arr = new Object[1];
                    callSiteArray[2].call(arr, 0, null);

                    // Null other is passed as an explicit single-element argument array to the
                    // saved Float equals.
                    return callSiteArray[3].call(this.getExistingFloatEquals(), callSiteArray[4].callGroovyObjectGetProperty(this), arr);
                } else {
                    return callSiteArray[5].call(this.getExistingFloatEquals(), callSiteArray[6].callGroovyObjectGetProperty(this), other);
                }
            }

            public Object getExistingFloatEquals() {
                getCallSiteArray();
                return this.existingFloatEquals.get();
            }

            protected MetaClass $getStaticMetaClass() {
                if (this.getClass() != FloatEqualsClosure.class) {
                    return ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = staticClassInfo;
                    if (info == null) {
                        info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
                    }

                    return info.getMetaClass();
                }
            }

            private static void $createCallSiteArrayStrings(String[] names) {
                names[0] = "getProxyTarget";
                names[1] = "rawValue";
                names[2] = "putAt";
                names[3] = "invoke";
                names[4] = "delegate";
                names[5] = "invoke";
                names[6] = "delegate";
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] array = new String[7];
                $createCallSiteArrayStrings(array);
                return new CallSiteArray(FloatEqualsClosure.class, array);
            }

            private static CallSite[] getCallSiteArray() {
                CallSiteArray array;
                if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    callSiteArray = new SoftReference(array);
                }

                return array.array;
            }

        }
        // Slot 8 supplies Float's metaclass; the closure now stands in for Float equals.
        ScriptBytecodeAdapter.setProperty(new FloatEqualsClosure(GNumbersEqualsFix.class, GNumbersEqualsFix.class, existingFloatEquals), null, callSiteArray[8].callGetProperty(Float.class), "equals");

        // Slots 9 and 10 capture Double's equals before replacement.
        Object doubleEqualsMethod = callSiteArray[9].call(callSiteArray[10].callGetProperty(Double.class), "equals", Object.class);
        final Reference existingDoubleEquals = new Reference(doubleEqualsMethod);
        // Double variant, with the same unwrap-then-delegate sequence as the Integer closure.
        class DoubleEqualsClosure extends Closure implements GeneratedClosure {

            private Reference existingDoubleEquals;
            private static ClassInfo staticClassInfo;
            public static transient boolean __$stMC;
            private static SoftReference callSiteArray;


            public DoubleEqualsClosure(Object owner, Object thisObject, Reference existingDoubleEquals) {
                super(owner, thisObject);
                getCallSiteArray();
                this.existingDoubleEquals = existingDoubleEquals;
            }

            public Object doCall(Object other) throws Throwable {

                CallSite[] callSiteArray = getCallSiteArray();

                if(other instanceof GeneratedGroovyProxy) {
                    other = callSiteArray[0].call(ScriptBytecodeAdapter.castToType(other, GeneratedGroovyProxy.class));
                }

                if(other instanceof NumberProperty) {
                    other = callSiteArray[1].call(ScriptBytecodeAdapter.castToType(other, NumberProperty.class));
                }


                if(ScriptBytecodeAdapter.compareEqual(other, null)) {

                    Object[] arr = new Object[1];
                    callSiteArray[2].call(arr, 0, null);

                    // Delegates to the original Double equals with one null argument.
                    return callSiteArray[3].call(this.getExistingDoubleEquals(), callSiteArray[4].callGroovyObjectGetProperty(this), arr);
                } else {
                    return callSiteArray[5].call(this.getExistingDoubleEquals(), callSiteArray[6].callGroovyObjectGetProperty(this), other);
                }
            }

            public Object getExistingDoubleEquals() {
                getCallSiteArray();
                return this.existingDoubleEquals.get();
            }

            protected MetaClass $getStaticMetaClass() {
                if (this.getClass() != DoubleEqualsClosure.class) {
                    return ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = staticClassInfo;
                    if (info == null) {
                        info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
                    }

                    return info.getMetaClass();
                }
            }

            private static void $createCallSiteArrayStrings(String[] names) {
                names[0] = "getProxyTarget";
                names[1] = "rawValue";
                names[2] = "putAt";
                names[3] = "invoke";
                names[4] = "delegate";
                names[5] = "invoke";
                names[6] = "delegate";
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] array = new String[7];
                $createCallSiteArrayStrings(array);
                return new CallSiteArray(DoubleEqualsClosure.class, array);
            }

            private static CallSite[] getCallSiteArray() {
                CallSiteArray array;
                if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    callSiteArray = new SoftReference(array);
                }

                return array.array;
            }

        }
        // Slot 11 supplies Double's metaclass for installing the closure.
        ScriptBytecodeAdapter.setProperty(new DoubleEqualsClosure(GNumbersEqualsFix.class, GNumbersEqualsFix.class, existingDoubleEquals), null, callSiteArray[11].callGetProperty(Double.class), "equals");

        // Slots 12 and 13 capture Boolean's equals.
        Object booleanEqualsMethod = callSiteArray[12].call(callSiteArray[13].callGetProperty(Boolean.class), "equals", Object.class);

        final Reference existingBooleanEquals = new Reference(booleanEqualsMethod);

        // Boolean variant; it unwraps BooleanProperty instead of NumberProperty, so a
        // NumberProperty argument reaches the original Boolean equals unchanged.
        class BooleanEqualsClosure extends Closure implements GeneratedClosure {

            private Reference existingBooleanEquals;
            private static ClassInfo staticClassInfo;
            public static transient boolean __$stMC;
            private static SoftReference callSiteArray;


            public BooleanEqualsClosure(Object owner, Object thisObject, Reference existingBooleanEquals) {
                super(owner, thisObject);
                getCallSiteArray();
                this.existingBooleanEquals = existingBooleanEquals;
            }

            public Object doCall(Object other) throws Throwable {

                CallSite[] callSiteArray = getCallSiteArray();

                if(other instanceof GeneratedGroovyProxy) {
                    other = callSiteArray[0].call(ScriptBytecodeAdapter.castToType(other, GeneratedGroovyProxy.class));
                }

                // Slot 1 still resolves to rawValue, here called on a BooleanProperty.
                if(other instanceof BooleanProperty) {
                    other = callSiteArray[1].call(ScriptBytecodeAdapter.castToType(other, BooleanProperty.class));
                }


                if(ScriptBytecodeAdapter.compareEqual(other, null)) {

                    Object[] arr = new Object[1];
                    callSiteArray[2].call(arr, 0, null);

                    // With a null other, the original Boolean equals receives one null argument.
                    return callSiteArray[3].call(this.getExistingBooleanEquals(), callSiteArray[4].callGroovyObjectGetProperty(this), arr);
                } else {
                    return callSiteArray[5].call(this.getExistingBooleanEquals(), callSiteArray[6].callGroovyObjectGetProperty(this), other);
                }
            }

            public Object getExistingBooleanEquals() {
                getCallSiteArray();
                return this.existingBooleanEquals.get();
            }

            protected MetaClass $getStaticMetaClass() {
                if (this.getClass() != BooleanEqualsClosure.class) {
                    return ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = staticClassInfo;
                    if (info == null) {
                        info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
                    }

                    return info.getMetaClass();
                }
            }

            private static void $createCallSiteArrayStrings(String[] names) {
                names[0] = "getProxyTarget";
                names[1] = "rawValue";
                names[2] = "putAt";
                names[3] = "invoke";
                names[4] = "delegate";
                names[5] = "invoke";
                names[6] = "delegate";
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] array = new String[7];
                $createCallSiteArrayStrings(array);
                return new CallSiteArray(BooleanEqualsClosure.class, array);
            }

            private static CallSite[] getCallSiteArray() {
                CallSiteArray array;
                if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    callSiteArray = new SoftReference(array);
                }

                return array.array;
            }

        }

        // Slot 14 supplies Boolean's metaclass for the assignment.
        ScriptBytecodeAdapter.setProperty(new BooleanEqualsClosure(GNumbersEqualsFix.class, GNumbersEqualsFix.class, existingBooleanEquals)
                , null, callSiteArray[14].callGetProperty(Boolean.class), "equals");


        // Slots 15 and 16 capture Date's equals before it is replaced.
        Object dateEqualsMethod = callSiteArray[15].call(callSiteArray[16].callGetProperty(Date.class), "equals", Object.class);
        final Reference existingDateEquals = new Reference(dateEqualsMethod);
        // Date variant; it unwraps DateProperty arguments, and any other non-proxy value is passed
        // to the original Date equals as is.
        class DateEqualsClosure extends Closure implements GeneratedClosure {

            private Reference existingDateEquals;
            private static ClassInfo staticClassInfo;
            public static transient boolean __$stMC;
            private static SoftReference callSiteArray;

            public DateEqualsClosure(Object owner, Object thisObject, Reference existingDateEquals) {
                super(owner, thisObject);
                getCallSiteArray();
                this.existingDateEquals = existingDateEquals;
            }

            public Object doCall(Object other) throws Throwable {
                CallSite[] callSiteArray = getCallSiteArray();

                if(other instanceof GeneratedGroovyProxy) {
                    other = callSiteArray[0].call(ScriptBytecodeAdapter.castToType(other, GeneratedGroovyProxy.class));
                }

                // After this step, a DateProperty is compared through its rawValue(), so the
                // original Date equals decides the result.
                if(other instanceof DateProperty) {
                    other = callSiteArray[1].call(ScriptBytecodeAdapter.castToType(other, DateProperty.class));
                }

                if(ScriptBytecodeAdapter.compareEqual(other, null)) {
                    Object[] arr = new Object[1];
                    callSiteArray[2].call(arr, 0, null);
                    // A null other is passed to the original Date equals as a single null
                    // argument.
                    return callSiteArray[3].call(this.getExistingDateEquals(), callSiteArray[4].callGroovyObjectGetProperty(this), arr);
                } else {
                    return callSiteArray[5].call(this.getExistingDateEquals(), callSiteArray[6].callGroovyObjectGetProperty(this), other);
                }
            }

            public Object getExistingDateEquals() {
                getCallSiteArray();
                return this.existingDateEquals.get();
            }

            protected MetaClass $getStaticMetaClass() {
                if (this.getClass() != DateEqualsClosure.class) {
                    return ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = staticClassInfo;
                    if (info == null) {
                        info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
                    }

                    return info.getMetaClass();
                }
            }

            private static void $createCallSiteArrayStrings(String[] names) {
                names[0] = "getProxyTarget";
                names[1] = "rawValue";
                names[2] = "putAt";
                names[3] = "invoke";
                names[4] = "delegate";
                names[5] = "invoke";
                names[6] = "delegate";
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] array = new String[7];
                $createCallSiteArrayStrings(array);
                return new CallSiteArray(DateEqualsClosure.class, array);
            }

            private static CallSite[] getCallSiteArray() {
                CallSiteArray array;
                if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    callSiteArray = new SoftReference(array);
                }

                return array.array;
            }

        }
        // Slot 17 supplies Date's metaclass; this is the last assignment, so all six types are
        // patched once it returns without throwing.
        ScriptBytecodeAdapter.setProperty(new DateEqualsClosure(GNumbersEqualsFix.class, GNumbersEqualsFix.class, existingDateEquals), null

                , callSiteArray[17].callGetProperty(Date.class), "equals");
    }

    /**
     * Exact GNumbersEqualsFix instances share a cached ClassInfo metaclass, while subclasses are
     * initialised through initMetaClass.
     */
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != GNumbersEqualsFix.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = staticClassInfo;
            if (info == null) {
                info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Recomputes from the static metaclass when the field is null, for example after
     * setMetaClass(null).
     */
    public MetaClass getMetaClass() {
        MetaClass current = this.metaClass;
        if (current != null) {
            return current;
        } else {
            this.metaClass = this.$getStaticMetaClass();
            current = this.metaClass;
            return current;
        }
    }

    /**
     * Stores the given metaclass without checking it; passing null makes the next getMetaClass
     * fall back to the static one.
     */
    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    /**
     * Each GroovyObject operation here goes through getMetaClass, so a metaclass set with
     * setMetaClass takes effect on the next call.
     */
    public Object invokeMethod(String name, Object args) {
        MetaClass current = this.getMetaClass();
        return current.invokeMethod(this, name, args);
    }
    public Object getProperty(String name) {
        return getMetaClass().getProperty(this, name);
    }
    public void setProperty(String name, Object value) {
        getMetaClass().setProperty(this, name, value);
    }
    /**
     * Three names per patched type, in type order, matching the indices used in fixGNumbersEquals.
     */
    private static void $createCallSiteArrayStrings(String[] names) {
        names[0] = "getMetaMethod";
        names[1] = "metaClass";
        names[2] = "metaClass";
        names[3] = "getMetaMethod";
        names[4] = "metaClass";
        names[5] = "metaClass";
        names[6] = "getMetaMethod";
        names[7] = "metaClass";
        names[8] = "metaClass";
        names[9] = "getMetaMethod";
        names[10] = "metaClass";
        names[11] = "metaClass";
        names[12] = "getMetaMethod";
        names[13] = "metaClass";
        names[14] = "metaClass";
        names[15] = "getMetaMethod";
        names[16] = "metaClass";
        names[17] = "metaClass";
    }

    /**
     * 18 slots cover six types times three call sites each.
     */
    private static CallSiteArray $createCallSiteArray() {
        String[] arr = new String[18];
        $createCallSiteArrayStrings(arr);
        return new CallSiteArray(GNumbersEqualsFix.class, arr);
    }

    /**
     * Same soft-cache pattern as in the closures; a cleared reference leads to a rebuild rather
     * than a null array.
     */
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }
}
