/*
 * Static helpers that dump query results to the log. printCursor walks a Cursor the caller
 * supplies. printRow and printAllRow query a content URI with no projection, selection or sort
 * order, then log the first row or every row, and close their own cursor. Each row becomes one
 * string of column name and string value per column. All separators, headers and error texts come
 * from decodeString. A null cursor, an empty result or a query that throws is logged, and the
 * method returns early.
 */
package com.selrilia.bank.sbank.orchestra.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DatabaseUtil {

    /**
     * Shared by every decodeString call. Some entries are also read directly as arguments, such as
     * indexes 3, 4, 8, 9 and 299, so changing one value can shift both the decoded text and the
     * arguments.
     */
    private static final byte[] encodedBytes = {98, -110, 91, 50, 0, 6, 70, -29, 23, -21, 0, -4, 1, -6, 79, -76, -13, 80, -81, -10, 6,
            -3, 72, -3, -29, 23, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 26, -83, -5, 6, -8, -9, 48, -46, -3, 23, -32, -11, 76, -4, 6,
            -86, -4, 16, -20, -5, 81, -32, -3, -3, -3, -3, -3, -3, -3, -3, -3, -84, -7, 13, -16, -10, 86, -85, 10, -17, -5, 6, -11, 81,
            -70, -21, 0, -4, 1, -6, 79, -32, 26, -81, -10, 6, -3, -75, 4, -21, 80, -81, -4, 76, -85, 0, -11, 83, -3, -3, -3, -3, -3,
            -3, -3, -3, -3, -3, -3, 26, -83, -5, 6, -8, -9, 46, -53, 0, -4, 1, -6, 71, -4, 6, -72, -12, 7, 65, -32, -3, -3, -3, -3, -3,
            -3, -3, -3, -3, -3, -3, 9, 29, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 26, -83, -5, 6, -8, -9, 31, -32, -11, 76, -4, 6, -86,
            -4, 16, -20, -5, 81, -32, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 26, -83, -5, 6, -8,
            -9, 48, -46, -3, 23, -32, -11, 76, -4, 6, -72, -12, 7, 65, -32, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 0, -11, 84, -20,
            14, -29, 23, -21, 0, -4, 1, -6, 79, -75, 4, -21, 80, -81, -4, 76, -85, 0, -11, 83, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3,
            -3, 26, -83, -5, 6, -8, -9, 46, -53, 0, -4, 1, -6, 71, -4, 6, -86, -4, 16, -20, -5, 81, -32, -3, -3, -3, -3, -3, -3, -3, -3,
            -3, -84, -7, 13, -16, -10, 86, -40, -48, -3, 0, -6, 78, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 26, -83, -5, 6, -8, -9,
            31, -32, -11, 76, -4, 6, -72, -12, 7, 65, -32, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 0, -11, 84};
    private static int seed = 84;
    public static final String TAG = DatabaseUtil.class.getSimpleName();

    /**
     * The caller owns the cursor. It is not closed here and is left positioned past the last row.
     */
    public static void printCursor(Cursor cursor) {
        if (cursor == null) {
            Log.e(TAG, decodeString(seed + 5, encodedBytes[36], encodedBytes[94]));
            return;
        }
        int rowCount = cursor.getCount();
        if (rowCount == 0) {
            Log.e(TAG, decodeString(seed + 5, encodedBytes[8], 91 + 138));
            return;
        }
        int columnCount = cursor.getColumnCount();
        Log.d(TAG, decodeString(encodedBytes[3] + 1, encodedBytes[4], encodedBytes[4] | 247));
        // Moving to the first row resets any position the caller left, so every row is printed
        // once. The loop bound comes from getCount, not from moveToNext's result.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            String temp = "";
            // There is no try here, so a column whose getString throws aborts the whole dump.
            // printRow and printAllRow instead skip that column.
            for (int j = 0; j < columnCount; j++) {
                temp = temp + decodeString(encodedBytes[56], 41, -encodedBytes[9]) + cursor.getColumnName(j)
                        + decodeString(encodedBytes[103], -encodedBytes[299], 91 + 51) + cursor.getString(j)
                        + decodeString(34, -encodedBytes[299], 5 + 136);
            }
            Log.d(TAG, temp + decodeString(encodedBytes[4], encodedBytes[4] | 41, -encodedBytes[12]));
            cursor.moveToNext();
        }
        Log.d(TAG, decodeString(encodedBytes[3] + 1, encodedBytes[4], encodedBytes[4] | 100));
    }

    /**
     * 데이터를 log 형태로 출력한다.
     * 
     * @param context
     *            Context
     * @param uri
     *            DB URI
     */
    public static void printRow(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // All-null arguments request every column in the provider's default order. Any
            // exception from the provider, such as an unknown URI or a missing permission, is
            // logged with the URI, and the method returns before a cursor exists.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            Log.e(TAG, uri.toString() + decodeString(encodedBytes[8] - 1, encodedBytes[147] - 1, 288));
            return;
        }
        if (cursor == null) {
            Log.e(TAG, uri.toString() + decodeString(encodedBytes[8] - 1, encodedBytes[53] - 1, 62));
            return;
        }
        int columnCount = cursor.getColumnCount();
        Log.i(TAG, decodeString(encodedBytes[3] + 1, -encodedBytes[21], -encodedBytes[21] | 0x8c));

        if (cursor.getCount() == 0) {
            Log.e(TAG, uri.toString() + decodeString(encodedBytes[8] - 1, encodedBytes[147], seed + 4));
        } else if (cursor.moveToFirst()) {
            String temp = "";
            for (int j = 0; j < columnCount; j++) {
                try {
                    temp += decodeString(encodedBytes[56], 41, -encodedBytes[9]) + cursor.getColumnName(j)
                            + decodeString(encodedBytes[103], -encodedBytes[299], 91 + 51) + cursor.getString(j)
                            + decodeString(34, -encodedBytes[299], 5 + 136);
                } catch (Exception e) {
                }
            }
            Log.i(TAG, decodeString(107, 36, -encodedBytes[12]) + uri.toString());
            Log.i(TAG, decodeString(104, 34, seed | 0x8a) + temp + decodeString(encodedBytes[4], encodedBytes[4] | 41, -encodedBytes[12]));
            Log.i(TAG, "");
        }

        // The footer is logged for both the empty and the non-empty case, before the cursor is
        // closed.
        Log.i(TAG, decodeString(encodedBytes[3] + 1, -encodedBytes[21], 301));

        if (cursor != null)
            cursor.close();
    }

    /**
     * 데이터를 log 형태로 출력한다.
     * 
     * @param context
     *            Context
     * @param uri
     *            DB URI
     */
    public static void printAllRow(Context context, Uri uri) {

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            Log.e(TAG, uri.toString() + decodeString(encodedBytes[8] - 1, encodedBytes[147] - 1, 288));
            return;
        }
        if (cursor == null) {
            // A null cursor is logged at debug level here, while printRow logs it as an error.
            Log.d(TAG, uri.toString() + decodeString(encodedBytes[8] - 1, encodedBytes[53] - 1, 62));
            return;
        }
        int columnCount = cursor.getColumnCount();
        Log.i(TAG, decodeString(encodedBytes[3] + 1, encodedBytes[4], -encodedBytes[9]));

        if (cursor.getCount() != 0) {
            int index = 0;
            // A fresh cursor starts before the first row, so moveToNext visits every row from the
            // first one on. The pre-incremented index numbers rows from 1.
            while (cursor.moveToNext()) {
                String temp = "";
                for (int j = 0; j < columnCount; j++) {
                    try {
                        temp += decodeString(encodedBytes[56], 41, -encodedBytes[9]) + cursor.getColumnName(j)
                                + decodeString(encodedBytes[103], -encodedBytes[299], 142) + cursor.getString(j)
                                + decodeString(34, -encodedBytes[299], 141);
                    } catch (Exception e) {
                    }
                }
                Log.i(TAG, decodeString(107, 36, -encodedBytes[12]) + uri.toString());
                Log.i(TAG, decodeString(104, 38, 301 + 38) + ++index + decodeString(encodedBytes[8] - 1, 39, 16 + 3) + temp
                        + decodeString(encodedBytes[4], encodedBytes[4] | 41, -encodedBytes[12]));
                Log.i(TAG, "");
            }
        }

        else {
            Log.e(TAG, uri.toString() + decodeString(encodedBytes[8] - 1, encodedBytes[147], seed + 4));
        }

        Log.i(TAG, decodeString(encodedBytes[3] + 1, encodedBytes[4], encodedBytes[4] | 181));

        if (cursor != null)
            cursor.close();
    }

    // Decodes a string from the encoded byte table
    private static String decodeString(int start, int offset, int index) {
        int value = start + 10;
        int dataIndex = index + 4;
        int position = 0;
        int length = 42 - offset;
        byte[] data = encodedBytes;
        byte[] result = new byte[length];
        if (data == null) {
            value = value + -dataIndex - 3;
        }

        while (true) {
            result[position++] = (byte) value;
            if (position == length) {
                return new String(result, 0).intern();
            }
            dataIndex++;
            value = value + -data[dataIndex] - 3;
        }

    }

}
