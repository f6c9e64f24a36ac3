/*
 * Writes BER by passing primitive octets and constructed-value boundaries to a single EncBufTree.
 * Each constructed encoder computes its identifier with the inherited encodeTag, opens a tree node
 * and returns a marker. putOctet and putOctets feed octets into the same tree, endOf(marker)
 * closes the node, and finish is delegated to the tree.
 */
package com.lordara.asn1;

import java.io.OutputStream;

public class BEREncoder extends BaseBEREncoder {
	/**
	 * Receives every octet and node this encoder produces.
	 */
	protected EncBufTree encTree;

	public BEREncoder(OutputStream output) {
		this.encTree = new EncBufTree(output);
	}

	@Override
	public int encodeConstructedString(int tagNo) {
		return 
			encodeGenericConstructed(tagNo, true);
	}

	@Override
	public int encodeExplicit(int tagNo) {
		return encodeGenericConstructed(tagNo, false);
	}

	@Override
	public int encodeExplicit(int tagNo, boolean indefinite) {
		return encodeGenericConstructed(tagNo, indefinite);
	}

	/**
	 * Universal 16 is SEQUENCE and 17 is SET, and both OF forms share those numbers. The
	 * indefinite flag goes straight to the tree, and encodeConstructedString always passes true.
	 */
	protected int encodeGenericConstructed(int tagNo, boolean indefinite) {
		int tag = 
			encodeTag(true, tagNo, false);
		return
			encTree.addConstructedNode(tag, indefinite);
	}
	
	@Override
	public int encodeSequence() {
		return
			encodeGenericConstructed(16, false);
	}

	@Override
	public int encodeSequence(boolean indefinite) {
		return
			encodeGenericConstructed(16, indefinite);
	}

	@Override
	public int encodeSequenceOf() {
		return
			encodeGenericConstructed(16, false);
	}

	@Override
	public int encodeSequenceOf(boolean indefinite) {
		return
			encodeGenericConstructed(16, indefinite);
	}

	@Override
	public int encodeSet() {
		return
			encodeGenericConstructed(17, false);
	}

	@Override
	public int encodeSet(boolean indefinite) {
		return
			encodeGenericConstructed(17, indefinite);
	}

	@Override
	public int encodeSetOf() {
		return
			encodeGenericConstructed(17, false);
	}

	@Override
	public int encodeSetOf(boolean indefinite) {
		return
			encodeGenericConstructed(17, indefinite);
	}

	@Override
	public void endOf(int marker) {
		// marker is expected to be a value returned by one of the constructed encoders.
		encTree.endOf(marker);
	}
	
	@Override
	public void finish() {
		encTree.finish();
	}
	
	public OutputStream getOutputStream() {
		return encTree.getOutputStream();
	}

	@Override
	protected void putOctet(int octet) {
		encTree.putOctet(octet);
	}
	
	@Override
	protected void putOctets(byte[] oct, int off, int len) {
		encTree.putOctets(oct, off, len);
	}

	public OutputStream setOutputStream(OutputStream output) {
	 return encTree.setOutputStream(output); 
	}

	@Override
	public String toString() {
		return "BER";
	}
}
