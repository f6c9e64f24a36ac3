/*
 * Writes BER through BEREncoder and then gives each byte written to every MessageDigest in every
 * array on the stack. No start or stop switch exists: hashing happens whenever the stack is not
 * empty. Push the digests before encoding and pop them afterwards.
 */
package com.lordara.asn1;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Stack;

public class DigestedBEREncoder extends BEREncoder {
  private Stack digestStack        = new Stack();

  public DigestedBEREncoder(OutputStream os) {
    super(os);
  }

  public MessageDigest[] popMessageDigest() {
    return (MessageDigest[]) digestStack.pop();
  }

  public void pushMessageDigest(MessageDigest[] digests) {
    digestStack.push(digests);
  }

  protected void putOctet(int b) {
    super.putOctet(b);
    try {
      // Every level of the stack is updated, so with nested pushes the outer digests also cover
      // the bytes that the inner ones hash.
      for (int i=0; i<digestStack.size(); i++) {
        MessageDigest[] digests = (MessageDigest[]) digestStack.elementAt(i);
        for (int j=0; j<digests.length; j++) {
          digests[j].update((byte)b);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw rethrowUnchecked(new ASN1Exception(e.toString()));
    }
  }

  protected void putOctets(byte[] b, int off, int len) {
    super.putOctets(b, off, len);
    try {
      for (int i=0; i<digestStack.size(); i++) {
        MessageDigest[] digests = (MessageDigest[]) digestStack.elementAt(i);
        for (int j=0; j<digests.length; j++) {
          digests[j].update(b, off, len);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw rethrowUnchecked(new ASN1Exception(e.toString()));
    }
  }

  // Throws the given throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}
