package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;

import javax.crypto.Cipher;

/**
 ** This class implements the POPODecKeyChallContent data
 ** structure for CMP.
 **
 ** <p><code><font color="006600">
 ** POPODecKeyChallContent ::= SEQUENCE OF Challenge<br><br><br>
 **
 ** Challenge::= SEQUENCE {<br>
 **    owf           AlgorithmIdentifier OPTIONAL,<br><br>
 **
 **        -- present in the first Challenge<br>
 **
 **    witness       OCTET STRING,<br>
 **        -- (Hash of Rand)<br>
 **    challenge     OCTET STRING<br>
 **        -- (Rand encrypted using the public key)<br>
 **}<br>
 ** </font></code>
 **
 **/
public class POPODecKeyChallContent implements ASN1Type
{

    /**
     * Written only into the first Challenge added; later challenges carry no owf.
     */
    private AlgorithmID owf = (AlgorithmID) AlgorithmID.SHA1.clone();
    private MessageDigest md;
    private SecureRandom rand;
    private GeneralName sender;
    /**
     * rands and challenges are parallel lists. Entry i of rands is the plain Rand behind challenge
     * i, or null until that challenge has been decrypted.
     */
    private ArrayList rands = new ArrayList (4);
    private ArrayList challenges = new ArrayList (4);

    /**
     ** Creates a POPODecKeyChallContent object.
     **
     **/
    public POPODecKeyChallContent()
    {
        try {
            md = MessageDigest.getInstance("SHA1");
        }
        catch (Exception e) {
            // md stays null if SHA1 is unavailable
        }
    } // constructor


    /**
     ** Creates a POPODecKeyChallContent object.
     **
     ** @param  r       the source for random number generation
     ** @param  sender  the sender of the POPODecKeyChallContent
     **
     **/
    public POPODecKeyChallContent (SecureRandom r, GeneralName sender)
    {
        this();
        this.rand = r;
        this.sender = sender;
    }


    /**
     ** Sets the source for random number generation.
     **
     ** @param  r       the source for random number generation
     **
     **/
    public void setRandom(SecureRandom r)
    {
        rand = r;
    }


    /**
     ** Sets the sender of the POPODecKeyChallContent.
     **
     ** @param  sender  the sender of the POPODecKeyChallContent
     **
     **/
    public void setSender(GeneralName sender)
    {
        this.sender = sender;
    }


    /**
     ** Sets the one-way function for calculating random number hash.
     **
     ** @param  alg             the algorithm that will be used to calculate
     **                         the witness hash value in PoP. The default is
     **                         SHA-1.
     ** @exception  NoSuchAlgorithmException    if the algorithm is not supported
     **
     **/
    public void setOwf( String alg )
        throws NoSuchAlgorithmException
    {
        // Affects the witnesses of challenges added afterwards and the owf written into the first
        // one; challenges already added stay as they are.
        MessageDigest m = MessageDigest.getInstance (alg);
        owf = new AlgorithmID (alg);
        md = m;
    }


    /**
     ** Returns the random integer at specified index.
     **
     ** @param  i       the index of the random number
     ** @return the random integer at the index
     **
     **/
    public BigInteger getInt(int i)
    {
        // An index past the challenges throws IndexOutOfBoundsException. A decoded challenge that
        // has not been decrypted yet gives null.
        Rand r = (Rand) rands.get(i);
        return r == null ? null : r.getInt();
    }


    /**
     ** Returns the size of this POPODecKeyChallContent.
     **
     ** @return the size of this POPODecKeyChallContent
     **
     **/
    public int size()
    {
        // Counts every challenge, including those whose random integer is still unknown.
        return challenges.size();
    } // size


    /**
     ** Converts this POPODecKeyChallContent to POPODecKeyRespContent.
     **
     ** @return the corresponding POPODecKeyRespContent object
     **
     **/
    public POPODecKeyRespContent toResponse()
    {
        POPODecKeyRespContent ret = new POPODecKeyRespContent ();
        // Null entries are skipped, so the response has one integer per challenge, in order, only
        // once every challenge has been decrypted.
        for (int i = 0; i < rands.size(); i++) {
            Rand r = (Rand) rands.get(i);
            if (r != null) {
                ret.add(r.getInt());
            }
        }
        return ret;
    }


