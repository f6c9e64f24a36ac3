package com.lordara.pkix.cmp;

import static org.junit.Assert.assertEquals;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.DNSName;
import com.lordara.asn1.useful.GeneralName;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import org.junit.Test;

public class POPODecKeyChallContentTest {

	private static KeyPair rsa() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		return g.generateKeyPair();
	}

	private static byte[] der(POPODecKeyChallContent c) {
		DEREncoder enc = new DEREncoder();
		c.encode(enc);
		byte[] der = enc.toByteArray();
		enc.finish();
		return der;
	}

	@Test
	public void challengeDecryptsToItsInteger() throws Exception {
		KeyPair kp = rsa();
		POPODecKeyChallContent sent = new POPODecKeyChallContent(new SecureRandom(), new GeneralName(new DNSName("ca.example")));
		BigInteger n = sent.addChallenge(kp.getPublic());

		POPODecKeyChallContent got = new POPODecKeyChallContent();
		got.decode(new DERDecoder(der(sent)));
		got.decrypt(0, kp.getPrivate());
		assertEquals(n, got.getInt(0));
	}

	@Test
	public void owfNamesTheAlgorithmSet() throws Exception {
		POPODecKeyChallContent c = new POPODecKeyChallContent(new SecureRandom(), new GeneralName(new DNSName("ca.example")));
		c.setOwf("SHA-256");
		c.addChallenge(rsa().getPublic());

		DERDecoder dec = new DERDecoder(der(c));
		dec.decodeSequenceOf();
		dec.decodeSequence();
		AlgorithmID owf = new AlgorithmID();
		owf.decode(dec);
		assertEquals(AlgorithmID.getOID("SHA-256"), owf.getAlg());
	}
}
