package support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's rounded bitmap drawable: draws the
 * bitmap clipped to a rounded rectangle of the given corner radius (a circle when the radius is
 * half the longer side).
 */
public class RoundedBitmapDrawable extends Drawable {

    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final BitmapShader shader;
    public float radius;
    /** false once the radius or bounds change; the shader matrix is then set again. */
    public boolean ready;

    private final RectF rect = new RectF();

    public RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.shader = bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public static boolean isValidRadius(float radius) {
        return radius > 0.05f;
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        ready = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) return;
        rect.set(getBounds());
        if (!ready && shader != null) {
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            m.postTranslate(rect.left, rect.top);
            shader.setLocalMatrix(m);
            ready = true;
        }
        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
