/*
 * Holds the PBMAC1 parameters: a key-derivation AlgorithmID whose parameter bytes carry
 * PBKDF2-params, plus the MAC scheme AlgorithmID. Decoding reads the outer sequence of two
 * algorithm identifiers, then parses the KDF parameter bytes with a second decoder to get salt,
 * iteration count, optional key length and PRF. Encoding does the reverse: it builds PBKDF2-params
 * into a separate DER encoder, stores those bytes as the KDF parameter, then writes the outer
 * sequence. The static initializer prepares the strings used for error messages and algorithm
 * names.
 */
package com.lordara.provider.pkcs.pkcs5;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * <B>PBMAC1Data ::= SEQUENCE {
 * 		keyDerivationFunc		AlgorithmIdentifier {{PBMAC1-KDFs}},
 * 		messageAuthScheme		AlgorithmIdentifier {{PBMAC1-MAC-Schemes}}
 * }
 *
 * <BR>PBMAC1-KDFs ALGORITHM-IDENTIFIER ::= { {PBKDF2-params IDENTIFIED BY pbkdf2}, ... }
 * <BR>PBMAC1-MAC-Schemes ALGORITHM-IDENTIFIER ::= {...}
 * <BR>PBKDF2-params ::= SEQUENCE {
 * 		salt CHOICE {
 *			specified OCTETSTRING,
 *			otherSource ALGORITHM-IDENTIFIER { {PBKDF2-SaltSources} } },
 * 		iterationCount INTEGER (1..MAX),
 * 			keyLength	INTEGER (1..MAX) OPTIONAL,
 * 			prf				AlgorithmIdentifier {PBKDF2-PRFs} DEFAULT algid-hmacWithSHA1
 *		}
 * </B>
 */
public class PBMAC1Data extends ASN1Object
{
    /**
     * Filled by the static initializer; entries 0 and 1 serve as exception messages, entry 2 is
     * compared with the KDF name during decode, and entry 3 names the KDF algorithm during encode.
     */
    private static final String decodedStrings[];
	/**
	 * Marker value -1 for an absent key length.
	 */
	public static final int UNDEFINED = -1;

	protected AlgorithmID keyDerivationFunc = new AlgorithmID();
	protected AlgorithmID messageAuthScheme = new AlgorithmID();
	protected byte[] salt;
	protected int iterationCount;
	/**
	 * Stays at UNDEFINED until a key length is given or decoded, so that encode can leave the
	 * OPTIONAL field out.
	 */
	protected int keyLength = UNDEFINED;
	/**
	 * Replaced during decode, either by the shared HMACWithSHA1 constant or by a decoded
	 * identifier.
	 */
	protected AlgorithmID prfAlgorithm = new AlgorithmID();

	/**
	 * Parses right away; modified is cleared because the fields match the input bytes.
	 */
	public PBMAC1Data(byte[] bytes) throws ASN1Exception
	{
		BERDecoder decoder = new BERDecoder(bytes);
		decode(decoder);
		modified = false;
	}

	/**
	 * @param salt	salt
	 * @param iterationCount	iteration count
	 * @param messageAuthScheme used algorithm
	 * @param keyLength	desired output length of the derived key
	 */
	public PBMAC1Data(byte[] salt, int iterationCount, AlgorithmID messageAuthScheme, int keyLength)
		throws ASN1Exception
	{
		// The fields must be set before encode runs, since encode reads them.
		this.salt = salt;
		this.iterationCount = iterationCount;
		this.messageAuthScheme	= messageAuthScheme;
		this.keyLength = keyLength;

		// The encoder's output is discarded; the call is made because encode sets
		// keyDerivationFunc's algorithm and parameter as a side effect.
		DEREncoder encoder = new DEREncoder();
		encode(encoder);
		modified = true;
	}

	public int getIterationCount()
	{
		return iterationCount;
	}

	public int getKeyLength()
	{
		return keyLength;
	}

	public AlgorithmID getPRFAlgorithm()
	{
		return prfAlgorithm;
	}

	public byte[] getSalt()
	{
		// Returns the stored array itself, so changes by the caller alter this object.
		return salt;
	}

	public AlgorithmID getmessageAuthScheme()
	{
		return messageAuthScheme;
	}

