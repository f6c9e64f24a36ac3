/*
 * Encrypts and decrypts byte arrays with RSA, either raw or with PKCS#1 v1.5 style block padding
 * (block types 0, 1 and 2), splitting long input into modulus-sized blocks. engineSetPadding and
 * engineSetMode pick the padding and block type, and engineInit sets the direction and the single
 * active key, checking that the block type suits that key. After that, engineDoFinal drives every
 * block through rsaCrypt and concatenates the results. Exception messages are built at run time by
 * decodeString from the shared charTable, which many call sites also index for its arguments.
 */
package com.lordara.license.crypto;

import com.lordara.license.crypto.asn1.ASN1Util;

import java.math.BigInteger;

import lombok.SneakyThrows;

public class RSACipher {

    /**
     * opMode is only compared with ENCRYPT_MODE, so any other value set through engineInit takes
     * the decryption path.
     */
    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 2;

    /**
     * Step values read by decodeString to build exception message text; several call sites also
     * read single entries to form decodeString's arguments, so entries must not be moved or
     * changed.
     */
    private static final short[] charTable = {41, -7, -54, -5, -14, -17, 7, -60, -6, 5, -26, -16917, -1584, 18474, -12137,
            -2372, 14482, 7, -14585, 14551, -16869, -589, 5275, 12147, -17204, 6458, 19, -4237, 14919, -17065, 2680,
            -5393, 8807, -8874, 19, 19777, -1584, 18474, -12137, -2372, 14482, 9, -14563, 14527, -17204, 6458, 19,
            -9161, 19843, -16869, -589, 5275, -5937, 18075, -16253, 1524, 3778, -4097, 15003, -10944, -8874, 19, 19777,
            67, 3191, 18075, -21523, 529, 6039, 14919, -17317, 5871, -10117, 21527, -20257, 2595, 17635, -14488, -1253,
            -4086, 19, 19777, 2680, -5393, 8794, 10939, 39, -14, -17, 7, -60, -6, 5, -26, -11521, -7688, 19208, -35,
            -16137, -3289, 19399, 7, -14533, 14499, -14947, -794, -4086, 19, 19777, -8, -27, -42, -12165, -9389, 21527,
            -15077, -4724, -26, 19, 19777, -7688, 19182, -17429, 2903, 2875, 11615, -8, -27, -42, -12165, -5937, 18075,
            -13089, -7905, 10267, -253, 10935, -15889, 15871, -14947, -794, -4086, 19, 19789, -35, -7688, 19182, -17649,
            3151, -421, 323, 14551, -14376, -598, -4601, 19539, 15, -33, -14852, 2846, 355, 11615, -20977, 6451, -7037,
            21527, -19473, 4499, -65, 15003, -10944, -8874, 19, 19777, -1584, 18474, -12137, -2372, 14482, -1584, 18474,
            -12137, -2372, 14482, 9, -14563, 14527, -15061, 4315, 19, -9161, 19843, -21300, -226, 9343, -5937, 18075,
            -16253, 1524, 3778, -4097, 15003, -10944, -8874, 19, 19777, -761, -4801, 5535, 13911, -15071, -4799, 19843,
            -17877, 1839, -3257, 4768, -5318, 19, 19777, -1584, 18474, -12137, -2372, 14482, 7, -25, -18969, -901,
            19843, 8, -14562, 14527, -15061, 4315, 19, -9161, 19843, -16869, -589, 5275, -5937, 18075, -16253, 1524,
            3778, -4097, 15003, -10944, -8874, 19, 19777, 24, -40, 8, -6, -9, -4, -4, -16, -14, -17, 7, -43, 22, 8, -6,
            -9, -4, -4, -16, -11, -10, -1584, 18474, -12137, -2372, 14482, 7, -25, -18969, -901, 19843, 8, -14562,
            14527, -15061, 4315, 19, -9161, 19843, -21300, -226, 9343, -5937, 18075, -16253, 1524, 3778, -4097, 15003,
            -10944, -8874, 19, 19777, -1584, 18474, -12137, -2372, -26, 14499, 7, -14533, -3337, 17827, -19641, 5115,
            2483, -7845, 19843, 7, -14533, 14499, -15077, -4737, 19787, -21527, 6945, -3817, 18363, -15693, 1196, -4994,
            4499, -65, 15003, -10944, -8874, 19, 19777, -1513, 795, 18475, -13929, -1969, 152, 15710, -15685, 4155,
            4315, 19, 10691, -16917, -1584, 3914, 14551, -17065, 2680, -5393, 8794, 10939, -11325, -6654, 3396, 14547,
            -21523, 193, 21303, -14497, -1244, -4086, 19, 19777, -14, -17, 7, -43, 22, 8, -6, -9, -4, -4, -16, -15008,
            14919, -17995, 4057, 13911, -15071, -4799, 19843, -16917, -1584, 18474, -12137, -2372, -9, -5318, 19, 19777,
            -1584, 18474, -12137, -2372, -78, 14551, 7, -13, -21, 8, -14, -21, 9, -27, -14104, 14086, -10961, -9417,
            -1185, 21527, -19473, 4499, -65, 15003, -10944, -8874, 19, 19777, 19843, 39, -14, -17, 7, -60, -6, 5, -26,
            -16917, -1584, 18474, -12137, -2372, -82, -3817, 18363, -17065, 2680, -5393, 8807, -8874, 19, 19777, -14,
            -17, 7, -60, -6, 5, -26, -16917, -1584, 18474, -12137, -2372, 14482, 9, -19879, 19843, -21300, -226, 9343,
            12147, -17204, 6458, 19, -4237, 14919, -17065, 2680, -5393, 8807, -8874, 19, 19777, 4315, 19, -8769, 19451,
            -17877, 2175, 1755, -7625, 21527, -14376, -2, 3403, 10939, -20977, 6451, -37, 14527, -14852, 2846, 355,
            -6469, 18075, -21523, 7585, 13911, -15071, -670, -4086, 19, 19777, -12, -75, 64, 1, -92, 69, -2, -18, -9, 0,
            -20, 6, -2, -18, -5, -24, -10, -77, 59, -12, 10, -28, -74, 64, 1, -92, 69, -2, -18, -9, 15051, -15889,
            15871, -14947, -4923, 19843, -11521, -7688, 19208, -35, -14, -17, 7, -60, -6, 5, -26, -11521, -7688, 19182,
            -12137, -2372, -26, 14499, -17828, 2126, -3785, 19451, -12137, -2372, -6802, 21275, -14509, 1747, 1783,
            -2977, 13911, -15071, -670, -4086, 19, 19777, -14, -17, 7, -60, -6, 5, -26, -16917, -1584, 18474, -12137,
            -2372, 14482, 8, -14586, 14551, -16869, -589, 5275, 12147, -17204, 6458, 19, -4237, 14919, -17065, 2680,
            -5393, 8807, -8874, 19, 19777, 19843, -16917, -1584, 18474, -12137, -2372, 14482, 8, -14954, 14919, -17065,
            2680, -5393, 8807, -8874, 19, 19777, -1513, 795, 2735, 15739, 60, -7, -20, 8, -18, 0, -11, -83, -19870,
            19843, -14376, -598, -4601, 19539, 10, -10, -3, -33, -16869, 5227, 11615, -14517, -1724, 1706, -457, -65,
            15003, -10944, -8874, 19, 19777};

