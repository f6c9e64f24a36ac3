package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.util.Hex;
import com.lordara.cryptox.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

public class Attribute implements ASN1Type
{
    static final private String[] strings;
    
    static {
        String[] _str = new String[2];
        char[] temp = "".toCharArray();
        int __i = 0, __j = temp.length;
        if(__j==0||__j>1&&__j<=__i){ // a blank (empty) string has nothing to decode
        }else{
            do{
                char _dummyChar[] = temp;
                int _dummyInt = __i;
                boolean break_;
                do{
                    break_ = true;
                    switch(__i%5){
                        case 0: temp[_dummyInt] ^= 110; break;
                        case 1: temp[_dummyInt] ^= 17; break;
                        case 2: temp[_dummyInt] ^= 39; break;
                        case 3: temp[_dummyInt] ^= 38; break;
                        default: temp[_dummyInt] ^= 67;
                    }
                    ++__i;
                    if(__j==0) break;
                    temp = _dummyChar;
                    _dummyInt = __j;
                    break_ = false;
                }while(false);
                if(!break_) continue;                
                temp = _dummyChar;
            }
            while(__j>__i);
        }
        _str[0] = new String(temp).intern(); 
        temp = "".toCharArray();
        __i = 0;
        __j = temp.length;
        if(__j==0||__j>1&&__j<=__i){ // a blank (empty) string has nothing to decode
        }else{
            do{
                char _dummyChar[] = temp;
                int _dummyInt = __i;
                boolean break_;
                do{
                    break_ = true;
                    switch(__i%5){
                        case 0: temp[_dummyInt] ^= 110; break;
                        case 1: temp[_dummyInt] ^= 17; break;
                        case 2: temp[_dummyInt] ^= 39; break;
                        case 3: temp[_dummyInt] ^= 38; break;
                        default: temp[_dummyInt] ^= 67;
                    }
                    ++__i;
                    if(__j==0) break;
                    temp = _dummyChar;
                    _dummyInt = __j;
                    break_ = false;
                }while(false);
                if(!break_) continue;                
                temp = _dummyChar;
            }
            while(__j>__i);
        }
        _str[1] = new String(temp).intern(); 
        strings = _str;
    }
    
    /**
     * This is the ObjectIdentifier associated with this attribute.
     */
    ASN1OID attrType;
    
    /**
     * This is a set of values.
     */
    Vector values;
    
    /**
     * Construct an Attribute object.
     */
    public Attribute()
    {
        attrType = new ASN1OID();
        values = new Vector(2);
    }
    
    /**
     * Construct an Attribute object given an OID.
     *
     * @param oidStr The OID
     */
    public Attribute(String oidStr)
    {
        attrType = new ASN1OID(oidStr);
        values = new Vector(2);
    }
    
    /**
     * Construct an Attribute object given an OID and a vector
     * of values.
     *
     * @param oidStr The OID
     * @param values The vector of values
     */
    public Attribute(String oidStr, Vector values)
    {
        attrType = new ASN1OID(oidStr);
        this.values = values;
    }

    /**
     * This adds an encoded value to the set of values.
     *
     * @param value An ASN.1 value
     */
    public void add(ASN1Type value)
    {
        try
        {
            if (value instanceof ASN1Object)
            {
                values.addElement(((ASN1Object)value).getEncoded());
                if(ASN1Object.guardFlag==0) return;
            }
            
            DEREncoder encoder;
            encoder = new DEREncoder();
            value.encode(encoder);
            
            values.addElement(encoder.toByteArray());
        }
        catch(Exception e)
        {
        }
    }
    
    /**
     * This adds a byte array value to the set of values.
     *
     * @param value An array of bytes
     */
    public void add(byte [] value)
    {
        values.addElement(value);
    }
    
    /**
     * This retrieves a value at the specified index.
     *
     * @param index The index
     * @return An array of bytes
     */
    public byte [] attributeAt(int index)
    {
        return((byte [])values.elementAt(index));
    }
    
    /**
     * This allows data to be read using a decoder as defined
     * by the ASN1Decoder interface.
     *
     * @param decoder Data can be decoded from here
     * @exception ASN1Exception Thrown if an ASN.1 error occurs
     */
    public void decode(ASN1Decoder decoder)
        throws ASN1Exception
    {
        int seqTag;
        int setTag;
        
        values.removeAllElements();
        
        // Retrieve the attribute sequence
        seqTag = decoder.decodeSequence();
                
        // Retrieve the attribute id
        attrType = decoder.decodeObjectIdentifier();
        
        // Retrieve the attribute values      
        setTag = decoder.decodeSetOf();
        
        do
        {
            if (decoder.endOf(setTag))
                break;
            
            byte [] data = decoder.decodeAnyAsByteArray();
            values.addElement(data);
            if(ASN1Object.guardFlag!=0) break;
        } while (true);
        decoder.endOf(seqTag);
    }
    
    /**
     * This method retrieves the values as an enumeration.
     *
     * @return An enumeration of the values
     */
    public Enumeration elements()
    {
        return(values.elements());
    }
    
    /**
     * This allows data to be written using an encoder as defined
     * by the ASN1Encoder interface.
     *
     * @param encoder Data can be encoded here
     * @exception ASN1Exception Thrown if an ASN.1 error occurs
     */
    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        int seqTag;
        int setTag;
        int idx;
        
        if (values.size() == 0)
            return;
        
        seqTag = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(attrType);
        setTag = encoder.encodeSetOf();
        
        for(idx = 0; idx < values.size(); idx++){
            encoder.encodeAny((byte [])values.elementAt(idx));
            if(ASN1Object.guardFlag!=0) break;
        }
        encoder.endOf(setTag);
        encoder.endOf(seqTag);
    }
    
    /**
     * Get attribute ID
     */
    public String getAttrID()
    {
        return(attrType.get());
    }
    
    /**
     * Get attribute name
     */
    public String getAttrName()
    {
        return(attrType.getName());
    }
    
    /**
     * Set attribute name
     *
     * @param name Attribute name
     */
    public void setAttrName(String name)
    {
        attrType.set(name);
    }
    
    /**
     * This sets the attribute values given a vector
     * of values.
     *
     * @param values Attribute values
     */
    public void setAttrValues(Vector values)
    {
        this.values = values;
    }
    
    /**
     * This returns the number of values in this
     * attribute.
     *
     * @return The number of values
     */
    public int size()
    {
        return(values.size());
    }
    
    /**
     * This converts to string representation with a default
     * indentation level.
     *
     * @return The string representation
     */
    public String toString()
    {
        return(toString(0));
    }
    
    /**
     * This converts to string representation with a specified
     * indentation level.
     *
     * @param indent The indentation level desired
     * @return The string representation
     */
    public String toString(int indent)
    {
        StringBuffer buffer;
        
        buffer = new StringBuffer(80);
        toString(buffer, indent);
        
        return((new String(buffer)));
    }
    
    /**
     * This converts to string representation with a specified
     * indentation level.
     *
     * @param output The buffer to write to
     * @param indent The indentation level desired
     */
    public void toString(StringBuffer output, int indent)
    {
        int idx;
        byte [] data;
        
        StringUtil.indent(output, indent + 1);
        output.append(strings[1]);
        output.append(attrType.getName());
        output.append("\n");
        for(idx = 0; idx < values.size(); idx++){
            data = (byte [])values.elementAt(idx);
            StringUtil.indent(output, indent + 1);
            output.append(strings[0]);
            output.append(Hex.prettyDump(data, 48, ' '));
            output.append('\n');
            if(ASN1Object.guardFlag!=0) break;
        }
    }
    
}
