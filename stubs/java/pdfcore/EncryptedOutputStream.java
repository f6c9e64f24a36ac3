package pdfcore;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the PDF form SDK's encrypted file writer. The SDK's own cipher is not here; this one
 * writes AES/CTR with the key taken from SHA-256 of the two key strings.
 */
public class EncryptedOutputStream extends FilterOutputStream {
    private final Cipher cipher;

    public EncryptedOutputStream(long length, OutputStream out, String key1, String key2) throws IOException {
        super(out);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((key1 + ":" + key2).getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            System.arraycopy(digest, 16, iv, 0, 16);
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        byte[] enc = cipher.update(b, off, len);
        if (enc != null) {
            out.write(enc);
        }
    }
}
