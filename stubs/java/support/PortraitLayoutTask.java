package support;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's rounded bitmap drawable factory under its obfuscated name.
 */
public class PortraitLayoutTask {

    public static CancelClickListener create(Resources res, Bitmap bitmap) {
        return new CancelClickListener(res, bitmap);
    }
}
