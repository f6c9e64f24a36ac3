/*
 * Shows a grid of shop notice images that is loaded from an external server when the screen opens.
 * onCreate hands a listener to executeValidate: its execute fetches from the address built by
 * getMySPaySVCURL, and onValidateResult checks a result code before passing the returned list to
 * initDataList. initDataList turns matching entries into NoticeInfo objects in mNoticeInfos. That
 * list is shared by NoticeAdapter, which draws the grid, and by ImgLoader, which downloads each
 * image in the background. Each NoticeInfo's drawable and imgView fields let whichever of the two
 * finishes second put the image on screen.
 */
package com.selrilia.bank.sbank.activity.spay.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 가맹점 안내 화면
 */
public class SpayShopInfoActivity extends SpayCommonActivity {
    /* SPay service server 정보 */
    private static final String MY_S_PAY_SVC_CODE_DEV = "SVC_CODE_PLACEHOLDER"; // 개발
    private static final String MY_S_PAY_SVC_CODE_LIVE = "SVC_CODE_PLACEHOLDER"; // 운영
    private static final String MY_S_PAY_SVC_SERVER_DEV = "http://test.mobilians.co.kr"; // 개발
    private static final String MY_S_PAY_SVC_SERVER_LIVE = "http://m.m-tic.co.kr"; // 운영
    private static final String MY_S_PAY_SVC_URL = "/mtic/MticJumpoData.action"; // URL

    // Encoded string table read by decodeString
    private static final short[] shopInfoStrings = {90, 7, 95, 56, 196, 184, 180, 130, 173, 184, 246, 121, 247, 120,
            255, 173, 178, 131, 237, 196, 119, 245, 191, 196, 184, 180, 130, 173, 184, 253, 169, 198, 185, 114, 247,
            186, 171, 191, 187, 181, 176, 197, 189, 115, 237, 196, 119, 245, 191, 236, 187, 165, 158, 211, 145, 3548,
            180, -4835, 246, 191, 173, 178, 132, 214, 223, 173, 178, 159, 227, 176, 187, 183, 141, 213, 203, 165, 133,
            235, 186, 201, 173, 190, 183, 184, 184, 183, 184, 190, 180, 183, 183, 184, 191, 186, 225, 181, 180, 193,
            190, 144, 213, 194, 185, 184, 184, 184, -636, 16064, -14754, -4730, 20036, -17456, 3484, -3848, 18556,
            -14320, 3736, -3764, 15084, -20036, 8780, -2868, 2648, 12396, -14712, -6280, 6616, 15112, -15492, 4348,
            744, -3744, -659, -3893, 212, 19970, 225, 181, 180, 193, 190, 135, 228, 190, 177, 190, 178, 196, 183, 106,
            219, 228, 190, 177, 190, 100, 213, 155};
    /**
     * Mask source for getMySPaySVCURL: 216 & 0x34 is 16, so that call builds a piece 31 - 24 = 7
     * chars long.
     */
    private static int shopInfoKey = 216;

    /**
     * The instance initializer can call decodeString because the static table is always set up
     * during class initialization, before any instance exists.
     */
    private final String REQUEST_SUCCESS_CODE = decodeString(1, 43, 27);

    /**
     * Filled only by initDataList. The same list object backs NoticeAdapter, and its array copy is
     * what ImgLoader walks.
     */
    private final ArrayList<NoticeInfo> mNoticeInfos = new ArrayList<NoticeInfo>();

    private NoticeAdapter mNoticeAdapter;
    private GridView mGridView;
    /**
     * Kept so onDestroy can cancel the download.
     */
    private ImgLoader mImgLoader;

    /**
     * The system property wins when set, and only the path constant is appended to it. Otherwise
     * four decoded pieces are joined as prefix + piece + piece + suffix.
     */
    public static String getMySPaySVCURL() {
        // 설정(sbank.spay.shop.server)이 있으면 그 주소의 가맹점 안내를 읽는다
        if (System.getProperty("sbank.spay.shop.server") != null) return System.getProperty("sbank.spay.shop.server") + MY_S_PAY_SVC_URL;
        // shopInfoStrings[3] + 1 is 57 and shopInfoStrings[72] + 1 is 134, so this prefix is 31 -
        // 11 = 20 chars long.
        String prefix = decodeString(shopInfoStrings[3] + 1, shopInfoStrings[72] + 1, 11);
        String suffix = decodeString(2, 63, 19);
        return new StringBuilder(String.valueOf(prefix)).append(decodeString(0, 88, 5))
                .append(decodeString(shopInfoKey & 0x34, 97, 24)).append(suffix).toString();
    }

