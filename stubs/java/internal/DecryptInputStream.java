package internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the PDF form SDK's reader of its own encrypted files. The SDK's cipher, keyed by
 * the licence key, is not here, so opening such a file always fails.
 */
public class DecryptInputStream extends InputStream {

    public DecryptInputStream(File file, String licenseKey) throws IOException {
        throw new IOException("encrypted PDF files can't be read here: " + file);
    }

    @Override
    public int read() throws IOException {
        throw new IOException("closed");
    }
}
