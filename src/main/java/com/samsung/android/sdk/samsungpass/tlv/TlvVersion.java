/*
 * Stores a 16-bit version number as a TLV record tagged 0x2908 whose value is two little-endian
 * bytes. It is made by the Builder or decoded from bytes.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvVersion implements Tlv {

	public static final class Builder{
		private final Short version;

		/**
		 * The primitive parameter is boxed, so a version made by the Builder is never null and
		 * validate always passes on that path.
		 */
		private Builder(short version)
		{
			this.version = version;
		}

		public final TlvVersion build()
		{
			TlvVersion inst = new TlvVersion(this);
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


	public static Builder newBuilder(short version)
	{
		return new Builder(version);
	}

	private static final short sTag = 0x2908; // 10504
	private final Short version;

	public short getVersion() { return version; }

	@Override
	public void validate()
	{
		if (version == null)
			throw new IllegalArgumentException("version is null");
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvVersion(byte[] encoded)
	{
		// Reads the two bytes right after the four-byte header.
		this.version = TlvDecoder.newDecoder(sTag, encoded).getUint16();
	}

	private TlvVersion(Builder builder)
	{
		this.version = builder.version;
	}

	@Override
	public byte[] encode()
	{
		return TlvEncoder.newEncoder(sTag)
				.putUint16(version)
				.encode();
	}
}
