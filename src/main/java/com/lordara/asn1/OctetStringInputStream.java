package com.lordara.asn1;

/**
 * This class allows octetstring data values read from an
 * ASN1Decoder object to be treated as InputStream objects.
 */
public class OctetStringInputStream extends java.io.InputStream
{
   private int sequenceHandle;
   private boolean exhausted;
   private ASN1Decoder decoder;
   private boolean berMode;
   private int implicitTag;
   private int position;
   private byte [] buffer;
   
   /**
    * Creates an OctetStringInputStream object given an ASN1Decoder
    * object.
    *
    * @param decoder The decoder to be read from
    * @param tag The implicit tag of the octetstring
    */
    public OctetStringInputStream(ASN1Decoder decoder, int tag)
    {
        this.decoder = decoder;
        berMode = (decoder instanceof BERDecoder);        
        implicitTag = tag;
        position = 0;
        buffer = null;
    }
 
    /**
     * This function manages filling the internal buffer from the
     * underlying decoder.
     *
     * @exception java.io.IOException Thrown if a read error occurs
     */
    private final boolean fillBuffer()
        throws java.io.IOException
    {
        boolean ret;
        try
        {
            if (exhausted)
                ret = false;
            else
            {
                if (sequenceHandle < 0)
                {
                    buffer = decoder.decodeOctetString();
                    position = 0;
                    if (buffer == null || buffer.length == 0)
                    {
                        exhausted = true;
                        ret = false;
                    }
                    else
                    {
                        exhausted = true;
                        ret = true;
                    }
                }
                else
                {
                    // An empty segment does not end the string: go on to the next one.
                    ret = false;
                    while (!ret && !decoder.endOf(sequenceHandle))
                    {
                        buffer = decoder.decodeOctetString();
                        position = 0;
                        ret = (buffer != null && buffer.length != 0);
                    }
                    exhausted = !ret;
                }
            }
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new java.io.IOException(e.toString());
        }
        return ret;
    }
    
    /**
     * This function is used to determine the number of bytes
     * available from the stream.
     *
     * @return The number of bytes available
     * @exception java.io.IOException Thrown if a read error occurs
     */
    public int available()
        throws java.io.IOException
    {
        return ((buffer == null && !fillBuffer()) ?
                0 : buffer.length - position);
    }
    
    /**
     * Skips the remaining segments of a constructed octetstring.
     *
     * @exception ASN1Exception Thrown if an ASN.1 error occurs
     */
    public void finalizeDecode()
        throws ASN1Exception
    {
        if (sequenceHandle >= 0)
        {
            if (!exhausted)
            {
                do
                {
                    if (decoder.endOf(sequenceHandle))
                        break;
                    else
                        buffer = decoder.decodeOctetString();
                    if(ASN1Decoder.guardFlag != 0){
                    	break;
                    }
                } while (true);
            }
        }
    }
    
    /**
     * Reads the octetstring header from the decoder.
     *
     * @exception ASN1Exception Thrown if an ASN.1 error occurs
     */
    public void prepareDecode()
        throws ASN1Exception
    {
        if ((decoder.peekNextTag() & 0x20) != 0)
        {
            // Constructed data
            decoder.nextIsImplicit(implicitTag);
            sequenceHandle = decoder.decodeSequence();
            if(ASN1Decoder.guardFlag == 0)
            {
                exhausted = false;
                return;
            }
        }
        
        // Primitive data
        if (implicitTag != 4)
            decoder.nextIsImplicit(implicitTag);
        sequenceHandle = -1;
        exhausted = false;
    }
    
    /**
     * Reads a single byte from the input stream.
     *
     * @return The byte of data that was read or -1 if the end
     * of the stream was reached
     * @exception java.io.IOException Thrown if a read error occurs
     */
    public int read()
        throws java.io.IOException
    {
        if ((buffer == null || buffer.length <= position) && !fillBuffer())
            return -1;
        else
            return ((int)buffer[position++] & 0xFF);
    }
    
    /**
     * Reads a number of bytes from the input stream and stores
     * them to a buffer.
     *
     * @param buffer Target of the read operation
     * @return The number of bytes actually read
     * @exception java.io.IOException Thrown if a read error occurs
     */
    public int read(byte [] buffer)
        throws java.io.IOException
    {
        return read(buffer, 0, buffer.length);
    }
    
    /**
     * Reads a number of bytes from the input stream and stores
     * them to a buffer.
     *
     * @param buffer The byte array where the data is stored
     * @param offset The start offset in the array
     * @param length The number of bytes to be read from the stream
     * @return The number of bytes actually read
     * @exception java.io.IOException Thrown if a read error occurs
     */
    public int read(byte [] buffer, int offset, int length)
        throws java.io.IOException
    {
        int i, ret;
        
        for(i = offset; i < offset + length; i++){
            ret = read();
            buffer[i] = (byte)(ret & 0xFF);
            if (ret < 0)
            {
                length = (i == offset ? -1 : i - offset);
                break;
            }
            if(ASN1Decoder.guardFlag != 0) break;
        }
        return length;
    }
    
    /**
     * Skips a number of bytes.
     *
     * @param length The number of bytes to skip
     * @return The number of bytes actually skipped
     * @exception java.io.IOException Thrown if an I/O error occurs
     */
    public long skip(long length)
        throws java.io.IOException
    {
        long num;
        
        num = 0;
        while (num < length)
        {
            if (read() < 0)
                return num;
            ++num;
            if(ASN1Decoder.guardFlag != 0) break;
        }
        num = length;
        return num;
    }

}
