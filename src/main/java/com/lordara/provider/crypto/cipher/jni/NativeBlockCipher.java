/*
 * Implements a cipher SPI whose encryption and decryption run in a native library loaded when the
 * class initialises. Update calls only append input to an in-memory buffer; a final call passes
 * the whole buffer, the key, IV, mode flag and algorithm name to one native call and empties the
 * buffer. Init has to come first, because it is the only place that sets the mode, copies the key
 * bytes and sets the IV, taken either from an IvParameterSpec or from random bytes. Exception
 * texts and the library name come from masked strings through decodeChars.
 */
package com.lordara.provider.crypto.cipher.jni;

import com.lordara.asn1.ASN1Tag;
import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.ShortBufferException;
import com.lordara.cryptox.spec.IvParameterSpec;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class NativeBlockCipher extends CipherSpi {
    /**
     * Slot 0 names the spec class used by the AlgorithmParameters init, slot 1 prefixes key
     * errors, slot 2 reports a short IV and slot 3 a spec that is not an IvParameterSpec.
     */
    private static final String[] messages = new String[]{
            decodeChars(toChars("")),
            decodeChars(toChars("")),
            decodeChars(toChars("")),
            decodeChars(toChars(""))
    };
    public static int state;
    /**
     * Filled by the first init that receives AlgorithmParameters, then reused.
     */
    static Class cachedParameterSpecClass;

    static {
        // The library has to load before the native cipherInit runs; if loading fails, class
        // initialisation fails and no instance can be built.
        System.loadLibrary(decodeChars(toChars("")));
        cipherInit();
    }

    /**
     * Holds all input since the last final call; only the final methods read and reset it.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private byte[] keyBytes;
    private byte[] iv;
    private int blockSize;
    private String algorithm;
    /**
     * 1 when init was asked for mode 1, 0 for any other mode; passed unchanged to the native
     * calls.
     */
    private int opMode;
    private SecureRandom random;
    private AlgorithmParameterSpec paramSpec;

    public NativeBlockCipher(String algorithm, int blockSize) {
        this.algorithm = algorithm;
        this.blockSize = blockSize;
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError carrying it as cause, so
     * callers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
        }
    }

    private static native void cipherInit();

    /**
     * Returns a new array with the whole result.
     */
    private native byte[] dofinal(int mode, String algorithm, byte[] key, byte[] iv, byte[] input);

    /**
     * Writes into output starting at outputOffset and returns the byte count.
     */
    private native int dofinalBuffer(int mode, String algorithm, byte[] key, byte[] iv, byte[] input, byte[] output, int outputOffset);

    // XOR-decodes an obfuscated string with a five-byte repeating mask
    private static String decodeChars(char[] chars) {
        // Works in place on the caller's array and returns an interned String.
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 20;
                    break;
                default:
                    mask = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (chars.length > index);
        return new String(chars).intern();
    }

    /**
     * Arrays of two or more characters come back unchanged; a single character is first XORed with
     * 6.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] = (char) (chars[0] ^ 6);
        return chars;
    }

    @Override
    protected final int _engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        int savedState = state;
        // Appending the final chunk makes data cover everything since the previous final call.
        buffer.write(input, inputOffset, inputLen);
        byte[] data = buffer.toByteArray();
        // Resetting before the native call leaves the buffer empty even if that call throws.
        buffer.reset();
        int written = dofinalBuffer(opMode, algorithm, keyBytes, iv, data, output, outputOffset);
        if (ASN1Tag.controlFlag) {
            state = savedState + 1;
        }
        return written;
    }

    @Override
    protected final byte[] _engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
        buffer.write(input, inputOffset, inputLen);
        byte[] data = buffer.toByteArray();
        buffer.reset();
        return dofinal(opMode, algorithm, keyBytes, iv, data);
    }

    @Override
    protected int _engineGetBlockSize() {
        return blockSize;
    }

    @Override
    protected byte[] _engineGetIV() {
        return iv;
    }

    @Override
    protected int _engineGetOutputSize(int inputLen) {
        int savedState = state;
        int size = buffer.size() + inputLen;
        // Rounds up to the next block multiple and adds a whole block when already aligned: with
        // 16-byte blocks, 10 buffered plus 5 new gives 16, while 10 plus 6 gives 32.
        if (size % blockSize == 0) {
            size += blockSize;
            if (savedState == 0) return size;
        }
        while (size % blockSize != 0) {
            ++size;
            if (savedState != 0) break;
        }
        return size;
    }

    @Override
    protected AlgorithmParameters _engineGetParameters() {
        // The IV is exposed only through _engineGetIV.
        return null;
    }

    @Override
    protected final void _engineInit(int opmode, Key key, AlgorithmParameters algorithmParameters, SecureRandom secureRandom) throws InvalidKeyException, InvalidAlgorithmParameterException {
        AlgorithmParameterSpec algorithmParameterSpec = null;
        if (algorithmParameters != null) {
            try {
                // Any failure to load the class or extract the spec is swallowed, and init
                // continues as though no parameters were given.
                Class specClass = cachedParameterSpecClass == null ? (cachedParameterSpecClass = NativeBlockCipher.loadClass(messages[0])) : cachedParameterSpecClass;
                algorithmParameterSpec = algorithmParameters.getParameterSpec(specClass);
            } catch (Exception e) {
                algorithmParameterSpec = null;
            }
        }
        this.engineInit(opmode, key, algorithmParameterSpec, secureRandom);
    }

    @Override
    protected final void _engineInit(int opmode, Key key, SecureRandom secureRandom) throws InvalidKeyException {
        try {
            // A null spec leads to a freshly generated random IV; a parameter error is reported as
            // an InvalidKeyException prefixed with messages[1].
            this.engineInit(opmode, key, (AlgorithmParameterSpec) null, secureRandom);
            return;
        } catch (InvalidAlgorithmParameterException invalidAlgorithmParameterException) {
            throw new InvalidKeyException(new StringBuffer().append(messages[1]).append(invalidAlgorithmParameterException.getMessage()).toString());
        }
    }

    @Override
    protected final void _engineInit(int opmode, Key key, AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom) throws InvalidKeyException, InvalidAlgorithmParameterException {
        int savedState = state;
        if (opmode == 1) {
            this.opMode = 1;
            if (savedState != 0) {
                ASN1Tag.controlFlag = !ASN1Tag.controlFlag;
                this.opMode = 0;
            }
        } else {
            this.opMode = 0;
        }
        this.random = secureRandom;
        // This check runs after opMode and random have already been updated.
        if (!(key instanceof SecretKey)) {
            throw new InvalidKeyException();
        }
        // wipe the previous key before replacing it
        if (this.keyBytes != null) {
            int index = 0;
            do {
                if (index >= this.keyBytes.length) break;
                this.keyBytes[index] = 0;
                ++index;
            } while (savedState == 0);
        }
        // Key length is left to the native calls to judge.
        this.keyBytes = key.getEncoded();
        if (algorithmParameterSpec != null) {
            if (!(algorithmParameterSpec instanceof IvParameterSpec)) {
                throw new InvalidAlgorithmParameterException(messages[3]);
            }
            // The IV is always exactly blockSize: a 20-byte IV keeps its first 16 bytes, while a
            // 12-byte IV makes arraycopy throw, reported with messages[2].
            this.iv = new byte[this.blockSize];
            try {
                System.arraycopy(((IvParameterSpec) algorithmParameterSpec).getIV(), 0, this.iv, 0, this.blockSize);
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new InvalidAlgorithmParameterException(messages[2]);
            }
            this.paramSpec = algorithmParameterSpec;
            // Returning here keeps the supplied IV from being replaced by the random one below.
            if (savedState == 0) return;
        }
        // no IV supplied: generate a random one
        if (this.random == null) {
            // A SecureRandom is created only if the caller passed none.
            this.random = new SecureRandom();
        }
        this.iv = new byte[this.blockSize];
        this.random.nextBytes(this.iv);
        // Storing the generated IV as the spec keeps paramSpec in step with iv.
        this.paramSpec = new IvParameterSpec(this.iv);
    }

    @Override
    protected void _engineSetMode(String mode) throws NoSuchAlgorithmException {
    }

    @Override
    protected void _engineSetPadding(String padding) throws NoSuchPaddingException {
    }

    @Override
    protected final int _engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
        // No output is produced before a final call, so 0 is returned and output is untouched; any
        // exception from the write, such as bad offsets, is swallowed and also yields 0.
        try {
            this.buffer.write(input, inputOffset, inputLen);
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected final byte[] _engineUpdate(byte[] input, int inputOffset, int inputLen) {
        this.buffer.write(input, inputOffset, inputLen);
        // Returns null rather than an empty array.
        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        int savedState = state;
        if (this.keyBytes != null) {
            int index = 0;
            do {
                if (index >= this.keyBytes.length) break;
                this.keyBytes[index] = 0;
                ++index;
            } while (savedState == 0);
        }
        // ByteArrayOutputStream.close has no effect, so dropping the references is what frees the
        // key and buffer.
        this.keyBytes = null;
        if (this.buffer != null) {
            this.buffer.close();
        }
        this.buffer = null;
    }
}
