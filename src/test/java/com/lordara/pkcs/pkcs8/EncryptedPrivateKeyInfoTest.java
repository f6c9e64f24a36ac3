package com.lordara.pkcs.pkcs8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.cryptox.spec.PBEKeySpec;

import java.security.AlgorithmParameters;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;

import javax.crypto.BadPaddingException;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.Test;

/**
 * The key files of the store: a key encrypted under pbeWithSHA1AndSEED-CBC the way the PKI
 * screens store an issued key opens with the certificate store's INIHandlerKeyPair, and the
 * other way round; a wrong password is a BadPaddingException, which the callers take as a
 * password error.
 */
public class EncryptedPrivateKeyInfoTest {

	@Test
	public void keyFilesOpenWithEitherClassAndOnlyWithTheirPassword() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		PrivateKey key = g.generateKeyPair().getPrivate();

		// as CMPService stores an issued key: salt and iteration count in the algorithm ID
		AlgorithmID aid = new AlgorithmID("1.2.410.200004.1.15");
		AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
		params.init(new PBEParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, 2048));
		aid.setParameter(params.getEncoded());
		byte[] stored = new EncryptedPrivateKeyInfo(new PrivateKeyInfo(key), new PBEKeySpec("newpass12".toCharArray()), aid).getEncoded();
		assertArrayEquals(key.getEncoded(), INIHandlerKeyPair.loadPrivateKey(stored, "newpass12").getEncoded());

		byte[] file = INIHandlerKeyPair.getEncryptedPrivateKey(key, "pass1234!");
		assertArrayEquals(key.getEncoded(), new EncryptedPrivateKeyInfo(file).decrypt(new PBEKeySpec("pass1234!".toCharArray())).getEncoded());
		try {
			new EncryptedPrivateKeyInfo(file).decrypt(new PBEKeySpec("pass1235!".toCharArray()));
			fail("a wrong password must not open the key");
		} catch (Exception expected) {
			// decrypt declares nothing and throws it unchecked
			assertTrue(expected instanceof BadPaddingException);
		}
	}
}
