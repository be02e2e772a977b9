/*
 * Compares three versions of one ontology: the base, a remote version and a local version. The
 * changes on each side since the base, covering axioms, annotations, imports, the ontology ID and
 * prefixes, are put into five change sets. The constructor does all the work, and the getters only
 * return its results. Common changes are found first, because the sorting step skips them on both
 * sides and ignores them as conflict partners.
 */
package valbetra.analysis;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

import org.semanticweb.owlapi.change.AddAxiomData;
import org.semanticweb.owlapi.change.AddImportData;
import org.semanticweb.owlapi.change.AddOntologyAnnotationData;
import org.semanticweb.owlapi.change.AxiomChangeData;
import org.semanticweb.owlapi.change.OWLOntologyChangeData;
import org.semanticweb.owlapi.change.RemoveAxiomData;
import org.semanticweb.owlapi.change.RemoveImportData;
import org.semanticweb.owlapi.change.RemoveOntologyAnnotationData;
import org.semanticweb.owlapi.change.SetOntologyIDData;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyFormat;

import valbetra.changes.PrefixChangeData;
import valbetra.changeset.ChangeSet;

/**
 * Finds the changes of the remote and the local version since base, and sorts them into the
 * changes both sides made, the conflicts and the rest. A remote and a local change conflict when
 * both change the same entity, both set the ontology ID, or both map one prefix differently.
 */
public class ConflictFinder {

	/**
	 * Filled only by the constructor. Each change in the other four sets belongs to one side, and
	 * none of them is also a common change.
	 */
	private ChangeSet commonChanges = new ChangeSet();
	private ChangeSet remoteNonconflictingChanges = new ChangeSet();
	private ChangeSet localNonconflictingChanges = new ChangeSet();
	private ChangeSet remoteConflicts = new ChangeSet();
	private ChangeSet localConflicts = new ChangeSet();

	/**
	 * For example, if the remote version adds A and B⊑A and the local version adds A and C, then
	 * the common set is [add A]. B⊑A and C share no entity, so each goes to its own side's
	 * non-conflicting set.
	 */
	public ConflictFinder(OWLOntology base, OWLOntology remote, OWLOntology local) {
		ChangeSet remoteChanges = changes(base, remote);
		ChangeSet localChanges = changes(base, local);
		// A change is common when both sides made the same change, judged by equals. Only remote
		// changes are scanned, and they are kept in remote order.
		for (OWLOntologyChangeData change : remoteChanges.all()) {
			if (localChanges.contains(change)) {
				commonChanges.add(change);
			}
		}
		// Each side is sorted against the other, so when a pair conflicts, each change lands in
		// its own side's conflict set.
		sort(remoteChanges, localChanges, remoteNonconflictingChanges, remoteConflicts);
		sort(localChanges, remoteChanges, localNonconflictingChanges, localConflicts);
	}

	// Puts each change of one side that is not common into the conflicts or the non-conflicting
	// changes, measured against the other side's changes that are not common.
	private void sort(ChangeSet side, ChangeSet otherSide, ChangeSet nonconflicting, ChangeSet conflicts) {
		// The rest of the loop sees only changes that are not common.
		for (OWLOntologyChangeData change : side.all()) {
			if (commonChanges.contains(change)) {
				continue;
			}
			boolean conflict = false;
			for (OWLOntologyChangeData otherChange : otherSide.all()) {
				// A common change on the other side never causes a conflict. The first non-common
				// conflicting change is enough.
				if (!commonChanges.contains(otherChange) && conflict(change, otherChange)) {
					conflict = true;
					break;
				}
			}
			(conflict ? conflicts : nonconflicting).add(change);
		}
	}

	/**
	 * Symmetric test on a pair of changes. Two ontology ID changes always conflict, even when they
	 * set the same ID. Two prefix changes conflict only for the same prefix. Otherwise the pair
	 * conflicts when both changes touch a shared entity IRI. A prefix change with an ID change has
	 * an empty signature, so it never conflicts.
	 */
	static boolean conflict(OWLOntologyChangeData a, OWLOntologyChangeData b) {
		if (a instanceof SetOntologyIDData && b instanceof SetOntologyIDData) {
			return true;
		}
		if (a instanceof PrefixChangeData && b instanceof PrefixChangeData) {
			return ((PrefixChangeData) a).getPrefix().equals(((PrefixChangeData) b).getPrefix());
		}
		// changedIRIs builds a new set on each call, so retainAll changes only this local copy.
		Set<IRI> changed = changedIRIs(a);
		changed.retainAll(changedIRIs(b));
		return !changed.isEmpty();
	}

