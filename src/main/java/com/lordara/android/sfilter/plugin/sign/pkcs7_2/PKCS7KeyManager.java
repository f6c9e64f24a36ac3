/*
 * Finds the recipient's private key and certificate from the issuer and serial number that
 * identify it in a RecipientInfo.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.useful.IssuerAndSerialNumber;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public interface PKCS7KeyManager {

    PrivateKey getPrivateKey(IssuerAndSerialNumber issuerAndSerialNumber);

    X509Certificate getCertificate(IssuerAndSerialNumber issuerAndSerialNumber);
}
