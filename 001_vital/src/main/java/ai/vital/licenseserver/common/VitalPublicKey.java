/*
 * Rebuilds the server's RSA public key from its Base64 text on every call to getPublicKey.
 */
package ai.vital.licenseserver.common;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * The licence server's RSA public key (2048 bits), which the client encrypts its requests with.
 */
public class VitalPublicKey {

	/**
	 * Base64 of the DER-encoded X.509 key structure that X509EncodedKeySpec expects.
	 */
	private static final String PUBLIC_KEY_BASE64 =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0zCwdhC5JAx5u8JWXTnYxOZ4CRbo0FkE7xPlaiDujQIXOMrIj7tl1A"
			+ "nMBYoYQvZrHl5qcz1EgCoFxVY42kMsmAFCDBraP3DYlZQpxfL2iz7hsrIY02xBtgNhmwarRxn/ERwz4v4FPLyq1u02MHYGKO/P"
			+ "6ftWorUoX7vc6jwzc08F8vs39T9+4d0yIC+PaZH3aZWy7bNMuXn/WLPq5/6SqaU97/mDKrFsexvP5sGe1h4pzC4CCbcR5yWRi8"
			+ "kd6skpeHwIJ7nLTrbZKYXRPkh4SvCc9mSRSeweJfg+SskYWhlqXTavIjjciwYT0gvmRadZYqcIpN5ja57nt8r6KRhejwIDAQAB";

	public static PublicKey getPublicKey() throws Exception {
		// Throws if the text is not a valid encoded RSA key; each call returns a new PublicKey
		// object.
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY_BASE64)));
	}
}
