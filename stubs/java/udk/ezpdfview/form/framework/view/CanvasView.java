package udk.ezpdfview.form.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import udk.android.reader.view.pdf.PDFView;
import udk.ezpdfview.form.framework.conf.FormConfig;

/**
 * Stand-in for the PDF form SDK's ink layer over the document: in a pen mode the finger draws on
 * the current page, and each page's strokes can be taken as a bitmap.
 */
public class CanvasView extends View {
    public PDFView pdfView;
    public float zoom = 1f;
    public Bitmap bitmap;
    public ArrayList<ArrayList> pagePaths = new ArrayList<ArrayList>();
    public ArrayList<ArrayList> pageErasedPaths = new ArrayList<ArrayList>();
    public ArrayList<ArrayList> pageRedoPaths = new ArrayList<ArrayList>();
    public FormConfig.DrawType drawType;
    public HashMap<FormConfig.SignMode, Integer> penColors = new HashMap<FormConfig.SignMode, Integer>();
    public HashMap<FormConfig.SignMode, Float> penWidths = new HashMap<FormConfig.SignMode, Float>();
    public FormConfig.SignMode mode = FormConfig.SignMode.NONE;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pageWidth;
    private int pageHeight;
    private Path current;

    public CanvasView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public Point getCanvasSize() {
        return new Point(pageWidth, pageHeight);
    }

    public void setPageSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
    }

    public void setPen(FormConfig.SignMode mode, int color, float width) {
        penColors.put(mode, color);
        penWidths.put(mode, width);
    }

    public void setMode(FormConfig.SignMode mode) {
        this.mode = mode;
        Integer color = penColors.get(mode);
        if (color != null) applyColor(color);
        Float width = penWidths.get(mode);
        if (width != null) paint.setStrokeWidth(width * zoom);
    }

    public void setSignPenLockMode() {
        setMode(FormConfig.SignMode.SIGNPEN_LOCK);
    }

    public void applyColor(int color) {
        paint.setColor(color);
    }

    public void focusField(String fieldName) {
        invalidate();
    }

    /** The strokes of the page as a bitmap of the given size; null when the page has none. */
    public Bitmap createPageBitmap(int width, int height, float zoom, int page, boolean includeLightPen) {
        if (width <= 0 || height <= 0 || page < 1 || page > pagePaths.size() || pagePaths.get(page - 1).isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        for (Object p : pagePaths.get(page - 1)) {
            c.drawPath((Path) p, paint);
        }
        return out;
    }

    private boolean isPenMode() {
        return mode == FormConfig.SignMode.SIGNPEN || mode == FormConfig.SignMode.SIGNPEN_LOCK || mode == FormConfig.SignMode.LIGHTPEN;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent e) {
        if (!isPenMode() || pdfView == null || pagePaths.isEmpty()) {
            return false;
        }
        int page = pdfView.document.getPage();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            current = new Path();
            current.moveTo(e.getX(), e.getY());
            pagePaths.get(page - 1).add(current);
        } else if (current != null) {
            current.lineTo(e.getX(), e.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pdfView == null || pagePaths.isEmpty()) return;
        int page = pdfView.document.getPage();
        if (page < 1 || page > pagePaths.size()) return;
        for (Object p : pagePaths.get(page - 1)) {
            canvas.drawPath((Path) p, paint);
        }
    }
}
