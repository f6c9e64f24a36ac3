package core;

import android.graphics.RectF;

import pdfcore.ResponseCallback;

import udk.ezpdfview.form.framework.doc.CallObject;

/**
 * Stand-in for the PDF form SDK's internal listener registry of the form view. The engine fills it
 * from the public registry ({@link pdfcore.FormEvents}) when a document opens.
 */
public class FormListeners {
    public static FormListeners instance;

    public PageOutAction customPageOutAction;
    public PageInOutListener pageInOutListener;
    public SignFieldListener signFieldListener;

    public interface PageOutAction {
        boolean handle();
    }

    public interface PageInOutListener {
        void onConnectPageInoutInfo(CallObject callObject, ResponseCallback<String, String> callback);
    }

    public interface SignFieldListener {
        void OnFocusSignField(String name, RectF rect);
    }

    public interface FlattenListener {
        boolean onFlatten(String formData);
    }

    public interface WriteFileListener {
        boolean onAfterWriteFile(String savePath);
    }
}
