/*
 * Pairs a provisioning-data record with a signature record inside one outer TLV tagged 0x3906.
 * Callers either hand both parts to the Builder, whose build runs validate, or pass encoded bytes
 * to the public constructor, which splits the body into two nested TLVs. encode nests each child's
 * own encoding in the same order, so decoding its output returns both parts.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvProvisionAssertion implements Tlv {

	public static final class Builder{
		private final TlvProvisionData tlvProvisionData;
		private final TlvSignature tlvSignature;

		private Builder(TlvProvisionData tlvProvisionData, TlvSignature tlvSignature)
		{
			this.tlvProvisionData = tlvProvisionData;
			this.tlvSignature = tlvSignature;
		}

		public final TlvProvisionAssertion build()
		{
			TlvProvisionAssertion inst = new TlvProvisionAssertion(this);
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


	public static Builder newBuilder(TlvProvisionData tlvProvisionData, TlvSignature tlvSignature)
	{
		return new Builder(tlvProvisionData, tlvSignature);
	}

	private static final short sTag = 0x3906; // 14598
	private final TlvProvisionData tlvProvisionData;
	private final TlvSignature tlvSignature;

	public TlvProvisionData getTlvProvisionData() { return tlvProvisionData; }
	public TlvSignature getTlvSignature() { return tlvSignature; }

	@Override
	public void validate()
	{
		// Checking for null before delegating reports which part is missing instead of failing
		// with a NullPointerException.
		if (tlvProvisionData == null)
			throw new IllegalArgumentException("tlvProvisionData is null");
		tlvProvisionData.validate();

		if (tlvSignature == null)
			throw new IllegalArgumentException("tlvSignature is null");
		tlvSignature.validate();
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvProvisionAssertion(byte[] encoded)
	{
		TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
		// Children are read in a fixed order, and each child constructor checks its own tag, so a
		// body with the signature first throws IllegalStateException.
		this.tlvProvisionData = new TlvProvisionData(decoder.getTlv());
		this.tlvSignature = new TlvSignature(decoder.getTlv());
	}

	private TlvProvisionAssertion(Builder builder)
	{
		this.tlvProvisionData = builder.tlvProvisionData;
		this.tlvSignature = builder.tlvSignature;
	}

	@Override
	public byte[] encode()
	{
		TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
		encoder.putValue(tlvProvisionData.encode());
		encoder.putValue(tlvSignature.encode());
		return encoder.encode();
	}
}
