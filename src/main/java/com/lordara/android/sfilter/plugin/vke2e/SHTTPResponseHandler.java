/*
 * Android Handler that dispatches each message by its what code. A code of 0 stores the Activity
 * in obj as the caller, 1 passes an HttpResponse to the abstract handleResponse, and -1 shows the
 * Throwable in a modal dialog. A what-0 message must arrive before any error, because the dialog
 * builder uses the stored caller as its context. Subclasses only have to supply handleResponse.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;

public abstract class SHTTPResponseHandler extends Handler {

    Activity caller = null;

    public Activity getCaller() {
        return caller;
    }

    public abstract void handleResponse(HttpResponse rsp);

    /**
     * Prints the stack trace, then shows a non-cancelable dialog with an empty title and the
     * throwable's text followed by the class suffix. The OK button only dismisses it, so this must
     * run on a thread allowed to show UI for getCaller().
     */
    public void handleError(Throwable t) {
        t.printStackTrace();

        String title = "";
        String msg = t.toString() + errorSuffix;

        AlertDialog.Builder d = new AlertDialog.Builder(getCaller());
        d.setTitle(title);
        d.setMessage(msg);
        d.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* do nothing */
                    }
                });
        d.setCancelable(false);
        d.create();
        d.show();
    }

    @Override
    public void handleMessage(Message msg) {
        // Each branch tests a different what value and none of them changes it, so a message runs
        // at most one handler. When ctrlFlag is 0, the returns end the method early after the
        // first two branches.
        int d = VKE2EPlugin.ctrlFlag;
        if (msg.what == 0) {
            caller = (Activity) msg.obj;
            if (0 == d) {
                return;
            }
        }

        if (msg.what == 1) {
            handleResponse((HttpResponse) msg.obj);
            if (0 == d) {
                return;
            }
        }

        if (msg.what == -1) {
            handleError((Throwable) msg.obj);
        }
    }

    // error message suffix
    private static final String errorSuffix;

    // decodes the XOR-obfuscated suffix
    static {
        // Builds the suffix by XOR-ing each char with one of five keys, chosen by its index modulo
        // 5, and interns the result.
        char[] chars = "".toCharArray();
        int len = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 13;
                break;
            case 1:
                key = 59;
                break;
            case 2:
                key = 93;
                break;
            case 3:
                key = 106;
                break;
            default:
                key = 60;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (len > i);
        errorSuffix = new String(chars).intern();
    }
}
