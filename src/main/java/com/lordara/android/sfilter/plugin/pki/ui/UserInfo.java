/*
 * Decodes an ASN.1 SEQUENCE OF holding a SEQUENCE of an object identifier followed by a VID, and
 * keeps both for the getters. Each decode state is closed with endOf in reverse order of opening,
 * inner sequence first.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

public class UserInfo {
	private ASN1OID vidoid = null;
	private VID vid = null;
	
	public UserInfo(){
		vid = new VID();
	}
	
	
	/**
	 * The same VID instance is reused, so decoding again overwrites its contents.
	 */
	public void decode(ASN1Decoder dec) throws ASN1Exception{
		int state0 = dec.decodeSequenceOf();
		
		int state1 = dec.decodeSequence();
		vidoid = dec.decodeObjectIdentifier();
		vid.decode(dec);
		dec.endOf(state1);
		
		dec.endOf(state0);
	}
	public VID getVID(){
		return vid;
	}

	public ASN1OID getVIDOID(){
		return vidoid;
	}
}
