package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DERCoder is a class which has functionality to encode and decode ASN1 structure.
 * 
 * @see ASN1
 */
public class DERCoder
{
	/**
	 * Two zero octets: the end-of-contents marker that closes an indefinite-length value.
	 */
	private final static byte[] eocBytes = new byte[2];

	/**
	 * Long lengths are built big-endian and written as one array, so a reversing stream keeps
	 * their order. Example: 300 gives 0x82 0x01 0x2C; a negative length always takes four length
	 * octets.
	 */
	static void writeLength(final ASN1 asn1, int length, final OutputStream out) throws IOException {
		if(asn1 != null && asn1.isIndefinite()) {
			/* Indefinite length form */
			out.write(0x80);
			return;
		}
		if(length < 0 || length > 127) {
			byte[] len = new byte[5];
			byte sz = 1;
			byte b;
			for(int cnt = 3; cnt >= 0; cnt--) {
				// Leading zero octets are skipped; once one octet is kept, every later octet is
				// kept, zero or not.
				if((b = (byte)(length >>> (cnt << 3))) != 0 || sz != 1)
					len[sz++] = b;
			}
			len[0] = (byte)(0x80 | (sz - 1));
			out.write(len, 0, sz);
		} else
			out.write(length);
	}

	/**
	 * Called after contents and length because the target stream reverses its data; the leading
	 * tag octet is written last so it comes out first.
	 */
	private static void writeTag(final ASN1 asn1, final OutputStream out) throws IOException {
		int tagNum = asn1.getAsn1Type().getTagNumber();
		int octet;
		octet = tagNum <= 30 ? tagNum : 31;
		octet = asn1.isConstructed() ? octet | 0x20 : octet;
		octet |= asn1.getAsn1Type().getTagClass();
		if(tagNum > 30) {
			byte b = 0;
			do {
				// The lowest 7-bit group is written first without bit 8; after reversal it is the
				// final octet, the only one with no continuation bit.
				out.write(tagNum & 0x7F | b);
				b = (byte)0x80;
			} while((tagNum >>>= 7) != 0);
		}
		out.write(octet);
	}

