/*
 * Runs a numeric keypad screen for a serial or card number. onCreate reads the launching Intent's
 * extras into fields, fills an NFilterViewTO for NFilterSerialNumUtil and sizes keypad buttons
 * through DisplaySizeManager. It then calls onConfigurationChanged itself, because that is the
 * only path into setupTopLayout, which builds the NFilterSerialNumTopLayout once before
 * orientation-specific sizing. Each keypad event reaches onNFilterClick, which decrypts the
 * entered text, builds a masked display string from the masking mode, writes it into one, two or
 * many edit fields and zeroes the decrypted bytes. Extra keys, resource names and log texts are
 * produced at runtime by decryptString from the static encodedStrings table.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterAlert;
import com.melvivio.nfilter.util.NFilterConnectivityManager;
import com.melvivio.nfilter.util.NFilterDataBase;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.RecycleUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Locale;
import java.util.Map;

import support.ActivityOption;

/**
 * Acting as a KeyListener lets the activity swallow hardware key events for any view it is
 * attached to. Acting as an NFilterOnClickListener makes it the receiver of keypad results in
 * onNFilterClick.
 */
public class NFilterSerialNum extends Activity implements KeyListener, NFilterOnClickListener {
    /**
     * decryptString walks this table as a chain of deltas, and many single entries are also read
     * directly as small numeric arguments to decryptString. Changing, inserting or removing a byte
     * therefore alters each string whose range covers it, and each argument taken from it.
     */
    private static final byte[] encodedStrings = {42, -110, 29, -128, -8, 2, 12, 0, -3, -2, -30, 33, 20, -11, 21, 1, 4, -2, 1, -30,
            38, -5, -27, 40, -5, 12, -76, 29, 3, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, 22, 15,
            -5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54, -18, 5, 14, 7, -8, 9, 2, -75, 29, 21, 1, 4, -2, 1, 1, -3, 23,
            -6, -12, 6, 6, 14, -14, 24, -10, 14, 8, -1, -8, 11, 8, -39, 32, 22, -16, -4, 12, -9, 20, -8, 5, 8, -35, 32,
            7, 1, 4, 15, -2, 5, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -31, 24, 20, -8, 1, -15, 19, 18, -10, 3, 12,
            8, -5, -4, 23, -11, 16, -6, -5, 14, -10, 18, 10, -5, -11, 5, 5, 20, -8, 16, -10, 14, 8, 4, -28, 20, 6, 3, 8,
            8, -4, 4, 17, -13, -13, 21, 1, 15, 2, -7, 12, -9, 21, 1, -15, 4, 13, -4, -5, -4, 23, -11, 16, -6, -5, 14,
            -10, 18, 10, -5, -11, 15, -3, 23, -6, -12, 6, -2, 20, -12, 20, -10, 12, 9, 4, 17, -13, -13, 21, 1, 15, 2,
            -7, -30, 47, 0, 6, 6, -79, 29, 3, -23, -11, 0, 6, -33, 44, -10, 4, 13, -4, 2, 1, 16, -8, 5, 10, -39, 54, 2,
            3, -2, 2, -27, 20, 20, -14, 15, -74, 33, -27, -5, -4, 15, -3, 23, -23, 23, -11, 16, -6, -5, 14, -1, -38, 54,
            2, 3, -2, 2, -27, 20, 20, -14, 15, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -38, 40, -4, 20, -79,
            82, 6, -6, -1, 12, 9, -16, 22, -8, 9, 2, -27, 34, 6, 5, -16, 11, 14, 21, 1, 4, -2, 1, -19, 21, -2, 19, -9,
            -5, 38, 6, 11, -12, 16, -33, 42, -5, -74, 82, 2, -23, 30, 4, -23, 22, -1, 21, -76, 4, 6, -9, 1, 14, -4, -29,
            44, -10, 4, 13, -4, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -74, 70, 8, 0, 1, 11, -17,
            21, -32, 38, -62, 4, 5, 20, -8, 16, -10, 14, 8, 10, 2, -6, 23, -19, 15, 1, -8, -25, 50, -6, 3, 10, -13, 18,
            -10, 3, 12, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -5, 38, 6, 11, -12, 16, -28, 21,
            16, -6, -5, 14, -27, 10, -5, -3, -9, 14, 3, 4, 4, -2, 23, -6, 11, 4, 8, -81, 73, 12, 9, -4, -7, -65, 79, -8,
            27, -7, 9, 2, -40, -2, -8, 20, -8, 1, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, 21, 1, 4, -2, 1, 2, 6,
            -5, 11, 2, -40, 47, 2, -5, 6, 1, 17, 0, -14, 22, -8, 9, 2, -40, 40, -4, 16, -4, 1, 2, -57, 30, 47, 2, -5, 6,
            1, 17, 0, -14, 22, -8, 9, 2, -75, 81, -6, 21, -49, 47, 2, -5, 6, 1, -59, -6, 29, 3, 8, -33, 47, 0, 6, 6,
            -79, 29, 3, -23, -1, -37, 33, 16, -8, 5, 10, -29, 24, 27, -7, 9, 2, -33, 20, 20, -14, 15, -74, 33, -27, 18,
            -12, 74, 14, -14, 24, -10, 14, 8, -86, 33, 3, 3, -27, -4, 4, 17, -43, 38, -1, 10, -5, 13, -29, 37, -2, 3, 2,
            6, 5, 2, -29, 19, 18, -10, 3, 12, -31, 24, 20, -8, 1, -15, 19, 18, -10, 3, 12, 8, -80, 29, 3, -9, 26, -42,
            29, 23, -38, 20, 6, -25, 32, 7, 1, 4, 15, -9, 21, -5, 1, 8, -4, -8, 14, -5, -4, -66, 29, 7, -1, 10, -5, -31,
            29, 23, -38, 20, 6, -31, 54, 2, 3, -2, 2, -35, 32, 7, 1, 4, 15, -1, -38, 54, 2, 3, -2, 2, -27, 20, 20, -14,
            15, -74, 33, -27, 13, -44, 49, 0, -3, -2, 23, -85, 29, 4, 17, -13, -13, 25, 20, -18, -66, 33, 3, 3, -27, -5,
            38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -74, 82, 2, -40, 50, -10, -1, 22, -12, 4, 6, -2,
            -9, 14, 13, -29, 37, -2, 3, 2, 6, 5, 2, -47, 48, 14, -50, 36, 12, 8, -7, 14, 8, -86, 29, 3, 13, -29, 37, -2,
            3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -24, 29, -9, 14, 3, -22, 19, 18, -10, 3, 12, 8, -80, 29, 3, 4, 17,
            -13, -29, 47, 0, 6, 6, -5, 6, 6, 11, -12, 16, -16, 8, 8, -5, 14, 6, -5, -5, 16, -8, 27, -7, 9, 2, -5, 38, 6,
            11, -12, 16, -33, 42, -5, -74, 82, 2, -40, 50, -10, -1, 22, -12, 21, 1, 4, -2, 1, -34, 32, 7, 1, 4, 15, -9,
            26, -41, 28, 12, -4, 16, -9, -69, 29, 21, 1, 4, -2, 1, 2, 6, -5, 11, -32, 24, 27, -7, 9, 2, 4, 17, -13, -13,
            21, 1, 15, 2, -7, -30, 47, 0, 6, 6, -1, -37, 33, 16, -8, 5, 10, -38, 40, -4, 16, -4, 1, 21, 1, 4, -2, 1, 1,
            -3, 23, -6, -12, 6, 22, -11, -2, 19, -9, 4, 17, -13, -13, 25, 20, -18, -5, -4, 18, 10, -5, -11, 18, -6, 18,
            6, -5, 6, -4, -9, 23, -11, 18, 3, -8, 8, -4, 4, 8, -81, 73, 12, 9, -4, -7, -65, 80, -9, 26, -41, 28, 12, -4,
            16, -9, -69, 29, -5, 6, 6, 11, -12, 16, -16, 18, 10, -5, -11, 23, -11, 16, -6, -5, 14, -10, 16, -8, 27, -7,
            9, 2, -1, -37, 33, 16, -8, 5, 10, -29, 24, 27, -7, 9, 2, -33, 20, 20, -14, 15, -11, 16, -6, -5, 14, -27, 42,
            -5, -8, 6, 16, -42, 34, 8, 14, -27, 22, -1, 21, 6, 6, -4, -12, 14, 14, 12, -13, -66, 21, 11, 3, 18, -12, 72,
            2, 8, 14, -27, 22, -1, 21, -44, 32, 7, 1, 4, 15, -81, 33, 3, 3, -27, 4, 17, -13, -13, 21, 1, 15, 2, -7, -14,
            25, 20, -18, -11, 16, -6, -5, 14, -27, 42, -5, -8, 6, 16, -42, 34, 8, 14, -27, 22, -1, 21, -84, 33, 3, -27,
            5, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -24, 29, -9, 14, 3, -22, 19, 18, -10, 3, 12, 8, -5, -4, 8, 8,
            -5, 14, 6, -5, -5, 22, 0, 3, 8, -4, 4, 17, -43, 38, -1, 10, -5, -65, 29, 3, 6, 6, -4, -12, 14, 14, 12, -13,
            -66, 11, -4, 2, 76, 13, -25, 21, -32, 38, -61, -6, 29, 3, 21, 1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 17, -6, 1,
            4, 15, -4, -9, 20, -8, 5, 8, 2, 8, 14, -27, 22, -1, 21, -44, 32, 7, 1, 4, 15, 22, 15, -5, -20, 36, 8, -43,
            44, 9, -4, -7, -28, 54, -18, 5, 14, 7, -8, 9, 2, -75, 81, 10, -6, 3, 6, 6, -4, -12, 14, 14, 12, -13, -66,
            11, 68, 13, -25, 21, -32, 38, -61, -6, 29, 3, -8, 10, 11, -4, 2, 4, 8, -2, -10, 15, -5, 21, 1, 4, -2, 1, 1,
            -3, 23, -6, -12, 6, 11, -4, 4, 17, -4, -9, 20, -8, 5, 8, 7, -1, -81, 29, 3, -23, -9, -8, 20, -8, 1, -5, 38,
            6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -74, 82, 2, -23, 30, 4, -23, 22, -1, 21, -76, 4, -5,
            -4, 23, -11, 16, -6, -5, 14, -10, 18, 10, -5, -11, 24, -2, 4, -14, 20, -12, 20, -10, 12, 9, -18, 16, -8, 27,
            -7, 9, 2, 4, 17, -13, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, -35, 25, 20, -18, 4, 17, -13, -29, 47, 0,
            6, 6, -79, 29, 3, -23, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 10, -5, -42, 82, 6, -6, -1, 12,
            9, -16, 22, -8, 9, 2, -27, 34, 6, 5, -16, 11, 14, 56, -8, -10, 15, -1, -3, -29, 53, 1, 4, -2, 1, -30, 38,
            -5, 11, -32, 24, 27, -7, 9, 2, 3, 53, -37, 38, 6, 11, -12, 16, -43, 32, 22, -16, -28, 34, 21, -11, -66, 40,
            54, -18, 5, 14, 7, -8, 9, 2, -45, 3, 3, 3, 3, 3, 3, 3, 4, 17, -13, 6, 12, 2, 9, 6, -9, 1, 14, -4, -8, 14,
            -5, -4, -14, 16, 4, -7, 9, 2, -75, 33, 3, 3, 13, -45, 53, 1, 4, -2, 1, -30, 38, -5, 11, -32, 24, 27, -7, 9,
            2, -81, 29, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, -33, 0, -3, -1, -8, 11, 8, -29,
            36, 6, -2, -9, 14, -37, 32, 22, -16, 8, -33, 47, 0, 6, 6, 1, 16, -8, 5, 10, -4, 2, -5, 38, 6, 11, -12, 16,
            -28, 21, 16, -6, -5, 14, -38, 40, -4, 20, -79, 82, 2, -40, 50, -10, -1, 22, -12, 3, -23, 86, -11, 18, -46,
            47, 2, 9, -12, 12, 9, -27, 22, -1, 21, -76, -5, 79, -8, 27, -7, 9, 2, -40, -2, -33, 12, -6, 29, 3, -6, 1, 4,
            15, -43, 38, -1, 10, -5, 6, 6, -4, -12, 14, 14, 12, -13, -66, 20, 12, 3, -9, 21, -5, 1, 8, -4, -68, 29, 3,
            -23, 2, 8, 14, -27, 22, -1, 21, -33, 25, 20, -18, 2, 8, 14, -27, 22, -1, 21, -40, 24, 27, -7, 9, 2, 3, 3,
            40, 6, 5, 5, 8, -46, 3, 3, -8, 27, -7, 9, 2, -40, -2, -33, 29, 3, -5, -4, 10, 18, -4, -12, 23, -11, 16, -6,
            -5, 14, -10, 24, -2, 4, -6, 1, 4, 15, -43, 38, -1, 10, -5, -65, 29, 3, 13, -15, 16, 14, -18, 4, 12, 8, -7,
            14, 8, 21, 1, 4, -2, 1, -37, 34, 8, 14, -27, 22, -1, 21, -40, 24, 27, -7, 9, 2, -81, 33, 3, -27, -8, 27, -7,
            9, 2, 13, -40, 42, 2, -6, 23, -19, 15, 1, -8, -25, 50, -6, 3, 10, -13, 18, -10, 3, 12, -75, 29, 3, 1, 16,
            -8, 5, 10, -39, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, 13, -25, 21, 0, 6, -5, -23, 38, -5, 11, 14, -14, 24,
            -10, 14, 8, -2, -30, 33, 20, -11, -19, 42, -5, 49, 0, -3, -2, -9, 5, -2, 3, 2, 6, 5, 2, -47, 48, 14, -50,
            36, 12, 8, -7, 14, 8};
    /**
     * seedValue is combined with bit masks, such as seedValue | 0x381, to form startIndex
     * arguments for decryptString. It is static and not final, so assigning it would shift each
     * string derived from it.
     */
    private static int seedValue = 106;
    /**
     * When true, setupTopLayout sets leftField and clears rightField. It is checked before
     * rightAligned, so it wins if both are set.
     */
    private boolean leftAligned;
    /**
     * onCreate creates this either from the intent's displayWidth and displayHeight, when
     * useDisplaySize is set, or from the activity alone. onConfigurationChanged reinitialises it
     * on each orientation change.
     */
    DisplaySizeManager displaySizeManager = null;
    private String title = "";
    private String descText = "";
    private String descColor = null;
    /**
     * descSize is always copied to the top layout, even when zero, while descSecondSize is copied
     * only when it is non-zero.
     */
    private int descSize = 0;
    private String descSecond = "";
    private String descSecondColor = null;
    private int descSecondSize = 0;
    Intent intent = null;
    String packageName = "";
    private boolean rightAligned = false;
    /**
     * Defaults to true in the intent as well. In the xlarge branch of onConfigurationChanged it
     * picks the direct xlargeFullScreen layout calls over the posted layout tasks.
     */
    private boolean useFullScreenLayout = true;
    /**
     * When set, maxLength is forced to 13, and onNFilterClick splits the display into two fields
     * after the sixth character.
     */
    private boolean idCardNum = false;
    /**
     * Created only after display sizing in onCreate. It stays null if the layout resource lookup
     * fails, because onCreate returns before reaching it.
     */
    NFilterSerialNumUtil serialNumUtil = null;
    boolean plainData = false;
    private boolean customDisplay = false;
    private boolean useWifiCheck = false;
    /**
     * The intent default is true. Together with isRunWithServer and isInitSuccess, it decides
     * whether the (3,5) button configuration can be chosen.
     */
    private boolean isSmallScreen = true;
    /**
     * Copied from each NFilterTO. While true, the display is all bullets, except for the
     * six-character prefix cases of masking modes 4 and 5.
     */
    private boolean deleting = false;
    boolean fixedLayout = false;
    private String bgColor = null;
    private String customLogoInfo = null;
    private boolean isCustomLogoLayout = false;
    /**
     * Display mode for entered text, traced in onNFilterClick: 0 shows plain text, 1 shows bullets
     * with the last character visible, 2 shows all bullets, and 4 and 5 keep the first six
     * characters. It stays 1 unless the intent supplies a number.
     */
    private int masking = 1;
    private int editViewSize = 0;
    private int editViewHeight = 0;
    private int gravity = 3;
    String customLogoText = "";
    private String customEditViewLayoutName = "";
    private String serialNumberLayoutSpec = "";
    /**
     * Set to 13 for card numbers, 18 when the intent gives no value, and the parsed intent value
     * otherwise. It is also the number of single-character fields filled in the per-character
     * layouts.
     */
    private int maxLength = 0;
    private boolean focusable = false;
    private boolean isOkCancelChange = false;
    private boolean isDynamicCustomLogoLayout = false;
    private Bitmap nfLogoBitmap = null;
    private String localeName = null;
    private boolean useDisplaySize = false;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private boolean hasLocale = false;
    private String okButtonParam = null;
    private String cancelButtonParam = null;
    private String editTextParam = null;
    /**
     * maxKeyPadHeight, marginHeight and numKeyPadButtonHeight treat zero as unset. Only non-zero
     * values are forwarded to NFilterViewTO.
     */
    private int maxKeyPadHeight = 0;
    private int marginHeight = 0;
    private int numKeyPadButtonHeight = 0;
    private boolean noPadding = false;
    /**
     * Starts as "", but onCreate overwrites it with getStringExtra, which returns null when the
     * extra is absent. setupTopLayout therefore checks for both null and empty.
     */
    private String fontAssetPath = "";
    private int customKeypadWidth = 0;
    private int customKeypadLeftMargin = 0;
    private int customKeypadRightMargin = 0;
    /**
     * The field starts at 1, but onCreate replaces it with the intent value, whose default is 16.
     * setupTopLayout forwards it only when it is positive.
     */
    private int customKeypadGravity = 1;
    /**
     * When false and the display's width plus height exceeds 2080, the button size configuration
     * switches to the larger pairs in onCreate and onConfigurationChanged.
     */
    private boolean compactDisplay = true;
    private boolean showPopup = true;
    /**
     * Receives the delayed messages 100 and 200 posted by onNFilterClick. onNFilterClick and
     * finish remove pending message 100.
     */
    TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    /**
     * Built lazily by setupTopLayout. It is null until the first onConfigurationChanged call.
     */
    NFilterSerialNumTopLayout topLayout = null;
    /**
     * Holds the value from NFilterTO.getPlainData, which onNFilterClick passes to NFilterUtils for
     * decryption.
     */
    String encryptedData = null;
    String encData = "";
    String dummyData = null;
    /**
     * Number of characters entered. It drives every masking loop and the backward walk in
     * ReplaceDecrypt.
     */
    int plainLength = 0;
    byte[] fieldName = null;
    String plainNormalData = null;
    String aesEncData = null;
    String clientEncData = null;
    View bottomLayoutView = null;

