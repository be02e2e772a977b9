/*
 * Runs a three-way merge of OWL ontology files: it loads base, local and remote versions, has
 * ConflictFinder sort the remote and local changes, and prints each group. When any change
 * conflicts, it returns a report and writes nothing. Otherwise it rebuilds the local RDF/XML as a
 * DOM tree and copies every local element into a new document. Each non-conflicting remote change
 * is added only as an XML comment opened and closed by the "merge" marker, so remote changes are
 * shown beside the local text, not applied to it. Entities are grouped into sections by kind, each
 * sorted by rdf:about.
 */
package valbetra.tools;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.change.AddAxiomData;
import org.semanticweb.owlapi.change.AddOntologyAnnotationData;
import org.semanticweb.owlapi.change.AxiomChangeData;
import org.semanticweb.owlapi.change.ImportChangeData;
import org.semanticweb.owlapi.change.OWLOntologyChangeData;
import org.semanticweb.owlapi.change.RemoveAxiomData;
import org.semanticweb.owlapi.change.RemoveOntologyAnnotationData;
import org.semanticweb.owlapi.change.SetOntologyIDData;
import org.semanticweb.owlapi.io.FileDocumentSource;
import org.semanticweb.owlapi.io.RDFXMLOntologyFormat;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationSubject;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyID;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import valbetra.analysis.ConflictFinder;
import valbetra.changes.PrefixChangeData;
import valbetra.changeset.ChangeSet;
import valbetra.utils.OntologyUtils;

// Merge tool for OWL ontologies, called with 4 arguments:
// base-ontology local-ontology remote-ontology output-file
// The non-conflicting changes of remote are represented via XML comments in the RDF/XML of the local version.
// On conflicts nothing is written and the conflicting changes are reported.
public class GitMergeTool {
	
	/**
	 * Opens and closes every comment block the merge writes, so the merged file can be searched
	 * for the inserted remote material by this word.
	 */
	static String MERGE = "merge";
	
	static void println(String s) {
		System.out.println(s);
	}
	
	/**
	 * One transformer serves every serialization: the remote root start tag, each element cut out
	 * by toXML, and the final merged document. All of them therefore share the same indenting and
	 * XML-declaration settings.
	 */
	private Transformer transformer;

	/**
	 * The settings turn on indentation, choose XML output and keep the XML declaration in front of
	 * each serialized text.
	 */
	public GitMergeTool() throws Exception {
		transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(javax.xml.transform.OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "no");
	}

	// Merge the non-conflicting changes from remote into the local copy; returns a message on conflict, null otherwise.
	public String merge(File fileDir, String baseFileStr, String localFileStr, String remoteFileStr, String localOutputFileStr) throws Exception {
		// The three inputs are checked in the order base, local, remote, and the first missing one
		// throws FileNotFoundException. The output file need not exist. Null is returned only
		// after the output has been written; a conflict returns the report and touches no file.
		File baseFile = new File(baseFileStr);
		if (!baseFile.exists()) {
			throw new FileNotFoundException("No base file: " + baseFile.getAbsolutePath());
		}
		println("base file: " + baseFile.getAbsolutePath());
		File localFile = new File(localFileStr);
		if (!localFile.exists()) {
			throw new FileNotFoundException("No local file: " + localFile.getAbsolutePath());
		}
		
		println("local file: " + localFile.getAbsolutePath());
		File remoteFile = new File(remoteFileStr);
		if (!remoteFile.exists()) {
			throw new FileNotFoundException("No remote file: " + remoteFile.getAbsolutePath());
		}
		println("remote file: " + remoteFile.getAbsolutePath());
		File localOutputFile = new File(localOutputFileStr);
		println("output file: " + localOutputFile.getAbsolutePath());
		
		// All three versions are loaded before any comparison, so a load failure in any one of
		// them ends the merge before anything is printed or written.
		OWLOntology base = OntologyUtils.loadOntology(new FileDocumentSource(baseFile));
		OWLOntology local = OntologyUtils.loadOntology(new FileDocumentSource(localFile));
		OWLOntology remote = OntologyUtils.loadOntology(new FileDocumentSource(remoteFile));
		// The constructor takes the remote ontology before the local one. Every change set read
		// below comes from this single finder.
		ConflictFinder cf = new ConflictFinder(base, remote, local);
		
		// The five sets are printed whether or not a conflict follows, so the console always shows
		// the full classification.
		ChangeSet commonChanges = cf.getCommonChanges();
		ChangeSet remoteNonconflictingChanges = cf.getRemoteNonconflictingChanges();
		ChangeSet localNonconflictingChanges = cf.getLocalNonconflictingChanges();
		ChangeSet remoteConflicts = cf.getRemoteConflicts();
		ChangeSet localConflicts = cf.getLocalConflicts();
		
		println("\ncommon changes");
		printChanges(commonChanges);
		
		println("\nremote non conflicting\n");
		printChanges(remoteNonconflictingChanges);
		
		println("\nlocal non conflicting\n");
		printChanges(localNonconflictingChanges);
		
		println("\nremote conflicts\n");
		printChanges(remoteConflicts);
		
		println("\nlocal conflicts\n");
		printChanges(localConflicts);
		
		// For example, two remote conflicts and none local give the first line "Cannot merge -
		// remote conflicts: 2, local conflicts: 0", then "Remote:" and one line per change. The
		// "Local:" part is left out because its set is empty.
		if (cf.isConflict()) {
			StringBuilder sb = new StringBuilder("Cannot merge - remote conflicts: " + remoteConflicts.size() + ", local conflicts: " + localConflicts.size());
			if (remoteConflicts.size() > 0) {
				sb.append("\nRemote:");
				for (OWLOntologyChangeData change : remoteConflicts.all()) {
					sb.append("\n" + change.toString());
				}
			}
			if (localConflicts.size() > 0) {
				sb.append("\nLocal:");
				for (OWLOntologyChangeData change : localConflicts.all()) {
					sb.append("\n" + change.toString());
				}
			}
			return sb.toString();
		} else {
			// Use the following format to output an external file
			RDFXMLOntologyFormat diffFormat = new RDFXMLOntologyFormat();
			// Turns off the adding of missing type declarations when saving, so the saved copy
			// holds only what the local ontology declares.
			diffFormat.setAddMissingTypes(false);
			
			// Write out the local ontology
			File localTempFile = File.createTempFile("vitalsignsmerge", "owl");
			OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(localTempFile);
				manager.saveOntology(local, diffFormat, out);
			} finally {
				out.close();
			}
			// Warn if the local and remote ontology IDs differ
			OWLOntologyID localId = local.getOntologyID();
			OWLOntologyID remoteId = remote.getOntologyID();
			// A difference in ID only prints a warning; the merge still goes on.
			if (!localId.equals(remoteId)) {
				println("Local and remote Ontology IDs are different! " + localId + " vs. " + remoteId);
			}
			// The temporary copy is deleted even when insertChanges throws.
			try {
				insertChanges(local, remote, remoteFile, localTempFile, localOutputFile, cf);
			} finally {
				localTempFile.delete();
			}
		}
		
