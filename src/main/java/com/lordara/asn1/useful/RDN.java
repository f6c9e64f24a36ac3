/*
 * Models a relative distinguished name as a set of AVAs, kept in two views that share the same AVA
 * objects: avas in the order they were added or decoded, and sortedAvas ordered by each AVA's DER
 * encoding. set, add and decode fill both lists, while sorting is lazy: the sorted flag decides
 * whether sortAvas must run before encode or the canonical string use sortedAvas. encode writes
 * decoded RDNs in received order and built ones in sorted order. The canonical RFC 2253 string is
 * cached until a change sets canonicalDirty, and equals and hashCode rest on it, so the order in
 * which AVAs were added does not affect equality.
 */
package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.OIDDictionary;

import java.util.Enumeration;
import java.util.Vector;

public class RDN implements ASN1Type, Cloneable {
    /**
     * Message texts for the IllegalArgumentExceptions thrown by add and set, indexed 0 to 2.
     */
    private static final String[] messages;
    /**
     * Set by decode and cleared by clear; while set, encode writes avas in received order instead
     * of sortedAvas.
     */
    boolean decoded = false;
    /**
     * Cache for toRFC2253CanonicalString; the stored string is reused only while canonicalDirty is
     * false.
     */
    boolean canonicalDirty = true;
    String canonicalString = null;
    /**
     * AVAs in the order they were added or decoded; the string forms, get, elementAt and size all
     * read this list.
     */
    Vector avas = new Vector(3);
    /**
     * Holds the same AVA objects as avas, not copies, in encoding order whenever sorted is true;
     * clone relies on this sharing.
     */
    Vector sortedAvas = new Vector(3);
    /**
     * True when sortedAvas is known to be in order; add keeps the order incrementally only while
     * this holds.
     */
    boolean sorted = true;

    static {
        messages = new String[]{applyMask(""), applyMask(""), applyMask("")};
    }

    // XORs each character with a repeating five-value key
    private static String applyMask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public RDN() {
    }

    public RDN(String str) throws IllegalArgumentException {
        this();
        set(str);
    }

    /**
     * A single AVA is in order by itself, so sorted stays true.
     */
    public RDN(String type, String value) {
        this();
        AVA ava2 = new AVA(type, value);
        this.avas.addElement(ava2);
        this.sortedAvas.addElement(ava2);
        this.sorted = true;
    }

    private void invalidateCache() {
        this.canonicalDirty = true;
    }

    // orders sortedAvas by the unsigned bytes of each AVA's DER encoding
    private void sortAvas() throws ASN1Exception {
        // Shorter encodings sort first, because compare checks length before bytes.
        int flag = ASN1Object.guardFlag;
        if (this.sortedAvas.size() > 1) {
            // Each AVA is encoded once up front, so a failing encoding throws ASN1Exception before
            // any element moves.
            byte[][] tmp = new byte[this.sortedAvas.size()][];
            int i = 0;
            while (i < this.sortedAvas.size()) {
                tmp[i] = ((AVA) this.sortedAvas.elementAt(i)).getEncoded();
                i++;
                if (flag != 0) {
                    break;
                }
            }
            int i2 = 0;
            // Exchange sort with about n² comparisons; tmp and sortedAvas are swapped together so
            // tmp[k] stays the encoding of element k.
            while (i2 < this.sortedAvas.size() - 1) {
                int j = i2 + 1;
                while (j < this.sortedAvas.size()) {
                    if (compare(tmp[i2], tmp[j]) > 0) {
                        byte[] tmp2 = tmp[i2];
                        tmp[i2] = tmp[j];
                        tmp[j] = tmp2;
                        Object ava2 = this.sortedAvas.elementAt(i2);
                        this.sortedAvas.setElementAt(this.sortedAvas.elementAt(j), i2);
                        this.sortedAvas.setElementAt(ava2, j);
                    }
                    j++;
                    if (flag != 0) {
                        break;
                    }
                }
                i2++;
                if (flag != 0) {
                    break;
                }
            }
        }
        this.sorted = true;
    }

