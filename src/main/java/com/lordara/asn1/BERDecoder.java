/*
 * Reads BER-encoded data one TLV at a time from a pushback stream, with the caller invoking the
 * decode method for each type it expects, in order. Each typed decoder calls decodeTagAndLength to
 * fill tag, constructed and valueLength. It then checks the tag with checkTag, which consumes any
 * pending nextIsImplicit tag, and reads exactly valueLength content octets. Structured types push
 * a DecStatus frame holding the stream position where their contents start. endOf, nextIsOptional
 * and nextIsDefault compare readOctets against that frame, or look for two zero octets when the
 * length was indefinite. Lookahead methods read octets and then unread them, so readOctets stays a
 * net count of consumed octets.
 */
package com.lordara.asn1;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.TimeZone;

/**
 * This ASN.1 decoder supports the Basic Encoding Rules (BER).
 */
public class BERDecoder extends ASN1Decoder {
	/**
	 * The pushback capacity of 8 covers the most any single lookahead unreads: peekNextValueLength
	 * returns up to six octets.
	 */
	protected PushbackInputStream input;
	/**
	 * Net count of consumed octets: every read increments it and pushBack decrements it, so peeks
	 * leave it unchanged. It serves as the stream position that is compared against DecStatus
	 * frames.
	 */
	protected int  readOctets;
	/**
	 * Raw stack of DecStatus frames, one per open constructed value. Its size is the level marker
	 * handed back to callers.
	 */
	protected Stack  currStack;
	protected int  stackPos;
	/**
	 * The whole first identifier octet as read, including the class and constructed bits, so
	 * expected tags are given in that form, e.g. 48 for a SEQUENCE.
	 */
	protected int  tag;
	// Length read from the TLV, or -1 for indefinite length.
	protected int  valueLength;
	/**
	 * Set from bit 0x20 of the identifier octet.
	 */
	protected boolean   constructed;
	// When Implicit Tagging is used, this variable contains the new tag
	// info. Otherwise, it is 0.
	protected int     implicitTag;

	/**
	 * When true, a length octet of 0x80 raises an exception in decodeTagAndLength,
	 * peekNextValueLength and the any helpers. It is off by default.
	 */
	protected boolean forbidIndef = false;

	public static final int  DEFAULT_STACK_CHUNK_SIZE = 64;
	
	/**
	 * Creates an instance of <code>BERDecoder</code> with the specified 
	 * InputStream as target encoded source.
	 *
	 * @param input  an InputStream to be decoded.
	 */
	public BERDecoder(InputStream input) {
		// Both constructors wrap the source the same way, so every read goes through the one
		// pushback stream.
		this.input = new PushbackInputStream(new BufferedInputStream(input), 8);
		this.readOctets = 0;
		currStack = new Stack();
		this.implicitTag = 0;
	}

	/**
	 * Creates an instance of <code>BERDecoder</code> with the specified byte
	 * array as an entire source.
	 * 
	 * @param buf  a byte array input.
	 * 
	 * @see #BERDecoder(byte[], int, int)
	 */
	public BERDecoder(byte[] buf) {
		this(buf, 0, buf.length);
	}

	/**
	 * Creates an instance of <code>BERDecoder</code> with the specified byte
	 * array as an source from <code>offset</code> to <code>len</code> length 
	 * bytes.
	 * 
	 * @param buf  a byte array input.
	 * @param offset  an offset integer to start of the byte array input.
	 * @param len  a length value to end of the byte array input.
	 * 
	 * @see #BERDecoder(byte[])
	 */
	public BERDecoder(byte[] buf, int offset, int len) {
		// Only the len octets starting at offset are visible to the decoder; reading past them
		// fails with EOS.
		ByteArrayInputStream inBuf = new ByteArrayInputStream(buf, offset, len);
		this.input = new PushbackInputStream(new BufferedInputStream(inBuf), 8);
		this.readOctets = 0;
		currStack = new Stack();
		this.implicitTag = 0;
	}

	/**
	 * Advances by octLen octets and adds them to readOctets. skip may return 0 without being at
	 * the end, so that case falls back to getOctet. getOctet consumes and counts one octet or
	 * throws at end of stream, so the loop cannot spin forever.
	 */
	private void skipOctets(long octLen) throws IOException {
		while(octLen > 0) {
			long res = input.skip(octLen);
			if(res <= 0) {
				getOctet();	// throws at end of stream
				octLen--;
				continue;
			}
			octLen -= res;
			readOctets += res;
		}
	}

