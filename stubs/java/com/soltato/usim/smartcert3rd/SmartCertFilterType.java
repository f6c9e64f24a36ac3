package com.soltato.usim.smartcert3rd;

/**
 * Stand-in for the USIM smart-certificate SDK's certificate filter kinds.
 */
public enum SmartCertFilterType {
	OID, CA, SPECIFIC, EXPIRE
}
