/*
 * Packs a cipher choice (algorithm, mode, padding) into one int, and a hash/HMAC pair into
 * another, with each part in its own bit range, and converts between these ints and text names.
 * Each name is built at call time by decodeString from encodedTable rather than written as a
 * literal, and the int-to-name and name-to-int methods pass identical arguments, so the strings
 * they compare are the same. cipherAlgorizmAttributes and hashAlgorizmName cut an int into binary
 * fields and look each field up in mappingCipherName or mappingHashName. The *Value methods go the
 * other way: they match names case-insensitively and add up the constants.
 */
package com.lordara.core.crypto;

public class AlgorismMapTable {



  /**
   * Read only by decodeString, which walks a run of entries. A few methods also use entries 1 and
   * 2 directly as plain numbers for length or start arguments.
   */
  private static final short[] encodedTable = { 94, 7, 64, 17, 2371, 2367, 2376, 2361, 2359, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2355,
      2372, 2358, 2308, 2374, 2349, 2372, 2381, 2371, 2367, 2375, 2357, 2359, 2359, 2346, 2342, 2361, 2359, 2369, 2364, 2355,
      2372, 2358, 2308, 2374, 2349, 2372, 2381, 2371, 2367, 2372, 2364, 2359, 2359, 2361, 2369, 2360, 2360, 2360, 2360, 2360,
      2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360,
      2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360, 2360,
      2360, 2360, 2371, 2367, 2374, 2355, 2364, 2327, 2391, 2343, 2357, 2360, 2355, 2355, 2367, 2360, 2360, 2360, 2374, 2360,
      2361, 2343, 2369, 2368, 2363, 17412, -1964, -8368, 17420, 8612, -916, -1716, -11600, 14348, 6112, -1756, 2375, 2377, 2359,
      2378, 2363, 13284, 7120, -13324, 17420, 8612, -916, -1716, -11600, 14348, 6112, -1756, 2365, 2368, 2344, 2394, 2329, 2343,
      2357, 2360, 2355, 2355, 2367, 2375, 2374, 2362, 2361, 2374, 2356, 2349, 2360, 2343, 2357, 2360, 2355, 2355, 2367, 3112,
      -1360, 5328, -11560, 17422, 7150, -17492, 17412, -1964, 2332, -8340, 17420, 8612, -916, -1716, -11600, 16851, 7669, 2332,
      -17426, 2374, 2332, 2355, 2372, 2358, 2308, 2374, 2349, 2372, 2381, 2371, 2367, 2376, 2355, 2372, 2358, 2308, 2374, 2349,
      2372, 2381, 2371, 2367, 2374, 2355, 2364, 2356, 2346, 2371, 2367, 2375, 2357, 2359, 3112, -1360, 5328, -11560, 17422, 7150,
      -17492, 2320, 2335, 2342, 2371, 17492, 8612, -916, -1716, -11600, 16851, 7669, 2332, -17426, 2374, 2332, 2359, 2346, 2365,
      2368, 2344, 2390, 2333, 2343, 2357, 2360, 2355, 2355, 2367, 2371, 2367, 2372, 2364, 2359, 2374, 2360, 2361, 2381, 2328,
      2369, 2364, 2379, 2328, 2374, 2356, 2349, 2360, 2343, 2357, 2360, 2355, 2355, 2367, 2357, 2364 };

  /**
   * Mixed into several decodeString arguments, for example keyMask & 0xbc or keyMask - 1. It is
   * never reassigned in this file, so those arguments stay fixed.
   */
  private static int keyMask = 113;

  /**
   * Padding flags occupy bits 0 to 3 of a cipher value, one bit each.
   */
  public static final int OAEPPadding = 1;

  public static final int PKCS1Padding = 2;

  public static final int PKCS5Padding = 4;

  public static final int NoPadding = 8;



  /**
   * Mode flags occupy bits 4 to 7 of a cipher value.
   */
  public static final int ECB = 16;

  public static final int CBC = 32;

  public static final int CFB = 64;

  public static final int OFB = 128;



  /**
   * In a hash value, SHA flags sit in bits 4 to 7. Their numbers overlap the cipher mode flags, so
   * they are only meaningful inside the hash methods.
   */
  public static final int SHA512 = 16;

  public static final int SHA384 = 32;

  public static final int SHA256 = 64;

  public static final int SHA1 = 128;



  /**
   * HMAC flags sit in bits 0 to 3 of a hash value.
   */
  public static final int HMACwithSHA1 = 1;

  public static final int HMACwithSHA256 = 2;

  public static final int HMACwithSHA384 = 4;

  public static final int HMACwithSHA512 = 8;



