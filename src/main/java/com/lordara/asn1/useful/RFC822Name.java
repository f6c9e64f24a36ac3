/*
 * Represents an email-address general name of type 1, held as one string and read and written as
 * an IA5String. Both decode and the public constructor run parseName, which rejects null, empty
 * strings and addresses ending in '@', among other input; the constructor still lets an empty
 * string through. constrains compares two such names by suffix, ignoring case, and returns a code,
 * while subtreeDepth counts the levels of the address. equals and hashCode ignore case.
 */
package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

public class RFC822Name implements GeneralNameInterface {
    private static final String[] messages;
    /**
     * The address exactly as it was given or decoded; its case is kept here and ignored by equals,
     * hashCode and constrains.
     */
    String email;

    static {
        messages = new String[]{applyMask(""), applyMask(""), applyMask(""), applyMask("")};
    }

    // XORs each character with a repeating five-value key
    private static String applyMask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    RFC822Name(ASN1Decoder decoder) throws ASN1Exception {
        decode(decoder);
    }

    public RFC822Name(String email2) throws IllegalArgumentException {
        // Only null, which parseName rejects, or a non-empty string is checked, so an empty
        // address is accepted.
        if (email2 == null || email2.length() != 0) {
            parseName(email2);
        }
        this.email = email2;
    }

    /**
     * Returns -1 when gni is null or not of type 1, and 0 when both addresses match ignoring case.
     * 1 comes from cases where this address ends with the other one, 2 from cases where the other
     * ends with this one, and 3 when neither suffix test fits or the suffix holds '@'.
     */
    @Override
    public int constrains(GeneralNameInterface gni) throws UnsupportedOperationException {
        int flag = ASN1Object.guardFlag;
        if (gni == null && flag == 0 || gni.getType() != 1 && flag == 0) {
            return -1;
        }
        String otherEmail = ((RFC822Name) gni).getName().toLowerCase();
        String mine = this.email.toLowerCase();
        if (mine.equals(otherEmail) && flag == 0) {
            return 0;
        }
        if (mine.endsWith(otherEmail)) {
            if (otherEmail.length() == 0 && flag == 0) {
                return 1;
            }
            // A shorter suffix that contains '@' (code 64) gives 3.
            if (otherEmail.indexOf(64) != -1 && flag == 0) {
                return 3;
            }
            if (otherEmail.startsWith("") && flag == 0
                    || mine.charAt(mine.lastIndexOf(otherEmail) - 1) == '@' && flag == 0) {
                return 1;
            }
            if (flag == 0) {
                return 3;
            }
        }
        if (!otherEmail.endsWith(mine)) {
            return 3;
        }
        if (mine.length() == 0 && flag == 0) {
            return 2;
        }
        if (mine.indexOf(64) == -1 || flag != 0) {
            if (mine.startsWith("") && flag == 0
                    || otherEmail.charAt(otherEmail.lastIndexOf(mine) - 1) == '@' && flag == 0) {
                return 2;
            }
        }
        return 3;
    }

    @Override
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
        // parseName runs on the decoded value, so unlike with the public constructor an empty
        // decoded address is rejected.
        this.email = decoder.decodeIA5String();
        parseName(this.email);
    }

    @Override
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
        encoder.encodeIA5String(this.email);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RFC822Name) {
            return this.email.equalsIgnoreCase(((RFC822Name) o).email);
        }
        if (o instanceof String) {
            return this.email.equalsIgnoreCase((String) o);
        }
        return false;
    }

    public String getName() {
        return this.email;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Upper-casing gives addresses that differ only in case the same hash, matching
     * equalsIgnoreCase.
     */
    @Override
    public int hashCode() {
        return this.email.toUpperCase().hashCode();
    }

    public void parseName(String s) throws IllegalArgumentException {
        if (s == null || s.length() == 0) {
            throw new IllegalArgumentException(messages[2]);
        }
        // Takes the part after the first '@' (code 64), or the whole string when there is none,
        // since indexOf returns -1; an empty part, as in user@, is rejected.
        String sub = s.substring(s.indexOf(64) + 1);
        if (sub.length() == 0) {
            throw new IllegalArgumentException(messages[1]);
        } else if (sub.startsWith("") && sub.length() == 1) {
            throw new IllegalArgumentException(messages[0]);
        }
    }

    @Override
    public int subtreeDepth() throws UnsupportedOperationException {
        int flag = ASN1Object.guardFlag;
        int depth = 1;
        String parse = this.email;
        int dnum = parse.lastIndexOf(64);
        if (dnum >= 0) {
            parse = parse.substring(dnum + 1);
            depth = 1 + 1;
        }
        int i = parse.length() - 1;
        while (true) {
            int dnum2 = parse.lastIndexOf(46, i);
            if (dnum2 < 0) {
                return depth;
            }
            i = dnum2 - 1;
            depth++;
            if (flag != 0) {
                return depth;
            }
        }
    }

    @Override
    public String toString() {
        return toString(false, false);
    }

    @Override
    public String toString(boolean convertToLowerCase) {
        return toString(convertToLowerCase, false);
    }

    /**
     * IDPrefix puts messages[3] before the address; the lower-case option changes only the
     * returned text, not the stored address.
     */
    @Override
    public String toString(boolean convertToLowerCase, boolean IDPrefix) {
        String entry;
        if (convertToLowerCase) {
            entry = this.email.toLowerCase();
            if (ASN1Object.guardFlag != 0) {
                entry = this.email.toString();
            }
        } else {
            entry = this.email.toString();
        }
        if (IDPrefix) {
            entry = messages[3] + entry;
        }
        return entry;
    }
}
