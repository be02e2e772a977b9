/*
 * Checks a license against a remote server over HTTP: validate runs one ValidateCallable on its
 * own single-thread executor and waits at most 15 seconds for it. The callable builds a request
 * from the license content. When encryption is on and the license carries both keys, the request
 * is sent AES-encrypted, with the AES key wrapped first by the license's private key and then by
 * the built-in public key; the reply is unwrapped in the reverse order. The constructor fixes
 * host, port and protocol on the shared HttpClient and prepares the two public-key ciphers the
 * callable reuses. A reply counts only if it echoes the request's random string.
 */
package ai.vital.licenseserver.client;

import ai.vital.licenseserver.client.ssl.EasySslProtocolSocketFactory;
import ai.vital.licenseserver.common.VitalLicenseContent;
import ai.vital.licenseserver.common.VitalPublicKey;
import ai.vital.licenseserver.model.HashUtils;
import ai.vital.licenseserver.model.ValidateRequest;
import ai.vital.licenseserver.model.ValidateResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class VitalLicenseServerClient {

	
	private ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * When false, the constructor leaves both ciphers null and every request goes out as the plain
	 * JSON ValidateRequest.
	 */
	private boolean encrypted = true;
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	
	
	private String baseUrl;
	
	private HttpClient httpClient;
	
	/**
	 * With defaultSsl false and an https URL, this host gets EasySslProtocolSocketFactory;
	 * otherwise the URL's own protocol is used. url.getPort() is -1 when the URL names no port.
	 */
	public VitalLicenseServerClient(String serverUrl, boolean defaultSsl, boolean encrypted) throws Exception {
		
		this.encrypted = encrypted;
		
		this.baseUrl = serverUrl;
		if(!baseUrl.endsWith("/")) {
			baseUrl += "/";
		}
		
		this.httpClient = new HttpClient();
		URL url = new URL(serverUrl);
		
		if(!defaultSsl && serverUrl.startsWith("https://")) {
			
			Protocol easyHttps = new Protocol("https", new EasySslProtocolSocketFactory(), 443);
			
			httpClient.getHostConfiguration().setHost(url.getHost(),
					url.getPort(), easyHttps);
		} else {
		
			httpClient.getHostConfiguration().setHost(url.getHost(),
					url.getPort(), url.getProtocol());
		}
		
		if(encrypted) {
				
			// Both ciphers use the same built-in public key: encryptCipher wraps outgoing key
			// blocks and decryptCipher unwraps the key blocks of the reply.
			encryptCipher = Cipher.getInstance("RSA");
			encryptCipher.init(Cipher.ENCRYPT_MODE, VitalPublicKey.getPublicKey());
	
			decryptCipher = Cipher.getInstance("RSA");
			decryptCipher.init(Cipher.DECRYPT_MODE, VitalPublicKey.getPublicKey());
		}
	}
	
	public VitalLicenseServerClient(String serverUrl) throws Exception {
		this(serverUrl, true, true);
	}
	
	/**
	 * Performs one request-response exchange. post is kept in a field so that cancel, called from
	 * validate's thread, can abort it while call is blocked on the network.
	 */
	class ValidateCallable implements Callable<ValidateResponse>  {

		VitalLicenseContent licenseContent = null;
		
		byte[] licenseBytes = null;
		
		PostMethod post = null;

		public ValidateCallable(VitalLicenseContent licenseContent,
				byte[] licenseBytes
				) {
			this.licenseContent = licenseContent;
			this.licenseBytes = licenseBytes;
		}
		
		@Override
		public ValidateResponse call() throws Exception {

			ValidateRequest vr = new ValidateRequest();
			vr.setCurrentTimestamp(System.currentTimeMillis());
			vr.setOrganizationID(licenseContent.getOrganizationID());
			vr.setCustomerName( licenseContent.getHolder().toString());
			vr.setLicenseHash(HashUtils.hashHexLicense(licenseBytes));
			// These 32 alphanumeric characters must come back unchanged in the reply, and the
			// check at the end of call depends on them.
			vr.setRandomString(RandomStringUtils.randomAlphanumeric(32));
			vr.setProductID(licenseContent.getProductID());
			
			Object postObject = vr;
			
			PrivateKey privateKey = null;
			
			// The envelope is built only when both key fields are set; otherwise postObject stays
			// the plain ValidateRequest and privateKey stays null.
			if(encrypted && licenseContent.getPublicKey() != null && licenseContent.getPrivateKey() != null) {
				
				byte[] validateRequestBytes = mapper.writeValueAsBytes(vr); 
				
				//send an RSA-wrapped AES symmetric key together with the AES-encrypted request
				KeyGenerator keyGen = KeyGenerator.getInstance("AES");
				int keySize = 128;
				keyGen.init(keySize);
				Key key = keyGen.generateKey();
				byte[] symmetric128BitKey = key.getEncoded();
				
				Cipher rsaCipher = Cipher.getInstance("RSA");
				PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(licenseContent.getPrivateKey());
				
				privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
				
				rsaCipher.init(Cipher.ENCRYPT_MODE, privateKey);
				  
				byte[] encryptedBytes2 = rsaCipher.doFinal(symmetric128BitKey);
				
				// blockSizeKey counts bytes here although it equals the AES key size in bits. A
				// 256-byte RSA output, for example, splits into chunks at i=0 and i=128, and each
				// chunk is encrypted separately with the public key and appended.
				int blockSizeKey = keySize;
				if(encryptedBytes2.length % blockSizeKey != 0) {
					throw new Exception("Encoded symmetric key length must be a multiple of "+blockSizeKey);
				}
				
				ByteArrayOutputStream keyOs = new ByteArrayOutputStream();
				
				for(int i = 0 ; i < encryptedBytes2.length; i = i + blockSizeKey) {
					
					byte[] doFinal = encryptCipher.doFinal(encryptedBytes2, i, blockSizeKey);
					
					keyOs.write(doFinal);
					
				}
				
				byte[] encryptedKey = keyOs.toByteArray();
	
				 SecretKeySpec sks = new SecretKeySpec(symmetric128BitKey, "AES");
	
				 ByteArrayOutputStream encryptedVRBytes = new ByteArrayOutputStream();
				  
				 // The bare "AES" transformation leaves mode and padding to the provider; the
				 // reply is decrypted below with the same transformation.
				 Cipher aesCipher = Cipher.getInstance("AES");
				 aesCipher.init(Cipher.ENCRYPT_MODE, sks);
				 CipherOutputStream cos2 = new CipherOutputStream(encryptedVRBytes, aesCipher);
				 cos2.write(validateRequestBytes);
				 cos2.close();
				  
				 byte[] encryptedContent = encryptedVRBytes.toByteArray();
				 
				 // The envelope replaces the request. Only organizationID travels in clear; the
				 // wrapped key and the ciphertext go as Base64 strings.
				 Map<String, Object> eM = new HashMap<String, Object>();
				 eM.put("organizationID", licenseContent.getOrganizationID());
				 eM.put("encryptedKeyBase64", Base64.encodeBase64String(encryptedKey));
				 eM.put("encryptedContentBase64", Base64.encodeBase64String(encryptedContent));
				 
				 postObject = eM;
			}
			
			// a path only, so the request goes to the host configured above with its protocol
			this.post = new PostMethod(new URL(baseUrl).getPath() + "validate");
			post.setRequestEntity(new StringRequestEntity(mapper.writeValueAsString(postObject), "application/json", "UTF-8"));
			
			InputStream responseStream = null;
			
			try {
				int responseCode = httpClient.executeMethod(post);
				
				String body = null;
				
				
				// A non-2xx status returns an invalid response holding the code and any body that
				// could be read, instead of throwing. If reading the body fails, the text "null"
				// appears in the reason.
				if(responseCode < 200 || responseCode > 299) {
					
					ValidateResponse res = new ValidateResponse();
					
					body = null;					
					try{
						body = post.getResponseBodyAsString();
					} catch(Exception e) {
						
					}
					
					res.setReason("HTTP error: " + responseCode + " - " + body);
					res.setValid(false);
					return res;
					
				} else {
					
					body = post.getResponseBodyAsString();
					
					responseStream = post.getResponseBodyAsStream();
				}
				
				Map<String, Object> jsonResponse = mapper.readValue(responseStream, LinkedHashMap.class);
				
				ValidateResponse vres = null;
				
				String encontentB64 = (String) jsonResponse.get("encryptedContentBase64");
				String keyB64 = (String) jsonResponse.get("encryptedKeyBase64");
				
				// The reply is treated as encrypted only when both fields are present; otherwise
				// the parsed map itself is the ValidateResponse.
				if(encontentB64 != null && keyB64 != null) {
					
					byte[] encryptedKey = Base64.decodeBase64(keyB64);
					byte[] encryptedContent = Base64.decodeBase64(encontentB64);
					
					// Reply key blocks are 256 bytes each. A 512-byte key gives blocks at i=0 and
					// i=256, which are decrypted with the public key and concatenated; the license
					// private key then yields the AES key, reversing the wrapping done on the
					// request side.
					int blockSizeKey = 256;
					
					ByteArrayOutputStream symmKey64Out = new ByteArrayOutputStream();
					
					if(encryptedKey.length % blockSizeKey != 0) {
						throw new Exception("Encrypted key length must be a multiple of "+blockSizeKey);
					}
					
					for(int i = 0 ; i < encryptedKey.length; i = i + blockSizeKey) {
						
						byte[] doFinal = decryptCipher.doFinal(encryptedKey, i, blockSizeKey);
						
						symmKey64Out.write(doFinal);
						
					}				
					
					byte[] symmBase64Bytes = symmKey64Out.toByteArray();
					
					Cipher rsaCipher = Cipher.getInstance("RSA");
					// privateKey is non-null only when the encrypted branch above ran for this
					// request.
					rsaCipher.init(Cipher.DECRYPT_MODE, privateKey); //reuse private key from the request
					
					byte[] symmetricKeyBytes = rsaCipher.doFinal(symmBase64Bytes);
					
					SecretKeySpec sks = new SecretKeySpec(symmetricKeyBytes, "AES");
					
					Cipher aesCipher = Cipher.getInstance("AES");
					aesCipher.init(Cipher.DECRYPT_MODE, sks);
					
					CipherInputStream cis2 = new CipherInputStream(new ByteArrayInputStream(encryptedContent), aesCipher);
					Map<String, Object> validateRequestMap = mapper.readValue(cis2, LinkedHashMap.class);
					IOUtils.closeQuietly(cis2);
					
					vres = ValidateResponse.fromMap(validateRequestMap);
					
				} else {
					//plain text response
					vres = ValidateResponse.fromMap(jsonResponse);
				}
				
				// The echoed random string ties the reply to this request. A mismatch gives an
				// invalid response rather than an exception, while a reply without a random string
				// throws here, which validate reports as an exception response.
				if( vres.getRandomString().equals( vr.getRandomString() ) ) {
					
					return vres;
					
				} else {
					
					ValidateResponse res = new ValidateResponse();
					res.setValid(false);
					res.setReason("The random string values are not equal - probable security issue");
					return res;
				}
				
			} finally {
				
				// Releasing the connection returns it to the HttpClient. Setting post to null
				// afterwards makes a later cancel do nothing.
				IOUtils.closeQuietly(responseStream);
				
				try {
					post.releaseConnection();
				} catch(Exception e) {}
				
				post = null;
						
			}
		}
		
		/**
		 * Runs on validate's thread after a timeout or failure, and abort unblocks a request still
		 * waiting on the server. Errors are swallowed because call may already have released the
		 * method.
		 */
		public void cancel() {
			if(post != null) {
				try {
					post.abort();
				} catch(Exception e) {}
				try {
					post.releaseConnection();
				}catch(Exception e) {}
			}
		}
	}
	
	/**
	 * Never throws for request failures. On a timeout, response stays null and becomes a "timed
	 * out" response. Any other failure, including exceptions from call wrapped by the future,
	 * becomes an invalid response carrying the exception message.
	 */
	public ValidateResponse validate( final VitalLicenseContent licenseContent, byte[] licenseBytes ) throws Exception {
		
		// A fresh executor is made for each call, and shutdownNow in finally ends its thread
		// whatever the outcome.
		ExecutorService service = Executors.newSingleThreadExecutor();
		
		Future<ValidateResponse> future = null;
		ValidateResponse response = null;
		
		ValidateCallable callable = new ValidateCallable(licenseContent, licenseBytes);
		
		try {
		  
			future = service.submit(callable);
		  
			response = future.get(15, TimeUnit.SECONDS); //15 s timeout
		} catch(Exception e) {
			
			if(e instanceof TimeoutException) {
				//reported as timed out below
			} else {
				response = new ValidateResponse();
				response.setRandomString(null);
				response.setValid(false);
				response.setReason("Exception: " + e.getLocalizedMessage());
			}
			
			// Interrupting the future and aborting the HTTP request keeps the worker thread from
			// staying blocked after the caller has given up.
			if(future != null) {
				try {
					future.cancel(true);
				}catch(Exception e3) {}
			}
			
			callable.cancel();
						
		} finally {
			service.shutdownNow();
		}
		if(response == null) {
			response = new ValidateResponse();
			response.setRandomString(null);
			response.setValid(false);
			response.setReason("Validation request timed out");
		}
		
		return response;
		
	}
}
