/*
 * Builds one little-endian TLV record in a fixed 8192-byte buffer. The constructor writes the tag
 * and reserves two length bytes, each put method appends bytes in call order, and encode patches
 * in the length and copies out the used bytes.
 */
package com.samsung.android.sdk.samsungpass.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder {

    private ByteBuffer buffer;

    private TlvEncoder(short tag) {
        // The fixed capacity caps a value at 8188 bytes, so the short length cast later cannot
        // overflow.
        buffer = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(tag);
        ((Buffer) buffer).position(4);
    }

    public static TlvEncoder newEncoder(short tag) {
        return new TlvEncoder(tag);
    }

    public byte[] encode() {
        // The length leaves out the four header bytes; for example, a 3-byte value ends at
        // position 7, giving length 3 and a 7-byte result.
        short length = (short) (buffer.position() - 4);
        buffer.putShort(2, length);
        byte[] result = Arrays.copyOfRange(buffer.array(), 0, buffer.position());
        return result;
    }

    public TlvEncoder putValue(byte[] serialized) {
        buffer.put(serialized);
        return this;
    }

    public TlvEncoder putBytes(byte[] bytes) {
        buffer.put(bytes);
        return this;
    }

    public TlvEncoder putByte(byte val) {
        buffer.put(val);
        return this;
    }

    public TlvEncoder putUint16(short val) {
        buffer.putShort(val);
        return this;
    }

    public TlvEncoder putUint32(int val) {
        buffer.putInt(val);
        return this;
    }
}
