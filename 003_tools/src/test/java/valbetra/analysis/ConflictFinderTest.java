/*
 * Tests ConflictFinder on small ontologies built in memory, and tests its static conflict check on
 * pairs of changes. It covers common changes being kept apart from both sides, conflicts on a
 * shared entity, built-in entities being ignored, annotation subjects counting as entities, and
 * the pairwise rules for ontology IDs and prefixes.
 */
package valbetra.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.change.AddAxiomData;
import org.semanticweb.owlapi.change.SetOntologyIDData;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyID;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

import valbetra.changes.PrefixChangeData;

public class ConflictFinderTest {

	private OWLDataFactory df = OWLManager.getOWLDataFactory();

	/**
	 * All test entities share one namespace and differ only in the fragment.
	 */
	private IRI iri(String name) {
		return IRI.create("http://example.org/onto#" + name);
	}

	private OWLClass cls(String name) {
		return df.getOWLClass(iri(name));
	}

	/**
	 * Each call uses its own manager, since the versions share the same IRI and one manager holds
	 * only one ontology per IRI.
	 */
	private OWLOntology ontology(OWLAxiom... axioms) throws Exception {
		return OWLManager.createOWLOntologyManager().createOntology(new HashSet<OWLAxiom>(Arrays.asList(axioms)),
				IRI.create("http://example.org/onto"));
	}

	/**
	 * Wraps both axioms as additions so that the pair goes through the entity-IRI branch of
	 * conflict.
	 */
	private boolean conflict(OWLAxiom remote, OWLAxiom local) {
		return ConflictFinder.conflict(new AddAxiomData(remote), new AddAxiomData(local));
	}

	/**
	 * Both sides add declaration A, so it is common. B⊑A touches A too, but A's change is common
	 * and is skipped as a partner, so B⊑A and C stay non-conflicting.
	 */
	@Test
	public void commonChangesAreKeptApartFromBothSides() throws Exception {
		OWLAxiom a = df.getOWLDeclarationAxiom(cls("A"));
		OWLAxiom b = df.getOWLSubClassOfAxiom(cls("B"), cls("A"));
		OWLAxiom c = df.getOWLDeclarationAxiom(cls("C"));
		ConflictFinder cf = new ConflictFinder(ontology(), ontology(a, b), ontology(a, c));
		assertEquals(Arrays.asList(new AddAxiomData(a)), cf.getCommonChanges().all());
		assertEquals(Arrays.asList(new AddAxiomData(b)), cf.getRemoteNonconflictingChanges().all());
		assertEquals(Arrays.asList(new AddAxiomData(c)), cf.getLocalNonconflictingChanges().all());
		assertFalse(cf.isConflict());
	}

	/**
	 * Both subclass axioms touch A, so each lands in its own side's conflict set, and neither side
	 * keeps a non-conflicting change.
	 */
	@Test
	public void changesOfOneEntityConflict() throws Exception {
		OWLAxiom remote = df.getOWLSubClassOfAxiom(cls("B"), cls("A"));
		OWLAxiom local = df.getOWLSubClassOfAxiom(cls("C"), cls("A"));
		ConflictFinder cf = new ConflictFinder(ontology(), ontology(remote), ontology(local));
		assertTrue(cf.isConflict());
		assertEquals(Arrays.asList(new AddAxiomData(remote)), cf.getRemoteConflicts().all());
		assertEquals(Arrays.asList(new AddAxiomData(local)), cf.getLocalConflicts().all());
		assertEquals(0, cf.getRemoteNonconflictingChanges().size());
	}

	/**
	 * The two range axioms share only xsd:string, and the two labels share only rdfs:label. Both
	 * are built-in, so neither pair conflicts.
	 */
	@Test
	public void builtInEntitiesDoNotConflict() {
		assertFalse(conflict(df.getOWLDataPropertyRangeAxiom(df.getOWLDataProperty(iri("p")), df.getOWLDatatype(OWL2Datatype.XSD_STRING.getIRI())),
				df.getOWLDataPropertyRangeAxiom(df.getOWLDataProperty(iri("q")), df.getOWLDatatype(OWL2Datatype.XSD_STRING.getIRI()))));
		assertFalse(conflict(df.getOWLAnnotationAssertionAxiom(df.getRDFSLabel(), iri("A"), df.getOWLLiteral("a")),
				df.getOWLAnnotationAssertionAxiom(df.getRDFSLabel(), iri("B"), df.getOWLLiteral("b"))));
	}

	/**
	 * The subject of the annotation assertion counts as the entity A. So a label on A meets both a
	 * declaration of A and another label on A.
	 */
	@Test
	public void annotationSubjectMeetsTheEntity() {
		assertTrue(conflict(df.getOWLAnnotationAssertionAxiom(df.getRDFSLabel(), iri("A"), df.getOWLLiteral("a")),
				df.getOWLDeclarationAxiom(cls("A"))));
		assertTrue(conflict(df.getOWLAnnotationAssertionAxiom(df.getRDFSLabel(), iri("A"), df.getOWLLiteral("a")),
				df.getOWLAnnotationAssertionAxiom(df.getRDFSLabel(), iri("A"), df.getOWLLiteral("b"))));
	}

	/**
	 * IDs conflict with each other even when they differ. Prefixes conflict only for the same
	 * prefix name, and a prefix change never conflicts with an ID change.
	 */
	@Test
	public void ontologyIdsAndPrefixesConflictOnlyPairwise() throws Exception {
		assertTrue(ConflictFinder.conflict(new SetOntologyIDData(new OWLOntologyID(IRI.create("urn:a"))),
				new SetOntologyIDData(new OWLOntologyID(IRI.create("urn:b")))));
		assertTrue(ConflictFinder.conflict(new PrefixChangeData("ex:", null, "urn:a#"), new PrefixChangeData("ex:", null, "urn:b#")));
		assertFalse(ConflictFinder.conflict(new PrefixChangeData("ex:", null, "urn:a#"), new PrefixChangeData("dc:", null, "urn:b#")));
		assertFalse(ConflictFinder.conflict(new PrefixChangeData("ex:", null, "urn:a#"), new SetOntologyIDData(new OWLOntologyID(IRI.create("urn:b")))));
	}
}
