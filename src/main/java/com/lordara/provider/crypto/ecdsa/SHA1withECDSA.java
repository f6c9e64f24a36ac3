/*
 * Creates an ECDSA instance under a fixed algorithm name that is built when the class loads by
 * XOR-ing a string's characters with a key cycling over five positions.
 */
package com.lordara.provider.crypto.ecdsa;

import java.security.NoSuchAlgorithmException;

public class SHA1withECDSA
  extends ECDSA
{
  private static final String algorithmName;
  
  static
  {
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      chars[i] = ((char)(chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 111 : 111 : 53 : 8 : 3)));
      i++;
    } while (chars.length > i);
    algorithmName = new String(chars).intern();
  }
  
  public SHA1withECDSA()
    throws NoSuchAlgorithmException
  {
    super(algorithmName);
  }
}
