package com.samsung.android.sdk.internal.database;

import android.database.CursorWindow;

/**
 * Stand-in for the Samsung Health SDK's cursor description (the SDK is not served by a
 * registry): the remote cursor ˊ, its column names ˋ, whether it wants every move ˎ, its row
 * count ˏ and its first window ᐝ.
 */
public class BulkCursorDescriptor {

    public Object ˊ;
    public String[] ˋ;
    public boolean ˎ;
    public int ˏ;
    public CursorWindow ᐝ;
}
