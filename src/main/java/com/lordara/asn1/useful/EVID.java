package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;

import java.security.DigestException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

/**
 * EVID holds an encrypted virtual ID.
 * 
 * <PRE>
 * EVID ::= SEQUENCE {
 *      version                 [0] INTEGER,
 *      hashAlg                 [1] AlgorithmIdentifier OPTIONAL,
 *      encAlg                  [2] AlgorithmIdentifier,
 *      issuerAndSerialNumber   [3] IssuerAndSerialNumber,
 *      encryptedContent        [4] OCTET STRING }
 * </PRE>
 * <B>NOTE</B>
 * <I>
 *
 * This class is not synchronized.
 * If multiple threads access instance of this class concurrently,
 * it must be synchronized externally.
 * </I>
 */
public class EVID implements ASN1Type {
    private static final String oidText;

    static {
        oidText = unscramble("");
    }

    /** Restores a stored string by XOR with a repeating five-value key. */
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /** The version */
    private int version;
    
    /** Hash algorithm used to compute the virtual ID */
    private AlgorithmID hashAlg;
    
    /** EncryptionAlgorithm */
    private AlgorithmID encAlg;

    /** IssuerAndSerialNumber */
    private IssuerAndSerialNumber     issuerAndSerialNumber;

    /** encrypted content */
    private byte[]                    encryptedContent;
    
    /** <code>ASN1OID</code> this class represents */
    public static ASN1OID OID = new ASN1OID(oidText);
    
    private static int defaultVersion;

    public EVID() {
        this.hashAlg = new AlgorithmID();
        this.encAlg = new AlgorithmID();
        this.issuerAndSerialNumber = new IssuerAndSerialNumber();
    }

    /**
     * Creates instance of <code>EVID</code>.
     *
     * @param version   the version of the EVID
     * @param hashAlg   AlgorithmID (hashing algorithm that computes the Virtual ID) 
     * @param encAlg    AlgorithmID (encryption algorithm)
     * @param issuerAndSerialNumber       IssuerAndSerialNumber
     */
    public EVID(int version,
                AlgorithmID hashAlg,
                AlgorithmID encAlg, 
                IssuerAndSerialNumber issuerAndSerialNumber) {

        this.version = version;
        this.hashAlg = hashAlg;
        this.encAlg = encAlg;
        this.issuerAndSerialNumber = issuerAndSerialNumber;
    }
    
    /**
     * Creates instance of <code>EVID</code>.
     *
     * @param version the version of the EVID
     * @param hashAlgName name of the hash algorithm
     * @param encAlgName name of the encryption algorithm
     * @param issuerAndSerialNumber       IssuerAndSerialNumber
     */
    public EVID(int version, String hashAlgName, String encAlgName, IssuerAndSerialNumber issuerAndSerialNumber) {
        this(version, new AlgorithmID(hashAlgName), new AlgorithmID(encAlgName), issuerAndSerialNumber);
    }
    
    /**
     * Creates instance of <code>EVID</code> with the default version 0.
     *
     * @param hashAlg   	AlgorithmID (hashing algorithm that computes the Virtual ID) 
     * @param encAlg    	AlgorithmID (encryption algorithm)
     * @param issuerAndSerialNumber       IssuerAndSerialNumber
     */
    public EVID(AlgorithmID hashAlg,
                AlgorithmID encAlg, 
                IssuerAndSerialNumber issuerAndSerialNumber) {
    	this(defaultVersion, hashAlg, encAlg, issuerAndSerialNumber);
    }
    
    /**
     * Creates instance of <code>EVID</code> with the default version 0.
     *
     * @param hashAlgName name of the hash algorithm
     * @param encAlgName name of the encryption algorithm
     * @param issuerAndSerialNumber       IssuerAndSerialNumber
     */
    public EVID(String hashAlgName, String encAlgName, IssuerAndSerialNumber issuerAndSerialNumber) {
        this(new AlgorithmID(hashAlgName), new AlgorithmID(encAlgName), issuerAndSerialNumber);
    }
    
