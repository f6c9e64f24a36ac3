/*
 * Generates DSA domain parameters. generatePandQ searches for a 160-bit prime q and then a prime p
 * of `strength` bits with p ≡ 1 (mod 2q), deriving every candidate from SHA1 digests of a random
 * 160-bit seed. engineGenerateParameters then picks a generator g of order q and wraps p, q and g
 * in the provider's DSA AlgorithmParameters. A spec passed to engineInit, or one already
 * generated, skips the search. So repeated calls on one instance return the same parameters.
 */
package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.DSAParams;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

public class DSAParameterGenerator extends AlgorithmParameterGeneratorSpi
{
    private static BigInteger ZERO;
    private static BigInteger ONE;

    static
    {
        ZERO = new BigInteger("0");
        ONE = new BigInteger("1");
    }

    private BigInteger p;
    private BigInteger q;
    private BigInteger g;
    private DSAParameterSpec spec;

    private SecureRandom random;
    private MessageDigest sha1 = null;
    private int strength = 1024;

    /**
     * 전달된 데이터를 sha1 digest를 이용하여 digest한다.
     *
     * @param data sha1 digest할 데이터
     */
    private byte[] digest (byte [] data)
    {
        if (sha1 == null)
        {
            try
            {
                // The digest object is created on first use and kept for reuse.
                // MessageDigest.digest resets it after each call, so every digest() result depends
                // only on its own input.
                sha1 = MessageDigest.getInstance("SHA1", LordaraProvider.NAME);
            }
            catch (Exception e)
            {
                throw new RuntimeException("SHA1 is not supported");
            }
        }

        sha1.update (data);

        return sha1.digest();
    }

    /**
     * p, q, g가 포함된 DSA 알고리즘 파라미터를 생성한다.<p>
     *
     * @return java.security.AlgorithmParameters  생성된 DSA 알고리즘 파라미터
     */
    protected AlgorithmParameters engineGenerateParameters()
    {
        // The spec is cached, so only the first call without a supplied spec pays for the prime
        // search.
        if (this.spec == null)
        {
            while (generatePandQ() == false)
                ;

            BigInteger   p1 = p.subtract(ONE);
            // e = (p-1)/q is exact because p ≡ 1 (mod 2q). So r^e mod p has an order that divides
            // q, and any result above 1 has order exactly q.
            BigInteger   e = p1.divide (q);

            // g = r^((p-1)/q) mod p, g > 1 이 될 때까지 반복한다.
            do
            {
                // The random r has at most p.bitLength()-1 bits, so it is always below p.
                BigInteger   r = new BigInteger(p.bitLength() - 1, this.random);

                g = r.modPow(e, this.p);
            }
            while (g.compareTo(ONE) != 1);

            this.spec = new DSAParameterSpec (p, q, g);
        }

        AlgorithmParameters ap = null;

        try
        {
            // Both failure paths turn a checked exception into a RuntimeException, because this
            // SPI method cannot throw checked exceptions.
            ap = AlgorithmParameters.getInstance("DSA", LordaraProvider.NAME);
        }
        catch (Exception e)
        {
            throw new RuntimeException("DSA algorithm parameter is not supported");
        }

        try
        {
            ap.init(this.spec);
        }
        catch (Exception iaspe)
        {
            throw new RuntimeException("DSA algorithm parameter is not supported");
        }

        return ap;
    }

    /**
     * 난수 생성기와 keysize를 이용하여 파라미터를 초기화한다.
     *
     * @param strength 초기화시 사용할 keysize
     * @param random 초기화시 사용할 난수 생성기
     */
    protected void engineInit (int strength, SecureRandom random)
    {
        // A null random is allowed here; generatePandQ creates a SecureRandom when it finds none.
        this.strength = strength;
        this.random = random;
    }

    /**
     * DSA parameter specification을 이용하여 파라미터를 초기화한다.
     *
     * @param params 초기화시 사용할 DSA parameter spec
     * @param random 초기화시 사용할 난수 생성기
     */
    protected void engineInit (AlgorithmParameterSpec params,
    SecureRandom random) throws InvalidAlgorithmParameterException
    {
        if (params instanceof DSAParameterSpec)
        {
            // DSAParameterSpec is tested first. The DSAParams branch copies p, q and g from any
            // other spec type that implements that interface.
            this.spec = (DSAParameterSpec)params;
        }
        else if (params instanceof DSAParams)
        {
            DSAParams dps = (DSAParams)params;

            this.spec = new DSAParameterSpec (dps.getP(), dps.getQ(), dps.getG());
        }
        else
        {
            throw new InvalidAlgorithmParameterException("inappropriate parameter specification");
        }

        this.random = random;
    }

