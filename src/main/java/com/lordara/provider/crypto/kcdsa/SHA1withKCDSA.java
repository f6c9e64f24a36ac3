/*
 * A SHA-1 KCDSA signature engine: it only hands a fixed algorithm name to the KCDSA constructor,
 * which supplies all signing behaviour.
 */
package com.lordara.provider.crypto.kcdsa;

import java.security.NoSuchAlgorithmException;

public class SHA1withKCDSA extends KCDSA {
 private final static String algorithmName = decodeChars("".toCharArray());

 /**
  * XORs each char in place with 0x03, 0x30, 0x7f, 0x35 and 0x2d chosen by index mod 5, then
  * interns the result.
  */
 private static String decodeChars(char chars[]) {
  int len = chars.length;
  for(int i=0;i<len;i++) {
   switch (i%5) {
    case 0: chars[i] = (char) (chars[i] ^ 0x3);break;
    case 1: chars[i] = (char) (chars[i] ^ 0x30);break;
    case 2: chars[i] = (char) (chars[i] ^ 0x7f);break;
    case 3: chars[i] = (char) (chars[i] ^ 0x35);break;
    default: chars[i] = (char) (chars[i] ^ 0x2d);break;
   }
  }
  return new String(chars).intern();
 }

 public SHA1withKCDSA() throws NoSuchAlgorithmException {
  super(algorithmName);
 }
}
