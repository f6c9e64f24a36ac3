package pdfcore;

import udk.ezpdfview.form.framework.conf.FormConfig;

/**
 * Stand-in for the PDF form SDK's viewer settings. The settings of a rendering engine have no
 * effect here; the temporary-file prefix is the form settings' one.
 */
public class ViewerConfig {
    public static String locale = "ko";

    public static void configureDefaults() { }
    public static void configurePageSize() { }
    public static void configureFonts() { }
    public static void configureRendering() { }
    public static void configureZoom() { }
    public static void configurePaging() { }
    public static void configureCache() { }
    public static void configureForms() { }
    public static void configureAnnotations() { }
    public static void configureSignature() { }
    public static void configureSaving() { }
    public static void configureSecurity() { }
    public static void configureToolbar() { }
    public static void configureInput() { }
    public static void configureLoading() { }
    public static void configureOutput() { }

    public static void setLocale(String value) {
        locale = value;
    }

    public static void setTempFilePrefix(String prefix) {
        FormConfig.temp_prefix = prefix;
    }
}