	@Override
	public void decode(ASN1Decoder bdecoder)
		throws ASN1Exception
	{
		int j = PBKDF.flowCounter;
		// The outer sequence holds exactly the two algorithm identifiers.
		int seqLen = bdecoder.decodeSequence();
		keyDerivationFunc.decode(bdecoder);
		messageAuthScheme.decode(bdecoder);
		bdecoder.endOf(seqLen);

		keyDerivationFunc.getAlgName().equals(decodedStrings[2]);
		// PBKDF2-params sit inside the KDF identifier's parameter bytes, so they are parsed with
		// their own decoder.
		BERDecoder paramDecoder = new BERDecoder(keyDerivationFunc.getParameter());
		seqLen = paramDecoder.decodeSequence();
		// 4 = OCTET STRING, 16 = SEQUENCE
		int typeParam = paramDecoder.decodeChoice(new int[] { 4, 16 });
		// Only a salt given directly as an OCTET STRING is accepted.
		if(typeParam == 4)
		{
			salt = paramDecoder.decodeOctetString();
			if(j != 0)
				throw new ASN1Exception(decodedStrings[0]);
		}
		else
		if(typeParam == 16)
		{
			// An otherSource salt is read so its encoding is consumed, and then it is rejected
			// with message 1.
			AlgorithmID saltSource = new AlgorithmID();
			saltSource.decode(paramDecoder);
			throw new ASN1Exception(decodedStrings[1]);
		} else
		{
			// Any other tag is rejected with message 0.
			throw new ASN1Exception(decodedStrings[0]);
		}

		// Enforces the INTEGER (1..MAX) range, so 0 or a negative count fails.
		iterationCount = paramDecoder.decodeIntegerAsInt();
		if(iterationCount < 1)
			throw new ASN1Exception("iterationCount out of range");
		// 2 = INTEGER
		if(!paramDecoder.nextIsOptional(2))
		{
			keyLength = paramDecoder.decodeIntegerAsInt();
			if(keyLength < 1)
				throw new ASN1Exception("keyLength out of range");
		}
		
		if (paramDecoder.nextIsDefault(16)){
			
			// When the prf field takes its default, this stores a reference to the shared
			// HMACWithSHA1 constant, not a copy.
			prfAlgorithm = AlgorithmID.HMACWithSHA1;
			
			if (j != 0){
				prfAlgorithm.decode(paramDecoder);
			}
		} else {				
		
			// An explicit prf identifier is decoded into the current prfAlgorithm object.
			prfAlgorithm.decode(paramDecoder);
		}
		
		// Checks that the parameter sequence has been fully consumed.
		paramDecoder.endOf(seqLen);
		if (ASN1Tag.flowFlag) PBKDF.flowCounter = j+1;
	}

	@Override
	public void encode(ASN1Encoder encoder)
		throws ASN1Exception
	{
		// Writes the salt always as a specified OCTET STRING and the prf always as HMACWithSHA1,
		// whatever prfAlgorithm holds.
		DEREncoder deencoder = new DEREncoder();
		int seqLen = deencoder.encodeSequence();
		deencoder.encodeOctetString(salt);
		deencoder.encodeInteger(iterationCount);
		// A keyLength of -1 omits the OPTIONAL field; any other value, including 0, is written.
		if(keyLength != UNDEFINED)
			deencoder.encodeInteger(keyLength);
		AlgorithmID.HMACWithSHA1.encode(deencoder);
		deencoder.endOf(seqLen);
		// The KDF identifier is rebuilt on every encode from string 3 and the fresh parameter
		// bytes.
		keyDerivationFunc.setAlgorithm(decodedStrings[3]);
		keyDerivationFunc.setParameter(deencoder.toByteArray());
		// The outer sequence is written to the caller's encoder after the inner bytes are
		// complete.
		seqLen = encoder.encodeSequence();
		keyDerivationFunc.encode(encoder);
		messageAuthScheme.encode(encoder);
		encoder.endOf(seqLen);
	}