	// The IRIs of the entities a change touches: its signature without built-in entities such as
	// xsd:string or rdfs:label, and the subject of an annotation assertion.
	private static Set<IRI> changedIRIs(OWLOntologyChangeData change) {
		// Entity IRIs are collected in a set, so a duplicate IRI counts once.
		Set<IRI> iris = new HashSet<IRI>();
		for (OWLEntity entity : change.getSignature()) {
			if (!entity.isBuiltIn()) {
				iris.add(entity.getIRI());
			}
		}
		// An annotation assertion on an IRI does not list its subject in the signature. Adding the
		// subject lets a label on A meet a declaration of A.
		if (change instanceof AxiomChangeData) {
			OWLAxiom axiom = ((AxiomChangeData) change).getAxiom();
			if (axiom instanceof OWLAnnotationAssertionAxiom && ((OWLAnnotationAssertionAxiom) axiom).getSubject() instanceof IRI) {
				iris.add((IRI) ((OWLAnnotationAssertionAxiom) axiom).getSubject());
			}
		}
		return iris;
	}

	// The changes that turn one version into the other, each kind in a stable order.
	static ChangeSet changes(OWLOntology from, OWLOntology to) {
		// Axioms, annotations and imports are found first, then the ID, then prefixes. Within each
		// kind, additions come before removals.
		ChangeSet changes = new ChangeSet();
		diff(from.getAxioms(), to.getAxioms(), changes, AddAxiomData::new, RemoveAxiomData::new);
		diff(from.getAnnotations(), to.getAnnotations(), changes, AddOntologyAnnotationData::new, RemoveOntologyAnnotationData::new);
		diff(from.getImportsDeclarations(), to.getImportsDeclarations(), changes, AddImportData::new, RemoveImportData::new);
		// An ID change records only the new ID.
		if (!from.getOntologyID().equals(to.getOntologyID())) {
			changes.add(new SetOntologyIDData(to.getOntologyID()));
		}
		Map<String, String> fromPrefixes = prefixes(from);
		Map<String, String> toPrefixes = prefixes(to);
		// A prefix that is new gets a null old namespace, and since equals with null is false, it
		// is recorded as added. A prefix with a different namespace is recorded as changed.
		for (Map.Entry<String, String> prefix : toPrefixes.entrySet()) {
			String oldNamespace = fromPrefixes.get(prefix.getKey());
			if (!prefix.getValue().equals(oldNamespace)) {
				changes.add(new PrefixChangeData(prefix.getKey(), oldNamespace, prefix.getValue()));
			}
		}
		// Prefixes missing from the target are recorded with a null new namespace.
		for (Map.Entry<String, String> prefix : fromPrefixes.entrySet()) {
			if (!toPrefixes.containsKey(prefix.getKey())) {
				changes.add(new PrefixChangeData(prefix.getKey(), prefix.getValue(), null));
			}
		}
		return changes;
	}

	private static <T> void diff(Set<T> from, Set<T> to, ChangeSet changes, Function<T, OWLOntologyChangeData> added,
			Function<T, OWLOntologyChangeData> removed) {
		// Copying into a TreeSet gives a sorted, repeatable order, which requires the items to be
		// mutually comparable.
		for (T item : new TreeSet<T>(to)) {
			if (!from.contains(item)) {
				changes.add(added.apply(item));
			}
		}
		for (T item : new TreeSet<T>(from)) {
			if (!to.contains(item)) {
				changes.add(removed.apply(item));
			}
		}
	}

	private static Map<String, String> prefixes(OWLOntology ontology) {
		Map<String, String> prefixes = new TreeMap<String, String>();
		// A document with no recorded format, or with a format that has no prefixes, yields an
		// empty map, so it contributes no prefix changes.
		OWLOntologyFormat format = ontology.getOWLOntologyManager().getOntologyFormat(ontology);
		if (format != null && format.isPrefixOWLOntologyFormat()) {
			prefixes.putAll(format.asPrefixOWLOntologyFormat().getPrefixName2PrefixMap());
		}
		return prefixes;
	}

	/**
	 * True when either side has at least one conflict. Conflicts come in pairs, so both sets are
	 * normally filled together.
	 */
	public boolean isConflict() {
		return remoteConflicts.size() > 0 || localConflicts.size() > 0;
	}

	public ChangeSet getCommonChanges() {
		return commonChanges;
	}

	public ChangeSet getRemoteNonconflictingChanges() {
		return remoteNonconflictingChanges;
	}

	public ChangeSet getLocalNonconflictingChanges() {
		return localNonconflictingChanges;
	}

	public ChangeSet getRemoteConflicts() {
		return remoteConflicts;
	}

	public ChangeSet getLocalConflicts() {
		return localConflicts;
	}
}
