package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.spec.RC5ParameterSpec;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * This class implements the RC5 symmetric-key block encryption
 * algorithm.  It has a parameterized word size(w), number of rounds
 * or iterations(r), and number of 8-bit bytes in the secret cipher
 * key(b).  These parameters may be used to trade off between speed
 * and security.
 */

public class RC5 extends BlockCipher {
	private static final String[] strings =
	new String[4];
	static {
		// decode the string table
		char[] key = {61, 19, 92, 121, 9};
		char[] chars0 = "".toCharArray();
		int length0 = chars0.length;
		for (int pos0 = 0; length0 > pos0; pos0++) {
			chars0[pos0] = (char) (chars0[pos0] ^ key[pos0 % 5]);
		}
		strings[0] = new String(chars0).intern();
		char[] chars1 = "".toCharArray();
		int length1 = chars1.length;
		for (int pos1 = 0; length1 > pos1; pos1++) {
			chars1[pos1] = (char) (chars1[pos1] ^ key[pos1 % 5]);
		}
		strings[1] = new String(chars1).intern();
		char[] chars2 = "".toCharArray();
		int length2 = chars2.length;
		for (int pos2 = 0; length2 > pos2; pos2++) {
			chars2[pos2] = (char) (chars2[pos2] ^ key[pos2 % 5]);
		}
		strings[2] = new String(chars2).intern();
		char[] chars3 = "".toCharArray();
		int length3 = chars3.length;
		for (int pos3 = 0; length3 > pos3; pos3++) {
			chars3[pos3] = (char) (chars3[pos3] ^ key[pos3 % 5]);
		}
		strings[3] = new String(chars3).intern();
	}

	protected short wordSize = 32;
	protected short round;
	protected short wordBytes = 4;
	protected int version;
	protected long[] S;
	protected long P;
	protected long Q;
	protected long fMask;
	protected byte[] ivec = null;
	final long initP16 = 0xb7e1L;
	final long initQ16 = 0x9e37L;
	final long initP32 = 0xb7e15163L;
	final long initQ32 = 0x9e3779b9L;
	final long initP64 = 0xb7e151628aed2a6bL;
	final long initQ64 = 0x9e3779b97f4a7c15L;
	final long mask16 = 0xffffL;
	final long mask32 = 0xffffffffL;
	final long mask64 = 0xffffffffffffffffL;

	// reads a little-endian word of wordBytes bytes
	long readWord(byte[] x, int pos) {
		long result = 0;
		for (int i = 0; i < wordBytes; i++) {
			result += ((long) (x[i + pos] & 0xff) << (i * 8));
		}

		return result;

	}


	// writes a little-endian word of wordBytes bytes
	void writeWord(long x, byte[] arr, int pos) {
		for (int i = 0; i < wordBytes; i++) {
			arr[i + pos] = (byte) ((x >>> (i * 8)) & 0xff);
		}
	}

	@Override
	protected int decryptBlock(byte[] input, int inOff, int inLen, byte[] output, int outOff) {
		long a = 0;
		long b = 0;
		a = readWord(input, inOff);
		b = readWord(input, wordBytes + inOff);
		long lTemp;
		for (int j = round; j >= 1; j--) {
			lTemp = (b - S[1 + j * 2]) & fMask;
			b = ((lTemp >>> (wordSize - 1 & a)) | (lTemp << (wordSize - (wordSize - 1 & a)))) ^ a;
			lTemp = ((a & fMask) - S[j * 2]) & fMask;
			a = (((lTemp >>> (wordSize - 1 & b)) | (lTemp << (wordSize - (wordSize - 1 & b)))) ^ b) & fMask;
			b &= fMask;
		}
		b -= S[1];
		a = (a - S[0]) & fMask;
		b &= fMask;
		writeWord(a, output, outOff);
		writeWord(b, output, outOff + wordBytes);
		return wordBytes * 2;
	}

	@Override
	protected int encryptBlock(byte[] input, int off, int inLen, byte[] output, int outOff) throws IllegalBlockSizeException {
		long a = readWord(input, off);
		long b = readWord(input, wordBytes + off);
		a = (a + S[0]) & fMask;
		b = (b + S[1]) & fMask;
		a &= fMask;
		b &= fMask;
		for (int r = 1; r <= round; r++) {
			a = (((a ^ b) << (wordSize - 1 & b))
					| ((a ^ b) >>> (wordSize - (wordSize - 1 & b)))) & fMask;
			a = (a + S[r * 2]) & fMask;
			b = (((b ^ a) << (wordSize - 1 & a))
					| ((b ^ a) >>> (wordSize - (wordSize - 1 & a)))) & fMask;
			b = (b + S[1 + r * 2]) & fMask;
			a &= fMask;
			b &= fMask;
		}
		writeWord(a, output, outOff);
		writeWord(b, output, wordBytes + outOff);
		return wordBytes * 2;
	}

	/**
	 * Return the initialization vector.
	 * @return  byte[] the iv which must be of length of a block
	 */
	@Override
	protected byte[] engineGetIV() {
		return (byte[])ivec.clone();
	}

