package com.soltato.usim.smartcert3rd.client;

import java.io.Serializable;

/**
 * Stand-in for the USIM smart-certificate SDK's unsigned attribute (OID and value) of a signature
 * request.
 */
public class unSignedAttrList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String oid;
	public byte[] value;

	public unSignedAttrList(String oid, byte[] value) {
		this.oid = oid;
		this.value = value;
	}
}
