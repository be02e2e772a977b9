/*
 * Reads a license, checks it with a LicenseManager built from the shared public license
 * parameters, and returns the decoded VitalLicenseContent. The file overload loads all bytes and
 * passes them to the byte overload. From the command line, main takes a license path, validates it
 * and prints the organization ID.
 */
package ai.vital.licenseserver.validator;

import ai.vital.licenseserver.common.CommonParams;
import ai.vital.licenseserver.common.VitalLicenseContent;

import de.schlichtherle.license.LicenseManager;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VitalLicenseValidator {

	private LicenseManager licenseManager;
	
	private static final Logger log = LoggerFactory.getLogger(VitalLicenseValidator.class);
	
	public VitalLicenseValidator() {
	
		licenseManager = new LicenseManager(CommonParams.getPublicLicenseParam());
		
	}
	
	public static void out(String m) {
		System.out.println(m);
	}
	
	public static void main(String... args) throws Exception {
		
		// With no argument it prints usage and exits with status -1 before any file is read.
		if(args.length < 1) {
			printUsage();
			System.exit(-1);
		}
		
		File licenseFile = new File(args[0]);
		
		out("Validating license file: "+licenseFile.getAbsolutePath());
		
		VitalLicenseValidator validator = new VitalLicenseValidator();
		
		VitalLicenseContent validated = validator.validate(licenseFile);
		
		System.out.println(validated.getOrganizationID());
		
	}
	
	private static void printUsage() {
		out("Usage: <licenseFile>");
	}
	
	public VitalLicenseContent validate(File licenseFile) throws Exception {
		byte[] b = FileUtils.readFileToByteArray(licenseFile);
		return validate(b);
	}

	public VitalLicenseContent validate(byte...licenseBytes) throws Exception {
		
		// Any verification failure propagates as an exception, so a returned value has passed
		// verification.
		return (VitalLicenseContent)licenseManager.verify(licenseBytes);
	}
}