  /**
   * Every algorithm constant has a zero low byte, so it lives only in bits 8 to 15 and can be
   * added to one mode and one padding flag without overlap. For example, SEED + OFB + OAEPPadding
   * = 34816 + 128 + 1 = 34945.
   */
  public static final int ARIA = 33792;

  public static final int SEED = 34816;

  public static final int DES = 40960;

  public static final int DESede = 36864;

  public static final int AES = 49152;

  public static final int RC2 = 33280;

  public static final int RC5 = 33024;

  public static final int RSA = 16384;

  public static final int NONE = 0;



  /**
   * Positions in the array returned by cipherAlgorizmAttributes.
   */
  public static final int CIPHER_NAME_IDX = 0;

  public static final int CIPHER_MODE_IDX = 1;

  public static final int CIPHER_PADDING_IDX = 2;



  public static final int HASH_IDX = 0;

  public static final int HMAC_IDX = 1;



  /**
   * A single switch serves all three cipher fields because the padding, mode and algorithm
   * constants are all distinct numbers. A field of 0 maps to the NONE string. A field with more
   * than one flag bit set matches no case and throws.
   */
  private static String mappingCipherName(int v) throws Exception {
   switch(v) {
   case NONE: {
    return decodeString(3, 237, 'K');
   }
   case OAEPPadding: {
    return decodeString(10, 122, ',');
   }
   case PKCS1Padding: {
    return decodeString(11, 137, '-');
   }
   case PKCS5Padding: {
    return decodeString(11, 35, '-');
   }
   case NoPadding: {
    return decodeString(encodedTable[1] + 1, 182, '+');
   }
   case ECB: {
    return decodeString(2, 124, '"');
   }
   case CBC: {
    return decodeString(2, 279, keyMask & 0xa8);
   }
   case CFB: {
    return decodeString(2, 0, ' ');
   }
   case OFB: {
    return decodeString(2, 252, ',');
   }
   case RSA: {
    return decodeString(2, 151, '/');
   }
   case RC5: {
    return decodeString(2, 126, '/');
   }
   case RC2: {
    return decodeString(2, 153, '/');
   }
   case ARIA: {
    return decodeString(3, 168, 30);
   }
   case SEED: {
    return decodeString(3, 171, keyMask & 0xbc);
   }
   case DESede: {
    return decodeString(5, 257, keyMask & 0xaf);
   }
   case DES: {
    return decodeString(2, 37, '!');
   }
   case AES: {
    return decodeString(2, 66, 30);
   }
   default:{
    // The message is built from decoded text around the rejected number.
    throw new Exception(decodeString(22, keyMask - 1, -13923) + v + decodeString(0, 0, 27));
   }}
  }



  // each table entry holds the step to the next character, offset by 2360
  private static String decodeString(int length, int bytei, int sti){
   short [] bbuf = encodedTable;
   // The result has length + 1 characters. The first character is sti + 35, narrowed to a char, so
   // negative or large sti values wrap modulo 65536. Each later character comes from the previous
   // one and one table entry, read from index 286 - bytei upward. Callers must choose bytei and
   // length so every index read stays inside encodedTable. A length of 0 reads no entry at all.
   int size = length + 1;
   int n = -1;
   int bi = 285 - bytei;
   int c = sti + 35;
   char[] ca = new char[size];
   int last = size - 1;
   if(bbuf == null) {
    c = last - c + 2360;
   }
   while(true) {
    bi++;
    n++;
    ca[n] = (char) c;
    if(n == last) {
     return new String(ca);
    }
    // Each step depends on the previous character, so one wrong table entry corrupts every
    // character after it.
    c = c - bbuf[bi] + 2360;
   }
  }



  /**
   * Prepends a one-character decoded string until str reaches n characters. A string already n or
   * longer comes back unchanged and is never cut.
   */
  private static String padLeft(String str, int n) {

   int length = 0;

   if((length = str.length()) < n) {

    for(int i = 0; i < n - length; i ++) {

     str = decodeString(0, encodedTable[2], 13) + str;

    }

   }

   return str;

  }



