/*
 * Extends Groovy's operator dispatch for strings and boxed numbers by storing closures as methods
 * on the String, Integer, Long, Float and Double metaclasses. A single static init call, guarded
 * by the initialized flag, runs three steps in order. The string step makes ^ (xor) turn the
 * receiver string into a typed value and % (mod) build a language-tagged OtherProperty. The math
 * step makes six arithmetic operators unwrap their right-hand operand through _filter before
 * ordinary Groovy arithmetic, and the date step follows last. Every closure reads its left operand
 * from its delegate, and each class reaches dynamic calls through a call-site array whose slot
 * indices must match its name table.
 */
package ai.vital.vitalsigns.groovy;

import ai.vital.vitalsigns.VitalSigns;
import ai.vital.vitalsigns.datatype.Truth;
import ai.vital.vitalsigns.model.XSDDateTimeFormat;
import ai.vital.vitalsigns.model.language;
import ai.vital.vitalsigns.model.property.GeoLocationProperty;
import ai.vital.vitalsigns.model.property.NumberProperty;
import ai.vital.vitalsigns.model.property.OtherProperty;
import ai.vital.vitalsigns.model.property.URIProperty;
import ai.vital.vitalsigns.model.vitalcore;
import ai.vital.vitalsigns.model.xsd;
import ai.vital.vitalsigns.rdf.RDFDate;

import groovy.lang.Closure;
import groovy.lang.GString;
import groovy.lang.GeneratedGroovyProxy;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

/**
 * Operator installation is entirely static, so no instance is needed to register anything; an
 * instance only routes its own property and method calls through a MetaClass.
 */