    public boolean generatePandQ()
    {
        if (this.random == null)
        {
            this.random = new SecureRandom();
        }

        BigInteger   tmp_p = null;
        BigInteger   tmp_q = null;

        try
        {
            // For strength 1024, n = 1023/160 = 6 full 160-bit blocks and b = 1023 - 960 = 63
            // leftover bits, which together make up the strength-1 low bits of p.
            int n = (this.strength - 1) / 160;
            int b = (this.strength - 1) - (n * 160);
            BigInteger seed;
            BigInteger u;
            BigInteger two_to_gbits;
            BigInteger U;
            BigInteger W;

            do
            {
                seed = new BigInteger(160, this.random);

                // g is the seed's actual bit length, which can be below 160 when its top bits are
                // zero. Seed-plus-offset values are taken mod 2^g.
                int g = seed.bitLength();

                two_to_gbits = ONE.shiftLeft (g);

                byte[] s1 = digest(seed.toByteArray());
                u = new BigInteger(s1);

                BigInteger new_s = seed.add (ONE);
                BigInteger new_s_mod_2_to_gbits = new_s.mod (two_to_gbits);

                byte[] s2 = digest(new_s_mod_2_to_gbits.toByteArray());
                BigInteger v = new BigInteger(s2);

                U = u.xor (v);
                // Setting bit 0 makes q odd, and setting bit 159 makes it a 160-bit value before
                // the primality test.
                tmp_q = U.setBit (0);
                tmp_q = tmp_q.setBit (159);
            }
            while (tmp_q.isProbablePrime(50) == false);

            // offset = 2
            int off = 2;
            // This is the index of p's top bit, for example 1023 when strength is 1024.
            int max_p_bitlen = this.strength - 1;

            do
            {
                BigInteger s_plus_off = seed.add(BigInteger.valueOf(off));
                BigInteger s_plus_off_mod_2_to_gbits = s_plus_off.mod(two_to_gbits) ;

                byte[] tmpA = digest(s_plus_off_mod_2_to_gbits.toByteArray());
                U = new BigInteger (tmpA);
                W = U;

                // Block j is shifted left by 160*j, so the digests of seed+off, seed+off+1, … are
                // laid side by side in W.
                for (int j = 1; j < n; j ++)
                {
                    s_plus_off = seed.add (BigInteger.valueOf (off + j));
                    s_plus_off_mod_2_to_gbits = s_plus_off.mod (two_to_gbits) ;

                    BigInteger optVal = new BigInteger(digest(s_plus_off_mod_2_to_gbits.toByteArray()));
                    BigInteger sft = optVal.shiftLeft (j * 160);

                    W = W.add (sft);
                }

                if (tmp_q.multiply (ONE.shiftLeft (1)).compareTo (ZERO) < 0)
                {
                    break;
                }

                s_plus_off = seed.add (BigInteger.valueOf (off + n));
                s_plus_off_mod_2_to_gbits = s_plus_off.mod (two_to_gbits) ;
                BigInteger extVal = new BigInteger (digest(s_plus_off_mod_2_to_gbits.toByteArray()));
                // The last block keeps only its low b bits and sits above the n full blocks. With
                // 1024 this gives 960 + 63 = 1023 bits.
                extVal = extVal.mod (ONE.shiftLeft (b));
                extVal = extVal.shiftLeft (n * 160);
                W = W.add (extVal);

                // Forcing bit strength-1 puts X in [2^(L-1), 2^L).
                BigInteger result = W.setBit (max_p_bitlen);

                // X minus (X mod 2q), plus 1, gives p ≡ 1 (mod 2q), so q divides p-1.
                BigInteger mod_result = result.mod (tmp_q.multiply(ONE.shiftLeft(1)));

                tmp_p = result.subtract(mod_result);
                tmp_p = tmp_p.add(ONE);

                // The subtraction can drop p below 2^(L-1), so a candidate counts only if its top
                // bit is still set.
                if (tmp_p.testBit (max_p_bitlen) == true)
                {
                    if (tmp_p.isProbablePrime (50))
                    {
                        break;
                    }
                }

                // Each attempt consumed the seed offsets off through off+n, so the next attempt
                // starts at off+n+1.
                off = off + n + 1;
            }
            while (true);
        }
        catch (Exception e)
        {
        }

        if (tmp_q.multiply(ONE.shiftLeft(1)).compareTo(ZERO) < 0)
        {
            return false;
        }

        this.p = tmp_p;
        this.q = tmp_q;

        return true;
    }
}