  /**
   * v must fit in 16 bits for the fixed substring cuts below to line up with the bit layout of the
   * constants.
   */
  public static String[] cipherAlgorizmAttributes(int v) throws Exception {

   int cipherName = 0, mode = 0, padding = 0;

   String bs = Integer.toBinaryString(v);

   String[] arr = new String[3];

   bs = padLeft(bs, 16);

   // Bits 15 to 8 are the algorithm, bits 7 to 4 the mode, and bits 3 to 0 the padding. For
   // SEED|OFB|OAEPPadding the padding part is "0001", which parses to 1, OAEPPadding.
   String name = bs.substring(0, 8), m = bs.substring(8, 12), p = bs.substring(12);

   // The decoded suffix is appended before parsing so the parsed number lands back at the bit
   // position of the constants.
   name += decodeString(encodedTable[1], 277, 13);

   cipherName = Integer.parseInt(name, 2);

   m += decodeString(3, 174, 13);

   mode = Integer.parseInt(m, 2);

   padding = Integer.parseInt(p, 2);

   arr[CIPHER_NAME_IDX] = mappingCipherName(cipherName);

   arr[CIPHER_MODE_IDX] = mappingCipherName(mode);

   arr[CIPHER_PADDING_IDX] = mappingCipherName(padding);

   return arr;

  }



  /**
   * Joins the three names with one decoded separator character. cipherAlgorizmInfoValue splits on
   * that same character.
   */
  public static String cipherAlgorizmInfo(int v) throws Exception {

   String[] arr = cipherAlgorizmAttributes(v);

   return arr[CIPHER_NAME_IDX] + decodeString(0, encodedTable[2], 12) + arr[CIPHER_MODE_IDX] + decodeString(0, encodedTable[2], 12) + arr[CIPHER_PADDING_IDX];

  }



  /**
   * split treats the separator as a regular expression. Summing equals OR-ing only when each part
   * is in a different bit field, so a name given twice is counted twice.
   */
  public static int cipherAlgorizmInfoValue(String info) throws Exception {

   String[] arr = info.split(decodeString(0, encodedTable[2], 12));

   int v = 0;

   for(String s : arr) {

    v += cipherAlgorizmValue(s);

   }

   return v;

  }



  /**
   * Names are tried in a fixed order with equalsIgnoreCase. A null argument matches nothing and
   * ends in the exception. No branch returns NONE.
   */
  public static int cipherAlgorizmValue(String algo) throws Exception {

   if(decodeString(2, 66, 30).equalsIgnoreCase(algo)) return AES;

   if(decodeString(2, 37, '!').equalsIgnoreCase(algo)) return DES;

   if(decodeString(5, 257, keyMask & 0xaf).equalsIgnoreCase(algo)) return DESede;

   if(decodeString(3, 171, keyMask & 0xbc).equalsIgnoreCase(algo)) return SEED;

   if(decodeString(3, 168, 30).equalsIgnoreCase(algo)) return ARIA;

   if(decodeString(2, 153, '/').equalsIgnoreCase(algo)) return RC2;

   if(decodeString(2, 126, '/').equalsIgnoreCase(algo)) return RC5;

   if(decodeString(2, 151, '/').equalsIgnoreCase(algo)) return RSA;

   if(decodeString(2, 124, '"').equalsIgnoreCase(algo)) return ECB;

   if(decodeString(2, 279, keyMask & 0xa8).equalsIgnoreCase(algo)) return CBC;

   if(decodeString(2, 0, ' ').equalsIgnoreCase(algo)) return CFB;

   if(decodeString(2, 252, ',').equalsIgnoreCase(algo)) return OFB;

   if(decodeString(encodedTable[1] + 1, 182, '+').equalsIgnoreCase(algo)) return NoPadding;

   if(decodeString(11, 35, '-').equalsIgnoreCase(algo)) return PKCS5Padding;

   if(decodeString(11, 137, '-').equalsIgnoreCase(algo)) return PKCS1Padding;

   if(decodeString(10, 122, ',').equalsIgnoreCase(algo)) return OAEPPadding;

   throw new Exception(decodeString(22, keyMask - 1, -13923) + algo + decodeString(0, 0, 27));

  }



  /**
   * Each part is looked up on its own and the results are added. Nothing checks that name, mode
   * and padding really come from their own groups.
   */
  public static int cipherAlgorizmValue(String name, String mode, String padding) throws Exception {

   return cipherAlgorizmValue(name) + cipherAlgorizmValue(mode) + cipherAlgorizmValue(padding);

  }



  /**
   * Hash counterpart of mappingCipherName. The NONE case passes the same arguments as the cipher
   * NONE case, so it yields the same string.
   */
  public static String mappingHashName(int v) throws Exception {

   switch(v) {

   case NONE: {

    return decodeString(3, 237, 75);

   }

   case HMACwithSHA1: {

    return decodeString(11, 90, '%');

   }

   case HMACwithSHA256: {

    return decodeString(13, 270, '%');

   }

   case HMACwithSHA384: {

    return decodeString(13, 79, '%');

   }

   case HMACwithSHA512: {

    return decodeString(13, 250, '%');

   }

   case SHA1: {

    return decodeString(3, 282, keyMask & 0xbc);

   }

   case SHA256: {

    return decodeString(5, encodedTable[2], keyMask & 0xbc);

   }

   case SHA384: {

    return decodeString(5, 187, 48);

   }

   case SHA512: {

    return decodeString(5, 24, 48);

   }



   default: {

    throw new Exception(decodeString(22, 59, -13923) + v + decodeString(0, 0, 27));

   }

   }

  }