    /**
     * Reads the launch Intent, inflates the layout and prepares sizing, and the order of steps
     * matters. The locale goes first, so resources inflated later use it. Sizing must precede
     * NFilterSerialNumUtil.getResource. The final onConfigurationChanged call is what builds the
     * top layout and applies orientation sizing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int titleDescSize;
        super.onCreate(savedInstanceState);
        this.intent = getIntent();
        // The locale name is always read, but setLocale runs only when the flag extra is true. A
        // true flag with no name passes null to new Locale, which throws.
        this.localeName = this.intent.getStringExtra(decryptString(encodedStrings[51], 349, encodedStrings[1146]));
        this.hasLocale = this.intent.getBooleanExtra(decryptString(encodedStrings[20], 1473, encodedStrings[1146]), false);
        if (this.hasLocale) {
            setLocale(this.localeName);
        }
        // FEATURE_NO_TITLE must be requested before setContentView, or Android
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NFilterLOG.i(decryptString(-encodedStrings[34], seedValue | 0x381, -encodedStrings[1577]), decryptString(-encodedStrings[88], 155, encodedStrings[2]));
        try {
            // This package name is the package argument for every getIdentifier lookup. If
            // NameNotFoundException is thrown, it is logged and the name stays "".
            this.packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            if (this.packageName.equals("") && this.packageName.equals(null)) {
                NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), decryptString(encodedStrings[80], seedValue | 0x204, -encodedStrings[1577]));
            }
        } catch (PackageManager.NameNotFoundException e) {
            NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[454], 1769, -encodedStrings[1577]))).append(e).toString());
        }
        // The layout is found by name at runtime rather than through a generated R constant.
        // getIdentifier returns 0 when nothing matches.
        int identifier = getResources().getIdentifier(decryptString(encodedStrings[693], 858, encodedStrings[452] - 1), decryptString(encodedStrings[51], encodedStrings[446], encodedStrings[1146]), this.packageName);
        if (identifier == 0) {
            NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), decryptString(encodedStrings[89], 1370, encodedStrings[452] - 1));
            // Returning here leaves the activity without a content view, with serialNumUtil and
            // displaySizeManager still null and no later step of onCreate run.
            return;
        }
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[88], 145, encodedStrings[1146]))).append(identifier).toString());
        setContentView(identifier);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), decryptString(encodedStrings[115], 241, encodedStrings[618]));
        // Key material can arrive three ways: as a raw byte array, as an XML string, or as
        // nFilterXML. Each is handed to the view TO further down.
        byte[] serverPublicKey = this.intent.getByteArrayExtra(decryptString(encodedStrings[303], 1784, encodedStrings[291] + 1));
        String serverPublicKeyXML = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[34], 311, encodedStrings[291] + 1)));
        String nFilterXML = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[51], 1809, 88)));
        // isRunWithServer, isInitSuccess and isSmallScreen all default to true. Only when all
        // three are false can the (3,5) button configuration below be chosen.
        boolean isRunWithServer = this.intent.getBooleanExtra(decryptString(encodedStrings[89], encodedStrings[7], encodedStrings[7] | 83), true);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[454], encodedStrings[454] | 0x420, encodedStrings[446]))).append(isRunWithServer).toString());
        boolean isInitSuccess = this.intent.getBooleanExtra(decryptString(encodedStrings[80], 1707, encodedStrings[291] + 1), true);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[114], 1226, encodedStrings[446]))).append(isInitSuccess).toString());
        this.isSmallScreen = this.intent.getBooleanExtra(decryptString(encodedStrings[80], encodedStrings[80] | 0x2c0, encodedStrings[291] + 1), true);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[114], 1061, encodedStrings[446]))).append(this.isSmallScreen).toString());
        boolean usePlainNormalData = this.intent.getBooleanExtra(decryptString(-encodedStrings[99], 293, encodedStrings[944]), false);
        this.plainData = this.intent.getBooleanExtra(decryptString(-encodedStrings[841], 1729, encodedStrings[944]), false);
        this.useDisplaySize = this.intent.getBooleanExtra(decryptString(encodedStrings[11], 474, encodedStrings[1226] - 1), false);
        this.displayWidth = this.intent.getIntExtra(decryptString(encodedStrings[20], 985, encodedStrings[1226] - 1), 0);
        this.displayHeight = this.intent.getIntExtra(decryptString(-encodedStrings[88], 1504, encodedStrings[1226] - 1), 0);
        this.idCardNum = this.intent.getBooleanExtra(decryptString(-encodedStrings[841], encodedStrings[37], encodedStrings[446]), false);
        String fieldName = this.intent.getStringExtra(decryptString(-encodedStrings[1577], 569, encodedStrings[452] - 1));
        this.customDisplay = this.intent.getBooleanExtra(decryptString(encodedStrings[589], 1349, encodedStrings[1226] - 1), false);
        this.isCustomLogoLayout = this.intent.getBooleanExtra(decryptString(encodedStrings[303], 964, encodedStrings[1226] - 1), false);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[332], 330, encodedStrings[446]))).append(this.isCustomLogoLayout).toString());
        this.title = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[1449], 344, -encodedStrings[1081])));
        NFilterLOG.i(decryptString(encodedStrings[80], 266, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[50], 1176, -encodedStrings[1081]))).append(this.title).toString());
        this.descText = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[1577], 477, encodedStrings[1226])));
        this.descColor = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[841], 1031, encodedStrings[1226])));
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[589], 458, encodedStrings[1226]))).append(this.descColor).toString());
        this.descSize = this.intent.getIntExtra(decryptString(encodedStrings[0], 906, encodedStrings[1226]), 0);
        this.descSecond = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[23], 1653, encodedStrings[1226])));
        this.descSecondColor = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[99], 949, encodedStrings[1226])));
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[34], 1610, encodedStrings[1226]))).append(this.descSecondColor).toString());
        this.descSecondSize = this.intent.getIntExtra(decryptString(encodedStrings[48], encodedStrings[48] | 0x2d8, encodedStrings[1226]), 0);
        this.fixedLayout = this.intent.getBooleanExtra(decryptString(encodedStrings[51], encodedStrings[58], encodedStrings[48]), false);
        NFilterLOG.i(decryptString(encodedStrings[80], 266, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[23], encodedStrings[23] | 0x445, encodedStrings[446]))).append(this.fixedLayout).toString());
        // fixedLayout applies ActivityOption immediately, before the remaining extras are read.
        if (this.fixedLayout) {
            new ActivityOption(this).apply(true);
        }
        this.focusable = this.intent.getBooleanExtra(decryptString(-encodedStrings[841], 1644, encodedStrings[367]), false);
        this.maxLength = 0;
        // For card numbers, the max-length extra is not read at all.
        if (this.idCardNum) {
            this.maxLength = 13;
        } else {
            String maxLengthString = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[213], 1721, encodedStrings[1146])));
            if (maxLengthString.equals("")) {
                this.maxLength = 18;
                int lengthKey = seedValue | 0x304;
                NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[2], lengthKey, lengthKey & 0xdf))).append(this.maxLength).toString());
            } else {
                // A non-numeric value throws NumberFormatException. It is not caught here, so
                // onCreate stops at this point.
                this.maxLength = Integer.parseInt(maxLengthString);
                NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[88], 974, encodedStrings[1146] + 1))).append(this.maxLength).toString());
            }
        }
        this.leftAligned = this.intent.getBooleanExtra(decryptString(-encodedStrings[841], 1234, encodedStrings[1146]), false);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[20], 690, encodedStrings[1146]))).append(this.leftAligned).toString());
        this.rightAligned = this.intent.getBooleanExtra(decryptString(encodedStrings[23], 210, encodedStrings[291]), false);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[589], encodedStrings[589] | 0x52, encodedStrings[291]))).append(this.rightAligned).toString());
        this.useFullScreenLayout = this.intent.getBooleanExtra(decryptString(-encodedStrings[34], 1428, encodedStrings[1030]), true);
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[618], encodedStrings[1226], encodedStrings[446]))).append(this.useFullScreenLayout).toString());
        boolean useDummyKey = this.intent.getBooleanExtra(decryptString(encodedStrings[51], encodedStrings[2], encodedStrings[446]), false);
        this.useWifiCheck = this.intent.getBooleanExtra(decryptString(-encodedStrings[88], 1592, encodedStrings[1574] + 1), false);
        // The Wi-Fi check runs during onCreate, before any top layout exists. The dummy-key flag
        // from the intent is passed as its isUsingSSL argument.
        if (this.useWifiCheck) {
            checkWiFi(useDummyKey);
        }
        String str2 = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[50], 1182, encodedStrings[1146] + 1)));
        NFilterLOG.i(decryptString(encodedStrings[80], 266, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[88], 189, encodedStrings[1146] + 1))).append(str2).toString());
        // masking keeps its default of 1 when the extra is blank. Non-numeric text throws
        // NumberFormatException, as with maxLength.
        if (!str2.equals("")) {
            this.masking = Integer.parseInt(str2);
        }
        this.bgColor = StringMisc.fixNull(this.intent.getStringExtra(decryptString(-encodedStrings[50], 279, -encodedStrings[641])));
        int bgKey = -encodedStrings[88];
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(bgKey, bgKey | 0x4d8, -encodedStrings[641]))).append(this.bgColor).toString());
        this.customLogoInfo = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[23], encodedStrings[23] | 0x511, encodedStrings[1226] - 1)));
        NFilterLOG.i(decryptString(encodedStrings[693], 1112, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[303], 1799, encodedStrings[1226] - 1))).append(this.customLogoInfo).toString());
        this.editViewSize = this.intent.getIntExtra(decryptString(encodedStrings[20], 179, -encodedStrings[847]), 0);
        this.editViewHeight = this.intent.getIntExtra(decryptString(encodedStrings[48], seedValue | 0x211, -encodedStrings[847]), 0);
        // The intent default of 3 matches the field's initial value.
        this.gravity = this.intent.getIntExtra(decryptString(-encodedStrings[50], encodedStrings[114], encodedStrings[1030] - 1), 3);
        this.isOkCancelChange = this.intent.getBooleanExtra(decryptString(encodedStrings[48], encodedStrings[48] | 0x383, encodedStrings[452]), false);
        this.isDynamicCustomLogoLayout = this.intent.getBooleanExtra(decryptString(encodedStrings[454], 412, encodedStrings[48]), false);
        this.nfLogoBitmap = (Bitmap) this.intent.getParcelableExtra(decryptString(encodedStrings[51], encodedStrings[80], encodedStrings[452] - 1));
        this.customLogoText = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[213], 1170, -encodedStrings[1081])));
        NFilterLOG.i(decryptString(encodedStrings[80], 266, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[50], 545, -encodedStrings[1081]))).append(this.customLogoText).toString());
        this.customEditViewLayoutName = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[48], 168, -encodedStrings[847])));
        this.serialNumberLayoutSpec = StringMisc.fixNull(this.intent.getStringExtra(decryptString(encodedStrings[332], 816, encodedStrings[291] + 1)));
        this.okButtonParam = this.intent.getStringExtra(decryptString(encodedStrings[589], 1551, encodedStrings[452]));
        this.cancelButtonParam = this.intent.getStringExtra(decryptString(encodedStrings[11], -encodedStrings[1449], encodedStrings[1226] - 1));
        this.editTextParam = this.intent.getStringExtra(decryptString(-encodedStrings[34], 834, encodedStrings[452]));
        this.maxKeyPadHeight = this.intent.getIntExtra(decryptString(-encodedStrings[99], 1196, encodedStrings[1146] + 1), 0);
        this.marginHeight = this.intent.getIntExtra(decryptString(encodedStrings[20], encodedStrings[20] | 0x691, encodedStrings[1146] + 1), 0);
        NFilterLOG.i(decryptString(encodedStrings[303], 1410, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[303], 1148, encodedStrings[452]))).append(this.okButtonParam).toString());
        NFilterLOG.i(decryptString(encodedStrings[303], 1410, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[332], 1582, encodedStrings[1226] - 1))).append(this.cancelButtonParam).toString());
        NFilterLOG.i(decryptString(encodedStrings[303], 1410, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[842], 1269, encodedStrings[452]))).append(this.editTextParam).toString());
        this.numKeyPadButtonHeight = this.intent.getIntExtra(decryptString(encodedStrings[2], 1168, encodedStrings[452] - 1), 0);
        int noPaddingKey = -encodedStrings[841];
        this.noPadding = this.intent.getBooleanExtra(decryptString(noPaddingKey, noPaddingKey | 0x654, encodedStrings[452] - 1), false);
        this.fontAssetPath = this.intent.getStringExtra(decryptString(encodedStrings[0], 356, encodedStrings[1226]));
        this.customKeypadWidth = this.intent.getIntExtra(decryptString(encodedStrings[11], 922, encodedStrings[1226] - 1), 0);
        this.customKeypadLeftMargin = this.intent.getIntExtra(decryptString(encodedStrings[842], 566, encodedStrings[1226] - 1), 0);
        this.customKeypadRightMargin = this.intent.getIntExtra(decryptString(encodedStrings[454], 657, encodedStrings[1226] - 1), 0);
        this.customKeypadGravity = this.intent.getIntExtra(decryptString(-encodedStrings[34], 1747, 67), 16);
        this.compactDisplay = this.intent.getBooleanExtra(decryptString(encodedStrings[20], seedValue + 1, encodedStrings[446]), true);
        this.showPopup = this.intent.getBooleanExtra(decryptString(-encodedStrings[841], 577, encodedStrings[291] + 1), true);
        // Collects the keypad settings that NFilterSerialNumUtil is built with further down.
        NFilterViewTO nFilterViewTO = new NFilterViewTO();
        // Each key setter sits in its own try, so one failure does not skip the others. Exceptions
        // are swallowed without logging, leaving the TO without that key.
        try {
            if (!nFilterXML.equals("")) {
                nFilterViewTO.setServerXMLPublickKey(nFilterXML);
            }
        } catch (Exception e2) {
        }
        try {
            if (!(serverPublicKey.length == 0 || serverPublicKey == null)) {
                nFilterViewTO.setServerPublickKey(serverPublicKey);
            }
        } catch (Exception e3) {
        }
        try {
            // nFilterXML and serverPublicKeyXML both go to setServerXMLPublickKey. When both are
            // non-empty, this later call leaves serverPublicKeyXML in place.
            if (!serverPublicKeyXML.equals("")) {
                nFilterViewTO.setServerXMLPublickKey(serverPublicKeyXML);
            }
        } catch (Exception e4) {
        }
        // getBytes() encodes the field name with the platform default charset.
        if (fieldName != null) {
            nFilterViewTO.setFieldName(fieldName.getBytes());
        }
        nFilterViewTO.setPlainNormalData(usePlainNormalData);
        // Card mode passes 13 directly; in that case maxLength already holds 13.
        if (this.idCardNum) {
            nFilterViewTO.setMaxLength(13);
        } else {
            nFilterViewTO.setMaxLength(this.maxLength);
        }
        nFilterViewTO.setIDCardNum(this.idCardNum);
        nFilterViewTO.setRunMode(decryptString(encodedStrings[0], 1435, -encodedStrings[451]));
        nFilterViewTO.setMasking(this.masking);
        nFilterViewTO.setOkButtonParam(this.okButtonParam);
        nFilterViewTO.setCancelButtonParam(this.cancelButtonParam);
        nFilterViewTO.setCancelButtonParam(this.editTextParam);
        nFilterViewTO.setNoPadding(this.noPadding);
        nFilterViewTO.setPlainData(this.plainData);
        nFilterViewTO.setShowPopup(this.showPopup);
        // Zero values are not forwarded, so the TO keeps whatever value it already holds.
        if (this.maxKeyPadHeight != 0) {
            nFilterViewTO.setMaxKeyPadHeight(this.maxKeyPadHeight);
        }
        if (this.marginHeight != 0) {
            nFilterViewTO.setMarginHeight(this.marginHeight);
        }
        if (this.numKeyPadButtonHeight != 0) {
            nFilterViewTO.setNumKeyPadButtonHeight(this.numKeyPadButtonHeight);
        }
        if (this.useDisplaySize) {
            this.displaySizeManager = new DisplaySizeManager(this, this.useDisplaySize, this.displayWidth, this.displayHeight);
        } else {
            this.displaySizeManager = new DisplaySizeManager(this);
        }
        int packageVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        // Sum of height and width used as a size test. For example, 1280 + 800 = 2080 does not
        // exceed the threshold, while 1920 + 1200 = 3120 does, and with compactDisplay false that
        // switches the configuration to (6,8).
        titleDescSize = this.displaySizeManager.getHeight() + this.displaySizeManager.getWidth();
        // This branch applies only for release versions 3, 4 or 5 combined with one specific
        // screen layout size.
        if ((packageVersion == 3 || packageVersion == 4 || packageVersion == 5) && this.displaySizeManager.getScreenlayoutSize().equals(decryptString(encodedStrings[51], 539, encodedStrings[1401]))) {
            this.displaySizeManager.buttonSizeConfig(3, 4);
            if (!this.compactDisplay && titleDescSize > 2080) {
                this.displaySizeManager.buttonSizeConfig(6, 8);
            }
        } else if (this.isSmallScreen || isRunWithServer || isInitSuccess || !this.displaySizeManager.getScreenlayoutSize().equals(decryptString(-encodedStrings[1449], 1353, encodedStrings[51]))) {
            // On small screens with this layout size, the height gap of 7 is set before the base
            // (3,4) configuration.
            if (this.isSmallScreen && this.displaySizeManager.getScreenlayoutSize().equals(decryptString(-encodedStrings[1449], 1380, encodedStrings[394] + 1))) {
                this.displaySizeManager.setButtonSizeHeightGap(7);
            }
            this.displaySizeManager.buttonSizeConfig(3, 4);
        } else {
            this.displaySizeManager.buttonSizeConfig(3, 5);
        }
        this.serialNumUtil = new NFilterSerialNumUtil(this, this.packageName, nFilterViewTO);
        // Listeners are attached and the configuration pass runs only when getResource returns
        // true. Otherwise no top layout is ever built.
        if (this.serialNumUtil.getResource(this.displaySizeManager)) {
            this.serialNumUtil.nFilterAddListener();
            // The container is shown but made transparent and non-clickable. One child is set to
            // GONE, so it takes no layout space.
            View container = findViewById(getResources().getIdentifier(decryptString(encodedStrings[842], 1682, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName));
            container.setVisibility(View.VISIBLE);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setClickable(false);
            container.findViewById(getResources().getIdentifier(decryptString(encodedStrings[11], 135, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName)).setVisibility(View.GONE);
            // Calls onConfigurationChanged directly with the current configuration, because
            // setupTopLayout is reached only through it. Without this call the first display would
            // have no top layout and no orientation sizing.
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    /**
     * Builds topLayout once; the null guard makes later orientation changes reuse the same
     * instance. Settings are copied onto it before init() runs, and its views (_tv_desc, _ok_btn,
     * _cancel_btn) are touched only after init().
     */
    private void setupTopLayout() {
        if (this.topLayout == null) {
            this.topLayout = new NFilterSerialNumTopLayout(this, this.packageName);
            this.topLayout.title = this.title;
            NFilterLOG.i(decryptString(encodedStrings[842], 1494, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[589], 1124, encodedStrings[1226]))).append(this.descSize).append(decryptString(encodedStrings[842], 785, encodedStrings[7])).append(this.editViewHeight).append(decryptString(-encodedStrings[99], 1248, encodedStrings[7])).append(this.gravity).toString());
            this.topLayout.descSize = this.descSize;
            this.topLayout.descSecond = this.descSecond;
            this.topLayout.descSecondColor = this.descSecondColor;
            // When descSecondSize is zero, the top layout keeps whatever value it already held.
            if (this.descSecondSize != 0) {
                this.topLayout.descSecondSize = this.descSecondSize;
            }
            // A local alias for the same topLayout object; each reassignment points at the same
            // instance again.
            NFilterSerialNumTopLayout nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.editViewSize = this.editViewSize;
            nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.editViewHeight = this.editViewHeight;
            nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.gravity = this.gravity;
            nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.isOkCancelChange = this.isOkCancelChange;
            nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.isDynamicCustomLogoLayout = this.isDynamicCustomLogoLayout;
            nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.nfLogo = this.nfLogoBitmap;
            NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x200, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[618], seedValue & 0x1f0, encodedStrings[1226] - 1))).append(this.customEditViewLayoutName).toString());
            NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x200, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[618], seedValue | 0x285, encodedStrings[291] + 1))).append(this.serialNumberLayoutSpec).toString());
            // A non-empty serialNumberLayoutSpec takes precedence over customEditViewLayoutName,
            // so only one of the two per-character layouts is configured.
            if (!(this.serialNumberLayoutSpec == null || this.serialNumberLayoutSpec.equals(""))) {
                // String.split treats the decoded delimiter as a regular expression. The first
                // element is the layout name and the rest are parsed as integers. For example, a
                // name followed by "3" and "4" gives layoutInput {3, 4}, and a spec holding only a
                // name gives an empty array. A non-numeric element throws NumberFormatException.
                String[] layoutSpecs = this.serialNumberLayoutSpec.split(decryptString(encodedStrings[682], 1644, encodedStrings[76]));
                this.topLayout.serialNumberEditViewLayoutName = layoutSpecs[0];
                // The count is maxLength because onNFilterClick writes exactly maxLength entries
                // into customEditText.
                this.topLayout.serialNumberEditViewLayoutCount = this.maxLength;
                int[] layoutInput = new int[(layoutSpecs.length - 1)];
                for (int idx = 0; idx < layoutInput.length; idx++) {
                    layoutInput[idx] = Integer.parseInt(layoutSpecs[idx + 1]);
                }
                this.topLayout.serialNumberEditViewLayoutInput = layoutInput;
            } else if (!(this.customEditViewLayoutName == null || this.customEditViewLayoutName.equals(""))) {
                this.topLayout.customEditViewLayoutName = this.customEditViewLayoutName;
                this.topLayout.customEditViewLayoutCount = this.maxLength;
            }
            this.topLayout.isCustomDisplay = this.customDisplay;
            this.topLayout.isCustomLogoLayout = this.isCustomLogoLayout;
            this.topLayout.isIDCardNum = this.idCardNum;
            if (this.bgColor != null) {
                this.topLayout.bgColor = this.bgColor;
            }
            if (this.descColor != null) {
                this.topLayout.descColor = this.descColor;
            }
            // Uses equals on customLogoInfo, so the field must be non-null here. onCreate assigns
            // it through fixNull.
            if (!this.customLogoInfo.equals("")) {
                this.topLayout.customLogoInfo = this.customLogoInfo;
            }
            if (this.okButtonParam != null) {
                this.topLayout.okButtonParam = this.okButtonParam;
            }
            if (this.cancelButtonParam != null) {
                this.topLayout.cancelButtonParam = this.cancelButtonParam;
            }
            if (this.editTextParam != null) {
                this.topLayout.editTextParam = this.editTextParam;
            }
            // Only positive keypad width, margin and gravity values are forwarded. Otherwise the
            // top layout keeps its own values.
            if (this.customKeypadWidth > 0) {
                nFilterSerialNumTopLayout = this.topLayout;
                nFilterSerialNumTopLayout.customKeypadWidth = this.customKeypadWidth;
            }
            if (this.customKeypadLeftMargin > 0) {
                nFilterSerialNumTopLayout = this.topLayout;
                nFilterSerialNumTopLayout.customKeypadLeftMargin = this.customKeypadLeftMargin;
            }
            if (this.customKeypadRightMargin > 0) {
                nFilterSerialNumTopLayout = this.topLayout;
                nFilterSerialNumTopLayout.customKeypadRightMargin = this.customKeypadRightMargin;
            }
            if (this.customKeypadGravity > 0) {
                nFilterSerialNumTopLayout = this.topLayout;
                nFilterSerialNumTopLayout.customKeypadGravity = this.customKeypadGravity;
            }
            nFilterSerialNumTopLayout = this.topLayout;
            nFilterSerialNumTopLayout.focusable = this.focusable;
            // init() runs only after every field above has been assigned.
            this.topLayout.init();
            if (!(fontAssetPath == null || fontAssetPath.equals(""))) {
                // One decoded name, compared ignoring case, selects Typeface.DEFAULT. Any other
                // non-empty path is loaded from the app's assets.
                if (decryptString(-encodedStrings[50], 1376, encodedStrings[1226]).equalsIgnoreCase(fontAssetPath)) {
                    this.topLayout._tv_desc.setTypeface(Typeface.DEFAULT);
                } else {
                    this.topLayout._tv_desc.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                }
            }
            this.topLayout._tv_desc.setText(this.descText);
            // The OK and Cancel listeners both receive this activity.
            this.topLayout._ok_btn.setOnClickListener(new OkClickListener(this));
            this.topLayout._cancel_btn.setOnClickListener(new CancelClickListener(this));
            // The Wi-Fi icon is shown only when useWifiCheck is set. Its click listener receives
            // two drawable ids that are looked up by name in this package.
            if (this.useWifiCheck) {
                Resources resources = getResources();
                byte wifiKey = encodedStrings[2];
                int wifiIndex = wifiKey | 0x3e2;
                int drawable = resources.getIdentifier(decryptString(wifiKey, wifiIndex, wifiIndex & 0x4e), decryptString(encodedStrings[51], encodedStrings[446], encodedStrings[1146]), this.packageName);
                Resources resources1 = getResources();
                byte wifiSettingKey = encodedStrings[48];
                int drawable2 = resources1.getIdentifier(decryptString(wifiSettingKey, wifiSettingKey | 0x29b, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName);
                ImageView wifiView = (ImageView) findViewById(getResources().getIdentifier(decryptString(encodedStrings[842], 899, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName));
                wifiView.setVisibility(View.VISIBLE);
                wifiView.setOnClickListener(new ImageClickListener(this, drawable, drawable2));
            }
            // If neither alignment flag is set, leftField and rightField are left as the top
            // layout already had them.
            if (this.leftAligned) {
                this.topLayout.leftField = true;
                this.topLayout.rightField = false;
            } else if (this.rightAligned) {
                this.topLayout.leftField = false;
                this.topLayout.rightField = true;
            }
        }
    }

    /**
     * Called for each keypad event. It copies the NFilterTO results into fields, decrypts the
     * input, builds a masked string from masking, deleting and plainLength, writes it into the
     * active layout's fields, and then zeroes the decrypted bytes.
     */
    @Override
    public void onNFilterClick(NFilterTO nFilterTO) {
        String masked = "";
        this.plainLength = nFilterTO.getPlainLength();
        this.encryptedData = nFilterTO.getPlainData();
        this.plainNormalData = nFilterTO.getPlainNormalData();
        this.deleting = nFilterTO.isDeleting();
        this.fieldName = nFilterTO.getFieldName();
        // decrypted stays null when there is no encrypted data. masked then stays "", and the
        // fields below are cleared.
        byte[] decrypted = null;
        if (this.encryptedData != null) {
            // Cancels any pending message 100 before a new one may be posted further down.
            this.timeoutHandler.removeMessages(100);
            decrypted = NFilterUtils.getInstance().decrypt(this.encryptedData);
            this.dummyData = nFilterTO.getDummyData();
            int ch;
            // Entered when masking is 2 or a deletion is in progress.
            if (this.masking == 2 || this.deleting) {
                // Unless this is a deletion under mode 4 or 5, every character becomes a bullet.
                // For example, plainLength 4 gives four bullets.
                if ((this.masking != 4 || !this.deleting) && (this.masking != 5 || !this.deleting)) {
                    for (ch = 0; ch < this.plainLength; ch++) {
                        masked = new StringBuilder(String.valueOf(masked)).append(Character.toString('\u2022')).toString();
                    }
                } else if (this.plainLength >= 7) {
                    String followDecrypt;
                    if (this.masking == 5) {
                        // new String(decrypted, 0, 6) counts bytes in the platform charset, so it
                        // keeps six characters only when each one came from a single byte.
                        followDecrypt = new StringBuilder(String.valueOf(new String(decrypted, 0, 6))).append(decryptString(encodedStrings[682], 1610, encodedStrings[37])).toString();
                    } else {
                        followDecrypt = new String(decrypted, 0, 6);
                    }
                    masked = followDecrypt;
                    for (ch = 0; ch < this.plainLength; ch++) {
                        if (ch > 5) {
                            masked = new StringBuilder(String.valueOf(masked)).append(Character.toString('\u2022')).toString();
                        }
                    }
                } else {
                    // During a deletion under mode 4 or 5 with fewer than seven characters, the
                    // text is shown unmasked.
                    masked = new String(decrypted);
                }
            } else if (this.masking == 0) {
                masked = new String(decrypted);
            } else if (this.masking == 4) {
                String followDecrypt2 = "";
                if (this.plainLength > 7) {
                    followDecrypt2 = new String(decrypted, 0, 6);
                    for (ch = 0; ch < this.plainLength; ch++) {
                        if (ch > 5) {
                            followDecrypt2 = new StringBuilder(String.valueOf(followDecrypt2)).append(ch == this.plainLength + -1 ? new String(decrypted, this.plainLength - 1, 1) : Character.toString('\u2022')).toString();
                        }
                    }
                } else {
                    followDecrypt2 = new String(decrypted);
                }
                masked = followDecrypt2;
            } else if (this.masking == 5) {
                String followDecrypt = "";
                if (this.plainLength >= 7) {
                    followDecrypt = new StringBuilder(String.valueOf(new String(decrypted, 0, 6))).append(decryptString(encodedStrings[682], 1610, encodedStrings[37])).toString();
                    for (ch = 0; ch < this.plainLength; ch++) {
                        if (ch > 5) {
                            followDecrypt = new StringBuilder(String.valueOf(followDecrypt)).append(ch == this.plainLength + -1 ? new String(decrypted, this.plainLength - 1, 1) : Character.toString('\u2022')).toString();
                        }
                    }
                } else {
                    followDecrypt = new String(decrypted);
                }
                masked = followDecrypt;
            } else if (this.plainLength == 1) {
                masked = new StringBuilder(String.valueOf("")).append(new String(decrypted)).toString();
            } else if (this.masking == 0) {
                masked = new StringBuilder(String.valueOf("")).append(new String(decrypted, this.plainLength - 1, 1)).toString();
            } else if (this.masking == 1) {
                for (ch = 0; ch < this.plainLength; ch++) {
                    masked = new StringBuilder(String.valueOf(masked)).append(ch == this.plainLength + -1 ? new String(decrypted, this.plainLength - 1, 1) : Character.toString('\u2022')).toString();
                }
            }
        }
        // These three results are stored even when encryptedData is null.
        this.aesEncData = nFilterTO.getAESEncData();
        this.clientEncData = nFilterTO.getClientEncData();
        this.encData = nFilterTO.getEncData();
        // The spec layout splits masked into maxLength single characters. topLayout.customEditText
        // must therefore hold at least maxLength fields.
        if (this.serialNumberLayoutSpec != null && !this.serialNumberLayoutSpec.equals("")) {
            String[] splitData = splitIntoParts(masked, "", this.maxLength);
            for (int i2 = 0; i2 < splitData.length; i2++) {
                this.topLayout.customEditText[i2].setText(splitData[i2]);
            }
        } else if (this.customEditViewLayoutName == null || this.customEditViewLayoutName.equals("")) {
            if (this.idCardNum) {
                // In card mode, the decoded token makes splitIntoParts cut after six characters,
                // producing a first part and a remainder.
                String[] serialNumbers = splitIntoParts(masked, decryptString(encodedStrings[51], 1804, encodedStrings[446]), 2);
                this.topLayout._editText.setText(serialNumbers[0]);
                this.topLayout._editText2.setText(serialNumbers[1]);
                // An empty second part means the input has not gone past six characters. Once the
                // first part reaches exactly six, focus moves to the second field, and the first
                // field's cursor is put at its end.
                if (serialNumbers[1] == "") {
                    if (this.focusable) {
                        this.topLayout._editText.requestFocus();
                        this.topLayout._editText.setClickable(false);
                    }
                    if (serialNumbers[0].length() == 6) {
                        this.topLayout._editText2.requestFocus();
                    }
                    this.topLayout._editText.setSelection(serialNumbers[0].length());
                } else {
                    // When the second part is non-empty, focus goes to the second field if
                    // focusable is set, and its cursor is put at its end.
                    if (this.focusable) {
                        this.topLayout._editText2.requestFocus();
                        this.topLayout._editText2.setClickable(false);
                    }
                    if (serialNumbers[1].length() == 0) {
                        this.topLayout._editText.requestFocus();
                    }
                    this.topLayout._editText2.setSelection(serialNumbers[1].length());
                }
                // Message 100 is posted after 2000 ms whenever anything has been entered. Message
                // 200 is posted as well once more than seven characters are entered.
                if (this.plainLength != 0) {
                    this.timeoutHandler.sendEmptyMessageDelayed(100, 2000);
                }
                if (this.plainLength > 7) {
                    this.timeoutHandler.sendEmptyMessageDelayed(200, 2000);
                }
            } else {
                this.topLayout._editText.setText(masked);
                // With mode 5, fewer than seven characters are shown plain, so the cursor goes at
                // plainLength and no message is posted. More than seven puts the cursor at
                // plainLength + 1. Exactly seven falls through to masked.length().
                if (this.masking == 5 && this.plainLength < 7) {
                    this.topLayout._editText.setSelection(this.plainLength);
                } else if (this.masking == 5 && this.plainLength > 7) {
                    this.topLayout._editText.setSelection(this.plainLength + 1);
                    this.timeoutHandler.sendEmptyMessageDelayed(100, 2000);
                } else {
                    this.topLayout._editText.setSelection(masked.length());
                    this.timeoutHandler.sendEmptyMessageDelayed(100, 2000);
                }
            }
        } else {
            // The custom edit-view layout uses the same one-character-per-field split as the spec
            // layout.
            String[] customSerialNum = splitIntoParts(masked, "", this.maxLength);
            for (int i = 0; i < customSerialNum.length; i++) {
                this.topLayout.customEditText[i].setText(customSerialNum[i]);
            }
        }
        // Wipe the decrypted input from memory
        if (decrypted != null) {
            for (int i = 0; i < decrypted.length; i++) {
                decrypted[i] = 0;
            }
        }
    }

    /**
     * Splits value in one of two ways. With the decoded card token, it returns two parts: up to
     * six characters, then the remainder (90010112 gives 900101 and 12). Otherwise it returns
     * maxCount single characters padded with "" (12 with a count of 4 gives 1, 2, "", ""), and
     * anything past maxCount is dropped.
     */
    private static String[] splitIntoParts(String value, String splitToken, int maxCount) {
        String[] returnStr;
        int len = value.length();
        int i;
        if (splitToken.equals(decryptString(encodedStrings[51], 1804, encodedStrings[446]))) {
            returnStr = new String[2];
            if (len <= 6) {
                returnStr[0] = value;
                returnStr[1] = "";
            } else {
                returnStr[0] = value.substring(0, 6);
                returnStr[1] = value.substring(6);
            }
        } else {
            returnStr = new String[maxCount];
            for (i = 0; i < maxCount; i++) {
                try {
                    // substring throws when i + 1 exceeds the length. That exception is what fills
                    // the trailing entries with "".
                    returnStr[i] = value.substring(i, i + 1);
                } catch (StringIndexOutOfBoundsException e) {
                    returnStr[i] = "";
                }
            }
        }
        return returnStr;
    }

    /**
     * Handles both real configuration changes and the direct call at the end of onCreate. It
     * ensures the top layout exists, recomputes the gap and display size, applies portrait or
     * landscape sizing, reloads the keypad resources, and only then calls super.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int titleDescSize;
        int releaseVer;
        NFilterLOG.i(decryptString(encodedStrings[303], encodedStrings[303] | 0x551, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[7], encodedStrings[7] | 0x530, encodedStrings[452]))).append(newConfig.orientation).toString());
        // Must come first, because every branch below dereferences topLayout. After the first call
        // it does nothing.
        setupTopLayout();
        // The gap is recomputed on every change. Resetting it to 0 stops a value of 7 from an
        // earlier pass carrying over.
        if (this.isSmallScreen && this.displaySizeManager.getScreenlayoutSize().equals(decryptString(-encodedStrings[1449], 1380, encodedStrings[394] + 1))) {
            this.displaySizeManager.setButtonSizeHeightGap(7);
        } else {
            this.displaySizeManager.setButtonSizeHeightGap(0);
        }
        if (this.useDisplaySize) {
            this.displaySizeManager.init("", newConfig.orientation);
        } else {
            this.displaySizeManager.init(decryptString(encodedStrings[0], 1435, -encodedStrings[451]));
        }
        // The values 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE. Any
        // other value skips sizing but still reaches super.
        switch (newConfig.orientation) {
            case 1:
                releaseVer = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
                titleDescSize = this.displaySizeManager.getHeight() + this.displaySizeManager.getWidth();
                NFilterLOG.i(decryptString(encodedStrings[45], 446, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[88], 340, encodedStrings[1574]))).append(releaseVer).toString());
                if ((releaseVer == 3 || releaseVer == 4 || releaseVer == 5) && this.displaySizeManager.getScreenlayoutSize().equals(decryptString(encodedStrings[51], 539, encodedStrings[1401]))) {
                    // Full-screen portrait on xlarge screens uses (3,6), doubled to (6,12) for
                    // large non-compact displays.
                    if (this.useFullScreenLayout) {
                        this.displaySizeManager.buttonSizeConfig(3, 6);
                        if (!this.compactDisplay && titleDescSize > 2080) {
                            this.displaySizeManager.buttonSizeConfig(6, 12);
                        }
                        this.topLayout.xlargeFullScreenOrientationPortait(this.displaySizeManager.getBtnHeight());
                    } else {
                        // Non-full-screen xlarge screens use (3,8) or (6,16), then defer the rest
                        // of the layout work.
                        this.displaySizeManager.buttonSizeConfig(3, 8);
                        if (!this.compactDisplay && titleDescSize > 2080) {
                            this.displaySizeManager.buttonSizeConfig(6, 16);
                        }
                        this.bottomLayoutView = findViewById(getResources().getIdentifier(decryptString(encodedStrings[43], 1636, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName));
                        // INVISIBLE hides these views but keeps their space in
                        // the layout while the posted task runs.
                        findViewById(getResources().getIdentifier(decryptString(encodedStrings[114], encodedStrings[114] | 0x1e8, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName)).setVisibility(View.INVISIBLE);
                        findViewById(getResources().getIdentifier(decryptString(encodedStrings[842], 1682, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName)).setVisibility(View.INVISIBLE);
                        // post queues the task on the view's message queue, so it runs after the
                        // current layout pass rather than inside this callback.
                        this.bottomLayoutView.post(new PortraitLayoutTask(this));
                    }
                } else if (this.displaySizeManager.getScreenlayoutSize().equals(decryptString(encodedStrings[51], 1088, -encodedStrings[1577])) && this.displaySizeManager.getDensityDpi() == 160) {
                    this.topLayout.smallOrientationPortait(this.displaySizeManager.getBtnHeight());
                } else {
                    this.topLayout.normalOrientationPortait(this.displaySizeManager.getBtnHeight());
                }
                // Runs independently of the branch above. For the layout size that also sets gap
                // 7, the small portrait layout is applied on top of whichever layout was chosen
                // there.
                if (this.displaySizeManager.getScreenlayoutSize().equals(decryptString(-encodedStrings[1449], 1380, encodedStrings[394] + 1))) {
                    this.topLayout.smallOrientationPortait(this.displaySizeManager.getBtnHeight());
                }
                // Reloads the keypad resources with the new sizes. The return value is ignored
                // here.
                this.serialNumUtil.getResource(this.displaySizeManager);
                break;
            case 2:
                releaseVer = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
                titleDescSize = this.displaySizeManager.getHeight() + this.displaySizeManager.getWidth();
                NFilterLOG.i(decryptString(encodedStrings[59], 1539, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(-encodedStrings[88], 340, encodedStrings[1574]))).append(releaseVer).toString());
                if ((releaseVer == 3 || releaseVer == 4 || releaseVer == 5) && this.displaySizeManager.getScreenlayoutSize().equals(decryptString(encodedStrings[51], 539, encodedStrings[1401]))) {
                    if (this.useFullScreenLayout) {
                        this.displaySizeManager.buttonSizeConfig(3, 6);
                        if (!this.compactDisplay && titleDescSize > 2080) {
                            this.displaySizeManager.buttonSizeConfig(6, 12);
                        }
                        this.topLayout.xlargeFullScreenOrientationLandscape(this.displaySizeManager.getBtnHeight());
                    } else {
                        this.displaySizeManager.buttonSizeConfig(3, 8);
                        if (!this.compactDisplay && titleDescSize > 2080) {
                            this.displaySizeManager.buttonSizeConfig(6, 16);
                        }
                        this.bottomLayoutView = findViewById(getResources().getIdentifier(decryptString(encodedStrings[589], 1563, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName));
                        findViewById(getResources().getIdentifier(decryptString(encodedStrings[114], encodedStrings[114] | 0x1e8, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName)).setVisibility(View.INVISIBLE);
                        findViewById(getResources().getIdentifier(decryptString(encodedStrings[842], 1682, encodedStrings[452] - 1), decryptString(encodedStrings[740], 1708, encodedStrings[446]), this.packageName)).setVisibility(View.INVISIBLE);
                        this.bottomLayoutView.post(new LandscapeLayoutTask(this));
                    }
                } else if (this.displaySizeManager.getScreenlayoutSize().equals(decryptString(-encodedStrings[1449], 1380, encodedStrings[394] + 1))) {
                    this.topLayout.normalOrientationLandscape();
                    this.topLayout.smallOrientationLandscape();
                } else {
                    this.topLayout.normalOrientationLandscape();
                }
                this.serialNumUtil.getResource(this.displaySizeManager);
                break;
            default:
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shifts the code point at each index i of the first encryptCount bytes up by i + 134. For
     * example, byte 49 becomes 183 at index 0 and 184 at index 1. The bytes are decoded with the
     * platform charset, and the String is rebuilt on every iteration.
     */
    public String ReplaceEncrypt(int encryptCount, byte[] encryptBytes) {
        String encryptStr = "";
        for (int i = 0; i < encryptCount; i++) {
            int shifted = new String(encryptBytes, 0, encryptCount).codePointAt(i) + (i + 5 + 129);
            encryptStr = new StringBuilder(String.valueOf(encryptStr)).append(Character.toChars(shifted)[0]).toString();
        }
        return encryptStr;
    }

    /**
     * Reverses ReplaceEncrypt for the first plainLength code points, so plainLength must already
     * be set by onNFilterClick. It walks from the last index down, subtracting i + 134 (183 at
     * index 0 gives 49), and then reverses the string so the result is in the original order.
     */
    public String ReplaceDecrypt(byte[] decryptBytes) {
        String decryptStr = "";
        for (int i = this.plainLength - 1; i >= 0; i--) {
            int shifted = new String(decryptBytes).codePointAt(i) - (i + 5 + 129);
            decryptStr = new StringBuilder(String.valueOf(decryptStr)).append(Character.toChars(shifted)[0]).toString();
        }
        return new StringBuffer(decryptStr).reverse().toString();
    }

    /**
     * Reads a stored flag from NFilterDataBase. When the flag is true, it runs a connectivity
     * check and shows an alert built from the resulting map.
     */
    public void checkWiFi(boolean isUsingSSL) {
        NFilterDataBase nFilterDB = null;
        boolean wifiCheck = false;
        try {
            nFilterDB = new NFilterDataBase(this);
            wifiCheck = nFilterDB.getFileValue();
            NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x5a0, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[589], 201, encodedStrings[367]))).append(wifiCheck).toString());
        } catch (Exception e) {
            NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x5a0, -encodedStrings[1577]), decryptString(encodedStrings[45], 390, encodedStrings[842]));
            // If reading the flag fails, it falls back to isUsingSSL. A true value is also written
            // back with setFileValue.
            if (isUsingSSL) {
                wifiCheck = true;
                nFilterDB.setFileValue(true);
                NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x5a0, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[2], 597, encodedStrings[367]))).append(wifiCheck).toString());
            } else {
                wifiCheck = false;
                NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x5a0, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[454], 679, encodedStrings[367]))).append(wifiCheck).toString());
            }
        }
        NFilterLOG.i(decryptString(encodedStrings[44], encodedStrings[44] | 0x5a0, -encodedStrings[1577]), new StringBuilder(String.valueOf(decryptString(encodedStrings[589], 797, encodedStrings[367]))).append(wifiCheck).toString());
        if (wifiCheck) {
            Map<String, String> resultMap = new NFilterConnectivityManager().wifiConnectivity(this);
            // wifiConnectivity returning null means no alert is shown.
            if (resultMap != null) {
                new NFilterAlert(this, "").defaultCreate(resultMap);
            }
        }
    }

    /**
     * Locale.setDefault changes the default for the whole process, not just this activity. The
     * base context's resources get a new Configuration that carries only this locale, which is why
     * onCreate calls this before inflating.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        // Recycles the whole view tree, starting at the decor view, before super.onDestroy.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Only pending message 100 is removed here. NFilter.initalize() runs before super.finish,
        // including when onBackPressed finishes the activity.
        this.timeoutHandler.removeMessages(100);
        NFilter.initalize();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching Intent as the result data, adding the int 110 under a decoded key.
        // super.onBackPressed then finishes the activity, and RESULT_CANCELED is delivered to the
        // caller.
        Intent intent = getIntent();
        intent.putExtra(decryptString(encodedStrings[0], 273, -encodedStrings[99]), 110);
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * Returns 0, which is InputType.TYPE_NULL: no editable input type is offered for views using
     * this listener.
     */
    @Override
    public int getInputType() {
        return 0;
    }

    /**
     * Returning true reports the key as handled without changing content, so hardware keys cannot
     * type into views that use this listener. onKeyOther and onKeyUp behave the same way.
     */
    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }

    // Decodes one entry of the encoded string table.
    private static String decryptString(int inputSize, int startIndex, int initialValue) {
        // Produces 50 - inputSize characters, so inputSize must be below 50; for example, 40
        // yields ten characters. The first byte is 32 + initialValue. Each following byte adds
        // encodedStrings[j] - 3 to the running int, starting at index 1813 - startIndex, so the
        // indexes read must stay inside the table.
        byte[] charBytes = new byte[(50 - inputSize)];
        int ptr = 32 + initialValue;
        int i = 0;
        int j = 1812 - startIndex;
        while (true) {
            charBytes[i] = (byte) ptr;
            j++;
            if (i == charBytes.length - 1) {
                // The hibyte constructor with 0 maps each byte to the character (b & 0xff), from
                // U+0000 to U+00FF. intern() makes equal results share one instance.
                return new String(charBytes, 0).intern();
            }
            ptr = (ptr + encodedStrings[j]) - 3;
            i++;
        }
    }
}
