package core;

import android.text.TextUtils;

import java.io.File;

import udk.ezpdfview.form.framework.conf.FormConfig;

/**
 * Stand-in for the PDF form SDK's check of a saved working file: true when the file's name carries
 * the temporary-file suffix (or, with no suffix set, the prefix) of {@link FormConfig}, that is a
 * document saved while being filled in, which is opened as already modified.
 */
public class PathValidator {
    public static boolean isValid(String path) {
        if (path == null) {
            return false;
        }
        String name = new File(path).getName();
        if (!TextUtils.isEmpty(FormConfig.temp_suffix)) {
            return name.endsWith(FormConfig.temp_suffix);
        }
        return !TextUtils.isEmpty(FormConfig.temp_prefix) && name.startsWith(FormConfig.temp_prefix);
    }
}
