/*
 * Wraps a version record and a server key handle record in one outer TLV tagged 0x3907. The
 * Builder path validates both parts on build, while the byte-array constructor decodes the two
 * nested TLVs in order without validating. encode writes the children's encodings in the same
 * order the constructor reads them.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvProvisionData implements Tlv {

	public static final class Builder{
		private final TlvVersion tlvVersion;
		private final TlvServerKeyHandle tlvServerKeyHandle;

		private Builder(TlvVersion tlvVersion, TlvServerKeyHandle tlvServerKeyHandle)
		{
			this.tlvVersion = tlvVersion;
			this.tlvServerKeyHandle = tlvServerKeyHandle;
		}

		public final TlvProvisionData build()
		{
			TlvProvisionData inst = new TlvProvisionData(this);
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


	public static Builder newBuilder(TlvVersion tlvVersion, TlvServerKeyHandle tlvServerKeyHandle)
	{
		return new Builder(tlvVersion, tlvServerKeyHandle);
	}

	private static final short sTag = 0x3907; // 14599
	private final TlvVersion tlvVersion;
	private final TlvServerKeyHandle tlvServerKeyHandle;

	public TlvVersion getTlvVersion() { return tlvVersion; }
	public TlvServerKeyHandle getTlvServerKeyHandle() { return tlvServerKeyHandle; }

	@Override
	public void validate()
	{
		if (tlvVersion == null)
			throw new IllegalArgumentException("tlvVersion is null");
		tlvVersion.validate();

		if (tlvServerKeyHandle == null)
			throw new IllegalArgumentException("tlvServerKeyHandle is null");
		tlvServerKeyHandle.validate();
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvProvisionData(byte[] encoded)
	{
		TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
		// getTlv returns each nested record with its header, which the child constructor needs
		// because it checks the tag and that the declared length equals the slice length minus
		// four.
		this.tlvVersion = new TlvVersion(decoder.getTlv());
		this.tlvServerKeyHandle = new TlvServerKeyHandle(decoder.getTlv());
	}

	private TlvProvisionData(Builder builder)
	{
		this.tlvVersion = builder.tlvVersion;
		this.tlvServerKeyHandle = builder.tlvServerKeyHandle;
	}

	@Override
	public byte[] encode()
	{
		TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
		// The version must come before the key handle so that the output matches the decoding
		// order.
		encoder.putValue(tlvVersion.encode());
		encoder.putValue(tlvServerKeyHandle.encode());
		return encoder.encode();
	}
}
