/*
 * Exercises ModelString.toModel, which turns model text into a MODEL through ModelBuilder. The
 * tests cover a full text with an import, domain jars, a predict closure and two restrictions.
 * They check a ModelDomainsLoader that receives the declared jars and must make their classes
 * visible before the PREDICT body compiles, and the rule that imports may only come before the
 * body. They also check errors for nodes under the wrong parent, and the MODEL_STRING node, which
 * accepts only a String or GString.
 */
package ai.vital.predictmodel.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ai.vital.vitalsigns.VitalSignsDomainClassLoader;

import groovy.lang.Closure;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelStringTest {

	/**
	 * The domainJars list is split across lines, and the TimeUnit import is used inside the
	 * closure.
	 */
	static final String TEXT = "import java.util.concurrent.TimeUnit\n\nMODEL {\n"
			+ "  value domainJars: [new File('a.jar'),\n new File('b.jar')]\n"
			+ "  PREDICT {\n    value function: { a, b -> a * b + TimeUnit.SECONDS.toMillis(1) }\n  }\n"
			+ "  RESTRICTIONS {\n    RESTRICTION(name: 'r1', min: 1)\n    RESTRICTION(name: 'r2')\n  }\n}\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static MODEL toModel(String text) {
		ModelString modelString = new ModelString();
		modelString.setModelString(text);
		return modelString.toModel();
	}

	@Test
	public void textBuildsModel() {
		MODEL model = toModel(TEXT);
		assertEquals(Arrays.asList(new File("a.jar"), new File("b.jar")), model.getDomainJars());
		// 3 * 4 + 1000 = 1012, a Long because toMillis returns long.
		assertEquals(1012L, model.getPredict().getFunction().call(3, 4));
		assertEquals(2, model.getRestrictions().size());
		assertEquals("r1", model.getRestrictions().get(0).get("name"));
		// Restriction values keep their types, so min stays the Integer 1.
		assertEquals(1, model.getRestrictions().get(0).get("min"));
		assertEquals("r2", model.getRestrictions().get(1).get("name"));
	}

	@Test
	public void loaderGetsDeclaredJarsBeforeTheBodyCompiles() throws Exception {
		File src = folder.newFolder("src");
		// The model text uses Pet unqualified, so this test relies on ai.vital.domain being among
		// the imports toModel adds.
		Files.writeString(new File(src, "Pet.java").toPath(), "package ai.vital.domain; public class Pet { public static int legs() { return 4; } }");
		// javac writes the class under src, at ai/vital/domain/Pet.class.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), new File(src, "Pet.java").getPath());
		File jar = new File(folder.getRoot(), "pets.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("ai/vital/domain/Pet.class"));
			out.write(Files.readAllBytes(new File(src, "ai/vital/domain/Pet.class").toPath()));
		}
		List<File> received = new ArrayList<File>();
		ModelString modelString = new ModelString();
		modelString.setModelString("MODEL {\n value domainJars: [\n  new File('" + jar.getPath() + "')\n ]\n PREDICT { value function: { -> Pet.legs() } }\n}");
		// The loader adds each jar to the shared VitalSignsDomainClassLoader; Pet resolves only if
		// toModel calls it before compiling the body.
		MODEL model = modelString.toModel(jars -> {
			received.addAll(jars);
			for (File file : jars) {
				try {
					VitalSignsDomainClassLoader.get().addURL(file.toURI().toURL());
				} catch (Exception e) {
					// Wrapped because loadDomainJars declares no checked exceptions.
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(Arrays.asList(jar), received);
		assertEquals(4, model.getPredict().getFunction().call());
	}

	@Test
	public void importsOnlyBeforeTheBody() {
		// imports and blank lines may precede the body; the default imports are added to them
		MODEL model = toModel("\nimport ai.vital.vitalsigns.model.*\n\nMODEL { PREDICT { value function: { -> new VitalQuery() } } }");
		// VitalQuery resolves even though the only explicit import is ai.vital.vitalsigns.model.*,
		// so its package must come from the default imports.
		assertEquals("ai.vital.vitalservice.query.VitalQuery", model.getPredict().getFunction().call().getClass().getName());
		try {
			toModel("MODEL {\n}\n  import java.util.List");
			fail();
		} catch (RuntimeException e) {
			// The error gives the 1-based line number and repeats the line with its indentation.
			assertEquals("Line: 3 - import statements are forbidden inside model body:   import java.util.List", e.getMessage());
		}
	}

	@Test
	public void nodesOnlyUnderTheirParents() {
		try {
			// PREDICT's own factory rejects the RESTRICTIONS parent.
			toModel("MODEL { RESTRICTIONS { PREDICT { } } }");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unexecpted parent of PREDICT: ai.vital.predictmodel.builder.RESTRICTIONS", e.getMessage());
		}
		try {
			// RESTRICTION is accepted only inside RESTRICTIONS, not directly under MODEL.
			toModel("MODEL { RESTRICTION(name: 'r') }");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unexecpted parent of RESTRICTION: ai.vital.predictmodel.builder.MODEL", e.getMessage());
		}
	}

	@Test
	public void modelStringNodeHoldsTheText() {
		ModelBuilder builder = new ModelBuilder();
		// The closure argument supplies the node's text; the node built is returned as a
		// ModelString.
		ModelString modelString = (ModelString) builder.invokeMethod("MODEL_STRING", new Closure<String>(this) {
			public String doCall() {
				return TEXT;
			}
		});
		assertEquals(TEXT, modelString.getModelString());
		// The stored text builds the same model as TEXT, with its two restrictions.
		assertEquals(2, modelString.toModel().getRestrictions().size());
		try {
			// An Integer result is rejected when the node is created.
			new ModelBuilder().invokeMethod("MODEL_STRING", new Closure<Integer>(this) {
				public Integer doCall() {
					return 42;
				}
			});
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("ModelString may only accept String or GString object"));
		}
	}
}
