package support;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's rounded bitmap drawable factory.
 */
public class RoundedBitmapDrawableFactory {

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
