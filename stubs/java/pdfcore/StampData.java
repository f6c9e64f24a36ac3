package pdfcore;

import android.graphics.Bitmap;
import android.graphics.RectF;

import core.SignInfo;

/**
 * Stand-in for the PDF form SDK's stamp (seal image) signature settings.
 */
public class StampData extends SignInfo {
    public String userId;
    public String label;
    public int stampType;
    public float scale;
    public Bitmap bitmap;
    public RectF targetRect;
    public RectF zoomedRect;
    public RectF stampRect;
    public float margin;
    public int alpha;
    public int displayMode;
    public Signer signer;

    /** Signs the data stream of a prepared signature. */
    public interface Signer extends SignInfo.Signer {
    }
}
