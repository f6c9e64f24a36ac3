package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;

/**
 * The identity data of a certificate's subjectAltName: the owner's real name and the user
 * info with the virtual ID (SEQUENCE { realName UTF8String, userInfos }).
 */
public class IdentifyData {

	private UserInfo userInfo = new UserInfo();

	public void decode(byte[] encoded) throws ASN1Exception {
		ASN1Decoder dec = new DERDecoder(encoded);
		int state = dec.decodeSequence();
		dec.decodeUTF8String();
		userInfo.decode(dec);
		dec.endOf(state);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
