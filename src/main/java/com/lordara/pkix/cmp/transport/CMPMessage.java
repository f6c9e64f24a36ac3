package com.lordara.pkix.cmp.transport;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * TCP 전송 메시지 (TCP-based transport for CMP).
 * <pre>
 * 버전 10: length(4) | version(1)=10 | flags(1) | type(1) | value
 * 버전 0 (RFC 2510): length(4) | type(1) | value
 * </pre>
 * length는 length 필드 뒤의 바이트 수이다. flags의 0x01 비트는 응답 뒤 연결을 닫으라는 뜻이다.
 * type: 0 pkiReq, 1 pollRep, 2 pollReq, 3 finRep, 5 pkiRep, 6 errorMsgRep.
 */
public abstract class CMPMessage {
	public static final int VERSION_1999 = 0;
	public static final int VERSION_2000 = 10;
	public static final int FLAG_CLOSE = 0x01;

	public static final int PKI_REQ = 0;
	public static final int POLL_REP = 1;
	public static final int POLL_REQ = 2;
	public static final int FIN_REP = 3;
	public static final int PKI_REP = 5;
	public static final int ERROR_MSG_REP = 6;

	protected int version = VERSION_2000;
	protected int flags = 0;

	protected abstract int getType();

	protected abstract byte[] getValue() throws IOException;

	protected abstract void setValue(byte[] value) throws IOException;

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public boolean shouldClose() {
		return (flags & FLAG_CLOSE) != 0;
	}

	public byte[] getEncoded() throws IOException {
		byte[] value = getValue();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int len = value.length + (version == VERSION_1999 ? 1 : 3);
		out.write(len >>> 24);
		out.write(len >>> 16);
		out.write(len >>> 8);
		out.write(len);
		if (version != VERSION_1999) {
			out.write(version);
			out.write(flags);
		}
		out.write(getType());
		out.write(value);
		return out.toByteArray();
	}

	/**
	 * 스트림에서 전송 메시지 하나를 읽는다.
	 */
	public static CMPMessage getInstance(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		int len = din.readInt();
		if (len < 1) {
			throw new IOException("bad transport message length " + len);
		}
		int first = din.readUnsignedByte();
		int version;
		int flags = 0;
		int type;
		int valueLength;
		if (first == VERSION_2000) {
			version = VERSION_2000;
			flags = din.readUnsignedByte();
			type = din.readUnsignedByte();
			valueLength = len - 3;
		} else {
			version = VERSION_1999;
			type = first;
			valueLength = len - 1;
		}
		if (valueLength < 0) {
			throw new IOException("bad transport message length " + len);
		}
		ByteArrayOutputStream valueOut = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int remaining = valueLength; remaining > 0;) {
			int n = din.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			valueOut.write(chunk, 0, n);
			remaining -= n;
		}
		byte[] value = valueOut.toByteArray();
		CMPMessage msg;
		switch (type) {
			case PKI_REQ:
				msg = new PkiReq();
				break;
			case POLL_REP:
				msg = new PollRep();
				break;
			case POLL_REQ:
				msg = new PollReq();
				break;
			case FIN_REP:
				msg = new FinRep();
				break;
			case PKI_REP:
				msg = new PkiRep();
				break;
			case ERROR_MSG_REP:
				msg = new ErrMsgRep();
				break;
			default:
				throw new IOException("unknown transport message type " + type);
		}
		msg.version = version;
		msg.flags = flags;
		msg.setValue(value);
		return msg;
	}

	static int readInt(byte[] b, int off) {
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