		return null;
	}

	/**
	 * Builds the merged RDF/XML in a fixed order and writes it to localOutputFile. The order is:
	 * the local root, prefix-change comments, the local ontology element, ontology-change
	 * comments, six entity sections from annotation properties to individuals, then any leftover
	 * rdf:Description elements. It reads the temporary local copy and the original remote file.
	 */
	private void insertChanges(OWLOntology local, OWLOntology remote, File remoteFile, File localTempFile, File localOutputFile, ConflictFinder cf) throws Exception {

		// Only remote changes are placed in the output; local non-conflicting changes are already
		// in the local text that is copied.
		ChangeSet remoteNonconflictingChanges = cf.getRemoteNonconflictingChanges();
		List<PrefixChangeData> prefixChanges = new ArrayList();
		List<OWLOntologyChangeData> ontologyChanges = new ArrayList();
		List<OWLOntologyChangeData> notCoveredChanges = new ArrayList();
		// Each change lands in exactly one of three lists. Axiom changes start in
		// notCoveredChanges, and they leave it again once they are grouped under an entity below.
		for (OWLOntologyChangeData change : remoteNonconflictingChanges.all()) {
			if (change instanceof PrefixChangeData) {
				prefixChanges.add((PrefixChangeData) change);
			} else if (
					change instanceof AddOntologyAnnotationData || 
					change instanceof RemoveOntologyAnnotationData || 
					change instanceof ImportChangeData || 
					change instanceof SetOntologyIDData) {
				ontologyChanges.add(change);
			} else {
				notCoveredChanges.add(change);
			}
		}
		
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or load external DTDs
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		// Both files are parsed by the same builder, so the entity settings above apply to each of
		// them.
		Document localDocument = documentBuilder.parse(localTempFile);
		Document remoteDocument = documentBuilder.parse(remoteFile);

		// Map the rdf:about value of each top-level element of the remote document to its elements (an
		// IRI of two entity kinds has one of each), and find the remote ontology element.
		Element remoteDocumentElement = remoteDocument.getDocumentElement();
		// Only top-level elements with a non-empty rdf:about are indexed. The remote owl:Ontology
		// must have one, or the check below reports that no ontology element exists.
		Element remoteOntologyElement = null;
		Map<String, List<Element>> remoteElements = new HashMap();
		NodeList remoteChildNodes = remoteDocumentElement.getChildNodes();
		for (int i = 0; i < remoteChildNodes.getLength(); i++) {
			Node remoteChildNode = remoteChildNodes.item(i);
			if (remoteChildNode instanceof Element) {
				Element remoteChildElement = (Element) remoteChildNode;
				// DOM returns an empty string for a missing attribute, so elements without
				// rdf:about fail the isEmpty test and are skipped.
				String rdfAbout = remoteChildElement.getAttribute("rdf:about");
				if (rdfAbout != null && !rdfAbout.isEmpty()) {
					remoteElements.computeIfAbsent(rdfAbout, k -> new ArrayList()).add(remoteChildElement);
					String elementName = remoteChildElement.getNodeName();
					if ("owl:Ontology".equals(elementName)) {
						if (remoteOntologyElement != null) {
							throw new Exception("More than 1 ontology element in remote ontology");
						}
						remoteOntologyElement = remoteChildElement;
					}
				}
			}
		}
		if (remoteOntologyElement == null) {
			throw new Exception("No ontology element in remote ontology");
		}
		
		// Get the child content nodes for the local document	
		Element localDocumentElement = localDocument.getDocumentElement();
		NodeList localChildNodes = localDocumentElement.getChildNodes();
		// Only the children of the root are scanned. Each one is sorted into a list by tag name,
		// and a tag outside the handled set throws, which stops the merge before any output.
		List<Element> localAnnotationPropertyElements = new ArrayList();
		List<Element> localDataTypeElements = new ArrayList();
		List<Element> localObjectPropertyElements = new ArrayList();
		List<Element> localDataPropertyElements = new ArrayList();
		List<Element> localClassElements  = new ArrayList();
		List<Element> localNamedIndividualElements = new ArrayList();
		Element localOntologyElement = null;
		
		// A LinkedHashMap keeps the first-seen order of rdf:about values, and that is the order
		// the leftover descriptions are written in at the end.
		Map<String, List<Element>> localDescriptionElementsByRdfAbout = new LinkedHashMap();
		for (int i = 0; i < localChildNodes.getLength(); i++) {
			Node childNode = localChildNodes.item(i);
			if (childNode instanceof Element) {
				Element element = (Element) childNode;
				String tagName = element.getNodeName();
				if ("owl:AnnotationProperty".equals(tagName)) {
					localAnnotationPropertyElements.add(element);
				} else if ("rdfs:Datatype".equals(tagName)) {
					localDataTypeElements.add(element);
				} else if ("owl:DatatypeProperty".equals(tagName)) {
					localDataPropertyElements.add(element);
				} else if ("owl:ObjectProperty".equals(tagName)) {
					localObjectPropertyElements.add(element);
				} else if ("owl:Class".equals(tagName)) {
					localClassElements.add(element);
				} else if ("owl:Ontology".equals(tagName)) {
					// A second local owl:Ontology throws, and so does having none at all (checked
					// after the loop). This is because the merged file is built around exactly one
					// ontology element.
					if (localOntologyElement != null) {
						throw new RuntimeException("More than 1 ontology element found.");
					}
					localOntologyElement = element;
				} else if ("owl:NamedIndividual".equals(tagName)) {
					localNamedIndividualElements.add(element);
				} else if ("rdf:Description".equals(tagName)) {
					String rdfAbout = element.getAttribute("rdf:about");
					// Several rdf:Description elements may share one rdf:about. They are collected
					// in document order; blank nodes, without rdf:about, under the empty string.
					List<Element> localDescriptionElements = localDescriptionElementsByRdfAbout.get(rdfAbout);
					if (localDescriptionElements == null ) {
						localDescriptionElements = new ArrayList();
						localDescriptionElementsByRdfAbout.put(rdfAbout, localDescriptionElements);
					}
					localDescriptionElements.add(element);
				} else {
					throw new RuntimeException("Unexpected element name: " + tagName);
				}
			}
		}
		
		if (localOntologyElement == null) {
			throw new RuntimeException("No owl:Ontology element");
		}		
		
		// Sort the lists by rdf:about
		Collections.sort(localAnnotationPropertyElements, new ElementComparator());
		// The sort fixes the order each section is written in, whatever order the serializer used.
		// ElementComparator puts elements without rdf:about first.
		Collections.sort(localDataTypeElements, new ElementComparator());
		Collections.sort(localObjectPropertyElements, new ElementComparator());
		Collections.sort(localDataPropertyElements, new ElementComparator());
		Collections.sort(localClassElements, new ElementComparator());
		Collections.sort(localNamedIndividualElements, new ElementComparator());
		
		
		
		
		// Make an empty copy of the local document holding only its root element.
		Document mergedDocument = (Document) localDocument.cloneNode(false);
		// Importing with deep set to false copies the root's attributes, such as its namespace
		// declarations, but none of its children. Every child is then appended below in the chosen
		// order.
		Element mergedRootElement = (Element) mergedDocument.importNode(localDocumentElement, false);
		mergedDocument.appendChild(mergedRootElement);

		// Add prefix changes, if any
		if (prefixChanges.size() > 0) {
			// A shallow clone of the remote root carries only its attributes, so the serialized
			// text shows the remote namespace declarations with no content.
			Element remoteDocumentElementCopy = (Element) remoteDocumentElement.cloneNode(false);
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(remoteDocumentElementCopy), new StreamResult(writer));
			String remoteRootXML = writer.toString();
			// For example, two prefix changes give a comment whose lines are "merge", "PREFIXES
			// CHANGES", the two changes and "merge". A second comment follows, holding the remote
			// root tag between two markers.
			String changeIdentifierStr = MERGE + "\nPREFIXES CHANGES";
			for (PrefixChangeData changeData : prefixChanges) {
				changeIdentifierStr += "\n" + changeData.toString();
			}
			changeIdentifierStr += "\n" + MERGE;		
			Comment changeIdentifierComment = mergedDocument.createComment(changeIdentifierStr);
			mergedRootElement.appendChild(changeIdentifierComment);
			mergedRootElement.appendChild(mergedDocument.createTextNode("\n"));
			Comment comment = mergedDocument.createComment(MERGE + "\n" + remoteRootXML + "\n" + MERGE);
			mergedRootElement.appendChild(comment);
		}
		
		// Always copy the local ontology element to the merged document to start from the local version, then add any changes if necessary.
		mergedRootElement.appendChild(mergedDocument.importNode(localOntologyElement, true));
		
		// The remote owl:Ontology element is shown only when some ontology-level change exists;
		// the local ontology element written above stays as it is.
		if (ontologyChanges.size() > 0) {
			String remoteElementToXML = toXML(remoteDocument, remoteOntologyElement);
			// The header names each kind that occurs, in a fixed order. For example, one
			// annotation addition and one import change give "merge", then "ONTOLOGY ANNOTATIONS
			// IMPORTS CHANGES" on the next line.
			String changeIdentifierStr = MERGE + "\nONTOLOGY ";
			boolean hasAnnotations = false;
			boolean hasImports = false;
			boolean hasId = false;
			for (OWLOntologyChangeData changeData : ontologyChanges) {
				if (changeData instanceof AddOntologyAnnotationData ||
					changeData instanceof RemoveOntologyAnnotationData) {
					hasAnnotations = true;
				} else if (changeData instanceof ImportChangeData) {
					hasImports = true;
				} else if (changeData instanceof SetOntologyIDData) {
					hasId = true;
				}
			}
			if (hasAnnotations) {
				changeIdentifierStr += "ANNOTATIONS ";
			}
			if (hasImports) {
				changeIdentifierStr += "IMPORTS ";
			}
			if (hasId) {
				changeIdentifierStr += "ID ";
			}
			changeIdentifierStr += "CHANGES";
			for (OWLOntologyChangeData changeData : ontologyChanges) {
				changeIdentifierStr += "\n" + changeData.toString();
				
			}
			changeIdentifierStr += "\n" + MERGE;		
			Comment changeIdentifierComment = mergedDocument.createComment(changeIdentifierStr);
			mergedRootElement.appendChild(changeIdentifierComment);
			Text newLine = mergedDocument.createTextNode("\n");
			mergedRootElement.appendChild(newLine);
			Comment comment = mergedDocument.createComment(MERGE + "\n" + remoteElementToXML + "\n" + MERGE);
			mergedRootElement.appendChild(comment);
		}

		// Separates the ontology part from the first entity section.
		mergedRootElement.appendChild(mergedDocument.createTextNode("\n\n\n"));
	
		// Group the remote axiom changes by the IRIs of the entities they involve, keeping the IRIs of each entity kind sorted.
		Comparator<String> iriComparator = new Comparator<String>(){
			// Plain String order, the same order a TreeSet uses without a comparator. The IRIs of
			// each kind therefore come out sorted, and so do the ADD entries below.
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		};
		// remoteDatatypePropertyEntities collects datatype IRIs, while data properties go to
		// remoteDataPropertyEntities. Each set feeds the section of the same kind.
		TreeSet<String> remoteAnnotationPropertyEntities = new TreeSet(iriComparator);
		TreeSet<String> remoteDatatypePropertyEntities = new TreeSet(iriComparator);
		TreeSet<String> remoteObjectPropertyEntities = new TreeSet(iriComparator);
		TreeSet<String> remoteDataPropertyEntities = new TreeSet(iriComparator);
		TreeSet<String> remoteClassEntities = new TreeSet(iriComparator);
		TreeSet<String> remoteNamedIndividualEntities = new TreeSet(iriComparator);
		// One change can be filed under several IRIs, once for each entity in its signature that
		// is tracked. For example, SubClassOf(A, B) is listed under both A and B.
		Map<String, List<AxiomChangeData>> axiomListsByEntity = new HashMap();
		for (AxiomChangeData change : remoteNonconflictingChanges.getAxiomChanges()) {
			OWLAxiom axiom = change.getAxiom();
			for (OWLDataProperty dataProperty : axiom.getDataPropertiesInSignature()) {
				String iri = dataProperty.getIRI().toString();
				List axiomList = axiomListsByEntity.get(iri);
				if (axiomList == null) {
					axiomList = new ArrayList();
					axiomListsByEntity.put(iri, axiomList);
				}
				axiomList.add(change);
				remoteDataPropertyEntities.add(iri);
			}
			for (OWLObjectProperty objectProperty : axiom.getObjectPropertiesInSignature()) {
				String iri = objectProperty.getIRI().toString();
				List axiomList = axiomListsByEntity.get(iri);
				if (axiomList == null) {
					axiomList = new ArrayList();
					axiomListsByEntity.put(iri, axiomList);
				}
				axiomList.add(change);
				remoteObjectPropertyEntities.add(iri);
			}
			for (OWLDatatype dataType : axiom.getDatatypesInSignature()) {
				String iri = dataType.getIRI().toString();
				// Only datatypes under both the local and the remote ontology IRI are tracked
				if (iri.startsWith(local.getOntologyID().getOntologyIRI().toString()) && iri.startsWith(remote.getOntologyID().getOntologyIRI().toString())) {
					List axiomList = axiomListsByEntity.get(iri);
					if (axiomList == null) {
						axiomList = new ArrayList();
						axiomListsByEntity.put(iri, axiomList);
					}
					axiomList.add(change);
					remoteDatatypePropertyEntities.add(iri);
				}
			}
			for (OWLClass clas : axiom.getClassesInSignature()) {
				AxiomType axiomType = change.getAxiom().getAxiomType();
				// For domain, range and class-assertion axioms, the class is not used as a key. So
				// ObjectPropertyDomain(p, C) is listed under p and not under C, and
				// ClassAssertion(C, i) is listed under i.
				if (axiomType == AxiomType.DATA_PROPERTY_DOMAIN || 
					axiomType == AxiomType.DATA_PROPERTY_RANGE || 
					axiomType == AxiomType.OBJECT_PROPERTY_DOMAIN ||
					axiomType == AxiomType.OBJECT_PROPERTY_RANGE ||
					axiomType == AxiomType.CLASS_ASSERTION) {
					continue;
				}
				String iri = clas.getIRI().toString();
				List axiomList = axiomListsByEntity.get(iri);
				if (axiomList == null) {
					axiomList = new ArrayList();
					axiomListsByEntity.put(iri, axiomList);
				}
				axiomList.add(change);
				remoteClassEntities.add(iri);
			}
			for (OWLNamedIndividual indiv : axiom.getIndividualsInSignature()) {
				String iri = indiv.getIRI().toString();
				List axiomList = axiomListsByEntity.get(iri);
				if (axiomList == null) {
					axiomList = new ArrayList();
					axiomListsByEntity.put(iri, axiomList);
				}
				axiomList.add(change);
				remoteNamedIndividualEntities.add(iri);
			}
			if (axiom.getAxiomType() == AxiomType.DECLARATION) {
				// A declaration axiom has a single entity in its signature, so the first element
				// of the iterator is the declared entity. Only annotation properties are handled
				// here, because the loops above already file the other declared kinds.
				Iterator declarationsIterator = axiom.getSignature().iterator();
				OWLEntity declaredEntity = (OWLEntity) declarationsIterator.next();
				if (declaredEntity instanceof OWLAnnotationProperty) {
					String rdfAbout = declaredEntity.getIRI().toString();
					remoteAnnotationPropertyEntities.add(rdfAbout);
					List axiomList = axiomListsByEntity.get(rdfAbout);
					if (axiomList == null) {
						axiomList = new ArrayList();
						axiomListsByEntity.put(rdfAbout, axiomList);
					}
					axiomList.add(change);
				}
			}
			if (axiom instanceof OWLAnnotationAxiom) {
				OWLAnnotationAxiom annotationAxiom = (OWLAnnotationAxiom) axiom;
				if (annotationAxiom instanceof OWLAnnotationAssertionAxiom) {
					OWLAnnotationAssertionAxiom assertionAxiom = (OWLAnnotationAssertionAxiom) annotationAxiom;
					OWLAnnotationSubject subject = assertionAxiom.getSubject();
					// The change is keyed by the subject IRI but added to no entity set. It is
					// therefore written only when that IRI also has a local element, or has a set
					// entry coming from another axiom.
					if (subject instanceof IRI) {
						List axiomList = axiomListsByEntity.get(subject.toString());
						if (axiomList == null) {
							axiomList = new ArrayList();
							axiomListsByEntity.put(subject.toString(), axiomList);
						}
						axiomList.add(change);
					}
				}
			}
		}
		
		// A change filed under any IRI counts as covered. List.remove drops the first equal entry
		// and does nothing when the change is absent, so a change filed under several IRIs is
		// harmless here.
		Collection<List<AxiomChangeData>> values = axiomListsByEntity.values();
		Iterator<List<AxiomChangeData>> valuesIterator = values.iterator();
		while (valuesIterator.hasNext()) {
			List<AxiomChangeData> axiomList = valuesIterator.next();
			for (AxiomChangeData changeData : axiomList) {
				notCoveredChanges.remove(changeData);
			}
		}
		
		// Each mergeResources call has to run before the handleAxiomsList call of the same kind.
		// handleAxiomsList copies the local elements deeply, so description content moved into
		// them afterwards would be missing from the output.
		Labels labels = new Labels();
		labels.mainLabel = "Annotation properties";
		labels.nameUC = "ANNOTATION";
		mergeResources(localDocument, localAnnotationPropertyElements, localDescriptionElementsByRdfAbout);
		// The six calls share axiomListsByEntity and take groups out of it. An IRI that appears
		// under two kinds is handled in the first of these sections that reaches it.
		handleAxiomsList(labels, mergedDocument, mergedRootElement, localAnnotationPropertyElements, remoteAnnotationPropertyEntities, axiomListsByEntity, remoteDocument, remoteElements);

		labels = new Labels();
		labels.mainLabel = "Datatypes";
		labels.nameUC = "DATATYPE";
		mergeResources(localDocument, localDataTypeElements, localDescriptionElementsByRdfAbout);
		handleAxiomsList(labels, mergedDocument, mergedRootElement, localDataTypeElements, remoteDatatypePropertyEntities, axiomListsByEntity, remoteDocument, remoteElements);

		labels = new Labels();
		labels.mainLabel = "Object Properties";
		labels.nameUC = "OBJECT PROPERTY";
		mergeResources(localDocument, localObjectPropertyElements, localDescriptionElementsByRdfAbout);
		handleAxiomsList(labels, mergedDocument, mergedRootElement, localObjectPropertyElements, remoteObjectPropertyEntities, axiomListsByEntity, remoteDocument, remoteElements);

		labels = new Labels();
		labels.mainLabel = "Data Properties";
		labels.nameUC = "DATA PROPERTY";
		mergeResources(localDocument, localDataPropertyElements, localDescriptionElementsByRdfAbout);
		handleAxiomsList(labels, mergedDocument, mergedRootElement, localDataPropertyElements, remoteDataPropertyEntities, axiomListsByEntity, remoteDocument, remoteElements);

		labels = new Labels();
		labels.mainLabel = "Classes";
		labels.nameUC = "CLASS";
		mergeResources(localDocument, localClassElements, localDescriptionElementsByRdfAbout);
		handleAxiomsList(labels, mergedDocument, mergedRootElement, localClassElements, remoteClassEntities, axiomListsByEntity, remoteDocument, remoteElements);

		labels = new Labels();
		labels.mainLabel = "Individuals";
		labels.nameUC = "INDIVIDUAL";
		mergeResources(localDocument, localNamedIndividualElements, localDescriptionElementsByRdfAbout);
		handleAxiomsList(labels, mergedDocument, mergedRootElement, localNamedIndividualElements, remoteNamedIndividualEntities, axiomListsByEntity, remoteDocument, remoteElements);

		// rdf:Description elements that no typed element took in (undeclared entities, blank
		// nodes) are copied as they are.
		for (List<Element> localDescriptionElements : localDescriptionElementsByRdfAbout.values()) {
			// Groups claimed by a typed element were taken out of the map in mergeResources, so
			// only unclaimed descriptions remain here. This includes the blank-node group under
			// the empty key.
			for (Element localDescriptionElement : localDescriptionElements) {
				mergedRootElement.appendChild(mergedDocument.createTextNode("\n\n\n"));
				mergedRootElement.appendChild(mergedDocument.importNode(localDescriptionElement, true));
			}
		}

		// Serialize the merged XML
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Serializing the root element writes the whole merged tree, comments included, and the
		// XML declaration comes first because of the transformer setting.
		StreamResult result = new StreamResult(byteArrayOutputStream);
		DOMSource source = new DOMSource(mergedRootElement);
		transformer.transform(source, result);
		
		// Output the set of changes that we have not yet covered
		println("Uncovered changes: " + notCoveredChanges.size());
		// Uncovered changes are only printed; nothing about them appears in the merged file.
		for (OWLOntologyChangeData change : notCoveredChanges) {
			println(change.toString());
		}
		
		// The output file is opened only after the whole text is built. Any exception thrown
		// earlier in this method therefore leaves an existing output file untouched.
		BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(localOutputFile));
		outputStream.write(byteArrayOutputStream.toByteArray());
		outputStream.close();
	}

	/**
	 * Carries the text for one section. mainLabel becomes the heading in the banner comment that
	 * handleAxiomsList writes.
	 */
	private class Labels {
		
		String mainLabel;
		String nameUC;
		
	}

	/**
	 * Folds the children of each rdf:Description that shares a typed element's rdf:about into that
	 * element. This happens in localDocument itself, so the later deep copy includes them.
	 * Elements with no rdf:about and groups with no typed element are left alone.
	 */
	private void mergeResources(Document localDocument, List<Element> localElements, Map<String, List<Element>> localDescriptionElementsByRdfAbout) throws Exception {
		for (Element localEntityElement : localElements) {
			String rdfAbout = localEntityElement.getAttribute("rdf:about");
			if (rdfAbout == null || rdfAbout.isEmpty()) {
				continue;
			}
			
			// The description group is removed from the map, so each group of rdf:Description
			// elements is merged into at most one typed element. The groups left in the map are
			// copied to the output as they are.
			List<Element> localDescriptionElements = localDescriptionElementsByRdfAbout.remove(rdfAbout);
			if (localDescriptionElements == null || localDescriptionElements.isEmpty()) {
				continue;
			}
			// Children are compared by their serialized text. Two children count as equal only
			// when tag, attributes, content and indentation all match.
			Set<String> existingChildElements = new HashSet();
			for (int i = 0; i < localEntityElement.getChildNodes().getLength(); i++) {
				Node childNode = localEntityElement.getChildNodes().item(i);
				if (childNode instanceof Element) {
					String elementToXML = toXML(localDocument, (Element) childNode);
					existingChildElements.add(elementToXML);
				}
			}
			
			for (Element localDescriptionElement : localDescriptionElements) {
				for (int i = 0; i < localDescriptionElement.getChildNodes().getLength(); i++) {
					Node childNode = localDescriptionElement.getChildNodes().item(i);
					if (childNode instanceof Element) {
						String elementToXML = toXML(localDocument, (Element) childNode);
						// HashSet.add returns false for text already present. Such a duplicate
						// child is not moved, and it is dropped, because its description element
						// is never written.
						if (existingChildElements.add(elementToXML)) {
							localEntityElement.appendChild(localDocument.createTextNode("    "));
							// appendChild takes the node out of the description and moves it into
							// the typed element. The padding text nodes on each side set the
							// indentation the indenting serializer will use around it.
							localEntityElement.appendChild(childNode);
							localEntityElement.appendChild(localDocument.createTextNode("\n    "));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes one section. It removes from axiomListsByEntity the group for each IRI it writes, and
	 * removes from remoteEntities the IRIs that have a local element. Both collections are changed
	 * for the caller, and the following sections see these removals.
	 */
	private void handleAxiomsList(
			Labels labels, 
			Document mergedDocument, 
			Element mergedRootElement, 
			List<Element> localElements, 
			Set<String> remoteEntities, 
			Map<String, List<AxiomChangeData>> axiomListsByEntity, 
			Document remoteDocument, 
			Map<String, List<Element>> remoteElements) throws Exception {
		
		// Add the section comment header if there is at least one local element or any remaining remote axiom change.
		if (localElements.size() > 0 || axiomListsByEntity.size() > 0) {
			// axiomListsByEntity still holds the groups of every kind not yet handled. A banner
			// can therefore appear for a kind that has no local element and no remote entity of
			// its own.
			Text newLine = mergedDocument.createTextNode("\n\n\n\t");
			mergedRootElement.appendChild(newLine);
			String header = "\n\t///////////////////////////////////////////////////////////////////////////////////////\n"
					+     "\t//\n"
					+     "\t// " + labels.mainLabel + "\n" 
					+     "\t//\n" 
					+     "\t///////////////////////////////////////////////////////////////////////////////////////\n\t";
			Comment headerComment = mergedDocument.createComment(header);
			mergedRootElement.appendChild(headerComment);
			Text newLinesAfterHeader = mergedDocument.createTextNode("\n\n\n");
			mergedRootElement.appendChild(newLinesAfterHeader);
			
			// Process local elements of this type
			for (Element localEntityElement : localElements) {
				// The local element is always copied, whether or not the remote side changed it,
				// even when its declaration was removed remotely.
				String rdfAbout = localEntityElement.getAttribute("rdf:about");
				
				// Copy the element to the merged file.
				Node importedNode = mergedDocument.importNode(localEntityElement, true);
				Element importedElement = (Element) importedNode;
				Text newLineBeforeEntity = mergedDocument.createTextNode("\n\n\n");
				mergedRootElement.appendChild(newLineBeforeEntity);
				mergedRootElement.appendChild(importedElement);
				
				// Taking the group out of the map stops it from being written again under another
				// kind or as an ADD. Taking the IRI out of remoteEntities keeps the entity from
				// being reported as new.
				List<AxiomChangeData> list = axiomListsByEntity.remove(rdfAbout);
				remoteEntities.remove(rdfAbout);
				if (list == null) {
					continue;
				}
				// The flag is set when any change in the group removes a declaration. A group
				// filed under an IRI holds only axioms that mention that IRI, so such a removal is
				// that entity's own declaration.
				boolean deleted = false;
				for (AxiomChangeData axiomChange : list) {
					if (axiomChange instanceof RemoveAxiomData && axiomChange.getAxiom().getAxiomType() == AxiomType.DECLARATION) {
						deleted = true;
					}
				}
				// For a deleted entity, only a DELETE comment is written; the remote elements are
				// not shown.
				if (deleted) {
					Text newLineBeforeDelete = mergedDocument.createTextNode("\n\t");
					mergedRootElement.appendChild(newLineBeforeDelete);
					String deleteStr = MERGE + "\n"
										+ "\tDELETE " + rdfAbout + "\n"
										+  "\t" + MERGE;		
					Comment deleteComment = mergedDocument.createComment(deleteStr);
					mergedRootElement.appendChild(deleteComment);
					Text newLinesAfterDelete = mergedDocument.createTextNode("\n\n");
					mergedRootElement.appendChild(newLinesAfterDelete);
					
				} else {
					// The comment lists every add and remove of the group, one per line. For
					// example, a group with two additions gives "merge", "MODIFIED" followed by
					// the IRI, the two changes, then "merge".
					String changeIdentifierString = MERGE + "\n"
										+ "\tMODIFIED " + rdfAbout;
					for (AxiomChangeData axiomChangeData : list) {
						if (axiomChangeData instanceof AddAxiomData) {
							changeIdentifierString += "\n\t" + axiomChangeData.toString();
						} else if (axiomChangeData instanceof RemoveAxiomData) {
							changeIdentifierString += "\n\t" + axiomChangeData.toString();
						}				
					}
					changeIdentifierString += "\n\t" + MERGE;
					Text newLineBeforeModified = mergedDocument.createTextNode("\n\t");
					mergedRootElement.appendChild(newLineBeforeModified);
					Comment changeIdentifierComment = mergedDocument.createComment(changeIdentifierString);
					mergedRootElement.appendChild(changeIdentifierComment);
					
					// Add the remote version of each element as a comment.
					for (Element remoteElement : remoteElements.getOrDefault(rdfAbout, Collections.emptyList())) {
						// Every top-level remote element with this rdf:about is shown, including
						// rdf:Description elements. When there are none, only the change list
						// appears.
						String remoteElementToXML = toXML(remoteDocument, remoteElement);
						Text newLineBeforeRemote = mergedDocument.createTextNode("\n\t");
						mergedRootElement.appendChild(newLineBeforeRemote);
						Comment comment = mergedDocument.createComment(MERGE + " " + remoteElementToXML + " " + MERGE);
						mergedRootElement.appendChild(comment);
					}
				}
			}
		}
		
		// Any remote entities left over are entirely new
		for (String rdfAbout : remoteEntities) {
			
			// Add a comment listing the changes of the new remote entity, followed by its remote version
			// Removed, so an IRI of two entity kinds is reported once; one handled earlier is skipped.
			List<AxiomChangeData> list = axiomListsByEntity.remove(rdfAbout);
			// A null group means the IRI was already written, either under a local element or in
			// an earlier section.
			if (list == null) {
				continue;
			}
			Text newLineBeforeEntity = mergedDocument.createTextNode("\n\t");
			mergedRootElement.appendChild(newLineBeforeEntity);
			// New entities follow all local elements of the section, in sorted IRI order, each
			// with its change list and then its remote elements.
			String changeIdentifierStr = MERGE + "\n"
										+ "\tADD " + rdfAbout;
			for (AxiomChangeData axiomChangeData : list) {
				changeIdentifierStr += "\n\t" + axiomChangeData.toString();
			}
			changeIdentifierStr += "\n\t" + MERGE;		
			Comment changeIdentifierComment = mergedDocument.createComment(changeIdentifierStr);
			mergedRootElement.appendChild(changeIdentifierComment);

			for (Element remoteElement : remoteElements.getOrDefault(rdfAbout, Collections.emptyList())) {
				String remoteElementToXML = toXML(remoteDocument, remoteElement);
				Text newLine = mergedDocument.createTextNode("\n\t");
				mergedRootElement.appendChild(newLine);
				Comment comment = mergedDocument.createComment(MERGE + " " + remoteElementToXML + " " + MERGE);
				mergedRootElement.appendChild(comment);
			}
		}
	}

	/**
	 * Returns the serialized text of a single element. A copy of the element is placed alone under
	 * a childless copy of the document's root, so the root's namespace declarations stay in scope.
	 * Each call serializes one whole wrapper, which makes the cost grow with the size of the
	 * element.
	 */
	private String toXML(Document document, Element element) throws Exception {
		Document newDocument = (Document) document.cloneNode(false);
		Element documentElement = document.getDocumentElement();
		Element wrapperElement = (Element) newDocument.importNode(documentElement, false);
		newDocument.appendChild(wrapperElement);
		wrapperElement.appendChild(newDocument.importNode(element, true));
		StringWriter writer = new StringWriter();
		// The wrapper has this element as its only child, so the last end tag with its name
		// belongs to this element or to the end of its content.
		transformer.transform(new DOMSource(wrapperElement), new StreamResult(writer));
		String wrapperXML = writer.toString();
		// The element is cut out of the serialized text by plain string search, not by parsing: it
		// runs from the first start tag of its name, with or without attributes, to the last
		// "</name>", so an element of the same name nested inside it stays whole. For an element
		// with no closing tag it runs to the first "/>" after the start. For example, with
		// "<owl:Class rdf:about="#A"/>" the end tag is absent, so the slice ends at "/>" and comes
		// to 27 characters.
		Matcher startMatcher = Pattern.compile("<" + Pattern.quote(element.getNodeName()) + "[\\s/>]").matcher(wrapperXML);
		int elementStartIndex = startMatcher.find() ? startMatcher.start() : -1;
		String endStr = "</" + element.getNodeName() + ">";
		int elementEndIndex = wrapperXML.lastIndexOf(endStr);
		if (elementEndIndex < 0) {
			endStr = "/>";
			elementEndIndex = wrapperXML.indexOf(endStr, elementStartIndex);
		}
		// Throws when no start tag is found, when neither an end tag nor "/>" is found, or when
		// the end comes before the start.
		if (elementStartIndex < 0 || elementEndIndex < 0 || elementEndIndex < elementStartIndex) {
			throw new Exception("Invalid xml, expected start and end tags.");
		}
		return wrapperXML.substring(elementStartIndex, elementEndIndex + endStr.length());
	}

	/**
	 * Prints each change of the set on a line of its own, in the order the set's all() returns
	 * them.
	 */
	private void printChanges(ChangeSet changes) {
		for (OWLOntologyChangeData change : changes.all()) {
			println(change.toString());
		}
	}
	
	/**
	 * Reads the four paths from args[0] to args[3]; fewer arguments throw before any file is read.
	 * Relative paths resolve against the working directory.
	 */
	public static void main(String[] args) throws Exception {
		File fileDir = new File(".");
		String baseFileStr = args[0];
		String localFileStr = args[1];
		String remoteFileStr = args[2];
		String localOutputFileStr = args[3];
		String conflicts = new GitMergeTool().merge(fileDir, baseFileStr, localFileStr, remoteFileStr, localOutputFileStr);
		// On a successful merge, conflicts is null and the printed line reads "null".
		println(conflicts);
		// A conflict ends the program with status 1, so its caller sees that nothing was merged.
		if (conflicts != null) {
			System.exit(1);
		}
	}
	
	/**
	 * Orders elements by the text of rdf:about. DOM returns an empty string for a missing
	 * attribute, so elements without one sort before all others.
	 */
	public static class ElementComparator implements Comparator<Element> {

		@Override
		public int compare(Element o1, Element o2) {			
			String about1 = o1.getAttribute("rdf:about");
			String about2 = o2.getAttribute("rdf:about");
			if (about1 == null) {
				about1 = "";
			}
			if (about2 == null) {
				about2 = "";
			}
			return about1.compareTo(about2);
		}
		
	}

}
