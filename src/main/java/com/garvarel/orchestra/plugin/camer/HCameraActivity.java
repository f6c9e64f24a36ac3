/*
 * Runs a camera capture flow. The shutter button starts autofocus. The focus callback saves the
 * device orientation and calls takePicture. jpegCallback then decodes the JPEG at about screen
 * size, rotates it, re-encodes it and writes it to a timestamped file. On a successful write,
 * setLayout swaps the buttons; confirm then returns the path through saveImage, and cancel returns
 * RESULT_CANCELED. mOutputFile and mPreview.mCamera are shared by these callbacks. saveOrientation
 * must run before takePicture so the rotation matches the moment of capture. Resource names, log
 * texts and keys are rebuilt at runtime by per-class decodeString helpers from numeric tables.
 */
package com.garvarel.orchestra.plugin.camer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.garvarel.orchestra.core.OrchestraUtil;
import com.garvarel.orchestra.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.LifecycleLogger;

/**
 * The orientation listener is enabled in onResume and disabled in onPause, so orientation readings
 * are only taken while the activity is in the foreground.
 */
public class HCameraActivity extends Activity {

    /**
     * An instance field, so the anonymous callbacks below reach it through the enclosing instance
     * and every log line shares this tag.
     */
    private final String TAG = HCameraActivity.class.getName();

    /**
     * setLayout(GO_CAMERA) switches to review mode, showing confirm and cancel and hiding the
     * shutter; any other value, such as the 1 passed in onCreate, switches to shooting mode.
     */
    public static final int GO_CAMERA = 0;
    public static final int GO_CAMERA_MODIFY = 5;

    /**
     * Read by the outer decodeString, and a few of its first entries are also used directly as
     * small numeric arguments in decodeString calls.
     */
    private static final short[] encodedStrings = {1, 52, 71, -56, 1453, -5015, -15407, 10053, 1473, -15987, 19860, -4462, -19859,
            -1513, -1461, -1478, -1491, -1485, -1499, -1479, -1500, -1470, -1519, -1522, -1472, -1492, -1484, -1501,
            -1488, -1485, -1470, -1483, -1491, -1479, -1481, -1508, -1492, -1478, -1476, -1542, -1490, -1492, -1480,
            -1485, -1500, -1420, -1551, -1490, -1472, -1492, -1484, -1501, -1488, -1485, -1470, -1437, -1545, -1491,
            -1475, -1493, -1485, -1501, -1442, -1528, -1484, -1479, -1488, -1500, -1420, -1489, -1474, -1504, -1474,
            -1483, -1505, -1507, -1484, -1418, -1566, -1493, -1486, -1483, -1492, -1486, -1403, -1557, -1490, -1490,
            -1480, -1418, -1560, -1497, -1404, -1565, -1494, -1478, -1487, -1425, -1506, -1469, -1495, -1481, -1502,
            -1466, -1492, -1492, -1497, -1484, -1483, -1476, -1511, -1461, -1502, -1474, -1499, -1479, -1506, -1486,
            -1487, -1482, -1486, -1456, -1515, -1476, -1498, -1479, -1480, -1523, -1475, -1493, -1485, -1499, -1485,
            -1424, -1543, -1490, -1492, -1480, -1485, -1500, -1419, -1552, -1490, -1472, -1492, -1484, -1501, -1488,
            -1485, -1470, -1436, -1548, -1481, -1507, -1461, -1491, -1502, -1484, -1488, -1470, -1497, -1491, -1475,
            -1493, -1485, -1481, -1494, -1490, -1490, -1480, -1496, -1474, -1499, -1479, -1492, -1484, -1506, -1468,
            -1499, -1485, -1424, -1543, -1490, -1492, -1480, -1485, -1500, -1419, -1552, -1490, -1472, -1492, -1484,
            -1501, -1488, -1485, -1470, -1436, -1548, -1481, -1507, -1461, -1495, -1495, -1471, -1491, -1485, -1499,
            -1479, -1500, -1470, -1485, -1502, -1491, -1488, -1484, -1474, -1418, -1560, -1491, -1475, -1493, -1485,
            -1488, -1490, -1490, -1480, -1488, -1501, -1471, -1502, -1478, -1494, -1491, -1476, -1493, -1486, -1491,
            -1475, -1493, -1485, -1452, -1538, -1486, -1487, -1482, -1486, -1444, -1517, -1499, -1479, -1500, -1470,
            -1506, -1469, -1495, -1481, -1502, -1466, -1497, -1482, -1499, -1485, -1424, -1543, -1490, -1492, -1480,
            -1485, -1500, -1419, -1552, -1490, -1472, -1492, -1484, -1501, -1488, -1485, -1470, -1436, -1559, -1466,
            -1498, -1496, -1471, -1481, -1495, -1495, -1471, -1491, -1485, -1499, -1479, -1500, -1470, -1491, -1475,
            -1493, -1485, -1433, -1546, -1493, -1476, -1489, -1506, -1486, -1487, -1482, -1486, -1444, -1517, -1500,
            -1476, -1489, -1494, -1482, -1476, -1511, -1477, -1493, -1486, -1499, -1485, -1424, -1543, -1490, -1492,
            -1480, -1485, -1500, -1419, -1552, -1490, -1472, -1492, -1484, -1501, -1488, -1485, -1470, -1436, -1548,
            -1481, -1507, -1461, -1493, -1506, -1483, -1485, -1470, -1485, -1503, -1493, -1486, -1483, -1492, -1486};
    /**
     * Only feeds argument expressions through masks and shifts such as decodeSeed >>> 2 and
     * decodeSeed & 0x1e; it is static and not final, so changing it changes every argument derived
     * from it.
     */
    private static int decodeSeed = 233;

