package com.lordara.core.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordara.core.exception.INICoreException;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;

import org.junit.Test;

public class INIHandlerKeyPairTest {

	@Test
	public void keyFileOpensOnlyWithItsPassword() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		PrivateKey key = g.generateKeyPair().getPrivate();

		byte[] file = INIHandlerKeyPair.getEncryptedPrivateKey(key, "pass1234!");
		// the file is a PKCS#8 EncryptedPrivateKeyInfo under pbeWithSHA1AndSEED-CBC
		assertEquals("1.2.410.200004.1.15", new EncryptedPrivateKeyInfo(file).getAlgorithmID().getAlg());
		assertArrayEquals(key.getEncoded(), INIHandlerKeyPair.loadPrivateKey(file, "pass1234!").getEncoded());

		try {
			INIHandlerKeyPair.loadPrivateKey(file, "pass1235!");
			fail("a wrong password must not open the key");
		} catch (INICoreException expected) {
			assertEquals("PASSWORD_MISMATCH", expected.getErrorCode());
		}

		byte[] changed = INIHandlerKeyPair.doPrivateKeyChangePassword(file, "pass1234!", "newpass99");
		assertArrayEquals(key.getEncoded(), INIHandlerKeyPair.loadPrivateKey(changed, "newpass99").getEncoded());
		try {
			INIHandlerKeyPair.loadPrivateKey(changed, "pass1234!");
			fail("the old password must not open the re-encrypted key");
		} catch (INICoreException expected) {
		}
	}
}