	/**
	 * Checks if the current encoded source reaches the end of the specified 
	 * level of hierarchical structure.
	 * When the indefinite length encoding is applied, this method checks
	 * for an end-of-contents marker (two zero octets).
	 * @param level	specifies a particular hierarchical structure
	 * @param pop	if the value  is true, pops the current position out of
	 * the stack.
	 * @throws ASN1Exception	if it reads too much bytes of the encoded
	 * source.
	 */
	private boolean checkEnd(int level, boolean pop) {
		// Only the innermost open level can be tested. A level that is not the current stack depth
		// reports false without reading anything.
		if(currStack.size() != level)
			return false;

		DecStatus frm = (DecStatus)currStack.peek();
		// Indefinite length: the end is the end-of-contents pair 00 00. Non-zero octets are unread
		// in reverse order, so the stream is unchanged. With pop false the pair is unread too,
		// which leaves it for endOf. With pop true the pair is consumed along with the frame.
		if(frm.valLen == -1) {
			// Indefinite Length
			int octet1 = getOctet();
			int octet2 = getOctet();
			if (octet1 != 0 || octet2 !=0) {
				pushBack(octet2);
				pushBack(octet1);
				return false;
			}

			if (!pop) {
				pushBack(octet2);
				pushBack(octet1);
				return true;
			}
		} else {
			// Definite length: the contents end when readOctets - startPos equals valLen. For
			// example, a frame started at position 10 with valLen 5 ends once readOctets reaches
			// 15. Going beyond that means an inner value overran its parent, and decoding stops
			// with an exception.
			int read = readOctets;
			if(read - frm.startPos > frm.valLen)
				throw sneakyThrow(new ASN1Exception("Fatal decoding error. read too much"));
			else if(read - frm.startPos == frm.valLen) {
				// just finish.
			} else {
				return false;
			}
		}
		// The frame is popped only when its end was actually reached.
		if(pop)
			currStack.pop();
		return true;
	}
		
	/**
	 * Packs each pair of big-endian octets into one UTF-16 char. The char cast sign-extends the
	 * high octet, but the extra bits land above bit 15 and are dropped by the final cast. The low
	 * octet is masked to 0..255. For example, 0x00 0x41 gives 'A'.
	 */
	private static char[] bytesToChars(byte[] buf, int bytesOff,
			 int bytesLen) {
		int charsOff = 0;
		char[]  cbuf = new char[bytesLen/2];
		char highOctet;
		char lowOctet;
		int pos = 0;

		while (pos < bytesLen) {
			highOctet =  (char)buf[pos];
			lowOctet = (char)((char)buf[pos+1] & 0xFF);
			cbuf[charsOff++]  = (char)((highOctet << 8) | lowOctet);
			pos += 2;
		}
		return cbuf;
	}

	
	///////////////
	// Public APIs
	///////////////

	/**
	 * Queries if an Indefinite Length Encoding is allowed to be decoded.
	 * 
	 * @return true if Indefinite Length Encoding is allowed.
	 * @see #allowIndefiniteLength(boolean);
	 * 
	 */
	@Override
	public boolean IndefiniteLengthAllowed() {
		return !this.forbidIndef;
	}

	/**
	 * Sets a flag that represent whether Indefinite Length Encoding is allowed.
	 * The default is that Idefinite Length Encoding is allowed.
	 *
	 * @param allow  true if idefinite length encoding is allowed.
	 * @see #IndefiniteLengthAllowed()
	 */
	@Override
	public void allowIndefiniteLength(boolean allow) {
		this.forbidIndef = !allow;
	}

	///////////////////////////////////////////////////////////////////////////
	// check if next decoding matches the specified type.
	///////////////////////////////////////////////////////////////////////////
	protected boolean checkTag(int expected) {
		// Adjust implicit tag for constructed types for the following
		// operation.
		if((expected & 0x20) != 0 && implicitTag != 0)
			implicitTag |= 0x20; 	// becomes constructed.
		// A pending implicit tag replaces the expected one entirely, so only it is compared to the
		// tag just read. For a constructed expected type, 0x20 has just been added to it, so an
		// implicit 0x80 matches an encoded 0xA0.
		if(implicitTag != 0) {	// if Implicit Tagging
			if(implicitTag != tag)
				throwASN1Exception("Invalid Tag Implicit Tag required");
		} else if(tag != expected)
			throwASN1Exception("Invalid Tag");
		// The implicit tag applies to one value only; clearing it here sends the next check back
		// to the type's own tag. Mismatches throw, so the method never returns false.
		implicitTag = 0;
		return true;
	}

	/**
	 * Decodes to obtain the value of ASN1_ANY, ASN1_SEQ_OF, ASN1_SET_OF
	 * types, and returns the ASN1Any object that is an encoding of ASN1_ANY
	 * containing one of the above.
	 *
	 * @return the next type, or null for an indefinite length encoding.
	 * @see #skipNextTag
	 * @see #getTLVLength
	 */
	@Override
	public ASN1Any decodeAny() {
		byte[] buf = null;
		ASN1Any any = null;
		// getTLVLength only peeks, so the whole tag, length and contents are still in the stream,
		// and getOctets copies the complete encoding into the ASN1Any.
		int len = getTLVLength();

		// Indefinite length consumes nothing and returns null.
		if(len == -1) { // indefinite case
			if(this.forbidIndef)
				throwASN1Exception("INDEF encoding occured");
		}
		else {
			buf = this.getOctets(len);
			any = new ASN1Any(buf);
		}
		return any;
	}

