package core;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Stand-in for the PDF form SDK's drawing state of a PDF view.
 */
public class ViewState {
    public boolean needsRedraw;
    public final PageCache pageCache = new PageCache();

    /** Rendered pages by page number. */
    public static class PageCache {
        private final SparseArray<Bitmap> pages = new SparseArray<Bitmap>();

        public Bitmap get(int page, boolean anyZoom) {
            return pages.get(page);
        }

        public void put(int page, Bitmap bitmap) {
            pages.put(page, bitmap);
        }
    }
}