	static Class cachedClass;
	static Class loadClass(String str) {
		try {
			return Class.forName(str);
		}
		catch (ClassNotFoundException exc) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exc);
		}

	}
	/**
	 * Initialize this Cipher instance with the supplied parameters.
	 * The parameter spec is taken from <code>params</code> and passed on
	 * to {@link #engineInit(int, Key, AlgorithmParameterSpec, SecureRandom)}.
	 * @param mode
	 *            Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @param key
	 *            the key
	 * @param params
	 *            AlgorithmParameters
	 * @param random
	 *            SecureRandom
	 * @exception InvalidAlgorithmParameterException
	 *            if the parameter spec cannot be obtained from <code>params</code>
	 */
	@Override
	protected void engineInit(int mode, Key key,
			AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {

		AlgorithmParameterSpec spec = null;
		if (params != null) {
			try {
				Class specClass = cachedClass != null ? cachedClass : (cachedClass = loadClass(strings[2]));
				spec = params.getParameterSpec(specClass);
			}
			catch (Exception exc) {
				throw new InvalidAlgorithmParameterException(strings[3] + exc);
			}
		}
		engineInit(mode, key, spec, random);
	}
	/**
	 * Initialize this Cipher instance with the supplied SecureRandom.
	 * @param mode
	 *            Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @param key
	 *            the key
	 * @param random
	 *            SecureRandom
	 */
	@Override
	protected void engineInit(int mode, Key key, SecureRandom random)
			throws InvalidKeyException {
		try {
			// no parameters given: the usual RC5-32/12 (version 1.0, 32-bit words, 12 rounds)
			engineInit(mode, key, new RC5ParameterSpec(0x0010, 12, 32), random);
		}
		catch (InvalidAlgorithmParameterException exc) {
			// not thrown for these parameters
		}
		ivec = new byte[engineGetBlockSize()];
		random.nextBytes(ivec);
	}

	/**
	 * Initialize this Cipher instance with the supplied parameters
	 * parameters must be an instance of <br><br>
	 * <code>com.lordara.cryptox.spec.RC5ParameterSpec</code><br><br>
	 * which can be used to hold RC5 parameters.
	 * see <code>com.lordara.cryptox.spec.RC5ParameterSpec</code>
	 * for detailed semantics of parameters. <br>
	 * @param mode
	 *            Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @param key
	 *            the key
	 * @param params
	 *            AlgorithmParameterSpec
	 * @param random
	 *            SecureRandom
	 * @exception InvalidAlgorithmParameterException
	 *            if <code>params</code> is not an instance of
	 *            <code>com.lordara.cryptox.spec.RC5ParameterSpec</code>
	 *            or its version is not supported
	 */
	@Override
	protected void engineInit(int mode, Key key,
			AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		if (params instanceof RC5ParameterSpec == false) {
			throw new InvalidAlgorithmParameterException(strings[1]);
		}

		RC5ParameterSpec spec = (RC5ParameterSpec) params;
		round = (short) spec.getRounds();

		version = spec.getVersion();
		if (version != 0x0010) {
			throw new InvalidAlgorithmParameterException(strings[0] + version);
		}
		wordSize = (short) spec.getWordSize();
		wordBytes = (short) (wordSize / 8);
		setBlockSize(wordBytes * 2);

		if (wordSize <= 16) {
			P = initP16;
			Q = initQ16;
			fMask = mask16;
		}
		else if (wordSize <= 32) {
			P = initP32;
			Q = initQ32;
			fMask = mask32;
		}
		else {
			P = initP64;
			Q = initQ64;
			fMask = mask64;
		}
		if (spec.getIV() == null) {
			super.engineInit(mode, key, (AlgorithmParameterSpec)null, random);
		}
		else {
			ivec = (byte[]) spec.getIV().clone();
			super.engineInit(mode, key,(AlgorithmParameterSpec)null, random);
		}
	}

	/**
	 * Set the secret key to start RC5 encryption and decryption.
	 *
	 * @param key the secret key for RC5 encryption algorithm. <br>
	 */
	@Override
	protected void setKey(Key key) throws InvalidKeyException {
		byte[] K = key.getEncoded();
		short u = (short) K.length, c;

		if (u != 0) {
			c = (short) ((u + wordBytes - 1) / wordBytes);
		}
		else {
			c = 1;
		}
		long[] L = new long[c];
		K = java.util.Arrays.copyOf(K, c * wordBytes); // a short last word reads as zero bytes

		for (int i = 0, j = 0; i < u; i += wordBytes, j++) {
			L[j] = readWord(K, i);
		}
		short t = (short) (2 * (round + 1));
		S = new long[t];
		S[0] = P;
		for (int i = 1; i < t; i++) {
			S[i] = S[i - 1] + Q;
			S[i] &= fMask;

		}
		long A, B;
		int i, j;
		i = 0;
		j = 0;
		A = B = 0;
		final int v = 3 * (t >= c ? t : c);
		for (int s = 0; s < v; s++) {
			A = (S[i] + A + B) & fMask;
			A = ((A << 3) | (A >>> wordSize - (wordSize - 1 & 3))) & fMask;
			S[i] = A;
			// rotation amount uses B before it is updated
			long shift = A + B;
			B = (L[j] + shift) & fMask;
			B = (B << (wordSize - 1 & shift))
					| (B >>> (wordSize - (wordSize - 1 & shift)));
			B &= fMask;
			L[j] = B;
			i = (short) ((i + 1) % t);
			j = (short) ((j + 1) % c);
		}
	}

}
