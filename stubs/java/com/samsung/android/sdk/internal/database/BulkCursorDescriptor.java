package com.samsung.android.sdk.internal.database;

import android.database.CursorWindow;

/**
 * Stand-in for the Samsung Health SDK's cursor description (the SDK is not served by a
 * registry): the remote cursor, its column names, whether it wants every move, its row count
 * and its first window.
 */
public class BulkCursorDescriptor {

    public Object cursor;
    public String[] columnNames;
    public boolean wantsAllOnMoveCalls;
    public int count;
    public CursorWindow window;
}