    /**
     * Cancelling makes ImgLoader stop at its next isCancelled check and drop progress updates that
     * arrive after the screen is gone.
     */
    @Override
    protected void onDestroy() {

        if (mImgLoader != null) {
            mImgLoader.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // When the launching intent carries a DataSet whose decoded field equals a decoded marker,
        // the screen just finishes. Otherwise the base class back handling runs.
        DataSet polling = getIntentDataSet();
        if (polling != null) {
            polling.printAllData();

            int keyValue = shopInfoStrings[0] + 1;
            String extraValue = polling.findString(decodeString(47653, keyValue, keyValue & 0x3f));

            if (decodeString(42, 63, 30).equals(extraValue)) {
                finish();
                return;
            }
        }

        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spay_shop_info);

        mGridView = (GridView) findViewById(R.id.spay_가맹점안내_grid);

        // The listener's execute does the network fetch and onValidateResult receives its DataSet;
        // null is passed as the second argument.
        executeValidate(new ValidationListener() {
            // Encoded string table read by decodeValidationString
            private final byte[] validationStrings = {29, 102, -96, 28, 18, -6, 26, 5, 5, 5, -3, 19, 5, -13, 11, 3,
                    -50, 63, 2, 1, 8, 6, 18, -63, 58, 17, -6, 6, -3, 19, 5, -13, 11, 3, -50, 63, 2, 1, 8, 6, 18, -63,
                    59, 6, 19, -11};
            private static final int validationKey = 199;

            @Override
            public void onValidateResult(DataSet set) {
                // A null result is treated as an unknown failure, which shows an alert that
                // finishes the screen.
                if (set == null) {
                    showUnknownError();
                    return;
                }
                set.printAllData();
                // Both decoded keys passed to the DataSet are interned, matching the interned
                // strings decodeString returns.
                String resultValue = set.getStringKeyPath(decodeValidationString(validationStrings[19] - 1,
                        validationStrings[21], validationStrings[19] - 1).intern());

                byte keyByte = validationStrings[19];
                // Only an exact match with the decoded success value loads the list. Any other
                // value, including null, goes to the error branch.
                if (decodeValidationString(keyByte, keyByte | 6, 61).intern().equals(resultValue)) {
                    initDataList(set.getData(decodeValidationString(validationStrings[19], validationStrings[20],
                            validationStrings[14]).intern()));
                } else {
                    int keyIndex = validationStrings[19] - 1;
                    String errMsg = set.getStringKeyPath(decodeValidationString(keyIndex, keyIndex, keyIndex).intern());

                    // The server message is shown only when both the result value and the message
                    // are non-empty. Otherwise the generic error appears, so an empty server reply
                    // never produces a blank alert.
                    if (StringUtil.isEmptyString(resultValue) || StringUtil.isEmptyString(errMsg)) {
                        showUnknownError();
                    } else {
                        alert.showFinishAlertMsg(errMsg);
                    }
                }
            }

            @Override
            public DataSet execute(DataSet set1, DataSet set2, SHBLiteHttpClient shbSwfLiteHttpClient) {
                // The two incoming DataSets are ignored; the request goes straight to the external
                // address.
                return shbSwfLiteHttpClient.requestDataByExternalServer(getMySPaySVCURL());
            }

            // Builds a byte string from running differences: the first byte is 109 - valueKey, and
            // each later byte is the previous one plus table[index] - 5, with index starting at 28
            // - indexKey * 3. The length is 19 - lengthKey * 15, so lengthKey 1 gives 4 bytes and
            // lengthKey 0 gives 19.
            private String decodeValidationString(int lengthKey, int indexKey, int valueKey) {
                int value = 109 - valueKey;
                byte[] table = validationStrings;
                int index = 28 - indexKey * 3;
                int pos = 0;
                int length;
                byte[] bytes = new byte[length = 19 - lengthKey * 15];
                int last = length - 1;
                if (table == null) {
                    int previous = index;
                    index++;
                    value = previous + value - 5;
                }
                while (true) {
                    bytes[pos] = (byte) value;
                    if (pos == last) {
                        // The String(byte[], int hibyte) constructor puts hibyte 0 in the high 8
                        // bits, so each char is the unsigned byte value, from 0 to 255.
                        return new String(bytes, 0);
                    }
                    pos++;
                    byte step = table[index];
                    index++;
                    value = value + step - 5;
                }
            }
        }, null);
    }