    /**
     ** Decrypts the random integer.
     **
     ** @param  i       the index to the random integer to be decrypted
     ** @param  privKey the private key
     ** @exception   InvalidKeyException    if fails to decrypt
     **
     **/
    // Only support RSA
    public void decrypt(int i, PrivateKey privKey)
        throws InvalidKeyException
    {
        // An index that is already decrypted is left as it is, so repeated calls do nothing.
        if (rands.get(i) == null) {
            Challenge c = (Challenge) challenges.get(i);
            byte[] encData = c.getChallenge();
            if (privKey instanceof RSAPrivateKey) {
                try {
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.DECRYPT_MODE, privKey, rand);
                    byte[] decData = cipher.doFinal(encData);
                    // The plaintext must parse as a DER Rand; a parse failure is reported like any
                    // other decrypt error.
                    Rand r = new Rand(decData);
                    rands.set(i, r);
                }
                catch (Exception ex) {
                    // Any failure, such as an unavailable cipher or a wrong key, becomes
                    // InvalidKeyException, and rands stays unchanged.
                    throw new InvalidKeyException ("Decrypt Failed : " + ex.getMessage());
                }
            }
            else {
                throw new InvalidKeyException ("Only support RSA");
            }
        } // if null
    } // decrypt


    /**
     ** Adds a challenge. The challenge is represented by the
     ** Challenge data structure.
     **
     ** @param  pubKey  the public key that will be used to encrypt the
     **                 challenge
     ** @return the original integer value of the challenge
     ** @exception   InvalidKeyException    if fails to add the challenge
     **
     **/
    // Only support RSA
    public BigInteger addChallenge(PublicKey pubKey)
        throws InvalidKeyException
    {
        Rand c = null;
        // Draws until the number differs from every earlier one, since Rand.equals compares
        // numbers only. rand must be set beforehand because Rand reads from it.
        while (true) {
            Rand rd = new Rand (rand, sender);
            if (!rands.contains(rd)) {
                c = rd;
                break;
            }
        }
        Challenge ch = new Challenge();
        // Only the first challenge names the one-way function; the later ones omit owf.
        if (challenges.size() == 0) {
            ch.setOwf(owf);
        }
        else {
            ch.setOwf(null);
        }
        // The witness hashes the integer's two's-complement bytes, not the encoded Rand. For 2^63
        // that is nine bytes: 0x00, then 0x80, then seven zero bytes.
        byte[] w = md.digest(c.getInt().toByteArray());
        ch.setWitness(w);
        try {
            // The whole DER Rand is encrypted, integer and sender together.
            byte[] data = c.getEncoded();
            if (pubKey instanceof RSAPublicKey) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pubKey, rand);
                byte[] encData = cipher.doFinal(data);
                ch.setChallenge(encData);
            }
            else {
                throw new InvalidKeyException ("Only support RSA");
            }
        }
        catch (Exception ex) {
            // The non-RSA error thrown above is also rewrapped here, so its message begins with
            // "Encryption Failed".
            throw new InvalidKeyException ("Encryption Failed : " + ex.getMessage());
        }
        // The lists grow only after encryption succeeds, so a failure leaves them aligned.
        rands.add(c);
        challenges.add(ch);
        return c.getInt();
    } // addChallenge


    // Implements: ASN1Type.encode
    @Override
    public void encode (ASN1Encoder enc)
        throws ASN1Exception
    {
        int id = enc.encodeSequenceOf ();
        for (int i = 0; i < challenges.size(); i++) {
            Challenge chal = (Challenge) challenges.get(i);
            chal.encode (enc);
        }
        enc.endOf (id);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode (ASN1Decoder dec)
        throws ASN1Exception
    {
        int id = dec.decodeSequenceOf ();
        challenges.clear();
        rands.clear();
        while (dec.endOf (id) == false) {
            Challenge chal = new Challenge();
            chal.decode (dec);
            challenges.add(chal);
            // A decoded challenge starts without its random integer; decrypt fills the matching
            // slot later.
            rands.add(null);
        }
    } // decode



    /**
     ** This class implements the Challenge data structure.
     **
     **/
    protected class Challenge implements ASN1Type
    {

        /**
         * Set to null for every challenge except the first, and encode then leaves the optional
         * field out.
         */
        private AlgorithmID owf = new AlgorithmID();
        private byte[] witness;
        private byte[] challenge;

        /**
         ** Sets the algorithm used for calculating the witness hash
         ** value.
         **
         ** @param  a       the algorithm
         **
         **/
        public void setOwf(AlgorithmID a)
        {
            owf = a;
        }


        /**
         ** Sets the raw witness value. The caller must caluclate
         ** the hash value before calling this method.
         **
         ** @param  w       the witness value
         **
         **/
        public void setWitness(byte[] w)
        {
            witness = w;
        }


        /**
         ** Sets the encrypted challenge.
         **
         ** @param  c       the encrypted challenge
         **
         **/
        public void setChallenge(byte[] c)
        {
            challenge = c;
        }


        /**
         ** Returns the raw witness value.
         **
         ** @return the raw witness value
         **
         **/
        public byte[] getWitness()
        {
            return witness;
        }


        /**
         ** Returns the encrypted challenge.
         **
         ** @return the encrypted challenge
         **
         **/
        public byte[] getChallenge()
        {
            return challenge;
        }


        // Implements: ASN1Type.encode
        @Override
        public void encode (ASN1Encoder enc)
            throws ASN1Exception
        {
            int id = enc.encodeSequence ();
            if (owf != null) {
                owf.encode (enc);
            }
            enc.encodeOctetString (witness);
            enc.encodeOctetString (challenge);
            enc.endOf (id);
        } // encode


        // Implements: ASN1Type.decode
        @Override
        public void decode (ASN1Decoder dec)
            throws ASN1Exception
        {
            int id = dec.decodeSequence ();
            // 16: SEQUENCE tag of the optional owf
            if (dec.nextIsOptional (16)) {
                // A missing owf is recorded as null, so re-encoding also omits it.
                owf = null;
            } else {
                owf.decode (dec);
            }
            witness = dec.decodeOctetString ();
            challenge = dec.decodeOctetString ();
            dec.endOf (id);
        } // decode

    } // Challenge


    /**
     ** This class implements the Rand data structrue.
     **
     ** <p><code><font color="006600">
     ** Rand ::= SEQUENCE {<br>
     **     int      INTEGER,<br>
     **     sender   GeneralName<br>
     ** }<br>
     ** </font></code>
     **
     **/
    protected class Rand extends ASN1Object
    {

        BigInteger number;
        GeneralName sender;


        protected Rand ()
        {
        }


        protected Rand (byte[] d)
            throws ASN1Exception
        {
            DERDecoder dec = new DERDecoder (d);
            sender = new GeneralName ();
            decode (dec);
            // Keeps the decrypted bytes as the encoding and marks the object unmodified.
            encoded = d;
            modified = false;
        }


        protected Rand (SecureRandom r, GeneralName name)
        {
            // Eight random bytes are read as a signed value and then made non-negative, giving a
            // range of 0 to 2^63. For example, 0x80 followed by seven zeros is -2^63, and its
            // absolute value 2^63 is the top of the range.
            byte[] t = new byte[8];
            r.nextBytes (t);
            number = new BigInteger (t);
            number = number.abs();
            sender = name;
            modified = true;
        }


        protected BigInteger getInt()
        {
            return number;
        }


        // Implements: ASN1Type.encode
        @Override
        public void encode (ASN1Encoder enc)
            throws ASN1Exception
        {
            int id = enc.encodeSequence ();
            enc.encodeInteger (number);
            sender.encode (enc);
            enc.endOf (id);
        } // encode


        // Implements: ASN1Type.decode
        @Override
        public void decode (ASN1Decoder dec)
            throws ASN1Exception
        {
            int id = dec.decodeSequence ();
            number = dec.decodeInteger ();
            sender.decode (dec);
            dec.endOf (id);
        } // decode


        /**
         * Equal only when both numbers are non-null and equal. The sender is ignored, and a Rand
         * with no number equals nothing, not even itself.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o instanceof Rand == false) {
                return false;
            }
            else if (number == null ||
                     ((Rand)o).number == null)
            {
                return false;
            }
            else {
                return number.equals(((Rand)o).number);
            }
        } // equals

    } // Rand

} // class POPODecKeyChallContent
