package valbetra.utils;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLOntologyDocumentSource;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

public class OntologyUtils {

	/**
	 * Loads the document in a manager of its own: the versions of one ontology share its IRI, and
	 * one manager holds only one ontology per IRI. The manager keeps the document's format, with
	 * its prefixes.
	 */
	public static OWLOntology loadOntology(OWLOntologyDocumentSource source) throws OWLOntologyCreationException {
		return OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(source);
	}
}
