/*
 * Turns Java values into BER tag-length-value octets and hands every byte to the abstract putOctet
 * and putOctets, which subclasses route to a stream or buffer. Most encodeX methods build their
 * content bytes, write the header through encodeTagAndLength, then write the content.
 * nextIsImplicit and encodeChoice store state that the next encodeTag call consumes and clears, so
 * they must be called just before the encode they are meant to affect. Errors are raised as
 * ASN1Exception through throwASN1Exception, which throws without the callers declaring it.
 */
package com.lordara.asn1;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class BaseBEREncoder extends ASN1Encoder {
  /**
   * encodeGeneralizedTimeMillis picks from this table by index: index 3 has no fraction, index 2
   * has a one-letter millisecond field, and index 0 has a three-letter one.
   */
  private static final String[] generalizedTimePatterns = {
    "yyyyMMddHHmmss.SSS'Z'",
    "yyyyMMddHHmmss.SS'Z'",
    "yyyyMMddHHmmss.S'Z'",
    "yyyyMMddHHmmss'Z'",
  };
  /**
   * Holds the tag number from nextIsImplicit; it is used only while specialTag is true.
   */
  protected int implicitTag = 0;
  protected int[] expectedTaglist;
  protected boolean specialTag = false;

  /**
   * Writes each char as two bytes, high byte first, so "A" (0x0041) becomes 00 41 and the output
   * is always twice the input length.
   */
  protected static byte[] charArrayToByteArray(char[] charArray) {
    byte[] byteArray = new byte[charArray.length<<1];
    for (int i=0, bi=0; i < charArray.length; i++, bi+=2) {
      byteArray[bi]   = (byte)((charArray[i] >>> 8) & 0xff);
      byteArray[bi+1] = (byte)((charArray[i]      ) & 0xff);
    }
    return byteArray;
  }

  public void encodeAny(ASN1Any any) {
    byte[] b = any.getEncoded();
    encodeAny(b, 0, b.length);
  }

  public void encodeAny(byte[] b) {
    encodeAny(b, 0, b.length);
  }

  /**
   * Treats b[off] as a one-octet tag, with bit 0x20 marking it constructed, and copies the rest,
   * including its length octets, unchanged. Sending the tag through encodeTag lets an implicit tag
   * or an expected-tag list apply to it.
   */
  public void encodeAny(byte[] b, int off, int len) {
    if (off < 0 || len < 0 || off > b.length - len) {
      throwASN1Exception(new IndexOutOfBoundsException());
    }
    if (len == 0) /* BER don't accept Any(=null) */
      return;
    encodeTag((b[off] & 0x20) != 0, b[off] & 0xff);
    putOctets(b, off+1, len-1);
  }

  public void encodeBMPString(String s) {
    byte[] bytes = charArrayToByteArray(s.toCharArray());
    encodeTagAndLength(false, 30, bytes.length); // BMPString
    putOctets(bytes, 0, bytes.length);
  }

  public void encodeBitString(ASN1BitString bs) {
    int unusedBits = bs.getUnusedBits();
    byte[] bits = bs.getAsByteArray();
    encodeTagAndLength(false, 3, bits.length + 1); // BIT STRING
    putOctet(unusedBits);
    putOctets(bits, 0, bits.length);
  }

  public void encodeBoolean(boolean b) {
    encodeTagAndLength(false, 1, 1); // BOOLEAN
    if (b) putOctet(0xff);
    else   putOctet(0x00);
  }

  public void encodeChoice(int whichOne, int[] expectedTaglist) {
    this.expectedTaglist = expectedTaglist;
  }

  public boolean encodeDefault() {
    return false;
  }

  public void encodeEnumeration(int enumeration) {
    byte[] bytes = BigInteger.valueOf(enumeration).toByteArray();
    int doff=0;

    // Drops a leading 0x00 or 0xFF only while the next byte's top bit keeps the same sign, so the
    // value does not change; for 128 the bytes 00 80 are both kept, because dropping 00 would read
    // as negative.
    if (bytes.length > 1) {
      while (bytes[doff] == (byte)0x00 && !((bytes[doff+1] & 0x80) != 0)) doff++;
      while (bytes[doff] == (byte)0xFF && (  (bytes[doff+1] & 0x80) != 0)) doff++;
    }
    encodeTagAndLength(false, 10, bytes.length-doff); // ENUMERATED
    putOctets(bytes, doff, bytes.length-doff);
  }

  public void encodeGeneralizedTime(Date d) {
    TimeZone tz = TimeZone.getTimeZone("GMT");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss'Z'");

    dateFormat.setTimeZone(tz);
    String strDate = dateFormat.format(d);

    try {
      byte[] bytes = strDate.getBytes("ISO8859_1");
      encodeTagAndLength(false, 24, bytes.length); // GeneralizedTime
      putOctets(bytes, 0, bytes.length);
    } catch (UnsupportedEncodingException uee) {
    }
  }

  public void encodeGeneralizedTimeMillis(Date d) {
    TimeZone tz = TimeZone.getTimeZone("GMT");
    String pattern;
    long unixTime = d.getTime();

    // Chooses the pattern from the milliseconds: a getTime() of 1500 is not a multiple of 1000 but
    // is a multiple of 100, so index 2 is used; whole seconds use index 3 and everything else uses
    // index 0.
    if (unixTime % 1000 == 0)
      pattern = generalizedTimePatterns[3];
    else if (unixTime % 100 == 0)
      pattern = generalizedTimePatterns[2];
    else if (unixTime % 10 == 0)
      pattern = generalizedTimePatterns[0];
    else
      pattern = generalizedTimePatterns[0];

    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

    dateFormat.setTimeZone(tz);
    String strDate = dateFormat.format(d);

    try {
      byte[] bytes = strDate.getBytes("ISO8859_1");
      encodeTagAndLength(false, 24, bytes.length); // GeneralizedTime
      putOctets(bytes, 0, bytes.length);
    } catch (UnsupportedEncodingException uee) {
    }
  }


  /**
   * A null string is written as the tag with a zero length and no content; other strings are
   * written one byte per char in ISO-8859-1.
   */
  protected void encodeGenericString(int tag, String s) {
    if (s == null) {
      encodeTagAndLength(false, tag, 0);
      return;
    }
    try {
      byte[] bytes = s.getBytes("ISO8859_1");
      encodeTagAndLength(false, tag, bytes.length);
      putOctets(bytes, 0, bytes.length);
    } catch (UnsupportedEncodingException uee) {
    }
  }

  public void encodeIA5String(String s) {
    encodeGenericString(22, s); // IA5String
  }

  public void encodeInteger(int i) {
    encodeInteger(BigInteger.valueOf((long)i));
  }

  public void encodeInteger(long l) {
    encodeInteger(BigInteger.valueOf(l));
  }

  public void encodeInteger(BigInteger bigInteger) {
    byte[] bytes = bigInteger.toByteArray();
    int doff=0;

    if (bytes.length > 1) {
      while (bytes[doff] == (byte)0x00 && !((bytes[doff+1] & 0x80) != 0)) doff++;
      while (bytes[doff] == (byte)0xFF && (  (bytes[doff+1] & 0x80) != 0)) doff++;
    }
    encodeTagAndLength(false, 2, bytes.length-doff); // INTEGER
    putOctets(bytes, doff, bytes.length-doff);
  }

  /**
   * Uses one of three forms: -1 gives the indefinite marker 0x80, values below 128 fit in one
   * octet, and larger values write 0x80 ORed with a byte count and then the big-endian bytes. For
   * example, 300 (0x012C) becomes 82 01 2C.
   */
  protected void encodeLength(int length) {
    if (length == 0) {
      putOctet(0x00);
      return;
    }
    if (length == -1) { // indefinite length
      putOctet(0x80); 
      return;
    }
    if (length < 128) {
      putOctet(length);
      return;
    }
 
    byte[] lengthBytes = new byte[4];
    int bpos, blen;
    
    lengthBytes[0] = (byte)(length >> 24);
    lengthBytes[1] = (byte)(length >>> 16);
    lengthBytes[2] = (byte)(length >>> 8);
    lengthBytes[3] = (byte)length;

    // blen is the number of significant bytes and bpos is where they start in lengthBytes; 0x1234
    // gives blen 2 and bpos 2.
    if (length > 0xff) {
      if (length > 0xffff) {
        if (length > 0xffffff) {
          blen = 4;
          bpos = 0;
        } else {
          blen = 3;
          bpos = 1;
        }
      } else {
        blen = 2;
        bpos = 2;
      }
    } else {
      blen = 1;
      bpos = 3;
    }
    putOctet(0x80 | blen);
    putOctets(lengthBytes, bpos, blen);
  }

  public void encodeNull() {
    encodeTagAndLength(false, 5, 0); // NULL
  }

  public void encodeNumericString(String s) {
    encodeGenericString(18, s); // NumericString
  }

  public void encodeObjectIdentifier(ASN1OID oid) {
    byte[] bytes = oid.encode();

    // A null result from encode() raises an exception before any octet is written.
    if (bytes == null) {
      throwASN1Exception("Invalid OID");
    }
    encodeTagAndLength(false, 6, bytes.length); // OBJECT IDENTIFIER
    putOctets(bytes, 0, bytes.length);
  }

  public void encodeObjectIdentifier(String oid) {
    encodeObjectIdentifier(new ASN1OID(oid));
  }

  public void encodeOctetString(byte[] octs, int off, int len) {
    encodeTagAndLength(false, 4, len); // OCTET STRING
    putOctets(octs, off, len);
  }

  public void encodePrintableString(String s) {
    encodeGenericString(19, s); // PrintableString
  }

  public void encodeT61String(String s) {
    encodeGenericString(20, s); // T61String
  }

  protected int encodeTag(boolean cons, int tag) {
    return encodeTag(cons, tag, true);
  }
  /**
   * The implicit tag replaces the tag first, then the constructed bit is added, so the expected
   * list is matched against the final tag. When marked is false nothing is written and the
   * computed tag is only returned, so the caller can write it later.
   */
  protected int encodeTag(boolean cons, int tag, boolean marked) {
    if (specialTag) { // set by nextIsImplicit
      tag = implicitTag;
      specialTag = false;
    }

    if (cons)
      tag |= 0x20;

    if (expectedTaglist != null) {
      boolean found = false;

      for (int i=0; i<expectedTaglist.length; i++) {
        if (tag == expectedTaglist[i]) {
          found = true;
          break;
        }
      }
      // The list is cleared before the check, so it covers only this one tag, even when a mismatch
      // throws.
      expectedTaglist = null;
      if (!found)
        throwASN1Exception("Unexpected Tag : " + ASN1Tag.tagToString(tag));
    }
 
    if (marked) {
      putOctet(tag);
    }
    return tag;
  }

  protected void encodeTagAndLength(boolean cons, int tag, int length) {
	  encodeTag(cons, tag);
	  encodeLength(length);
  }

  public void encodeUTCTime(Date d) {
    TimeZone tz = TimeZone.getTimeZone("GMT");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss'Z'");

    dateFormat.setTimeZone(tz);
    String strDate = dateFormat.format(d);

    try {
      byte[] bytes = strDate.getBytes("ISO8859_1");
      encodeTagAndLength(false, 23, bytes.length); // UTCTime
      putOctets(bytes, 0, bytes.length);
    } catch (UnsupportedEncodingException uee) {
    }
  }

  public void encodeUTF8String(String s) {
    byte[] bytes = null;
    try {
      // A failure to get UTF-8 bytes is reported as an ASN1Exception instead of being passed on
      // with a null array.
      bytes = s.getBytes("UTF8");
    } catch (Exception e) {
      e.printStackTrace();
      throwASN1Exception(e, "Unsupported Encoding");
    }
    encodeTagAndLength(false, 12, bytes.length); // UTF8String
    putOctets(bytes, 0, bytes.length);
  }

  public void encodeVisibleString(String s) {
    encodeGenericString(26, s); // VisibleString
  }

  public void nextHasAlphabetConstraint(String alphabets) {}

  public void nextHasSizeConstraints(long lowerSize, long upperSize) {}

  /**
   * Only the next encodeTag call uses tagnum, and tagnum replaces the tag value as given.
   */
  public void nextIsImplicit(int tagnum) {
    specialTag = true;
    implicitTag = tagnum;
  }

  /**
   * These are the only output paths; every encoded byte goes through one of the two.
   */
  protected abstract void putOctet(int b);
  protected abstract void putOctets(byte[] b, int offset, int length);
  protected void throwASN1Exception(Exception e) {
    throw rethrowUnchecked(new ASN1Exception(e));
  }
  protected void throwASN1Exception(Exception e, String msg) {
    throw rethrowUnchecked(new ASN1Exception(e, msg));
  }
  protected void throwASN1Exception(String msg) {
    throw rethrowUnchecked(new ASN1Exception(msg));
  }

  // Throws the given throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    // Because of erasure the cast to T is unchecked, so a checked ASN1Exception escapes without a
    // throws clause; the RuntimeException return type lets callers write "throw", which tells the
    // compiler the path ends.
    throw (T) t;
  }

}
