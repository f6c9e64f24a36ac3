package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.cryptox.util.Hex;

public class AnotherName extends Object implements GeneralNameInterface
{
   static final private String[] strings;
   
   static {
       String[] _str = new String[3];
       char[] temp = "".toCharArray();
       for(int __i = 0, __j = temp.length; __i < __j; __i++){
           switch(__i%5){
           case 0: temp[__i] ^= 99; break;
           case 1: temp[__i] ^= 99; break;
           case 2: temp[__i] ^= 86; break;
           case 3: temp[__i] ^= 69; break;
           default: temp[__i] ^= 122;
           }
       }
       _str[0] = new String(temp).intern(); 
       temp = "".toCharArray();
       for(int __i = 0, __j = temp.length; __i < __j; __i++){
           switch(__i%5){
           case 0: temp[__i] ^= 99; break;
           case 1: temp[__i] ^= 99; break;
           case 2: temp[__i] ^= 86; break;
           case 3: temp[__i] ^= 69; break;
           default: temp[__i] ^= 122;
           }
       }
       _str[1] = new String(temp).intern(); 
       temp = "".toCharArray();
       for(int __i = 0, __j = temp.length; __i < __j; __i++){
           switch(__i%5){
           case 0: temp[__i] ^= 99; break;
           case 1: temp[__i] ^= 99; break;
           case 2: temp[__i] ^= 86; break;
           case 3: temp[__i] ^= 69; break;
           default: temp[__i] ^= 122;
           }
       }
       _str[2] = new String(temp).intern(); 
       strings  = _str;
   }

   /**
    * This is the OID specifying the type of the value.
    */
   protected ASN1OID typeid = new ASN1OID();
   
   /**
    * This is the value.
    */
   protected ASN1Any value = new ASN1Any();
   
   /**
    * Constructs a AnotherName object. After calling this
    * constructor, call one of the set methods to initialize
    * the internal values.
    */
   public AnotherName()
   { }
   
   /**
    * Decode a AnotherName sequence.
    */
   AnotherName(ASN1Decoder decoder)
       throws ASN1Exception
   {
       decode(decoder);
   }
   
   /**
    * Construct a AnotherName with the given OID and value.
    *
    * @param oid The OID as an ASN1OID object
    * @param value The value
    */
   public AnotherName(ASN1OID oid, ASN1Any value)
   {
       this.typeid = oid;
       this.value = value;
   }
   
   /**
    * Construct a AnotherName with the given OID and
    * value.
    *
    * @param oid The OID as an ASN1OID object
    * @param value The value
    * @exception ASN1Exception Thrown if the value cannot be set
    */
   public AnotherName(ASN1OID oid, String value)
       throws ASN1Exception
   {
       this.typeid = oid;
       this.value.setString(value);
   }
   
   /**
    * Construct a AnotherName with the given OID and
    * value.
    *
    * @param oid The OID as a string
    * @param value The value
    */
   public AnotherName(String oid, ASN1Any value)
   {
       this.typeid.set(oid);
       this.value = value;
   }
   
   /**
    * Construct a AnotherName with the given OID and
    * value.
    *
    * @param oid The OID as a dot-delimited string
    * @param value The value
    * @exception ASN1Exception Thrown if the value cannot be set
    */
   public AnotherName(String oid, String value)
       throws ASN1Exception
   {
       this.typeid.set(oid);
       this.value.setString(value);
   }
   
   /**
    * Returns 0 if the given name equals this one, -1 if it is
    * null or of another type.
    *
    * @exception UnsupportedOperationException Thrown if the names
    * are of the same type but differ
    */
   public int constrains(GeneralNameInterface nameInterface)
       throws UnsupportedOperationException
   {
       int flag = ASN1Object.guardFlag;
       if( (nameInterface == null && flag == 0) ||
           (nameInterface.getType() != 0 && flag == 0))
           return -1;
       
       if( !equals( (AnotherName)nameInterface) || flag != 0 )
           throw new UnsupportedOperationException(strings[0]);
       return 0;
   }
   
