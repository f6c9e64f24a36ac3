package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.HAS160;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 *  DSA 알고리즘을 수행하기 위한 key pair(public key, private key)를 생성한다.<P>
 *  기본 키 크기는 1024비트이다.<P>
 *
 */
public class DSAKeyPairGenerator extends java.security.KeyPairGenerator
{
    /** 키 크기 */
    private int keySize;

    /** 난수 생성기 */
    private SecureRandom random;

    /** generator g */
    private BigInteger generator;

    /** 소수 p */
    private BigInteger p;

    /** 소수 q */
    private BigInteger q;

    /** key pair 생성 전에 파라미터를 새로 생성해야 하는지에 대한 flag */
    private boolean needsParamGen;

    /**
     * Starts with keySize 1024 and no p, q or g, so the first generateKeyPair call always builds
     * new parameters.
     */
    public DSAKeyPairGenerator()
    {
        super("DSA");
        keySize = 1024;
    }

    /**
     * random k 를 생성한다.<P>
     * 난수 seed를 HAS160으로 처리한 값을 q로 나눈 나머지가 0 < k < q 범위에 들 때까지 반복한다.<P>
     * @param rand 난수 생성기
     * @param q 소수 q
     * @return 0 < k < q 인 난수 k
     */
    private BigInteger generateK(SecureRandom rand, BigInteger q)
    {
        BigInteger newK;

        // Draws 20 random ints, compresses them once with HAS160 into five words (160 bits), and
        // repeats until the result lies in 0 < k < q.
        do
        {
            // initialize with a random seed
            int[] seeds = new int[20];
            for (int i = 0; i < 20; i++)
            {
                seeds[i] = rand.nextInt();
            }

            // generate a message digest of the seed
            int[] digest = new int[5];

            // These are the fixed starting words the seed block is compressed from, so the 20 ints
            // alone decide the result.
            digest[0] = 0x67452301;
            digest[1] = 0xefcdab89;
            digest[2] = 0x98badcfe;
            digest[3] = 0x10325476;
            digest[4] = 0xc3d2e1f0;

            HAS160.processBlock(digest, seeds);

            // convert int to byte
            byte[] bdigest = new byte[20];
            int idx = 0;

            for (int i = 0; i < 5; i++)
            {
                int num = digest[i];

                for (int j = 0; j < 4; j++)
                {
                    // Each word is written big-endian: word i fills bytes 4i..4i+3, most
                    // significant byte first, so 0x67452301 becomes 67 45 23 01.
                    bdigest[idx++] = (byte)(num >>> 8 * (3- j));
                }
            }

            // convert to BigInteger
            newK = new BigInteger(1, bdigest).mod(q);

            // k 가 0 < k < q 범위에 들 때까지 반복한다.
        }
        while (newK.signum() <= 0 || newK.compareTo(q) >= 0);

        return newK;
    }

    /**
     *  키 쌍을 생성한다.<P>
     * @return java.security.KeyPair 생성된 키 쌍 (공개키, 비밀키)
     */
    public KeyPair generateKeyPair()
    {
        DSAParameterSpec dh;

        if (random == null)
        {
            this.random = new SecureRandom();
        }

        // Parameters are regenerated when any of p, q, g is missing or an initialize(keysize) call
        // asked for new ones.
        if ((p == null || q == null || generator == null) || needsParamGen)
        {
            AlgorithmParameterGenerator apg;

            try
            {
                apg = AlgorithmParameterGenerator.getInstance
                        ("DSA", LordaraProvider.NAME);
            }
            catch (NoSuchAlgorithmException nsae)
            {
                throw new IllegalStateException
                        ("Lordara Provider is not properly intalled");
            }
            catch (NoSuchProviderException nspe)
            {
                throw new IllegalStateException
                        ("Lordara Provider is not properly intalled");
            }

            // keySize becomes the parameter generator's strength, the bit length of p.
            apg.init(keySize, this.random);

            // 새로운 paramter set를 생성한다.
            try
            {
                AlgorithmParameters ap = apg.generateParameters();

                // The spec class is looked up once and kept in a static field for later calls.
                if (paramSpecClass == null)
                {
                    paramSpecClass = loadClass
                            ("java.security.spec.DSAParameterSpec");
                }

                dh = (DSAParameterSpec)ap.getParameterSpec(paramSpecClass);

                p = dh.getP();
                q = dh.getQ();
                generator = dh.getG();
            }
            catch (InvalidParameterSpecException ipse)
            {
                throw new RuntimeException(ipse.getMessage());
            }
        }

        // x is the private value in 0 < x < q, and y = g^x mod p is the public value.
        BigInteger x = generateK(this.random, q);
        BigInteger y = generateY(generator, x, p, q);
        DSAPrivateKeyImpl   priKey;
        DSAPublicKeyImpl    pubKey;

        try
        {
            priKey = new DSAPrivateKeyImpl(x, p, q, generator);
            pubKey = new DSAPublicKeyImpl(y, p, q, generator);
        }
        catch (InvalidKeyException ivke)
        {
            throw new RuntimeException(ivke.getMessage());
        }

        return new KeyPair(pubKey, priKey);
    }

    public BigInteger generateY(BigInteger g, BigInteger x, BigInteger p,
                                BigInteger q)
    {
        // y = generator^x mod p
        return g.modPow(x, p);
    }

    /**
     *  키 크기를 지정한다.
     *  @param keysize 키 크기
     */
    public void initialize(int keysize)
    {
        this.keySize = keysize;
        this.needsParamGen = true;
        // This overload always replaces the random source with a new SecureRandom.
        this.random = new SecureRandom();
    }

    public void initialize(int keysize, SecureRandom random)
    {
        this.keySize = keysize;
        this.needsParamGen = true;
        this.random = random;
    }

    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
    throws InvalidAlgorithmParameterException
    {
        if ((params instanceof DSAParameterSpec) == false)
        {
            throw new InvalidAlgorithmParameterException();
        }

        // Given parameters are used as they are; if random is null, generateKeyPair creates a
        // SecureRandom.
        this.needsParamGen = false;

        DSAParameterSpec dps = (DSAParameterSpec)params;

        this.p = dps.getP();
        this.q = dps.getQ();
        this.generator = dps.getG();

        this.random = random;
    }

    private static Class loadClass (String name)
    {
        try
        {
            return Class.forName (name);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause (cnfe);
        }
    }

    private static Class paramSpecClass = null;
}
