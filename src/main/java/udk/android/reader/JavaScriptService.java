/*
 * Runs one worker thread that serialises work for the native JavaScript engine: each dispatch
 * method wraps an event in a Runnable job, requestJob appends it to a shared queue under the
 * queue's lock and notifies, and run takes jobs one at a time and executes them outside the lock.
 * The callback methods report the active document's page, page count and form service, change the
 * page, show alerts and log debug text. Both alert callbacks block their calling thread, polling
 * until work posted to the UI thread has finished. uiStartConsole opens a dialog for typing and
 * running scripts, and its output view then receives the debug log.
 */
package udk.android.reader;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;

import o.AppDestroyedJob;
import o.AppInitedJob;
import o.CalculateJob;
import o.CallbackAlertRunnable;
import o.CancelListener;
import o.ConsoleLogRunnable;
import o.DocumentClosedJob;
import o.DocumentOpenedJob;
import o.ErrorLogger;
import o.ExecuteClickListener;
import o.ExecuteScriptJob;
import o.FieldUserInteractionJob;
import o.Flag;
import o.AlertDialogRunnable;
import o.Holder;
import o.NativeLoader;

import udk.android.code.KeepName;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormService;

@KeepName
public class JavaScriptService extends Thread {
    static {
        NativeLoader.loadJavaScript();
    }

    public final native boolean nativeNotifyAppInited(String docId);

    public final native void nativeNotifyAppDestroyed();

    public final native void nativeNotifyDocumentOpened(String docId);

    public final native void nativeNotifyDocumentClosed(String docId);

    public final native void nativeNotifyFieldScriptExcute(String jsType,
            String domId, String haserror, String jscode);

    public final native void nativeExecuteScriptWithCurrentDocument(String jscode);

    public ReaderAppContext rac;

    
    /**
     * Pending jobs in arrival order; the list is also the monitor that requestJob notifies and run
     * waits on.
     */
    private LinkedList<Runnable> execReqs;
    /**
     * Set by dispatchEventAppInited; until then requestJob discards every job.
     */
    public boolean inited;
    /**
     * Set true when run starts and cleared by requestEnd; the loop continues while this is true or
     * jobs remain.
     */
    private boolean continueLoop;
    private long threadSleepTerm;
    public TextView consoleResult;

    protected JavaScriptService(ReaderAppContext rac) {
        this.rac = rac;
        this.execReqs = new LinkedList<Runnable>();
    }
    
    /**
     * Jobs are queued only once inited is true and LibConfiguration.USE_JAVASCRIPT is on;
     * otherwise they are dropped without notice. A null job adds nothing but still notifies, which
     * requestEnd uses to wake a waiting worker.
     */
    private void requestJob(Runnable nativeJob) {
        synchronized (execReqs) {
            if (nativeJob != null) {
                if (inited && LibConfiguration.USE_JAVASCRIPT) {
                    execReqs.addLast(nativeJob);
                }
            }
            execReqs.notify();
        }
    }

    /**
     * For icon types 10 and 11 no dialog appears: an unknown docid answers ALERT_RETURN_NO (3), a
     * known one ALERT_RETURN_YES (4). Any other type shows a dialog on the UI thread and blocks
     * this thread, checking every 100 ms, until the runnable sets complete; ret starts as
     * ALERT_RETURN_OK (1), so 1 is returned unless the runnable stores another value.
     */
    @KeepName
    public int callbackAlert(final String message, final int buttonType,
            final int iconType, final String docid) {
        // MessageToExternalApp
        if (iconType == ALERT_TYPE_CUSTOM_MESSAGE_TO_EXTERNAL_APP || iconType == ALERT_TYPE_CUSTOM_MESSAGE_TO_INTERNAL_APP) {
            PDF pdf = rac.getActiveDoc(docid);
            if(pdf == null){
                return ALERT_RETURN_NO;
            }
            if(iconType == ALERT_TYPE_CUSTOM_MESSAGE_TO_EXTERNAL_APP){
                pdf.getViewer();
            }else if(iconType == ALERT_TYPE_CUSTOM_MESSAGE_TO_INTERNAL_APP){
                pdf.getViewer();
            }
            return ALERT_RETURN_YES;
        }

        final Holder<Integer> ret = new Holder<Integer>(ALERT_RETURN_OK);
        final Holder<Boolean> complete = new Holder<Boolean>(false);
        rac.runOnUIThread(new AlertDialogRunnable(this, message, iconType, ret, complete, docid));
        while (!complete.value) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return ret.value;
    }

