package com.lordara.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Date;

import org.junit.Test;

public class BERCodecTest {

	private static byte[] sample() {
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		enc.encodeInteger(new BigInteger("-129"));
		enc.encodeObjectIdentifier(new ASN1OID("1.2.840.113549.1.7.2"));
		enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
		enc.encodeOctetString(new byte[] {1, 2, 3});
		int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(1));
		enc.encodeUTF8String("\uD55C\uAE00");
		enc.endOf(exp);
		enc.encodeUTCTime(new Date(1700000000000L));
		enc.endOf(seq);
		byte[] der = enc.toByteArray();
		enc.finish();
		return der;
	}

	@Test
	public void derRoundTrip() {
		byte[] der = sample();
		// SEQUENCE, INTEGER -129 = FF 7F, OID 1.2.840.113549.1.7.2 as in X.690
		assertEquals(0x30, der[0] & 0xff);
		assertArrayEquals(new byte[] {0x02, 0x02, (byte) 0xff, 0x7f}, java.util.Arrays.copyOfRange(der, 2, 6));
		assertArrayEquals(new byte[] {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x02},
				java.util.Arrays.copyOfRange(der, 6, 17));

		DERDecoder dec = new DERDecoder(der);
		int seq = dec.decodeSequence();
		assertEquals(new BigInteger("-129"), dec.decodeInteger());
		assertEquals("1.2.840.113549.1.7.2", dec.decodeObjectIdentifier().get());
		assertFalse(dec.nextIsOptional(ASN1Tag.makeContextTag(0)));
		dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
		assertArrayEquals(new byte[] {1, 2, 3}, dec.decodeOctetString());
		int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(1));
		assertEquals("\uD55C\uAE00", dec.decodeUTF8String());
		assertTrue(dec.endOf(exp));
		assertEquals(new Date(1700000000000L), dec.decodeUTCTime());
		assertTrue(dec.endOf(seq));
	}

	@Test
	public void berIndefiniteLengthReadsBack() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BEREncoder enc = new BEREncoder(out);
		int seq = enc.encodeSequence(true);
		enc.encodeBoolean(true);
		enc.endOf(seq);
		enc.finish();
		byte[] ber = out.toByteArray();
		assertArrayEquals(new byte[] {0x30, (byte) 0x80, 0x01, 0x01, (byte) 0xff, 0x00, 0x00}, ber);

		BERDecoder dec = new BERDecoder(ber);
		int s = dec.decodeSequence();
		assertTrue(dec.decodeBoolean());
		assertTrue(dec.endOf(s));
		try {
			new DERDecoder(ber).decodeSequence();
			fail("DER must refuse an indefinite length");
		} catch (ASN1Exception expected) {
		}
	}

	@Test
	public void indefiniteInsideDefiniteIsBuffered() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BEREncoder enc = new BEREncoder(out);
		int outer = enc.encodeSequence(false);
		int inner = enc.encodeSequence(true);
		enc.encodeBoolean(true);
		enc.endOf(inner);
		enc.endOf(outer);
		enc.finish();
		assertArrayEquals(new byte[] {0x30, 0x07, 0x30, (byte) 0x80, 0x01, 0x01, (byte) 0xff, 0x00, 0x00},
				out.toByteArray());
	}

	@Test
	public void nestedIndefiniteLengthAnyKeepsItsEndMarks() {
		byte[] ber = {0x30, (byte) 0x80, 0x30, (byte) 0x80, 0x01, 0x01, (byte) 0xff, 0x00, 0x00, 0x00, 0x00};
		byte[] any = new BERDecoder(ber).decodeAnyAsByteArray();
		assertArrayEquals(ber, any);
		BERDecoder dec = new BERDecoder(any);
		int outer = dec.decodeSequence();
		int inner = dec.decodeSequence();
		assertTrue(dec.decodeBoolean());
		assertTrue(dec.endOf(inner));
		assertTrue(dec.endOf(outer));
	}

	@Test
	public void constructedOctetStringReadsPastAnEmptySegment() throws Exception {
		byte[] ber = {0x24, (byte) 0x80, 0x04, 0x00, 0x04, 0x02, 0x41, 0x42, 0x00, 0x00};
		OctetStringInputStream in = new OctetStringInputStream(new BERDecoder(ber), 4);
		in.prepareDecode();
		assertEquals(0x41, in.read());
		assertEquals(0x42, in.read());
		assertEquals(-1, in.read());
	}

	@Test
	public void badEncodingsThrow() {
		byte[] der = sample();
		try {
			BERDecoder dec = new BERDecoder(der, 0, der.length - 4);
			dec.decodeSequence();
			dec.decodeInteger();
			dec.decodeObjectIdentifier();
			dec.skipNextTag();
			dec.skipNextTag();
			dec.decodeUTCTime();
			fail("truncated input must throw");
		} catch (ASN1Exception expected) {
		}
		try {
			new BERDecoder(der).decodeSet();
			fail("a SEQUENCE is not a SET");
		} catch (ASN1Exception expected) {
		}
		try {
			new DERDecoder(new byte[] {0x01, 0x01, 0x01}).decodeBoolean();
			fail("DER boolean must be 00 or FF");
		} catch (ASN1Exception expected) {
		}
		try {
			new DEREncoder().encodeConstructedString(4);
			fail("DER has no constructed strings");
		} catch (ASN1Exception expected) {
		}
	}

	@Test(timeout = 10000)
	public void skippingPastTheEndThrows() {
		try {
			// an OCTET STRING of 5 octets, cut after 2
			new BERDecoder(new byte[] {0x04, 0x05, 1, 2}).skipNextTag();
			fail("skipping past the end must throw");
		} catch (ASN1Exception expected) {
		}
	}

	@Test
	public void digestedDecoderReadsOnWhenDigestingCannotStart() {
		DigestedBERDecoder dec = new DigestedBERDecoder(new byte[] {0x02, 0x01, 0x05});
		// the digest file's name is blank here, so the digest file cannot open
		assertFalse(dec.digestStart());
		assertEquals(BigInteger.valueOf(5), dec.decodeInteger());
	}
}
