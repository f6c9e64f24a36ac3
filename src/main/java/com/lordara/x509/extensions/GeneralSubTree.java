/*
 * Models one name-constraint subtree: a GeneralName base with a minimum and a maximum distance,
 * read and written as the SEQUENCE in the class comment. A minimum of 0 stands for the DEFAULT and
 * a maximum of -1 for an absent value. decode, encode and toString all use those sentinels. The
 * setters clamp their inputs into these ranges.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.cryptox.util.StringUtil;

/**
 * GeneralSubTree.
 * GeneralSubtree ::= SEQUENCE {
 * base            			GeneralName,
 * minimum         	[0]     BaseDistance DEFAULT 0,
 * maximum         	[1]     BaseDistance OPTIONAL }
 **/

public class GeneralSubTree implements ASN1Type {
    GeneralName base;
    /**
     * Minimum is at least 0 after any setter call; decode stores whatever integer it reads.
     */
    int minimum;
    /**
     * -1 means no maximum; setMaximum maps every negative input to -1.
     */
    int maximum;

    /**
     * Empty base, DEFAULT minimum of 0 and no maximum.
     */
    public GeneralSubTree() {
        base = new GeneralName();
        minimum = 0;
        maximum = -1;
    }

    /**
     * Goes through the setters so that arguments are clamped; (name, -5, -7) gives minimum 0 and
     * maximum -1.
     */
    public GeneralSubTree(GeneralName generalname, int i, int j) {
        base = generalname;
        setMinumum(i);
        setMaximum(j);
    }

    /**
     * Fields must be read in schema order: base, then [0], then [1]. A missing [0] leaves minimum
     * at 0, and a missing [1] sets maximum to -1. A present field is read as an IMPLICIT-tagged
     * integer.
     */
    public void decode(ASN1Decoder asn1decoder) throws ASN1Exception {
        int i = asn1decoder.decodeSequence();
        base.decode(asn1decoder);
        if(asn1decoder.nextIsDefault(ASN1Tag.makeContextTag(0))) {
            minimum = 0;
        } else {
            asn1decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            minimum = asn1decoder.decodeIntegerAsInt();
        }
        if(asn1decoder.nextIsOptional(ASN1Tag.makeContextTag(1))) {
            maximum = -1;
        } else {
            asn1decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            maximum = asn1decoder.decodeIntegerAsInt();
        }
        asn1decoder.endOf(i);
    }

    /**
     * Minimum is written only when above 0, so the DEFAULT value never appears, as DER requires.
     * Maximum is written only when 0 or more. With minimum 0 and maximum -1 the sequence holds
     * just the base, and decode restores both sentinels.
     */
    public void encode(ASN1Encoder asn1encoder) throws ASN1Exception {
        int i = asn1encoder.encodeSequence();
        base.encode(asn1encoder);
        if(minimum > 0) {
            asn1encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            asn1encoder.encodeInteger(minimum);
        }
        if(maximum >= 0) {
            asn1encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            asn1encoder.encodeInteger(maximum);
        }
        asn1encoder.endOf(i);
    }

    /**
     * Two subtrees are equal when the bases are equal and both distances match.
     * GeneralSubTrees.remove(GeneralSubTree) depends on this.
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof GeneralSubTree)) {
            return false;
        } else {
            GeneralSubTree generalsubtree = (GeneralSubTree) obj;
            return base.equals(generalsubtree.base) &&
            minimum == generalsubtree.minimum &&
            maximum == generalsubtree.maximum;
        }
    }

    public GeneralName getBase() {
        return base;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    /**
     * Returns the same object as getBase; GeneralSubTrees reads names through this method.
     */
    public GeneralName getName() {
        return base;
    }

    public void setBase(GeneralName generalname) {
        base = generalname;
    }

    public void setMaximum(int i) {
        maximum = i >= 0 ? i : -1;
        if(i < minimum);
    }

    public void setMinumum(int i) {
        // Zero and negative inputs become 0, the DEFAULT minimum.
        minimum = i > 0 ? i : 0;
    }

    public String toString() {
        StringBuffer stringbuffer = new StringBuffer(40);
        toString(stringbuffer, 0);
        return new String(stringbuffer);
    }

    /**
     * Every line uses indent i. The maximum line appears only when a maximum is set.
     */
    public void toString(StringBuffer stringbuffer, int i) {
        StringUtil.indent(stringbuffer, i);
        stringbuffer.append(decodedStrings[0]);
        stringbuffer.append(base.toString(true, true));
        stringbuffer.append('\n');
        StringUtil.indent(stringbuffer, i);
        stringbuffer.append(decodedStrings[1]);
        stringbuffer.append(minimum);
        stringbuffer.append('\n');
        if(maximum >= 0) {
            StringUtil.indent(stringbuffer, i);
            stringbuffer.append(decodedStrings[2]);
            stringbuffer.append(maximum);
            stringbuffer.append('\n');
        }
    }

    /**
     * Reverses the XOR masking applied to the string constants.
     */
    private static String decodeString(String s) {
        // Same position-modulo-5 XOR scheme as the other extension classes, with its own five
        // keys; results are interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Indices 0, 1 and 2 label the base, minimum and maximum lines in toString.
     */
    private final static String decodedStrings[] = {
        decodeString(""),
        decodeString(""),
        decodeString(""),
    };

}
