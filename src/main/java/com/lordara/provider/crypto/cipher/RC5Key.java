/*
 * Holds raw RC5 key bytes as a secret key. The constructor and getEncoded copy the array, so
 * callers never share it with the key. Externalization writes a one-byte length followed by the
 * bytes, and readExternal reads them back in that order.
 */
package com.lordara.provider.crypto.cipher;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.crypto.SecretKey;

public class RC5Key implements SecretKey, com.lordara.cryptox.SecretKey, Externalizable
{
	/**
	 * Externalizable deserialization needs this public no-argument constructor; readExternal then
	 * fills keyBytes.
	 */
	public RC5Key(){}
    private static final String[] strings =
    new String[2];
    static {
    	// decode the string table
    	char[] key = {126, 12, 10, 125, 91};
    	char[] chars0 = "".toCharArray();
    	int length0 = chars0.length;
    	for(int pos0 = 0; length0 > pos0; pos0++) {
    		chars0[pos0] = (char)(chars0[pos0] ^ key[pos0 % 5]);
    	}
    	strings[0] = new String(chars0).intern();
    	char[] chars1 = "".toCharArray();
    	int length1 = chars1.length;
    	for(int pos1 = 0; length1 > pos1; pos1++) {
    		chars1[pos1] = (char)(chars1[pos1] ^ key[pos1 % 5]);
    	}
    	strings[1] = new String(chars1).intern();
    }

	private byte[]  keyBytes;

	/**
	 * Copies the bytes, so later changes to the caller's array leave the key unchanged.
	 */
	public RC5Key(byte[]   keyBytes)
	{
		this.keyBytes     = new byte[keyBytes.length];

                System.arraycopy(keyBytes, 0, this.keyBytes, 0, keyBytes.length);
	}


	public String getAlgorithm()
	{
		return strings[0];
	}

	/**
	 * Each call returns a fresh copy, so callers cannot alter the stored key.
	 */
	public byte[] getEncoded()
	{
		byte[]  keyBytes = new byte[this.keyBytes.length];

                System.arraycopy(this.keyBytes, 0, keyBytes, 0, this.keyBytes.length);

		return keyBytes;
	}

    public String getFormat()
	{
        return strings[1];
    }

    public void readExternal(ObjectInput in) throws IOException
    {
        // read() returns one byte as 0 to 255, matching the single length byte that writeExternal
        // writes.
        int len = in.read();

        keyBytes = new byte[len];
        in.readFully(keyBytes, 0, len);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.write((byte) keyBytes.length);
        out.write(keyBytes);
    }
}
