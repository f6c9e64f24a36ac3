package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

/**
 * GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 */
public class GeneralNames implements ASN1Type, Cloneable {
	private Vector names = new Vector();

	public GeneralNames() {
	}

	public void add(GeneralName gn) {
		names.addElement(gn);
	}

	public void clear() {
		names.removeAllElements();
	}

	public Enumeration elements() {
		return names.elements();
	}

	public GeneralName elementAt(int i) {
		return (GeneralName) names.elementAt(i);
	}

	public int size() {
		return names.size();
	}

	public boolean isEmpty() {
		return names.isEmpty();
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		names.removeAllElements();
		int seq = dec.decodeSequenceOf();
		while (!dec.endOf(seq)) {
			GeneralName gn = new GeneralName();
			gn.decode(dec);
			names.addElement(gn);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequenceOf();
		for (int i = 0; i < names.size(); i++)
			((GeneralName) names.elementAt(i)).encode(enc);
		enc.endOf(seq);
	}

	public boolean equals(Object o) {
		return o instanceof GeneralNames && names.equals(((GeneralNames) o).names);
	}

	public int hashCode() {
		return names.hashCode();
	}

	public Object clone() {
		GeneralNames g = new GeneralNames();
		g.names = (Vector) names.clone();
		return g;
	}

	/**
	 * One name a line, each indented, with its form label when withLabel.
	 */
	public void toString(StringBuffer buf, int indent, boolean withLabel) {
		for (int i = 0; i < names.size(); i++) {
			for (int j = 0; j < indent; j++)
				buf.append("  ");
			GeneralName gn = (GeneralName) names.elementAt(i);
			buf.append(gn.getGeneralNameInterface().toString(false, withLabel)).append('\n');
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(names.elementAt(i));
		}
		return sb.toString();
	}
}
