package core;

import android.graphics.RectF;

import java.io.InputStream;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the PDF form SDK's signature settings.
 */
public class SignInfo {
    public X509Certificate certificate;
    public int page;
    public RectF bounds;
    public String fieldName;
    public String name;
    public String reason;
    public String location;
    public String contactInfo;
    public Object appearance;
    public String filter;
    public String subFilter;
    public int digestAlgorithm;

    /** Signs the bytes of a prepared signature. */
    public interface Signer {
        byte[] sign(InputStream dataStream);
    }
}
