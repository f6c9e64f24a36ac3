/*
 * Holds a non-empty certificate byte array as one TLV record tagged 0x290D. It is made either
 * through the Builder, whose build runs validate, or by decoding bytes. It is written back with
 * TlvEncoder under the same tag.
 */
package com.samsung.android.sdk.samsungpass.tlv;

public class TlvCertificate implements Tlv {

	public static final class Builder{
		private final byte[] certificate;

		private Builder(byte[] certificate)
		{
			this.certificate = certificate;
		}

		/**
		 * A null or empty array makes validate throw IllegalArgumentException, so build returns no
		 * instance.
		 */
		public final TlvCertificate build()
		{
			TlvCertificate inst = new TlvCertificate(this);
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


	public static Builder newBuilder(byte[] certificate)
	{
		return new Builder(certificate);
	}

	private static final short sTag = 0x290D; // 10509
	private final byte[] certificate;

	public byte[] getCertificate() { return certificate; }

	@Override
	public void validate()
	{
		if (certificate == null || 0 == certificate.length)
			throw new IllegalArgumentException("certificate is invalid");
	}

	@Override
	public String toString()
	{
		return "hidden field";
	}

	public TlvCertificate(byte[] encoded)
	{
		// Every byte after the four-byte header becomes the certificate, and validate is not run
		// on this path.
		this.certificate = TlvDecoder.newDecoder(sTag, encoded).getValue();
	}

	private TlvCertificate(Builder builder)
	{
		this.certificate = builder.certificate;
	}

	@Override
	public byte[] encode()
	{
		return TlvEncoder.newEncoder(sTag)
				.putValue(certificate)
				.encode();
	}
}
