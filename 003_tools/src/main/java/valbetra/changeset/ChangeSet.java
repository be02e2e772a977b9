/*
 * Ordered list of change data. It keeps duplicates, its contains test uses equals, and it can
 * return its axiom changes alone.
 */
package valbetra.changeset;

import java.util.ArrayList;
import java.util.List;

import org.semanticweb.owlapi.change.AxiomChangeData;
import org.semanticweb.owlapi.change.OWLOntologyChangeData;

/**
 * The changes of one side of a merge, in the order they were found.
 */
public class ChangeSet {

	/**
	 * A list and not a set, so the order of additions is kept for callers that read it.
	 */
	private List<OWLOntologyChangeData> changes = new ArrayList<OWLOntologyChangeData>();

	public void add(OWLOntologyChangeData change) {
		changes.add(change);
	}

	public boolean contains(OWLOntologyChangeData change) {
		return changes.contains(change);
	}

	/**
	 * Returns the backing list itself, so changes made through it change this set.
	 */
	public List<OWLOntologyChangeData> all() {
		return changes;
	}

	public int size() {
		return changes.size();
	}

	/**
	 * Returns a new list each call, with the axiom changes in their original order.
	 */
	public List<AxiomChangeData> getAxiomChanges() {
		List<AxiomChangeData> axiomChanges = new ArrayList<AxiomChangeData>();
		for (OWLOntologyChangeData change : changes) {
			if (change instanceof AxiomChangeData) {
				axiomChanges.add((AxiomChangeData) change);
			}
		}
		return axiomChanges;
	}
}