    public void add(AVA ava2) throws IllegalArgumentException {
        int flag = ASN1Object.guardFlag;
        // With an empty or unsorted list, the AVA is appended to both lists with no ordering or
        // duplicate check; sorting waits for sortAvas.
        if (this.avas.size() == 0 || !this.sorted) {
            this.sortedAvas.add(ava2);
            if (flag == 0) {
                this.avas.add(ava2);
                invalidateCache();
                return;
            }
        }
        try {
            // Otherwise the list is scanned from the end and the AVA goes right after the last
            // element whose encoding is smaller, or at the front if none is. An equal encoding is
            // rejected as a duplicate. Example: for encodings of lengths 5 and 7, a new one of
            // length 6 compares -1 against 7 and then +1 against 5, so it is inserted at index 1.
            byte[] ava2value = ava2.getEncoded();
            int i = this.sortedAvas.size() - 1;
            do {
                if (i < 0) {
                    // sorts before every present element
                    this.sortedAvas.insertElementAt(ava2, 0);
                    break;
                }
                int cmp = compare(ava2value, ((AVA) this.sortedAvas.elementAt(i)).getEncoded());
                if (cmp >= 0) {
                    if (cmp > 0) {
                        this.sortedAvas.insertElementAt(ava2, i + 1);
                        if (flag == 0) {
                            break;
                        }
                    }
                    throw new IllegalArgumentException(ava2.toString() + messages[1]);
                }
                i--;
            } while (flag == 0);
        } catch (ASN1Exception e) {
            // An AVA that cannot be encoded is reported as an IllegalArgumentException that names
            // it.
            throw new IllegalArgumentException(messages[0] + ava2.toString());
        }
        // avas receives the AVA at its end wherever it landed in sortedAvas.
        this.avas.add(ava2);
        invalidateCache();
    }

    public void add(String ava2) throws IllegalArgumentException {
        add(new AVA(ava2));
    }

    /**
     * Resets to the built, sorted state, so a later encode uses sortedAvas.
     */
    public void clear() {
        this.avas.removeAllElements();
        this.sortedAvas.removeAllElements();
        this.sorted = true;
        this.decoded = false;
        invalidateCache();
    }

    @Override
    public Object clone() {
        // Each AVA is cloned once, through avas.
        int flag = ASN1Object.guardFlag;
        RDN newRDN = new RDN();
        int i = 0;
        while (i < this.avas.size()) {
            AVA ava2 = (AVA) this.avas.elementAt(i);
            newRDN.avas.addElement((AVA) ava2.clone());
            i++;
            if (flag != 0) {
                break;
            }
        }
        int i2 = 0;
        while (i2 < this.sortedAvas.size()) {
            AVA ava3 = (AVA) this.sortedAvas.elementAt(i2);
            // sortedAvas holds the AVAs of avas, so the clone's sorted list takes the same copies
            int j = 0;
            // Identity search; every element of sortedAvas must also be in avas, which the
            // constructors, add and decode keep by adding to both lists.
            while (this.avas.elementAt(j) != ava3) {
                j++;
            }
            newRDN.sortedAvas.addElement(newRDN.avas.elementAt(j));
            i2++;
            if (flag != 0) {
                break;
            }
        }
        newRDN.sorted = this.sorted;
        newRDN.decoded = this.decoded;
        newRDN.canonicalDirty = this.canonicalDirty;
        // The cached canonical string and its dirty flag are carried over, so the clone need not
        // rebuild the string.
        newRDN.canonicalString = this.canonicalString != null ? new String(this.canonicalString) : null;
        return newRDN;
    }

