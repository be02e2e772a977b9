/*
 * Tests the number property classes from Java and from Groovy. It covers creating them with a URI,
 * comparing across integer, float and double kinds, using Groovy operators and conversions on
 * them, and unwrapping through the trait helper. A proxy of a property, or a proxy subclass of
 * one, must answer like its target.
 */
package ai.vital.vitalsigns.model.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import groovy.lang.GroovyShell;
import groovy.util.ProxyGenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NumberPropertiesTest {

	@Test
	public void createInstanceHoldsUriAndValue() throws Throwable {
		// createInstance sets both the URI and the value. setValue then replaces the value in
		// place.
		DoubleProperty d = DoubleProperty.createInstance("urn:d", 2.5d);
		FloatProperty f = FloatProperty.createInstance("urn:f", 1.5f);
		IntegerProperty i = IntegerProperty.createInstance("urn:i", 7);
		assertEquals("urn:d", d.getURI());
		assertEquals(2.5d, d.rawValue());
		assertEquals("urn:f", f.getURI());
		assertEquals(1.5f, f.rawValue());
		assertEquals("urn:i", i.getURI());
		assertEquals(7, i.rawValue());
		d.setValue(4.0d);
		assertEquals(4.0d, d.rawValue());
		// An instance made with the constructor carries no trait URI, so getURI must fail with
		// this exact message.
		try {
			new IntegerProperty(3).getURI();
			fail();
		} catch (RuntimeException e) {
			assertEquals("getURI should be implemented by property trait", e.getMessage());
		}
	}

	@Test
	public void comparesAcrossKindsThroughTheTrait() throws Throwable {
		// 2.5 against 3 gives -1, and 3 against 2.5 gives 1. Integer 3 and double 3.0 are equal
		// and must hash alike, while null and the String "3" are not equal.
		FloatProperty f = new FloatProperty(2.5f);
		IntegerProperty three = new IntegerProperty(3);
		assertTrue(f.lessThan(three));
		assertFalse(f.greaterThanEqualTo(three));
		assertTrue(three.lessThanEqualTo(3));
		assertTrue(f.notEqualTo(three));
		assertTrue(three.equalTo(new DoubleProperty(3.0d)));
		assertEquals(-1, f.compareTo(three));
		assertEquals(1, three.compareTo(2.5));
		assertTrue(three.equals(new DoubleProperty(3.0d)));
		assertEquals(three.hashCode(), new DoubleProperty(3.0d).hashCode());
		assertFalse(three.equals(null));
		assertFalse(three.equals("3"));
	}

	@Test
	public void groovyOperatorsWorkOnTheValue() {
		GroovyShell shell = new GroovyShell();
		shell.setVariable("p", new IntegerProperty(5));
		// p + 1 must give 6, and p as Integer and asNumber must both give 5. asType(String) must
		// give "5". Casting to IProperty must return p itself, not a copy.
		List<?> r = (List<?>) shell.evaluate("[p > 2, p + 1, p as Integer, p.asNumber(), p.asType(String), p as ai.vital.vitalsigns.model.property.IProperty]");
		assertEquals(Boolean.TRUE, r.get(0));
		assertEquals(6, ((Number) r.get(1)).intValue());
		assertEquals(Integer.valueOf(5), r.get(2));
		assertEquals(Integer.valueOf(5), r.get(3));
		assertEquals("5", r.get(4));
		assertSame(shell.getVariable("p"), r.get(5));
	}

	@Test
	public void traitHelperUnwrapsPropertiesAndProxies() throws Throwable {
		IntegerProperty three = new IntegerProperty(3);
		// This proxy implements only Comparable, yet unwrap must reach its target and then the raw
		// value 3.
		Object proxy = ProxyGenerator.INSTANCE.instantiateDelegate(Arrays.asList(Comparable.class), three);
		assertEquals(3, IProperty.Trait$Helper.unwrap(three));
		assertEquals(3, IProperty.Trait$Helper.unwrap(proxy));
		assertTrue(new FloatProperty(2.5f).lessThan(proxy));
		// a proxy subclass of a property answers through its target
		IntegerProperty proxied = (IntegerProperty) ProxyGenerator.INSTANCE.instantiateDelegateWithBaseClass(
				Collections.emptyMap(), Collections.emptyList(), IntegerProperty.createInstance("urn:i", 3), IntegerProperty.class);
		assertTrue(proxied.greaterThan(2));
		assertEquals("urn:i", proxied.getURI());
	}
}
