package com.soltato.usim.smartcert3rd;

/**
 * Stand-in for the USIM smart-certificate SDK's token information kinds.
 */
public enum SmartCertInfoType {
	INFO_USIM_ICCID
}
