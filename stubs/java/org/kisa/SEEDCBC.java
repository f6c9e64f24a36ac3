package org.kisa;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Stand-in for the KISA SEED-CBC library (not served by a registry): SEED in CBC mode with
 * PKCS#7 padding, on BouncyCastle.
 */
public class SEEDCBC {

    private PaddedBufferedBlockCipher cipher;

    /** Starts a run: mode 1 encrypts, 0 decrypts. */
    public void init(int mode, byte[] key, byte[] iv) {
        cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()));
        cipher.init(mode == 1, new ParametersWithIV(new KeyParameter(key), iv));
    }

    /** Processes length bytes of input into output; returns the bytes written. */
    public int process(byte[] input, int length, byte[] output) {
        return cipher.processBytes(input, 0, length, output, 0);
    }

    /** Finishes the run into output at offset; returns the bytes written there. */
    public int finish(byte[] output, int offset) {
        try {
            return cipher.doFinal(output, offset);
        } catch (Exception e) {
            return 0;
        }
    }
}
