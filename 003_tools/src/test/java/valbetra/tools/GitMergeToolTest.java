/*
 * Tests the three-way merge of OWL RDF/XML ontologies. Each test writes a shared base, plus local
 * and remote copies edited from it, into a temporary folder, then runs the merge and checks the
 * returned report and the output file. A null return means the output holds the local content,
 * with remote changes quoted in "<!--merge" comments under section headings. A non-null return is
 * a conflict report, and no output file is written. The tool is also run as its own JVM to check
 * its exit status, and its error for a missing input is checked.
 */
package valbetra.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GitMergeToolTest {

	/**
	 * Common ancestor for every test; local and remote are built from it by literal
	 * String.replace, so they depend on exact substrings here such as "#Cat\"/>", "onto\"/>" (only
	 * the Ontology element ends so) and ">Dog<" (only the label), and a reformatted match would
	 * make a replace silently do nothing.
	 */
	static final String BASE = """
			<?xml version="1.0"?>
			<rdf:RDF xmlns="http://example.org/onto#" xml:base="http://example.org/onto"
			     xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#" xmlns:owl="http://www.w3.org/2002/07/owl#"
			     xmlns:rdfs="http://www.w3.org/2000/01/rdf-schema#">
			    <owl:Ontology rdf:about="http://example.org/onto"/>
			    <owl:ObjectProperty rdf:about="http://example.org/onto#hasOwner"/>
			    <owl:DatatypeProperty rdf:about="http://example.org/onto#hasName">
			        <rdfs:range rdf:resource="http://www.w3.org/2001/XMLSchema#string"/>
			    </owl:DatatypeProperty>
			    <owl:Class rdf:about="http://example.org/onto#Animal"/>
			    <owl:Class rdf:about="http://example.org/onto#Dog">
			        <rdfs:subClassOf rdf:resource="http://example.org/onto#Animal"/>
			        <rdfs:label>Dog</rdfs:label>
			    </owl:Class>
			    <owl:Class rdf:about="http://example.org/onto#Cat"/>
			    <owl:NamedIndividual rdf:about="http://example.org/onto#rex">
			        <rdf:type rdf:resource="http://example.org/onto#Dog"/>
			        <hasName>Rex</hasName>
			    </owl:NamedIndividual>
			</rdf:RDF>
			""";

	/**
	 * Gives each test a fresh directory; merge gets it as its first argument, and the spawned
	 * program runs in it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.writeString(file.toPath(), content);
		return file;
	}

	/**
	 * Rewrites base.owl, local.owl and remote.owl on every call and passes the paths in the order
	 * base, local, remote, output.
	 */
	private String merge(String local, String remote, File output) throws Exception {
		return new GitMergeTool().merge(folder.getRoot(), write("base.owl", BASE).getPath(), write("local.owl", local).getPath(),
				write("remote.owl", remote).getPath(), output.getPath());
	}

	@Test
	public void mergeWritesLocalWithRemoteChangesAsComments() throws Exception {
		// Cuts the rex block, which runs from its indented opening up to "</rdf:RDF>", gives Cat a
		// label and a subClassOf holding an anonymous union, and appends Bird as a class and an
		// individual, so the merge must report DELETE rex, MODIFIED Cat and ADD Bird.
		String remote = BASE.replace(BASE.substring(BASE.indexOf("    <owl:NamedIndividual"), BASE.indexOf("</rdf:RDF>")), "")
				.replace("#Cat\"/>", "#Cat\"><rdfs:label>Cat</rdfs:label><rdfs:subClassOf><owl:Class><owl:unionOf rdf:parseType=\"Collection\">"
						+ "<rdf:Description rdf:about=\"http://example.org/onto#Dog\"/><rdf:Description rdf:about=\"http://example.org/onto#Animal\"/>"
						+ "</owl:unionOf></owl:Class></rdfs:subClassOf></owl:Class>")
				.replace("</rdf:RDF>", "<owl:Class rdf:about=\"http://example.org/onto#Bird\"><rdfs:label>Bird</rdfs:label></owl:Class>"
						+ "<owl:NamedIndividual rdf:about=\"http://example.org/onto#Bird\"/></rdf:RDF>");
		// Fish is a class and an individual, so its label is written apart in an rdf:Description;
		// Thing is undeclared and the third description a blank node
		String local = BASE.replace("</rdf:RDF>", "<owl:Class rdf:about=\"http://example.org/onto#Fish\"><rdfs:label>Fish</rdfs:label></owl:Class>"
				+ "<owl:NamedIndividual rdf:about=\"http://example.org/onto#Fish\"/>"
				+ "<rdf:Description rdf:about=\"http://example.org/onto#Thing\"><rdfs:label>Thing</rdfs:label></rdf:Description>"
				+ "<rdf:Description><rdf:type rdf:resource=\"http://example.org/onto#Fish\"/><rdfs:comment>Nemo</rdfs:comment></rdf:Description></rdf:RDF>");
		File output = new File(folder.getRoot(), "out.owl");
		assertNull(merge(local, remote, output));
		String merged = Files.readString(output.toPath());
		assertTrue(merged.contains("rdf:about=\"http://example.org/onto#Fish\""));
		assertTrue(merged.contains(">Fish</rdfs:label>") && merged.contains(">Thing</rdfs:label>") && merged.contains(">Nemo</rdfs:comment>"));
		assertTrue(merged.contains("ADD http://example.org/onto#Bird"));
		// Bird is a class and an individual on the remote side, so both its elements are quoted
		assertTrue(merged.contains("<!--merge <owl:Class rdf:about=\"http://example.org/onto#Bird\">") && merged.contains("<!--merge <owl:NamedIndividual rdf:about=\"http://example.org/onto#Bird\"/>"));
		assertTrue(merged.contains("MODIFIED http://example.org/onto#Cat"));
		String remoteCat = merged.substring(merged.indexOf("<!--merge <owl:Class rdf:about=\"http://example.org/onto#Cat\">"));
		// Only the text up to the comment's first "-->" is taken, with whitespace removed so
		// indentation doesn't matter; ending in the nested closing tags then "merge" shows the
		// whole union was quoted.
		assertTrue(remoteCat, remoteCat.substring(0, remoteCat.indexOf("-->")).replaceAll("\\s", "").endsWith("</rdfs:subClassOf></owl:Class>merge"));
		assertTrue(merged.contains("DELETE http://example.org/onto#rex"));
		// Changes are grouped by kind, so each must come after its section heading.
		assertTrue(merged.indexOf("// Classes") < merged.indexOf("ADD http://example.org/onto#Bird"));
		assertTrue(merged.indexOf("// Individuals") < merged.indexOf("DELETE http://example.org/onto#rex"));
	}

	@Test
	public void prefixAndOntologyAnnotationBecomeComments() throws Exception {
		// Local stays BASE; remote declares a dc prefix the base lacks, which is why the expected
		// change reads "null ->", and turns the empty Ontology element into one with an
		// annotation.
		String remote = BASE.replace("xml:base", "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xml:base")
				.replace("onto\"/>", "onto\"><rdfs:comment>Animals</rdfs:comment></owl:Ontology>");
		File output = new File(folder.getRoot(), "out.owl");
		assertNull(merge(BASE, remote, output));
		String merged = Files.readString(output.toPath());
		assertTrue(merged.contains("PREFIXES CHANGES\nPrefixChangeData(dc: null -> http://purl.org/dc/elements/1.1/)"));
		assertTrue(merged.contains("ONTOLOGY ANNOTATIONS CHANGES"));
	}

	@Test
	public void conflictsAreReportedAndNothingIsWritten() throws Exception {
		// Both sides change the same Dog label and the ontology IRI to different values, giving
		// two conflicts per side.
		String remote = BASE.replace(">Dog<", ">Hound<").replace("onto\"/>", "onto2\"/>");
		String local = BASE.replace(">Dog<", ">Doggy<").replace("onto\"/>", "onto3\"/>");
		File output = new File(folder.getRoot(), "out.owl");
		String report = merge(local, remote, output);
		assertTrue(report, report.startsWith("Cannot merge - remote conflicts: 2, local conflicts: 2\nRemote:"));
		assertTrue(report.contains("\"Hound\"") && report.contains("onto3"));
		assertFalse(output.exists());
		// the program tells its caller by its exit status
		Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				GitMergeTool.class.getName(), "base.owl", "local.owl", "remote.owl", "out.owl").directory(folder.getRoot()).redirectErrorStream(true).start();
		// Output is read to its end before waitFor, so the child can't stall on a full pipe;
		// stderr is merged in, so error text is caught too.
		String printed = new String(program.getInputStream().readAllBytes());
		// Conflicts end the program with status 1, and its output is shown if that fails.
		assertEquals(printed, 1, program.waitFor());
		assertTrue(printed.contains("Cannot merge - remote conflicts: 2, local conflicts: 2"));
		assertFalse(output.exists());
	}

	@Test
	public void missingInputFileIsNamed() throws Exception {
		File missing = new File(folder.getRoot(), "missing.owl");
		try {
			// The same missing path is given as local and remote, and the message must name it as
			// the local file.
			new GitMergeTool().merge(folder.getRoot(), write("base.owl", BASE).getPath(), missing.getPath(), missing.getPath(), "out.owl");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("No local file: " + missing.getAbsolutePath(), e.getMessage());
		}
	}
}
