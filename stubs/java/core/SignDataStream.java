package core;

import java.io.ByteArrayInputStream;

/**
 * Stand-in for the PDF form SDK's stream of the bytes a detached signature covers.
 */
public class SignDataStream extends ByteArrayInputStream {
    public SignDataStream(byte[] data) {
        super(data);
    }
}
