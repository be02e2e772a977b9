/*
 * Integration test for VitalLicenseServerClient.validate. It runs two child JVMs of the stub
 * licence server program ../stubs/LicenseServer.java, one over http and one with --https, each on
 * a port chosen just before launch. It then checks the ValidateResponse for each client setting. A
 * content without a key pair goes out as a plain request, and the server refuses it with a reason
 * naming the SHA-256 hex of the licence bytes. A content with a key pair goes out encrypted and
 * gets an HTTP 403. The https server is reached only when the client's default-SSL flag is false.
 * A port with no listener gives a ConnectException in the reason.
 */
package ai.vital.licenseserver.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.vital.licenseserver.common.VitalLicenseContent;
import ai.vital.licenseserver.model.ValidateResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the client against the licence-server stand-in of stubs/, over http and over https.
 */
public class VitalLicenseServerClientTest {

	/**
	 * Fixed licence bytes; their SHA-256 hex must appear in the plain test's refusal reason.
	 */
	static final byte[] LICENSE = "license bytes".getBytes(StandardCharsets.UTF_8);

	static Process http;
	static Process https;
	static int httpPort;
	static int httpsPort;

	/**
	 * Binding port 0 lets the OS pick a free port, which is released on close; it stays free only
	 * until something else binds it.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	// starts the stand-in and waits for the line it prints once it listens
	static Process start(int port, String... options) throws Exception {
		// Layout: java binary, source file, port, then the extra options such as --https.
		String[] command = new String[3 + options.length];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		// Resolved against the test's working directory; java runs the single .java source file
		// directly.
		command[1] = "../stubs/LicenseServer.java";
		command[2] = String.valueOf(port);
		System.arraycopy(options, 0, command, 3, options.length);
		// Merging stderr means a startup error becomes the first line read and shows up in the
		// failed assertion.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Blocks until the child prints a line; null means its output ended before anything was
		// printed.
		String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
		assertNotNull("the stand-in did not start", line);
		assertTrue(line, line.startsWith("License server stand-in on"));
		return process;
	}

	@BeforeClass
	public static void startStandIns() throws Exception {
		httpPort = freePort();
		http = start(httpPort);
		// Chosen after the first server has bound its port, so the two ports cannot be the same.
		httpsPort = freePort();
		https = start(httpsPort, "--https");
	}

	@AfterClass
	public static void stopStandIns() {
		http.destroy();
		https.destroy();
	}

	/**
	 * With withKeyPair set, the content also carries the encoded keys of a new 2048-bit RSA pair,
	 * which moves the client onto its encrypted request path.
	 */
	static VitalLicenseContent content(boolean withKeyPair) throws Exception {
		VitalLicenseContent content = new VitalLicenseContent();
		content.setHolder(new X500Principal("CN=Holder"));
		content.setOrganizationID("org");
		content.setProductID("product");
		if (withKeyPair) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			content.setPrivateKey(pair.getPrivate().getEncoded());
			content.setPublicKey(pair.getPublic().getEncoded());
		}
		return content;
	}

	@Test
	public void plainRequestIsRefusedWithItsRandomStringBack() throws Exception {
		ValidateResponse response = new VitalLicenseServerClient("http://localhost:" + httpPort, true, true).validate(content(false), LICENSE);
		assertFalse(response.getValid());
		// the stand-in names the license hash it was sent
		assertEquals("License " + DigestUtils.sha256Hex(LICENSE) + " refused: this stand-in validates no license", response.getReason());
		// The random string the server sends back is 32 characters long.
		assertEquals(32, response.getRandomString().length());
	}

	@Test
	public void encryptedRequestGetsTheHttpError() throws Exception {
		// Uses the one-argument constructor, so the client keeps its default flags.
		ValidateResponse response = new VitalLicenseServerClient("http://localhost:" + httpPort).validate(content(true), LICENSE);
		assertFalse(response.getValid());
		// The reason has the form "HTTP error: <status> - <response body>".
		assertEquals("HTTP error: 403 - Encrypted request refused: this stand-in holds no server key", response.getReason());
	}

	@Test
	public void selfSignedServerIsReachedOnlyWithoutDefaultSsl() throws Exception {
		String url = "https://localhost:" + httpsPort;
		// With the second flag false, the self-signed https server answers the same way as the
		// http one does.
		ValidateResponse plain = new VitalLicenseServerClient(url, false, true).validate(content(false), LICENSE);
		assertTrue(plain.getReason(), plain.getReason().endsWith("refused: this stand-in validates no license"));
		ValidateResponse encrypted = new VitalLicenseServerClient(url, false, true).validate(content(true), LICENSE);
		assertTrue(encrypted.getReason(), encrypted.getReason().startsWith("HTTP error: 403"));
		// With the flag true, the handshake fails; the exception is returned inside the reason
		// rather than thrown.
		ValidateResponse untrusted = new VitalLicenseServerClient(url, true, true).validate(content(false), LICENSE);
		assertFalse(untrusted.getValid());
		assertTrue(untrusted.getReason(), untrusted.getReason().startsWith("Exception: javax.net.ssl.SSLHandshakeException"));
	}

	@Test
	public void nothingListeningGivesTheException() throws Exception {
		// A freshly freed port with nothing listening; no response arrives, so the random string
		// stays null.
		ValidateResponse response = new VitalLicenseServerClient("http://localhost:" + freePort(), true, true).validate(content(false), LICENSE);
		assertFalse(response.getValid());
		assertNull(response.getRandomString());
		assertTrue(response.getReason(), response.getReason().startsWith("Exception: java.net.ConnectException"));
	}
}