	/**
	 * Decodes to obtain the value of ASN1_ANY, ASN1_SEQ_OF, ASN1_SET_OF
	 * types, and returns them as byte array.
	 *
	 * @return the value.
	 * @see #decodeAny
	 * @see #getTLVLength 
	 */
	@Override
	public byte[] decodeAnyAsByteArray() {
		byte[] buf = null;
		int len = getTLVLength();
		// An indefinite length gives no total to read at once, so the loop walks the nested TLVs
		// and copies each one until end-of-contents pairs balance the opened levels.
		if(len == -1) {
			if(this.forbidIndef)
				throwASN1Exception("INDEF encoding occured");
		
			// let's handle indefinite case.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(); 
			try {
				// Copies the outer tag octet and its 0x80 length octet, taking this header to be
				// exactly two octets.
				byte[] t_l = this.getOctets(2);
				buffer.write(t_l);
	
				// level counts open indefinite-length values. Each 00 00 closes one and is copied
				// as well. A nested indefinite header opens another level, and a definite TLV is
				// copied whole using its peeked size. For example, 30 80 04 01 41 00 00 copies the
				// header, then 04 01 41 (getTLVLength 3), then the end-of-contents pair, which
				// brings level to 0.
				int level = 1;
				while(level > 0) {
					int next = getOctet();
					int nnext = getOctet();
					if(next == 0 && nnext == 0) { // if EOC
						level--;
						buffer.write(next);
						buffer.write(nnext);
						continue;
					}
		
					// decode Length
					this.pushBack(nnext);
					// These two octets start a TLV rather than an end-of-contents pair. They are
					// unread in reverse so that getTLVLength sees the tag first.
					this.pushBack(next);
		
					len = getTLVLength();
					if (len == -1) {
						level++;
						t_l = this.getOctets(2);
						buffer.write(t_l);
						continue;
					}
					byte[] value = this.getOctets(len);
					buffer.write(value);
				}
				buffer.close();
			} catch(IOException e) {
				throwASN1Exception(e.toString());
			}
			buf = buffer.toByteArray();
		} else {
			buf = this.getOctets(len);
		}
		return buf;
	}

	/**
	 * Decodes to obtain the value of BMPString type.
	 * @return String object that is BMP string. 
	 * @see #decodeIA5String
	 * @see #decodeNumericString
	 * @see #decodePrintableString
	 * @see #decodeT61String
	 * @see #decodeVisibleString
	 */
	@Override
	public String decodeBMPString() {
		String s = null;
		decodeTagAndLength();
		checkTag(30);
		try {
			// BMPString contents use two octets per character, so valueLength octets become
			// valueLength/2 chars.
			s = new String(BERDecoder.bytesToChars(getOctets(valueLength), 0, valueLength));
		} catch(Exception e) {
			throwASN1Exception(e, e.getMessage());
		}
		return s;
	}

	/**
	 * Decodes to obtain the value of BIT STRING type.
	 *
	 * @return the value.
	 * @see ASN1BitString
	 */
	@Override
	public ASN1BitString decodeBitString() {
		decodeTagAndLength();
		checkTag(3);
		// The first content octet counts the unused bits in the last octet, so the bit data is
		// valueLength - 1 octets. A zero valueLength gives -1, which getOctets rejects.
		int unusedBits = getOctet();
		byte[] buf = getOctets(valueLength - 1);
		ASN1BitString bitStr = new ASN1BitString(unusedBits, buf);
		return bitStr;
	}

	/**
	 * Decodes to obtain the value of BOOLEAN type.
	 * Any non-zero content octet is taken as TRUE.
	 *
	 * @return true if the value is true, otherwise false.
	 */
	@Override
	public boolean decodeBoolean() {
		boolean value = false;
		decodeTagAndLength();
		checkTag(1);
		// Reads content octets until the first non-zero one. A zero-length value reads nothing and
		// gives false.
		while (valueLength-- > 0) {
			if (getOctet() != 0) {	// boolean is TRUE
				value = true;
				break;
			}
		}
		return value;
	}

	/**
	 * Decodes to obtain the value of CHOICE type.
	 *
	 * @param  indices  the tags allowed for the choice.
	 * @return the next tag if it is one of <code>indices</code>, otherwise 0.
	 * @see #decodeAny
	 * @see #decodeExplicit(int)
	 * @see #decodeSequence()
	 * @see #decodeSequenceOf()
	 * @see #decodeSet()
	 * @see #decodeSetOf()
	 * @see #nextIsImplicit(int)
	 */
	@Override
	public int decodeChoice(int[] indices) {
		// Only peeks, so the matched tag octet stays in the stream for the decode call that
		// follows. Entries must use the same single-octet form, e.g. 0xA0 for a constructed
		// context tag 0. No match returns 0 with nothing consumed.
		int c = peekNextTag();
		for(int i = 0 ; i < indices.length ; i++) {
			if( c == indices[i])
				return c;
		}
		return 0;
	}

	/**
	 * Decodes to obtain the value of ENUMERATED type.
	 *
	 * @return the value.
	 * */
	@Override
	public int decodeEnumeration() {
		decodeTagAndLength();
		checkTag(10);
		// The contents are big-endian two's complement. intValue keeps only the low 32 bits, so
		// wider values are truncated.
		BigInteger bi = new BigInteger(getOctets(valueLength));
		return bi.intValue();
	}

