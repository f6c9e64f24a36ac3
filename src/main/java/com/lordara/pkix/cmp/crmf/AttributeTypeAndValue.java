/*
 * Holds one attribute as an object identifier paired with an already-encoded value, and reads or
 * writes the pair as a two-element sequence with the identifier first. A value can arrive as a
 * string, as raw encoded bytes, as an object whose getEncoded supplies the bytes, or as an
 * ASN1Type that is DER-encoded on the spot. Every setter, and each constructor that takes a value,
 * raises the inherited modified flag.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;

public class AttributeTypeAndValue extends ASN1Object
{
    private ASN1OID oid = new ASN1OID();
    /**
     * Stores the value only in encoded form, so the getters return bytes or a string, never a
     * typed object.
     */
    private ASN1Any value = new ASN1Any();


    public AttributeTypeAndValue()
    {
    }


    public AttributeTypeAndValue(ASN1OID OID,
                                 AttributeTypeAndValueContent val)
    {
        oid.set(OID);
        value.setValue(val.getEncoded());
        modified = true;

    }


    public AttributeTypeAndValue(ASN1OID OID, String val)
    {
        oid.set(OID);
        value.setString(val);
        modified = true;
    }


    public AttributeTypeAndValue(ASN1OID OID, byte[] derEncodedVal)
    {
        oid.set(OID);
        value.setValue(derEncodedVal);
        modified = true;
    }


    @Override
    public void decode(ASN1Decoder decoder)
    {
        int seqLen;

        // Replaces both fields with objects produced by the decoder instead of filling the ones
        // created at construction.
        seqLen = decoder.decodeSequence();
        oid = decoder.decodeObjectIdentifier();
        value = decoder.decodeAny();
        decoder.endOf(seqLen);
    }


    @Override
    public void encode(ASN1Encoder encoder)
    {
        int seqLen;

        // Writes the fields in the same order that decode reads them: sequence header, identifier,
        // value.
        seqLen = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(oid);
        encoder.encodeAny(value);
        encoder.endOf(seqLen);
    }


    public ASN1OID getType()
    {
        return oid;
    }


    /**
     * Get a human-readable type name.
     */
    public String getTypeName()
    {
        return oid.getName();
    }


    /**
     * Get OID of the attribute type.
     */
    public String getTypeOID()
    {
        return oid.get();
    }


    /**
     * Get the encoded attribute value.
     */
    public byte[] getValueAsByteArray()
    {
        return value.getValue();
    }


    /**
     * Get the attribute value as a string.
     */
    public String getValueAsString()
    {
        return value.getValueAsString();
    }


    public void setType(ASN1OID OID)
    {
        modified = true;
        oid.set(OID);
    }


    public void setType(String OID)
    {
        modified = true;
        oid.set(OID);
    }


    public void setValue(ASN1Type valueObject)
    {
        // Uses a fresh encoder, so the stored bytes reflect valueObject as it is at this call.
        DEREncoder encoder = new DEREncoder();

        valueObject.encode(encoder);
        // Runs after encoding, so if encode throws, both the flag and the stored value stay
        // unchanged.
        modified = true;
        value.setValue(encoder.toByteArray());
    }


    public void setValue(String valueString)
    {
        modified = true;
        value.setString(valueString);
    }


    public void setValue(String valueString, int codingType)
    {
        modified = true;
        value.setString(valueString, codingType);
    }


    public void setValue(byte[] valueEncoding)
    {
        modified = true;
        value.setValue(valueEncoding);
    }
}
