/*
 * Turns model definition text into a MODEL object by running it as a Groovy script. The text is
 * split into leading import lines and a body. Default imports are then appended, and the body is
 * wrapped in a closure passed to a new ModelBuilder's model method. The model property of that
 * call's result is returned. When a domains loader is given, a domainJars list declared in the
 * text is evaluated first and handed to the loader.
 */
package ai.vital.predictmodel.builder;

import ai.vital.vitalsigns.VitalSignsDomainClassLoader;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyShell;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.groovy.control.CompilerConfiguration;

public class ModelString {
	
	/**
	 * Matched against trimmed lines, so indented imports still count; the word import must be
	 * followed by whitespace.
	 */
	private static Pattern importPattern = Pattern.compile("^import\\s.+");

	private String modelString;
	
	/**
	 * Shared by all instances and replaceable through the static setter; each entry is added after
	 * the text's own imports unless already present.
	 */
	private static List<String> defaultImports = new ArrayList<String>(Arrays.asList(
		"import ai.vital.vitalsigns.model.*",
		"import ai.vital.domain.*",
		"import ai.vital.vitalservice.query.*",
		"import ai.vital.vitalservice.segment.*"
	));
	
	public MODEL toModel() {
		
		return toModel(null);
		
	}

	@SuppressWarnings("unchecked")
	public MODEL toModel(ModelDomainsLoader domainsLoader) {

		if(domainsLoader != null) {
			// the domain jars list is declared in the model text and must be loaded before the model script compiles
			Pattern pattern = Pattern.compile("value\\s+domainJars\\s*:\\s*(\\[[^]]*\\])");
			// Newlines become spaces so the list may span lines; the group ends at the first
			// closing bracket, e.g. "value domainJars: [new File('a.jar')]" captures "[new
			// File('a.jar')]".
			Matcher matcher = pattern.matcher( modelString.replace("\n", " ") );
			if(matcher.find()) {
				GroovyShell shell = new GroovyShell(VitalSignsDomainClassLoader.get());
				List<File> domainJarsFiles = (List<File>) shell.evaluate(matcher.group(1), "Script" + System.currentTimeMillis() );
				domainsLoader.loadDomainJars(domainJarsFiles);
			}
		}
		
		List<String> imports = new ArrayList<String>();
		
		List<String> bodyLines = new ArrayList<String>();
		
		boolean bodyFound = false;
		
		int lineNo = 0;
		
		for(String line : modelString.split("\n")) {
			lineNo++;
			
			// Blank lines go to the body even before it starts, so they never end the import
			// section.
			if(line.trim().isEmpty()) {
				bodyLines.add(line);
				continue;
			}
			
			Matcher matcher = importPattern.matcher(line.trim());
			if(matcher.matches()) {
				if(bodyFound) throw new RuntimeException("Line: " + lineNo + " - import statements are forbidden inside model body: " + line);
				imports.add(line);
			} else {
				bodyFound = true;
				bodyLines.add(line);
			}
		}

		for(String di : defaultImports) {
			// Compares whole untrimmed lines, so an indented copy of a default import does not
			// suppress it.
			if(!imports.contains(di)) {
				imports.add(di);
			}
		}

		CompilerConfiguration config = new CompilerConfiguration();
		
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// A context loader that is not a GroovyClassLoader is replaced by the domain class loader.
		if(! (cl instanceof GroovyClassLoader) ) cl = VitalSignsDomainClassLoader.get();
		
		GroovyShell shell = new GroovyShell(cl, config);
		
		String script = 
		"\t\t" + String.join("\n", imports) + "\n" +
		"\n"+
		"\t\tdef builder = new " + ModelBuilder.class.getCanonicalName() + "()\n" +
		"\t\treturn builder.model {\n"+
		"\t\t\t"+String.join("\n", bodyLines)+"\n"+
		"\t\t}\n";
		
		// The current-time script name keeps names distinct across calls; the script returns
		// builder.model's result, cast to ModelMethod.
		ModelMethod method = (ModelMethod) shell.evaluate(script, "Script" + System.currentTimeMillis());
		
		return (MODEL)method.getProperty("model");
		
	}

	public static Pattern getImportPattern() {
		return importPattern;
	}

	/**
	 * Affects every later toModel call on all instances.
	 */
	public static void setImportPattern(Pattern importPattern) {
		ModelString.importPattern = importPattern;
	}

	public String getModelString() {
		return modelString;
	}

	public void setModelString(String modelString) {
		this.modelString = modelString;
	}

	public static List<String> getDefaultImports() {
		return defaultImports;
	}

	public static void setDefaultImports(List<String> defaultImports) {
		ModelString.defaultImports = defaultImports;
	}
	
}
