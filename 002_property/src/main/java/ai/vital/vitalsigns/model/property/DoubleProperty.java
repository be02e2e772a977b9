/*
 * Wraps a double value as a property object whose comparison, equality, type conversion and URI
 * behaviour come from the IProperty trait, with calls routed through Groovy dynamic dispatch. Each
 * public override forwards to IProperty.Trait$Helper through a cached call site. A matching
 * trait$super$ method lets the trait fall back to NumberProperty's implementation, or to the proxy
 * target when the object is a GeneratedGroovyProxy. Call sites are fetched by index from a
 * soft-referenced array whose names are filled in by $createCallSiteArray, so every index used
 * must have its name there. Constructors run the trait's instance initializer after the superclass
 * stores the value, and the static block runs its class-level initializer.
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
 * Checked throwables raised by dynamic calls are passed on unchanged through rethrow$, which lets
 * the overrides keep signatures that declare no exceptions.
 */
public class DoubleProperty extends NumberProperty implements IProperty, GroovyObject {
   private static final long serialVersionUID = 8377868782264587003L;
   private static ClassInfo $staticClassInfo;
   public static transient boolean __$stMC;
   /**
    * Field initializers run after the superclass constructor returns, so the metaclass is set
    * before any constructor body issues its trait $init$ call.
    */
   private transient MetaClass metaClass = $getStaticMetaClass();
   /**
    * Assigned the serialVersionUID value in __$swapInit; nothing else in this class reads it.
    */
   private static long $const$0;
   private static ClassInfo $staticClassInfo$;
   /**
    * Held softly so the garbage collector may drop the call-site array under memory pressure;
    * $getCallSiteArray rebuilds it whenever the reference is null or cleared.
    */
   private static SoftReference $callSiteArray;

   static {
      // Resets the call-site cache before the trait's static initializer runs, so any call sites
      // that initializer reaches are built fresh.
      __$swapInit();
      // Runs the IProperty trait's class-level initialization once, when this class is loaded.
      IProperty.Trait$Helper.$static$init$((Class<IProperty>) (Class) DoubleProperty.class);
   }

   /**
    * Starts the property at 0.0 and then applies the trait's per-instance initializer.
    */
   public DoubleProperty() throws Throwable {
      super(0.0);
      CallSite[] sites = $getCallSiteArray();
      // sites[0] resolves to "$init$", so this calls IProperty.Trait$Helper.$init$(this) to set up
      // trait-held instance state.
      sites[0].call(IProperty.Trait$Helper.class, this);
   }

