/*
 * Builds TLS sockets for Commons HttpClient from one SSLContext, created on first use with
 * EasyX509TrustManager as its only trust manager and the default key managers and random source.
 * Every createSocket overload goes through getSSLContext, so the context is built once and then
 * shared by all sockets this factory makes. A failure while building it reaches the caller as an
 * IOException that keeps the cause.
 */
package ai.vital.licenseserver.client.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Opens SSL sockets that trust a server's self-signed certificate (see EasyX509TrustManager).
 */
public class EasySslProtocolSocketFactory implements SecureProtocolSocketFactory {

	/**
	 * Null until the first getSSLContext call succeeds.
	 */
	private SSLContext sslContext = null;

	private SSLContext getSSLContext() throws IOException {
		if (sslContext == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new EasyX509TrustManager(null) }, null);
				// Assigned only after init succeeds, so a failed attempt leaves the field null and
				// the next call tries again.
				sslContext = context;
			} catch (Exception e) {
				throw new IOException("Cannot create the SSL context: " + e.getMessage(), e);
			}
		}
		return sslContext;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return getSSLContext().getSocketFactory().createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return getSSLContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
			throws IOException {
		int timeout = params.getConnectionTimeout();
		// A zero timeout takes the plain overload, which connects inside the factory call.
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		SocketFactory factory = getSSLContext().getSocketFactory();
		// Created unconnected so that connect can take the timeout, which the host-and-port
		// overloads have no parameter for.
		Socket socket = factory.createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Puts TLS over an already connected socket; autoClose decides whether closing the TLS
		// socket also closes that one.
		return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
