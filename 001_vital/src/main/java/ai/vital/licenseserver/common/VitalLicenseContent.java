/*
 * Carries license fields beyond those of the library's LicenseContent: organization, product,
 * package, an admin flag, a server-validation flag and an RSA key pair as raw bytes. Each setter
 * stores the new value and then fires a property change with the old and new values, so listeners
 * registered on the base class see every update. The client reads organization ID, product ID and
 * holder to build its request, and the presence of both key arrays decides whether that request is
 * encrypted.
 */
package ai.vital.licenseserver.common;

import de.schlichtherle.license.LicenseContent;

public class VitalLicenseContent extends LicenseContent {

	/**
	 * The flag determining whether to validate the license with the license server or not.
	 *  
	 */
	private boolean validateWithLicenseServer = true;

	public boolean isValidateWithLicenseServer() {
		return validateWithLicenseServer;
	}

	public void setValidateWithLicenseServer(boolean validateWithLicenseServer) {
		boolean _old = this.validateWithLicenseServer;
		this.validateWithLicenseServer = validateWithLicenseServer;
		// The primitive values are boxed so that the Object form of firePropertyChange receives
		// both the old and the new value.
		this.firePropertyChange("validateWithLicenseServer", new Boolean(_old), new Boolean( validateWithLicenseServer) );
	}

	public VitalLicenseContent() {
		super();
	}

	private String organizationID;
	
	private String organizationName;
	
	private String productID;

	private String licensePackage;
	
	private boolean superAdmin = false;
	
	public String getOrganizationID() {
		return organizationID;
	}

	public void setOrganizationID(String organizationID) {
		String _old = this.organizationID;
		this.organizationID = organizationID;
		firePropertyChange("organizationID", _old, organizationID);
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		String _old = this.organizationName;
		this.organizationName = organizationName;
		firePropertyChange("organizationName", _old, organizationName);
	}
	
	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		String _old = this.productID;
		this.productID = productID;
		firePropertyChange("productID", _old, productID);
	}

	/**
	 * The client parses these bytes as a PKCS#8 RSA private key, and it both signs the outgoing
	 * AES key and unwraps the reply's key.
	 */
	private byte[] privateKey;
	
	/**
	 * Stores the caller's array itself rather than a copy, so later changes to that array show
	 * through getPrivateKey.
	 */
	public void setPrivateKey(byte...privateKey) {
		byte[] _old = this.privateKey;
		this.privateKey = privateKey;
		firePropertyChange("privateKey", _old, privateKey);
	}

	public byte[] getPrivateKey() {
		return privateKey;
	}

	/**
	 * The client only checks this for null, as one of the two conditions for sending an encrypted
	 * request.
	 */
	private byte[] publicKey;
	
	public void setPublicKey(byte... publicKey) {
		byte[] _old = this.publicKey;
		this.publicKey = publicKey;
		firePropertyChange("publicKey", _old, publicKey);
	}

	public byte[] getPublicKey() {
		return publicKey;
	}
	

	public String getLicensePackage() {
		return licensePackage;
	}

	public void setLicensePackage(String licensePackage) {
		String _old = this.licensePackage;
		this.licensePackage = licensePackage;
		firePropertyChange("licensePackage", _old, licensePackage);
	}
	
	public boolean isSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(boolean superAdmin) {
		boolean _old = this.superAdmin;
		this.superAdmin = superAdmin;
		firePropertyChange("superAdmin", _old, superAdmin);
	}

	
}
