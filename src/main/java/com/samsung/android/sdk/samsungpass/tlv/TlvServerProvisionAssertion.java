/*
 * Combines one provision assertion with an optional list of certificates inside an outer TLV
 * tagged 0x3906. The Builder takes the assertion up front, accepts certificates through
 * setTlvCertificates, and validates everything on build. The byte-array constructor reads the
 * nested assertion first and then collects each following certificate record, and encode writes
 * them back in that order.
 */
package com.samsung.android.sdk.samsungpass.tlv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TlvServerProvisionAssertion implements Tlv {

	public static final class Builder{
		private final TlvProvisionAssertion tlvProvisionAssertion;
		private List<TlvCertificate> tlvCertificates = null;

		private Builder(TlvProvisionAssertion tlvProvisionAssertion)
		{
			this.tlvProvisionAssertion = tlvProvisionAssertion;
		}

		public final Builder setTlvCertificates(List<TlvCertificate> tlvCertificates)
		{
			// Copies the caller's list so that later changes to it do not reach the builder;
			// passing null clears any earlier list.
			if (tlvCertificates != null)
				this.tlvCertificates = new ArrayList<>(tlvCertificates);
			else
				this.tlvCertificates = null;
			return this;
		}

		public final TlvServerProvisionAssertion build()
		{
			TlvServerProvisionAssertion inst = new TlvServerProvisionAssertion(this);
			try
			{
				inst.validate();
			}
			catch (IllegalArgumentException e)
			{
				throw e;
			}
			return inst;
		}
	}


	public static Builder newBuilder(TlvProvisionAssertion tlvProvisionAssertion)
	{
		return new Builder(tlvProvisionAssertion);
	}

	private static final short sTag = 0x3906; // 14598
	private final TlvProvisionAssertion tlvProvisionAssertion;
	private List<TlvCertificate> tlvCertificates = null;

	public TlvProvisionAssertion getTlvProvisionAssertion() { return tlvProvisionAssertion; }
	public List<TlvCertificate> getTlvCertificates()
	{
		// Null means no certificates were set or decoded; otherwise callers get a read-only view
		// of the stored list.
		if (tlvCertificates == null)
			return null;
		return Collections.unmodifiableList(tlvCertificates);
	}

	@Override
	public void validate()
	{
		if (tlvProvisionAssertion == null)
			throw new IllegalArgumentException("tlvProvisionAssertion is null");
		tlvProvisionAssertion.validate();

		if (tlvCertificates != null && 0 < tlvCertificates.size())
		{
			for (TlvCertificate tlvCertificate : tlvCertificates)
			{
				tlvCertificate.validate();
			}

		}
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvServerProvisionAssertion(byte[] encoded)
	{
		TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
		this.tlvProvisionAssertion = new TlvProvisionAssertion(decoder.getTlv());
		// isTag peeks without moving the position, so the list is created only when at least one
		// certificate follows; with none, tlvCertificates stays null rather than empty.
		if (decoder.isTag((short)0x290D)) // 10509
		{
			this.tlvCertificates = new ArrayList<>();
			// For example, two certificate records after the assertion give a two-element list;
			// the loop stops at the end of the body or at the first other tag.
			while (decoder.isTag((short)0x290D)) // 10509
			{
				this.tlvCertificates.add(new TlvCertificate(decoder.getTlv()));
			}
		}
	}

	private TlvServerProvisionAssertion(Builder builder)
	{
		this.tlvProvisionAssertion = builder.tlvProvisionAssertion;
		this.tlvCertificates = builder.tlvCertificates;
	}

	@Override
	public byte[] encode()
	{
		TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
		encoder.putValue(tlvProvisionAssertion.encode());
		if (tlvCertificates != null && 0 < tlvCertificates.size())
		{
			for (TlvCertificate tlvCertificate : tlvCertificates)
			{
				encoder.putValue(tlvCertificate.encode());
			}

		}
		return encoder.encode();
	}
}
