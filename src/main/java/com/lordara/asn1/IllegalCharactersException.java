/*
 * Signals an ASN.1 value containing illegal characters, building its message from the type name,
 * the value name and two masked message fragments.
 */
package com.lordara.asn1;

/**
 * Extends <code>ASN1Exception</code>. Defines ASN.1 IllegalCharactersException.
 */
public class IllegalCharactersException
        extends ASN1Exception {
    /**
     * Unmasked once when the class is initialized. The constructor joins them around the name.
     */
    private static final String[] messages = new String[]{

            decode("")

            , decode("")
    };

    public IllegalCharactersException(String name, String etype) {
        // Message order is type, second fragment, name, first fragment.
        super(etype + messages[1] + name + messages[0]);
    }

    // Decodes an XOR-masked message string.
    private static String decode(String str) {
        char[] chars = str.toCharArray();

        // The mask repeats every five characters. XOR is its own inverse, so the same routine both
        // masks and unmasks.
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= ((char) 0x48);
                    break;
                case 1:
                    chars[i] ^= ((char) 0x65);
                    break;
                case 2:
                    chars[i] ^= ((char) 0x45);
                    break;
                case 3:
                    chars[i] ^= ((char) 0x0b);
                    break;
                default:
                    chars[i] ^= ((char) 0x69);
                    break;
            }
        }
        return new String(chars).intern();
    }
}

/* End of IllegalCharactersException.java */
