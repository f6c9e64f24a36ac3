package core;

import android.graphics.RectF;

/**
 * Stand-in for the PDF form SDK's bounds of a form field on its page (page points).
 */
public class FieldBound {
    public int page;
    public RectF bounds = new RectF();

    /** The bounds scaled by zoom. */
    public RectF toRect(float zoom) {
        return new RectF(bounds.left * zoom, bounds.top * zoom, bounds.right * zoom, bounds.bottom * zoom);
    }
}
