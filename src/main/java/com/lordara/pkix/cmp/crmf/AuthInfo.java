/*
 * Represents a choice between a sender name and a public-key MAC value, with the chosen
 * alternative recorded in selected. decode picks the alternative from the next tag and sets
 * selected. encode writes only the chosen alternative and throws while selected is UNSPECIFIED.
 * Each getter returns null unless its own alternative is the one chosen.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralName;

public class AuthInfo implements ASN1Type {
    public static final int PUBLICKEY_MAC = 1;
    public static final int SENDER = 0;
    public static final int UNSPECIFIED = -1;
    protected GeneralName sender = new GeneralName();
    protected PKMACValue pMac = new PKMACValue();
    /**
     * 160 is the context-specific constructed tag [0], which wraps the sender; 48 is the universal
     * SEQUENCE tag that starts the MAC value.
     */
    private int[] choiceTags = new int[] { 160, 48 };
    protected int selected;


    /**
     * Starts as UNSPECIFIED, so encode throws until decode or a subclass chooses an alternative.
     */
    protected AuthInfo() {
        selected = UNSPECIFIED;
    }


    @Override
    public void decode(ASN1Decoder decoder) {
        int myEnd;
        int selectedTag;

        selectedTag = decoder.decodeChoice(choiceTags);

        // A result of 0 is treated as the next tag matching neither alternative.
        if (selectedTag == 0) {
            throw new ASN1Exception("Unexpected tag");
        }

        if (selectedTag == choiceTags[1]) {
            pMac.decode(decoder);
            selected = PUBLICKEY_MAC;
        } else {
            // SENDER is 0, so this indexes the [0] tag; the explicit wrapper it opens must be
            // closed by endOf.
            myEnd = decoder.decodeExplicit(choiceTags[SENDER]);
            sender.decode(decoder);
            decoder.endOf(myEnd);
            selected = SENDER;
        }
    }


    @Override
    public void encode(ASN1Encoder encoder) {
        int myEnd;

        encoder.encodeChoice(0, choiceTags);

        if (selected == AuthInfo.SENDER) {
            myEnd = encoder.encodeExplicit(choiceTags[SENDER]);
            sender.encode(encoder);
            encoder.endOf(myEnd);
        } else if (selected == AuthInfo.PUBLICKEY_MAC) {
            // The MAC is written as its whole encoding, because its SEQUENCE tag is itself the
            // choice tag.
            encoder.encodeAny(pMac.getEncoded());
        } else {
            throw new ASN1Exception("Unexpected Choice Alternative: " +
                selected);
        }
    }


    public int getAuthInfoType() {
        return selected;
    }


    public PKMACValue getPKMACValue() {
        if (selected == AuthInfo.PUBLICKEY_MAC) {
            return pMac;
        }

        return null;
    }


    public GeneralName getSender() {
        if (selected == AuthInfo.SENDER) {
            return sender;
        }

        return null;
    }
}