  /**
   * v must fit in 8 bits, because padLeft never shortens, and longer input would shift the 4-bit
   * cut.
   */
  public static String[] hashAlgorizmName(int v) throws Exception {

   int[] hv = null;

   String[] arr = new String[2];

   String bs = Integer.toBinaryString(v);

   bs = padLeft(bs, 8);

   // The high nibble is the SHA flag and the low nibble the HMAC flag. For example, 66 (SHA256 +
   // HMACwithSHA256) splits into fields that map to 64 and 2.
   String hash = bs.substring(0, 4), hmac = bs.substring(4);

   // The suffix restores the high nibble to its bit position before parsing, just as
   // cipherAlgorizmAttributes does for its mode field.
   hash += decodeString(3, 174, 13);

   hv = new int[] { Integer.parseInt(hash, 2), Integer.parseInt(hmac, 2) };

   arr[HASH_IDX] = mappingHashName(hv[HASH_IDX]);

   arr[HMAC_IDX] = mappingHashName(hv[HMAC_IDX]);

   return arr;

  }



  /**
   * Accepts any SHA or HMAC name, so the two-argument overload does not enforce which argument
   * holds which kind.
   */
  public static int hashAlgorizmValue(String hash) throws Exception {

   if(decodeString(3, 282, keyMask & 0xbc).equalsIgnoreCase(hash)) return SHA1;

   if(decodeString(5, encodedTable[2], keyMask & 0xbc).equalsIgnoreCase(hash)) return SHA256;

   if(decodeString(5, 187, 48).equalsIgnoreCase(hash)) return SHA384;

   if(decodeString(5, 24, 48).equalsIgnoreCase(hash)) return SHA512;



   if(decodeString(11, 90, '%').equalsIgnoreCase(hash)) return HMACwithSHA1;

   if(decodeString(13, 270, '%').equalsIgnoreCase(hash)) return HMACwithSHA256;

   if(decodeString(13, 79, '%').equalsIgnoreCase(hash)) return HMACwithSHA384;

   if(decodeString(13, 250, '%').equalsIgnoreCase(hash)) return HMACwithSHA512;



   throw new Exception(decodeString(22, 59, -13923) + hash + decodeString(0, 0, 27));

  }



  public static int hashAlgorizmValue(String hash, String hmac) throws Exception {

   return hashAlgorizmValue(hash) + hashAlgorizmValue(hmac);

  }



  /**
   * Demonstration run that prints decoded banner lines and round-trips sample cipher and hash
   * values through the methods above.
   */
  public static void main(String[] args) throws Exception {

   System.out.println(decodeString(12, 149, 0));

   System.out.println(hashAlgorizmName(64)[0]);

   System.out.println(hashAlgorizmName(64)[1]);

   System.out.println(decodeString(12, 165, 0));

   System.out.println(cipherAlgorizmAttributes(SEED|OFB|OAEPPadding)[CIPHER_NAME_IDX]);

   System.out.println(cipherAlgorizmAttributes(SEED|OFB|OAEPPadding)[CIPHER_MODE_IDX]);

   System.out.println(cipherAlgorizmAttributes(SEED|OFB|OAEPPadding)[CIPHER_PADDING_IDX]);

   System.out.println(decodeString(47, 234, 10));

   System.out.println(hashAlgorizmValue(decodeString(5, encodedTable[2], keyMask & 0xbc), decodeString(13, 270, '%')));

   System.out.println(hashAlgorizmValue(decodeString(5, encodedTable[2], keyMask & 0xbc)));

   System.out.println(hashAlgorizmValue(decodeString(13, 270, '%')));

   System.out.println(cipherAlgorizmValue(decodeString(3, 171, keyMask & 0xbc),

     decodeString(2, 252, ','), decodeString(10, 122, ',')));

   System.out.println(decodeString(47, 234, 10));

   int v = SEED | OFB | OAEPPadding;

   System.out.println(cipherAlgorizmInfo(v));

   System.out.println(decodeString(47, 234, 10));

   System.out.println(cipherAlgorizmInfoValue(decodeString(19, 19, keyMask & 0xbc)));



  }

}
