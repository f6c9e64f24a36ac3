package udk.ezpdfview.form.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import udk.android.reader.view.pdf.PDFView;

/**
 * Stand-in for the PDF form SDK's small page map: it outlines where the page lies.
 */
public class MapView extends View {
    public PDFView pdfView;
    public RectF pageRect = new RectF();
    private final Paint paint = new Paint();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public MapView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
    }

    public void updateRect(RectF rect) {
        pageRect = rect == null ? new RectF() : rect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(80, 110);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageRect.width() <= 0 || pageRect.height() <= 0) return;
        float s = Math.min(getWidth() / pageRect.width(), getHeight() / pageRect.height());
        canvas.drawRect(0, 0, pageRect.width() * s, pageRect.height() * s, paint);
    }
}
