package com.lordara.asn1;

public class OctetStringOutputStream extends java.io.OutputStream
{
   private int sequenceHandle;
   private ASN1Encoder encoder;
   private boolean berMode;
   private int implicitTag;
   private byte [] buffer;
   private int count;
   
   /**
    * Creates an OctetStringOutputStream object given an
    * ASN1Encoder object.
    *
    * @param encoder The encoder to be written to
    * @param tag The implicit tag of the octetstring
    */
    public OctetStringOutputStream(ASN1Encoder encoder, int tag)
    {
        this.encoder = encoder;
        berMode = (encoder instanceof BEREncoder);        
        implicitTag = tag;
        buffer = new byte[1024]; // Probably need logic for size
        count = 0;
    }
    
    /**
     * Constructor used to specify whether we are doing
     * BER encoding.
     *
     * @param encoder The encoder to be written to
     * @param berMode Whether to use constructed (BER) encoding
     * when the encoder is a BEREncoder
     * @param tag The implicit tag of the octetstring
     */
    public OctetStringOutputStream(ASN1Encoder encoder, boolean berMode, 
                                   int tag)
    {
        this.encoder = encoder;
        this.berMode = (encoder instanceof BEREncoder);
        this.berMode = this.berMode && berMode;
        implicitTag = tag;
        buffer = new byte[1024]; // Probably need logic for size
        count = 0;
    }
    
    /**
     * This function manages flushing the internal buffer to the
     * underlying encoder in BER mode, or growing the buffer
     * otherwise.
     *
     * @exception java.io.IOException Thrown if a write error occurs
     */
    private final void flushBuffer()
        throws java.io.IOException
    {
        try
        {
            if (berMode)
            {
                encoder.encodeOctetString(buffer, 0, count);
                count = 0;
                if(ASN1Decoder.guardFlag==0) return;
            }
            
            // Increase the size of the buffer
            byte [] newBuffer = new byte[buffer.length + 1024];
                                // Should probably use a global 
                                // variable for size
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
        }
        catch(Exception e)
        {
            throw new java.io.IOException(e.toString());
        }
    }
    
    /**
     * Writes the buffered data and completes the encoding.
     *
     * @exception ASN1Exception Thrown if an ASN.1 error occurs
     */
    public void finalizeEncode()
        throws ASN1Exception
    {
        if (berMode)
        {
            try
            {
                flushBuffer();
            }
            catch(Exception e)
            {
                throw new ASN1Exception(e.toString());
            }
            encoder.endOf(sequenceHandle);
            if(ASN1Decoder.guardFlag==0) return;
        }
        
        if (implicitTag != 4)
            encoder.nextIsImplicit(implicitTag);
        encoder.encodeOctetString(buffer, 0, count);
        
    }
    
    /**
     * Starts a constructed encoding when in BER mode.
     *
     * @exception ASN1Exception Thrown if an ASN.1 error occurs
     */
    public void prepareEncode()
        throws ASN1Exception
    {
        if (berMode)
        {
            // Constructed data
            encoder.nextIsImplicit(implicitTag);
            sequenceHandle = encoder.encodeSequence(true);
        }
    }
    
    /**
     * Writes a single byte to the output stream.
     *
     * @param data The byte to be written to the stream
     * @exception java.io.IOException Thrown if a write error occurs
     */
    public void write(int data)
        throws java.io.IOException
    {
        if (buffer.length <= count)
            flushBuffer();
        buffer[count++] = (byte)(data & 0xFF);
    }
    
    /**
     * Writes a number of bytes to the output stream.
     *
     * @param data The array of data to be written to the stream
     * @exception java.io.IOException Thrown if a write error occurs
     */
    public void write(byte [] data)
        throws java.io.IOException
    {
        write(data, 0, data.length);
    }
    
    /**
     * Writes a number of bytes to the output stream.
     *
     * @param data The array of data to be written to the stream
     * @param offset The starting offset in the data array
     * @param length The number of bytes to be written to the stream
     * @exception java.io.IOException Thrown if a write error occurs
     */
    public void write(byte [] data, int offset, int length)
        throws java.io.IOException
    {
        int i;
        
        for(i = offset; i < offset + length; i++){
            write(data[i] & 0xFF);
            if(ASN1Decoder.guardFlag!=0) break;
        }
    }
    
}
