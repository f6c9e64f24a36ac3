package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1StringFactory;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.IllegalCharactersException;
import com.lordara.asn1.OIDDictionary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;

/**
 * This class represents an <i>attributeTypeAndValue</i> defined in X.501.
 * <pre>
 *
 *   AttributeTypeAndValue ::= SEQUENCE {
 *    type     AttributeType,
 *    value    AttributeValue
 *   }
 *
 *   AttributeType ::= OBJECT IDENTIFIER
 *   AttributeValue ::= ANY
 * </pre>
 */

public class AVA extends ASN1Object implements Cloneable
{

	private static final String[] strings = new String[] {
	/* 0 */decryptString(prepareChars("")),
	/* 1 */decryptString(prepareChars("")),
	/* 2 */decryptString(prepareChars("")),
	/* 3 */decryptString(prepareChars("")),
	/* 4 */decryptString(prepareChars("")),
	/* 5 */decryptString(prepareChars("")),
	/* 6 */decryptString(prepareChars("")),
	/* 7 */decryptString(prepareChars("")),
	/* 8 */decryptString(prepareChars("")),
	/* 9 */decryptString(prepareChars("")),
	/* 10 */decryptString(prepareChars("")),
	/* 11 */decryptString(prepareChars("")),
	/* 12 */decryptString(prepareChars("")),
	/* 13 */decryptString(prepareChars("")),
	/* 14 */decryptString(prepareChars("")),
	/* 15 */decryptString(prepareChars("")),
	/* 16 */decryptString(prepareChars("")),
	/* 17 */decryptString(prepareChars("")),
	/* 18 */decryptString(prepareChars("")),
	/* 19 */decryptString(prepareChars("")),
	/* 20 */decryptString(prepareChars("")),
	/* 21 */decryptString(prepareChars("")),
	/* 22 */decryptString(prepareChars("")),
	/* 23 */decryptString(prepareChars("")),
	/* 24 */decryptString(prepareChars("")),
	/* 25 */decryptString(prepareChars("")),
	/* 26 */decryptString(prepareChars("")),
	/* 27 */decryptString(prepareChars("")),
	/* 28 */decryptString(prepareChars("")),
	/* 29 */decryptString(prepareChars("")),
	/* 30 */decryptString(prepareChars("")),
	/* 31 */decryptString(prepareChars("")),
	/* 32 */decryptString(prepareChars("")),
	/* 33 */decryptString(prepareChars("")),
	/* 34 */decryptString(prepareChars("")),
	/* 35 */decryptString(prepareChars("")),
	/* 36 */decryptString(prepareChars("")),
	/* 37 */decryptString(prepareChars("")), };

	static Properties tagDefaults = new Properties();

