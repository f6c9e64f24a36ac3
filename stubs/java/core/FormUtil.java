package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import udk.android.reader.view.pdf.PDFView;

/**
 * Stand-in for the PDF form SDK's form helpers. Form data is the XML the form service exports.
 */
public class FormUtil {

    public static String exportFormData(PDFView view, int pageIndex, ExportOption option) {
        return view.document.getFormService().exportFormDataToXML(option == null ? new DefaultExportOption() : option);
    }

    public static boolean applyFormData(PDFView view, String data, boolean clear) {
        if (data == null) {
            return false;
        }
        if (clear) {
            view.document.getFormService().clearAcroForm();
        }
        return view.document.getFormService().putAddData(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void focusField(PDFView view, String fieldName, float zoom) {
        view.focusedField = fieldName;
        view.invalidate();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