    /**
     * Blocks the caller, checking every 100 ms, until the posted runnable sets flag.value to
     * false.
     */
    @KeepName
    public void callbackAlert(final String message) {
        final Flag flag = new Flag();
        flag.value = true;
        rac.runOnUIThread(new CallbackAlertRunnable(this, message,flag));
        while (flag.value) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Once uiStartConsole has created the output view, messages are posted to it so the view is
     * updated on its own thread; before that they go to the error log with a ## JSDEBUG prefix.
     */
    @KeepName
    public void callbackDebuglog(final String message) {
        if (this.consoleResult == null) {
            ErrorLogger.log((Serializable) ("## JSDEBUG : " + message));
        } else {
            this.consoleResult.post(new ConsoleLogRunnable(this, message));
        }
    }

    /**
     * The active document is dereferenced directly, so if getActiveDoc returns null a
     * NullPointerException reaches the caller; the same holds for the other page callbacks.
     */
    @KeepName
    int callbackGetCurPage(String docid) {
        return rac.getActiveDoc(docid).getPage();
    }

    @KeepName
    public FormService callbackGetFormService(String docid) {
        return rac.getFormService(rac.getActiveDoc(docid));
    }

    @KeepName
    int callbackGetNumPages(String docid) {
        return rac.getActiveDoc(docid).getPageCount();
    }


    /**
     * Returns false and leaves the page unchanged when isValidPage rejects the index; otherwise
     * moves to that page and returns true.
     */
    @KeepName
    boolean callbackSetCurPage(String docid, final int cpageidx) {
        PDF pdf = rac.getActiveDoc(docid);
        if (pdf.isValidPage(cpageidx) == false) {
            return false;
        } else {
            pdf.updatePage(cpageidx);
            return true;
        }
    }


    public void dispatchEventAppDestroyed() {
        requestJob(new AppDestroyedJob(this));
    }

    public void dispatchEventAppInited() {
        // inited must be set before requestJob, or the app-inited job itself would be discarded.
        this.inited = true;
        requestJob(new AppInitedJob(this));
    }

    public void dispatchEventCalculate(String jsStr, String domId, String docid) {
        requestJob(new CalculateJob(this, jsStr, domId, docid));
    }

    public void dispatchEventDocumentClosed(PDF pdf) {
        requestJob(new DocumentClosedJob(this, pdf));
    }

    public void dispatchEventDocumentOpened(PDF pdf) {
        requestJob(new DocumentOpenedJob(this, pdf));
    }

    public void dispatchEventFieldUserInteraction(String jsStr, String domId,
            String docid) {
        requestJob(new FieldUserInteractionJob(this, jsStr, domId, docid));
    }

    public void executeScriptWithCurrentDocuemnt(String jscode) {
        requestJob(new ExecuteScriptJob(this, jscode));
    }

    
    /**
     * Clearing continueLoop does not drop queued jobs: run keeps executing until the queue is
     * empty, and the null request only wakes it from wait.
     */
    public void requestEnd() {
        this.continueLoop = false;
        requestJob(null);
    }

    @Override
    public void run() {
        ErrorLogger.log((Serializable) "## JS THREAD START");
        // Long.MAX_VALUE makes each wait effectively unbounded, so the thread sleeps until
        // requestJob notifies.
        this.threadSleepTerm = Long.MAX_VALUE;
        Runnable exreq;

        continueLoop = true;

        while (execReqs.size() > 0 || continueLoop) {
            exreq = null;
            synchronized (execReqs) {
                if (!execReqs.isEmpty()) {
                    exreq = execReqs.removeFirst();
                    // The job runs after the queue lock is released, so requestJob callers do not
                    // block on it.
                } else {
                    try {
                        execReqs.wait(this.threadSleepTerm);
                    } catch (Exception e) {
                        ErrorLogger.log((Serializable) e);
                    }
                }
            }
            // Jobs run one at a time on this thread, in the order they were queued.
            if (exreq != null) {
                exreq.run();
            }
        }
        ErrorLogger.log((Serializable) "## JS THREAD END");
    }

    /**
     * Builds a dialog with a script editor prefilled with a debuglog template, an Execute button
     * bound to that editor, and a scrolling output view.
     */
    public void uiStartConsole(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        EditText et = new EditText(context);
        et.setText("ezpdfjs.debuglog(\n\n);");

        ll.addView(et, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT) {
            {
                weight = 0.0f;
            }
        });

        Button b = new Button(context);
        b.setText("Execute");
        b.setOnClickListener(new ExecuteClickListener(this, et));

        ll.addView(b, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT) {
            {
                weight = 0.0f;
            }
        });

        ScrollView sv = new ScrollView(context);
        // Weight 1 against 0 for the editor and button lets the output area take all remaining
        // height.
        ll.addView(sv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT) {
            {
                weight = 1.0f;
            }
        });

        // From here on callbackDebuglog writes into this view instead of the error log.
        this.consoleResult = new TextView(context);
        sv.addView(consoleResult);

        AlertDialog dlg = new AlertDialog.Builder(context).setView(ll)
                .create();

        dlg.setOnCancelListener(new CancelListener(this));

        dlg.show();
    }


    /**
     * Of the alert types, only 10 and 11 are read in this class, by callbackAlert.
     */
    private static final int ALERT_TYPE_OK = 0;

    private static final int ALERT_TYPE_OKCANCEL = 1;

    private static final int ALERT_TYPE_YESNO = 2;

    private static final int ALERT_TYPE_YESNOCANCEL = 3;

    private static final int ALERT_TYPE_CUSTOM_MESSAGE_TO_EXTERNAL_APP = 10;

    private static final int ALERT_TYPE_CUSTOM_MESSAGE_TO_INTERNAL_APP = 11;

    /**
     * Codes returned by callbackAlert: OK 1, CANCEL 2, NO 3, YES 4.
     */
    private static final int ALERT_RETURN_CANCEL = 2;

    private static final int ALERT_RETURN_NO = 3;

    private static final int ALERT_RETURN_OK = 1;

    private static final int ALERT_RETURN_YES = 4;

}
