/*
 * Encodes DER like DEREncoder, but also hashes the octets while digesting is on. Between
 * digestStart and digestStop, each putOctet or putOctets call first updates every digest on the
 * stack and then passes the bytes to the tree. Constructed tags are computed with marked false and
 * so never pass through putOctet here.
 */
package com.lordara.asn1;

import java.security.MessageDigest;
import java.util.Stack;

public class DigestedDEREncoder extends DEREncoder {
  private boolean          digesting       = false;
  private Stack            digestStack     = new Stack();

  /**
   * Always returns true; from here on, putOctet and putOctets hash what they write.
   */
  public boolean digestStart() {
    digesting = true;
    return true;
  }

  public void digestStop() {
    digesting = false;
  }

  public MessageDigest[] popMessageDigest() {
    return (MessageDigest[]) digestStack.pop();
  }

  public void pushMessageDigest(MessageDigest[] digests) {
    digestStack.push(digests);
  }

  protected void putOctet(int b) {
    // While digesting is off, bytes go only to the tree; any pushed digests stay as they are.
    if (digesting) {
      try {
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
    super.putOctet(b);
  }

  protected void putOctets(byte[] b, int off, int len) {
    if (digesting) {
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
    super.putOctets(b, off, len);
  }

  // Throws the given throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}