    /**
     * Direction as passed to engineInit; engineGetState reports it unchanged.
     */
    private int opMode;

    /**
     * 1 applies block padding and splitting in engineDoFinal; 2 skips both and runs the whole
     * input through rsaCrypt as one number.
     */
    private int paddingMode = 1;
    /**
     * -1 lets the key decide the block type (public gives 2, private gives 1); 0, 1 or 2 force
     * that type in encryption and require it in decryption.
     */
    private int blockMode = -1;

    /**
     * engineInit clears both keys and sets exactly one, so every branch below can test them in
     * turn.
     */
    private RSAPublicKey publicKey;
    private RSAPrivateKey privateKey;

    /**
     * Supplied by engineInit; encryption creates and time-seeds one only when block mode 2 needs
     * random bytes and none was given.
     */
    private SecureRandom random;

    /**
     * The public key wins when both are set; with no key the modulus stays zero and the result is
     * 0. Example: a 1024-bit modulus gives (1024 + 7) / 8 = 128, and a 1023-bit one also gives
     * 128.
     */
    private int getModulusByteLength() {
        BigInteger modulus = BigInteger.ZERO;
        if (publicKey != null) {
            modulus = publicKey.getModulus();
        } else if (privateKey != null) {
            modulus = privateKey.getModulus();
        }

        int byteLength = (modulus.bitLength() + 7) / 8;

        return byteLength;
    }

