/*
 * Parses, builds, signs and verifies a signed public key and challenge: an outer SEQUENCE holding
 * an inner SEQUENCE (public key info plus IA5String challenge), a signature algorithm and a BIT
 * STRING signature. The inner part's DER bytes are what sign and verify feed to
 * java.security.Signature, and getPKAC caches them under pkacModified. Setting the key or
 * challenge marks that cache stale, and getEncoded then rebuilds the whole structure, using the
 * inherited encoded and modified fields as the outer cache.
 */
package com.lordara.vendor.netscape;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.pki.util.Base64Util;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class SPKAC
    extends ASN1Object
{


    private PublicKeyInfo spki       = new PublicKeyInfo();
    private String        challenge  = null;
    private AlgorithmID   sigAlg     = new AlgorithmID();
    private ASN1BitString signature  = new ASN1BitString();

    /**
     * Tracks whether encodedPKAC still matches spki and challenge; starting true makes the first
     * getPKAC encode.
     */
    private boolean pkacModified     = true;
    private byte[] encodedPKAC       = null;

    public SPKAC() { }
    public SPKAC(byte[] encoded) throws ASN1Exception
    {
        this();
        decode(encoded);
    }
    public SPKAC(String base64encoded) throws ASN1Exception
    {
        this();
        byte[] der = null;
        try
        {
            // The text becomes bytes in the platform default charset before base64 decoding;
            // decoder IOExceptions are rethrown as ASN1Exception.
            der = Base64Util.decode(base64encoded.getBytes());
        }
        catch(IOException ex)
        {
            throw new ASN1Exception(ex);
        }
        decode(der);
    }

    public void decode(byte[] array) throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder(array);
        decode(dec);
        // The input is cloned and kept as the encoded form, but decode(ASN1Decoder) leaves
        // pkacModified true, so getPKAC rebuilds the signed bytes from the decoded fields.
        encoded = array.clone();
        modified = false;
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception
    {

        pkacModified = true;
        int s1 = dec.decodeSequence();
          int s2 = dec.decodeSequence();
            spki.decode(dec);
            challenge = dec.decodeIA5String();
          dec.endOf(s2);
          sigAlg.decode(dec);
          signature = dec.decodeBitString();
        dec.endOf(s1);
    }

    private byte[] encodePKAC() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        int        s1  = enc.encodeSequence();
            enc.encodeAny(spki.getEncoded());
            enc.encodeIA5String(challenge);
        enc.endOf(s1);
        return enc.toByteArray();
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int s1 = enc.encodeSequence();
            // Embeds the same cached bytes that sign and verify hash, so the signed data and the
            // emitted inner SEQUENCE are identical.
            enc.encodeAny(getPKAC());
            sigAlg.encode(enc);
            enc.encodeBitString(signature);
        enc.endOf(s1);
    }

    public byte[] getPKAC()
    {
        // On an encoding failure the cache is set to null and pkacModified stays true, so callers
        // get null and the next call retries.
        if (pkacModified || encodedPKAC == null)
        {
            try
            {
                byte[] t = encodePKAC();

                pkacModified = false;
                encodedPKAC  = t;
            }
            catch (ASN1Exception ex)
            {
                encodedPKAC = null;
            }
        }
        return encodedPKAC;
    }

    @Override
    public byte[] getEncoded() throws ASN1Exception
    {
        // A PKAC change forces a rebuild even when modified is false, because the outer SEQUENCE
        // embeds the inner bytes.
        if (pkacModified || modified || encoded==null)
        {
            DEREncoder enc = new DEREncoder();
            encode(enc);
            encoded = enc.toByteArray();
            enc.finish();
            modified = false;
        }
        return encoded;
    }

    public PublicKey getPublicKey()
    {
        PublicKey key=null;
        try
        {
            key = spki.getPublicKey();
        }
        catch (Exception ex)
        {
        }
        return key;
    }

    public void setPublicKey(PublicKey pkey) throws InvalidKeyException
    {
        pkacModified = true;
        spki.setPublicKey(pkey);
    }

    public byte[] getPublicKeyAsIdentifier()
    {
        return spki.getPublicKeyAsIdentifier();
    }

    public void setChallenge(String chall)
    {
        pkacModified=true;
        challenge = new String(chall);
    }
    public String getChallenge() { return challenge; }


    public void sign(PrivateKey prvKey, AlgorithmID ai)
        throws SignatureException, InvalidKeyException,
               NoSuchAlgorithmException, NoSuchProviderException
    {
        sign(prvKey, ai, LordaraProvider.NAME);
    }

    public void sign(PrivateKey prvKey, AlgorithmID ai,
                        String providerName)
        throws SignatureException, InvalidKeyException,
               NoSuchAlgorithmException, NoSuchProviderException
    {
        Signature sig = Signature.getInstance(ai.getAlgName(), providerName);

        // ai is cloned so later changes to the caller's object leave the recorded algorithm alone;
        // sigAlg is already replaced if initSign then throws.
        sigAlg = (AlgorithmID)ai.clone();
        sig.initSign(prvKey);
        sig.update(getPKAC());
        signature.setByteArray(sig.sign());

        modified = true;
    }

    public boolean verify()
        throws InvalidKeyException, NoSuchProviderException,
               NoSuchAlgorithmException, SignatureException
    {
        return verify(LordaraProvider.NAME);
    }

    public boolean verify(String providerName)
        throws InvalidKeyException, NoSuchProviderException,
               NoSuchAlgorithmException, SignatureException
    {
        // The algorithm comes from the stored sigAlg and the key from the embedded public key
        // info, so the structure is checked against its own key.
        Signature sig = Signature.getInstance(getSigAlgName(), providerName);
        PublicKey pubKey = getPublicKey();

        sig.initVerify(pubKey);
        sig.update(getPKAC());

        return sig.verify(getSignature());
    }

    public byte[] getSignature()
    {
        return signature.getAsByteArray();
    }

    public String getSigAlgName()
    {
        return sigAlg.getAlgName();
    }

    public String getSigAlgOID()
    {
        return sigAlg.getAlg();
    }

    public byte[] getSigAlgParams()
    {
        return sigAlg.getParameter();
    }
}
