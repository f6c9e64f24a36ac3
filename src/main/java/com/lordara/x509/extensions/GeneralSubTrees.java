/*
 * Keeps an ordered list of GeneralSubTree entries, reads and writes it as a SEQUENCE OF, and
 * combines lists. removeRedundant, union and intersect compare entries pairwise with
 * GeneralNameInterface.constrains and branch on its integer result. union appends the other list
 * and then prunes. intersect prunes both lists in place before it builds a new one. Clones are
 * shallow, so lists can share GeneralSubTree objects.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.DNSName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNameInterface;
import com.lordara.asn1.useful.IPAddressName;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.RFC822Name;
import com.lordara.asn1.useful.URIName;

import java.util.ArrayList;

/**
 * Sequence of GeneralSubTree entries.
 **/

public class GeneralSubTrees implements Cloneable {
    /**
     * Raw list of GeneralSubTree objects; getters cast entries back without checking.
     */
    ArrayList subTrees;

    public GeneralSubTrees() {
        subTrees = new ArrayList(4);
    }

    /**
     * Adopts the given list without copying; clone uses this constructor.
     */
    GeneralSubTrees(ArrayList arraylist) {
        subTrees = arraylist;
    }

    /**
     * For each entry i, later entries j are compared: a result of 2 removes j, and a result of 0
     * or 1 removes i and ends its scan. -1 and 3 skip to the next j; any other value ends the scan
     * and keeps i. Example: with [A, B, C], A against B gives 2 and A against C gives 1; B is
     * dropped, then A, leaving [C].
     */
    private void removeRedundant() {
        for(int i = 0; i < subTrees.size(); ++i) {
            GeneralNameInterface generalnameinterface = getGeneralNameInterface(i);
            boolean flag = false;
            int j = i + 1;
            do {
                if(j >= subTrees.size())
                    break;
                int result = generalnameinterface.constrains(getGeneralNameInterface(j));
                // different or same type without overlap: keep comparing
                if(result == -1 || result == 3) {
                    j++;
                    continue;
                }
                // entry i is wider than entry j: drop entry j
                if(result == 2) {
                    // Decrementing and then incrementing leaves j on the entry that moved into the
                    // freed slot.
                    subTrees.remove(j--);
                    j++;
                    continue;
                }
                // entry i matches or narrows entry j: drop entry i
                if(result == 0 || result == 1)
                    flag = true;
                break;
            } while(true);
            if(flag) {
                // The decrement makes the outer loop look at index i again, where the next entry
                // now sits.
                subTrees.remove(i--);
            }
        }

    }

    /**
     * Builds five entries, one for each of Name, RFC822Name, URIName, DNSName and IPAddressName,
     * each with minimum 0 and no maximum.
     */
    public static GeneralSubTrees getWidestSubTrees() {
        GeneralSubTrees generalsubtrees = new GeneralSubTrees();
        generalsubtrees.add(new GeneralSubTree(new GeneralName(new Name()), 0, -1));
        generalsubtrees.add(new GeneralSubTree(new GeneralName(new RFC822Name("")), 0, -1));
        generalsubtrees.add(new GeneralSubTree(new GeneralName(new URIName("")), 0, -1));
        generalsubtrees.add(new GeneralSubTree(new GeneralName(new DNSName("")), 0, -1));
        generalsubtrees.add(new GeneralSubTree(new GeneralName(new IPAddressName((byte[])null)), 0, -1));
        return generalsubtrees;
    }

    public void add(GeneralSubTree generalsubtree) {
        subTrees.add(generalsubtree);
    }

    public void clear() {
        subTrees.clear();
    }

    public Object clone() {
        // ArrayList.clone is shallow. The copy can gain or lose entries on its own, but it shares
        // the GeneralSubTree objects.
        ArrayList arraylist = (ArrayList) subTrees.clone();
        return new GeneralSubTrees(arraylist);
    }

    public void decode(ASN1Decoder asn1decoder) throws ASN1Exception {
        // Clearing first makes decoding replace the contents. Entries are read until the decoder
        // reports the end of the sequence opened at i.
        subTrees.clear();
        int i = asn1decoder.decodeSequenceOf();
        while(!asn1decoder.endOf(i)) {
            GeneralSubTree generalsubtree = new GeneralSubTree();
            generalsubtree.decode(asn1decoder);
            subTrees.add(generalsubtree);
        }

    }

