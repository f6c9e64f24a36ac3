package com.lordara.pki.asn1;

import java.io.IOException;

/**
 * Indicates that an <CODE>ASN1EncType</CODE> supports ASN.1 stream encoding and
 * decoding. The methods defined in this interface are invoked by the
 * <CODE>ASN1Encoder</CODE> and <CODE>ASN1Decoder</CODE> classes in order to
 * perform ASN.1 stream encoding and decoding.
 */
public interface ASN1StreamSupported {

	/**
	 * Indicates that an operation has not been requested.
	 */
	public static final int NOTINIT = 0;

	/**
	 * Indicates that encoding has been requested.
	 */
	public static final int INIT_ENCODE = 1;

	/**
	 * Indicates that the encoding process has started.
	 */
	public static final int ENCODING = 2;

	/**
	 * Indicates that decoding has been requested.
	 */
	public static final int INIT_DECODE = 3;

	/**
	 * Indicates that the decoding process has started.
	 */
	public static final int DECODING = 4;

	/**
	 * Called when the encoding process has been requested on the current object
	 * and the state of the object is maintained in the passed in encoder.
	 * Prepare object for encoding.
	 */
	public void prepareEncode(ASN1Encoder encoder) throws ASN1Exception;

	/**
	 * Called after encoding process. Clears internal state of the
	 * encoding/decoding.
	 */
	public void finalizeEncode() throws ASN1Exception;

	/**
	 * Called when the decoding process has been requested on the passed-in
	 * object. The state of the object is maintained inside the decoder.
	 * Prepare object for decoding.
	 * 
	 * @param dec
	 *            the <CODE>ASN1Decoder</CODE>
	 * @exception ASN1Exception
	 *                thrown if encountered.
	 */
	public void prepareDecode(ASN1Decoder dec) throws ASN1Exception;

	/**
	 * Called after the decoding process has finished. Clears internal state of
	 * the encoding/decoding.
	 */
	public void finalizeDecode() throws ASN1Exception;

	/**
	 * Writes value to stream.
	 * 
	 * @param v
	 *            the value to be written to stream
	 */
	public void write(int v) throws IOException;

	/**
	 * Writes an array of bytes to stream.
	 * 
	 * @param value
	 *            the array of bytes to be written to stream
	 */
	public void write(byte[] value) throws IOException;

	/**
	 * Writes an array of bytes to stream.
	 * 
	 * @param value
	 *            the array of bytes to be written to stream
	 * @param start
	 *            the offset to begin writing bytes
	 * @param len
	 *            the number of bytes to write to stream
	 */
	public void write(byte[] value, int start, int len) throws IOException;

	/**
	 * Reads a value from stream.
	 * 
	 * @return the value from stream
	 */
	public int read() throws IOException;

	/**
	 * Reads an array of bytes from stream.
	 * 
	 * @param value
	 *            the array of bytes from stream
	 */
	public int read(byte[] value) throws IOException;

	/**
	 * Reads an array of bytes from stream.
	 * 
	 * @param value
	 *            the array to receive the bytes read from stream
	 * @param start
	 *            the offset to begin storing bytes
	 * @param len
	 *            the number of bytes to read from stream
	 */
	public int read(byte[] value, int start, int len) throws IOException;

}