    /**
     * Runs the same routine four times with the same five-mask cycle, producing one interned
     * string per slot.
     */
    static 
    {
        // XOR-unmask the string constants
        String strings[] = new String[4];
        char chars0[] = "".toCharArray();
        int length0 = chars0.length;
unmask:
        {
            int index;
            if(length0 <= 1)
            {
                index = 0;
            } else
            {
                index = 0;
                if(length0 <= index)
                    break unmask;
            }
            // Each pass XORs one char and advances index by one, so every position is visited
            // once, in order.
            do
            {
                char saved[] = chars0;
                int pos = index;
                while(true)
                {
                    char c = chars0[pos];
                    int mask;
                    // The mask follows index mod 5; for index 7, 7 % 5 = 2 gives mask 107.
                    switch(index % 5)
                    {
                    case 0:
                        mask = 110;
                        break;

                    case 1:
                        mask = 55;
                        break;

                    case 2:
                        mask = 107;
                        break;

                    case 3:
                        mask = 31;
                        break;

                    default:
                        mask = 29;
                        break;
                    }
                    chars0[pos] = (char)(c ^ mask);
                    index++;
                    if(length0 != 0)
                        break;
                    chars0 = saved;
                    pos = length0;
                }
                chars0 = saved;
            } while(length0 > index);
        }
        // Interning makes equal strings share one instance.
        strings[0] = (new String(chars0)).intern();
        char chars1[] = "".toCharArray();
        int length1 = chars1.length;
unmask:
        {
            int index;
            if(length1 <= 1)
            {
                index = 0;
            } else
            {
                index = 0;
                if(length1 <= index)
                    break unmask;
            }
            do
            {
                char saved[] = chars1;
                int pos = index;
                while(true)
                {
                    char c = chars1[pos];
                    int mask;
                    switch(index % 5)
                    {
                    case 0:
                        mask = 110;
                        break;

                    case 1:
                        mask = 55;
                        break;

                    case 2:
                        mask = 107;
                        break;

                    case 3:
                        mask = 31;
                        break;

                    default:
                        mask = 29;
                        break;
                    }
                    chars1[pos] = (char)(c ^ mask);
                    index++;
                    if(length1 != 0)
                        break;
                    chars1 = saved;
                    pos = length1;
                }
                chars1 = saved;
            } while(length1 > index);
        }
        strings[1] = (new String(chars1)).intern();
        char chars2[] = "".toCharArray();
        int length2 = chars2.length;
unmask:
        {
            int index;
            if(length2 <= 1)
            {
                index = 0;
            } else
            {
                index = 0;
                if(length2 <= index)
                    break unmask;
            }
            do
            {
                char saved[] = chars2;
                int pos = index;
                while(true)
                {
                    char c = chars2[pos];
                    int mask;
                    switch(index % 5)
                    {
                    case 0:
                        mask = 110;
                        break;

                    case 1:
                        mask = 55;
                        break;

                    case 2:
                        mask = 107;
                        break;

                    case 3:
                        mask = 31;
                        break;

                    default:
                        mask = 29;
                        break;
                    }
                    chars2[pos] = (char)(c ^ mask);
                    index++;
                    if(length2 != 0)
                        break;
                    chars2 = saved;
                    pos = length2;
                }
                chars2 = saved;
            } while(length2 > index);
        }
        strings[2] = (new String(chars2)).intern();
        char chars3[] = "".toCharArray();
        int length3 = chars3.length;
unmask:
        {
            int index;
            if(length3 <= 1)
            {
                index = 0;
            } else
            {
                index = 0;
                if(length3 <= index)
                    break unmask;
            }
            do
            {
                char saved[] = chars3;
                int pos = index;
                while(true)
                {
                    char c = chars3[pos];
                    int mask;
                    switch(index % 5)
                    {
                    case 0:
                        mask = 110;
                        break;

                    case 1:
                        mask = 55;
                        break;

                    case 2:
                        mask = 107;
                        break;

                    case 3:
                        mask = 31;
                        break;

                    default:
                        mask = 29;
                        break;
                    }
                    chars3[pos] = (char)(c ^ mask);
                    index++;
                    if(length3 != 0)
                        break;
                    chars3 = saved;
                    pos = length3;
                }
                chars3 = saved;
            } while(length3 > index);
        }
        strings[3] = (new String(chars3)).intern();
        // The array is published only after all four entries are built.
        decodedStrings = strings;
    }
}
