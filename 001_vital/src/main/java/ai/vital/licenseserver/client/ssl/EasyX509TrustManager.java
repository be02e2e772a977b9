/*
 * Verifies server certificates for the client's non-default https mode. A chain of exactly one
 * certificate is accepted when that certificate is within its validity dates. Every other chain,
 * all client checks and the accepted issuers go to the platform's SunX509 trust manager, built
 * from the given keystore.
 */
package ai.vital.licenseserver.client.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EasyX509TrustManager implements X509TrustManager {

	private static final Log LOG = LogFactory.getLog(EasyX509TrustManager.class);
	
	private X509TrustManager delegate = null;
	
	/**
	 * A null keystore makes the factory fall back to the JVM's default trust store. Only the first
	 * manager returned is kept, and an empty array is reported as the algorithm being unsupported.
	 */
	public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException,
            KeyStoreException
    {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		tmf.init(keystore);
		TrustManager[] trustmanagers = tmf.getTrustManagers();
		if(trustmanagers.length == 0) {
			throw new NoSuchAlgorithmException("SunX509 trust manager not supported");
		}
		this.delegate = (X509TrustManager) trustmanagers[0];
    }

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		
		// Certificates are logged only when debug logging is on.
		if ((chain != null) && LOG.isDebugEnabled()) {
            LOG.debug("Server certificate chain:");
            for (int i = 0; i < chain.length; i++) {
                if(LOG.isDebugEnabled()) {
                    LOG.debug("X509Certificate[" + i + "]=" + chain[i]);
                }
            }
        }
        // For a single certificate only checkValidity runs, so an expired or not-yet-valid
        // certificate is logged and rethrown. Chains of any other length, including a null chain,
        // go to the delegate.
        if ((chain != null) && (chain.length == 1)) {
            X509Certificate certificate = chain[0];
            try {
                certificate.checkValidity();
            } catch(CertificateException e) {
                LOG.error(e.toString());
                throw e;
            }
        } else {
            delegate.checkServerTrusted(chain, authType);
        }
		
	}

}
