package pdfcore;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import core.FormListeners;

import udk.ezpdfview.form.framework.doc.CallObject;

/**
 * Stand-in for the PDF form SDK's public listener registry. The form view reads the app's
 * listeners from here through {@link FormListeners}.
 */
public class FormEvents {
    public static FormEvents instance;

    public OpenCompleteListener openListener;
    public FieldTapListener fieldListener;
    public PageChangeListener pageListener;
    public CanvasDrawListener drawListener;
    public TouchListener touchListener;
    public ServerCallListener serverCallListener;

    public interface FieldTapListener {
        void onFormFieldTapped(FieldTapEvent e);
    }

    public interface PageChangeListener {
        void onPageChanged(FormViewEvent e);
    }

    public interface ZoomListener {
        void onZoomChanged(FormViewEvent e);
    }

    public interface SignFieldFocusListener extends FormListeners.SignFieldListener {
    }

    public interface TouchListener {
        boolean onTouchFormViewEvent(MotionEvent e, float x, float y);
    }

    public interface OpenFailListener {
        void onOpenFailed(String message);
    }

    public interface ValidationListener {
        String checkCustomValidation(int code);
    }

    public interface PopupWebViewListener {
        boolean onShowPopupWebView(CallObject callObject);
    }

    public interface ImageAnnotationListener {
        void onAddImageAnnotation();
    }

    public interface FrameRenderListener {
        void onFrameRendered(Canvas canvas);
    }

    public interface PdfReadyListener {
        void onPDFReady();
    }

    public interface OpenCompleteListener {
        void onOpenCompleted(FormViewEvent e);
    }

    public interface CanvasDrawListener {
        void onDrawFrame(Canvas canvas, int currentPageIndex);

        void onDrawCanvas(Canvas canvas, int currentPageIndex);

        boolean isHasData(int currentPageIndex);

        void onMakeBitmap(Canvas canvas, int currentPageIndex);
    }

    public interface SignFieldZoomListener {
        boolean checkUseZoomOnSignField(String name);
    }

    public interface ServerCallListener extends FormListeners.PageInOutListener {
    }

    public interface FlattenCallback extends FormListeners.FlattenListener {
    }

    public interface AfterWriteCallback extends FormListeners.WriteFileListener {
    }
}
