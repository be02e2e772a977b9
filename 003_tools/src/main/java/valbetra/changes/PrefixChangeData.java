package valbetra.changes;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import org.semanticweb.owlapi.change.OWLOntologyChangeData;
import org.semanticweb.owlapi.change.OWLOntologyChangeDataVisitor;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyChange;

/**
 * A namespace prefix added (no old namespace), removed (no new namespace) or mapped to another
 * namespace in the document format. Prefixes are no part of the ontology itself, so there is no
 * ontology change and no visitor method for it.
 */
public class PrefixChangeData extends OWLOntologyChangeData {

	private static final long serialVersionUID = 1L;

	private final String prefix;

	private final String oldNamespace;

	private final String newNamespace;

	public PrefixChangeData(String prefix, String oldNamespace, String newNamespace) {
		this.prefix = prefix;
		this.oldNamespace = oldNamespace;
		this.newNamespace = newNamespace;
	}

	public String getPrefix() {
		return prefix;
	}

	@Override
	public <R, E extends Exception> R accept(OWLOntologyChangeDataVisitor<R, E> visitor) throws E {
		throw new UnsupportedOperationException("No visitor method for a prefix change");
	}

	@Override
	public OWLOntologyChange createOntologyChange(OWLOntology ontology) {
		throw new UnsupportedOperationException("A prefix change belongs to the document format, not to the ontology");
	}

	@Override
	public Set<OWLEntity> getSignature() {
		return Collections.emptySet();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PrefixChangeData)) {
			return false;
		}
		PrefixChangeData other = (PrefixChangeData) obj;
		return prefix.equals(other.prefix) && Objects.equals(oldNamespace, other.oldNamespace)
				&& Objects.equals(newNamespace, other.newNamespace);
	}

	@Override
	public int hashCode() {
		return Objects.hash(prefix, oldNamespace, newNamespace);
	}

	@Override
	public String toString() {
		return "PrefixChangeData(" + prefix + " " + oldNamespace + " -> " + newNamespace + ")";
	}
}
