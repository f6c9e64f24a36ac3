/*
 * Wraps a PDF view with form, ink and signing features: it stacks a full-size ink canvas and,
 * optionally, a small map view over the PDF, and routes the PDF view's callbacks to handler
 * objects built from this view. Form data moves out through the export calls (getFormData,
 * flattenForm) and back in through applyFieldValue or the re-import in flattenForm, while
 * renderPagesToPdf burns the canvas ink into the pages and saves. Page changes are checked against
 * a stack whose top is the last accepted page, so a page can be refused, handed to page-out or
 * page-in listeners, or accepted by pushing it. Signing takes two calls in order: prepareSignature
 * builds a detached signature and keeps it, then commitSignature signs its data stream and commits
 * or rolls back. Static accessors expose private fields, and the lazily created singletons
 * FormAgent.instance and FormListeners.instance are shared with the rest of the program.
 */
package udk.ezpdfview.form.framework.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import core.AddImageAnnotationHandler;
import core.AnnotationService;
import core.AnnotationTapHandler;
import core.CleanupRunnable;
import core.CustomPageOutTask;
import core.DefaultExportOption;
import core.DetachedSignature;
import core.ExportOption;
import core.FieldBound;
import core.FlattenExportOption;
import core.FormAgent;
import core.FormFieldEvent;
import core.FormFieldHandler;
import core.FormHandler;
import core.FormListeners;
import core.FormLog;
import core.FormUtil;
import core.FormViewHandler;
import core.LibLog;
import core.Messages;
import core.PDFReadyHandler;
import core.PDFViewFormListener;
import core.PDFViewListener;
import core.PDFViewRenderListener;
import core.PageAnnotation;
import core.PageInCallback;
import core.PageOutCallback;
import core.PathValidator;
import core.PendingFieldRunnable;
import core.PreTapHandler;
import core.RenderHandler;
import core.ScaledExportOption;
import core.ScriptCache;
import core.ScriptContext;
import core.ScriptRegistry;
import core.SignDataStream;
import core.SignInfo;
import core.SignView;
import core.UiUpdateRunnable;
import core.ViewEventHandler;
import core.ViewState;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.lib.script.HSCondition;
import udk.android.reader.pdf.PDFException;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.view.pdf.PDFView;
import udk.android.util.ThreadUtil;
import udk.ezpdfview.form.framework.conf.FormConfig;
import udk.ezpdfview.form.framework.doc.CallObject;

public class FormView extends FormBaseView {
    /*-<<< OPTIONS >>>-*/
    public boolean modified;

    /*-<<< OBJECTS >>>-*/
    private CanvasView canvasView;
    /**
     * Created only when FormConfig.onPdfReadyListener is true, so every use first checks it for
     * null.
     */
    private MapView mapView;
    /**
     * Starts at FormConfig.defaultPenWidth and is pushed into the PDF view by initViews and
     * setDefaultReservedZoom; addSignField also uses it as a factor of the signature pen width.
     */
    private float reservedZoom;
    /**
     * Starts at FormConfig.minPenWidth; initCanvasPages uses it as the scale for the canvas page
     * size, and addSignField uses it as a pen width factor.
     */
    public float zoom;
    /**
     * Button field that setAnnotaionImage will target; it is cleared once an image has been
     * applied.
     */
    private String selectedButton;
    private String filePath;
    private String password;
    /**
     * Page-space rectangle, at zoom 1, of the signature field plus its border, computed in
     * addSignField and cleared by removeSignField.
     */
    private RectF fieldRect;
    private SignView signView;
    /**
     * Kept between prepareSignature and commitSignature; commitSignature clears it whether or not
     * the commit succeeds, so each preparation can be committed at most once.
     */
    private DetachedSignature pendingSignature;
    /**
     * The top holds the last page that was accepted, and checkPage compares it with the current
     * page. Nothing in this class creates the stack, so setPageStack must supply it; while it is
     * null, pushCurrentPage, gotoStackPage and checkPage do nothing.
     */
    private Stack<Integer> pageStack;
    /**
     * Pages excluded from update messages and from the checks in checkPage and checkPageInAction;
     * supplied through setSkippedPages.
     */
    private ArrayList<Integer> skippedPages;
    private String lastField;
    private FormHandler formHandler;
    /**
     * Ordered field names walked by setStepMoveFormFields; stepIndex is always clamped into the
     * range of this list.
     */
    private ArrayList<String> stepFields;
    private int stepIndex;

    /*-<<< FIELDS >>>-*/
    private String pendingField;
    private String lastSavedPath;
    private FormConfig.Save saveMode;
    private String pendingFieldName;




    /*-<<< CONSTRUCTORS & INITIALIZERS >>>-*/
    public FormView(Context context) {
        super(context);
        this.modified = false;
        this.reservedZoom = FormConfig.defaultPenWidth;
        this.zoom = FormConfig.minPenWidth;
        this.stepIndex = 0;
        this.lastSavedPath = null;
        this.saveMode = FormConfig.Save.START;

        // initViews reads reservedZoom, so each constructor sets the defaults before calling it.
        initViews(context);
    }

    public FormView(Context context, AttributeSet attr) {
        super(context, attr);
        this.modified = false;
        this.reservedZoom = FormConfig.defaultPenWidth;
        this.zoom = FormConfig.minPenWidth;
        this.stepIndex = 0;
        this.lastSavedPath = null;
        this.saveMode = FormConfig.Save.START;

        initViews(context);
    }

    public FormView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.modified = false;
        this.reservedZoom = FormConfig.defaultPenWidth;
        this.zoom = FormConfig.minPenWidth;
        this.stepIndex = 0;
        this.lastSavedPath = null;
        this.saveMode = FormConfig.Save.START;

