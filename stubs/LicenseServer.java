// Licence-server stand-in: the real licence server is a host that can't be had here. This one
// validates no licence, so the licence-server client can be run against it:
// - POST /validate with a plain request answers {"randomString": <the request's>, "valid": false,
//   "reason": ...}, the reason naming the licence hash it was sent;
// - an encrypted request (one with encryptedKeyBase64) gets HTTP 403, as it holds no server key.
// With --https it serves TLS with a self-signed certificate that it makes when it starts.
// Start: java stubs/LicenseServer.java PORT [--https]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LicenseServer {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage: java stubs/LicenseServer.java PORT [--https]");
			System.exit(1);
		}
		int port = Integer.parseInt(args[0]);
		boolean https = args.length > 1 && "--https".equals(args[1]);
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		HttpServer server;
		if (https) {
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
			server = httpsServer;
		} else {
			server = HttpServer.create(address, 0);
		}
		server.createContext("/validate", LicenseServer::validate);
		server.start();
		System.out.println("License server stand-in on " + (https ? "https" : "http") + "://localhost:" + port + "/ (refuses every license)");
	}

	static void validate(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "POST only");
		} else if (body.contains("\"encryptedKeyBase64\"")) {
			send(exchange, 403, "Encrypted request refused: this stand-in holds no server key");
		} else {
			String reason = "License " + field(body, "licenseHash") + " refused: this stand-in validates no license";
			send(exchange, 200, "{\"randomString\":" + json(field(body, "randomString")) + ",\"valid\":false,\"reason\":" + json(reason) + "}");
		}
	}

	// the string value of a top-level field of a JSON object, or null
	static String field(String json, String name) {
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return matcher.find() ? matcher.group(1) : null;
	}

	static String json(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// a key pair and self-signed certificate made with the JDK's keytool
	static SSLContext selfSignedContext() throws Exception {
		File dir = Files.createTempDirectory("license-stub").toFile();
		File store = new File(dir, "stub.p12");
		char[] password = UUID.randomUUID().toString().toCharArray();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(password))
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed to make the certificate");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, password);
		}
		store.delete();
		dir.delete();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}
}
