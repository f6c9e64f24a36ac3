package com.lordara.core.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.exception.INICoreException;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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

	@Test
	public void olderKeyFileUnderTheFixedIvOpensWithItsPassword() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		PrivateKey key = g.generateKeyPair().getPrivate();

		// pbeWithSHA1AndSEED-CBC with the key of PBKDF1 but the fixed IV of older key files
		byte[] salt = new byte[8];
		MessageDigest md = MessageDigest.getInstance("SHA1");
		md.update("pass1234!".getBytes("UTF-8"));
		md.update(salt);
		byte[] dk = md.digest();
		for (int i = 1; i < 2048; i++)
			dk = md.digest(dk);
		Cipher c = Cipher.getInstance("SEED/CBC/PKCS5Padding", new org.bouncycastle.jce.provider.BouncyCastleProvider());
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(dk, 16), "SEED"),
				new IvParameterSpec("0123456789012345".getBytes()));
		DEREncoder params = new DEREncoder();
		int seq = params.encodeSequence();
		params.encodeOctetString(salt);
		params.encodeInteger(2048);
		params.endOf(seq);
		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo();
		epki.setAlgorithmID(new AlgorithmID("1.2.410.200004.1.15", params.toByteArray()));
		epki.setEncryptedData(c.doFinal(key.getEncoded()));
		DEREncoder file = new DEREncoder();
		epki.encode(file);

		assertArrayEquals(key.getEncoded(), INIHandlerKeyPair.loadPrivateKey(file.toByteArray(), "pass1234!").getEncoded());
	}
}
