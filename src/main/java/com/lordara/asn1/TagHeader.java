package com.lordara.asn1;

/**
 * This class encapsulates a decoded tag header.
 */
class TagHeader
{
   /**
    * This keeps track of the tag.
    */
   int tag;
   
   /**
    * This keeps track of the data length. A value of -1
    * indicates indefinite length.
    */
   int length;
   
   /**
    * This keeps track of the stream offset where the data
    * starts.
    */
   int offset;
   
   static final private String strings;
   
   static {
       char[] temp = "".toCharArray();
       for(int __i = 0, __j = temp.length; __i < __j; __i++){
           switch(__i%5){
           case 0: temp[__i] ^= 107; break;
           case 1: temp[__i] ^= 90; break;
           case 2: temp[__i] ^= 57; break;
           case 3: temp[__i] ^= 52; break;
           default: temp[__i] ^= 56;
           }
       }
       strings = new String(temp).intern();
   }

   /**
    * Construct a TagHeader object.
    *
    * @param tag The tag value
    * @param length The value's length
    * @param offset The stream offset where the data starts
    */
    public TagHeader(int tag, int length, int offset)
    {
        this.tag = tag;
        this.length = length;
        this.offset = offset;
    }
    
    /**
     * Retrieve the tag value.
     *
     * @return The tag value
     */
    public int getTag()
    {
        return tag;
    }
    
    /**
     * Determines if an offset corresponds to an end of data.
     *
     * @param newOffset The current offset in the stream
     * @return Whether the offset corresponds to the end of data
     * @exception ASN1Exception Thrown if past end of data
     */
    public boolean isEnd(int newOffset)
        throws ASN1Exception
    {
        if (newOffset - offset > length)
            throw new ASN1Exception(strings);
        
        return (newOffset - offset == length);
    }
    
    /**
     * Determine if a length value is the ASN.1 indefinite form.
     *
     * @return Whether this tag has an indefinite length
     */
    public boolean isIndefinite()
    {
        return (length == -1);
    }
    
}
