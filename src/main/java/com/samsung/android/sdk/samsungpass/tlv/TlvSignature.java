/*
 * Holds a non-empty signature byte array as a TLV record tagged 0x290E. It is created either by
 * the validating Builder or by decoding, and written back with TlvEncoder.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvSignature implements Tlv {

	public static final class Builder{
		private final byte[] signature;

		private Builder(byte[] signature)
		{
			this.signature = signature;
		}

		public final TlvSignature build()
		{
			TlvSignature inst = new TlvSignature(this);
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


	public static Builder newBuilder(byte[] signature)
	{
		return new Builder(signature);
	}

	private static final short sTag = 0x290E; // 10510
	private final byte[] signature;

	public byte[] getSignature() { return signature; }

	@Override
	public void validate()
	{
		if (signature == null || 0 == signature.length)
			throw new IllegalArgumentException("signature is invalid");
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvSignature(byte[] encoded)
	{
		// A four-byte record with declared length 0 decodes to an empty array, which validate
		// would reject but this constructor does not check.
		this.signature = TlvDecoder.newDecoder(sTag, encoded).getValue();
	}

	private TlvSignature(Builder builder)
	{
		this.signature = builder.signature;
	}

	@Override
	public byte[] encode()
	{
		return TlvEncoder.newEncoder(sTag)
				.putValue(signature)
				.encode();
	}
}