    /**
     * Creates instance of <code>EVID</code> by decoding content.
     *
     * @param buf the byte[] to decode
     */
    public EVID(byte[] buf) throws ASN1Exception {
    	this();
    	this.decode(new DERDecoder(buf));
    }
    
    /**
     * Does not check for invalid arguments (null)
     *
     * @see EVID#EVID
     */
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int tmppos;
        int origpos = dec.decodeSequence();
        
        tmppos = dec.decodeExplicit(ASN1Tag.makeContextTag(0));
        version = dec.decodeIntegerAsInt();
        dec.endOf(tmppos);
        
        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            hashAlg = null;
        } else {
        	tmppos = dec.decodeExplicit(ASN1Tag.makeContextTag(1));
        	hashAlg.decode(dec);
        	dec.endOf(tmppos);
        }
        
        tmppos = dec.decodeExplicit(ASN1Tag.makeContextTag(2));
        encAlg.decode(dec);
        dec.endOf(tmppos);

        tmppos = dec.decodeExplicit(ASN1Tag.makeContextTag(3));
        issuerAndSerialNumber.decode(dec);
        dec.endOf(tmppos);
        
        tmppos = dec.decodeExplicit(ASN1Tag.makeContextTag(4));
        encryptedContent = dec.decodeOctetString();
        dec.endOf(tmppos);
        
        dec.endOf(origpos);
    }
    
    /**
     * Does not check for invalid arguments (null)
     *
     * @see EVID#EVID
     */
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int tmppos;
        int origpos = enc.encodeSequence();
        
        tmppos = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
        enc.encodeInteger(version);
        enc.endOf(tmppos);
        
        if (hashAlg != null) {
            tmppos = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
            hashAlg.encode(enc);
            enc.endOf(tmppos);
        }
        
        tmppos = enc.encodeExplicit(ASN1Tag.makeContextTag(2));
        encAlg.encode(enc);
        enc.endOf(tmppos);
        
        tmppos = enc.encodeExplicit(ASN1Tag.makeContextTag(3));
        issuerAndSerialNumber.encode(enc);
        enc.endOf(tmppos);
        
        tmppos = enc.encodeExplicit(ASN1Tag.makeContextTag(4));
        enc.encodeOctetString(encryptedContent);
        enc.endOf(tmppos);
        
        enc.endOf(origpos);
    }

    /**
     * Gets the encryption algorithm
     *
     * @return returns AlgorithmID of the Encrypt Algorithm 
     */
    public AlgorithmID getEncAlg() {
        return encAlg;
    }
    
    /**
     * Gets the ASN.1 encoded byte array of EVID.
     *
     * @return the ASN.1 encoded byte array of EVID
     * @exception ASN1Exception occurs if encode error.
     */
    public byte[] getEncoded() throws ASN1Exception {
        com.lordara.asn1.DEREncoder enc = new com.lordara.asn1.DEREncoder();
        this.encode(enc);
        return enc.toByteArray();
    }

    /**
     * Gets the hashing algorithm that generates a virtual ID.
     *
     * @return AlgorithmID returns the hashing algorithm that generates a Virtual ID
     */
    public AlgorithmID getHashAlg() {
        return hashAlg;
    }

    /**
     * Gets the IssuerAndSerialNumber
     *
     * @return IssuerAndSerialNumber returns the IssuerAndSerialNumber of EVID
     */
    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }
    
    /**
     * Gets the version.
     *
     * @return the version value
     */
    public int getVersion() {
        return version;
    }
    
    /**
     * Sets fields.  Sets everything.
     *
     * @param version       the version value
     * @param hashAlg       the hashing algorithm that computes a virtual ID
     * @param encAlg        the encryption algorithm
     * @param s    			the IssuerAndSerialNumber
     * @param hashContent 	the hash Object that computes a virtual ID
     * @param key 			the Public Key to encrypt the virtual ID and random value
     * @exception 			ASN1Exception occurs if encoding is not successful
     * @exception 			NoSuchAlgorithmException if the encryption algorithm is not found
     * @exception 			InvalidKeyException if the key is invalid
     * @exception			IllegalStateException if the cipher is in a wrong state
     * @exception 			IllegalBlockSizeException if the data does not fit the cipher
     * @exception 			BadPaddingException if padding fails
     * @exception 			DigestException if computing the virtual ID fails
     * @exception 			NoSuchPaddingException if the padding does not exist
     */

    public void set(int version, AlgorithmID hashAlg, AlgorithmID encAlg, IssuerAndSerialNumber s, HashContent hashContent, PublicKey key)
        throws ASN1Exception,
                NoSuchAlgorithmException,
                InvalidKeyException,
                IllegalStateException,
                IllegalBlockSizeException,
                BadPaddingException,
                DigestException,
                NoSuchPaddingException {
        setVersion (version);
        setHashAlg(hashAlg);
        setEncAlg(encAlg);
        setIssuerAndSerialNumber(s);
        setEVID(hashContent, key);
    }
    
    /**
     * Sets encrypted virtual ID. <BR>
     * @param hashContent 	the hash Object that computes a virtual ID
     * @param key 			the Public Key to encrypt the virtual ID and random value
     * @exception 			ASN1Exception occurs if encoding is not successful
     * @exception 			NoSuchAlgorithmException if the encryption algorithm is not found
     * @exception 			InvalidKeyException if the key is invalid
     * @exception			IllegalStateException if the cipher is in a wrong state
     * @exception 			IllegalBlockSizeException if the data does not fit the cipher
     * @exception 			BadPaddingException if padding fails
     * @exception 			DigestException if computing the virtual ID fails
     * @exception 			NoSuchPaddingException if the padding does not exist
     */
    public void setEVID(HashContent hashContent,PublicKey key)
    		throws ASN1Exception, 
            	   NoSuchAlgorithmException,
                   InvalidKeyException,
                   IllegalStateException,
                   IllegalBlockSizeException,
                   BadPaddingException,
                   DigestException,
                   NoSuchPaddingException
	{
		
		VID vid;
		
		if (hashAlg != null)
			vid = new VID(hashAlg);
		else
			vid = new VID();
        
            vid.setVID(hashContent);
            
            //Encrypt VID + Random
            EncryptContent encContent = new EncryptContent();
            encContent.set(vid, hashContent.getRandom());
            
            Cipher cipher = Cipher.getInstance(encAlg.getAlgName());
            // mode 1: encrypt
            cipher.init(1, key);
            
            this.encryptedContent = cipher.doFinal(encContent.getEncoded());
	}
    
    /**
     * Sets the encryption algorithm.
     *
     * @param encAlg       the encryption algorithm
     */
    public void setEncAlg(AlgorithmID encAlg) {
        this.encAlg = encAlg;
    }
    
    /**
     * Sets the encryption algorithm by name.
     *
     * @param encAlg the encryption algorithm name
     */
	public void setEncAlg(String encAlg)
    {
		setEncAlg(new AlgorithmID(encAlg));
	}   

    /**
     * Sets hashAlg field.  Sets the hashing algorithm that generates a Virtual ID.
     *
     * @param hashAlg       the hashing algorithm that generates a Virtual ID
     */
    public void setHashAlg(AlgorithmID hashAlg) {
        this.hashAlg = hashAlg;
    }

    /**
     * Sets the hash algorithm by name.
     *
     * @param hashAlg the hash algorithm name
     */
    public void setHashAlg(String hashAlg) {
    	setHashAlg(new AlgorithmID(hashAlg));
    }
    
    /**
     * Sets the full issuer and serial number.
     *
     * @param s IssuerAndSerialNumber
     */
    public void setIssuerAndSerialNumber(IssuerAndSerialNumber s) {
        issuerAndSerialNumber = s;
    }
    
    /**
     * Sets the version.
     *
     * @param v the version value.
     */
    public void setVersion(int v) {
        version = v;
    }

}
