/*
 * Produces a PKCS #7 SignerInfo by having an X509Token sign or encrypt data while this object
 * accumulates the signer's settings in a held SignerInfo and content type. The setters and
 * attribute adders are meant to be called before sign or encryptAndSign, because both read the
 * digest algorithm, content type and attributes from that SignerInfo. Without authenticated
 * attributes the token works on the data itself; with them the content type and message digest
 * attributes are set first, their DER encoding is hashed, and the token works on that hash.
 * encryptAndSign also passes the token output through a Cipher under the content key, and both
 * methods store the final bytes as the encrypted digest.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.provider.crypto.spec.NonHashedSignatureSpec;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/*
 * Signs with an X509Token and builds the resulting SignerInfo.
 */
public class TokenSigningSigner extends SigningSigner {

    /**
     * Built once at class load by running each entry through decode; entries are passed as
     * algorithm names to the token and as log tag and message parts.
     */
    private static final String[] STRINGS;
    /**
     * Static and non-final, so one value is shared by every instance; encryptAndSign puts it in
     * front of the data when there are no authenticated attributes.
     */
    static byte[] prefix;

    static {
        String[] encoded = new String[]{"", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            STRINGS[index] = decode(encoded[index]);
        }
        prefix = new byte[]{};
    }

    private final boolean detached;
    private X509Certificate certificate2;
    private SignerInfo signerInfo2;
    private ASN1OID contentType2;
    private PrivateKey privateKey;
    X509Token token = null;

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String s) {
        // XOR is its own inverse, so decoding a result again gives back the input; the result is
        // interned.
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends only on the position modulo 5, so for example index 7 gives 7 % 5 =
            // 2 and key 24, the same key as index 2.
            switch (index % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructs a signer that signs with the given token.
     * 
     * @param token
     *            the signing token
     */
    public TokenSigningSigner(X509Token token) {
        super();
        detached = false;

        this.token = token;

        // Each signer starts with its own empty SignerInfo, which the setters below fill in.
        signerInfo2 = new SignerInfo();

        // Stays an empty OID until setContentType replaces it.
        contentType2 = new ASN1OID();
        privateKey = null;
    }

    /**
     * 사용자 추가 속성을 authenticated attributes에 설정한다.
     * 
     * @param attr
     *            설정할 authenticated attribute
     */
    @Override
    public void addAuthenticatedAttribute(Attribute attr) {
        signerInfo2.addAuthenticatedAttribute(attr);
    }

    /**
     * 사용자 추가 속성을 unauthenticated attributes에 설정한다.
     * 
     * @param attr
     *            설정할 unauthenticated attribute
     */
    @Override
    public void addUnauthenticatedAttribute(Attribute attr) {
        signerInfo2.addUnauthenticatedAttribute(attr);
    }

    /**
     * Like sign, but the token output is also encrypted under the content key, and no signing time
     * is set on the authenticated path.
     */
    @Override
    public void encryptAndSign(byte[] SignedData, SecretKey ContentKey,
            AlgorithmID ContentEncryptionAlgorithm) throws PKCS7Exception {
        // The static flag is read once, so a change during the call does not alter this call's
        // cipher setup.
        boolean testing = PKCS7EncryptedType.loopGuard;
        try {
            byte[] encryptedData = null;

            /*
             * get inputData and put prefix
             */
            byte[] inputData = new byte[SignedData.length + prefix.length];
            // The prefix fills the start of inputData and the data follows it; a 2-byte prefix and
            // 10 bytes of data give 12 bytes with the data at offset 2.
            System.arraycopy(prefix, 0, inputData, 0, prefix.length);
            System.arraycopy(SignedData, 0, inputData, prefix.length,
                    SignedData.length);

            // **for non-authencated signer info
            if (!signerInfo2.hasAuthenticatedAttributes()) {
                // The token encrypts the prefixed data, and that output is the input of the
                // content cipher below.
                encryptedData = token.encrypt(STRINGS[5], inputData);
                Cipher cipher = Cipher.getInstance(ContentEncryptionAlgorithm
                        .getAlgName());
                if (ContentEncryptionAlgorithm.getParameter() != null) {
                    // The algorithm parameter is read as a DER OCTET STRING whose bytes become the
                    // IV.
                    byte[] iv = (new DERDecoder(ContentEncryptionAlgorithm
                            .getParameter())).decodeOctetString();

                    cipher.init(Cipher.ENCRYPT_MODE, ContentKey,
                            new IvParameterSpec(iv));
                    if (testing) {
                        cipher.init(Cipher.ENCRYPT_MODE, ContentKey);
                    }
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, ContentKey);
                }
                encryptedData = cipher.doFinal(encryptedData);

                // **for authencated signer info
            } else {
                /*
                 * set the content type and message digest attributes of the
                 * SignerInfo signedAttributes
                 */
                signerInfo2.setAttrContentType(contentType2);
                // Both attributes must be set before getDERAuthAttrs is called, because the digest
                // is computed over their encoding.
                signerInfo2.setAttrMessageDigest(SignedData);
                MessageDigest messageDigest = MessageDigest
                        .getInstance(signerInfo2.getDigestAlgorithm()
                                .getAlgName());
                byte[] attrDigest = messageDigest.digest(signerInfo2
                        .getDERAuthAttrs());
                // On this path the token gets the hash of the attributes rather than the data, and
                // the prefix is not used.
                encryptedData = token.encrypt(STRINGS[5], attrDigest);

                Cipher cipher = Cipher.getInstance(ContentEncryptionAlgorithm
                        .getAlgName());
                if (ContentEncryptionAlgorithm.getParameter() != null) {
                    byte[] iv = (new DERDecoder(ContentEncryptionAlgorithm
                            .getParameter())).decodeOctetString();
                    cipher.init(Cipher.ENCRYPT_MODE, ContentKey,
                            new IvParameterSpec(iv));
                    if (testing) {
                        cipher.init(Cipher.ENCRYPT_MODE, ContentKey);
                    }
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, ContentKey);
                }
                encryptedData = cipher.doFinal(encryptedData);
            }
            // Either path's cipher output becomes the SignerInfo's encrypted digest.
            signerInfo2.setEncryptedDigest(encryptedData);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a missing algorithm or a bad key, is reported as
            // PKCS7Exception carrying only the original exception's text.
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * Returns the signer's certificate.
     * 
     * @return the signer's certificate
     */
    @Override
    protected X509Certificate getCertificate() {
        // Null until setSigningKey is called.
        return certificate2;
    }

    /**
     * Returns the content type.
     * 
     * @return the content type
     */
    @Override
    public ASN1OID getContentType() {
        return contentType2;
    }

    /**
     * Returns the digest algorithm.
     * 
     * @return the digest algorithm
     */
    @Override
    protected AlgorithmID getDigestAlgorithm() {
        return signerInfo2.getDigestAlgorithm();
    }

    /**
     * Returns the SignerInfos for PKCS #7.
     * 
     * @return the SignerInfos
     */
    @Override
    public SignerInfo getSignerInfo() {
        return signerInfo2;
    }

    /**
     * Sets the content type.
     * 
     * @param oid
     *            the content type
     */
    @Override
    public void setContentType(ASN1OID oid) {
        // The stored reference is what sign and encryptAndSign write into the content type
        // attribute.
        contentType2 = oid;
    }

    @Override
    public void setDigestAlgorithm(AlgorithmID d) {
        signerInfo2.setDigestAlgorithm(d);
    }

    @Override
    public void setDigestEncryptionAlgorithm(AlgorithmID algorithm) {
        signerInfo2.setDigestEncryptionAlgorithm(algorithm);
    }

    @Override
    public void setEmptyAuthenticatedAttributes() {
        signerInfo2.setEmptyAuthenticatedAttributes();
    }

    /**
     * Sets the issuer and serial number.
     * 
     * @param s
     *            the issuer and serial number
     */
    @Override
    public void setIssuerAndSerialNumber(IssuerAndSerialNumber s) {
        signerInfo2.setIssuerAndSerialNumber(s);
    }

    /**
     * Sets the SignerInfo.
     */
    @Override
    public void setSignerInfo(SignerInfo signerInfo) {
        // Replaces the whole SignerInfo, so values set through the other setters beforehand are
        // not carried over; later setters act on the new object.
        signerInfo2 = signerInfo;
    }

    /**
     * Copies the issuer and serial number from the certificate into the existing
     * IssuerAndSerialNumber and records the key algorithm as the digest encryption algorithm.
     */
    public void setSigningKey(String keyAlg, X509Certificate cert) {
        // With a null certificate the issuer and serial number are left as they are, but the
        // algorithm is still set and the stored certificate becomes null.
        if (cert != null) {
            signerInfo2.getIssuerAndSerialNumber().set(cert);
        }
        // The algorithm identifier is built with null parameters.
        signerInfo2.setDigestEncryptionAlgorithm(new AlgorithmID(keyAlg, null));
        certificate2 = cert;
    }

    /**
     * Sets the signing time.
     */
    @Override
    public void setSigningTime() throws PKCS7Exception {
        signerInfo2.setSigningTime();
    }

    @Override
    public void setSigningTime(Date time) throws PKCS7Exception {
        signerInfo2.setSigningTime(time);
    }

    /**
     * Sets the version.
     * 
     * @param version
     *            the version
     */
    @Override
    public void setVersion(int version) {
        signerInfo2.setVersion(version);
    }

    @Override
    public void sign(byte[] signedData) throws PKCS7Exception {
        try {
            byte[] encryptedData = null;

            // for non-authencated signer info
            if (!signerInfo2.hasAuthenticatedAttributes()) {
                // Logs the algorithm name that is passed to the token on the next line.
                Logger.debug(
                        STRINGS[2],
                        STRINGS[4],
                        signerInfo2.getDigestAlgorithm().getAlgName() + STRINGS[3]
                                + STRINGS[1]
                                + signerInfo2.getDigestAlgorithm().getAlgName());

                // The whole data goes to the token under the digest algorithm name plus a suffix,
                // so hashing is left to the token.
                encryptedData = token.sign(signerInfo2.getDigestAlgorithm()
                        .getAlgName() + STRINGS[3], null, signedData);

                // for authencated signer info
            } else {
                /*
                 * set the content type, message digest and signing time
                 * attributes of the SignerInfo signedAttributes
                 */
                signerInfo2.setAttrContentType(contentType2);
                // The digest attribute is computed from the signed data before the attributes are
                // encoded below.
                signerInfo2.setAttrMessageDigest(signedData);
                // Called on every sign, so the signing time attribute is set anew each time; this
                // goes through the overridable method of this class.
                setSigningTime();

                MessageDigest messageDigest = MessageDigest
                        .getInstance(signerInfo2.getDigestAlgorithm()
                                .getAlgName());
                // The hash covers the DER encoding of all authenticated attributes, including the
                // three just set and any added through addAuthenticatedAttribute.
                messageDigest.update(signerInfo2.getDERAuthAttrs());
                byte[] encryptedTmp = messageDigest.digest();

                // The token gets the hash already computed above, together with a
                // NonHashedSignatureSpec that carries the digest algorithm name.
                encryptedData = token.sign(STRINGS[0],
                        new NonHashedSignatureSpec(signerInfo2
                                .getDigestAlgorithm().getAlgName()),
                        encryptedTmp);

            }
            // The token's signature is stored as the encrypted digest of the SignerInfo.
            signerInfo2.setEncryptedDigest(encryptedData);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
    }

}