    /**
     * Orders by length first and only then by unsigned byte value, so {0x01,0x02} sorts after
     * {0x7F}, and 0x80 (128) sorts after 0x7F (127), where signed bytes would put it first.
     * Returns 0 only for equal arrays.
     */
    public int compare(byte[] a, byte[] b) {
        int flag = ASN1Object.guardFlag;
        if (a.length > b.length) {
            return 1;
        }
        if (a.length < b.length) {
            return -1;
        }
        int i = 0;
        while (i < a.length) {
            int en1 = a[i] & 255;
            int en2 = b[i] & 255;
            if (en1 > en2) {
                return 1;
            }
            if (en1 < en2) {
                return -1;
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        return 0;
    }

    @Override
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
        // Replaces the whole content with the SET OF read from the decoder, reading AVAs until the
        // decoder reports the end of the set.
        int flag = ASN1Object.guardFlag;
        this.avas.removeAllElements();
        this.sortedAvas.removeAllElements();
        int end = decoder.decodeSetOf();
        while (!decoder.endOf(end)) {
            AVA ava2 = new AVA();
            ava2.decode(decoder);
            this.avas.addElement(ava2);
            this.sortedAvas.addElement(ava2);
            if (flag != 0) {
                break;
            }
        }
        // Received order is not assumed to be sorted, and decoded makes encode write the AVAs back
        // in that order.
        this.sorted = false;
        this.decoded = true;
        invalidateCache();
    }

    /**
     * Returns null instead of throwing for an index outside 0..size()-1.
     */
    public AVA elementAt(int i) {
        if (i < 0 || i >= this.avas.size()) {
            return null;
        }
        return (AVA) this.avas.elementAt(i);
    }

    public Enumeration elements() {
        return this.avas.elements();
    }

    @Override
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
        int flag = ASN1Object.guardFlag;
        Vector rdn;
        // decoded values keep their received order; built ones are encoded sorted
        if (this.decoded && flag == 0) {
            rdn = this.avas;
        } else {
            rdn = this.sortedAvas;
            // Sorting here may throw ASN1Exception from an AVA's encoding.
            if (!this.sorted) {
                sortAvas();
            }
        }
        int end = encoder.encodeSetOf();
        int i = 0;
        while (i < rdn.size()) {
            // Each AVA's own DER bytes are written as they are inside the SET OF.
            encoder.encodeAny(((AVA) rdn.elementAt(i)).getEncoded());
            i++;
            if (flag != 0) {
                break;
            }
        }
        encoder.endOf(end);
    }

