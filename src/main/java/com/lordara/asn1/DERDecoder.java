/*
 * Reads BER with the stricter DER rules: each constructor sets forbidIndef, allowIndefiniteLength
 * does nothing, so indefinite lengths stay rejected, and booleans must use the one canonical form.
 */
package com.lordara.asn1;

import java.io.InputStream;

public class DERDecoder extends BERDecoder {

  public DERDecoder(InputStream is) {
    super(is);
    forbidIndef = true;
  }

  public DERDecoder(byte[] b) {
    this(b, 0, b.length);
  }

  public DERDecoder(byte[] b, int off, int len) {
    super(b, off, len);
    forbidIndef = true;
  }

  public void allowIndefiniteLength(boolean b) {}

  public boolean decodeBoolean() {
    try {
      decodeTagAndLength();
      checkTag(1); // BOOLEAN
      // A DER boolean must have exactly one content octet, and that octet must be 0x00 or 0xff;
      // 0x01 is rejected even though BER accepts it.
      if (valueLength != 1)
        throw new ASN1Exception("Illegal boolean encoding in DER");

      int b = getOctet();
      if (b == 0x00 || b == 0xff) { // DER allows only 0x00 and 0xff
        return b != 0;
      }
      throw new ASN1Exception("Illegal boolean encoding in DER");
    } catch (Throwable t) {
      // Passes on both ASN1Exception and any failure from reading the input, without wrapping
      // them.
      throw rethrowUnchecked(t);
    }
  }

  // Throws the given throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}
