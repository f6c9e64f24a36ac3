package com.samsung.android.sdk.samsungpass.tlv;

/**
 * One tag-length-value element of the pass protocol: it checks its own fields and encodes itself
 * with TlvEncoder.
 */
public interface Tlv {
	void validate();

	byte[] encode();
}
