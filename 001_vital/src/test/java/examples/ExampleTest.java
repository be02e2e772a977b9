/*
 * Runs the example Groovy script and checks its full printed output, line by line.
 */
package examples;

import static org.junit.Assert.assertEquals;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ExampleTest {

	@Test
	public void exampleRuns() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Binding binding = new Binding();
		// The script prints to the bound "out", so its output lands in the byte buffer instead of
		// on the console.
		binding.setProperty("out", new PrintStream(out, true, "UTF-8"));
		// The path is relative, so the test must run with the module directory as its working
		// directory.
		new GroovyShell(binding).evaluate(new File("../examples/example.groovy"));
		assertEquals("predict(2.5, 4) = 10.0\n\"42\" ^ xsd.xint = 42 (Integer)\nurn:price = 2.5 is less than urn:limit = 3: true\n",
				out.toString(StandardCharsets.UTF_8));
	}
}