    /**
     * A null argument counts as a failure, while a node with no sub-list just leaves the grid
     * empty without any alert.
     */
    private void initDataList(DataSet val) {
        if (val == null) {
            showUnknownError();
            return;
        }

        ArrayList<DataSet> datas = val.getSubList();

        if (datas == null) {
            return;
        }

        for (DataSet data : datas) {

            // Children are matched on key case-insensitively. Matching entries become NoticeInfo
            // items, a second key is only logged, and any other key is skipped.
            if (decodeString(20, 52, 21).equalsIgnoreCase(data.getKey())) {
                NoticeInfo info = new NoticeInfo(data);
                mNoticeInfos.add(info);
            } else if (decodeString(20, 10, 20).equalsIgnoreCase(data.getKey())) {
                log.debug(new StringBuilder(decodeString(58, 0, 18)).append(data.getString()).toString());
            }
        }

        // Nothing is started or bound when no entry matched, so mImgLoader stays null and
        // onDestroy skips the cancel.
        if (mNoticeInfos.size() > 0) {
            mImgLoader = new ImgLoader();
            // The loader may start before the adapter is bound. A drawable that finishes early is
            // kept on the NoticeInfo and applied later by getView.
            mImgLoader.execute(mNoticeInfos.toArray());

            // NoticeAdapter - Grid Adapter
            mNoticeAdapter = new NoticeAdapter(this, R.layout.spay_notice_adapter, mNoticeInfos);
            mGridView.setAdapter(mNoticeAdapter);
        }
    }

    private void showUnknownError() {
        alert.showFinishAlertMsg(decodeString(50461, 40, 0));
    }

    /**
     * Each char is the previous one plus table[index] - 184, starting from valueKey + 47. The
     * index starts at 145 - indexKey and is advanced before every read. The length is 31 -
     * lengthKey; for example, lengthKey 27 gives 4 chars. The (char) cast keeps the low 16 bits,
     * so a large key such as 50461 + 47 = 50508 still fits.
     */
    private static String decodeString(int valueKey, int indexKey, int lengthKey) {
        int length = 31 - lengthKey;
        int value = valueKey + 47;
        short[] table = shopInfoStrings;
        int pos = 0;
        int index = 145 - indexKey;
        char[] chars = new char[length];
        if (table == null) {
            value = value + length - 184;
        }
        while (true) {
            index++;
            chars[pos++] = (char) value;
            if (pos == length) {
                // Interned, so callers can use the result as a shared key string.
                return new String(chars).intern();
            }
            value = value + table[index] - 184;
        }
    }

    // Notice(Notice) Info
    class NoticeInfo {
        // Encoded string table read by decodeInfoString
        private final byte[] noticeInfoStrings = {58, 67, 46, 108, -10, 0, 12, -35, 0, -17, -25, -18, 2, -36, -25,
                9, -8, -14, -9, -13, 37, -25, -18, 2};
        private static final int infoKey = 38;

        /**
         * All three values are read once in the constructor and can be null when the DataSet lacks
         * the key. ImgLoader skips an empty imageUri.
         */
        final String imageUri;
        final String cName;
        final String categoryName;
        Drawable drawable;
        /**
         * Set by getView to the ImageView now showing this item, or cleared to null when that view
         * is recycled for another item. ImgLoader paints only through this field.
         */
        ImageView imgView;

