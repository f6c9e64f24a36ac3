/*
 * Holds a loaded certificate together with its decrypted private key, entry ID and VIDR bytes, as
 * built by DefaultFileCertificateEntry.tryLoadToken, and uses the key to encrypt and to sign. Each
 * crypto method first asks for the named provider and falls back to the default lookup by
 * algorithm name when that provider is not registered. On deserialization the certificate is
 * re-parsed, the same way DefaultFileCertificateEntry does.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.x509.X509CertImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

final class FileX509Token implements X509Token, RAWPrivateKeySupportToken, Serializable {
	String entryID = null;
	
	X509Certificate cert = null;
	PrivateKey privKey = null;
	/**
	 * Null when the key's VID could not be parsed and the certificate did not require it.
	 */
	byte[] VIDR = null; 
	FileX509Token(String entryID, X509Certificate cert, PrivateKey privKey, byte[] vidr)
	{
		this.entryID = entryID;
		this.cert = cert;
		this.privKey = privKey;
		VIDR = vidr;
	}
	
	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		
		// A certificate that is not an X509CertImpl is re-parsed through the shared factory; if
		// that fails, the read object is kept.
		if( cert != null && ! (cert instanceof X509CertImpl ) )
		{
			String orgClass = cert.getClass().toString();
			try
			{
				cert = (X509Certificate)DefaultFileCertificateEntry.getCertificateFactory().engineGenerateCertificate( new ByteArrayInputStream(cert.getEncoded()) );
				Logger.debug("FileX509Token", "readObject", "Class converted. : "+orgClass+" -> "+cert.getClass());
			}
			catch( Exception e )
			{
				Logger.debug("FileX509Token", "readObject", "Convert failed. : " + cert.getClass());
			}
		}
	}
	
	private void writeObject( ObjectOutputStream out ) throws IOException
	{
		out.defaultWriteObject();
	}
	/**
	 * Encrypts with the private key in a single doFinal, so the content must fit one block; e.g.
	 * an RSA PKCS#1 cipher with a 2048-bit key takes at most 256 - 11 = 245 bytes.
	 */
	public byte[] encrypt(String algorithmName, byte[] content)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {
		// All operations here use the named provider, or the platform's when it is not registered.
		Cipher cipher;
		try {
			cipher = Cipher.getInstance( algorithmName, "Lordara" );
		} catch ( NoSuchProviderException e ) {
			// the provider named "Lordara" has a blank (hidden) name here and is never found
			cipher = Cipher.getInstance( algorithmName );
		}
		cipher.init( Cipher.ENCRYPT_MODE, privKey );
		
		return cipher.doFinal( content );
	}

	public X509Certificate getCertificate() {
		return cert;
	}

	public String getEntryID() {
		return entryID;
	}

	public PrivateKey getPrivateKey() {
		return privKey;
	}

	public String getPrivateKeyAlgorithm()
	{
		return privKey.getAlgorithm();
	}

	public byte[] getVIDR() {
		return VIDR;
	}

	/**
	 * Signs the content in a single update; the algorithm name, e.g. "SHA256withRSA", is passed
	 * through as given, so an unknown name throws NoSuchAlgorithmException.
	 */
	public byte[] pkcs1Sign(String algoritm, byte[] content)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, SignatureException {
		Signature signature;
		try {
			signature = Signature.getInstance(algoritm, "Lordara");
		} catch (NoSuchProviderException e) {
			// the provider named "Lordara" has a blank (hidden) name here and is never found
			signature = Signature.getInstance(algoritm);
		}
		signature.initSign(privKey);
		signature.update(content);
		
		return signature.sign();
	}

	public byte[] sign(String algorithm, AlgorithmParameterSpec ap,
			byte[] content) throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, SignatureException,
			InvalidAlgorithmParameterException {
		Signature sig;
		try {
			sig = Signature.getInstance(algorithm,"Lordara");
		} catch (NoSuchProviderException e) {
			// the provider named "Lordara" has a blank (hidden) name here and is never found
			sig = Signature.getInstance(algorithm);
		}
		// Parameters are set before initSign when given; a null ap leaves the Signature as it was
		// created.
		if (ap != null) {
			sig.setParameter(ap);
		}
		
		sig.initSign(privKey);
		sig.update(content);

		return sig.sign();
	}

}