	/**
	 * Decodes to obtain the value of explicit-tagged type and allows to decode
	 * the next inner type. This API is similar to <code>decodeSequence()</code>.
	 *
	 * @param tagNo 	an explicitly tagged type to be decoded.
	 * @return the internal marker (one of the input for <code>endOf</code>).
	 * @see #decodeSequence
	 * @see #decodeSequenceOf
	 * @see #decodeSet
	 * @see #decodeSetOf
	 * @see #endOf
	 */
	@Override
	public int decodeExplicit(int tagNo) {
		decodeTagAndLength();
		// The constructed bit is forced, so a primitive encoding of the tag fails the check. The
		// frame is pushed after the header, so its start is the first inner octet.
		checkTag(tagNo| 0x20); // CONSTRUCTED  tag only
		push();
		// The returned depth is the marker that endOf later expects.
		return (currStack.size());
	}

	/**
	 * Drops any pending implicit tag and the last tag read, so no stale state carries into the
	 * next value.
	 */
	protected void decodeFinishing() {
		// Clear any previously set implicitTag
		implicitTag = 0;

		tag = 0;
	}

	/** 
	 * Decodes to obtain the value of GeneralizedTime type, and returns as
	 * java.util.Date.
	 * 
	 * @return the value.
	 * @see java.util.Date
	 * @see #decodeUTCTime
	 */
	@Override
	public Date decodeGeneralizedTime() {
		Date date = null;
		decodeTagAndLength();
		checkTag(24);

		try {
			String s = new String(getOctets(valueLength), "ISO8859_1");
			// len is the number of leading characters to parse, and also the length of the prefix
			// taken from yyyyMMddHHmmss.SSSZ as the pattern. The effective length subtracts four
			// with an offset, because +hhmm is five characters against the one of Z. For example,
			// 15 gives 14 and the pattern yyyyMMddHHmmss; 13 gives 12, minutes only; 17 to 19 keep
			// one to three fraction digits.
			int len = 0;

			// A numeric time offset is four characters longer than 'Z'.
			switch(s.indexOf('Z') == -1 ? s.length() - 4 : s.length()) {
			case 13:
				len = 12;
				break;
			case 15:
				len = 14;
				break;
			case 17:
				len = 16;
				break;
			case 18:
				len = 17;
				break;
			case 19:
				len = 18;
				break;
			default:
				throwASN1Exception("Invalid GeneralizedTime Encoding");
				break;
			}
			String date_str = s.substring(0, len);
			String format = (new String("yyyyMMddHHmmss.SSSZ")).substring(0,len);
			SimpleDateFormat 	sdf = new SimpleDateFormat(format);
			TimeZone timeZone;

			// An offset such as +0100 becomes the zone ID GMT+01:00. The search looks for + first,
			// then -.
			if(s.indexOf('Z') == -1) {	// if the string includes a time offset
				int idx_ = s.indexOf('+');
				if(idx_ == -1)
					if((idx_ = s.indexOf('-')) == -1)
						throwASN1Exception("Invalid GeneralizedTime Encoding");
				String str = (new String("GMT")).concat((s.substring(idx_, idx_+3)));
				str = str.concat((new String(":")).concat(s.substring(idx_+3, idx_+5)));
				timeZone =  TimeZone.getTimeZone(str);
			}
			else {
				timeZone =  TimeZone.getTimeZone("GMT");
			}
			sdf.setTimeZone(timeZone);
			// parse sees only date_str, so the Z or offset characters never reach the pattern. The
			// zone comes from sdf's time zone instead.
			date = sdf.parse(date_str);
		} catch(ParseException e1) {
			throwASN1Exception(e1);
		} catch(UnsupportedEncodingException e2) {}
		return date;
	}

	/**
	 * Decodes to obtain the value of IA5String type.
	 *
	 * @return String object that is IA5String.
	 * @see #decodeBMPString
	 * @see #decodeNumericString
	 * @see #decodePrintableString
	 * @see #decodeT61String
	 * @see #decodeVisibleString
	 * */
	@Override
	public String decodeIA5String() {
		return decodeString(22);
	}

	/**
	 * Decodes to obtain the value of INTEGER type with arbitrary precision.
	 * 
	 * @return BigInteger object that is converted from two's complement binary
	 * form.
	 * */
	@Override
	public BigInteger decodeInteger() {
		decodeTagAndLength();
		checkTag(2);
		// BigInteger reads the contents as big-endian two's complement, so 0x00 0x80 gives 128 and
		// a lone 0x80 gives -128.
		BigInteger bi = new BigInteger(getOctets(valueLength));
		return bi;
	}

	/**
	 * Decodes to obtain the value of INTEGER type
	 *
	 * @return int object that is converted from two's complement binary form
	 */
	@Override
	public int decodeIntegerAsInt() {
		// intValue keeps only the low 32 bits of the decoded value.
		return decodeInteger().intValue();
	}

	/**
	 * Decodes to obtain the value of INTEGER type
	 *
	 * @return long object that is converted from two's complement binary form
	 */
	@Override
	public long decodeIntegerAsLong() {
		// longValue keeps only the low 64 bits of the decoded value.
		return decodeInteger().longValue();
	}

	/**
	 * Decodes to obtain the value of NULL type.
	 * */
	@Override
	public void decodeNull() {
		decodeTagAndLength();
		// Only the header is read; no content octets are consumed.
		checkTag(5);
	}