        initViews(context);
    }

    /**
     * pdfView and context come from the base class, which must have created pdfView already,
     * because the canvas and map keep a reference to it.
     */
    private void initViews(Context context) {
        this.context = context;
        canvasView = new CanvasView(context);
        canvasView.pdfView = pdfView;

        // The canvas is added first so that the map, added after it, draws on top; MATCH_PARENT
        // lets ink cover the whole view.
        addView(canvasView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (FormConfig.onPdfReadyListener) {
            mapView = new MapView(context);
            mapView.pdfView = pdfView;
            mapView.setLeft(10);
            mapView.setBottom(10);
            // WRAP_CONTENT with bottom gravity and 10-pixel margins puts the map in the
            // bottom-left corner above the canvas.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = 10;
            params.leftMargin = 10;
            addView(mapView, params);
        }

        // The listener fields are set by field initializers, which run before any constructor
        // body, so they are non-null here.
        pdfView.setReservedZoom(reservedZoom);
        pdfView.setOnAddImageAnnotation(new AddImageAnnotationHandler(this));
        pdfView.setPDFViewListener(pdfViewListener);
        pdfView.setPDFViewFormListener(pdfFormListener);
        pdfView.setPDFViewRenderListener(renderListener);
        pdfView.setOnPDFReadyListener(onPdfReadyListener);
        pdfView.setOnPreTapListener(preTapListener);
        pdfView.setOnAnnotationTapListener(annotationTapListener);
    }

    /*-<<< METHODS >>>-*/
    public final boolean openPDF(String filePath, String password, boolean absolute) {
        FormLog.debug(context, "openPDF");
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            this.filePath = filePath;
            this.password = password;

            if ((PathValidator.isValid(this.filePath) || absolute)) {
                this.modified = true;
            }

            return super.openFile(this.filePath);
        }
    }

    /**
     * Removes the page annotation of the current page. It deselects the annotation first so that
     * the service keeps no selection pointing at a removed object, then sets needsRedraw so the
     * view repaints without it.
     */
    public final void removeAnnotationOnPage() {
        if (pdfView == null) {
            return;
        }

        if (pdfView.document.getAnnotationService().getPageAnnotation(pdfView.document.getPage()) != null) {
            AnnotationService annotationService = pdfView.document.getAnnotationService();
            int page = pdfView.document.getPage();
            PageAnnotation pageAnnotation = annotationService.getPageAnnotation(page);
            if (pageAnnotation != null) {
                if (annotationService.selected == pageAnnotation && annotationService.selected != null) {
                    annotationService.select((Annotation) null);
                }
                PageAnnotation current = annotationService.getPageAnnotation(page);
                if (current != null && annotationService.selected == current && annotationService.selected != null) {
                    annotationService.select((Annotation) null);
                }
                if (current != null) {
                    annotationService.removePageAnnotation(current);
                }
                pdfView.viewState.needsRedraw = true;
            }
        }
    }

    /**
     * Needs both path and fieldName to be non-empty. With annotation handles enabled, the
     * annotation is looked up in the service and then in the document and deleted if found. Either
     * way, the field's voice attribute is reset to an empty string.
     */
    public final void clearVoiceAnnotation(String path, int fieldNo, String fieldName) {
        PDFView view = this.pdfView;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fieldName)) {
            if (LibConfiguration.USE_ANNOTATION_HANDLE) {
                AnnotationService annotationService = view.document.getAnnotationService();
                Annotation annotation = annotationService.find(fieldNo, fieldName);
                if (annotation == null) {
                    annotation = annotationService.document.getAnnotation(fieldNo, fieldName);
                }
                if (annotation != null) {
                    annotationService.deleteAnnotation(annotation);
                }
            }
            view.setFormFieldStringAttribute(path, "Attribute_voice_annotation", "");
        }
    }

    /**
     * Writes the whole document into the caller's stream, which is not closed here. Any exception
     * from the write returns false. Otherwise the result comes from the listener, which receives
     * the document's file path.
     */
    public final boolean saveDocument(OutputStream outputStream, final FormListeners.WriteFileListener handler) {
        if (pdfView == null) {
            return false;
        }

        if (outputStream == null) {
            return false;
        }

        try {
            pdfView.document.saveWrite(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return handler.onAfterWriteFile(pdfView.document.getFilePath());
    }

    /**
     * Exports the form data with page index 0 and a scaled option. The scale is ceil(printDpi /
     * screenDpi); for example, 300 / 160 = 1.875, which gives 2, so both the option and
     * computePageSize use a factor of 2.
     */
    public final String getFormData() {
        if (pdfView == null) {
            return null;
        }

        return FormUtil.exportFormData(this.pdfView, 0, pdfView == null ? null : new ScaledExportOption(this, computePageSize(), Double.valueOf(Math.ceil((double) FormConfig.printDpi / FormConfig.screenDpi)).floatValue()));
    }

    /**
     * Same export, but for the given page index and with no export option.
     */
    public final String getPageFormData(int index) {
        if (pdfView == null) {
            return null;
        }

        return FormUtil.exportFormData(this.pdfView, index, null);
    }

    /**
     * Returns null when forms are disabled in LibConfiguration; otherwise it asks the form service
     * for the named field's value.
     */
    public final String getFieldValue(String fieldName) {
        if (pdfView == null) {
            return null;
        }

        if (!LibConfiguration.USE_FORM) {
            return null;
        }

        return pdfView.document.getFormService().getValue(fieldName);
    }

    /**
     * Imports form data text into the document; only a successful import posts an update message,
     * and page 0 makes that message's arg1 equal to -1.
     */
    public final boolean applyFieldValue(String text) {
        if (pdfView == null) {
            return false;
        }

        boolean ret = FormUtil.applyFormData(pdfView, text, false);
        if (ret) {
            sendUpdateMessage(0, null);
        }

        return ret;
    }

    /**
     * Only sets the redraw flag; the view repaints on its next draw pass.
     */
    public final void markDocumentDirty() {
        if (pdfView == null) {
            return;
        }

        pdfView.viewState.needsRedraw = true;
    }

    /**
     * First step of detached signing. It stores the prepared signature for commitSignature and
     * returns its data stream, the same stream the signer later receives in commitSignDetached.
     * Null means the preparation failed or pdfView or signinfo was missing.
     */
    public final SignDataStream prepareSignature(SignInfo signinfo) {
        if (pdfView == null || signinfo == null) {
            return null;
        }

        pendingSignature = buildSignature(signinfo);
        if (pendingSignature == null) {
            return null;
        } else {
            return pendingSignature.dataStream;
        }
    }

    /**
     * Second step; it needs an earlier successful prepareSignature. The pending signature is
     * dropped after the attempt, so a failed commit needs a new prepareSignature.
     */
    public final boolean commitSignature(SignInfo.Signer signature) {
        if (pdfView != null && pendingSignature != null) {
            boolean ret = commitSignDetached(pendingSignature, signature);
            this.pendingSignature = null;
            return ret;
        } else {
            return false;
        }
    }

    /**
     * Marks the current page as accepted by pushing it onto the stack, then posts an update
     * message for all pages (page 0 makes arg1 -1).
     */
    public final void pushCurrentPage() {
        if (pdfView != null && pageStack != null) {
            pageStack.push(pdfView.document.getPage());
            sendUpdateMessage(0, null);
        }
    }

    /**
     * Posts message 102 to this view's handler. arg1 carries the page when it is above 0 and -1
     * otherwise; for example, page 3 gives 3 and page 0 gives -1. The annotation name goes into
     * obj only when voice recording is off. A page listed in skippedPages posts nothing.
     */
    private void sendUpdateMessage(int page, final String annotationName) {
        FormLog.debug(context, "[sendHMUpdateScript]");
        if (skippedPages != null && skippedPages.contains(page)) {
            return;
        }

        final Message message = new Message();
        // update script
        message.what = 102;
        if (page > 0) {
            message.arg1 = page;
        } else {
            message.arg1 = -1;
        }

        if (!TextUtils.isEmpty(annotationName)) {
            if (!FormConfig.voiceRecordingEnabled) {
                message.obj = annotationName;
            }
        }

        handler.sendMessage(message);
    }

    /**
     * Posts message 101 with the boxed inout flag, delayed by FormConfig.pressTimeoutMs, so the
     * page check runs after that delay and not at once.
     */
    public static void sendCheckPageMessage(FormView view, boolean inout) {
        FormLog.debug(view.context, "[sendHMCheckPage]");
        final Message message = new Message();
        // check page
        message.what = 101;
        message.obj = inout;
        view.handler.sendMessageDelayed(message, FormConfig.pressTimeoutMs);
    }

    /**
     * Burns the canvas ink into the document. For each page it asks the canvas for a bitmap and
     * stretches it over the full page rectangle at zoom 1. The loop counts from 0, while the
     * document and canvas calls take 1-based page numbers. The finally block marks the view as
     * save-pending and saves even when a PDFException returns false. Only after success is the
     * canvas bitmap cleared to transparent, so a failure leaves the ink on screen.
     */
    public final boolean renderPagesToPdf() {
        if (pdfView == null) {
            return false;
        }

        try {
            pdfView.refresh(false);

            for (int pageNo = 0; pageNo < pdfView.document.getPageCount(); pageNo++) {
                int pageWidth = pdfView.document.getPageWidth(pageNo + 1, 1.0F);
                int pageHeight = pdfView.document.getPageHeight(pageNo + 1, 1.0F);

                Point canvasSize = canvasView.getCanvasSize();
                Bitmap inkImage = canvasView.createPageBitmap(canvasSize.x, canvasSize.y, canvasView.zoom, pageNo + 1, FormConfig.includeLightPen);
                if (inkImage != null) {
                    Rect rect = new Rect(0, 0, pageWidth, pageHeight);
                    pdfView.document.appendImage(inkImage, pageNo + 1, 1.0F, rect.left, rect.top, rect.right, rect.bottom, true, false, null);
                }
            }
        } catch (PDFException e) {
            return false;
        } finally {
            pdfView.savePending = true;
            pdfView.document.save();
        }

        if (canvasView.bitmap != null) {
            canvasView.bitmap.eraseColor(0);
        }

        return true;
    }

    /**
     * Flattens every form field while keeping the data. The data is exported first, because
     * flattening and clearing the AcroForm remove the fields it comes from. After flattening, the
     * same data is imported again with putAddData. The listener is called only when that import
     * succeeded, and its result is returned; every earlier failure returns false.
     */
    public final boolean flattenForm(final FormListeners.FlattenListener flatten) {
        if (pdfView == null) {
            return false;
        }

        ExportOption opts = null;
        // A FlattenExportOption, scaled like getFormData, is used only when
        // FormConfig.keepScreenOn is set; otherwise opts stays null.
        if (FormConfig.keepScreenOn) {
            opts = new FlattenExportOption(this, computePageSize(), Double.valueOf(Math.ceil((double) FormConfig.printDpi / FormConfig.screenDpi)).floatValue());
        }

        String formdata = null;
        try {
            // When FormConfig.isPlaying is set, the export goes straight to the form service as
            // XML, with DefaultExportOption as the fallback option; otherwise it goes through
            // FormUtil.
            if (FormConfig.isPlaying) {
                ExportOption option = opts == null ? new DefaultExportOption() : opts;
                formdata = !LibConfiguration.USE_FORM
                        ? null
                        : this.pdfView.document.getFormService().exportFormDataToXML(option);
            } else {
                formdata = FormUtil.exportFormData(this.pdfView, 0, opts);
            }
        } catch (Throwable t) {
            return false;
        }

        if (TextUtils.isEmpty(formdata)) {
            return false;
        }

        boolean ret = false;
        try {
            PDFView view = pdfView;
            AnnotationService annotationService = view.document.getAnnotationService();
            // Drops any selection before flattening, so that the service does not keep a selected
            // annotation after the fields are gone.
            if (annotationService.selected != null) {
                annotationService.select((Annotation) null);
            }
            view.document.flattenAllFormField(true);
            view.document.getFormService().clearAcroForm();
            if (LibConfiguration.FLATTEN_WAIT_NEWRENDER) {
                LibLog.info("FLATTEN WAIT RENDER : " + view.document.getPage());
                long startTime = System.currentTimeMillis();
                // wait up to 5 seconds until the current page has been rendered again
                while (true) {
                    ViewState viewState = view.viewState;
                    int page = view.document.getPage();
                    // Polls every 100 ms until the page cache holds the current page again or 5000
                    // ms have passed, so the wait takes at most about 50 sleeps.
                    if (viewState.pageCache.get(page, false) != null || System.currentTimeMillis() - startTime >= 5000L) {
                        break;
                    }
                    ThreadUtil.sleepQuietly(100L);
                }
            }
            if (!TextUtils.isEmpty(formdata)) {
                ByteArrayInputStream stream = new ByteArrayInputStream(formdata.getBytes("UTF-8"));
                if (!LibConfiguration.USE_FORM) {
                    ret = false;
                } else {
                    // Re-imports the exported data into the flattened document as UTF-8 bytes; ret
                    // stays false if forms are disabled or any step above throws.
                    ret = pdfView.document.getFormService().putAddData(stream);
                }
            }
        } catch (Exception e) {
        }

        return ret ? flatten.onFlatten(formdata) : ret;
    }

    /**
     * Size of page 1 at the minPenWidth scale, multiplied by ceil(printDpi / screenDpi) and
     * truncated; for example, 600x800 with a factor of 2 gives 1200x1600. Every page is assumed to
     * share page 1's size.
     */
    private Point computePageSize() {
        final int pageWidth = pdfView.document.getPageWidth(1, FormConfig.minPenWidth);
        final int pageHeight = pdfView.document.getPageHeight(1, FormConfig.minPenWidth);

        final float multiply = Double.valueOf(Math.ceil((double) FormConfig.printDpi / FormConfig.screenDpi)).floatValue();
        return new Point(Float.valueOf((pageWidth * multiply)).intValue(), Float.valueOf((pageHeight * multiply)).intValue());
    }

    /**
     * SIGNPEN_LOCK has its own canvas setter; every other listed mode is passed unchanged to
     * canvasView.setMode, and a value with no case is ignored.
     */
    public void setMode(FormConfig.SignMode mode) {
        switch (mode) {
            case BLOCK:
                canvasView.setMode(mode);
                break;
            case NONE:
                canvasView.setMode(mode);
                break;
            case SIGNPEN:
                canvasView.setMode(mode);
                break;
            case SIGNPEN_LOCK:
                canvasView.setSignPenLockMode();
                break;
            case LIGHTPEN:
                canvasView.setMode(mode);
                break;
            case ERASER:
                canvasView.setMode(mode);
                break;
        }
    }

    /**
     * Only affects the map view; GONE also removes it from layout, and when no map was created
     * this does nothing.
     */
    public void setVisible(boolean visible) {
        if (mapView != null) {
            mapView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Teardown. The listeners are detached from the PDF view first so that no callback reaches
     * this view during cleanup. pageStack and skippedPages are cleared without a null check, so
     * both must have been set. The script singletons are released only when FormAgent holds form
     * data. Cleanup then runs on the UI thread, and the base class destroy runs last.
     */
    @Override
    public final void destroy(Runnable destroyed, String destroyedUrl) {
        pdfView.setOnAddImageAnnotation(null);
        pdfView.setPDFViewListenerEx(null);
        pdfView.setOnPreTapListener(null);
        pdfView.setOnAnnotationTapListener(null);

        pageStack.clear();
        pageStack = null;
        skippedPages.clear();
        skippedPages = null;
        this.canvasView = null;
        this.mapView = null;

        if (FormAgent.instance == null) {
            FormAgent.instance = new FormAgent();
        }
        if (FormAgent.instance.formData != null) {
            // release the script environment of the form
            if (ScriptContext.instance == null) {
                ScriptContext.instance = new ScriptContext();
            }
            ScriptContext scriptContext = ScriptContext.instance;
            scriptContext.engine = null;
            scriptContext.scope = null;
            scriptContext.document = null;
            scriptContext.app = null;
            scriptContext.event = null;
            scriptContext.console = null;
            scriptContext.util = null;
            scriptContext.global = null;
            scriptContext.field = null;
            ScriptCache.scripts = null;
            HSCondition.instance = null;
            ScriptRegistry.instance = null;
            ScriptCache.instance = null;
            ScriptContext.instance = null;
            FormAgent.instance = null;
        }

        Runnable runner = new CleanupRunnable(this);
        // On the main looper the cleanup runs inline; otherwise it goes through runOnUiThread,
        // which needs the context to be an Activity.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runner.run();
        } else {
            Activity main = (Activity)context;
            main.runOnUiThread(runner);
        }

        super.destroy(destroyed, destroyedUrl);
    }

    /**
     * Does nothing when FormConfig.allowMultiSign is set or the context is null; otherwise it
     * posts UiUpdateRunnable on the UI thread through the Activity context.
     */
    public static void updateOnUiThread(FormView view) {
        if (!FormConfig.allowMultiSign) {
            if (view.context == null) {
                return;
            }
            Activity main = (Activity)view.context;
            main.runOnUiThread(new UiUpdateRunnable(view));
        }
    }

    /**
     * Copies the PDF view's page rectangle into the map, then posts messages 101 and 102 to the
     * map's handler, each only while the map is shown.
     */
    public static void updateMapView(FormView view) {
        if (view.mapView != null) {
            MapView map = view.mapView;
            map.pageRect = map.pdfView.getPageRect();
            map.updateRect(map.pageRect);
            if (map.isShown()) {
                map.handler.sendEmptyMessage(101);
            }
            if (map.isShown()) {
                map.handler.sendEmptyMessage(102);
            }
        }
    }

    /**
     * Decides whether leaving the stack-top page for the current one is allowed. Going back (stack
     * 4, current 2) skips straight to pushCurrentPage. Going forward (stack 2, current 3) can
     * bounce back to an unfinished page, defer to a custom page-out action, or run a page-out or
     * page-in call before the new page is pushed. peek needs at least one entry on the stack.
     */
    public static void checkPage(FormView view, boolean inout) {
        if (view.pdfView != null && view.pageStack != null) {
            int stackPage = view.pageStack.peek().intValue();
            int page = view.pdfView.document.getPage();
            FormLog.debug(view.context, "[checkPage]" + stackPage + "page>>" + page + "page");
            if (stackPage != page) {
                // Since the two pages differ, this branch means the current page comes after the
                // stack page, which is a forward move.
                if (stackPage <= page) {
                    if (FormAgent.instance == null) {
                        FormAgent.instance = new FormAgent();
                    }
                    FormAgent agent = FormAgent.instance;
                    // Blocks a forward move only when inout is false, page completion is required,
                    // form data is loaded, the old page is not skipped and it is still incomplete.
                    // The view then remembers the pending field and returns to the old page.
                    if (!inout && FormConfig.requirePageCompletion && agent.formData != null
                            && !(view.skippedPages != null && view.skippedPages.contains(stackPage))
                            && !agent.isPageCompleted(stackPage)) {
                        view.pendingFieldName = view.pendingField = agent.pendingField;
                        view.gotoStackPage();
                        return;
                    }

                    FormLog.debug(view.context, "[checkCustomPageOutAction]");
                    if (FormListeners.instance == null) {
                        FormListeners.instance = new FormListeners();
                    }
                    boolean handled;
                    if (FormListeners.instance.customPageOutAction != null) {
                        FormListeners.PageOutAction action = FormListeners.instance.customPageOutAction;
                        view.pageStack.peek();
                        view.pdfView.document.getPage();
                        // A custom action that returns true takes over the page change by starting
                        // a CustomPageOutTask, and nothing else runs.
                        if (action.handle()) {
                            if (FormListeners.instance == null) {
                                FormListeners.instance = new FormListeners();
                            }
                            new CustomPageOutTask(view);
                            handled = true;
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    if (handled) {
                        return;
                    }

                    // With form data loaded, every outcome below returns without pushing here; the
                    // push happens later through a callback or checkPageInAction. Without a
                    // page-in/out listener the page is not pushed at all.
                    if (agent.formData != null) {
                        FormLog.debug(view.context, "[checkPageOutAction]START");
                        if (FormListeners.instance == null) {
                            FormListeners.instance = new FormListeners();
                        }
                        if (FormListeners.instance.pageInOutListener != null) {
                            // Converts the 1-based stack page to a 0-based index into
                            // formData.pages; for example, stack page 2 gives index 1.
                            int prevPage = view.pageStack.peek().intValue() - 1;
                            if (!(view.skippedPages != null && view.skippedPages.contains(prevPage))) {
                                if (FormAgent.instance == null) {
                                    FormAgent.instance = new FormAgent();
                                }
                                FormAgent outAgent = FormAgent.instance;
                                int pageIndex = view.pageStack.peek().intValue() - 1;
                                CallObject call;
                                if (!outAgent.hasPageAction(pageIndex)) {
                                    // A page with no page-out action gets a synthetic OUT call
                                    // only in erasing mode; otherwise the call is null.
                                    call = FormConfig.erasingMode ? new CallObject(CallObject.TYPE.OUT) : null;
                                } else {
                                    call = outAgent.formData.pages.get(pageIndex).actions.pageOut;
                                }

                                // When there is a call to run, it is sent to the listener with a
                                // PageOutCallback if the device is online. Offline, the view goes
                                // back to the stack page.
                                if ((call != null && call.parsed && !TextUtils.isEmpty(call.text)) || FormConfig.erasingMode) {
                                    if (FormUtil.isConnected(view.context)) {
                                        if (FormListeners.instance == null) {
                                            FormListeners.instance = new FormListeners();
                                        }
                                        FormListeners.instance.pageInOutListener.onConnectPageInoutInfo(call, new PageOutCallback(view));
                                        return;
                                    }
                                    view.gotoStackPage();
                                    return;
                                }
                                view.checkPageInAction();
                                return;
                            }
                            view.checkPageInAction();
                        }
                        return;
                    }
                }
                // Reached when going back, or going forward with no form data; the current page is
                // accepted as is.
                view.pushCurrentPage();
            }
        }
    }



    /*-<<< INTERNAL METHODS >>>-*/
    public final void gotoStackPage() {
        if (pdfView != null && pageStack != null) {
            pdfView.gotoPage(pageStack.peek());
        }
    }

    /**
     * Returns true when the caller can go ahead: when FormConfig.enableZoom is off, when no form
     * data is loaded, or when every page is complete. Otherwise it finds the first incomplete
     * page, stores the agent's pending field, and either schedules the pending check (already on
     * that page) or moves there; for example, with pages 1 and 2 complete and page 3 not, it goes
     * to page 3. A null pdfView returns false.
     */
    public final boolean findNextPendingPage() {
        boolean renderable = false;
        if (!FormConfig.enableZoom) {
            return true;
        } else if (pdfView == null) {
            return renderable;
        }

        if (FormAgent.instance == null) {
            FormAgent.instance = new FormAgent();
        }
        final FormAgent formAgent = FormAgent.instance;
        if (formAgent.formData != null) {
            int nextPage = -1;

            for (int i = 1; i <= formAgent.pdfView.document.getPageCount(); i++) {
                if (!formAgent.isPageCompleted(i)) {
                    nextPage = i;
                    break;
                }
            }

            if (nextPage > 0) {
                pendingField = formAgent.pendingField;
                if (pdfView.document.getPage() == nextPage) {
                    scheduleCheckPending();
                    renderable = false;
                } else {
                    pdfView.gotoPage(nextPage);
                    renderable = false;
                }
            } else {
                renderable = true;
            }
        } else {
            renderable = true;
        }

        return renderable;
    }

    /**
     * Returns true whenever a pending field is set, even if pdfView is null and nothing is posted;
     * the PendingFieldRunnable runs after pressTimeoutMs.
     */
    private boolean scheduleCheckPending() {
        if (!TextUtils.isEmpty(pendingField)) {
            if (pdfView != null) {
                pdfView.postDelayed(new PendingFieldRunnable(this), FormConfig.pressTimeoutMs);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Page-in counterpart of the page-out step in checkPage, for the current page (0-based index =
     * page - 1). A skipped page, or one with no call, is pushed at once. A call is sent to the
     * listener with a PageInCallback when online; offline, the view returns to the stack page.
     * Without a listener nothing happens.
     */
    private void checkPageInAction() {
        FormLog.debug(context, "[checkPageInAction]");
        if (FormListeners.instance == null) {
            FormListeners.instance = new FormListeners();
        }
        if (FormListeners.instance.pageInOutListener != null) {
            CallObject call = null;
            final int pageNo = pdfView.document.getPage() - 1;
            if (!(skippedPages != null && skippedPages.contains(pageNo))) {
                if (FormAgent.instance == null) {
                    FormAgent.instance = new FormAgent();
                }
                final FormAgent agent = FormAgent.instance;
                call = agent.hasPageAction(pageNo)
                        ? agent.formData.pages.get(pageNo).actions.pageIn
                        : (FormConfig.erasingMode ? new CallObject(CallObject.TYPE.IN) : null);

                if ((call != null && call.parsed && !TextUtils.isEmpty(call.text)) || FormConfig.erasingMode) {

                    if (!FormUtil.isConnected(context)) {
                        gotoStackPage();
                    } else {
                        if (FormListeners.instance == null) {
                            FormListeners.instance = new FormListeners();
                        }
                        FormListeners.instance.pageInOutListener.onConnectPageInoutInfo(call, new PageInCallback(this));
                    }
                } else {
                    pushCurrentPage();
                }
            } else {
                pushCurrentPage();
            }
        }
    }

    /*-<<< ACCESSORS >>>-*/
    public static float getZoom(FormView view) {
        return view.zoom;
    }

    public static float getReservedZoom(FormView view) {
        return view.reservedZoom;
    }

    public static FormHandler getFormHandler(FormView view) {
        return view.formHandler;
    }

    public static MapView getMapView(FormView view) {
        return view.mapView;
    }

    public static CanvasView getCanvasView(FormView view) {
        return view.canvasView;
    }

    public static Stack getPageStack(FormView view) {
        return view.pageStack;
    }

    public static String getLastField(FormView view) {
        return view.lastField;
    }

    public static String getPendingField(FormView view) {
        return view.pendingField;
    }

    public static boolean isModified(FormView view) {
        return view.modified;
    }

    public static Handler getMessageHandler(FormView view) {
        return view.handler;
    }

    public static String getPassword(FormView view) {
        return view.password;
    }

    /**
     * Returns scheduleCheckPending's result: true when a pending field is set.
     */
    public static boolean requestCheckPending(FormView view) {
        return view.scheduleCheckPending();
    }

    public static void checkPageIn(FormView view) {
        view.checkPageInAction();
    }

    public static void postUpdateMessage(FormView view, int page, String annotationName) {
        view.sendUpdateMessage(page, annotationName);
    }

    public static float setZoom(FormView view, float value) {
        view.zoom = value;
        return value;
    }

    public static FormHandler setFormHandler(FormView view, FormHandler value) {
        view.formHandler = value;
        return value;
    }

    public static String setLastField(FormView view, String value) {
        view.lastField = value;
        return value;
    }

    public static String setPendingField(FormView view, String value) {
        view.pendingField = value;
        return value;
    }

    public static String setPendingFieldName(FormView view, String value) {
        view.pendingFieldName = value;
        return value;
    }

    public static String setSelectedField(FormView view, String value) {
        view.selectedButton = value;
        return value;
    }

    public static Stack setPageStack(FormView view, Stack value) {
        view.pageStack = value;
        return value;
    }

    public static ArrayList setSkippedPages(FormView view, ArrayList value) {
        view.skippedPages = value;
        return value;
    }



    /*-<<< LISTENERS >>>-*/

    private Handler handler = new FormViewHandler(this);
    private PDFView.OnPDFReadyListener onPdfReadyListener = new PDFReadyHandler(this);
    private PDFViewListener pdfViewListener = new ViewEventHandler(this);
    private PDFViewFormListener pdfFormListener = new FormFieldHandler(this);
    private PDFViewRenderListener renderListener = new RenderHandler(this);
    private PDFView.OnPreTapListener preTapListener = new PreTapHandler(this);
    private PDFView.OnAnnotationTapListener annotationTapListener = new AnnotationTapHandler(this);
    /*-<<< OTHERS >>>-*/
    public static void initCanvasPages(FormView view) {
        if (view.pdfView == null || view.canvasView == null) {
            return;
        }

        int pageWidth = view.pdfView.document.getPageWidth(1, view.zoom);
        int pageHeight = view.pdfView.document.getPageHeight(1, view.zoom);

        view.canvasView.zoom = view.zoom;
        view.canvasView.setPageSize(pageWidth, pageHeight);

        CanvasView canvas = view.canvasView;
        int pageCount = view.pdfView.document.getPageCount();
        canvas.pagePaths = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            canvas.pagePaths.add(new ArrayList());
        }
        canvas.pageErasedPaths = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            canvas.pageErasedPaths.add(new ArrayList());
        }
        canvas.pageRedoPaths = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            canvas.pageRedoPaths.add(new ArrayList());
        }

        // The two signature pens share the default ink color and default width, while the light
        // pen uses the highlight color and the touchSlop value as its width.
        canvas.setPen(FormConfig.SignMode.SIGNPEN, FormConfig.defaultInkColor, FormConfig.defaultZoom);
        canvas.setPen(FormConfig.SignMode.SIGNPEN_LOCK, FormConfig.defaultInkColor, FormConfig.defaultZoom);
        view.canvasView.setPen(FormConfig.SignMode.LIGHTPEN, FormConfig.highlightColor, FormConfig.touchSlop);
    }

    /**
     * Each field setter below delegates to the PDF view and does nothing when there is no PDF
     * view.
     */
    public void setFormFieldValue(String name, String value) {
        if (pdfView == null) {
            return;
        }

        pdfView.setFormFieldValue(name, value);
    }

    public void setFormFieldValues(Map<String, String> nameValues, boolean reform) {
        if (pdfView == null) {
            return;
        }

        pdfView.setFormFieldValue(nameValues, reform);
    }

    public void setSelectedButton(String name) {
        this.selectedButton = name;
    }

    /**
     * Puts the image on the button chosen by setSelectedButton and marks it as existing unless the
     * form service already reports that. When forms are disabled, the attribute is always written.
     * Any exception is swallowed, which leaves selectedButton set and the image file in place.
     */
    public void setAnnotaionImage(String imagePath, boolean deleteAfter) {
        if (pdfView == null) {
            return;
        }

        try {
            pdfView.setBtnFieldImage(selectedButton, imagePath);
            if (!LibConfiguration.USE_FORM
                    || !pdfView.document.getFormService().getBooleanAttribute(selectedButton, "exist", false)) {
                pdfView.setFormFieldBooleanAttribute(selectedButton, "exist", true);
            }
            selectedButton = null;
            if (deleteAfter) {
                FormUtil.deleteFile(imagePath);
            }
        } catch (Exception e) {
        }
    }

    public void setFormFieldAttribute(String fieldName, String attr, String value) {
        if (pdfView == null) {
            return;
        }

        pdfView.setFormFieldStringAttribute(fieldName, attr, value);
    }

    public void setFormFieldFlagReadOnly(String[] fieldName, boolean readonly) {
        if (pdfView == null) {
            return;
        }

        pdfView.setFormFieldFlagReadOnly(fieldName, readonly);
    }

    public void setFormFieldFlagHidden(String[] fieldName, boolean hidden) {
        if (pdfView == null) {
            return;
        }

        pdfView.setFormFieldFlagHidden(fieldName, hidden);
    }

    public void setFormFieldFlagRequired(String[] fieldName, boolean required) {
        if (pdfView == null) {
            return;
        }

        pdfView.setFormFieldFlagRequired(fieldName, required);
    }

    /**
     * Clamps the start index into the list; for example, with 4 fields, from 7 gives 3 and from -2
     * gives 0. It then focuses that field in the PDF view and the canvas, and passes a tap event
     * with action 0 to this view's form listener, as if the user had tapped the field. A null or
     * empty list returns after setting stepIndex to 0.
     */
    public void setStepMoveFormFields(ArrayList<String> fieldNames, int from) {
        this.stepFields = fieldNames;

        if (stepFields != null && !stepFields.isEmpty()) {
            if (from < 0) {
                stepIndex = 0;
            } else if (from >= stepFields.size()) {
                stepIndex = stepFields.size() - 1;
            } else {
                stepIndex = from;
            }
        } else {
            stepIndex = 0;
        }

        if (stepFields == null) {
            return;
        } else if (stepFields.isEmpty()) {
            return;
        }

        final String fieldName = this.stepFields.get(stepIndex);
        if (!TextUtils.isEmpty(fieldName)) {
            FormLog.debug(context, "[formFieldTaped]" + fieldName);

            if (pdfView == null || canvasView == null) {
                return;
            }

            FormUtil.focusField(this.pdfView, fieldName, pdfView.document.getZoom());
            canvasView.focusField(fieldName);

            String typeName = null;
            if (LibConfiguration.USE_FORM) {
                typeName = this.pdfView.document.getFormService().getFieldTypeName(fieldName);
            }

            final FormFieldEvent eventData = new FormFieldEvent();
            eventData.fieldName = fieldName;
            eventData.typeName = typeName;
            eventData.action = 0;
            eventData.value = null;
            pdfFormListener.onFieldTapped(eventData);
        }
    }

    /**
     * Takes effect only when FormConfig.audioEnabled is set.
     */
    public void setDrawType(FormConfig.DrawType type) {
        if (FormConfig.audioEnabled) {
            this.canvasView.drawType = type;
        }
    }

    /**
     * Stores the color for the canvas's current mode and applies it at once; does nothing when the
     * canvas has no color map.
     */
    public void setDrawColorOfCurrentMode(int color) {
        if (canvasView == null) {
            return;
        }

        CanvasView view = canvasView;
        if (view.penColors != null) {
            view.penColors.put(view.mode, color);
            view.applyColor(color);
        }
    }

    /**
     * The map keeps the width unscaled, while the paint gets it times the document zoom; for
     * example, width 3 at zoom 2 gives a stroke of 6.
     */
    public void setDrawWidthOfCurrentMode(float width) {
        if (canvasView == null) {
            return;
        }

        CanvasView view = canvasView;
        if (view.penWidths != null) {
            view.penWidths.put(view.mode, width);
            view.paint.setStrokeWidth(view.pdfView.document.getZoom() * width);
        }
    }

    /**
     * Also writes the shared FormConfig.minPenWidth, which computePageSize and the defaults of
     * views built later read.
     */
    public void setDefaultInitZoom(float zoom) {
        this.zoom = FormConfig.minPenWidth = zoom;
    }

    /**
     * Writes the shared FormConfig.defaultPenWidth and this view's reservedZoom, then passes the
     * value to the PDF view.
     */
    public void setDefaultReservedZoom(float zoom) {
        pdfView.setReservedZoom(this.reservedZoom = FormConfig.defaultPenWidth = zoom);
    }



    /*-<<< STATIC METHODS >>>-*/
    public static boolean isValidPath(String filePath) {
        return PathValidator.isValid(filePath);
    }



    /*-<<< SIGNING >>>-*/

    public static void addSignField(FormView view, String fieldName) {
        if (FormConfig.isFlattenOnSaveForDevice()) {
            view.signView = new SignView(view.context, view.canvasView.penColors.get(FormConfig.SignMode.SIGNPEN_LOCK), view.canvasView.penWidths.get(FormConfig.SignMode.SIGNPEN_LOCK) * view.zoom * view.reservedZoom * 1.2F);
            view.signView.setTag(fieldName);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            if (FormConfig.showSignatureHint) {
                view.fieldRect = null;

                if (view.pdfView != null) {
                    List<FieldBound> rectList = null;
                    if (LibConfiguration.USE_FORM) {
                        rectList = view.pdfView.document.getFormService().getFieldBounds(fieldName);
                    }

                    if (rectList != null && !rectList.isEmpty()) {
                        // The first bound of the field is taken at zoom 1, so the rectangle is in
                        // page units.
                        RectF bounds = rectList.get(0).toRect(1.0f);

                        // The border is FormConfig.jpegQuality divided by the document zoom, so
                        // that after scaling by the zoom it keeps a constant size in view pixels.
                        final float border = FormConfig.jpegQuality / view.pdfView.document.getZoom();

                        float left = bounds.left - border;
                        float top = bounds.top - border;
                        float right = bounds.right + border;
                        float bottom = bounds.bottom + border;

                        // Grown edges are clamped to page 1's bounds; for example, left 100 with
                        // border 10 gives 90, and a negative result becomes 0.
                        left = 0 <= left ? left : 0;
                        top = 0 <= top ? top : 0;

                        final int pageWidth = view.pdfView.document.getPageWidth(1, 1.0F);
                        final int pageHeight = view.pdfView.document.getPageHeight(1, 1.0F);

                        right = pageWidth <= right ? pageWidth : right;
                        bottom = pageHeight <= bottom ? pageHeight : bottom;

                        view.fieldRect = bounds = new RectF(left, top, right, bottom);
                    }
                }

                if (view.fieldRect != null) {
                    final RectF fromBottom = view.pdfView.getPageRect();

                    float pageZoom = view.pdfView.document.getZoom();

                    // Page units are converted to view coordinates by adding the page rectangle
                    // origin to value × zoom; for example, page rect left 50, field left 90 at
                    // zoom 2 gives x = 230. Width and height are truncated to whole pixels.
                    float viewX = fromBottom.left + (view.fieldRect.left * pageZoom);
                    float viewY = fromBottom.top + (view.fieldRect.top * pageZoom);

                    view.signView.setX(viewX);
                    view.signView.setY(viewY);

                    params = new FrameLayout.LayoutParams(
                            (int)(view.fieldRect.width() * pageZoom),
                            (int)(view.fieldRect.height() * pageZoom)
                    );
                }
            }
            view.addView(view.signView, params);
        }
    }

    /**
     * Only acts when the same flattening condition holds and a SignView exists; it also forgets
     * the field rectangle.
     */
    public static void removeSignField(FormView view) {
        if (FormConfig.isFlattenOnSaveForDevice() && view.signView != null) {
            view.removeView(view.signView);
            view.signView = null;
            view.fieldRect = null;
        }
    }

    /**
     * Takes the first bound of the field at the current zoom and passes it, converted to a view
     * rectangle, to the sign-field listener, but only when one is registered. bounds stays null
     * when forms are disabled or the field has no bounds.
     */
    public static void focusSignField(FormView view, String fieldName) {
        RectF bounds = null;
        if (view.pdfView != null) {
            List<FieldBound> rectList = null;
            if (LibConfiguration.USE_FORM) {
                rectList = view.pdfView.document.getFormService().getFieldBounds(fieldName);
            }
            if (rectList != null && !rectList.isEmpty()) {
                bounds = rectList.get(0).toRect(view.pdfView.document.getZoom());
            }
        }

        if (FormListeners.instance == null) {
            FormListeners.instance = new FormListeners();
        }
        if (FormListeners.instance.signFieldListener != null) {
            FormListeners.instance.signFieldListener.OnFocusSignField(fieldName, view.pdfView.toViewRect(bounds));
        }
    }

    /**
     * Chooses among three ways to prepare the signature. Without a certificate, only the field
     * name and digest are used. With a certificate and page ≤ 0, the named existing field is
     * signed. A page above 0 uses the given page and bounds. The digest defaults to 6 when the
     * configured value is not positive, and the signing time is now. Any exception gives null.
     */
    private DetachedSignature buildSignature(final SignInfo props) {
        if (pdfView == null || props == null) {
            return null;
        }

        DetachedSignature signature = null;
        Boolean success = false;

        try {
            if (props.certificate != null) {
                if (props.page <= 0) {
                    signature = pdfView.prepareSignDetached(props.fieldName, props.name, props.certificate, props.reason, props.location, props.contactInfo, props.appearance, props.filter, props.subFilter, new Date(System.currentTimeMillis()), props.digestAlgorithm > 0 ? props.digestAlgorithm : 6);
                } else {
                    signature = pdfView.prepareSignDetached(props.page, props.bounds, props.fieldName, props.name, props.certificate, props.reason, props.location, props.contactInfo, props.appearance, props.filter, props.subFilter, new Date(System.currentTimeMillis()), props.digestAlgorithm > 0 ? props.digestAlgorithm : 6);
                }
            } else {
                signature = pdfView.prepareSignDetached(props.fieldName, props.digestAlgorithm > 0 ? props.digestAlgorithm : 6);
            }

            success = true;
        } catch (Exception ex) {
        } finally {
            if (!success && signature != null) {
                pdfView.signDetachedRollback((DetachedSignature) null);
                signature = null;
            }
        }

        return signature;
    }

    /**
     * Hands the signature's data stream to the signer, which must return non-empty bytes. Those
     * bytes are stored on the signature and committed to the document, and the view is refreshed.
     * Any exception, including empty signer output, rolls the signature back and returns false.
     * The stream is closed in every outcome, and a failure to close is only printed.
     */
    private boolean commitSignDetached(DetachedSignature signature, SignInfo.Signer signCallback) {
        Log.e("FORMSIGN", "setSignDetachedCommit : start");
        if (pdfView == null || signature == null || signCallback == null) {
            return false;
        }

        SignDataStream inputStream = null;

        try {
            Log.e("FORMSIGN", "setSignDetachedCommit : get Stream start");
            inputStream = signature.dataStream;
            Log.e("FORMSIGN", "setSignDetachedCommit : get Stream end");

            byte[] signedData = null;
            Log.e("FORMSIGN", "setSignDetachedCommit : sign start");
            if (signCallback != null) {
                signedData = signCallback.sign(inputStream);
            }
            Log.e("FORMSIGN", "setSignDetachedCommit : sign end ");

            if (signedData == null || signedData.length <= 0) {
                Log.e("FORMSIGN", "setSignDetachedCommit : Stamp Data is null");
                throw new Exception("Stamp Data is null");
            }

            Log.e("FORMSIGN", "setSignDetachedCommit : setSigned start");
            signature.signedData = signedData;
            Log.e("FORMSIGN", "setSignDetachedCommit : setSigned end");

            Log.e("FORMSIGN", "setSignDetachedCommit : signDetachedCommit start");
            PDFView view = pdfView;
            if (signature.signedData == null) {
                throw new Exception(Messages.SIGN_DATA_EMPTY);
            }
            view.document.signDetachedCommit(signature);
            view.refresh(true);
            Log.e("FORMSIGN", "setSignDetachedCommit : signDetachedCommit end");

        } catch (Exception e) {
            Log.e("FORMSIGN", "setSignDetachedCommit : signDetachedRollback start");
            pdfView.signDetachedRollback(signature);
            Log.e("FORMSIGN", "setSignDetachedCommit : signDetachedRollback end");
            e.printStackTrace();

            return false;
        } finally {
            try {
                Log.e("FORMSIGN", "setSignDetachedCommit : stream close start");
                if (inputStream != null) {
                    inputStream.close();
                }
                Log.e("FORMSIGN", "setSignDetachedCommit : stream close start");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("FORMSIGN", "setSignDetachedCommit end");
        return true;
    }
}
