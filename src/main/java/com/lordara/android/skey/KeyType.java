/*
 * Defines the integer keypad types and maps a key name to one of them by comparing it with four
 * names decoded once in the static block.
 */
package com.lordara.android.skey;

public final class KeyType
{
  public static final int[] KEY_TYPE_ARRAY;
  private static final String[] keyNames;
  public static final int TYPE_ALPHABET_LOWER = 0;
  public static final int TYPE_ALPHABET_UPPER = 1;
  public static final int TYPE_NUMBER = 2;
  public static final int TYPE_SHIFT = 4;
  public static final int TYPE_SPECIAL = 3;
  
  static
  {
    String[] arrayOfString = new String[4];
    arrayOfString[0] = decode("");
    arrayOfString[1] = decode("");
    arrayOfString[2] = decode("");
    arrayOfString[3] = decode("");
    keyNames = arrayOfString;
    KEY_TYPE_ARRAY = new int[] { 0, 1, 2, 3 };
  }
  
  // XOR-decodes an encoded key name
  private static String decode(String encoded)
  {
    // Each char is XORed with a mask chosen by its index mod 5, so index 7 uses mask 8. intern
    // then returns the pooled copy of the result.
    char[] chars = encoded.toCharArray();
    int j = 0;
    while (chars.length > j)
    {
      int mask;
      switch (j % 5)
      {
      case 0:
        mask = 96;
        break;
      case 1:
        mask = 76;
        break;
      case 2:
        mask = 8;
        break;
      case 3:
        mask = 53;
        break;
      default:
        mask = 88;
        break;
      }
      chars[j] = ((char)(chars[j] ^ mask));
      j += 1;
    }
    return new String(chars).intern();
  }
  
  public static int getKeyType(String keyName)
  {
    // Null, empty or unmatched names all give 2. Otherwise names are tried in the order
    // keyNames[3], [0], [2], [1], and the first equal one decides the type.
    if ((keyName == null) || (keyName.length() == 0)) {
      return 2;
    }
    if (keyName.equals(keyNames[3])) {
      return 2;
    }
    if (keyName.equals(keyNames[0])) {
      return 0;
    }
    if (keyName.equals(keyNames[2])) {
      return 1;
    }
    if (keyName.equals(keyNames[1])) {
      return 3;
    }
    return 2;
  }
}