	/**
	 * Decodes to obtain the value of NumericString type.
	 *
	 * @return String object that is NumericString.
	 * @see #decodeBMPString
	 * @see #decodeIA5String
	 * @see #decodePrintableString
	 * @see #decodeT61String
	 * @see #decodeVisibleString
	 */
	@Override
	public String decodeNumericString() {
		return decodeString(18);
	}

	/**
	 * Decodes to obtain the value of OBJECT IDENTIFIER type, and returns it as
	 * ASN1OID object format.
	 * 
	 * @return the value.
	 */
	@Override
	public ASN1OID decodeObjectIdentifier() {
		ASN1OID ai = new ASN1OID();
		decodeTagAndLength();
		checkTag(6);
		byte[] buf = getOctets(valueLength);
		ASN1OID oid = new ASN1OID();
		oid.decode(buf);
		return oid;
	}

	/**
	 * Decodes to obtain the value of OCTET STRING type.
	 *
	 * @return the value.
	 */
	@Override
	public byte[] decodeOctetString() {
		decodeTagAndLength();
		checkTag(4);
		// The primitive form only: checkTag expects 4 without the constructed bit.
		return getOctets(valueLength);
	}

	/**
	 * Decodes to obtain the value of PrintableString type.
	 *
	 * @return String object that is PrintableString.
	 * @see #decodeBMPString
	 * @see #decodeIA5String
	 * @see #decodeNumericString
	 * @see #decodeT61String
	 * @see #decodeVisibleString
	 */
	@Override
	public String decodePrintableString() {
		return decodeString(19);
	}

	/**
	 * Decodes to obtain the value of SEQUENCE type and allows to decode the next
	 * inner types.
	 *
	 * @return the internal marker (one of the input for <code>endOf</code>)
	 * @see #decodeExplicit(int)
	 * @see #decodeSequenceOf()
	 * @see #decodeSet()
	 * @see #decodeSetOf()
	 * @see #endOf(int)
	 */
	@Override
	public int decodeSequence() {
		decodeTagAndLength();
		// 48 is 0x30, the SEQUENCE identifier octet with the constructed bit set.
		checkTag(48);
		push();
		return (currStack.size());
	}

	/**
	 * Decodes to obtain the value of SEQUENCE OF type and allows to decode the
	 * next inner types.
	 *
	 * @return the internal marker.
	 * @see #decodeExplicit(int)
	 * @see #decodeSequence()
	 * @see #decodeSet()
	 * @see #decodeSetOf()
	 */
	@Override
	public int decodeSequenceOf() {
		// SEQUENCE OF shares the SEQUENCE tag, so the same path applies.
		return decodeSequence();
	}

	/**
	 * Decodes to obtain the value of SET type and allows to decode the next
	 * inner types.
	 * 
	 * @return the internal marker (one of the input for <code>endOf</code>)
	 * @see #decodeExplicit(int)
	 * @see #decodeSequence()
	 * @see #decodeSequenceOf()
	 * @see #decodeSetOf()
	 * @see #endOf(int)
	 */
	@Override
	public int decodeSet() {
		decodeTagAndLength();
		// 49 is 0x31, the SET identifier octet with the constructed bit set.
		checkTag(49);
		push();
		return (currStack.size());
	}

	/**
	 * Decodes to obtain the value of SET OF type and allows decode the next 
	 * inner types.
	 * 
	 * @return the internal marker.
	 * @see #decodeExplicit(int)
	 * @see #decodeSequence()
	 * @see #decodeSequenceOf()
	 * @see #decodeSet()
	 */
	@Override
	public int decodeSetOf() {
		// SET OF shares the SET tag, so the same path applies.
		return decodeSet();
	}


	/**
	 * Shared by the single-byte string types: after the tag check, ISO-8859-1 maps each content
	 * octet to one char.
	 */
	protected String decodeString(int tagType) {
		decodeTagAndLength();
		checkTag(tagType);
		String s = null;
		try {
			s = new String(getOctets(valueLength), "ISO8859_1");
		} catch(UnsupportedEncodingException e) {
		}
		return s;
	}

	/**
	 * Decodes to obtain the value of T61String type.
	 *
	 * @return String object that is T61String.
	 * @see #decodeBMPString
	 * @see #decodeIA5String
	 * @see #decodeNumericString
	 * @see #decodePrintableString
	 * @see #decodeVisibleString
	 */
	@Override
	public String decodeT61String() {
		return decodeString(20);
	}

	/**
	 * Reads exactly one identifier octet plus the length octets, which leaves the stream at the
	 * first content octet.
	 */
	protected boolean decodeTagAndLength() {
		tag = getOctet();
		if((tag & 0x20) != 0)
			constructed = true;
		else
			constructed = false;

		int b = getOctet();
		// A lone 0x80 marks indefinite length.
		if(b == 0x80) { // indefinite length
			valueLength = -1;	// denotes indefinite length case
			if(forbidIndef)
				throwASN1Exception("INDEF encoding occured");
		} else {
			// Short form: the octet itself is the length, from 0 to 127.
			if ((b & 0x80) == 0)
				valueLength = b;	// short form
			else {
				valueLength = 0;
				// Long form: the low seven bits count the big-endian length octets that follow, so
				// 0x82 0x01 0x00 gives 256.
				int octetCount = b & 0x7F;	// long form
				for(int i = 0 ; i < octetCount ; i++) {
					int t = getOctet();
					// Before each shift the top nine bits must be clear, so the largest accepted
					// length is 0x7FFFFFFF and the int never goes negative. Leading zero octets do
					// not matter.
					if((valueLength & 0xFF800000) != 0)
						throwASN1Exception("Invalid length");
					valueLength = (valueLength << 8) | t;
				}
			}
		}
		// Always returns true, because errors are thrown.
		return true;
	}

