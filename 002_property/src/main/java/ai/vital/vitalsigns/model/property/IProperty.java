package ai.vital.vitalsigns.model.property;

import groovy.lang.GeneratedGroovyProxy;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

/**
 * The property trait. A class that implements it bridges each operation to Trait$Helper, which
 * unwraps the other operand (a Groovy proxy to its target, a property to its raw value) and then
 * hands the call back to the class's trait super bridge, which reaches the NumberProperty
 * implementation.
 */
@SuppressWarnings("rawtypes")
public interface IProperty {

	Object rawValue();

	String getURI();

	int compareTo(Object other);

	boolean equalTo(Object other);

	boolean notEqualTo(Object other);

	boolean lessThan(Object other);

	boolean lessThanEqualTo(Object other);

	boolean greaterThan(Object other);

	boolean greaterThanEqualTo(Object other);

	Object asType(Class type);

	public static final class Trait$Helper {

		private static SoftReference $callSiteArray;

		/**
		 * The trait holds no state, so there is nothing to set up per instance or per class.
		 */
		public static void $init$(IProperty $self) {
		}

		public static void $static$init$(Class<IProperty> $static$self) {
		}

		public static int compareTo(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.intUnbox($getCallSiteArray()[0].call($self, unwrap(other)));
		}

		public static boolean equalTo(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[1].call($self, unwrap(other)));
		}

		public static boolean notEqualTo(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[2].call($self, unwrap(other)));
		}

		public static boolean lessThan(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[3].call($self, unwrap(other)));
		}

		public static boolean lessThanEqualTo(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[4].call($self, unwrap(other)));
		}

		public static boolean greaterThan(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[5].call($self, unwrap(other)));
		}

		public static boolean greaterThanEqualTo(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[6].call($self, unwrap(other)));
		}

		public static boolean equals(IProperty $self, Object other) throws Throwable {
			return DefaultTypeTransformation.booleanUnbox($getCallSiteArray()[7].call($self, unwrap(other)));
		}

		public static Object asType(IProperty $self, Class type) throws Throwable {
			return $getCallSiteArray()[8].call($self, type);
		}

		// a Groovy proxy is unwrapped first, so a proxy of a property goes down to the raw value
		public static Object unwrap(Object other) {
			if (other instanceof GeneratedGroovyProxy) {
				other = ((GeneratedGroovyProxy) other).getProxyTarget();
			}
			if (other instanceof IProperty) {
				other = ((IProperty) other).rawValue();
			}
			return other;
		}

		/**
		 * Index i is the trait super bridge that the operation above calls through sites[i].
		 */
		private static void $createCallSiteArray_1(String[] names) {
			names[0] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$compareTo";
			names[1] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$equalTo";
			names[2] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$notEqualTo";
			names[3] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThan";
			names[4] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$lessThanEqualTo";
			names[5] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThan";
			names[6] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$greaterThanEqualTo";
			names[7] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$equals";
			names[8] = "ai_vital_vitalsigns_model_property_IPropertytrait$super$asType";
		}

		private static CallSite[] $getCallSiteArray() {
			CallSiteArray array;
			if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
				String[] names = new String[9];
				$createCallSiteArray_1(names);
				array = new CallSiteArray(Trait$Helper.class, names);
				$callSiteArray = new SoftReference<>(array);
			}
			return array.array;
		}
	}
}
