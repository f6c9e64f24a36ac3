package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;

import core.DetachedSignature;
import core.FormFieldEvent;
import core.PDFViewFormListener;
import core.PDFViewListener;
import core.PDFViewRenderListener;
import core.ViewState;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;

/**
 * Stand-in for the PDF engine's document view. There is no renderer: the view draws the current
 * page as a white sheet of the page's size at the current zoom, and moves between pages.
 */
public class PDFView extends View {

    public interface OnPDFReadyListener {
        void onPDFReady();
    }

    public interface OnPreTapListener {
        boolean onPreTap(MotionEvent e);
    }

    public interface OnAnnotationTapListener {
        boolean onAnnotationTap(Annotation annotation);
    }

    public interface OnAddImageAnnotationListener {
        void onAddImageAnnotation();
    }

    public PDF document = new PDF();
    public ViewState viewState = new ViewState();
    public boolean savePending;
    /** The field the view shows focused. */
    public String focusedField;

    private float reservedZoom = 1f;
    private OnAddImageAnnotationListener addImageListener;
    private PDFViewListener viewListener;
    private Object viewListenerEx;
    private PDFViewFormListener formListener;
    private PDFViewRenderListener renderListener;
    private OnPDFReadyListener readyListener;
    private OnPreTapListener preTapListener;
    private OnAnnotationTapListener annotationTapListener;
    private final Paint paint = new Paint();

    public PDFView(Context context) {
        super(context);
    }

    /** Opens the document and tells the ready listener; false when the file is no document. */
    public boolean open(String path) {
        if (!document.open(path)) {
            return false;
        }
        document.setZoom(reservedZoom);
        requestLayout();
        invalidate();
        if (readyListener != null) {
            readyListener.onPDFReady();
        }
        return true;
    }

    public void setReservedZoom(float zoom) {
        reservedZoom = zoom;
    }

    public void setZoom(float zoom) {
        document.setZoom(zoom);
        invalidate();
        if (viewListener != null) {
            viewListener.onZoomChanged(zoom);
        }
    }

    public void setOnAddImageAnnotation(OnAddImageAnnotationListener l) { addImageListener = l; }
    public void setPDFViewListener(PDFViewListener l) { viewListener = l; }
    public void setPDFViewListenerEx(Object l) { viewListenerEx = l; }
    public void setPDFViewFormListener(PDFViewFormListener l) { formListener = l; }
    public void setPDFViewRenderListener(PDFViewRenderListener l) { renderListener = l; }
    public void setOnPDFReadyListener(OnPDFReadyListener l) { readyListener = l; }
    public void setOnPreTapListener(OnPreTapListener l) { preTapListener = l; }
    public void setOnAnnotationTapListener(OnAnnotationTapListener l) { annotationTapListener = l; }

    public void setFormFieldValue(String name, String value) {
        document.getFormService().setValue(name, value);
        invalidate();
    }

    public void setFormFieldValue(Map<String, String> nameValues, boolean reform) {
        for (Map.Entry<String, String> e : nameValues.entrySet()) {
            document.getFormService().setValue(e.getKey(), e.getValue());
        }
        invalidate();
    }

    public void setFormFieldStringAttribute(String name, String attr, String value) {
        document.getFormService().setStringAttribute(name, attr, value);
    }

    public void setFormFieldBooleanAttribute(String name, String attr, boolean value) {
        document.getFormService().setStringAttribute(name, attr, String.valueOf(value));
    }

    public void setBtnFieldImage(String name, String imagePath) {
        document.getFormService().setStringAttribute(name, "image", imagePath);
        if (addImageListener != null) {
            addImageListener.onAddImageAnnotation();
        }
    }

    public void setFormFieldFlagReadOnly(String[] names, boolean on) { setFlag(names, "readonly", on); }
    public void setFormFieldFlagHidden(String[] names, boolean on) { setFlag(names, "hidden", on); }
    public void setFormFieldFlagRequired(String[] names, boolean on) { setFlag(names, "required", on); }

    private void setFlag(String[] names, String flag, boolean on) {
        if (names == null) return;
        for (String n : names) {
            setFormFieldBooleanAttribute(n, flag, on);
        }
    }

    /** Taps a form field as the engine does when the user touches it. */
    public void tapField(String name) {
        if (formListener != null) {
            FormFieldEvent e = new FormFieldEvent();
            e.fieldName = name;
            e.typeName = document.getFormService().getFieldTypeName(name);
            formListener.onFieldTapped(e);
        }
    }

    public void refresh(boolean full) {
        viewState.needsRedraw = true;
        invalidate();
    }

    /** Where the current page lies in the view, at the current zoom. */
    public RectF getPageRect() {
        float z = document.getZoom();
        return new RectF(0, 0, document.getPageWidth(document.getPage(), z), document.getPageHeight(document.getPage(), z));
    }

    public RectF toViewRect(RectF pageRect) {
        if (pageRect == null) return null;
        RectF page = getPageRect();
        return new RectF(page.left + pageRect.left, page.top + pageRect.top, page.left + pageRect.right, page.top + pageRect.bottom);
    }

    public void gotoPage(int page) {
        if (page < 1 || page > document.getPageCount() || page == document.getPage()) return;
        document.setPage(page);
        invalidate();
        if (viewListener != null) {
            viewListener.onPageChanged(page);
        }
        if (renderListener != null) {
            renderListener.onRendered(page);
        }
    }

    /** A detached signature over the document bytes. */
    public DetachedSignature prepareSignDetached(String fieldName, String name, X509Certificate certificate, String reason,
                                                 String location, String contactInfo, Object appearance, String filter,
                                                 String subFilter, Date time, int digestAlgorithm) {
        return new DetachedSignature(fieldName, document.getContent());
    }

    public DetachedSignature prepareSignDetached(int page, RectF bounds, String fieldName, String name, X509Certificate certificate,
                                                 String reason, String location, String contactInfo, Object appearance, String filter,
                                                 String subFilter, Date time, int digestAlgorithm) {
        return new DetachedSignature(fieldName, document.getContent());
    }

    public DetachedSignature prepareSignDetached(String fieldName, int digestAlgorithm) {
        return new DetachedSignature(fieldName, document.getContent());
    }

    public void signDetachedRollback(DetachedSignature signature) {
        if (signature != null) {
            signature.signedData = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preTapListener != null && preTapListener.onPreTap(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (document.getPageCount() == 0) return;
        paint.setColor(Color.WHITE);
        canvas.drawRect(getPageRect(), paint);
        viewState.needsRedraw = false;
    }
}
