/*
 * Holds an IP address general name as raw bytes, and the byte count gives the form: 4 or 16 bytes
 * for a single IPv4 or IPv6 address, and 8 or 32 bytes for an address followed by a mask of the
 * same size. Instances are filled from text through parseName and its IPv4/IPv6 helpers, from an
 * InetAddress or a byte array, or from an ASN.1 decoder as an octet string; encode writes the same
 * bytes back. equals and constrains compare two names after masking addresses with their masks.
 * getName turns the bytes back into text and reports an IPv6 mask as a prefix length.
 */
package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * General name of type 7 holding an IP address, optionally followed by a
 * subnet mask (IPv4) or a prefix length (IPv6).
 */
public class IPAddressName implements GeneralNameInterface
{
    /**
     * Address bytes, with the mask in the second half for the 8- and 32-byte forms; it can be null
     * when the byte[] constructor receives null, and equals, constrains and getName each handle
     * that case.
     */
    private byte[] bytes;

    /**
     * Ten texts looked up by index for exception messages, for the gap marker used by parseIPv6,
     * for getName's null result and for the label that toString(flag, withLabel) prepends.
     */
    private static final String[] strings;

    /**
     * Indexed by the number of leftover prefix bits when parseName builds a partial IPv6 mask
     * byte, and searched by getName to turn such a byte back into a bit count; the two uses must
     * stay inverse to each other.
     */
    static final byte[] prefixMasks = {};

