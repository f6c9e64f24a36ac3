package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1OID;

/**
 * Makes the Extension subclass that knows an extension's OID.
 */
public interface ExtensionBuilder {
	public Extension build(ASN1OID extensionID, boolean isCritical, byte[] extension);

	public Extension build(ASN1OID extensionID, byte[] extension);

	public Extension build(Extension extToBeBuilt);

	public Extension build(String extensionID, boolean isCritical, byte[] extension);

	public Extension build(String extensionID, byte[] extension);
}