@SuppressWarnings("unchecked")
public class JavaOperators
  implements GroovyObject
{
    /**
     * Set only after all three init steps finish without throwing, so a failure part-way leaves it
     * false and the next init call runs every step again from the start. setInitialized(false) has
     * the same effect, and the steps then store fresh closures under the same metaclass names.
     */
    private static boolean initialized = false;

    /**
     * When true, or when Groovy reports the standard metaclass disabled, init reaches its three
     * steps through call sites 0 to 2 instead of direct calls, so a replaced metaclass on
     * JavaOperators can intercept them.
     */
    public static transient boolean __$stMC;

    /**
     * Per-instance metaclass, filled by the constructor and filled again by getMetaClass if
     * setMetaClass stored null.
     */
    private transient MetaClass metaClass;

    public JavaOperators ()
    {
        // The returned array is ignored; the call builds the class's call-site cache before the
        // metaclass lookup below.
        $getCallSiteArray();
        this.metaClass = this.$getStaticMetaClass();
    }

    /**
     * Installs all operator closures; once the flag is set, repeated calls return at the flag
     * check without touching any metaclass.
     */
    public static void init ()
    {
        try
        {
            // The array is fetched before the flag check because the indirect branches below index
            // into it.
            CallSite[] sites = $getCallSiteArray();
            if (initialized) {
                return;
            }

            // Order is fixed: String operators first, then the numeric ones, then the date step; a
            // throw in an earlier step skips the later ones.
            if (!__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) initStringPropertiesMethods(); else sites[0].callStatic(JavaOperators.class);
            if (!__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) initMathOperators(); else sites[1].callStatic(JavaOperators.class);
            if (!__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) initDateOperators(); else sites[2].callStatic(JavaOperators.class);
            // Reached only when all three steps returned normally.
            initialized = true;
        } catch (Throwable thrown)
        {
            // rethrow passes the original Throwable up unchanged, including checked exceptions
            // that init does not declare, instead of wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Registers no operator; its body only makes sure the call-site array for JavaOperators
     * exists.
     */
    private static void initDateOperators ()
    {
        $getCallSiteArray();
    }

    /**
     * Adds two methods to String's metaclass: xor, so that string ^ datatype runs DatatypeClosure,
     * and mod, so that string % language runs LanguageClosure. Outer call sites 3 and 4 are the
     * two metaClass lookups on String.
     */
    @SuppressWarnings({ "rawtypes", "serial" })
	private static void initStringPropertiesMethods () throws Throwable
    {
        CallSite[] sites = $getCallSiteArray();

        // String ^ datatype: converts the string into a value of the given datatype
        class DatatypeClosure extends Closure implements GeneratedClosure
        {
            /**
             * Each local closure class keeps its own soft-referenced call-site cache, separate
             * from the outer class's, so its site indices refer to the 57 names filled in by
             * $createCallSiteArray_1 below.
             */
            private static SoftReference $callSiteArray;

            /**
             * Owner and thisObject are both the JavaOperators class object; the delegate, which
             * holds the receiver string, is supplied when the closure runs as a metaclass method.
             */
            public DatatypeClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            /**
             * val picks the target: an xsd or vitalcore constant, a string naming one, an
             * XSDDateTimeFormat for date parsing, or any other string treated as a datatype IRI.
             * For example "42" ^ xsd.xint returns Integer 42, while "abc" ^ "p:t" names no known
             * type and returns an OtherProperty.
             */
            public Object doCall(Object val) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();

                // At most one of typeObj and coreType ends up non-null; when both stay null the
                // IRI fallback at the end runs.
                xsd typeObj = null;

                vitalcore coreType = null;

                // Strings and GStrings are looked up first as xsd names and, failing that, as
                // vitalcore names, each through fromString on val's toString.
                if (ScriptBytecodeAdapter.isCase(val, String.class) || ScriptBytecodeAdapter.isCase(val, GString.class))
                {
                    typeObj = (xsd)ScriptBytecodeAdapter.castToType(sites[0].call(xsd.class, sites[1].call(val)), xsd.class);
                    // coreType is consulted only when the xsd lookup returned null, so a name
                    // known to both resolves as xsd.
                    if (ScriptBytecodeAdapter.compareEqual(typeObj, null))
                    {
                        coreType = (vitalcore)ScriptBytecodeAdapter.castToType(sites[2].call(vitalcore.class, sites[3].call(val)), vitalcore.class);
                    }

                } else if (ScriptBytecodeAdapter.isCase(val, xsd.class))
                {
                    // A constant passed directly skips the name lookup.
                    typeObj = (xsd)ScriptBytecodeAdapter.castToType(val, xsd.class);
                } else if (ScriptBytecodeAdapter.isCase(val, vitalcore.class))
                {
                    coreType = (vitalcore)ScriptBytecodeAdapter.castToType(val, vitalcore.class);
                } else if (ScriptBytecodeAdapter.isCase(val, XSDDateTimeFormat.class))
                {
                    // A date format is handled here and returns at once, bypassing the typed
                    // branches below.
                    XSDDateTimeFormat xdtf = (XSDDateTimeFormat)ScriptBytecodeAdapter.castToType(val, XSDDateTimeFormat.class);

                    // A fresh SimpleDateFormat is created on every call from the pattern returned
                    // by getFormat, so no formatter state carries over between calls.
                    SimpleDateFormat fmt = (SimpleDateFormat)ScriptBytecodeAdapter.castToType(sites[4].callConstructor(SimpleDateFormat.class, sites[5].call(xdtf)), SimpleDateFormat.class);
                    // Times are read as UTC regardless of the JVM default zone, so a pattern
                    // without zone fields maps the same text to the same instant on every machine.
                    sites[6].call(fmt, sites[7].call(TimeZone.class, "UTC"));
                    // parse returns a java.util.Date or throws ParseException when the receiver
                    // text does not match the pattern; that checked exception leaves doCall
                    // through its throws clause.
                    return sites[8].call(fmt, sites[9].callGroovyObjectGetProperty(this));
                } else {
                    // Anything else, including null, is rejected; the null-safe calls make the
                    // message end in null instead of failing with a NullPointerException.
                    throw (Throwable)sites[10].callConstructor(RuntimeException.class, "Invalid datatype object type: " + sites[11].callSafe(sites[12].callSafe(val)));
                }

                // property normal handling
                if (ScriptBytecodeAdapter.compareNotEqual(typeObj, null))
                {
                    // Each xsd constant maps to one parser applied to the receiver string; parse
                    // failures such as NumberFormatException from parseInt propagate to the
                    // caller.
                    if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[13].callGetProperty(xsd.class)))
                    {
                        // xanyURI yields a URIProperty built from the receiver string.
                        return sites[14].callConstructor(URIProperty.class, sites[15].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[16].callGetProperty(xsd.class)))
                    {
                        // Boolean.parseBoolean never throws: only "true" in any letter case gives
                        // true, so "yes" ^ xsd.xboolean is false.
                        return sites[17].call(Boolean.class, sites[18].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[19].callGetProperty(xsd.class)))
                    {
                        // xdatetime parses with RDFDate.fromXSDString, unlike the
                        // XSDDateTimeFormat branch above, which uses an explicit pattern in UTC.
                        return sites[20].call(RDFDate.class, sites[21].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[22].callGetProperty(xsd.class)))
                    {
                        // For example "2.5" ^ xsd.xdouble gives Double 2.5.
                        return sites[23].call(Double.class, sites[24].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[25].callGetProperty(xsd.class)))
                    {
                        // parseFloat rounds to float precision, so "0.1" ^ xsd.xfloat is not
                        // exactly equal to the xdouble result for the same text.
                        return sites[26].call(Float.class, sites[27].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[28].callGetProperty(xsd.class)))
                    {
                        // "2147483648" ^ xsd.xint throws NumberFormatException because it exceeds
                        // the int range; the xlong branch below accepts it.
                        return sites[29].call(Integer.class, sites[30].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[31].callGetProperty(xsd.class)))
                    {
                        return sites[32].call(Long.class, sites[33].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(typeObj, sites[34].callGetProperty(xsd.class)))
                    {
                        // xstring returns the receiver as it is, with no wrapping.
                        return sites[35].callGroovyObjectGetProperty(this);
                    } else {
                        // Any other xsd constant gives null rather than an error, unlike unknown
                        // vitalcore types below.
                        return null;
                    }
                } else if (ScriptBytecodeAdapter.compareNotEqual(coreType, null))
                {
                    // Only two vitalcore types are handled; every other one reaches the
                    // RuntimeException.
                    if (ScriptBytecodeAdapter.compareEqual(coreType, sites[36].callGetProperty(vitalcore.class)))
                    {
                        // geoLocation parses the receiver text with
                        // GeoLocationProperty.fromRDFString.
                        return sites[37].call(GeoLocationProperty.class, sites[38].callGroovyObjectGetProperty(this));
                    } else if (ScriptBytecodeAdapter.compareEqual(coreType, sites[39].callGetProperty(vitalcore.class)))
                    {
                        // truth parses the receiver text with Truth.fromString.
                        return sites[40].call(Truth.class, sites[41].callGroovyObjectGetProperty(this));
                    } else {
                        // The message is built with plus, so coreType appears in its string form
                        // after "Unhandled type: ".
                        throw (Throwable)sites[42].callConstructor(RuntimeException.class, sites[43].call("Unhandled type: ", coreType));
                    }
                } else {

                    // try to guess by IRI string: prefix:subpart
                    String iriStr = ShortTypeHandling.castToString(val);

                    // Reached only for a string or GString that neither fromString recognised. The
                    // last colon splits prefix from local name, so "a:b:c" gives prefix "a:b" and
                    // local name "c".
                    int lastColon = DefaultTypeTransformation.intUnbox(sites[44].call(iriStr, ":"));
                    // Requires a colon that is not the final character: "ex:" and "plain" keep
                    // their text as is, while for "ex:t" lastColon is 2, below length 4 minus 1,
                    // so it proceeds.
                    if ( lastColon >= 0 && ScriptBytecodeAdapter.compareLessThan(lastColon, sites[45].call(sites[46].call(iriStr), 1)))
                    {
                        String prefix = ShortTypeHandling.castToString(sites[47].call(iriStr, 0, lastColon));
                        // The prefix is looked up by get on what
                        // VitalSigns.get().listExternalNamespaces() returns; an unknown prefix
                        // leaves iriStr unexpanded.
                        String namespace = ShortTypeHandling.castToString(sites[48].call(sites[49].call(sites[50].call(VitalSigns.class)), prefix));
                        if (ScriptBytecodeAdapter.compareNotEqual(namespace, null))
                        {
                            // Expansion joins namespace, "#" and the local name: with prefix p
                            // bound to namespace N, "p:t" becomes N#t.
                            iriStr = ShortTypeHandling.castToString(sites[51].call(sites[52].call(namespace, "#"), sites[53].call(iriStr, sites[54].call(lastColon, 1))));
                        }
                    }
                    // The OtherProperty holds the receiver string, iriStr as second argument and
                    // null as third; LanguageClosure fills the same constructor the other way
                    // round, null second and a language id third.
                    return sites[55].callConstructor(OtherProperty.class, sites[56].callGroovyObjectGetProperty(this), iriStr, null);
                }

            }

            /**
             * Slot i here is the name used by sites[i] in doCall; changing a call means editing
             * both places, and the array built in $createCallSiteArray must cover the highest
             * index, 56.
             */
            private static void $createCallSiteArray_1 (final String[] arr)
            {
                arr[0] = "fromString";
                arr[1] = "toString";
                arr[2] = "fromString";
                arr[3] = "toString";
                arr[4] = "<$constructor$>";
                arr[5] = "getFormat";
                arr[6] = "setTimeZone";
                arr[7] = "getTimeZone";
                arr[8] = "parse";
                arr[9] = "delegate";
                arr[10] = "<$constructor$>";
                arr[11] = "getCanonicalName";
                arr[12] = "getClass";
                arr[13] = "xanyURI";
                arr[14] = "<$constructor$>";
                arr[15] = "delegate";
                arr[16] = "xboolean";
                arr[17] = "parseBoolean";
                arr[18] = "delegate";
                arr[19] = "xdatetime";
                arr[20] = "fromXSDString";
                arr[21] = "delegate";
                arr[22] = "xdouble";
                arr[23] = "parseDouble";
                arr[24] = "delegate";
                arr[25] = "xfloat";
                arr[26] = "parseFloat";
                arr[27] = "delegate";
                arr[28] = "xint";
                arr[29] = "parseInt";
                arr[30] = "delegate";
                arr[31] = "xlong";
                arr[32] = "parseLong";
                arr[33] = "delegate";
                arr[34] = "xstring";
                arr[35] = "delegate";
                arr[36] = "geoLocation";
                arr[37] = "fromRDFString";
                arr[38] = "delegate";
                arr[39] = "truth";
                arr[40] = "fromString";
                arr[41] = "delegate";
                arr[42] = "<$constructor$>";
                arr[43] = "plus";
                arr[44] = "lastIndexOf";
                arr[45] = "minus";
                arr[46] = "length";
                arr[47] = "substring";
                arr[48] = "get";
                arr[49] = "listExternalNamespaces";
                arr[50] = "get";
                arr[51] = "plus";
                arr[52] = "plus";
                arr[53] = "substring";
                arr[54] = "plus";
                arr[55] = "<$constructor$>";
                arr[56] = "delegate";
            }

            private static CallSiteArray $createCallSiteArray ()
            {
                String[] arr = new String[57];
                $createCallSiteArray_1(arr);
                return new CallSiteArray(DatatypeClosure.class, arr);
            }

            /**
             * Rebuilds the call-site array whenever the SoftReference is absent or has been
             * cleared by the garbage collector, so the caller receives a populated array.
             */
            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                // The assignment inside the condition reads the reference once, so a collection
                // between the check and the return cannot produce null.
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = $createCallSiteArray();
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        // String.metaClass.xor now holds this closure: a ^ b on a String calls
        // DatatypeClosure.doCall with b, with the string as delegate.
        ScriptBytecodeAdapter.setProperty(new DatatypeClosure(JavaOperators.class, JavaOperators.class), null, sites[3].callGetProperty(String.class), "xor");

        // String % language: creates a language-tagged literal
        class LanguageClosure extends Closure implements GeneratedClosure
        {
            /**
             * LanguageClosure's own call-site cache; its six names are listed inline in
             * $createCallSiteArray below.
             */
            private static SoftReference $callSiteArray;

            public LanguageClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            /**
             * A language constant contributes its enum name and a plain String is used as the id
             * directly; a GString, unlike in DatatypeClosure, is not accepted and throws. For
             * example "hello" % "en" returns an OtherProperty with value "hello", null second
             * argument and id "en".
             */
            public Object doCall(Object val) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                String id = null;
                if (ScriptBytecodeAdapter.isCase(val, language.class))
                {
                    // name() of the enum constant becomes the tag, so the id is the constant's
                    // Java name.
                    id = ShortTypeHandling.castToString(sites[0].call(ShortTypeHandling.castToEnum(val, language.class)));
                } else if (ScriptBytecodeAdapter.isCase(val, String.class))
                {
                    id = ShortTypeHandling.castToString(val);
                } else {
                    // As in the datatype case, null input reaches here and the message ends in
                    // null.
                    throw (Throwable)sites[1].callConstructor(RuntimeException.class, new GStringImpl(new Object[]{sites[2].callSafe(sites[3].callSafe(val))}, new String[]{"Invalid language tag value type: ", ""}));
                }
                return sites[4].callConstructor(OtherProperty.class, sites[5].callGroovyObjectGetProperty(this), null, id);
            }

            private static CallSiteArray $createCallSiteArray ()
            {
                // Indices: 0 name, 1 RuntimeException constructor, 2 and 3 the class-name lookup,
                // 4 OtherProperty constructor, 5 delegate.
                return new CallSiteArray(LanguageClosure.class, new String[] {"name", "<$constructor$>", "getCanonicalName", "getClass", "<$constructor$>", "delegate"});
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = $createCallSiteArray();
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        // String.metaClass.mod now holds this closure, so "text" % x dispatches to
        // LanguageClosure.
        ScriptBytecodeAdapter.setProperty(new LanguageClosure(JavaOperators.class, JavaOperators.class), null, sites[4].callGetProperty(String.class), "mod");
    }

    /**
     * Registers plus, minus, multiply, power, div and mod on each of Integer, Long, Float and
     * Double, twenty-four closures in all, using outer call sites 5 to 28 for the metaclass
     * lookups.
     */
    @SuppressWarnings({ "rawtypes", "serial" })
	private static void initMathOperators () throws Throwable
    {
        CallSite[] sites = $getCallSiteArray();

        // each operator applies to the delegate number and the filtered right-hand side
        class IntegerPlusClosure extends Closure implements GeneratedClosure
        {
            /**
             * IntegerPlusClosure handles int + rhs. With a NumberProperty p whose raw value is 3,
             * 5 + p reaches doCall(NumberProperty), _filter returns 3 and 5.plus(3) gives 8.
             */
            private static SoftReference $callSiteArray;

            public IntegerPlusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            /**
             * A bare NumberProperty is a Number, so Groovy would pick its own Number method over
             * doCall(Object) and do the math on the property's text. This overload is registered
             * too and is more specific, so the property also goes through _filter.
             */
            public Object doCall(NumberProperty rhs) throws Throwable
            {
                // The cast is required: without it Java would resolve the call to this same
                // overload and recurse until the stack overflows.
                return doCall((Object) rhs);
            }

            /**
             * Shared body; Groovy calls it directly for other operands such as a
             * GeneratedGroovyProxy, and the overload above forwards NumberProperty operands here.
             */
            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                // n is the Integer on the left of the operator, read from the delegate that Groovy
                // sets on the closure when invoking it as a metaclass method.
                Object n = sites[1].callGroovyObjectGetProperty(this);
                // _filter is reached through callCurrent, which resolves it on the closure's
                // owner, JavaOperators. When the unwrapped value is a plain Number, the outer plus
                // call matches Groovy's built-in Number arithmetic more closely than this
                // closure's Object parameter.
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    // Slot 0 is the operator name, 1 the delegate property, 2 the _filter call,
                    // matching the indices in doCall; every arithmetic closure follows this same
                    // layout.
                    ref = new CallSiteArray(IntegerPlusClosure.class, new String[] {"plus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        // Outer site 5 is Integer's metaClass; assigning the closure to its plus property makes it
        // a candidate for Integer + rhs dispatch.
        ScriptBytecodeAdapter.setProperty(new IntegerPlusClosure(JavaOperators.class, JavaOperators.class), null, sites[5].callGetProperty(Integer.class), "plus");

        // Integer minus: 10 - p with raw value 4 gives 6. _filter leaves any operand that is
        // neither a proxy nor a NumberProperty unchanged.
        class IntegerMinusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public IntegerMinusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(IntegerMinusClosure.class, new String[] {"minus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new IntegerMinusClosure(JavaOperators.class, JavaOperators.class), null, sites[6].callGetProperty(Integer.class), "minus");

        // Integer multiply: 6 * p with raw 7 yields 42. When the raw value is an Integer, Groovy
        // int multiplication applies, so a product beyond the int range wraps around.
        class IntegerMultiplyClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public IntegerMultiplyClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(IntegerMultiplyClosure.class, new String[] {"multiply", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new IntegerMultiplyClosure(JavaOperators.class, JavaOperators.class), null, sites[7].callGetProperty(Integer.class), "multiply");

        // Integer power: 2 ** p with raw 3 gives 8; the exponent is the unwrapped raw value, not
        // the property itself.
        class IntegerPowerClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public IntegerPowerClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(IntegerPowerClosure.class, new String[] {"power", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new IntegerPowerClosure(JavaOperators.class, JavaOperators.class), null, sites[8].callGetProperty(Integer.class), "power");

        // Integer div: Groovy's div on two Integers returns a BigDecimal, so 7 / p with raw 2
        // gives 3.5, not 3, and a raw 0 raises ArithmeticException.
        class IntegerDivClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public IntegerDivClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(IntegerDivClosure.class, new String[] {"div", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new IntegerDivClosure(JavaOperators.class, JavaOperators.class), null, sites[9].callGetProperty(Integer.class), "div");

        // Integer mod: 7 % p with raw 3 gives 1. This closure lives on Integer's metaClass, apart
        // from the String mod closure registered earlier, so neither replaces the other.
        class IntegerModClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public IntegerModClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(IntegerModClosure.class, new String[] {"mod", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new IntegerModClosure(JavaOperators.class, JavaOperators.class), null, sites[10].callGetProperty(Integer.class), "mod");

        // Long plus on Long's metaClass, outer site 11: 10L + p with raw 5 gives 15L.
        class LongPlusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public LongPlusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(LongPlusClosure.class, new String[] {"plus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new LongPlusClosure(JavaOperators.class, JavaOperators.class), null, sites[11].callGetProperty(Long.class), "plus");

        // Long minus. If rhs is a GeneratedGroovyProxy around a NumberProperty, _filter first
        // takes the proxy target and then its raw value, so both layers are gone before minus
        // runs.
        class LongMinusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public LongMinusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(LongMinusClosure.class, new String[] {"minus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new LongMinusClosure(JavaOperators.class, JavaOperators.class), null, sites[12].callGetProperty(Long.class), "minus");

        // Long multiply, registered through outer site 13.
        class LongMultiplyClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public LongMultiplyClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(LongMultiplyClosure.class, new String[] {"multiply", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new LongMultiplyClosure(JavaOperators.class, JavaOperators.class), null, sites[13].callGetProperty(Long.class), "multiply");

        // Long power: 3L ** p with raw 2 gives 9.
        class LongPowerClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public LongPowerClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(LongPowerClosure.class, new String[] {"power", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new LongPowerClosure(JavaOperators.class, JavaOperators.class), null, sites[14].callGetProperty(Long.class), "power");

        // Long div: as with Integer, Groovy's div on whole numbers yields a BigDecimal, so 9L / p
        // with raw 2 gives 4.5.
        class LongDivClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public LongDivClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(LongDivClosure.class, new String[] {"div", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new LongDivClosure(JavaOperators.class, JavaOperators.class), null, sites[15].callGetProperty(Long.class), "div");

        // Long mod, outer site 16: 10L % p with raw 4 gives 2.
        class LongModClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public LongModClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(LongModClosure.class, new String[] {"mod", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new LongModClosure(JavaOperators.class, JavaOperators.class), null, sites[16].callGetProperty(Long.class), "mod");

        // Float plus: Groovy widens float arithmetic to double, so 1.5f + p with raw 2 gives
        // Double 3.5 rather than a Float.
        class FloatPlusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public FloatPlusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(FloatPlusClosure.class, new String[] {"plus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new FloatPlusClosure(JavaOperators.class, JavaOperators.class), null, sites[17].callGetProperty(Float.class), "plus");

        // Float minus, registered through outer site 18.
        class FloatMinusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public FloatMinusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(FloatMinusClosure.class, new String[] {"minus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new FloatMinusClosure(JavaOperators.class, JavaOperators.class), null, sites[18].callGetProperty(Float.class), "minus");

        // Float multiply: 2.5f * p with raw 4 gives Double 10.0 under the same widening.
        class FloatMultiplyClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public FloatMultiplyClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(FloatMultiplyClosure.class, new String[] {"multiply", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new FloatMultiplyClosure(JavaOperators.class, JavaOperators.class), null, sites[19].callGetProperty(Float.class), "multiply");

        // Float power, outer site 20; the exponent is the unwrapped raw value.
        class FloatPowerClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public FloatPowerClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(FloatPowerClosure.class, new String[] {"power", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new FloatPowerClosure(JavaOperators.class, JavaOperators.class), null, sites[20].callGetProperty(Float.class), "power");

        // Float div: 1.0f / p with raw 4 gives 0.25 as a Double.
        class FloatDivClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public FloatDivClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(FloatDivClosure.class, new String[] {"div", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new FloatDivClosure(JavaOperators.class, JavaOperators.class), null, sites[21].callGetProperty(Float.class), "div");

        // Float mod, the last Float operator, registered through outer site 22.
        class FloatModClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public FloatModClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(FloatModClosure.class, new String[] {"mod", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new FloatModClosure(JavaOperators.class, JavaOperators.class), null, sites[22].callGetProperty(Float.class), "mod");

        // Double plus, outer site 23; the six Double closures use the same body as the Integer
        // ones.
        class DoublePlusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public DoublePlusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(DoublePlusClosure.class, new String[] {"plus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new DoublePlusClosure(JavaOperators.class, JavaOperators.class), null, sites[23].callGetProperty(Double.class), "plus");

        // Double minus: 5.5 - p with raw 0.5 gives 5.0.
        class DoubleMinusClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public DoubleMinusClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(DoubleMinusClosure.class, new String[] {"minus", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new DoubleMinusClosure(JavaOperators.class, JavaOperators.class), null, sites[24].callGetProperty(Double.class), "minus");

        // Double multiply, registered through outer site 25.
        class DoubleMultiplyClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public DoubleMultiplyClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(DoubleMultiplyClosure.class, new String[] {"multiply", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new DoubleMultiplyClosure(JavaOperators.class, JavaOperators.class), null, sites[25].callGetProperty(Double.class), "multiply");

        // Double power: 2.0 ** p with raw 0.5 gives about 1.414, the square root of two.
        class DoublePowerClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public DoublePowerClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(DoublePowerClosure.class, new String[] {"power", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new DoublePowerClosure(JavaOperators.class, JavaOperators.class), null, sites[26].callGetProperty(Double.class), "power");

        // Double div: for a nonzero receiver such as 1.0, a raw 0 gives Infinity instead of the
        // ArithmeticException seen with Integer div.
        class DoubleDivClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public DoubleDivClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(DoubleDivClosure.class, new String[] {"div", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new DoubleDivClosure(JavaOperators.class, JavaOperators.class), null, sites[27].callGetProperty(Double.class), "div");

        // Double mod, the final closure; outer site 28 is the last metaClass slot in the name
        // table.
        class DoubleModClosure extends Closure implements GeneratedClosure
        {
            private static SoftReference $callSiteArray;

            public DoubleModClosure (Object owner, Object thisObject)
            {
                super(owner, thisObject);
            }

            public Object doCall(NumberProperty rhs) throws Throwable
            {
                return doCall((Object) rhs);
            }

            public Object doCall(Object rhs) throws Throwable
            {
                CallSite[] sites = $getCallSiteArray();
                Object n = sites[1].callGroovyObjectGetProperty(this);
                return sites[0].call(n, sites[2].callCurrent(this, rhs));
            }

            private static CallSite[] $getCallSiteArray ()
            {
                CallSiteArray ref;
                if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
                {
                    ref = new CallSiteArray(DoubleModClosure.class, new String[] {"mod", "delegate", "_filter"});
                    $callSiteArray = new SoftReference(ref);
                }
                return ref.array;
            }
        }
        ScriptBytecodeAdapter.setProperty(new DoubleModClosure(JavaOperators.class, JavaOperators.class), null, sites[28].callGetProperty(Double.class), "mod");
    }

    // unwraps groovy proxies and number properties to their raw values
    private static Object _filter (Object value) throws Throwable
    {
        // Reached from every arithmetic closure through its owner. It removes at most one proxy
        // layer and then at most one NumberProperty layer; null and all other values come back
        // unchanged because both isCase checks fail for them.
        CallSite[] sites = $getCallSiteArray();
        Object filtered = value;
        // The proxy check runs first so that a proxy wrapping a NumberProperty is unwrapped by the
        // next check too.
        if (ScriptBytecodeAdapter.isCase(filtered, GeneratedGroovyProxy.class))
        {
            // getProxyTarget returns the object behind the proxy.
            filtered = sites[29].call(filtered);
        }

        if (ScriptBytecodeAdapter.isCase(filtered, NumberProperty.class))
        {
            // rawValue replaces the property with its underlying value, which the arithmetic call
            // then receives.
            filtered = sites[30].call(filtered);
        }

        return filtered;
    }

    /**
     * Subclass instances get their metaclass from initMetaClass; JavaOperators itself caches its
     * ClassInfo in $staticClassInfo and asks it for the current metaclass on each call.
     */
    protected MetaClass $getStaticMetaClass()
    {
        if (this.getClass() != JavaOperators.class)
        {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else
        {
            ClassInfo info = $staticClassInfo;
            if (info == null)
            {
                // Filled on first use; later calls reuse the cached info.
                $staticClassInfo = (info = ClassInfo.getClassInfo(this.getClass()));
            }
            return info.getMetaClass();
        }
    }

    /**
     * Returns the per-instance metaclass, refilling it from $getStaticMetaClass after setMetaClass
     * stored null.
     */
    @Override
    public MetaClass getMetaClass ()
    {
        if (metaClass != null)
        {
            return this.metaClass;
        } else
        {
            metaClass = this.$getStaticMetaClass();
            return this.metaClass;
        }
    }

    /**
     * Replaces the metaclass for this instance only; the operator closures live on the String and
     * number metaclasses and are unaffected.
     */
    @Override
    public void setMetaClass (final MetaClass mc)
    {
        this.metaClass = mc;
    }

    /**
     * invokeMethod, getProperty and setProperty all forward to the current metaclass, so one
     * installed through setMetaClass changes how this instance answers dynamic calls.
     */
    @Override
    public Object invokeMethod (final String name, final Object args)
    {
        return this.getMetaClass().invokeMethod(this, name, args);
    }

    @Override
    public Object getProperty (final String name)
    {
        return this.getMetaClass().getProperty(this, name);
    }

    @Override
    public void setProperty (final String name, final Object value)
    {
        this.getMetaClass().setProperty(this, name, value);
    }

    /**
     * Both getter forms read the same flag.
     */
    public static boolean getInitialized ()
    {
        return initialized;
    }

    public static boolean isInitialized ()
    {
        return initialized;
    }

    /**
     * Setting false makes the next init run all three steps again; setting true makes init return
     * immediately even if nothing was registered.
     */
    public static void setInitialized (boolean val)
    {
        initialized = val;
    }

    /**
     * The unchecked cast to T is erased, so the Throwable is thrown as is, checked or not; the
     * RuntimeException return type lets callers write throw rethrow(...), and the method always
     * throws instead of returning.
     */
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * ClassInfo cache used by $getStaticMetaClass.
     */
    private static ClassInfo $staticClassInfo;

    /**
     * Soft cache of the outer call-site array; the garbage collector may clear it, after which
     * $getCallSiteArray rebuilds it.
     */
    @SuppressWarnings("rawtypes")
    private static SoftReference $callSiteArray;

    /**
     * Slots 0 to 2 serve init's indirect calls, 3 to 28 the metaClass lookups (3 and 4 String, 5
     * to 10 Integer, 11 to 16 Long, 17 to 22 Float, 23 to 28 Double), and 29 and 30 the unwrap
     * calls in _filter.
     */
    private static void $createCallSiteArray_1 (final String[] arr)
    {
        arr[0] = "initStringPropertiesMethods";
        arr[1] = "initMathOperators";
        arr[2] = "initDateOperators";
        arr[3] = "metaClass";
        arr[4] = "metaClass";
        arr[5] = "metaClass";
        arr[6] = "metaClass";
        arr[7] = "metaClass";
        arr[8] = "metaClass";
        arr[9] = "metaClass";
        arr[10] = "metaClass";
        arr[11] = "metaClass";
        arr[12] = "metaClass";
        arr[13] = "metaClass";
        arr[14] = "metaClass";
        arr[15] = "metaClass";
        arr[16] = "metaClass";
        arr[17] = "metaClass";
        arr[18] = "metaClass";
        arr[19] = "metaClass";
        arr[20] = "metaClass";
        arr[21] = "metaClass";
        arr[22] = "metaClass";
        arr[23] = "metaClass";
        arr[24] = "metaClass";
        arr[25] = "metaClass";
        arr[26] = "metaClass";
        arr[27] = "metaClass";
        arr[28] = "metaClass";
        arr[29] = "getProxyTarget";
        arr[30] = "rawValue";
    }

    private static CallSiteArray $createCallSiteArray ()
    {
        // Size 31 covers the highest slot, 30; adding a call site means raising it.
        String[] arr = new String[31];
        $createCallSiteArray_1(arr);
        return new CallSiteArray(JavaOperators.class, arr);
    }

    @SuppressWarnings("rawtypes")
    private static CallSite[] $getCallSiteArray ()
    {
        CallSiteArray ref;
        // Same lazy rebuild as in the closures; reading the reference once into ref keeps a
        // collection between check and return from producing null.
        if ($callSiteArray == null || (ref = ((CallSiteArray)$callSiteArray.get())) == null)
        {
            ref = $createCallSiteArray();
            $callSiteArray = new SoftReference(ref);
        }
        return ref.array;
    }

}
