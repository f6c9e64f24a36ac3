/*
 * Holds one session's state: an identifier, a vf string, and either a SecretKey with an IV or a
 * pre-master secret with a version number, plus a vf21 flag and key. The three-argument
 * constructor fills the IV from encodedTable, while the four-argument one leaves secretKey and iv
 * null until their setters run. toString builds labelled text, with every label and separator
 * decoded from encodedTable.
 */
package com.lordara.xsafe.iniplugin;

import com.lordara.pki.util.Hex;

import javax.crypto.SecretKey;

public class Session {
    private String sessionID = "";
    private String vf = "";
    private SecretKey secretKey = null;
    private byte[] preMasterSecret = null;
    private byte[] iv = null;
    private int iVer = 0;
    private boolean vf21 = false;
    private byte[] vf21Key = null;
    private byte[] secondaryBytes = null;
    /**
     * Read by decodeString as a chain of offsets and also indexed directly to supply its
     * arguments, so changing one entry can change both a decoded text and which stretch is
     * decoded.
     */
    private static final byte[] encodedTable = { 120, -70, -14, -65, 13, -7, 10, -18, 10, -46, 21, 15, -68, -31, 8,
            -22, 8, -29, -31, 68, 13, 9, -5, -15, 1, -6, -42, -10, -15, -31, 8, -65, -31, 0, -10, 6, -20, -7, 0, -45,
            43, -9, 4, -19, -3, 0, -37, -5, -3, -18, -29, 15, 13, -4, -20, 8, -36, 13, -7, 10, -18, 10, -63, -31, -21,
            -49, -31 };

    public Session() {
    }

    public Session(String sessionID, String vf, javax.crypto.SecretKey secretKey) {
        this.sessionID = sessionID;
        this.vf = vf;
        this.secretKey = secretKey;
        // The IV is a fixed string decoded from encodedTable, so it is the same for every session
        // built by this constructor.
        iv = decodeString(encodedTable[11], -encodedTable[39], -encodedTable[13]).getBytes();
    }

    /**
     * Leaves secretKey and iv null, so getIV and getSecretKey return null until their setters are
     * called.
     */
    public Session(String sessionID, String vf, byte[] preMasterSecret, int iVer) {
        this.sessionID = sessionID;
        this.vf = vf;
        this.preMasterSecret = preMasterSecret;
        this.iVer = iVer;
    }

    // Rebuilds a string from encodedTable: each byte is the previous one plus a table offset.
    private static String decodeString(int charCount, int initValue, int index) {
        // The first byte is 118 minus initValue, and each later byte adds the next table entry
        // plus 5. charCount + 1 bytes are produced.
        int iValue = 118 - initValue;
        byte[] table = encodedTable;
        int length = charCount + 1;
        // The table is read before position advances, unlike KeyPadCipher's decoder, so index 60
        // starts reading at encodedTable[4].
        int position = 64 - index;
        int count = 0;
        byte[] buffer = new byte[length];
        int last = length - 1;
        if (table == null) {
            int current = position;
            position++;
            iValue = current + iValue + 5;
        }
        while (true) {
            buffer[count] = (byte) iValue;
            if (count == last) {
                // The hibyte constructor with 0 turns each byte b into the char (b & 0xff), so no
                // charset is involved.
                return new String(buffer, 0);
            }
            count++;
            byte delta = table[position];
            position++;
            iValue = iValue + delta + 5;
        }
    }

    public byte[] getIV() {
        return iv;
    }

    public int getIVer() {
        return iVer;
    }

    public byte[] getPreMasterSecret() {
        return preMasterSecret;
    }

    public javax.crypto.SecretKey getSecretKey() {
        return secretKey;
    }

    public String getSessionID() {
        return sessionID;
    }

    public byte[] getVF21Key() {
        return vf21Key;
    }

    public String getVf() {
        return vf;
    }

    public boolean isVF21() {
        return vf21;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setIVer(int iVer) {
        this.iVer = iVer;
    }

    public void setPreMasterSecret(byte[] preMasterSecret) {
        this.preMasterSecret = preMasterSecret;
    }

    public void setSecretKey(javax.crypto.SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setVF21(boolean vf21) {
        this.vf21 = vf21;
    }

    public void setVF21Key(byte[] vf21Key) {
        this.vf21Key = vf21Key;
    }

    public void setVf(String vf) {
        this.vf = vf;
    }

    /**
     * Appends one labelled field for each non-null value, each followed by the same decoded
     * separator, and always ends with iVer. Key material is shown in hex through Hex.dumpHex, and
     * vf21 and vf21Key are never included.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if (sessionID != null) {
            buffer.append(decodeString(encodedTable[6] + 1, 108, -encodedTable[39]) + this.sessionID
                    + decodeString(encodedTable[33], 108 | encodedTable[33], 60));
        }
        if (vf != null) {
            buffer.append(decodeString(-encodedTable[44], encodedTable[33], encodedTable[33]) + this.vf
                    + decodeString(encodedTable[33], 108 | encodedTable[33], 60));
        }
        if (secretKey != null) {
            buffer.append(decodeString(encodedTable[6], 35, 60) + Hex.dumpHex(secretKey.getEncoded())
                    + decodeString(encodedTable[33], 108 | encodedTable[33], 60));
        }
        if (preMasterSecret != null) {
            buffer.append(decodeString(encodedTable[11] + 1, encodedTable[35], encodedTable[11] + 1)
                    + Hex.dumpHex(preMasterSecret)
                    + decodeString(encodedTable[33], 108 | encodedTable[33], 60));
        }
        if (iv != null) {
            buffer.append(decodeString(-encodedTable[44], encodedTable[4], 34) + Hex.dumpHex(iv)
                    + decodeString(encodedTable[33], 108 | encodedTable[33], 60));
        }
        buffer.append(decodeString(-encodedTable[22], -encodedTable[39], -encodedTable[39] + 5) + this.iVer);

        return buffer.toString();
    }
}
