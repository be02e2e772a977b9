/*
 * Checks that model elements survive Java serialization. Eight Feature kinds, a MODEL built from
 * model text, a FeatureQuery, a Function holding a dehydrated closure and an AlgorithmConfig are
 * written together in one list and read back. Reading goes through the class loader of the model's
 * predict closure, because that closure's class comes from compiling the model text at run time. A
 * second test saves a live model and checks that its closure still resolves a name set in the
 * model body.
 */
package ai.vital.predictmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.vital.predictmodel.builder.MODEL;
import ai.vital.predictmodel.builder.ModelString;
import ai.vital.vitalservice.query.VitalQuery;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModelElementsTest {

	// reads back through the loader of the model's script, which holds the closure classes
	private static Object roundTrip(Object object, ClassLoader loader) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(object);
		// Anonymous subclass whose resolveClass looks up every class named in the stream through
		// the given loader.
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Passing false means classes are found without running their static initializers.
				return Class.forName(desc.getName(), false, loader);
			}
		}.readObject();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void modelElementsSurviveSerialization() throws Exception {
		ModelString text = new ModelString();
		text.setModelString("MODEL { PREDICT { value function: { a, b -> a + b } } }");
		MODEL model = text.toModel();
		// The loader that defined the compiled closure class.
		ClassLoader loader = model.getPredict().getFunction().getClass().getClassLoader();

		List<Object> elements = new ArrayList<Object>();
		for (Feature feature : Arrays.asList(new BinaryFeature(), new CategoricalFeature(), new DateFeature(), new DateTimeFeature(),
				new GeoLocationFeature(), new ImageFeature(), new NumericalFeature(), new OrdinalFeature())) {
			// Set through FeatureBase's Groovy property path; reading it back after the round trip
			// shows the metaclass was rebuilt.
			feature.setProperty("name", feature.getClass().getSimpleName());
			elements.add(feature);
		}
		FeatureQuery query = new FeatureQuery();
		query.setQuery(new VitalQuery());
		query.setProvides("p");
		Function function = new Function();
		// dehydrate returns a copy with owner, delegate and thisObject set to null, so the copy
		// carries no reference to its script.
		function.setFunction((Closure<?>) model.getPredict().getFunction().dehydrate());
		function.setRequires(Arrays.asList("a"));
		AlgorithmConfig config = new AlgorithmConfig();
		config.put("k", 3);
		// The order fixes the indexes: 0 to 7 are features, 8 the model, 9 the query, 10 the
		// function, 11 the config.
		elements.addAll(Arrays.asList(model, query, function, config));

		List<Object> copies = (List<Object>) roundTrip(elements, loader);
		for (int i = 0; i < 8; i++) {
			assertEquals(elements.get(i).getClass(), copies.get(i).getClass());
			assertEquals(elements.get(i).getClass().getSimpleName(), ((GroovyObject) copies.get(i)).getProperty("name"));
		}
		Closure<?> predict = ((MODEL) copies.get(8)).getPredict().getFunction();
		// The read-back predict closure has no owner, yet still computes 2 + 3 = 5.
		assertNull(predict.getOwner());
		assertEquals(5, predict.call(2, 3));
		// Reading function through the Groovy property path gives the same closure as the getter.
		assertEquals(predict, ((MODEL) copies.get(8)).getPredict().getProperty("function"));
		assertTrue(((FeatureQuery) copies.get(9)).getQuery() instanceof VitalQuery);
		assertEquals("p", ((FeatureQuery) copies.get(9)).getProperty("provides"));
		assertEquals(Arrays.asList("a"), ((Function) copies.get(10)).getRequires());
		// The dehydrated closure still computes 1 + 2 = 3.
		assertEquals(3, ((Function) copies.get(10)).getFunction().call(1, 2));
		assertEquals(3, ((AlgorithmConfig) copies.get(11)).get("k"));
	}

	@Test
	public void liveModelStillResolvesNamesAfterSaving() throws Exception {
		ModelString text = new ModelString();
		// rate is assigned in the MODEL body and read inside the predict closure.
		text.setModelString("MODEL {\n rate = 2\n PREDICT { value function: { a -> a * rate } }\n}");
		MODEL model = text.toModel();
		// The copy is discarded; only the effect of writing the model matters here.
		roundTrip(model, model.getPredict().getFunction().getClass().getClassLoader());
		// 3 * 2 = 6, so the original closure still finds rate after being written.
		assertEquals(6, model.getPredict().getFunction().call(3));
	}
}