    public void encode(ASN1Encoder asn1encoder) throws ASN1Exception {
        int i = asn1encoder.encodeSequenceOf();
        for(int j = 0; j < subTrees.size(); ++j)
            ((GeneralSubTree)subTrees.get(j)).encode(asn1encoder);
        asn1encoder.endOf(i);

    }

    /**
     * Returns null for an out-of-range index or a null entry.
     */
    public GeneralNameInterface getGeneralNameInterface(int i) {
        GeneralName generalname = getName(i);
        return generalname != null ? generalname.getGeneralNameInterface() : null;
    }

    public GeneralSubTree getGeneralSubTree(int i) {
        if(i >= 0 && i <= subTrees.size() - 1)
            return (GeneralSubTree)subTrees.get(i);
        else
            return null;
    }

    public GeneralName getName(int i) {
        if(i >= 0 && i <= subTrees.size() - 1) {
            GeneralSubTree generalsubtree = (GeneralSubTree)subTrees.get(i);
            return generalsubtree == null ? null : generalsubtree.getName();
        } else {
            return null;
        }
    }

    /**
     * If other is null or either side is empty, a shallow copy of this list is returned.
     * Otherwise, each own entry is compared with every entry of other. A result of 0 or 1 adds the
     * own entry, 2 adds the other's entry, and 3 adds nothing. Entries of other are never added
     * unmatched. Own [A] with other [B, C], where A against B gives 2 and A against C gives 1,
     * yields [B, A].
     */
    public GeneralSubTrees intersect(GeneralSubTrees other) {
        if(other == null)
            return (GeneralSubTrees)clone();
        if(subTrees.size() == 0 || other.size() == 0)
            return (GeneralSubTrees)clone();
        GeneralSubTrees result = new GeneralSubTrees();
        // Pruning changes both this object and the argument in place.
        removeRedundant();
        other.removeRedundant();
        GeneralSubTrees ownCopy = (GeneralSubTrees)clone();
        GeneralSubTrees otherCopy = (GeneralSubTrees)other.clone();
        for(int i = 0; i < ownCopy.size(); i++) {
            GeneralSubTree generalsubtree = ownCopy.getGeneralSubTree(i);
            GeneralNameInterface generalnameinterface = generalsubtree.getName().getGeneralNameInterface();
            boolean flag = false;
            for(int j = 0; j < otherCopy.size(); j++) {
                GeneralSubTree otherSubTree = otherCopy.getGeneralSubTree(j);
                switch(generalnameinterface.constrains(otherSubTree.getName().getGeneralNameInterface())) {
                case 0: // '\0'
                case 1: // '\001'
                    result.add(generalsubtree);
                    flag = true;
                    break;

                case 2: // '\002'
                    result.add(otherSubTree);
                    flag = true;
                    break;

                case 3: // '\003'
                    flag = true;
                    break;
                }
            }

            // An own entry for which no comparison returned a value from 0 to 3 is kept as it is.
            if(!flag)
                result.add(generalsubtree);
        }

        return result;
    }

    public boolean isEmpty() {
        return subTrees.size() == 0;
    }

    public void remove(int i) {
        // Unlike the getters, a bad index throws IndexOutOfBoundsException.
        subTrees.remove(i);
    }

    public void remove(GeneralSubTree generalsubtree) {
        // Matches by GeneralSubTree.equals, so only the first equal entry is removed.
        subTrees.remove(generalsubtree);
    }

    public int size() {
        return subTrees.size();
    }

    public String toString() {
        StringBuffer stringbuffer = new StringBuffer(80);
        // Output starts at indent level 1.
        toString(stringbuffer, 1);
        return new String(stringbuffer);
    }

    public void toString(StringBuffer stringbuffer, int i) {
        for(int j = 0; j < subTrees.size(); j++)
            ((GeneralSubTree)subTrees.get(j)).toString(stringbuffer, i);

    }

    /**
     * The other list's entries are added as the same objects and then pruned together with
     * existing ones; a null argument changes nothing.
     */
    public void union(GeneralSubTrees generalsubtrees) {
        if(generalsubtrees != null) {
            for(int i = 0; i < generalsubtrees.size(); i++)
                subTrees.add(generalsubtrees.getGeneralSubTree(i));

            removeRedundant();
        }
    }
}