    /**
     * Built once when the class is initialised, so the external storage path is read a single time
     * per process.
     */
    public static String IMAGE_FOLDER = Environment.getExternalStorageDirectory()
            .getAbsolutePath()+decodeString( 29, 283, encodedStrings[0] - 1);

    /**
     * Default target directory in jpegCallback when the caller supplied no output directory; it is
     * also fixed at class initialisation.
     */
    public static final String TEMP_CAPTURE_IMAGE_PATH = Environment
            .getExternalStorageDirectory() + decodeString( decodeSeed & 0x1e, (decodeSeed & 0x1e) | 0x124, encodedStrings[0] - 1);

    /**
     * Public keys for callers; the extra lookups inside this class pass strings from decodeString
     * instead of these constants.
     */
    public static final String KEY_GO_CAMERA = "com.garvarel.orchestra.key_go_camera";

    public static final String VALUE_GO_CAMERA = "com.garvarel.orchestra.value_go_camera";

    public static final String KEY_EXTRA_OUTPUT = "com.garvarel.orchestra.key_extra_output";

    public static final String KEY_CROP_IMAGE_FILENAME = "com.garvarel.orchestra.key_crop_image_filename";

    /**
     * Its mCamera field is read directly by the click listener and jpegCallback; the click handler
     * returns early while it is null.
     */
    private HPreview mPreview;
    private ImageButton mTakePic;
    private Button mGoCrop;
    private Button mCancel;
    /**
     * Output directory taken from the launching intent; it stays null when the intent carries no
     * extras.
     */
    private String mExtraOutput;
    /**
     * Assigned in jpegCallback before the write is posted and reset to null if the write throws,
     * so saveImage sees null only after a failed write or when nothing was captured.
     */
    private File mOutputFile;
    private OrientationListener mOrientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras returns null for an intent without extras, which leaves mExtraOutput null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mExtraOutput = extras.getString( decodeString( 35, encodedStrings[0] - 1, encodedStrings[1]));
        }

        String pkgName = getPackageName();
        Resources res = getResources();
        // Layout and view ids are looked up by name against the app package at runtime;
        // getIdentifier returns 0 when no resource has that name, and the following setContentView
        // or findViewById calls would then fail.
        int layoutId = res.getIdentifier( decodeString( 6, 307, 57), decodeString( 4, 5, 61), pkgName);
        setContentView(layoutId);
        int previewId = res.getIdentifier( decodeString( 5, 253, 65), decodeString( encodedStrings[0] - 1, (encodedStrings[0] - 1) | 6, decodeSeed >>> 2), pkgName);
        // The view found under this id must be an HPreview, or the cast throws ClassCastException.
        mPreview = (HPreview) findViewById(previewId);

        int btnPhotoId = res.getIdentifier( decodeString( 15, 85, decodeSeed >>> 2), decodeString( encodedStrings[0] - 1, (encodedStrings[0] - 1) | 6, decodeSeed >>> 2), pkgName);
        mTakePic = (ImageButton) findViewById(btnPhotoId);
        // Capture starts here: focus first, and the picture is taken only inside the autofocus
        // callback.
        mTakePic.setOnClickListener(new View.OnClickListener() {
            // Shadows the outer table; the decodeString methods nested in this listener read this
            // array.
            private static final byte[] encodedStrings = {25, 27, 42, -86, 0, 42, -42, 2, 5, -9, 48, 25, -55, -20, 3, -19, 57, 0, 42,
                    -42, 2, 5, -9, 48, 25, -36, -31, -18, 4, 7, -14, 16, 50, -57, -10, 11, -19, 1, 37, -35, 10, -2, 39};
            private static int decodeSeed = 224;

            @Override
            public void onClick(View v) {
                // Logs the clicked view appended to a decoded prefix.
                LifecycleLogger.logDebug( TAG, decodeString( encodedStrings[4], -encodedStrings[37], encodedStrings[37]).intern() + v);
                // No camera when the preview could not be set up (see HPreview.surfaceCreated).
                if (mPreview.mCamera == null) return;
                // The parameters are read only to log the current focus mode; nothing is changed
                // on the camera.
                Camera.Parameters params = mPreview.mCamera.getParameters();
                String focusMode = params.getFocusMode();
                LifecycleLogger.logInfo( TAG, decodeString( encodedStrings[4], encodedStrings[4] | 0xc, encodedStrings[4]).intern() + focusMode);
                // onAutoFocus takes the picture whether or not focus succeeded; the success flag
                // is only logged.
                mPreview.mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    private static final byte[] encodedStrings = {36, -50, -13, -49, 14, 58, -39, 14, 18, 54, -28, 25, -5, 15, 70,
                            39, -70, 11, 31, 13, 11, -1, 13, 67};
                    private static int decodeSeed = 80;

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        LifecycleLogger.logDebug( TAG, decodeString( encodedStrings[21] + 1, encodedStrings[21] + 1, encodedStrings[21]).intern() + success);
                        // Snapshotting here fixes the rotation to the orientation at shutter time,
                        // since the listener keeps updating until the JPEG arrives.
                        mOrientationListener.saveOrientation();
                        // A null raw callback means only the shutter callback and jpegCallback are
                        // invoked for this capture.
                        camera.takePicture(shutterCallback, null, jpegCallback);
                    }

                    // Builds length = lengthKey * 3 + 21 bytes, so lengthKey 0 yields 21. The
                    // first byte is 111 - valueKey * 4, and each next byte is the previous one
                    // minus data[index] plus 13. It reads data[indexKey + 5] onward, so the table
                    // must hold indexKey + length + 3 entries.
                    private static String decodeString(int lengthKey, int valueKey, int indexKey) {
                        int index = indexKey + 4;
                        int length = lengthKey * 3 + 21;
                        int value = 111 - valueKey * 4;
                        int pos = -1;
                        byte[] data = encodedStrings;
                        byte[] bytes = new byte[length];
                        int last = length - 1;
                        if (data == null) {
                            value = last - index + 13;
                        }
                        while (true) {
                            index++;
                            pos++;
                            bytes[pos] = (byte) value;
                            if (pos == last) {
                                // The deprecated String(byte[], int hibyte) constructor with
                                // hibyte 0 turns each byte into a char in 0..255, whatever the
                                // platform charset is.
                                return new String(bytes, 0);
                            }
                            value = value - data[index] + 13;
                        }
                    }
                });
            }

            // length = 27 - lengthKey * 13, so lengthKey 0 gives 27 bytes, 1 gives 14, and 3 or
            // more gives a negative size that throws. The first byte is valueKey * 4 + 111, and
            // each next byte is the previous one minus data[index] minus 1, starting at
            // data[indexKey + 5].
            private static String decodeString(int valueKey, int indexKey, int lengthKey) {
                int index = indexKey + 4;
                byte[] data = encodedStrings;
                int pos = 0;
                int value = valueKey * 4 + 111;
                int length = 27 - lengthKey * 13;
                byte[] bytes = new byte[length];
                if (data == null) {
                    value = length - index - 1;
                }
                while (true) {
                    index++;
                    bytes[pos++] = (byte) value;
                    if (pos == length) {
                        return new String(bytes, 0);
                    }
                    value = value - data[index] - 1;
                }
            }
        });

        // The confirm button is shown only by setLayout(GO_CAMERA), which runs after a successful
        // write.
        int btnCropId = res.getIdentifier( decodeString( 6, 206, 51), decodeString( encodedStrings[0] - 1, (encodedStrings[0] - 1) | 6, decodeSeed >>> 2), pkgName);
        mGoCrop = (Button) findViewById(btnCropId);
        mGoCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        // Cancel leaves no result intent and discards any captured file.
        int btnCancelId = res.getIdentifier( decodeString( 10, 17, 51), decodeString( encodedStrings[0] - 1, (encodedStrings[0] - 1) | 6, decodeSeed >>> 2), pkgName);
        mCancel = (Button) findViewById(btnCancelId);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        mOrientationListener = new OrientationListener(this);
        // Starts in shooting mode: shutter visible, confirm and cancel hidden.
        setLayout(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on every resume, so readings resume after the activity returns to the
        // foreground.
        mOrientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrientationListener.disable();
    }

    // 写好一个处理类来监听相机的方向
    class OrientationListener extends OrientationEventListener {
        /**
         * Used only by this class's decodeString, which builds the message for normalize's
         * exception.
         */
        private static final byte[] encodedStrings = {101, 8, 115, 5, 1, 3, -5, -12, 11, -3, 17, -21, -69, 69, 13, 0, -3, 3, -68};
        private static int decodeSeed = 130;
        /**
         * Latest bucketed orientation; it stays 0 until the first known sensor reading arrives.
         */
        private int currentOrientation;
        /**
         * Copy taken at capture time and read by jpegCallback.
         */
        private int savedOrientation;

        public OrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);// 通过构造获取方向传感器的返回值即我们现在设备的当前方向
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device lies roughly flat; returning keeps
            // the previous bucket instead of resetting it.
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            currentOrientation = normalize(orientation);
        }

        // 对当前的方向进行处理获取方向的度数
        private int normalize(int degrees) {
            // Snaps to the nearest right angle with upper bounds inclusive: 30 gives 0, 45 gives
            // 0, 46 gives 90, 200 gives 180, 300 gives 270 and 350 gives 0. Because the first test
            // is <= 45, any negative input also maps to 0.
            if (degrees > 315 || degrees <= 45) {
                return 0;
            }

            if (degrees > 45 && degrees <= 135) {
                return 90;
            }

            if (degrees > 135 && degrees <= 225) {
                return 180;
            }

            if (degrees > 225 && degrees <= 315) {
                return 270;
            }

            throw new RuntimeException( decodeString( encodedStrings[15], encodedStrings[15], encodedStrings[15]).intern());
        }

        void saveOrientation() {
            // Called from onAutoFocus immediately before takePicture.
            savedOrientation = currentOrientation;
        }

        int getSavedOrientation() {
            return savedOrientation;
        }

        /**
         * length = lengthKey * 4 + 16 bytes. The first byte is valueKey * 4 + 110, and each next
         * byte adds data[index], starting at data[4 - indexKey * 4].
         */
        private static String decodeString(int valueKey, int indexKey, int lengthKey) {
            int value = valueKey * 4 + 110;
            int index = 3 - indexKey * 4;
            int length = lengthKey * 4 + 16;
            byte[] data = encodedStrings;
            int pos = -1;
            byte[] bytes = new byte[length];
            int last = length - 1;
            if (data == null) {
                value = index + last;
            }
            while (true) {
                pos++;
                index++;
                bytes[pos] = (byte) value;
                if (pos == last) {
                    return new String(bytes, 0);
                }
                value += data[index];
            }
        }
    }

    // 快门回调
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        private static final byte[] encodedStrings = {127, 102, -89, -1, -6, 20, -28, -20, -6, -7, 8, -20, 68, -68, -20, 3, -21, 6,
                -25};
        private static int decodeSeed = 141;

        @Override
        public void onShutter() {
            // Both argument sets are derived from one table entry, so editing encodedStrings[3]
            // changes both logged strings.
            int first = -encodedStrings[3];
            int second = encodedStrings[3] + 1;
            LifecycleLogger.logValues(new Object[] { decodeString( first, first, first - 1).intern(), decodeString( second, second, -encodedStrings[3]).intern() });
        }

        // length = 11 - lengthKey * 5 and the first byte is 111 - valueKey * 14. Each next byte
        // subtracts data[index] and 7, starting at data[14 - indexKey * 10]; lengthKey 3 or more
        // gives a negative length that throws.
        private static String decodeString(int lengthKey, int valueKey, int indexKey) {
            byte[] data = encodedStrings;
            int index = 13 - indexKey * 10;
            int value = 111 - valueKey * 14;
            int length = 11 - lengthKey * 5;
            int pos = 0;
            byte[] bytes = new byte[length];
            int last = length - 1;
            if (data == null) {
                value = value - last - 7;
            }
            while (true) {
                index++;
                bytes[pos] = (byte) value;
                if (pos == last) {
                    return new String(bytes, 0);
                }
                pos++;
                value = value - data[index] - 7;
            }
        }
    };

    // 处理原始数据
    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        private static final byte[] encodedStrings = {30, -73, -85, -107, 3, 32, -23, 8, -15, 1, 5, 15, 19, -11, -8, 8, -7, 80, -11,
                15, -80, 19, -20};
        private static int decodeSeed = 50;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The same key feeds length, value and index, so this method always logs the same
            // single decoded string after TAG.
            int key = encodedStrings[9] - 1;
            LifecycleLogger.logValues(new Object[] { TAG, decodeString( key, key, key).intern() });
        }

        // length = lengthKey * 4 + 20 and the first byte is valueKey * 2 + 111. Each next byte
        // subtracts data[index] and adds 2; index moves after the read, so the first step reads
        // data[4 - indexKey * 3].
        private static String decodeString(int lengthKey, int valueKey, int indexKey) {
            int length = lengthKey * 4 + 20;
            int value = valueKey * 2 + 111;
            byte[] data = encodedStrings;
            int pos = 0;
            int index = 4 - indexKey * 3;
            byte[] bytes = new byte[length];
            int last = length - 1;
            if (data == null) {
                value = index - last + 2;
                index++;
            }
            while (true) {
                bytes[pos] = (byte) value;
                if (pos == last) {
                    return new String(bytes, 0);
                }
                pos++;
                value = value - data[index] + 2;
                index++;
            }
        }
    };

    // 处理jpeg图像数据,用户点击照相时的回调
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        private static final byte[] encodedStrings = {55, -114, -8, 8, 1, -28, 27, -4, 19, 3, -1, -11, -15, 15, 12, -4, 11, -76, 15,
                -11, 76, 8, -9, 4, 62, 8, -7, 15, -8, 16, -11, 20};
        private static int decodeSeed = 171;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // 停止预览
            mPreview.mCamera.stopPreview();

            // Decoding at roughly screen size keeps the full-resolution sensor image out of
            // memory.
            Bitmap original = decodeSampledBitmap(data);
            // Adds a quarter turn to the saved orientation: saved 0 gives 90, saved 90 gives 180,
            // and saved 270 gives 360 % 360 = 0, which skips rotation.
            int rotate = (mOrientationListener.getSavedOrientation() + 90) % 360;
            if (rotate != 0) {
                // rotate recycles the input on success; if it runs out of memory, the unrotated
                // bitmap comes back and is saved as is.
                original = rotate(original, rotate);
            }
            // Re-encoded in memory before the bitmap is recycled. The array is final so the posted
            // Runnable can capture it.
            final byte[] stream = bitmapToByteArray(original);
            original.recycle();

            File dir;
            // The caller's directory wins when StringUtil.isEmptyString reports it non-empty;
            // otherwise the fixed temporary path is used.
            if (StringUtil.isEmptyString(mExtraOutput)) {
                dir = new File(TEMP_CAPTURE_IMAGE_PATH);
            } else {
                dir = new File(mExtraOutput);
            }
            // The mkdirs result is ignored; a directory that cannot be created surfaces as an
            // exception from FileOutputStream in the posted write.
            if (!dir.exists()){
                dir.mkdirs();
            }

            // The name is the current epoch milliseconds plus a decoded suffix, so two captures in
            // the same millisecond would target the same file.
            String fileName = System.currentTimeMillis() + decodeString( 65, encodedStrings[8], encodedStrings[8] - 2).intern();
            mOutputFile = new File(dir, fileName);

            // new Handler() binds to the current thread's Looper. The write therefore runs after
            // this callback returns, which is after the log call below.
            new Handler().post(new Runnable() {
                private static final byte[] encodedStrings = {29, 104, -59, 116, 5, 34, -21, 10, -13, 3, 7, 17, 21, -9, -6, 10, -5,
                        82, -9, 17, -83, 9, 7, -1, 19, 73, -62, -19, 9, 19, -10, 61, 30};
                private static int decodeSeed = 250;

                @Override
                public void run() {
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(mOutputFile);
                        // 写入数据
                        outputStream.write(stream);
                        outputStream.flush();
                        LifecycleLogger.logInfo(TAG, decodeString( encodedStrings[23] + 1, encodedStrings[23] + 1, encodedStrings[23] + 1).intern() + stream.length);
                        // 设置布局
                        setLayout(GO_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing the file makes saveImage report failure. Restarting the preview
                        // lets the user retake, because the layout was never switched to review
                        // mode.
                        mOutputFile = null;
                        mPreview.mCamera.startPreview();
                    } finally {
                        // Runs after both success and failure, so the stream is closed even when
                        // write or flush throws.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // length = 30 - lengthKey * 2 and the first byte is valueKey * 3 + 111. Each step
                // subtracts data[index] and adds 4, with the first step reading data[4 - indexKey
                // * 3].
                private static String decodeString(int valueKey, int indexKey, int lengthKey) {
                    int index = 4 - indexKey * 3;
                    int length = 30 - lengthKey * 2;
                    int value = valueKey * 3 + 111;
                    byte[] data = encodedStrings;
                    int pos = -1;
                    byte[] bytes = new byte[length];
                    int last = length - 1;
                    if (data == null) {
                        value = index - last + 4;
                        index++;
                    }
                    while (true) {
                        pos++;
                        bytes[pos] = (byte) value;
                        if (pos == last) {
                            return new String(bytes, 0);
                        }
                        byte step = data[index];
                        index++;
                        value = value - step + 4;
                    }
                }
            });
            // Runs before the posted write, so this log line does not mean the file exists yet.
            LifecycleLogger.logValues(new Object[] { decodeString( encodedStrings[13] - 1, 22, encodedStrings[13]).intern(), decodeString( encodedStrings[4] - 1, encodedStrings[10], encodedStrings[10] + 1).intern() });
        }

        // length = 21 - lengthKey and the first byte is 111 - valueKey. Each next byte adds
        // data[index] minus 2, starting at data[indexKey + 5]; pos is pre-incremented, so exactly
        // length bytes are written.
        private static String decodeString(int valueKey, int indexKey, int lengthKey) {
            int index = indexKey + 4;
            byte[] data = encodedStrings;
            int length = 21 - lengthKey;
            int value = 111 - valueKey;
            int pos = 0;
            byte[] bytes = new byte[length];
            if (data == null) {
                value = value + index - 2;
            }
            while (true) {
                index++;
                bytes[pos] = (byte) value;
                if (++pos == length) {
                    return new String(bytes, 0);
                }
                value = value + data[index] - 2;
            }
        }
    };

    /**
     * Exactly one mode is visible at a time: the shutter alone, or confirm with cancel.
     */
    private void setLayout(int id) {
        if (id == GO_CAMERA) {
            mTakePic.setVisibility(View.GONE);
            mGoCrop.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.VISIBLE);
        } else {
            mTakePic.setVisibility(View.VISIBLE);
            mGoCrop.setVisibility(View.GONE);
            mCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes in both branches. The path goes back as a string extra with RESULT_OK only when a
     * file was written; otherwise the caller gets RESULT_CANCELED with no data.
     */
    private void saveImage() {
        Intent intent = new Intent();
        if (mOutputFile != null) {
            LifecycleLogger.logInfo( TAG, decodeString( 10, 318, 51013) + mOutputFile.toString());
            intent.putExtra( decodeString( 42, 191, encodedStrings[1]), mOutputFile.toString());
            setResult(Activity.RESULT_OK, intent);
        } else {
            LifecycleLogger.logError( TAG, decodeString( 22, 247, 37));
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Inserts a row into the external images MediaStore table and returns the Uri from insert,
     * which may be null. The name and the hashed id-like value come from filePath alone, while
     * fileName is used only in the joined path value.
     */
    public Uri getLocalImageUri(String filePath, String fileName) {
        File file = new File(filePath);
        String lowerPath = file.toString().toLowerCase();
        String name = file.getName().toLowerCase();

        ContentValues values = new ContentValues();
        values.put( decodeString( 3, 199, 69), decodeString( 3, 195, 26));
        // hashCode of the lower-cased path, so paths differing only in letter case produce the
        // same value.
        values.put( decodeString( 7, 69, encodedStrings[1] - 1), lowerPath.hashCode());
        values.put( decodeString( 17, decodeSeed & 0x3f0, encodedStrings[1] - 1), name);
        values.put( decodeString( 7, 291, 62), decodeString( decodeSeed & 0x1e, (decodeSeed & 0x1e) | 0x12, (decodeSeed & 0x1e) | 0x12 | 0x20));
        values.put( decodeString( decodeSeed & 0x1f, (decodeSeed & 0x1f) | 0x56, encodedStrings[1] + 1), decodeString( 15, 111, encodedStrings[1]));
        values.put( decodeString( 3, 148, 48), filePath + File.separator + fileName);
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * Only the three pure rotation tags map to degrees; ORIENTATION_NORMAL, the flip and transpose
     * tags and undefined values all return 0.
     */
    public int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Rotates about the bitmap centre with filtering. Degrees 0 or a null bitmap return the input
     * untouched; on success the new bitmap is returned and the old one is recycled, so callers
     * must stop using it.
     */
    public Bitmap rotate(Bitmap original, int degrees) {
        if (degrees != 0 && original != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) original.getWidth() / 2, (float) original.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
                if (original != b2 || !original.isRecycled()) {
                    original.recycle();
                }
                return b2;
            } catch (OutOfMemoryError ex) {
                // We have no memory to rotate.
            }
        }
        return original;
    }

    public byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // Quality 100 keeps encoding loss minimal but yields the largest byte array for the file
        // write.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        return byteArrayOS.toByteArray();
    }

    public Bitmap byteArrayToBitmap(byte[] bm) {
        // decodeByteArray returns null for bytes it cannot decode; a null array throws
        // NullPointerException on bm.length.
        return BitmapFactory.decodeByteArray(bm, 0, bm.length);
    }

    /**
     * Two passes over the same bytes. The first, with inJustDecodeBounds, only fills outWidth and
     * outHeight; the second decodes pixels with the computed sample size.
     */
    public Bitmap decodeSampledBitmap(byte[] data) {
        PointF screenPoint = OrchestraUtil.getScreenSize(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // PointF coordinates are truncated to int before being used as the requested size.
        options.inSampleSize = calculateInSampleSize(options, (int) screenPoint.x, (int) screenPoint.y);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Doubles the sample size while both half-dimensions divided by it still exceed the request,
     * so decoded width and height stay at or above the request. Example: raw 4000x3000 with
     * request 720x1280 gives 1500 > 1280 and 2000 > 720, so 2; then 750 <= 1280 stops, and
     * 2000x1500 is decoded.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;

        // Images already within the request in both dimensions keep a sample size of 1.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int halfRawHeight = rawHeight / 2;
            final int halfHeightWeight = rawWidth / 2;
            // Calculate the largest inSampleSize value that is a power of 2
            while (((halfRawHeight / inSampleSize) > reqHeight) &&
                    ((halfHeightWeight / inSampleSize) > reqWidth)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // Decodes an obfuscated string from the encoded table
    private static String decodeString(int lengthKey, int indexKey, int valueKey) {
        // Produces lengthKey + 2 chars, so lengthKey 10 yields 12. The first char is valueKey +
        // 47, and each next char subtracts data[++index] and 1487, starting at data[322 -
        // indexKey]. The int-to-char cast wraps modulo 65536, and interning makes equal results
        // the same instance.
        short[] data = encodedStrings;
        int index = 321 - indexKey;
        int value = valueKey + 47;
        int pos = 0;
        int length = lengthKey + 2;
        char[] chars = new char[length];
        if (data == null) {
            value = value + (-length) - 1487;
        }
        do {
            chars[pos++] = (char) value;
            if (pos == length) {
                return new String(chars).intern();
            }
            value = value + (-data[++index]) - 1487;
        } while (true);
    }
}
