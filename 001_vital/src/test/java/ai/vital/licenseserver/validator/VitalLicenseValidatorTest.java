/*
 * Tests VitalLicenseValidator in two ways: as a program run in a child JVM on this test's class
 * path, and as an object. Run with no arguments, the program exits with status 255 and prints its
 * usage. A file holding plain text is reported with an exception and a non-zero status. The last
 * test issues a real licence with its own DSA key, stored under the shipped certificate's alias
 * and encrypted with the shared cipher parameter. It expects validation to fail with
 * GenericCertificateIntegrityException, because the signature does not match the shipped
 * certificate.
 */
package ai.vital.licenseserver.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ai.vital.licenseserver.common.CommonParams;
import ai.vital.licenseserver.common.VitalLicenseContent;

import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.prefs.Preferences;

import javax.security.auth.x500.X500Principal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VitalLicenseValidatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Process run(String... args) throws Exception {
		// Four fixed entries (java, -cp, class path, main class) come first, followed by the
		// program's arguments.
		String[] command = new String[args.length + 4];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = VitalLicenseValidator.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Waits for the exit before returning, so callers can read exitValue and then the whole
		// output.
		process.waitFor();
		return process;
	}

	private static String output(Process process) throws Exception {
		return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void programNeedsALicenseFile() throws Exception {
		Process process = run();
		assertEquals(255, process.exitValue());
		assertTrue(output(process).contains("Usage: <licenseFile>"));
	}

	@Test
	public void programRefusesAFileThatIsNoLicense() throws Exception {
		File file = folder.newFile("license.lic");
		// Plain text, so the file cannot be read as a licence.
		Files.writeString(file.toPath(), "no license");
		Process process = run(file.getPath());
		String output = output(process);
		// The program prints the absolute path of the file before it validates.
		assertTrue(output, output.contains("Validating license file: " + file.getAbsolutePath()));
		assertTrue(output, output.contains("Exception"));
		assertTrue(process.exitValue() != 0);
	}

	@Test
	public void licenseSignedByAnotherKeyIsRefused() throws Exception {
		// a signing key of this test's own, under the alias the shipped certificate has
		File store = new File(folder.getRoot(), "signer.p12");
		// keytool writes a PKCS12 store holding a new 1024-bit DSA pair with a self-signed
		// certificate; the store and the key share one password.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", CommonParams.PUBLIC_ALIAS, "-keyalg", "DSA", "-keysize", "1024", "-dname", "CN=Other Signer",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "signer-pass-1").redirectErrorStream(true).start();
		// Reading the output to its end before waitFor keeps keytool from stalling on a full
		// output pipe.
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		// Gives LicenseManager the signing key, opening the store file again on each getStream
		// call.
		KeyStoreParam signer = new KeyStoreParam() {
			public InputStream getStream() throws java.io.IOException {
				return new FileInputStream(store);
			}
			public String getAlias() {
				return CommonParams.PUBLIC_ALIAS;
			}
			public String getStorePwd() {
				return "signer-pass-1";
			}
			public String getKeyPwd() {
				return "signer-pass-1";
			}
		};
		// Same subject and cipher parameter as the validator's public parameter, so the signing
		// key is the only difference.
		LicenseManager issuer = new LicenseManager(new DefaultLicenseParam(CommonParams.SUBJECT,
				Preferences.userNodeForPackage(VitalLicenseValidatorTest.class), signer, CommonParams.getPublicLicenseParam().getCipherParam()));
		VitalLicenseContent content = new VitalLicenseContent();
		content.setSubject(CommonParams.SUBJECT);
		content.setHolder(new X500Principal("CN=Holder"));
		content.setIssuer(new X500Principal("CN=Other Signer"));
		content.setIssued(new Date());
		// 86400000 ms is 24 hours, so the licence is within its validity period when it is
		// validated.
		content.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		content.setConsumerType("User");
		content.setConsumerAmount(1);
		content.setOrganizationID("org");
		File license = new File(folder.getRoot(), "signed.lic");
		// Signs and encrypts the content into the licence file.
		issuer.store(content, license);
		try {
			new VitalLicenseValidator().validate(license);
			fail("a license signed by another key passed");
		} catch (Exception e) {
			// The exception class is compared by name, so it is never referenced as a type here.
			assertEquals("de.schlichtherle.xml.GenericCertificateIntegrityException", e.getClass().getName());
		}
	}
}
