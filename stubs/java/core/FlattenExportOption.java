package core;

import android.graphics.Point;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's export settings for a page size at a print scale.
 */
public class FlattenExportOption extends ExportOption {
    public Point pageSize;

    public FlattenExportOption(FormView view, Point pageSize, float scale) {
        this.pageSize = pageSize;
        this.scale = scale;
    }
}
