package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.OIDDictionary;

import java.security.Provider;
import java.security.Security;

public final class LordaraPKCS7Provider extends Provider
{
    private static final String[] strings;
    
    public LordaraPKCS7Provider() {
        super(LordaraPKCS7Provider.strings[1], 2.0, LordaraPKCS7Provider.strings[3]);
        try {
            OIDDictionary.loadDictionary(LordaraPKCS7Provider.class, LordaraPKCS7Provider.strings[2]);
        }
        catch (Exception ex) {}
        
    }
    
    public static void addAsProvider() {
        Security.insertProviderAt(new LordaraPKCS7Provider(), 2);
    }
    
    public static void main(final String[] array) {
        System.out.println(LordaraPKCS7Provider.strings[0]);
    }
    
    static {
        final String[] array = new String[4];
        int index = 0;
        String s = "";
        int state = -1;
    Label_0036:
        while (true) {
            final char[] charArray = s.toCharArray();
            final int length = charArray.length;
            int position = 0;
            // each character is XORed with a key that repeats every five positions
            while (position < length) { // a blank string has nothing to decode
                char key;
                switch (position % 5) {
                    case 0: {
                        key = 'D';
                        break;
                    }
                    case 1: {
                        key = 'X';
                        break;
                    }
                    case 2: {
                        key = 'C';
                        break;
                    }
                    case 3: {
                        key = '\u0004';
                        break;
                    }
                    default: {
                        key = '<';
                        break;
                    }
                }
                charArray[position] = (char) (charArray[position] ^ key);
                ++position;
            }
            final String intern = new String(charArray).intern();
            switch (state) {
                default: {
                    array[index++] = intern;
                    state = 0;
                    s = "";
                    continue;
                }
                case 0: {
                    array[index++] = intern;
                    state = 1;
                    s = "";
                    continue;
                }
                case 1: {
                    array[index++] = intern;
                    state = 2;
                    s = "";
                    continue;
                }
                case 2: {
                    array[index] = intern;
                    strings = array;
                    break Label_0036;
                }
            }
        }
    }
}