	/**
	 * Decodes to obtain the value of UTCTime type, and returns as
	 * java.util.Date.
	 *
	 * @return the value.
	 * @see #decodeGeneralizedTime
	 * @see java.util.Date
	 */
	@Override
	public Date decodeUTCTime() {
		Date date = null;
		decodeTagAndLength();
		checkTag(23);
		try {
			String s = new String(getOctets(valueLength), "ISO8859_1");
			String date_str, format;
			SimpleDateFormat sdf;

			// Character 10 follows YYMMDDhhmm; a digit there means seconds are present, so 12
			// characters are parsed instead of 10. The two-digit year then gets 20 prepended when
			// its first digit is below 5 and 19 otherwise, so 49 becomes 2049 and 50 becomes 1950.
			if(s.charAt(10)>='0' && s.charAt(10) <='9') {
				date_str = s.substring(0, 12);
				format = (new String("yyyyMMddHHmmss"));
				sdf = new  SimpleDateFormat(format);
			} else {
				date_str = s.substring(0, 10);
				format = (new String("yyyyMMddHHmm"));
				sdf = new  SimpleDateFormat(format);
			}
			// Prepend the century to the two-digit year.
			if(date_str.charAt(0)<'5')
				date_str = (new String("20")).concat(date_str);
			else
				date_str = (new String("19")).concat(date_str);

			TimeZone timeZone;
			// Z means GMT. Otherwise +hhmm or -hhmm becomes GMT±hh:mm, the same way as in
			// decodeGeneralizedTime.
			if(s.indexOf('Z') != -1) {	// if the time is given in UTC.
				timeZone =  TimeZone.getTimeZone("GMT");
			} else {			// If a time offset is specified.
				int idx_ = s.indexOf('+');
				if(idx_ == -1)
					if((idx_ = s.indexOf('-')) == -1)
						throwASN1Exception("Invalid UTCTime Encoding");
				String str = (new String("GMT")).concat((s.substring(idx_, idx_+3)));
				str = str.concat((new String(":")).concat(s.substring(idx_+3, idx_+5)));
				timeZone =  TimeZone.getTimeZone(str);
			}

			sdf.setTimeZone(timeZone);
			date = sdf.parse(date_str);
		} catch(ParseException e1) {
			throwASN1Exception(e1);
		} catch(UnsupportedEncodingException e2) {}
		return date;
	}

	/**
	 * Decodes to obtain the value of UTF8String type.
	 * 
	 * @return String object that is UTF8String.
	 * @see #decodeUTF8StringBadEncoding
	 */
	@Override
	public String decodeUTF8String() {
		decodeTagAndLength();
		checkTag(12);
		String s = null;

		try {
			s = new String(getOctets(valueLength), "UTF8");
		} catch(Exception e1) {
			throwASN1Exception(e1, e1.getMessage());
		}
		return s;
	}

	/**
	 * Decodes to obtain the value of UTF8String type using the specified
	 * character encoding instead of UTF-8.
	 *
	 * @param encoding  the character encoding of the content octets.
	 * @return String object that is UTF8String with user specified encoding.
	 * @see #decodeUTF8String
	 */
	@Override
	public String decodeUTF8StringBadEncoding(String encoding) {
		decodeTagAndLength();
		checkTag(12);
		String s = null;

		try {
			// Same tag check as decodeUTF8String; only the charset differs, and an unknown charset
			// name raises ASN1Exception.
			s = new String(getOctets(valueLength), encoding);
		} catch(Exception e1) {
			throwASN1Exception(e1, e1.getMessage());
		}
		return s;
	}

	/**
	 * Decodes to obtain the value of VisibleString type.
	 *
	 * @return String object that is VisibleString.
	 * @see #decodeBMPString
	 * @see #decodeIA5String
	 * @see #decodeNumericString
	 * @see #decodePrintableString
	 */
	@Override
	public String decodeVisibleString() {
		return decodeString(26);
	}

	/**
	 * Checks if the current encoded source reaches the end of the specified
	 * level of the hierarchical structure.
	 *
	 * @param level 	the return value of the most recent <code>decodeExplicit</code>,
	 * 				<code> decodeSequence</code>, <code> decodeSequenceOf</code>,
	 * 				<code> decodeSet</code> or <code> decodeSetOf</code>.
	 * @return true if it reaches the end of the specified level
	 * @see #decodeExplicit(int)
	 * @see #decodeSequence()
	 * @see #decodeSequenceOf()
	 * @see #decodeSet()
	 * @see #decodeSetOf()
	 */
	@Override
	public boolean endOf(int level) {
		// Returning false consumes nothing, so it can be called before each inner value without
		// disturbing the stream.
		return checkEnd(level, true);
	}

