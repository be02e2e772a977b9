/*
 * Supplies the TrueLicense parameters for verifying licences: the subject, a preferences node for
 * this package, the public keystore read as a class resource beside CommonParams, and the cipher
 * password. The tests reuse SUBJECT, PUBLIC_ALIAS and the cipher parameter so that licences they
 * issue match what the validator expects.
 */
package ai.vital.licenseserver.common;

import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultKeyStoreParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.LicenseParam;

import java.util.prefs.Preferences;

public class CommonParams {

	public static final String SUBJECT = "license";

	/**
	 * Holds the licence signer's certificate only: licences can be verified with it, never made.
	 */
	public static final String PUBLIC_STORE = "publicCerts.store";

	public static final String PUBLIC_ALIAS = "publiccert";

	public static final String PUBLIC_STORE_PASSWORD = "public-store-1";

	public static final String CIPHER_PASSWORD = "cipher-pass-1";

	/**
	 * The parameters for verifying licences.
	 */
	public static LicenseParam getPublicLicenseParam() {
		// The key password is null because only a certificate is read from this store.
		return new DefaultLicenseParam(SUBJECT, Preferences.userNodeForPackage(CommonParams.class),
				new DefaultKeyStoreParam(CommonParams.class, PUBLIC_STORE, PUBLIC_ALIAS, PUBLIC_STORE_PASSWORD, null),
				new DefaultCipherParam(CIPHER_PASSWORD));
	}
}
