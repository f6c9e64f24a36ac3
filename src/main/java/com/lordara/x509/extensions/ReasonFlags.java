package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

/**
 * ReasonFlags ::= BIT STRING { unused (0), keyCompromise (1), cACompromise (2),
 * affiliationChanged (3), superseded (4), cessationOfOperation (5), certificateHold (6),
 * privilegeWithdrawn (7), aACompromise (8) }
 */
public class ReasonFlags implements ASN1Type {
	public static final int UNUSED = 0;
	public static final int KEY_COMPROMISE = 1;
	public static final int CA_COMPROMISE = 2;
	public static final int AFFILIATION_CHANGED = 3;
	public static final int SUPERSEDED = 4;
	public static final int CESSATION_OF_OPERATION = 5;
	public static final int CERTIFICATE_HOLD = 6;
	public static final int PRIVILEGE_WITHDRAWN = 7;
	public static final int AA_COMPROMISE = 8;

	private static final String[] NAMES = { "unused", "keyCompromise", "cACompromise", "affiliationChanged",
			"superseded", "cessationOfOperation", "certificateHold", "privilegeWithdrawn", "aACompromise" };

	private boolean[] bits = new boolean[NAMES.length];

	public ReasonFlags() {
	}

	public void set(int reason) {
		bits[check(reason)] = true;
	}

	public void unset(int reason) {
		bits[check(reason)] = false;
	}

	private static int check(int reason) {
		if (reason < 0 || reason >= NAMES.length)
			throw new IllegalArgumentException("Unknown reason : " + reason);
		return reason;
	}

	public boolean isAReason(int reason) {
		return reason >= 0 && reason < bits.length && bits[reason];
	}

	public boolean[] getReason() {
		return bits.clone();
	}

	/**
	 * The reasons as an int, bit n set for reason n.
	 */
	public int getReasonAsInt() {
		int v = 0;
		for (int i = 0; i < bits.length; i++)
			if (bits[i])
				v |= 1 << i;
		return v;
	}

	/**
	 * The lowest reason set, or -1.
	 */
	public int getFirstReason() {
		for (int i = 0; i < bits.length; i++)
			if (bits[i])
				return i;
		return -1;
	}

	public boolean isClean() {
		return getFirstReason() < 0;
	}

	/**
	 * Sets the reasons given by name or number, separated by ',' or spaces.
	 */
	public void setReasons(String reasons) {
		java.util.StringTokenizer st = new java.util.StringTokenizer(reasons, ", \t");
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			int r = -1;
			for (int i = 0; i < NAMES.length; i++)
				if (NAMES[i].equalsIgnoreCase(t))
					r = i;
			if (r < 0)
				r = Integer.parseInt(t);
			set(r);
		}
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		boolean[] b = dec.decodeBitString().getAsBooleanArray();
		bits = new boolean[NAMES.length];
		for (int i = 0; b != null && i < b.length && i < bits.length; i++)
			bits[i] = b[i];
	}

	/**
	 * Written in DER form: trailing zero bits dropped.
	 */
	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int last = bits.length - 1;
		while (last >= 0 && !bits[last])
			last--;
		if (last < 0) {
			enc.encodeBitString(new ASN1BitString(0, new byte[0]));
			return;
		}
		boolean[] b = new boolean[last + 1];
		System.arraycopy(bits, 0, b, 0, b.length);
		enc.encodeBitString(new ASN1BitString(b));
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bits.length; i++) {
			if (bits[i]) {
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(NAMES[i]);
			}
		}
		return sb.toString();
	}
}
