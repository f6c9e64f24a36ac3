/*
 * Builds DER in an EncBufTree: each constructed encode only computes its tag and opens a node, the
 * content octets go into the tree, endOf closes the node by its returned index, and finish
 * completes the tree. After that, toByteArray or writeTo reads the result. Constructed strings are
 * refused, and reset clears the tree for reuse.
 */
package com.lordara.asn1;

import java.io.IOException;
import java.io.OutputStream;

public class DEREncoder extends BaseBEREncoder {
  protected EncBufTree encTree = new EncBufTree();
  public DEREncoder() {
  }

  public int encodeConstructedString(int tag) {
    throwASN1Exception("You can't use constructed string in DER encoding");
    // throwASN1Exception always throws, so this return exists only to satisfy the compiler.
    return 0;// Never reached here.
  }

  public int encodeExplicit(int context) {
    return encodeGenericConstructed(context);
  }
  public int encodeExplicit(int context, boolean isAlphabet) {
    return encodeGenericConstructed(context);
  }

  /**
   * Passing marked false applies the implicit tag and the expected-tag check without writing the
   * tag; the tree holds the tag and returns the index that endOf needs.
   */
  protected int encodeGenericConstructed(int tag) {
    tag = encodeTag(true, tag, false);
    return encTree.addConstructedNode(tag, false);
  }

  public int encodeSequence() {
    return encodeGenericConstructed(16); // SEQUENCE
  }

  public int encodeSequence(boolean isOf) {
    return encodeGenericConstructed(16);
  }

  public int encodeSequenceOf() {
    return encodeGenericConstructed(16);
  }

  public int encodeSequenceOf(boolean isOrdered) {
    return encodeGenericConstructed(16);
  }

  public int encodeSet() {
    return encodeGenericConstructed(17); // SET
  }

  public int encodeSet(boolean isUnique) {
    return encodeGenericConstructed(17);
  }

  public int encodeSetOf() {
    return encodeGenericConstructed(17);
  }

  public int encodeSetOf(boolean isUnique) {
    return encodeGenericConstructed(17);
  }

  public void endOf(int index) {
    encTree.endOf(index);
  }

  public void finish() {
    encTree.finish();
  }

  protected void putOctet(int b) {
    encTree.putOctet(b);
  }

  protected void putOctets(byte[] b, int off, int len) {
    encTree.putOctets(b, off, len);
  }

  public void reset() {
    encTree.reset();
  }

  /**
   * Copies exactly available() bytes out of the tree's array into a new array of that size.
   */
  public byte[] toByteArray() {
    byte[] src  = encTree.toByteArray();
    byte[] dest = new byte[encTree.available()];

    System.arraycopy(src, 0, dest, 0, encTree.available());
    return dest;
  }

  public String toString() {
    return "DER";
  }

  /**
   * Writes the same available() bytes that toByteArray returns and gives back their count.
   */
  public int writeTo(OutputStream os) throws IOException {
    byte[] src  = encTree.toByteArray();
    int    len  = encTree.available();
    os.write(src, 0, len);
    return len;
  }
}