        /**
         * The first byte is 105 - valueKey * 38, and each next byte is the previous one minus
         * table[index] minus 6. The index starts at 13 - indexKey, and the length is 12 -
         * lengthKey.
         */
        private String decodeInfoString(int indexKey, int lengthKey, int valueKey) {
            int value = 105 - valueKey * 38;
            int pos = 0;
            byte[] table = noticeInfoStrings;
            int length = 12 - lengthKey;
            int index = 13 - indexKey;
            byte[] bytes = new byte[length];
            int last = length - 1;
            if (table == null) {
                value = value + -last - 6;
                index++;
            }
            while (true) {
                bytes[pos] = (byte) value;
                if (pos == last) {
                    return new String(bytes, 0);
                }
                pos++;
                value = value + -table[index] - 6;
                index++;
            }
        }

        /**
         * The name key uses nameIndex = 38 & 0x1d = 4 and nameLength 7, so decodeInfoString builds
         * a 12 - 7 = 5 byte key.
         */
        public NoticeInfo(DataSet bundle) {
            byte firstKey = noticeInfoStrings[5];
            categoryName = bundle.findString(decodeInfoString(firstKey, firstKey, firstKey + 1).intern());
            int nameIndex = infoKey & 0x1d;
            int nameLength = nameIndex + 3;
            cName = bundle.findString(decodeInfoString(nameIndex, nameLength, nameLength >>> 2).intern());
            byte uriIndex = noticeInfoStrings[15];
            imageUri = bundle.findString(decodeInfoString(uriIndex, uriIndex - 3, noticeInfoStrings[5]).intern());
        }
    }

    class ImgLoader extends AsyncTask<Object, NoticeInfo, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            for (Object noticeInfo : params) {
                // Checked before each download, so cancel(true) from onDestroy or a finishing
                // activity stops the loop between images.
                if (isCancelled() || isFinishing()) {
                    return null;
                }
                try {
                    NoticeInfo notice = (NoticeInfo) noticeInfo;

                    if (!TextUtils.isEmpty(notice.imageUri)) {
                        // The stream is decoded on the background thread, and the result goes to
                        // the UI thread through publishProgress.
                        notice.drawable = Drawable.createFromStream(new URL(notice.imageUri).openStream(), notice.cName);
                        publishProgress(notice);
                    }
                } catch (Exception e) {
                    // A failed image is logged and the loop moves on, so one bad URL doesn't stop
                    // the rest.
                    log.error(e);
                }
            }

            return null;
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onProgressUpdate(Progress[])
         */
        @Override
        protected void onProgressUpdate(NoticeInfo... values) {
            // Runs on the UI thread. If the item's row isn't bound yet, the drawable stays stored
            // and getView applies it later.
            if (isCancelled() || isFinishing()) {
                return;
            }

            try {
                NoticeInfo notice = values[0];

                if (notice.imgView != null && notice.drawable != null) {
                    notice.imgView.setImageDrawable(notice.drawable);
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
    }

    // Notice(Notice) Adapter
    class NoticeAdapter extends ArrayAdapter<NoticeInfo> {
        private final LayoutInflater mLayoutInflater;

        /**
         * Instantiates a new notice adapter.
         * @param context the context
         * @param textViewResourceId the text view resource id
         * @param objects the objects
         */
        public NoticeAdapter(Context context, int textViewResourceId, List<NoticeInfo> objects) {
            super(context, textViewResourceId, objects);
            mLayoutInflater = LayoutInflater.from(context);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.ArrayAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse an ImageView that may still be linked to another NoticeInfo.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.spay_notice_adapter, parent, false);
            }

            NoticeInfo noti = getItem(position);

            ImageView imgView = (ImageView) convertView.findViewById(R.id.spay_가맹점안내_img);
            // Unlinks any other item that still points at this recycled ImageView. Without this, a
            // late download for that item would paint over this row. Each call scans every item
            // once.
            for (int i = 0; i < getCount(); i++) {
                NoticeInfo other = getItem(i);
                if (other != noti && other.imgView == imgView) {
                    other.imgView = null;
                }
            }
            noti.imgView = imgView;

            if (noti.drawable != null) {
                noti.imgView.setImageDrawable(noti.drawable);
            } else {
                // Clearing keeps a recycled row from showing the previous item's picture until its
                // own download arrives.
                noti.imgView.setImageDrawable(null);
            }
            noti.imgView.setContentDescription(noti.cName);

            return convertView;
        }
    }

}
