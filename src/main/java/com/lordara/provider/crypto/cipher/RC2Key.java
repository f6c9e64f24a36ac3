/*
 * Holds raw RC2 key bytes as both a cryptox and a javax SecretKey. The constructor and getEncoded
 * copy the array, so callers never share the internal bytes, and zeroize overwrites only that
 * internal copy. Serialization writes one length byte followed by the key bytes, and readExternal
 * reads back the same layout.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RC2Key implements SecretKey, Zeroizable, Externalizable, javax.crypto.SecretKey {

  private byte[] keyBytes;

  /**
   * Required by Externalizable, which creates the object through this constructor before calling
   * readExternal.
   */
  public RC2Key() {}

  public RC2Key(byte[] kb) {
    keyBytes = new byte[kb.length];
    System.arraycopy(kb, 0, keyBytes, 0, kb.length);
  }

  @Override
  public String getAlgorithm() {
    return "RC2";
  }

  @Override
  public byte[] getEncoded() {
    byte[] tmpkb = new byte[keyBytes.length];
    System.arraycopy(keyBytes, 0, tmpkb, 0, keyBytes.length);
    return tmpkb;
  }

  @Override
  public String getFormat() {
    return "RAW";
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException {
    int keyLen = in.read();
    keyBytes = new byte[keyLen];
    in.readFully(keyBytes, 0, keyLen);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    out.write((byte)keyBytes.length);
    out.write(keyBytes);
  }

  @Override
  public void zeroize() {
    for (int i = 0; i < keyBytes.length; i++)
      keyBytes[i] = (byte) 0;
  }
}
