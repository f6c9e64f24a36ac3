package com.samsung.android.sdk.internal.database;

import android.database.AbstractWindowedCursor;

/**
 * Stand-in for the Samsung Health SDK's cursor over query rows (the SDK is not served by a
 * registry): it reads the rows of its window.
 */
public class BulkCursorAdaptor extends AbstractWindowedCursor {

    public Object bulkCursor;
    public String[] columnNames;
    public boolean wantsAllOnMoveCalls;
    public int rowCount;

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public int getCount() {
        return rowCount;
    }
}
