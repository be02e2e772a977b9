package ai.vital.vitalsigns.rdf;

import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class RDFDate {

	/**
	 * An xsd:dateTime literal, such as 2016-02-18T10:00:00Z, as a Date.
	 */
	public static Date fromXSDString(String s) throws DatatypeConfigurationException {
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(s.trim()).toGregorianCalendar().getTime();
	}
}
