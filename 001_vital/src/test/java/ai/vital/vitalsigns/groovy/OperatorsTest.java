/*
 * Checks the Groovy operators that JavaOperators.init installs. Each test runs a script through
 * eval and compares the result with plain Java values: '^' turns strings into datatype values, '%'
 * adds language tags, arithmetic unwraps properties and proxies, and equals compares numbers with
 * property values. The operators are installed once for the whole class, and calling init a second
 * time must leave the installed meta methods as they are.
 */
package ai.vital.vitalsigns.groovy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ai.vital.vitalsigns.VitalSigns;
import ai.vital.vitalsigns.datatype.Truth;
import ai.vital.vitalsigns.model.property.GeoLocationProperty;
import ai.vital.vitalsigns.model.property.OtherProperty;
import ai.vital.vitalsigns.model.property.URIProperty;

import groovy.lang.GroovyShell;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class OperatorsTest {

	/**
	 * Runs once before any test, because each test's script relies on the installed operators and
	 * the number equality.
	 */
	@BeforeClass
	public static void install() throws Throwable {
		JavaOperators.init();
		GNumbersEqualsFix.fixGNumbersEquals();
	}

	/**
	 * Prefixes every script with the model imports and a proxy helper, then evaluates it in a
	 * fresh shell with no shared variables. proxy(p) wraps p in a Groovy delegate proxy that
	 * implements Comparable, so tests can pass a value the operators must unwrap.
	 */
	private static Object eval(String script) {
		return new GroovyShell().evaluate("import ai.vital.vitalsigns.model.xsd\nimport ai.vital.vitalsigns.model.vitalcore\n"
				+ "import ai.vital.vitalsigns.model.language\nimport ai.vital.vitalsigns.model.XSDDateTimeFormat\n"
				+ "import ai.vital.vitalsigns.model.property.*\n"
				+ "def proxy(p) { ProxyGenerator.INSTANCE.instantiateDelegate([Comparable], p) }\n" + script);
	}

	@Test
	public void stringsConvertToDatatypes() {
		// Only the first ten results are compared as one list. The URI result and the geolocation
		// result are checked by their getters instead, since neither class defines equals.
		List<?> r = (List<?>) eval("['12' ^ xsd.xint, '12' ^ 'xint', 'true' ^ xsd.xboolean, '1.5' ^ xsd.xdouble, '1.5' ^ xsd.xfloat,"
				+ " '7' ^ xsd.xlong, '2016-02-18T10:00:00Z' ^ xsd.xdatetime, 'abc' ^ xsd.xstring, 'yes' ^ vitalcore.truth,"
				+ " '18/02/2016' ^ new XSDDateTimeFormat('dd/MM/yyyy'), 'http://example.org/a' ^ xsd.xanyURI, 'POINT (10.5 20.25)' ^ vitalcore.geoLocation]");
		// The two expected Dates are fixed epoch-millisecond instants that the datetime string and
		// the 'dd/MM/yyyy' string must parse to exactly.
		assertEquals(Arrays.asList(12, 12, true, 1.5d, 1.5f, 7L, new Date(1455789600000L), "abc", Truth.YES, new Date(1455753600000L)),
				r.subList(0, 10));
		assertEquals("http://example.org/a", ((URIProperty) r.get(10)).get());
		GeoLocationProperty point = (GeoLocationProperty) r.get(11);
		// A delta of 0 requires exact values. WKT puts longitude first, so 10.5 is the longitude
		// and 20.25 the latitude.
		assertEquals(10.5d, point.getLongitude(), 0d);
		assertEquals(20.25d, point.getLatitude(), 0d);
	}

	@Test
	public void typeIrisAndLanguageTags() {
		// Registering "ex" lets 'ex:Type' expand to the namespace plus "#Type". The unregistered
		// 'zz:Type' is kept as written.
		VitalSigns.get().listExternalNamespaces().put("ex", "http://example.org/ns");
		List<?> r = (List<?>) eval("['v' ^ 'ex:Type', 'v' ^ 'zz:Type', 'hello' % language.en, 'hello' % 'en-GB']");
		OtherProperty typed = (OtherProperty) r.get(0);
		assertEquals("v", typed.getValue());
		assertEquals("http://example.org/ns#Type", typed.getDatatypeURI());
		assertEquals("zz:Type", ((OtherProperty) r.get(1)).getDatatypeURI());
		assertEquals("en", ((OtherProperty) r.get(2)).getLang());
		assertEquals("en-GB", ((OtherProperty) r.get(3)).getLang());
		// A datatype that is neither a string nor a known datatype object, here an Integer, must
		// fail with a message naming its class.
		try {
			eval("'x' ^ 5");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Invalid datatype object type: java.lang.Integer", e.getMessage());
		}
	}

	@Test
	public void mathUnwrapsPropertiesAndProxies() {
		// each pair: the operation with a proxy of a property or a bare one, and the same with the raw value
		List<?> r = (List<?>) eval("def p = new IntegerProperty(3)\ndef x = proxy(p)\n"
				+ "[[5 + x, 5 + 3], [5L - x, 5L - 3], [2.5f * x, 2.5f * 3], [2d ** x, 2d ** 3], [7 / x, 7 / 3], [7 % x, 7 % 3],"
				+ " [7L % x, 7L % 3], [7.5d % x, 7.5d % 3], [7 % p, 7 % 3], [5L + p, 5L + 3]]");
		// The pairs hold any result types, such as 7 / 3, which is not an integer in Groovy.
		// assertEquals needs only the proxy form and the raw form to agree.
		for (Object pair : r) {
			assertEquals(((List<?>) pair).get(1), ((List<?>) pair).get(0));
		}
	}

	@Test
	public void secondInitChangesNothing() {
		// Fetching the meta method before and after a second init and checking that both are the
		// same instance shows that init replaces nothing once installed.
		Object before = eval("String.metaClass.getMetaMethod('xor', [Object] as Class[])");
		JavaOperators.init();
		assertSame(before, eval("String.metaClass.getMetaMethod('xor', [Object] as Class[])"));
	}

	@Test
	public void equalsComparesWithPropertyValues() {
		// Numbers, booleans and dates equal properties that hold the same value. null does not,
		// and neither does a proxy of a different value, 3 against 5.
		assertEquals(Arrays.asList(true, true, true, false, false), eval("[5.equals(new IntegerProperty(5)), true.equals(new BooleanProperty(true)),"
				+ " new Date(1000).equals(new DateProperty(new Date(1000))), 5.equals(null), 5.equals(proxy(new IntegerProperty(3)))]"));
	}

	@Test
	public void truthTakesAnyCaseAndNamesBadText() {
		// "Unknown" must map to UNKNOWN, so matching ignores case. The error for bad text must
		// contain that text.
		assertEquals(Truth.UNKNOWN, Truth.fromString("Unknown"));
		try {
			Truth.fromString("maybe");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("maybe"));
		}
	}
}