   /**
    * Decode data.
    */
   public void decode(ASN1Decoder decoder)
       throws ASN1Exception
   {
       int seqTag = decoder.decodeSequence();
       
       // Decode type
       typeid = decoder.decodeObjectIdentifier();
       
       // Decode explicit tag
       int explicitTag = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
       
       // Read value
       value = decoder.decodeAny();
       
       decoder.endOf(explicitTag);
       decoder.endOf(seqTag);
   }
   
   /**
    * Encode data.
    */
   public void encode(ASN1Encoder encoder)
       throws ASN1Exception
   {
       // Add header
       int seqTag = encoder.encodeSequence();
       
       // Encode type
       encoder.encodeObjectIdentifier(typeid);
       
       // Encode value
       int explicitTag = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
       encoder.encodeAny(value);
       encoder.endOf(explicitTag);
       
       encoder.endOf(seqTag);
   }
   
   /**
    * Checks for comparison.
    */
   public boolean equals(Object obj)
   {
       boolean ret;
       
       if (this == obj)
           ret = true;
       else if (!(obj instanceof AnotherName))
           ret = false;
       else
       {
           AnotherName another = (AnotherName)obj;
           if (!typeid.equals(another.typeid))
               ret = false;
           else if (!value.equals(another.value))
               ret = false;
           else
               ret = true;
       }
       
       return ret;
   }
   
   /**
    * Retrieves the value of the AnotherName object.
    *
    * @return The value as bytes
    */
   public byte [] getBytes()
   {
       return (value.getValue());
   }
   
   /**
    * Retrieves the OID of the AnotherName object.
    *
    * @return The OID
    */
   public ASN1OID getOID()
   {
       return (typeid);
   }
   
   /**
    * Retrieves the String value of the name.
    *
    * @return The String, or null if it cannot be read as a string
    */
   public String getString()
   {
       String str = null;
       try
       {
           str = value.getValueAsString();
       }
       catch(Exception e)
       {}
       return str;
   }
   
   /**
    * Retrieves the type of general name.
    *
    * @return The type of name
    */
   public int getType()
   {
       return (0);
   }
   
   /**
    * Sets the name type.
    *
    * @param oid The OID as an ASN1OID object
    */
   public void setOID(ASN1OID oid)
   {
       this.typeid = oid;
   }
   
   /**
    * Sets the name type.
    *
    * @param oid The OID as a string
    */
   public void setOID(String oid)
   {
       this.typeid = new ASN1OID(oid);
   }
    
   /**
    * Sets the name value.
    *
    * @param string The string to set
    */
   public void setValue(String string)
       throws ASN1Exception
   {
       this.value.setString(string);
   }
    
   /**
    * Sets the name value according to the specified string
    * type.
    *
    * @param string The string to set
    * @param type The string type
    */
   public void setValue(String string, int type)
       throws ASN1Exception
   {
       this.value.setString(string, type);
   }
   
   /**
    * Find the depth of a group.
    *
    * @exception UnsupportedOperationException Always thrown
    */
   public int subtreeDepth()
       throws UnsupportedOperationException
   {
       throw new UnsupportedOperationException(strings[1]);
   }

   /**
    * Retrieves a String representation of the name: the OID name
    * followed by the value as a string or a hex dump.
    *
    * @return The String representation
    */
   public String toString()
   {
       return(toString(false, false));
   }

   /**
    * Retrieves a String representation of the name: the OID name
    * followed by the value as a string or a hex dump.
    *
    * @param appendPrefix Passed on as the first argument of
    * toString(boolean, boolean)
    * @return The String representation
    */
   public String toString(boolean appendPrefix)
   {
        return(toString(appendPrefix, false));
   }

   /**
    * Retrieves a String representation of the name: the OID name
    * followed by the value as a string or a hex dump.
    *
    * @param appendPrefix Not used
    * @param extended Whether to prepend an identifying prefix to
    * the string.
    * @return The String representation
    */
   public String toString(boolean appendPrefix, boolean extended)
   {
       String str = new StringBuffer(40).append(typeid.getName()).
                             append('=').
                             append(((str = getString()) == null) ?
                                    Hex.prettyDump(value.getValue(), 48, ' ') :
                                    str).
                             toString();
       return extended ? new StringBuffer().append(strings[2]).append(str).toString() : str;
   }
}