	/**
	 * Every single-octet read passes through here so that readOctets counts it. End of stream
	 * throws ASN1Exception with message EOS instead of returning -1.
	 */
	protected int getOctet() {
		int  i = 0;
		try {
			i = input.read();
		} catch (IOException e) {
			e.printStackTrace();
			throw sneakyThrow(new ASN1Exception((Exception)e));
		}
		if(i < 0)
				throwASN1Exception("EOS");
		readOctets++;
		return i;
	}

	protected byte[] getOctets(int cnt) {
		// Negative counts are rejected. Data is read in chunks of at most 8192 octets, so a huge
		// declared length does not allocate its full size before the octets arrive. A short stream
		// throws EOS.
		if(cnt < 0)
			throwASN1Exception("Invalid length");
		ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(cnt, 8192));
		byte[] chunk = new byte[Math.min(cnt, 8192)];
		while(cnt > 0) {
			int i;
			try {
				if((i = input.read(chunk, 0, Math.min(cnt, chunk.length))) < 0)
					throwASN1Exception("EOS");
				buf.write(chunk, 0, i);
				cnt -= i;
				readOctets += i;
			} catch(IOException e) {
				throwASN1Exception((Exception)e);
				break;
			}
		}
		return buf.toByteArray();
	}

	/**
	 * Returns a T-L-V serialized size of the next data type.
	 *
	 * @return the required size in octets, or -1 for indefinite length.
	 * @see #peekNextTag
	 * @see #skipNextTag
	 */
	@Override
	public int getTLVLength() {
		// The total of tag, length and contents, computed from the peeked value length. It assumes
		// a one-octet tag and the shortest length form: 200 content octets need 0x81 0xC8, giving
		// 1 + 2 + 200 = 203. Nothing is consumed.
		int needed = 1;	// Tag Size
		int nextLength = peekNextValueLength();
		if(nextLength == -1) // Indefinite
			return nextLength;

		if(nextLength <= 127) 	// short Form Case 
			needed += 1;
		else if(nextLength <= 255)
			needed += 2; 	// 0x81 + Value
		else if(nextLength <= 65535)
			needed += 3; 	// 0x82 + Value
		else if(nextLength <= 16777215)
			needed += 4; 	// 0x83 + Value
		else
			needed += 5; 	// 0x84 + Value
		needed += nextLength;
		return needed;
	}

	/**
	 * Indicates the next restriction to decode an ASN1_IA5STRING or an
	 * ASN1_VISIBLESTRING
	 *
	 * @param alphabet	set an alphabet constraint.
	 */
	@Override
	public void nextHasAlphabetConstraint(String alphabet) {
	}

	/**
	 * Indicates the next restriction to decode an ASN1_OCTETSTRING type.
	 *
	 * @param min  set a minimum size constraint in octets.
	 * @param max  set a maximum size constraint.
	 */
	@Override
	public void nextHasSizeConstraints(long min, long max) {
	}


	/**
	 * Indicates that the next type of the encoded source is default and 
	 * is allowed to be absent.
	 *
	 * @param tag a tag of the default value of the next type.
	 * @return true if the next type is absent and the default value applies.
	 * @see #nextIsOptional(int)
	 */
	@Override
	public boolean nextIsDefault(int tag) {
		// Inside an open constructed value that has already ended, the field is absent and the
		// default applies. checkEnd does not pop here, so endOf can still close the level.
		if(!currStack.empty() && checkEnd(currStack.size(), false))
			return true;
		
		// Only the identifier octet is examined, and it is unread on every path, so nothing is
		// consumed.
		int next = getOctet();

		// Adjust constructed types
		if(tag == 16 || tag == 17) {
			// The bare universal numbers 16 and 17 get their constructed bit, so 16 matches 0x30.
			tag |= 0x20;
		}

		// A match either as given or with the constructed bit added means the value is present.
		if(next == tag) {
			pushBack(next);
			return false; 
		} else if (next == (tag|0x20)) {
			pushBack(next);
			return false;
		}

		pushBack(next);
		return true;
    }

	/**
	 * Indicates the Implicit Tagged type of the next encoded source.
	 * 
	 * @param tag	set the next Implicit Tagged type.
	 * @see	#nextIsDefault(int)
	 * @see #nextIsOptional(int)
	 */
	@Override
	public void nextIsImplicit(int tag) {
		// Remembered until the next checkTag, which compares against it instead of the type's own
		// tag and then clears it.
		implicitTag = tag;
	}

	/**
	 * Indicates that the next type of the encoded source is optional and
	 * allowed to be absent.
	 *
	 * @param tag	an expected optional tag, or 0 to accept any tag.
	 * @return true if the next type is absent.
	 * @see #nextIsDefault(int)
	 */
	 @Override
	 public boolean nextIsOptional(int tag) {
		// Inside an open constructed value that has already ended, the field is absent. The frame
		// is not popped, so endOf can still close the level.
		if(!currStack.empty() && checkEnd(currStack.size(), false))
			return true;
		
		int next = getOctet();

		// Tag 0 treats any next value as present, unless the enclosing level has ended.
		if(tag == 0) {
			pushBack(next);
			return false; 
		}	

		// Adjust constructed types
		if(tag == 16 || tag == 17) {
			tag |= 0x20;
		}

		// As in nextIsDefault, a match with or without the constructed bit means present, and the
		// octet is unread either way.
		if(next == tag) {
			pushBack(next);
			return false; 
		} else if (next == (tag|0x20)) {
			pushBack(next);
			return false;
		}

		pushBack(next);
		return true;
	}

	/**
	 * Returns true if the tag of the next source is constructed type.
	 * If the next tag is constructed type, returns true, othewise false.
	 *
	 * @return whether the next tag is constructed type.
	 */
	public boolean nextTagConstructed() {
		// Peeks only, and tests bit 0x20 of the identifier octet.
		return (((peekNextTag() & 0x20) != 0) ? true : false);
	}
	
	@Override
	public int peekNextTag() {
		// Returns the single identifier octet and unreads it, so neither the stream nor readOctets
		// changes.
		int b = getOctet();
		this.pushBack(b);
		return b;
	}

	@Override
	public int peekNextValueLength() {
		// Holds the tag, the first length octet and up to four long-form octets. That is why more
		// than four long-form octets are rejected before any of them are read.
		int lengthOctets[] = new int[6];
		int spos = 0;
		
		lengthOctets[spos] = getOctet();
		spos++;
		lengthOctets[spos] = getOctet();
		spos++;
		
		int len = 0;
		if(lengthOctets[1] == 0x80) { // indefinite length
			len = -1;	// denotes indefinite length case
			if(forbidIndef)
				throwASN1Exception("INDEF encoding occured");
		} else {
			if ((lengthOctets[1] & 0x80) == 0) {
				len = lengthOctets[1];	// short form
			} else {
				len = 0;
				// Calculate the required length bytes.
				int octetCount =  lengthOctets[1] & 0x7F;	// basic octet count long form
				if(octetCount > lengthOctets.length - 2)
					throwASN1Exception("Invalid length");
				for(int i = 0 ; i < octetCount ; i++) {
					int t = getOctet();
					lengthOctets[spos] = t;
					if((len & 0xFF800000) != 0)
						throwASN1Exception("Invalid length");
					len = (len << 8) | t;
					spos++;
				}
			}
		}
					
		// Push back all the octets read for tag and length.
		for(int i = spos -1 ; i >= 0 ; i--) {
			// Reverse order restores the original sequence with the tag first. Six octets fit
			// within the pushback capacity of 8.
			pushBack(lengthOctets[i]);
		}
		return len;
	}
	
	protected void push() {
		// The frame records the tag, the declared length or -1, and readOctets just after the
		// header, which is where the contents start. checkEnd measures from this position.
		DecStatus frm = new DecStatus(tag, valueLength, readOctets);
		currStack.push(frm);
	}

	protected void pushBack(int next) {
			try {
					// Unreads one octet and undoes its count. Going past the 8-octet capacity
					// makes unread fail, which surfaces as ASN1Exception.
					input.unread(next);
			} catch(IOException e) {
				e.printStackTrace();
				throwASN1Exception(e);
			}
			readOctets--;
	}

	public InputStream setInputStream(InputStream input) {
		// Resets the position, open frames and pending implicit tag for the new source;
		// forbidIndef is kept. Returns the stream that was passed in.
		this.input = new PushbackInputStream(input, 8);
		readOctets = 0;
		currStack.removeAllElements();
		this.implicitTag = 0;
        return input;
	}
  
	/**
	 * Skips the next type in the encoded source and continues the  decoding 
	 * with the next type. This API is realized using <code>getTLVLength</code>
	 * to know how many of the octets to be skipped are.
	 *
	 * @see #getTLVLength
	 * @see #peekNextTag
	 */
	@Override
	public void skipNextTag() {
		// Definite lengths skip the whole peeked TLV. Indefinite ones skip the two header octets
		// and then walk nested TLVs as decodeAnyAsByteArray does, counting open levels and
		// discarding octets instead of copying them.
		long len = getTLVLength();
		try {
			if(len == -1) { // indefinite case
				skipOctets(2);
				int level = 1;
				while(level > 0) {
					int next = getOctet();
					int nnext = getOctet();
					if(next == 0 && nnext == 0) { // if EOC
						level--;
						continue;
					}
					// decode Length
					pushBack(nnext);
					pushBack(next);
					len = getTLVLength();
					if (len == -1) {
						level++;
						skipOctets(2);
						continue;
					} 
					skipOctets(len);
				}
			} else {
				skipOctets(len);
			}
		} catch(IOException e) {
			throw sneakyThrow(new ASN1Exception((Exception)e));
		}
	}

	/**
	 * These helpers are declared void but never return normally; sneakyThrow lets ASN1Exception
	 * escape without a throws clause.
	 */
	protected void throwASN1Exception(Exception e) {
		throw sneakyThrow(new ASN1Exception(e));
	}

	protected void throwASN1Exception(Exception e, String msg) {
		throw sneakyThrow(new ASN1Exception(e, msg));
	}

	protected void throwASN1Exception(String msg) {
		throw sneakyThrow(new ASN1Exception(msg));
	}

	/**
	 * Returns "BER".
	 */
	@Override
	public String toString() {
		return "BER";
	}

	// Throws the given exception without it being declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the Throwable is rethrown as is and the compiler does not
		// require it to be declared. The RuntimeException return type only lets callers write
		// throw sneakyThrow(...).
		throw (T) thrown;
	}
}
