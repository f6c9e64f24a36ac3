package com.lordara.asn1.useful;

import static org.junit.Assert.assertArrayEquals;

import com.lordara.asn1.DEREncoder;

import org.junit.Test;

public class RDNTest {

	private static byte[] der(RDN rdn) {
		DEREncoder enc = new DEREncoder();
		rdn.encode(enc);
		byte[] der = enc.toByteArray();
		enc.finish();
		return der;
	}

	@Test
	public void cloneEncodesWithTheRuleSetOnIt() {
		RDN rdn = new RDN("2.5.4.3", "abc");
		RDN copy = (RDN) rdn.clone();
		rdn.setEncodingRule("");
		copy.setEncodingRule("");
		assertArrayEquals(der(rdn), der(copy));
	}

	@Test
	public void setPicksTheStringTypeOfTheNewValue() {
		AVA ava = new AVA("2.5.4.3", "abc");
		ava.getEncoded();
		ava.set("2.5.4.3=a@b");
		assertArrayEquals(new AVA("2.5.4.3", "a@b").getEncoded(), ava.getEncoded());
	}
}
