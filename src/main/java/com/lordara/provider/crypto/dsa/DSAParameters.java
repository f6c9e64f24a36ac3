/*
 * Holds the DSA domain parameters p, q and g for the provider's AlgorithmParameters and converts
 * them between forms. Either engineInit overload sets the three fields: one from a
 * DSAParameterSpec, the other by DER-decoding a SEQUENCE of three INTEGERs through the inner
 * DSAParameterData. The getters rebuild a DSAParameterSpec or a fresh DER encoding from those same
 * fields.
 */
package com.lordara.provider.crypto.dsa;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class DSAParameters extends AlgorithmParametersSpi
{
    // DSAParams DSAParamData
    //         ::= SEQUENCE {
    //             p INTEGER,
    //             q INTEGER,
    //             g INTEGER
    //         }

    protected BigInteger    G;
    protected BigInteger    P;
    protected BigInteger    Q;

    /**
     * Every constructor or setter that changes a value also sets the inherited modified flag. The
     * byte-array constructor clears it and keeps a copy of the given bytes as the encoded form.
     */
    public class DSAParameterData extends ASN1Object
    {
        private BigInteger g = null;
        private BigInteger p = null;
        private BigInteger q = null;

        protected DSAParameterData()
        {
        }

        protected DSAParameterData(BigInteger p, BigInteger q, BigInteger g)
        {
            this.modified = true;
            this.p = p;
            this.q = q;
            this.g = g;
        }

        public DSAParameterData(byte[] data) throws CloneNotSupportedException
        {
            this.decode(new DERDecoder(data));
            this.encoded = (byte[])data.clone();
            this.modified  = false;
        }

        public void decode(ASN1Decoder dec)
        {
            // Fields are read in the order p, q, g, matching encode. endOf(saveDepth) closes the
            // SEQUENCE opened by decodeSequence.
            int     saveDepth = dec.decodeSequence();

            p = dec.decodeInteger();
            q = dec.decodeInteger();
            g = dec.decodeInteger();
            dec.endOf(saveDepth);
        }

        public void encode(ASN1Encoder enc)
        {
            int     saveDepth = enc.encodeSequence();

            enc.encodeInteger(this.p);
            enc.encodeInteger(this.q);
            enc.encodeInteger(this.g);
            enc.endOf(saveDepth);
        }

        public BigInteger getG()
        {
            return this.g;
        }

        public BigInteger getP()
        {
            return this.p;
        }

        public BigInteger getQ()
        {
            return this.q;
        }

        public void setG(BigInteger g)
        {
            this.modified   = true;
            this.g          = g;
        }

        public void setP(BigInteger p)
        {
            this.modified = true;
            this.p = p;
        }

        public void setQ(BigInteger q)
        {
            this.modified = true;
            this.q = q;
        }
    }

    protected byte[] engineGetEncoded()
    throws IOException
    {
        byte[] bytes = null;

        try
        {
            // The encoding is built anew from the current P, Q and G on each call. An
            // ASN1Exception surfaces as an IOException carrying its text.
            bytes = new DSAParameterData(P, Q, G).getEncoded();
        }
        catch (ASN1Exception ae)
        {
            throw new IOException(ae.toString());
        }

        return bytes;
    }

    protected byte[]  engineGetEncoded(String format)
    throws IOException
    {
        // The format name is ignored, so every format yields the same DER bytes.
        return engineGetEncoded();
    }

    protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec)
    throws InvalidParameterSpecException
    {
        try
        {
            // Only DSAParameterSpec or a subclass of it is accepted. Each call returns a new spec
            // built from the stored fields.
            if (Class.forName("java.security.spec.DSAParameterSpec").isAssignableFrom(paramSpec))
            {
                return new DSAParameterSpec(P, Q, G);
            }

            throw new InvalidParameterSpecException("Inappropriate parameter Specification");
        }
        catch (ClassNotFoundException c)
        {
            throw new InvalidParameterSpecException("Unsupported parameter specification: " +
                       c.getMessage());
        }
    }

    protected void engineInit(AlgorithmParameterSpec spec)
    throws InvalidParameterSpecException
    {
        if (spec instanceof DSAParameterSpec)
        {
            this.P = ((DSAParameterSpec)spec).getP();
            this.Q = ((DSAParameterSpec)spec).getQ();
            this.G = ((DSAParameterSpec)spec).getG();
        }
        else
        {
            throw(new InvalidParameterSpecException("Inappropriate parameter specification"));
        }
    }

    protected void engineInit(byte[] encoded)
    throws IOException
    {
        try
        {
            DSAParameterData data = new DSAParameterData(encoded);

            this.P = data.getP();
            this.Q = data.getQ();
            this.G = data.getG();
        }
        catch (Exception e)
        {
            // Any decoding failure, including a malformed SEQUENCE, is reported as an IOException
            // carrying the original exception's text.
            throw new IOException(e.toString());
        }
    }

    protected void engineInit(byte[] encoded, String format)
    throws IOException
    {
        // As with encoding, the format argument is not consulted.
        engineInit(encoded);
    }

    protected String engineToString()
    {
        // Each of P, Q and G is dereferenced, so all three must be set. The output is three
        // tab-indented lines such as "\tp: <decimal>".
        return new StringBuffer("\n\tp: ").append(P.toString()).
                             append("\n\tq: ").append(Q.toString()).
                             append("\n\tg: ").append(G.toString()).
                             append("\n").toString();
    }
}
