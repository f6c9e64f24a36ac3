/*
 * Holds one decoded element's tag, value length and start offset so a decoder can tell, from its
 * read position, when that element's content is fully consumed.
 */
package com.lordara.asn1;

class DecStatus {
	int tag;
	int valLen;
	int startPos;
	boolean isIndef;
	public DecStatus(int tag, int valLen, int startPos) {
		this.tag = tag;
		this.valLen = valLen;
		this.startPos = startPos;
	}
	public int getTag() {
		return tag;
	}
	public boolean isEnd(int currentPos) throws ASN1Exception {
		int l;
		// Counts bytes read since startPos: with startPos 10 and valLen 4, position 14 ends the
		// element and position 15 throws.
		if(( l = (currentPos-startPos )) > valLen)
			throw new ASN1Exception("Fatal decoding error. read too much");
		else if (l == valLen)
			return true;
		else
			return false;
	}
	public boolean isIndefinite() {
		// A valLen of -1 marks indefinite length.
		if(valLen == -1)
			return true;
		else
			return false;
	}
}
