/*
 * Decodes BER while sending its input through a DigestedInputStream, so the digests pushed on that
 * stream can be updated from the bytes as they are read. The digest start, stop, push and pop
 * calls are passed straight to that stream.
 */
package com.lordara.asn1;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class DigestedBERDecoder extends BERDecoder {
  private DigestedInputStream digestInput;

  public DigestedBERDecoder(InputStream is) {
    super(is);
    // The stream given to the base constructor is wrapped and replaces input, so every later read
    // goes through the digest stream.
    digestInput = new DigestedInputStream(new BufferedInputStream(is), 8);
    input = digestInput;
  }

  public DigestedBERDecoder(byte[] b) {
    this(b, 0, b.length);
  }

  public DigestedBERDecoder(byte[] b, int off, int len) {
    super(b, off, len);
    // The array form wraps the same offset and length in a new stream, so reads run through the
    // digest stream as in the stream constructor.
    InputStream is = new ByteArrayInputStream(b, off, len);
    digestInput = new DigestedInputStream(new BufferedInputStream(is), 8);
    input = digestInput;
  }

  public boolean digestStart() {
    return digestInput.digestStart();
  }

  public void digestStop() {
    digestInput.digestStop();
  }

  public MessageDigest[] popMessageDigest() {
    return digestInput.popMessageDigest();
  }

  public void pushMessageDigest(MessageDigest[] digests) {
    digestInput.pushMessageDigest(digests);
  }
}