    /**
     * Runs once at class load and fills all ten entries of strings before any constructor or
     * method can read them. Each entry is produced by rewriting a char array position by position
     * with a key that repeats every five characters.
     */
    static
    {
        String decoded[] = new String[10];
        char[] cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[0] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[1] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[2] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[3] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[4] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[5] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[6] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[7] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[8] = new String(cs).intern();
        cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i]
                            ^ (i % 5 != 0
                                   ? (i % 5 != 1
                                          ? i % 5 != 2
                                                ? i % 5 != 3 ? 23 : 15
                                                : 55
                                          : 31)
                                   : 4));
        }
        decoded[9] = new String(cs).intern();
        // Published only after all ten entries are set, so each later lookup by index finds a
        // value.
        strings = decoded;
    }

    /**
     * Package-private; the length check in decode is the only validation for names read from
     * ASN.1.
     */
    IPAddressName(ASN1Decoder decoder) throws ASN1Exception
    {
        decode(decoder);
    }

    public IPAddressName(String name) throws IllegalArgumentException
    {
        parseName(name);
    }

    /**
     * InetAddress.getAddress yields 4 bytes for IPv4 and 16 for IPv6, so a name built here never
     * carries a mask.
     */
    public IPAddressName(InetAddress address)
    {
        bytes = address.getAddress();
    }

    public IPAddressName(byte[] address) throws IllegalArgumentException
    {
        // Null passes the check and leaves bytes null. Any other length outside 4, 8, 16 and 32 is
        // rejected. The caller's array is kept by reference, so later changes to it alter this
        // name.
        if (address != null && address.length != 4 && address.length != 8
            && address.length != 16 && address.length != 32)
            throw new IllegalArgumentException(strings[2]);
        bytes = address;
    }

    /**
     * Writes each colon-separated hex group as two bytes starting at offset and returns the number
     * of bytes written, which the IPv6 parser uses to size and place the parts. An empty string
     * writes nothing and returns 0.
     */
    private static int parseHexGroups(byte[] address, int offset,
                                      String ipv6Address)
        throws IllegalArgumentException
    {
        int count = 0;
        int position = 0;
        while (position < ipv6Address.length()) {
            int colon = ipv6Address.indexOf(':', position);
            String group;
            if (colon < 0)
                group = ipv6Address.substring(position);
            else
                group = ipv6Address.substring(position, colon);
            // An empty group, as between two adjacent colons, makes Integer.parseInt throw
            // NumberFormatException, which is itself an IllegalArgumentException.
            int value = Integer.parseInt(group, 16);
            if (value > 65535)
                throw new IllegalArgumentException(strings[3] + ipv6Address);
            // High byte first: group "fe80" becomes 0xfe, 0x80.
            address[offset++] = (byte) (value >>> 8);
            address[offset++] = (byte) (value & 255);
            count += 2;
            // continue after the colon, or stop after the last group
            position = colon < 0 ? ipv6Address.length() : colon + 1;
        }
        return count;
    }

    /**
     * Needs exactly four tokens from the tokenizer and turns each one into a single address byte.
     */
    private static byte[] parseIPv4(String ipv4Address)
        throws IllegalArgumentException
    {
        StringTokenizer stringtokenizer
            = new StringTokenizer(ipv4Address, "");
        if (stringtokenizer.countTokens() != 4)
            throw new IllegalArgumentException(strings[1] + ipv4Address);
        byte[] address = new byte[4];
        for (int i = 0; i < 4; i++) {
            String nextToken = stringtokenizer.nextToken();
            try {
                // Values are not range-checked: the cast keeps only the low eight bits, so 256 is
                // stored as 0 and 255 as -1.
                address[i] = (byte) Integer.parseInt(nextToken, 10);
            } catch (NumberFormatException numberformatexception) {
                throw new IllegalArgumentException(strings[1] + ipv4Address);
            }
        }
        return address;
    }

    /**
     * IPv6 address 형식의 문자열을 분석하여 byte[]로 변환한다.
     */
    private static byte[] parseIPv6(String ipv6Address)
        throws IllegalArgumentException
    {
        // Unwritten positions stay zero, and that supplies the zeros an abbreviated address leaves
        // out.
        byte[] address = new byte[16];
        String gap = strings[4];
        // Without the gap marker, the groups must fill all 16 bytes. With it, the head groups go
        // to the front and the tail groups go to the end.
        int gapIndex = ipv6Address.indexOf(gap);
        if (gapIndex < 0) {
            if (parseHexGroups(address, 0, ipv6Address) != 16)
                throw new IllegalArgumentException(strings[3] + ipv6Address);
        } else {
            // Tail parsing starts two characters past the marker, and a second marker anywhere in
            // the tail is rejected.
            int tailStart = gapIndex + 2;
            if (ipv6Address.indexOf(gap, tailStart) >= 0)
                throw new IllegalArgumentException(strings[3] + ipv6Address);
            String head = ipv6Address.substring(0, gapIndex);
            // The tail buffer gets only the bytes the head left free. With one head group (2
            // bytes), the tail gets 14, and a single tail group is copied to bytes 14–15, so bytes
            // 2–13 stay zero.
            byte[] tail = new byte[16 - parseHexGroups(address, 0, head)];
            String tailString = ipv6Address.substring(tailStart);
            int tailLength = parseHexGroups(tail, 0, tailString);
            if (tailLength > 0)
                System.arraycopy(tail, 0, address, 16 - tailLength, tailLength);
        }
        return address;
    }

    @Override
    public int constrains(GeneralNameInterface nameInterface)
        throws UnsupportedOperationException
    {
        // -1 means the names cannot be compared: either null or a general name of another type.
        // The cast below relies on type 7 meaning IPAddressName.
        if (nameInterface == null)
            return -1;
        if (nameInterface.getType() != 7)
            return -1;
        if (equals((IPAddressName) nameInterface))
            return 0;
        // Past equality, a null other address gives 1 and a null own address gives 2.
        byte[] otherBytes = ((IPAddressName) nameInterface).getBytes();
        if (otherBytes == null)
            return 1;
        if (bytes == null)
            return 2;
        // Two single IPv4 addresses that differ give 3.
        if (otherBytes.length == 4 && bytes.length == 4)
            return 3;
        if ((otherBytes.length == 8 && bytes.length == 8)
            || (otherBytes.length == 32 && bytes.length == 32)) {
            boolean thisHostBits = false;
            boolean otherHostBits = false;
            boolean otherWithinThis = true;
            boolean thisWithinOther = true;
            // Both names are ranges of the same size. For each address byte, the loop checks
            // whether either address has bits outside its own mask, and whether each range lies
            // inside the other. A range lies inside another when its mask covers the other's mask
            // and the two addresses agree under the wider range's mask.
            int half = bytes.length / 2;
            for (int k = 0; k < half; k++) {
                byte thisMask = bytes[half + k];
                byte otherMask = otherBytes[half + k];
                byte thisByThisMask = (byte) (bytes[k] & thisMask);
                byte thisByOtherMask = (byte) (bytes[k] & otherMask);
                byte otherByThisMask = (byte) (otherBytes[k] & thisMask);
                byte otherByOtherMask = (byte) (otherBytes[k] & otherMask);
                byte commonMask = (byte) (thisMask & otherMask);
                if (thisByThisMask != bytes[k])
                    thisHostBits = true;
                if (otherByOtherMask != otherBytes[k])
                    otherHostBits = true;
                // commonMask equal to thisMask means the other mask sets every bit this mask sets,
                // so the other range is no wider than this one.
                if (commonMask != thisMask || thisByThisMask != otherByThisMask)
                    otherWithinThis = false;
                if (commonMask != otherMask || otherByOtherMask != thisByOtherMask)
                    thisWithinOther = false;
            }
            // Host bits outside a mask take priority over containment: both having them gives 0,
            // only this gives 2, only the other gives 1.
            if (thisHostBits || otherHostBits) {
                if (thisHostBits && otherHostBits)
                    return 0;
                if (thisHostBits)
                    return 2;
                return 1;
            }
            // Other inside this gives 1, this inside other gives 2, and disjoint or partly
            // overlapping ranges give 3.
            if (otherWithinThis)
                return 1;
            if (thisWithinOther)
                return 2;
            return 3;
        }
        if (otherBytes.length == 8 || otherBytes.length == 32) {
            boolean inRange = true;
            int half = otherBytes.length / 2;
            for (int k = 0; k < half; k++) {
                if ((bytes[k] & otherBytes[half + k]) != otherBytes[k]) {
                    inRange = false;
                    break;
                }
            }
            if (inRange)
                return 2;
            return 3;
        }
        // Only this is a range: 1 when the other address falls inside it, else 3.
        if (bytes.length == 8 || bytes.length == 32) {
            boolean inRange = true;
            int half = bytes.length / 2;
            for (int k = 0; k < half; k++) {
                if ((otherBytes[k] & bytes[half + k]) != bytes[k]) {
                    inRange = false;
                    break;
                }
            }
            if (inRange)
                return 1;
            return 3;
        }
        // Other mixes, such as IPv4 against IPv6 without masks, give 3.
        return 3;
    }

    @Override
    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        // bytes is assigned before the length check, so a rejected value stays in the object when
        // IllegalArgumentException is thrown.
        bytes = decoder.decodeOctetString();
        if (bytes.length != 4 && bytes.length != 8 && bytes.length != 16
            && bytes.length != 32)
            throw new IllegalArgumentException(strings[2]);
    }

    @Override
    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        encoder.encodeOctetString(bytes);
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
            return true;
        if (!(object instanceof IPAddressName))
            return false;
        byte[] otherBytes = ((IPAddressName) object).getBytes();
        // Two null addresses are equal; one null is not.
        if (otherBytes == null && bytes == null)
            return true;
        if (otherBytes == null || bytes == null)
            return false;
        if (bytes.length != otherBytes.length)
            return false;
        if (bytes.length == 8 || bytes.length == 32) {
            int half = bytes.length / 2;
            byte[] maskedThis = new byte[half];
            byte[] maskedOther = new byte[half];
            for (int k = 0; k < half; k++) {
                maskedThis[k] = (byte) (bytes[k] & bytes[k + half]);
                maskedOther[k] = (byte) (otherBytes[k] & otherBytes[k + half]);
                if (maskedThis[k] != maskedOther[k])
                    return false;
            }
            for (int k = half; k < bytes.length; k++) {
                if (bytes[k] != otherBytes[k])
                    return false;
            }
            return true;
        }
        // Single addresses must match byte for byte.
        return Arrays.equals(bytes, otherBytes);
    }

    public byte[] getBytes()
    {
        // Returns the internal array itself, so changes by a caller alter this name.
        return bytes;
    }

    public String getName()
    {
        String name = "";
        // A null address gives a fixed text from strings.
        if (bytes == null)
            return strings[7];
        // Each byte is masked with 255 to print as unsigned decimal; the 8-byte form then adds the
        // four mask bytes.
        if (bytes.length == 4 || bytes.length == 8) {
            name = ((bytes[0] & 255) + "" + (bytes[1] & 255) + ""
                    + (bytes[2] & 255) + "" + (bytes[3] & 255));
            if (bytes.length == 8)
                name = (name + "" + (bytes[4] & 255) + "" + (bytes[5] & 255)
                        + (bytes[6] & 255) + "" + (bytes[7] & 255));
        } else if (bytes.length == 16 || bytes.length == 32) {
            int length = bytes.length;
            for (int group = 0; group < 8; group++) {
                // Each pair of bytes is printed as one hex group without leading zeros. A value of
                // at most 65535 never needs more than four digits.
                String hexString = Integer.toHexString
                                       (((bytes[group * 2] & 255) << 8)
                                        + (bytes[group * 2 + 1] & 255));
                if (hexString.length() > 4)
                    hexString = hexString.substring(hexString.length() - 4,
                                                    hexString.length());
                String separator;
                if (group != 7)
                    separator = "";
                else if (length == 16)
                    separator = "";
                else
                    separator = "";
                name += hexString + separator;
            }
            if (length == 32) {
                // count the prefix length from the mask half
                int prefixLength = 0;
                // Each 0xff mask byte adds 8 bits. The first byte that is not 0xff adds the bit
                // count of the matching prefixMasks entry, and the scan stops there. Eight full
                // bytes followed by a partial one give 64 plus that entry's index.
                for (int k = 16; k < 32; k++) {
                    if (bytes[k] == -1)
                        prefixLength += 8;
                    else {
                        for (int bit = 0; bit < 8; bit++) {
                            if (bytes[k] == prefixMasks[bit]) {
                                prefixLength += bit;
                                break;
                            }
                        }
                        break;
                    }
                }
                name += prefixLength;
            }
        } else
            throw new IllegalArgumentException(strings[6] + bytes.length);
        return name;
    }

    @Override
    public int getType()
    {
        return 7;
    }

    @Override
    public int hashCode()
    {
        // Sums each signed byte times its index, so index 0 never counts: bytes {1, 2, 3, 4} give
        // 0 + 2 + 6 + 12 = 20.
        int hash = 0;
        for (int k = 0; k < bytes.length; k++)
            hash += bytes[k] * k;
        return hash;
    }

    /**
     * the pattern is;
     *
     * <blockquote><pre>
     * ip address/mask
     *
     *
     * 	IPv6 ip address:/prefix length
     *
     * 	[H] : [H] : [H] : [H] : [H] : [H] : [H] : [H]/[0~128]
     *
     *
     * IPv4 ip address:/subnet mask addres
     *
     *   [O] . [O] . [O] . [O] / [O] . [O] . [O] . [O]
     * </pre></blockquote>
     */
    public void parseName(String nameString)
        throws IllegalArgumentException
    {
        // Null or empty text is rejected before any parsing.
        if (nameString == null || nameString.length() == 0)
            throw new IllegalArgumentException(strings[8]);
        // A colon is tested first, so any text that contains one is parsed as IPv6, even when it
        // also contains dots.
        if (nameString.indexOf(':') >= 0) {
            int slash = nameString.indexOf('/');
            if (slash < 0)
                bytes = parseIPv6(nameString);
            else {
                // Layout is 16 address bytes followed by 16 mask bytes. A prefix that is not a
                // number makes Integer.parseInt throw NumberFormatException.
                bytes = new byte[32];
                String addressPart = nameString.substring(0, slash);
                byte[] ip = parseIPv6(addressPart);
                String prefixPart = nameString.substring(slash + 1);
                int prefixLength = Integer.parseInt(prefixPart, 10);
                if (prefixLength < 0 || prefixLength > 128)
                    throw new IllegalArgumentException(strings[9]
                                                       + nameString);
                System.arraycopy(ip, 0, bytes, 0, 16);
                // For /20, maskIndex is 18 and remainingBits is 4: bytes 16–17 become 0xff and
                // byte 18 takes prefixMasks[4]. For /0, no byte is set to 0xff and byte 16 takes
                // prefixMasks[0].
                int maskIndex = prefixLength / 8 + 16;
                int remainingBits = prefixLength % 8;
                for (int k = 16; k < maskIndex; k++)
                    bytes[k] = (byte) -1;
                // a full /128 prefix has no partial mask byte
                if (maskIndex < 32)
                    bytes[maskIndex] = prefixMasks[remainingBits];
            }
            return;
        }
        if (nameString.indexOf('.') >= 0) {
            int slash = nameString.indexOf('/');
            if (slash < 0)
                bytes = parseIPv4(nameString);
            else {
                // Layout is 4 address bytes followed by 4 mask bytes, and both halves are parsed
                // with the same four-token rule.
                bytes = new byte[8];
                String addressPart = nameString.substring(0, slash);
                byte[] ip = parseIPv4(addressPart);
                String maskPart = nameString.substring(slash + 1);
                byte[] subnetMask = parseIPv4(maskPart);
                if (ip == null || subnetMask == null)
                    throw new IllegalArgumentException(strings[9]
                                                       + nameString);
                System.arraycopy(ip, 0, bytes, 0, 4);
                System.arraycopy(subnetMask, 0, bytes, 4, 4);
            }
            return;
        }
        // Text with neither a colon nor a dot is rejected.
        throw new IllegalArgumentException(strings[9] + nameString);
    }

    @Override
    public int subtreeDepth() throws UnsupportedOperationException
    {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException(strings[0]);
    }

    @Override
    public String toString()
    {
        return toString(false, false);
    }

    @Override
    public String toString(boolean flag)
    {
        return toString(flag, false);
    }

    @Override
    public String toString(boolean flag, boolean withLabel)
    {
        // The flag argument has no effect; withLabel only prepends a fixed label from strings to
        // getName's text.
        String string = getName();
        if (withLabel)
            string = strings[5] + string;
        return string;
    }
}