	final ASN1 decodeValue(final InputStream in, final int[] totalRead) throws ASN1Exception {
		try {
			ASN1 cur = null;
			boolean constructed = false;
			int tagClass;

			int octet;
			// The stream must be a DERDecodeInputStream; its position gives the octets this value
			// consumes.
			int start = ((DERDecodeInputStream)in).getPos();
			octet = in.read() & 0xFF;
			constructed = ((octet & 0x20) > 0) ? true : false;
			switch(octet & 0xC0) {
			case 0x00:
				tagClass = 0x00;
				break;
			case 0x40:
				tagClass = 0x40;
				break;
			case 0xC0:
				tagClass = 0xC0;
				break;
			case 0x80:
				tagClass = 0x80;
				break;
			default:
				tagClass = 0x00;
			}

			/* Now read in tag number */
			int tagNum;
			if((octet & 0x1F) == 0x1F) {
				/*
				 * bit 1 to bit 5 is 1 (means 0x1F) -> need to parse more octets
				 * to get the tag number
				 */
				tagNum = 0;
				int n;
				do {
					tagNum <<= 7;
					tagNum |= ((n = in.read()) & 0x7F);

				} while((n & 0x80) != 0);
			} else
				tagNum = octet & 0x1F;

			/* Now read in the length bytes (may be multiple bytes) */
			int length;
			int size;
			// The long form allows at most four length octets so the value fits in an int.
			if((length = in.read() & 0xFF) > 127) {
				if(length == 0x80) {
					/*
					 * Use "-1" to denote that we have a length specified using
					 * the "infinite" method.
					 */
					length = -1;
				} else {
					size = length & 0x7F;
					if(size > 4) {
						throw new ASN1Exception(decodeString(20, 44, -20281)+size); //$NON-NLS-1$
					}
					length = 0;
					while(--size >= 0) {
						length = length << 8 | (in.read() & 0xFF);
					}
				}
			}
			try {
				cur = ASN1Type.create(new ASN1Type(tagNum, decodeString(0, 49, -17228), tagClass)); //$NON-NLS-1$
			} catch(InstantiationException e) {
				/* unknown private or application tag: fall back to tag 0 of the universal class */
				if(tagClass == 0xC0 || tagClass == 0x40) {
					cur = ASN1Type.create(new ASN1Type(0, decodeString(3, 19, -15093), 0)); //$NON-NLS-1$
				}
			}
			if(cur == null)
				throw new Exception();
			cur.constructed = constructed;
			cur.decode(in, length);
			// Covers the tag, length and content octets read for this value.
			totalRead[0] = ((DERDecodeInputStream)in).getPos() - start;
			return cur;
		} catch(Exception e) {
			int len;
			throw new ASN1Exception(decodeString(len = stringData[0] + 1, len | 0x49, 0)+e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Builds backwards on a DEREncodeOutputStream: end-of-contents first, then contents, then
	 * length and tag. The length is the stream's growth during the contents write.
	 */
	final void encodeValue(final ASN1 asn1, final OutputStream out, final boolean ignoreTagLen) throws IOException {
		/* Special case: need to append two End-Of-Content octets */
		if(asn1.isIndefinite()) {
			out.write(eocBytes);
		}
		int sizeBeforeEncode = ((DEREncodeOutputStream)out).size();
		asn1.encodeTo(out, false);
		if(!ignoreTagLen) {
			int len = ((DEREncodeOutputStream)out).size() - sizeBeforeEncode;
			writeLength(asn1, len, out);
			writeTag(asn1, out);
		}
	}

	/**
	 * Decodes the byte stream to ASN.1 structure.
	 * 
	 * @param in 
	 *            the stream to read from
	 * @return the ASN.1 structure instance
	 * @throws ASN1Exception 
	 *             On error
	 */
	public ASN1 decode(InputStream in) throws ASN1Exception {
		final int[] totalRead = new int[1];
		return decodeValue(new DERDecodeInputStream(in), totalRead);
	}

	/**
	 * Decodes the byte array to ASN.1 structure.
	 * 
	 * @param buffer
	 *            to read from
	 * @return the ASN.1 structure instance
	 * @throws ASN1Exception
	 *             On error
	 */
	public ASN1 decode(byte[] buffer) throws ASN1Exception {
		final int[] totalRead = new int[1];
		try {
			// This unreachable throw lets the IOException catch compile, since nothing else in the
			// try declares that exception.
			if(false) {
				throw (IOException)null;
			}
			return decodeValue(new DERDecodeInputStream(new ByteArrayInputStream(buffer)),
							totalRead);
		} catch(IOException e) {
			throw new ASN1Exception(decodeString(14, offset >>> 1, 0)+e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Encodes ASN.1 structure into byte array.
	 * 
	 * @param asn1
	 *            the instance of ASN.1 structure
	 * @return the byte array representation of ASN.1 structure
	 */
	public byte[] encode(final ASN1 asn1) {
		// 8192 is only the initial capacity; the buffer grows as needed.
		final DEREncodeOutputStream buffer = new DEREncodeOutputStream(8192);
		try {
			// Write errors are dropped and whatever was written is returned.
			encodeValue(asn1, buffer, false);
		} catch(IOException e) {
		}
		return buffer.toByteArray();
	}

	/**
	 * Encodes the ASN.1 structure onto the stream.
	 * 
	 * @param asn1
	 *            the instance of ASN.1 structure
	 * @param out
	 *            the stream to write
	 * @throws IOException
	 *             On error
	 */
	public void encodeTo(final ASN1 asn1, final OutputStream out) throws IOException {
		encodeTo(asn1, out, false);
		out.flush();
	}

	protected void encodeTo(final ASN1 asn1, final OutputStream out, final boolean ignoreTagLen)
					throws IOException {
		// Indefinite values go straight to out in forward order: tag, 0x80, contents,
		// end-of-contents. Other values are built in a reversing buffer and copied out in normal
		// order.
		if(asn1.isIndefinite()) {
			if(!ignoreTagLen) {
				writeTag(asn1, out);
				out.write(0x80);
			}
			asn1.encodeTo(out, true);
			if(!ignoreTagLen)
				out.write(eocBytes);
		} else
			out.write(encode(asn1));
	}

	private static final short[] stringData={5,-5,91,-90,248,225,198,233,213,-15965,314,16341,-14614,-3046,18376,248,225,198,233,213,-19402,5354,2722,12246,-20942,7146,14486,-14269,-6247,21206,-14614,-3046,18376,204,6697,258,-8530,19690,-21288,2834,17874,-11978,12438,263,248,225,198,233,213,-21277,8573,-1097,-5079,258,20016,216,-10550,-3442,14682,-20738,6690,14738,259,201,15290,-15650,16110,-14708,-4684,20082,-11870,-8702,6926,11178,-20738,6690,14738,243,217,-11870,-8702,21288,204,6926,11186,295,235,220,231,231,233,235,225,241,215,170,221,-20738,6690,14738,-11086,-6415,3683,14738,-21178,8706,-6302,4758,-557,-3847,258,20016};

	/* Decodes a string from the delta table, starting at the given position */
	static private String decodeString(int extraLength,int start,int first)
	{
		int index=83-start;
		int counter=0;
		short[] data=stringData;
		int length=extraLength+6;
		int current=first+65;
		char[] string=new char[length];
		int last=length-1;
		if(data==null)
		{
			int previous=index;
			index++;
			current=previous+last-230;
		}
		while(true)
		{
			string[counter]=(char)current;
			if(counter==last)
			{
				return new String(string);
			}
			counter++;
			short delta=data[index];
			index++;
			current=current+delta-230;
		}
	}
	private static int offset=68*2;
}
