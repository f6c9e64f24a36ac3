/*
 * Holds a non-empty server key handle byte array as a TLV record tagged 0x2903. The Builder's
 * build rejects null or empty arrays through validate. The byte-array constructor keeps every byte
 * after the four-byte header as the handle, and encode writes that array back under the same tag.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvServerKeyHandle implements Tlv {

	public static final class Builder{
		private final byte[] serverKeyHandle;

		private Builder(byte[] serverKeyHandle)
		{
			this.serverKeyHandle = serverKeyHandle;
		}

		public final TlvServerKeyHandle build()
		{
			TlvServerKeyHandle inst = new TlvServerKeyHandle(this);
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


	public static Builder newBuilder(byte[] serverKeyHandle)
	{
		return new Builder(serverKeyHandle);
	}

	private static final short sTag = 0x2903; // 10499
	private final byte[] serverKeyHandle;

	public byte[] getServerKeyHandle() { return serverKeyHandle; }

	@Override
	public void validate()
	{
		if (serverKeyHandle == null || 0 == serverKeyHandle.length)
			throw new IllegalArgumentException("serverKeyHandle is invalid");
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvServerKeyHandle(byte[] encoded)
	{
		// If an input's declared length differs from its actual length minus four, the decoder
		// throws IllegalStateException.
		this.serverKeyHandle = TlvDecoder.newDecoder(sTag, encoded).getValue();
	}

	private TlvServerKeyHandle(Builder builder)
	{
		this.serverKeyHandle = builder.serverKeyHandle;
	}

	@Override
	public byte[] encode()
	{
		return TlvEncoder.newEncoder(sTag)
				.putValue(serverKeyHandle)
				.encode();
	}
}