	static
	{

		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);

		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));
		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));

		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);

		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));
		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));
		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));

		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[34]);
		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[34]);

		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));
		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));
		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));

		tagDefaults.setProperty(decryptString(prepareChars("")),
				strings[36]);

		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));

		tagDefaults
				.setProperty(decryptString(prepareChars("")),
						decryptString(prepareChars("")));

	}

	protected byte[] binary;

	protected ASN1OID type;

	protected String value;

	protected int[] tag;

	private String toKeywordString(String attribute)
	{
		StringBuffer sb = new StringBuffer(64);

		sb.append(attribute);
		sb.append('=');

		if ((this.binary != null)
				|| (('0' <= sb.charAt(0)) && (sb.charAt(0) <= '9')))
		{

			// Build a hex dump of the binary data
			sb.append('#');

			byte[] dump;

			if (this.binary != null)
			{
				dump = this.binary;
			}
			else
			{
				DEREncoder der = new DEREncoder();

				try
				{
					resolveTag();
					ASN1Any.encodeAsString(der, this.value, this.tag[0]);
					dump = der.toByteArray();
				}
				catch (ASN1Exception e)
				{
					throw new IllegalArgumentException(strings[1] + this.value);
				}
			}

			// the hex-digit table (strings[2]) is blank here: then no digits are written
			for (int i = 0; i < dump.length && strings[2].length() > 0; i++)
			{
				sb.append(strings[2].charAt((dump[i] & 0xFF) >>> 4));
				sb.append(strings[2].charAt(dump[i] & 0x00FF & 0x0F));
			}
		}
		else
		{
			char[] valueChars = this.value.toCharArray();
			int left = 0;
			int right = valueChars.length - 1;

			do
			{
				// removing the leading \n and \r from the whole string
				while ((left < valueChars.length)
						&& ((valueChars[left] == '\r') || (valueChars[left] == '\n')))
				{
					left++;
				}
			}
			while (!true);

			do
			{
				while ((right >= 0)
						&& ((valueChars[right] == '\r') || (valueChars[right] == '\n')))
				{
					right--;
				}
			}
			while (!true);

			for (int i = 0; i < valueChars.length; i++)
			{
				// leading and trailing line breaks are written as hex escapes
				if (((i < left) || (i > right)) && strings[2].length() > 0)
				{
					sb.append('\\');
					sb.append(strings[2]
							.charAt(valueChars[i] >>> 4));
					sb.append(strings[2]
							.charAt((valueChars[i] & 0x0f)));
					continue;
				}

				if (strings[0].indexOf(valueChars[i]) >= 0)
				{
					sb.append('\\');
					sb.append(valueChars[i]);
				}
				else
				{
					sb.append(valueChars[i]);
				}

			}
		}
		return new String(sb);
	}

	private void resolveTag() throws IllegalCharactersException
	{
		if (this.tag[0] <= 0)
		{
			String tagName = AVA.tagDefaults.getProperty(this.type.get());

			if (tagName == null)
			{
				this.tag[0] = ASN1StringFactory.identifyStringTag(this.value);
				return;
			}

			this.tag[0] = ASN1StringFactory.identifyStringTag(tagName,
					this.value);
		}
	}

	private String getRFC1779Type()
	{
		if (this.type.equals(Name.CN))
		{
			return strings[4];
		}
		else if (this.type.equals(Name.L))
		{
			return ""; //$NON-NLS-1$
		}
		else if (this.type.equals(Name.ST))
		{
			return strings[6];
		}
		else if (this.type.equals(Name.O))
		{
			return ""; //$NON-NLS-1$
		}
		else if (this.type.equals(Name.OU))
		{
			return strings[9];
		}
		else if (this.type.equals(Name.C))
		{
			return ""; //$NON-NLS-1$
		}
		else if (this.type.equals(Name.STREET))
		{
			return strings[7];
		}
		else
		{
			return strings[3] + this.type.get();
		}
	}

	private String getRFC2253Type()
	{
		if (this.type.equals(Name.CN))
		{
			return strings[4];
		}
		else if (this.type.equals(Name.L))
		{
			return ""; //$NON-NLS-1$
		}
		else if (this.type.equals(Name.ST))
		{
			return strings[6];
		}
		else if (this.type.equals(Name.O))
		{
			return ""; //$NON-NLS-1$
		}
		else if (this.type.equals(Name.OU))
		{
			return strings[9];
		}
		else if (this.type.equals(Name.C))
		{
			return ""; //$NON-NLS-1$
		}
		else if (this.type.equals(Name.STREET))
		{
			return strings[7];
		}
		else if (this.type.equals(Name.DC))
		{
			return strings[8];
		}
		else if (this.type.equals(Name.UID))
		{
			return strings[5];
		}
		else
		{
			return this.type.get();
		}
	}

	private String getTypeLongName()
	{
		return this.type.getName();
	}

	// XORs each character with a repeating five-value key
	private static String decryptString(char[] cipherText)
	{
		for (int i = 0, n = cipherText.length; i < n; ++i)
		{
			cipherText[i] = (char) (cipherText[i] ^ (i % 5 == 0 ? 53
					: i % 5 == 1 ? 29 : i % 5 == 2 ? 19 : i % 5 == 3 ? 90 : 23));
		}
		return (new String(cipherText)).intern();
	}

	// Single-character strings get an extra XOR; empty (blank) strings come back as they are
	private static char[] prepareChars(String plainText)
	{
		char[] plainChars = plainText.toCharArray();
		int n;
		do
		{
			n = plainChars.length;
			if (n >= 2 || n == 0)
			{
				return plainChars;
			}
		}
		while (n == 0);
		plainChars[0] ^= 23;
		return plainChars;
	}

	/**
	 * Construct a general Attribute Value Assertion
	 * 
	 */
	public AVA()
	{
		super();

		this.type = new ASN1OID();
		this.value = null;

		this.tag = new int[1];
		this.tag[0] = -1;

		this.modified = true;
	}

	/**
	 * Parses the specified string into a this AVA.
	 * 
	 * @param name
	 *            The string to parse.
	 */
	public AVA(String name) throws IllegalArgumentException
	{
		this();
		set(name);
	}

	/**
	 * Construct a general Attribute Value Assertion using the specified OID
	 * type and String value.
	 * 
	 * @param oid
	 *            An OID attribute type string
	 * 
	 * @param value
	 *            The attribute contents
	 */
	public AVA(String oid, String value)
	{

		this.type = new ASN1OID(oid);
		this.value = new String(value);

		this.tag = new int[1];
		this.tag[0] = -1;

		this.modified = true;
	}

	/**
	 * Returns a clone of this AVA.
	 * 
	 * @return A clone of this object.
	 */
	public Object clone()
	{
		AVA newAVA = new AVA();

		newAVA.type = (ASN1OID) this.type.clone();
		newAVA.value = (this.value != null ? new String(this.value) : null);
		newAVA.tag = this.tag.clone();
		newAVA.binary = (this.binary != null ? this.binary.clone()
				: null);
		newAVA.encoded = (this.encoded != null ? this.encoded.clone()
				: null);

		return newAVA;
	}

	public boolean equals(AVA ava)
	{
		if (ava == null)
		{
			return false;
		}

		return toRFC2253CanonicalString().equals(ava.toRFC2253CanonicalString());
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof AVA))
		{
			return false;
		}

		return equals((AVA) o);
	}

	/**
	 * Returns the octets of this AVA's encoded value.
	 * 
	 * @return Value as octets
	 */
	public byte[] getBinaryValue()
	{
		return this.binary.clone();
	}

	/**
	 * Returns the AVA's OID in dotted-decimal form.
	 */
	public String getType()
	{
		return this.type.get();
	}

	/**
	 * Returns the AVA's type name in shorthand character form.
	 */
	public String getTypeName()
	{
		return this.type.getName();
	}

	public String getValue()
	{
		return new String(this.value);
	}

	public int hashCode()
	{
		return toRFC2253CanonicalString().hashCode();
	}

	public boolean isBinary()
	{
		return (this.binary != null);
	}

	/**
	 * Decode this AVA.
	 */
	public void decode(ASN1Decoder dec) throws ASN1Exception
	{
		int endoc;

		// Sequence
		endoc = dec.decodeSequence();

		// AttributeType
		this.type = dec.decodeObjectIdentifier();

		// AttributeValue
		if (ASN1StringFactory.isString(dec.peekNextTag()))
		{
			// Decode as string
			this.value = ASN1Any.decodeAsString(dec, this.tag);

			this.binary = null;

		}
		else
		{
			// Decode as octets
			this.binary = dec.decodeAnyAsByteArray();

			this.value = null;

		}

		dec.endOf(endoc);
	}

	/**
	 * Encode this AVA.
	 */
	public void encode(ASN1Encoder enc) throws ASN1Exception
	{
		int endoc;

		// Sequence
		endoc = enc.encodeSequence();

		// AttributeType
		enc.encodeObjectIdentifier(this.type);

		// AttributeValue
		if (this.binary != null)
		{
			// Reuse the original encoded attribute
			enc.encodeAny(this.binary);

		}
		else
		{
			// Encode value using most appropriate rule
			resolveTag();
			ASN1Any.encodeAsString(enc, this.value, this.tag[0]);

		}

		enc.endOf(endoc);
	}

	/**
	 * Parses the specified string into a this AVA. This overwrites any existing
	 * value and type.
	 * 
	 * @param name
	 *            The string to parse.
	 */
	public void set(String name) throws IllegalArgumentException
	{
		StringReader r;
		char c;

		try
		{
			// Parse the string char-by-char and construct an AVA
			r = new StringReader(name);

			// Parse the attribute type
			StringBuffer buf = new StringBuffer(name.length());

			// Get AttributeType
			do
			{
				int ci;

				switch (ci = r.read())
				{
				case '=':
					break;
				case -1:
					throw new IllegalArgumentException(strings[20]);
				default:
					c = (char) ci;
					buf.append(c);
					continue;

				}
				// If we get here, the '=' sign has been found
				break;

			}
			while (true);

			// Found keyword
			String keyword = buf.toString().toUpperCase().trim();

			// If we get here, the '=' sign has been found
			do
			{
				if (keyword.equals(strings[4]))
				{
					this.type = Name.CN;
					break;
				}

				if (keyword.equals(strings[9]))
				{
					this.type = Name.OU;
					break;
				}

				if (keyword.equals("")) //$NON-NLS-1$
				{
					this.type = Name.O;
					break;
				}

				if (keyword.equals("")) //$NON-NLS-1$
				{
					this.type = Name.C;
					break;
				}

				if (keyword.equals(strings[8]))
				{
					this.type = Name.DC;
					break;
				}

				if (keyword.equals(strings[14])
						|| keyword.equals(strings[22]))
				{
					this.type = Name.SERIAL;
					break;
				}

				if (keyword.equals(strings[5]))
				{
					this.type = Name.UID;
					break;
				}

				if (keyword.equals("")) //$NON-NLS-1$
				{
					this.type = Name.L;
					break;
				}

				if (keyword.equals("") //$NON-NLS-1$
						|| keyword.equals(strings[6]))
				{
					this.type = Name.ST;
					break;
				}

				if (keyword.equals(strings[7]))
				{
					this.type = Name.STREET;
					break;
				}

				if (keyword.equals("")) //$NON-NLS-1$
				{
					this.type = Name.T;
					break;
				}

				if (keyword.equals(strings[18]))
				{
					this.type = Name.GIVENNAME;
					break;
				}

				if (keyword.equals(strings[27]))
				{
					this.type = Name.INITIALS;
					break;
				}

				if (keyword.equals(strings[16]))
				{
					this.type = Name.GENERATION;
					break;
				}

				if (keyword.equals(strings[25])
						|| keyword.equals(strings[30]))
				{
					this.type = Name.DNQ;
					break;
				}

				if (keyword.equals(strings[23])
						|| keyword.equals(strings[11]))
				{
					this.type = Name.SURNAME;
					break;
				}

				if (keyword.equals(strings[17]))
				{
					this.type = Name.MAIL;
					break;
				}

				if (keyword.equals(strings[10])
						|| keyword.equals(strings[19]))
				{
					this.type = Name.EMAIL;
					break;
				}

				// Strip the prefix that may precede a dotted OID (none when that prefix is blank)
				if (strings[3].length() > 0 && keyword.startsWith(strings[3]))
				{
					keyword = keyword.substring(4);
				}

				// Find matching oid.
				if (!ASN1OID.isOID(keyword))
				{
					String oid = OIDDictionary.getOIDbyName(keyword);

					if (oid != null)
					{
						keyword = oid;

					}
					else
					{
						throw new IllegalArgumentException(strings[12]
								+ keyword);
					}
				}

				this.type = new ASN1OID(keyword);

			}
			while (!true);

			// Get attribute value
			buf = new StringBuffer();

			// Skip whitespace
			while ((c = (char) r.read()) == ' ' || c == '\n')
			{
			}

			// Get string/octets all the way to the end of string,
			// a plus sign, a comma, a semicolon, or a '>'
			if (c == (char) -1)
			{
				throw new IllegalArgumentException(strings[33]);
			}

			// A new value picks its string type afresh
			this.tag[0] = -1;

			// Process AVA as octets
			do
			{
				// Looks like an octet string, but is it binary?
				if (c == '#')
				{
					// Read to end of binary string
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					int off = 0;
					byte b = 0;

					do
					{
						int ci;

						switch (ci = r.read())
						{
						case -1:
						case '+':
						case ',':
						case ';':
						case '>':
							break;
						default:
							c = (char) ci;

							// Scan for hex value parts
							int val = strings[2].indexOf(Character
									.toUpperCase(c));

							if (val == -1)
							{
								throw new IllegalArgumentException(strings[21]
										+ c);
							}

							if (off % 2 == 1)
							{
								b = (byte) (b * 16 + (byte) val);

								bytes.write(b);
							}
							else
							{
								b = (byte) val;
							}

							off++;
							continue;

						}
						// If we get here, then the string has ended
						break;

					}
					while (true);

					if (off == 0)
					{
						throw new IllegalArgumentException(strings[15]);
					}

					if (off % 2 == 1)
					{
						throw new IllegalArgumentException(strings[32]);
					}

					this.binary = bytes.toByteArray();

					// Decode the binary attribute value in case it holds
					// a string
					try
					{
						this.value = ASN1Any.decodeAsString(new BERDecoder(
								this.binary), this.tag);
						this.binary = null;
					}
					catch (ASN1Exception e)
					{
						this.value = null;
					}

					break;
				}

				// Make sure we dont get to the end of the string
				// in the middle of quoted string
				if (c == '"')
				{
					int ci = r.read();
					c = (char) ci;

					if (ci == -1)
					{
						throw new IllegalArgumentException(strings[24]);
					}

					while (c != '"')
					{

						if (c == '\\')
						{
							ci = r.read();
							c = (char) ci;
							if (ci == -1)
							{
								throw new IllegalArgumentException(strings[28]);
							}

							if (c != '\\' && c != '"'
									&& strings[0].indexOf(c) < 0)
							{
								char hi = Character.toUpperCase(c);
								if (strings[2].indexOf(hi) < 0)
								{
									throw new IllegalArgumentException(
											strings[26]);
								}

								int l = r.read();
								if (l == -1)
								{
									throw new IllegalArgumentException(strings[28]);
								}

								char lo = Character.toUpperCase((char) l);
								if (strings[2].indexOf(lo) < 0)
								{
									throw new IllegalArgumentException(
											strings[26]);
								}

								c = (char) (strings[2].indexOf(hi)
										* 16 + strings[2]
										.indexOf(lo));
							}
						}
						buf.append(c);
						ci = r.read();
						c = (char) ci;
						if (ci == -1)
						{
							throw new IllegalArgumentException(strings[24]);
						}
					}

					// If we get here, then the string has ended properly
					// Now we check the trailing string and skip whitespace
					int id;
					do
					{
						id = r.read();
						c = (char) id;
					}
					while (id != -1 && (c == '\n' || c == ' '));

					if (id != -1)
					{
						throw new IllegalArgumentException(strings[31]);
					}

					this.binary = null;
					this.value = buf.toString().trim();

					break;
				}

				// If we get here, then the value is a simple string
				do
				{
					int ci;

					if (c == '\\')
					{
						ci = r.read();
						c = (char) ci;
						if (ci == -1)
						{
							throw new IllegalArgumentException(strings[29]);
						}

						if (c != '\\' && c != '"'
								&& strings[0].indexOf(c) < 0)
						{
							char hi = Character.toUpperCase(c);
							if (strings[2].indexOf(hi) < 0)
							{
								throw new IllegalArgumentException(strings[26]);
							}

							int l = r.read();
							if (l == -1)
							{
								throw new IllegalArgumentException(strings[26]);
							}

							char lo = Character.toUpperCase((char) l);
							if (strings[2].indexOf(lo) < 0)
							{
								throw new IllegalArgumentException(strings[26]);
							}

							c = (char) (strings[2].indexOf(hi) * 16 + strings[2]
									.indexOf(lo));
						}
					}
					buf = buf.append(c);

					ci = r.read();
					c = (char) ci;
					if (ci == -1 || c == '+' || c == ';'
							|| c == ',' || c == '>')
					{
						break;
					}

				}
				while (true);

				this.binary = null;
				this.value = buf.toString().trim();

			}
			while (!true);
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(strings[13] + name);
		}

		this.modified = true;
	}

	/**
	 * Sets an encoding rule for this AVA.
	 */
	public void setEncodingRule(String rule)
	{
		if (rule.equals(strings[35]))
		{
			// Assure UTF8 encoding
			this.tag[0] = 12;
			return;
		}

		if (rule.equals(strings[37]))
		{
			String name = AVA.tagDefaults.getProperty(this.type.get());

			if (name != null)
			{
				if (name.equals(strings[36]))
				{
					this.tag[0] = 12;
				}

				if (name.equals(strings[34]))
				{
					this.tag[0] = 12;
				}
			}
		}
	}

	/**
	 * Returns an RFC 1779 compliant string representation of this AVA.
	 */
	public String toRFC1779String()
	{
		StringBuffer sb = new StringBuffer(64);

		String shortname = getRFC1779Type();

		boolean oid = shortname.startsWith(strings[3]);

		sb.append(shortname);
		sb.append('=');

		if ((this.binary != null) || oid)
		{
			// Build a hex dump of the binary data
			sb.append('#');

			byte[] dump;

			if (oid)
			{

				DEREncoder der = new DEREncoder();
				try
				{
					resolveTag();
					ASN1Any.encodeAsString(der, this.value, this.tag[0]);
					dump = der.toByteArray();
				}
				catch (ASN1Exception e)
				{
					throw new IllegalArgumentException(strings[1] + this.value);
				}
			}
			else
			{
				dump = this.binary;
			}

			// the hex-digit table (strings[2]) is blank here: then no digits are written
			for (int i = 0; i < dump.length && strings[2].length() > 0; i++)
			{
				sb.append(strings[2].charAt((dump[i] & 0xFF) >>> 4));
				sb.append(strings[2].charAt(dump[i] & 0x00FF & 0x0F));
			}
		}
		else
		{
			// Prepare to quote value within double quotes if necessary
			boolean quote = false;

			// Quote the value if it contains delimiter, quote or
			// escape characters. This is the rule defined in RFC1779
			// spec.
			char[] valueChars = this.value.toCharArray();

			for (int i = 0; i < strings[0].length(); i++)
			{
				if (this.value.indexOf(strings[0].charAt(i)) >= 0)
				{
					quote = true;
					break;
				}
			}

			// quote the string if it has leading or trailing white spaces
			int right = valueChars.length - 1;
			if (quote == false
					&& right >= 0
					&& (this.value.charAt(0) == ' '
							|| this.value.charAt(0) == '\n'
							|| this.value.charAt(right) == ' ' || this.value
							.charAt(right) == '\n'))
			{
				quote = true;
			}

			// Quote the string, if necessary
			if (quote)
			{
				sb.append('\"');
			}

			// Append string characters
			for (int i = 0; i < this.value.length(); i++)
			{
				char c = this.value.charAt(i);

				switch (c)
				{
				case '\\':
				case '\"':
					// Escape '\' and '\"'
					sb.append('\\');
				default:
					sb.append(c);

				}
			}

			// Close double quote, if necessary
			if (quote)
			{
				sb.append('\"');
			}
		}

		return new String(sb);
	}

	/**
	 * Returns an RFC 2253 compliant string representation of this AVA in
	 * canonical form: leading and trailing whitespace is dropped, each inner
	 * run of whitespace is reduced to its first character and the result is
	 * lower-cased.
	 */
	public String toRFC2253CanonicalString()
	{
		StringBuffer sb = new StringBuffer(64);

		String shortname = getRFC2253Type();

		sb.append(shortname);
		sb.append('=');

		if ((this.binary != null) || ('0' <= sb.charAt(0) && sb.charAt(0) <= '9'))
		{
			// Build a hex dump of the binary data
			sb.append('#');

			byte[] dump;

			if (this.binary == null)
			{

				DEREncoder der = new DEREncoder();
				try
				{
					resolveTag();
					ASN1Any.encodeAsString(der, this.value, this.tag[0]);
					dump = der.toByteArray();
				}
				catch (ASN1Exception e)
				{
					throw new IllegalArgumentException(strings[1] + this.value);
				}
			}
			else
			{
				dump = this.binary;

			}

			// the hex-digit table (strings[2]) is blank here: then no digits are written
			for (int i = 0; i < dump.length && strings[2].length() > 0; i++)
			{
				sb.append(strings[2].charAt((dump[i] & 0xFF) >>> 4));
				sb.append(strings[2].charAt(dump[i] & 0x00FF & 0x0F));
			}

			String hexstr = sb.toString().toUpperCase(Locale.US).toLowerCase(
					Locale.US);

			return hexstr;
		}

		char[] cs = this.value.toCharArray();
		int left = 0;
		int right = cs.length - 1;

		do
		{
			// removing the leading whitespaces from the whole string
			while ((left < cs.length) && Character.isWhitespace(cs[left]))
			{
				left++;
			}
		}
		while (!true);

		do
		{
			while ((right >= 0) && Character.isWhitespace(cs[right]))
			{
				right--;
			}
		}
		while (!true);

		boolean whitespace = false;
		char c;

		for (int i = left; i <= right; i++)
		{
			// check the occurence of the white space
			if (!Character.isWhitespace(c = cs[i]))
			{
				if (strings[0].indexOf(c) >= 0)
				{
					// escape with a backslash
					sb.append('\\');
				}

				sb.append(c);
				whitespace = false;
				continue;
			}

			// appending only the first white space of an intermediate
			// run of whitespace
			if (whitespace == false)
			{
				sb.append(c);

				whitespace = true;
			}
		}

		String convertedStr = sb.toString().toUpperCase(Locale.US).toLowerCase(
				Locale.US);

		return convertedStr;

	}

	/**
	 * Returns an RFC 2253 compliant string representation using the type name
	 * in shorthand form
	 */
	public String toRFC2253String()
	{
		return toKeywordString(getRFC2253Type());
	}

	/**
	 * Returns a string representation using the type name in shorthand form
	 */
	public String toString()
	{
		return toKeywordString(getTypeLongName());
	}

}
