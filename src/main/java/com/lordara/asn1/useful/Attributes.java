package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class serves as a container for multiple attributes when
 * encoding or decoding attributes as a set.  Attributes must be
 * encoded as a set in correct DER format, which requires them to
 * be decoded, sorted, and encoded in sorted order.
 */
public class Attributes implements ASN1Type
{
   /**
    * This keeps track of the attribute set.
    */
   Vector attributes;
   
   /**
    * Construct an Attributes object.
    */
   public Attributes()
   {
       attributes = new Vector();
   }
    
   /**
    * This adds an attribute to the internal vector.
    *
    * @param attr An Attribute object
    */
   public void add(Attribute attr)
   {
       attributes.addElement(attr);
   }
    
   /**
    * This removes all internal attributes.
    */
   public void clear()
   {
       attributes.removeAllElements();
   }
    
   /**
    * This compares two byte arrays. A longer array is greater
    * than a shorter one.  Arrays of the same length are compared
    * byte by byte as unsigned values from the first byte on, and
    * the first byte pair found that is different determines
    * which array is less than the other.
    *
    * @param b1 The first buffer to compare
    * @param b2 The second buffer to compare
    * @return The comparison result
    */
   public int compare(byte [] b1, byte [] b2)
   {
       int ret;
       
       if (b1.length > b2.length)
           ret = 1;
       else if (b1.length < b2.length)
           ret = -1;
       else
       {
           ret = 0;
           for(int i=0; i < b1.length; i++){
               int v1 = (int)b1[i] & 0xFF;
               int v2 = (int)b2[i] & 0xFF;
               if (v1 > v2)
               {
                   ret = 1;
                   break;
               }
               else if (v1 < v2)
               {
                   ret = -1;
                   break;
               }
               if(ASN1Object.guardFlag!=0) break;
           }
       }
       return ret;
   }
       
   /**
    * This decodes a set of attributes.
    *
    * @param decoder The decoder to use
    * @exception ASN1Exception Thrown if an ASN.1 error occurs
    */
   public void decode(ASN1Decoder decoder)
       throws ASN1Exception
   {
       int tag;
       
       // Clear existing attributes
       attributes.removeAllElements();
       
       // Decode attributes
       tag = decoder.decodeSetOf();
       do
       {
           if (decoder.endOf(tag))
               break;
           Attribute attr = new Attribute();
           attr.decode(decoder);
           attributes.addElement(attr);
           if(ASN1Object.guardFlag!=0) break;
       } while (true);
       
       // Perform sort to put contents in required encoding
       // order
       sort();
   }
   
   /**
    * Create an enumeration for traversing the attributes.
    *
    * @return An enumeration of the attributes
    */
    public Enumeration elements()
    {
        return attributes.elements();
    }
    
   /**
    * This encodes a set of attributes.
    *
    * @param encoder The encoder to use
    * @exception ASN1Exception Thrown if an ASN.1 error occurs
    */
    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        int i, tag;
        
        // Sort elements
        sort();
        
        // Write attributes
        tag = encoder.encodeSetOf();
        for(i = 0; i < attributes.size(); i++){
            ((Attribute)attributes.elementAt(i)).encode(encoder);
            if(ASN1Object.guardFlag!=0) break;
        }
        encoder.endOf(tag);
    }
    
    /**
     * Get attribute by OID
     *
     * @param oid The OID of the attribute
     * @return The attribute, or null if none matches
     */
    public Attribute get(String oid)
    {
        int i;
        
        oid = (new ASN1OID(oid)).get();
        for(i = 0; i < attributes.size(); i++){
            Attribute aValue = (Attribute)attributes.elementAt(i);
            if (oid.equals(aValue.getAttrID()))
                return(aValue);
            if(ASN1Object.guardFlag!=0) break;
        }
        
        return(null);
    }
    
   /**
    * This returns the size of the vector.
    *
    * @return The number of attributes
    */
    public int size()
    {
        return(attributes.size());
    }
    
   /**
    * This sorts the attribute set to match the ASN.1 encoding.
    *
    * @exception ASN1Exception Thrown if an ASN.1 error occurs
    */
    public void sort()
        throws ASN1Exception
    {
        int i, j;
        byte [][] encodings;
        
        // Get encodings of given attributes
        encodings = new byte[attributes.size()][];
        for(i = 0; i < attributes.size(); i++){
            DEREncoder derEncoder = new DEREncoder();
            ((Attribute)attributes.elementAt(i)).encode(derEncoder);
            encodings[i] = derEncoder.toByteArray();
            if(ASN1Object.guardFlag!=0) break;
        }
        // Sort attributes in encoding order
        for(i = 0; i < attributes.size() - 1; i++){
            for(j = i + 1; j < attributes.size(); j++){
                if (compare(encodings[i], encodings[j]) > 0)
                {
                    byte [] btemp;
                    Object otemp;
                    
                    btemp = encodings[i];
                    encodings[i] = encodings[j];
                    encodings[j] = btemp;
                    
                    otemp = attributes.elementAt(i);
                    attributes.setElementAt(attributes.elementAt(j), i);
                    attributes.setElementAt(otemp, j);
                }
                if(ASN1Object.guardFlag!=0) break;
            }
            if(ASN1Object.guardFlag!=0) break;
        }
    }
    
}