    /**
     * Builds a string of nLOC + 3 chars: the first char is -11480 - nCode, and each next one adds
     * charTable[iVal] + 9 to the previous, with iVal starting at 636 - nLen for the second char
     * and rising by one per char.
     */
    private static String decodeString(int nLen, int nCode, int nLOC) {
      int i = 0;
      int iChar = -11480 - nCode;
      int count = nLOC + 3;
      short[] table = charTable;
      int iVal = 635 - nLen;
      char[] chars = new char[count];
      // charTable is a non-null static array, so this reassignment never runs.
      if (table == null)
        iChar = count + iVal + 9;

      while (true) {
          chars[i] = (char)(iChar);
          iVal++;
          if (++i == count) {
              return new String(chars);
          }
          iChar = iChar + table[iVal] + 9;
      }
    }

    /**
     * Treats data as an unsigned big-endian number and applies whichever key is set; with no key
     * it returns null, which callers turn into a CryptoException.
     */
    private byte[] rsaCrypt(byte[] data) {
        byte[] crypted = null;

        BigInteger input = new BigInteger(1, data);
        if (publicKey != null) {
            crypted = publicKey.crypt(input).toByteArray();
        } else if (privateKey != null) {
            crypted = privateKey.crypt(input).toByteArray();
        }

        if (crypted != null) {
            // BigInteger.toByteArray adds a zero sign byte when the top bit is set; dropping it
            // leaves the bare magnitude, which may be shorter than the modulus because leading
            // zero bytes are not kept.
            if (crypted[0] == 0) {
                byte[] temp = new byte[crypted.length-1];
                System.arraycopy(crypted, 1, temp, 0, crypted.length-1);
                crypted = temp;
            }
        }

        return crypted;
    }

    public int  engineDoFinal(byte[] input, int inputOffset,
           int inputLen, byte[] output, int outputOffset) throws CryptoException {

        // Returns the number of bytes written into output; the result is first built in a fresh
        // array and then copied.
        byte[] ret = engineDoFinal(input, inputOffset, inputLen);
        if (ret == null) {
            throw new CryptoException(decodeString(296, 6272, charTable[6]));
        }

        try {
            // An output array too short for the result, or a bad offset, surfaces here and is
            // rethrown as a CryptoException.
            System.arraycopy(ret, 0, output, outputOffset, ret.length);
        } catch (Exception e) {
            throw new CryptoException(decodeString(573, 9848, -charTable[5]));
        }

        return ret.length;
    }