    public boolean equals(RDN rdn) {
        if (rdn == null) {
            return false;
        }
        if (rdn == this) {
            return true;
        }
        // Comparing sizes is a cheap first test. The canonical strings use sorted order, so two
        // RDNs holding the same AVAs in different order compare equal.
        if (size() != rdn.size()) {
            return false;
        }
        return toRFC2253CanonicalString().equals(rdn.toRFC2253CanonicalString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RDN ? equals((RDN) o) : false;
    }

    /**
     * x may be a dotted OID or a name looked up in OIDDictionary; an unknown name yields null, and
     * the first AVA in avas order with a matching type wins.
     */
    public String get(String x) {
        String id = x;
        if (!ASN1OID.isOID(x)) {
            id = OIDDictionary.getOIDbyName(x);
        }
        if (id != null) {
            for (int i = 0; i < this.avas.size(); i++) {
                AVA ava2 = (AVA) this.avas.elementAt(i);
                if (id.equals(ava2.getType())) {
                    return ava2.getValue();
                }
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Uses the same canonical string as equals, so equal RDNs get equal hash codes.
        return toRFC2253CanonicalString().hashCode();
    }

    public boolean isNull() {
        return this.avas.size() == 0;
    }

    public void set(String rdn) throws IllegalArgumentException {
        int flag = ASN1Object.guardFlag;
        clear();
        // Marked unsorted so each add below just appends, which defers ordering and duplicate
        // checks.
        this.sorted = false;
        boolean quote = false;
        int start = 0;
        int i = 0;
        while (i < rdn.length()) {
            check: {
                // A backslash makes the loop step over the next character, so an escaped '+' does
                // not split.
                if (rdn.charAt(i) == '\\') {
                    // skip the escaped character
                    i++;
                    if (flag == 0) {
                        break check;
                    }
                }
                // Toggles quoting; a '+' inside double quotes belongs to the value.
                if (rdn.charAt(i) == '"') {
                    quote = !quote;
                    if (flag == 0) {
                        break check;
                    }
                }
                // Example: for cn=a+ou=b the '+' at index 4 yields cn=a, and the tail ou=b is
                // added after the loop; an empty piece, as in cn=a++ou=b, is rejected.
                if (rdn.charAt(i) == '+' && !quote) {
                    String tmp = rdn.substring(start, i).trim();
                    if (tmp.length() == 0) {
                        throw new IllegalArgumentException(messages[2] + rdn + "");
                    }
                    add(new AVA(tmp));
                    start = i + 1;
                }
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        // A trailing '+' leaves start at the end of the string, so no further AVA is added.
        if (start < rdn.length()) {
            String tmp2 = rdn.substring(start).trim();
            if (tmp2.length() == 0) {
                throw new IllegalArgumentException(messages[2] + rdn + "");
            }
            add(new AVA(tmp2));
        }
        invalidateCache();
    }

    /**
     * The rule goes to each AVA, and the cached canonical string is dropped because it is built
     * from the AVAs.
     */
    public void setEncodingRule(String rule) {
        int flag = ASN1Object.guardFlag;
        int i = 0;
        while (i < this.avas.size()) {
            ((AVA) this.avas.elementAt(i)).setEncodingRule(rule);
            i++;
            if (flag != 0) {
                break;
            }
        }
        invalidateCache();
    }

    public int size() {
        return this.avas.size();
    }

    /**
     * Joins each AVA's RFC 1779 form with '+' in avas order.
     */
    public String toRFC1779String() {
        int flag = ASN1Object.guardFlag;
        StringBuffer rdn = new StringBuffer(64);
        int i = 0;
        while (i < this.avas.size()) {
            AVA tmp = (AVA) this.avas.elementAt(i);
            if (i != 0) {
                rdn.append('+');
                rdn.append(tmp.toRFC1779String());
            } else {
                rdn.append(tmp.toRFC1779String());
                if (flag != 0) {
                    rdn.append('+');
                    rdn.append(tmp.toRFC1779String());
                }
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        return new String(rdn);
    }

    /**
     * Built from sortedAvas, sorting first if needed, and cached until the next change.
     */
    public String toRFC2253CanonicalString() {
        int flag = ASN1Object.guardFlag;
        if (!this.canonicalDirty && this.canonicalString != null) {
            return this.canonicalString;
        }
        if (!this.sorted) {
            try {
                sortAvas();
            } catch (ASN1Exception e) {
            }
        }
        StringBuffer rdn = new StringBuffer(64);
        int i = 0;
        while (i < this.sortedAvas.size()) {
            AVA tmp = (AVA) this.sortedAvas.elementAt(i);
            if (i != 0) {
                rdn.append('+');
                rdn.append(tmp.toRFC2253CanonicalString());
            } else {
                rdn.append(tmp.toRFC2253CanonicalString());
                if (flag != 0) {
                    rdn.append('+');
                    rdn.append(tmp.toRFC2253CanonicalString());
                }
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        this.canonicalString = new String(rdn);
        this.canonicalDirty = false;
        return this.canonicalString;
    }

    /**
     * Joins the RFC 2253 forms in avas order, unlike the canonical form, which uses sorted order.
     */
    public String toRFC2253String() {
        int flag = ASN1Object.guardFlag;
        StringBuffer rdn = new StringBuffer(64);
        int i = 0;
        while (i < this.avas.size()) {
            AVA tmp = (AVA) this.avas.elementAt(i);
            if (i != 0) {
                rdn.append('+');
                rdn.append(tmp.toRFC2253String());
            } else {
                rdn.append(tmp.toRFC2253String());
                if (flag != 0) {
                    rdn.append('+');
                    rdn.append(tmp.toRFC2253String());
                }
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        return new String(rdn);
    }

    /**
     * Joins each AVA's toString with '+' in avas order.
     */
    @Override
    public String toString() {
        int flag = ASN1Object.guardFlag;
        StringBuffer rdn = new StringBuffer(64);
        int i = 0;
        while (i < this.avas.size()) {
            AVA tmp = (AVA) this.avas.elementAt(i);
            if (i != 0) {
                rdn.append('+');
                rdn.append(tmp.toString());
            } else {
                rdn.append(tmp.toString());
                if (flag != 0) {
                    rdn.append('+');
                    rdn.append(tmp.toString());
                }
            }
            i++;
            if (flag != 0) {
                break;
            }
        }
        return new String(rdn);
    }
}
