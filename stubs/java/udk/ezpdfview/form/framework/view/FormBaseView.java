package udk.ezpdfview.form.framework.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import core.FormListeners;
import pdfcore.FormEvents;
import udk.android.reader.view.pdf.PDFView;

/**
 * Stand-in for the PDF form SDK's base of the form view: it holds the document view, opens files
 * and moves between pages. When a file opens, the app's server-call listener (pdfcore.FormEvents)
 * becomes the form view's page-action listener.
 */
public class FormBaseView extends FrameLayout {
    public PDFView pdfView;
    protected Context context;
    private AnimationDrawable loadingAnimation;

    public FormBaseView(Context context) {
        super(context);
        init(context);
    }

    public FormBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        pdfView = new PDFView(context);
        addView(pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens the file; false when it is no document. */
    public boolean openFile(String path) {
        if (FormEvents.instance != null) {
            if (FormListeners.instance == null) {
                FormListeners.instance = new FormListeners();
            }
            FormListeners.instance.pageInOutListener = FormEvents.instance.serverCallListener;
        }
        return pdfView.open(path);
    }

    public void setLoadingAnimation(AnimationDrawable animation) {
        loadingAnimation = animation;
    }

    public void destroy(Runnable destroyed, String destroyedUrl) {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (destroyed != null) {
            destroyed.run();
        }
    }

    public boolean isReadyToDestroy() {
        return true;
    }

    public void moveToNextPage() {
        pdfView.gotoPage(pdfView.document.getPage() + 1);
    }

    public void moveToPreviousPage() {
        pdfView.gotoPage(pdfView.document.getPage() - 1);
    }

    public float getCurrentZoom() {
        return pdfView.document.getZoom();
    }

    public void setZoom(float zoom) {
        pdfView.setZoom(zoom);
    }

    public int getCurrentPage() {
        return pdfView.document.getPage();
    }

    /** The current page number (from 1). */
    public int getPageIndex() {
        return pdfView.document.getPage();
    }

    public int getPageCount() {
        return pdfView.document.getPageCount();
    }

    public int getPageWidth() {
        return pdfView.document.getPageWidth(getCurrentPage(), getCurrentZoom());
    }

    public int getPageHeight() {
        return pdfView.document.getPageHeight(getCurrentPage(), getCurrentZoom());
    }
}