    public  byte[] engineDoFinal(byte[] input, int offset,
            int len) throws CryptoException {

        // Works on a private copy of the requested slice so the caller's array is never changed.
        byte data[] = new byte[len];
        System.arraycopy(input, offset, data, 0, len);

        if (paddingMode == 2) {
            return rsaCrypt(data);
        }

        if (opMode == ENCRYPT_MODE) {

            if (blockMode == 2) {
                if (random == null) {
                    random = SecureRandomFactory.create();
                    random.setSeed(System.currentTimeMillis());
                }
            }
            int byteLen = getModulusByteLength();

            // With 11 bytes of padding overhead, a modulus under 41 bytes is refused.
            if(byteLen < 41){
                throw new CryptoException(decodeString(charTable[524], (charTable[524] | 0x1880),-charTable[157]));
            }

            // byteLen is now the largest payload per block: 3 header bytes plus at least 8 padding
            // bytes. Example: a 128-byte modulus allows 117 bytes per block.
            byteLen -= 11;

            int xLen = len;
            // Ceiling division. Example: 250 bytes with byteLen 117 gives (250 + 116) / 117 = 3
            // blocks and a 3 * 128 = 384-byte result.
            int cnt = (xLen + (byteLen - 1)) / byteLen;
            byte[] encrypted = new byte[(byteLen + 11) * cnt];

            int padding = blockMode;

            if (padding == -1) {
                padding = ((publicKey != null) ? 2 : 1);
            }

            for (int idx = 0; idx < cnt; idx++) {
                byte[] blockData;
                if (idx + 1 == cnt) {
                    // The last block holds whatever remains; in the example above that is 250 -
                    // 234 = 16 bytes, taken from the end of the input.
                    blockData = new byte[xLen - byteLen*idx];
                    System.arraycopy(data, xLen - blockData.length,
                             blockData, 0, blockData.length);
                } else {
                    blockData = new byte[byteLen];
                    System.arraycopy(data, byteLen * idx,
                             blockData, 0, blockData.length);
                }

                int inputBlockLen = blockData.length;
                // Fill length so the block is exactly one modulus long; for the 16-byte last block
                // that is 128 - 3 - 16 = 109 bytes.
                int paddingLen = 11 + byteLen - 3 - inputBlockLen;
                byte[] paddedBlockData = new byte[11 + byteLen];

                // The leading zero keeps the padded value below the modulus; the next byte is the
                // block type.
                paddedBlockData[0] = 0;
                paddedBlockData[1] = (byte)padding;
                // The fill depends on blockMode itself, not on the header type: only an explicit
                // mode 2 draws random nonzero bytes, otherwise 0xFF is used, or 0x00 for mode 0.
                if (blockMode == 2) {
                     for (int i = 0; i < paddingLen; i++) {
                        byte rnd=0x00;
                        while ((rnd = (byte) random.nextInt()) == (byte)0x00);
                        paddedBlockData[i + 2] = (byte)rnd;
                     }
                 } else {
                     byte padValue = -1;
                     if (blockMode == 0) {
                          if (data[0] == 0)
                              throw new CryptoException(decodeString(331,5396, -charTable[157]));
                          padValue = 0x00;
                     }
                     for (int i = 0; i < paddingLen; i++) {
                         paddedBlockData[i + 2] = padValue;
                     }
                }
                // The zero separator after the fill lets decryption find where the payload starts.
                paddedBlockData[paddingLen + 2] = 0;
                System.arraycopy(blockData, 0, paddedBlockData, paddingLen+3,
                         inputBlockLen);

                byte[] enc = rsaCrypt(paddedBlockData);
                if (enc == null) {
                    throw new CryptoException(decodeString(112,-11581, charTable[26] ));
                }

                // Left-pad a short result to the full modulus length.
                if (enc.length < (11 + byteLen)) {
                    int nLocLen = 11 + byteLen - enc.length;
                    byte[] buffer = new byte[(11 + byteLen)];
                    System.arraycopy(enc, 0, buffer, nLocLen, enc.length);
                    // Each encrypted block fills a fixed slot of modulus length, so decryption can
                    // cut the output back into blocks by size alone.
                    System.arraycopy(buffer, 0, encrypted, idx *(11 + byteLen),
                             (11 + byteLen));
                }
                else{
                    System.arraycopy(enc, 0, encrypted, idx *(11 + byteLen),
                             (11 + byteLen));
                }
            }

            return encrypted; //end for encryption
        } else {

            int blockSize = getModulusByteLength();
            // Ciphertext must be whole modulus-sized blocks, as produced by the encryption branch
            // above.
            if (len % blockSize != 0) {
                throw new CryptoException(
                          decodeString(charTable[345] - 1, 3540, -charTable[536]));
            }

            int num = len / blockSize;
            byte[] dec = null;

            for (int loop = 0; loop < num; loop++) {
                byte[] blockData = new byte[blockSize];
                System.arraycopy(data, blockSize * loop,
                         blockData, 0, blockData.length);

                byte[] decblockData = rsaCrypt(blockData);
                if (decblockData == null) {
                    throw new CryptoException(decodeString(121,-11581,charTable[6]));
                }

                int decblockDataLen = decblockData.length;

                // A correct decryption loses the padded block's leading zero byte, so a result of
                // full modulus length is rejected.
                if(decblockDataLen >= blockSize){
                    throw new CryptoException(decodeString(554, 5544, -charTable[226]));
                }

                // A result one byte short of the block size starts with the type byte; anything
                // shorter is handled as unpadded data.
                if (decblockDataLen < (blockSize - 1)) {
                    // No block type header: the block is taken as it is.
                    if (privateKey != null) {
                        // Unpadded blocks are accepted only under a public key and with block mode
                        // -1 or 0.
                        throw new CryptoException(decodeString(632,-11560, 30));
                    }
                    if (blockMode != -1 && blockMode != 0) {
                        throw new CryptoException(decodeString(81, -11560, 30));
                    }

                    if (dec == null) {
                        dec = new byte[decblockData.length];
                        System.arraycopy(decblockData, 0, dec, 0, decblockData.length);
                    } else {
                        dec = ASN1Util.resizeArray(dec, dec.length + decblockData.length);
                        // After dec is resized to the combined length, the new bytes are copied
                        // into its tail, keeping block order.
                        System.arraycopy(decblockData, 0, dec, dec.length - decblockData.length, decblockData.length);
                    }
                } else if (decblockDataLen >= (blockSize - 1)) {
                    int i;
                    int inputLen = decblockData.length;
                    int type = decblockData[0];
                    // Type 1 comes from private-key encryption, so it is only valid under a public
                    // key; type 2 is the reverse.
                    switch (type) {
                    case 1:
                        if (privateKey != null) {
                            throw new CryptoException(decodeString(49, -11560, 30));
                        }
                        break;

                    case 2:
                        if (publicKey != null) {
                            throw new CryptoException(decodeString(183, -11560, 30));
                        }
                        break;
                    default:
                        throw new CryptoException(decodeString(462, 5396, -charTable[656]) + type + decodeString(207,8340,charTable[264]));
                    }

                    // A forced block mode must match the type found in the block.
                    if (blockMode != -1 && blockMode != type) {
                        throw new CryptoException(decodeString(81, -11560, 30));
                    }

                    // Skip the padding up to the zero separator byte.
                    for (i = 1; (decblockData[i] & 0x00FF) != 0x0000; i++) {
                        if(i >= inputLen){
                            throw new CryptoException(decodeString(287,3540,charTable[264]));
                        }

                        if (type == 1) {
                            // Block type 1 is padded with 0xFF bytes only.
                            if ((decblockData[i] & 0x00FF) != 0x00FF) {
                                throw new CryptoException(decodeString(516,charTable[524],-charTable[257] ) + (decblockData[i] & 0x00FF) + decodeString( -charTable[5],8340,charTable[156]));
                            }
                        }

                    }

                    // At least 8 padding bytes must lie between the type byte and the separator,
                    // matching the minimum the encryption branch writes.
                    if (i-1 < 8) {
                        throw new CryptoException(decodeString(491, charTable[524], -charTable[110]));
                    }

                    // Everything after the separator is payload; it is appended to the output
                    // collected from the earlier blocks.
                    byte[] buffer = new byte[decblockData.length - i - 1];
                    System.arraycopy(decblockData, i + 1, buffer, 0, decblockData.length - i - 1);

                    if (dec != null) {
                        dec = ASN1Util.resizeArray(dec, dec.length + buffer.length);
                        System.arraycopy(buffer, 0, dec, dec.length - buffer.length, buffer.length);
                    } else {
                        dec = new byte[buffer.length];
                        System.arraycopy(buffer, 0, dec, 0, buffer.length);
                    }
                }
            }

            // dec stays null only if num is zero, i.e. empty input.
            return dec; //end for decryption
        }
    }

