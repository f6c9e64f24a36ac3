package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

/**
 * Base class for ASN.1 types that caches their DER encoding.
 */
public abstract class ASN1Object implements ASN1Type
{
   /**
    * Loop watch dog flag
    * When nonzero, indicates exit a loop
    * When 0, indicates normal loop operation.
    */
   public static int guardFlag = 0;


   /**
    * This determines whether the object's contents were
    * modified since the last encoding.
    */
   protected boolean modified = true;

   /**
    * This is where the DER encoding is stored.
    */
   protected byte [] encoded = null;
   
   public ASN1Object()
   {
   }
   
   /**
    * This will decode an encoded stream into an internal format.
    *
    * @param decoder A decoder to read from
    * @exception ASN1Exception Thrown if an ASN.1 error occurs
    */
   public abstract void decode(ASN1Decoder decoder) throws ASN1Exception;

   /**
    * This will encode contents into a stream using an encoder.
    *
    * @param encoder An encoder to write to
    * @exception ASN1Exception Thrown if an ASN.1 error occurs
    */
   public abstract void encode(ASN1Encoder encoder) throws ASN1Exception;

   /**
    * Retrieve encoded data for the object.
    */
   public byte [] getEncoded()
       throws ASN1Exception
   {
       if (modified || encoded == null)
       {
           DEREncoder encoder = new DEREncoder();
           encode(encoder);
           
           encoded = encoder.toByteArray();
           encoder.finish();
           modified = false;
       }
       return encoded;
   }
   
}