   /**
    * Uses site 1 ("$init$") for the same trait initialization, but wraps it so a throwable escapes
    * without a throws clause.
    */
   public DoubleProperty(double value) {
      super(value);
      CallSite[] sites = $getCallSiteArray();
      try {
         sites[1].call(IProperty.Trait$Helper.class, this);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   public DoubleProperty(Number value) throws Throwable {
      // Site 2 is "doubleValue", so any Number is narrowed to its double form before the
      // superclass sees it; for example Integer 3 becomes 3.0 and Long 7 becomes 7.0.
      super((Number) ScriptBytecodeAdapter.castToType($getCallSiteArray()[2].call(value), Number.class));
      CallSite[] sites = $getCallSiteArray();
      // Site 3 ("$init$") runs the trait's instance initializer, in the same order as the other
      // constructors.
      sites[3].call(IProperty.Trait$Helper.class, this);
   }

   /**
    * Dispatches to Trait$Helper.lessThan(this, other) through site 35 and converts the result with
    * Groovy truth via booleanUnbox.
    */
   @Override
   @Traits.TraitBridge(traitClass = IProperty.class, desc = "(Ljava/lang/Object;)Z")
   public boolean lessThan(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[35].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Fallback the trait calls to reach the non-trait behaviour: a proxy forwards "lessThan" to its
    * proxy target through InvokerHelper, while a plain object invokes NumberProperty's lessThan as
    * a super call.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[36].callStatic(InvokerHelper.class, sites[37].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "lessThan", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "lessThan", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 9 ("greaterThan") forwards to the trait helper; a non-boolean result is reduced to true
    * or false by Groovy truth.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)Z"
   )
   public boolean greaterThan(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[9].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 10 and 11 handle the proxy case ("invokeMethod" on the target from "getProxyTarget");
    * otherwise NumberProperty's greaterThan runs with this as receiver.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[10].callStatic(InvokerHelper.class, sites[11].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "greaterThan", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "greaterThan", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 12 ("greaterThanEqualTo") hands the comparison to the trait helper with this and other.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)Z"
   )
   public boolean greaterThanEqualTo(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[12].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Same two-way choice as the other trait$super$ methods, with sites 13 and 14 for the proxy
    * path.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[13].callStatic(InvokerHelper.class, sites[14].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "greaterThanEqualTo", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "greaterThanEqualTo", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 15 ("equalTo") delegates value equality to the trait helper.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)Z"
   )
   public boolean equalTo(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[15].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 16 and 17 cover the proxy path; otherwise NumberProperty's equalTo answers.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[16].callStatic(InvokerHelper.class, sites[17].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "equalTo", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "equalTo", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 18 ("notEqualTo") delegates to the trait helper rather than negating equalTo here.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)Z"
   )
   public boolean notEqualTo(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[18].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 19 and 20 cover the proxy path for notEqualTo.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[19].callStatic(InvokerHelper.class, sites[20].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "notEqualTo", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "notEqualTo", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Object equality is decided by the trait helper through site 21, so any Map or Set use of this
    * object follows the trait's rule.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)Z"
   )
   public boolean equals(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[21].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 22 and 23 cover the proxy path; the plain path reaches NumberProperty's equals as a
    * super call.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$equals(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[22].callStatic(InvokerHelper.class, sites[23].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "equals", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "equals", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 24 ("compareTo") forwards to the trait, and intUnbox turns the returned Number into the
    * primitive sign value.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)I"
   )
   public int compareTo(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.intUnbox(sites[24].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 25 and 26 cover the proxy path; the result is unboxed to int the same way as in
    * compareTo.
    */
   @Override
   public int ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[25].callStatic(InvokerHelper.class, sites[26].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "compareTo", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "compareTo", new Object[]{o});
         }

         return DefaultTypeTransformation.intUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 27 ("lessThanEqualTo") delegates to the trait helper.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Object;)Z"
   )
   public boolean lessThanEqualTo(Object other) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return DefaultTypeTransformation.booleanUnbox(sites[27].call(IProperty.Trait$Helper.class, this, other));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 28 and 29 cover the proxy path for lessThanEqualTo.
    */
   @Override
   public boolean ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo(Object o) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[28].callStatic(InvokerHelper.class, sites[29].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "lessThanEqualTo", new Object[]{o});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "lessThanEqualTo", new Object[]{o});
         }

         return DefaultTypeTransformation.booleanUnbox(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Site 30 ("asType") hands the coercion to the trait; whatever object it returns is passed back
    * without a cast.
    */
   @Override
   @Traits.TraitBridge(
      traitClass = IProperty.class,
      desc = "(Ljava/lang/Class;)Ljava/lang/Object;"
   )
   public Object asType(Class type) {
      try {
         CallSite[] sites = $getCallSiteArray();
         return sites[30].call(IProperty.Trait$Helper.class, this, type);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sites 31 and 32 cover the proxy path; unlike the comparison bridges, the result is returned
    * as an Object with no unboxing.
    */
   @Override
   public Object ai_vital_vitalsigns_model_property_IPropertytrait$super$asType(Class clazz) {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[31].callStatic(InvokerHelper.class, sites[32].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "asType", new Object[]{clazz});
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuperN(NumberProperty.class, this, "asType", new Object[]{clazz});
         }

         return result;
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Writes the Groovy property "_n" on this object through its metaclass instead of a direct
    * field store, so a setter for "_n" found by the metaclass would be used.
    */
   public void setValue(Double value) throws Throwable {
      $getCallSiteArray();
      ScriptBytecodeAdapter.setGroovyObjectProperty(value, DoubleProperty.class, this, "_n");
   }

   /**
    * Reads the Groovy property "externalURI" twice through sites 4 and 5, once for the null test
    * and once for the value.
    */
   @Override
   public String getURI() {
      try {
         CallSite[] sites = $getCallSiteArray();
         // Any non-null externalURI is returned as a String by ShortTypeHandling.castToString; a
         // null one falls through to the exception.
         if (ScriptBytecodeAdapter.compareNotEqual(sites[4].callGroovyObjectGetProperty(this), null)) {
            return ShortTypeHandling.castToString(sites[5].callGroovyObjectGetProperty(this));
         } else {
            // The RuntimeException is thrown inside the try, caught below and rethrown unchanged,
            // so callers still see this message.
            throw (Throwable)sites[6].callConstructor(RuntimeException.class, "getURI should be implemented by property trait");
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Static factory: builds the property from val and attaches its URI.
    */
   public static DoubleProperty createInstance(String propertyURI, Double val) throws Throwable {
      CallSite[] sites = $getCallSiteArray();
      DoubleProperty property = (DoubleProperty)ScriptBytecodeAdapter.castToType(sites[7].callConstructor(DoubleProperty.class, val), DoubleProperty.class);
      // The constructor is chosen at run time from the value's type, and the instance then gets
      // externalURI set to the given propertyURI.
      ScriptBytecodeAdapter.setGroovyObjectProperty(propertyURI, DoubleProperty.class, property, "externalURI");
      return property;
   }

   /**
    * Site 8 calls "doubleValue" on this object through its metaclass, so the Number returned is
    * that method's result cast to Number.
    */
   @Override
   public Number asNumber() {
      try {
         CallSite[] sites = $getCallSiteArray();
         return (Number)ScriptBytecodeAdapter.castToType(sites[8].callCurrent(this), Number.class);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Uses invokeMethodOnSuper0 because getURI takes no arguments; sites 33 and 34 handle the proxy
    * path with an empty argument array.
    */
   @Override
   public String ai_vital_vitalsigns_model_property_IPropertytrait$super$getURI() {
      try {
         CallSite[] sites = $getCallSiteArray();
         Object result;
         if (this instanceof GeneratedGroovyProxy) {
            result = sites[33].callStatic(InvokerHelper.class, sites[34].call(ScriptBytecodeAdapter.castToType(this, GeneratedGroovyProxy.class)), "getURI", new Object[0]);
         } else {
            result = ScriptBytecodeAdapter.invokeMethodOnSuper0(NumberProperty.class, this, "getURI");
         }

         return ShortTypeHandling.castToString(result);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Supplies the metaclass used for this object's dynamic calls.
    */
   @Override
   protected MetaClass $getStaticMetaClass() {
      // A subclass gets its own metaclass from initMetaClass, since the cached ClassInfo below
      // belongs to DoubleProperty only.
      if (this.getClass() != DoubleProperty.class) {
         return ScriptBytecodeAdapter.initMetaClass(this);
      } else {
         // Lazily caches the ClassInfo in a static field without locking; two threads racing here
         // just repeat the lookup.
         ClassInfo info = $staticClassInfo;
         if (info == null) {
            info = ClassInfo.getClassInfo(this.getClass());
            $staticClassInfo = info;
         }

         return info.getMetaClass();
      }
   }

   /**
    * Clearing $callSiteArray forces the next $getCallSiteArray to build a new array from the names
    * table.
    */
   public static void __$swapInit() {
      $getCallSiteArray();
      $callSiteArray = null;
      $const$0 = serialVersionUID;
   }

   /**
    * The super$3$ methods expose each inherited NumberProperty implementation under a separate
    * name, so dynamic dispatch can still reach the superclass version of a method this class
    * overrides.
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
    * Builds a fresh CallSiteArray bound to DoubleProperty from the name table.
    */
   private static CallSiteArray $createCallSiteArray() {
      // Size 38 covers indices 0 to 37; a site index outside that range, or without a name, fails
      // at lookup.
      String[] names = new String[38];
      $createCallSiteArray_1(names);
      return new CallSiteArray(DoubleProperty.class, names);
   }

   // Method names dispatched through each call site index
   private static void $createCallSiteArray_1(String[] names) {
      names[0] = "$init$";
      names[1] = "$init$";
      names[2] = "doubleValue";
      names[3] = "$init$";
      names[4] = "externalURI";
      names[5] = "externalURI";
      names[6] = "<$constructor$>";
      names[7] = "<$constructor$>";
      names[8] = "doubleValue";
      names[9] = "greaterThan";
      names[10] = "invokeMethod";
      names[11] = "getProxyTarget";
      names[12] = "greaterThanEqualTo";
      names[13] = "invokeMethod";
      names[14] = "getProxyTarget";
      names[15] = "equalTo";
      names[16] = "invokeMethod";
      names[17] = "getProxyTarget";
      names[18] = "notEqualTo";
      names[19] = "invokeMethod";
      names[20] = "getProxyTarget";
      names[21] = "equals";
      names[22] = "invokeMethod";
      names[23] = "getProxyTarget";
      names[24] = "compareTo";
      names[25] = "invokeMethod";
      names[26] = "getProxyTarget";
      names[27] = "lessThanEqualTo";
      names[28] = "invokeMethod";
      names[29] = "getProxyTarget";
      names[30] = "asType";
      names[31] = "invokeMethod";
      names[32] = "getProxyTarget";
      names[33] = "invokeMethod";
      names[34] = "getProxyTarget";
      names[35] = "lessThan";
      names[36] = "invokeMethod";
      names[37] = "getProxyTarget";
   }

   /**
    * Returns the cached call sites, rebuilding them when the soft reference is missing or has been
    * cleared.
    */
   private static CallSite[] $getCallSiteArray() {
      CallSiteArray array;
      // The assignment inside the condition keeps a strong local reference, so the array cannot be
      // reclaimed between this check and the return.
      if ($callSiteArray == null || (array = (CallSiteArray)$callSiteArray.get()) == null) {
         array = $createCallSiteArray();
         $callSiteArray = new SoftReference<>(array);
      }

      // Only the inner CallSite[] is handed out; callers index it with the positions fixed in
      // $createCallSiteArray_1.
      return array.array;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to the type variable T is erased and never checked, so any Throwable, checked or
      // not, propagates as is; the RuntimeException return type only lets callers write "throw
      // rethrow$(...)" so that Java treats the path as ending there.
      throw (T) thrown;
   }
}