    public int engineGetBlockSize() {
        throw new RuntimeException(decodeString(430, 2408,-charTable[515]));
    }

    public byte[] engineGetIV() {
        throw new RuntimeException(decodeString(430, 2408,-charTable[515]));
    }

    public int engineGetOutputSize(int len) {
        // Always 0, whatever the input length.
        return 0;
    }

    public int engineGetState() {
        return opMode;
    }

    /**
     * SneakyThrows lets the checked CryptoException thrown below leave a method that does not
     * declare it.
     */
    @SneakyThrows
    public void engineInit(int opmode, Key key,
            SecureRandom random) {
        opMode = opmode;
        this.random = random;

        // Both keys are cleared so a key from an earlier call cannot linger beside the new one.
        publicKey = null;
        privateKey = null;

        try {
            boolean isPublic = key instanceof RSAPublicKey;
            if (isPublic) {
                publicKey = (RSAPublicKey)key;
            } else if (key instanceof RSAPrivateKey) {
                privateKey = (RSAPrivateKey) key;
            } else {
                throw new CryptoException(decodeString(527,-11562,charTable[41]));
            }
        } catch ( CryptoException e )
        {
       	 // Rethrown unchanged so the key-type error is not wrapped a second time by the general
       	 // handler below.
       	 throw e;
        }
        catch (Exception e) {
            throw new CryptoException(decodeString(510, -11562, -charTable[5])  + e.toString());
        }

        // Only forced block modes are checked: for encryption, type 2 needs a public key and types
        // 0 and 1 need a private key; for decryption the pairing is reversed.
        if (paddingMode == 1 && blockMode != -1) {
            if (opMode == ENCRYPT_MODE) {
                if (blockMode == 2) {
                    if (privateKey != null) {
                        throw new CryptoException(decodeString(-charTable[664],5396,-charTable[226]));
                    }
                } else {
                    if (publicKey != null) {
                        throw new CryptoException(decodeString(416,5396,30));
                    }
                }
            } else {
                if (blockMode == 2) {
                    if (publicKey != null) {
                        throw new CryptoException(decodeString(600,5396,-charTable[226]));
                    }
                } else {
                    if (privateKey != null) {
                        throw new CryptoException(decodeString(363,5396,30));
                    }
                }
            }
        }
    }

    public void engineSetMode(String mode) throws CryptoException {
        // One reserved name resets to automatic selection by key type; every other value must
        // parse as 0, 1 or 2.
        if (mode.equals(decodeString(365, -11549,charTable[524]))) {
            blockMode = -1;
            return;
        }

        int block;
        try {
            block = Integer.parseInt(mode);
        } catch (NumberFormatException e) {
            throw new CryptoException(decodeString(263, -11560, -charTable[10]));
        }

        if (block != 0 &&
            block != 1 &&
            block != 2) {
            throw new CryptoException(decodeString(235, 5396,-charTable[10]));
        }

        blockMode = block;
    }

    public void engineSetPadding(String padding) throws CryptoException {
        // Case-insensitive: one name selects block padding (mode 1), a second selects raw RSA
        // (mode 2), and anything else fails with the given name added to the message.
        if (padding.equalsIgnoreCase(decodeString(376,-11560,charTable[41]))) {
            paddingMode = 1;
            return;
        }
        if (padding.equalsIgnoreCase(decodeString(384,-11558,charTable[526]))) {
            paddingMode = 2;
        } else {
            throw new CryptoException(decodeString(91,3548,charTable[230]) + padding);
        }
    }
}
