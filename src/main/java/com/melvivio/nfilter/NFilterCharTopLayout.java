/*
 * Builds and adjusts the screen around a character keypad shown at the top of an activity: an
 * input field, one or two description texts, a logo area, ok and cancel buttons and the keypad
 * container. The constructor records screen density, usable height and whether the screen is extra
 * large. init must run next, once the activity's views exist, because it finds each view by
 * resource name, caches it in a field and applies the public customisation fields. The orientation
 * methods for normal, small and extra large screens then read those cached views and the size
 * strings to set margins, heights, weights and visibility. Resource names, log texts and
 * separators are produced at run time by decode from the encodedChars table.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.lang.reflect.Method;

public class NFilterCharTopLayout {
    /**
     * Read only by decode. Each call walks a run of consecutive entries starting at index
     * offset+5, and each entry acts as a per-character difference. Editing an entry changes every
     * string whose run covers it, and also the one argument taken from encodedChars[3].
     */
    private static final short[] encodedChars = {89, 96, -40, -31, -1855, -1856, -1868, -1864, -1877, -1847, -1859, -1866, -1868, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1875, -1857, -1883, -1854, -1848, -1866, -1858, -1880, -1848, -1880, -1850, -1872, -1869, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1876, -1866, -1855, -1871, -1847, -1884, -1852, -1874, -1855, -1856, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1884, -1858, -1864, -1846, -1880, -1848, -1880, -1850, -1872, -1869, -1842, -1876, -1852, -1887, -1853, -1869, -1862, -1858, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1876, -1852, -1887, -1853, -1869, -1862, -1868, -1858, -1874, -1877, -1846, -1885, -1841, -1864, -1873, -1856, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1866, -1868, -1861, -1876, -1852, -1865, -1870, -1821, -1914, -1862, -1863, -1858, -1862, -1833, -1880, -1880, -1846, -1875, -1786, -1893, -1833, -1866, -1855, -1871, -1825, -1900, -1855, -1872, -1843, -1821, -1907, -1802, -1893, -1863, -1833, -1855, -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887, -1853, -1869, -1862, -1779, -1936, -1868, -1858, -1874, -1787, -1864, -1866, -1855, -1871, -1825, -1900, -1855, -1872, -1843, -1822, -1906, -1802, -1893, -1863, -1833, -1849, -1878, -1814, -1913, -1861, -1864, -1858, -1861, -1837, -1881, -1870, -1856, -1861, -1880, -1852, -1869, -1862, -1818, -1897, -1880, -1852, -1869, -1862, -1830, -1897, -1852, -1864, -1829, -1893, -1874, -1863, -1853, -1862, -1865, -1871, -1788, -1936, -1873, -1780, -1932, -1882, -1848, -1873, -1864, -1870, -1861, -1862, -1872, -1862, -1869, -1859, -1822, -1914, -1862, -1863, -1858, -1862, -1833, -1880, -1880, -1846, -1875, -1786, -1893, -1833, -1864, -1877, -1847, -1847, -1885, -1880, -1842, -1794, -1893, -1863, -1863, -1833, -1876, -1853, -1877, -1860, -1857, -1858, -1809, -1936, -1849, -1858, -1866, -1861, -1878, -1793, -1886, -1894, -1868, -1874, -1831, -1880, -1882, -1859, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1884, -1858, -1864, -1846, -1876, -1852, -1887, -1853, -1869, -1862, -1868, -1867, -1855, -1872, -1872, -1851, -1881, -1861, -1845, -1864, -1873, -1856, -1794, -1889, -1837, -1862, -1866, -1865, -1844, -1871, -1874, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1879, -1859, -1855, -1861, -1876, -1852, -1865, -1870, -1850, -1876, -1852, -1887, -1853, -1869, -1862, -1855, -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887, -1853, -1869, -1862, -1779, -1936, -1868, -1858, -1874, -1866, -1855, -1871, -1829, -1883, -1880, -1852, -1865, -1868, -1785, -1903, -1888, -1881, -1780, -1941, -1864, -1868, -1779, -1929, -1866, -1863, -1872, -1785, -1931, -1864, -1864, -1866, -1868, -1854, -1862, -1809, -1868, -1860, -1861, -1871, -1857, -1862, -1881, -1861, -1864, -1858, -1861, -1830, -1898, -1855, -1833, -1900, -1855, -1872, -1784, -1893, -1863, -1833, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1869, -1862, -1868, -1874, -1831, -1880, -1882, -1859, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1867, -1861, -1876, -1852, -1865, -1870, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1876, -1866, -1855, -1871, -1847, -1866, -1876, -1868, -1863, -1858, -1861, -1849, -1876, -1860, -1868, -1854, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1879, -1859, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1867, -1881, -1861, -1864, -1858, -1861, -1849, -1876, -1866, -1855, -1871, -1862, -1868, -1874, -1831, -1880, -1882, -1859, -1827, -1880, -1880, -1846, -1875, -1786, -1893, -1833, -1855, -1856, -1876, -1866, -1855, -1871, 1301, -1852, -1887, -1853, -1869, -1862, -1779, -1917, -1878, -1876, -1864, -1853, -1869, -1862, -1785, -1889, -1863, -1855, -1856, -1867, -1881, -1861, -1864, -1858, -1861, -1849, -1876, -1866, -1855, -1871, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1868, -1864, -1877, -1847, -1876, -1853, -1877, -1860, -1857, -1858, -1849, -1878, -1814, -1913, -1861, -1864, -1858, -1861, -1837, -1881, -1870, -1856, -1861, -1880, -1852, -1869, -1862, -1818, -1897, -1880, -1852, -1869, -1862, -1830, -1897, -1852, -1864, -1829, -1893, -1874, -1863, -1853, -1862, -1865, -1871, -1855, -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887, -1853, -1869, -1862, -1779, -1936, -1868, -1858, -1874, -1779, -1936, -1868, -1869, -1848, -1876, -1851, -1858, -1865, -1865, -1864, -1844, -1882, -1864, -1861, -1843, -1866, -1862, -1880, -1844, -1872, -1860, -1867, -1861, -1864, -1875, -1855, -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887, -1853, -1869, -1862, 1942, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1865, -1865, -1880, -1852, -1876, -1850, -1874, -1868, -1823, -1898, -1866, -1871, -1848, -1876, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1873, -1868, -1865, -1868, -1862, -1845, -1876, -1872, -1838, -1876, -1852, -1887, -1853, -1869, -1862, -1866, -1868, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1868, -1864, -1877, -1847, -1859, -1883, -1849, -1861, -1875, -1862, -1853, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1876, -1866, -1855, -1871, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1876, -1866, -1855, -1871, -1847, -1873, -1867, -1851, -1869, -1861, -1866, -1855, -1871, -1825, -1900, -1855, -1872, -1843, -1820, -1908, -1802, -1893, -1863, -1833};
    /**
     * Combined with &, | and >>> into many decode arguments. Because it is a non-final static,
     * changing it changes the characters produced at every such call, in all instances.
     */
    private static int decodeKey = 52;
    /**
     * The context passed to the constructor, cast to Activity. It supplies the window metrics, the
     * resources and every view lookup.
     */
    Activity activity = null;
    /**
     * Package name given to getIdentifier for every view and drawable lookup made by this class.
     */
    private String resourcePackage = "";
    /**
     * These view fields stay null until init looks them up. The orientation methods dereference
     * them without checks, so they fail if called before init.
     */
    protected EditText _editText = null;
    protected ImageButton _ok_btn = null;
    protected ImageButton _cancel_btn = null;
    protected TextView _tv_desc = null;
    protected ImageView _network_btn = null;
    /**
     * When non-empty, init shows a title TextView with this text and centers the logo layout.
     */
    protected String title = null;
    LinearLayout contentLayout = null;
    private RelativeLayout tagLayout = null;
    private LinearLayout descLayout = null;
    private LinearLayout buttonLayout = null;
    private LinearLayout logoLayout = null;
    private LinearLayout keypadLayout = null;
    /**
     * Found only when descSecond is non-empty. Otherwise it stays null, which is why every
     * orientation method checks it before use.
     */
    protected TextView _tv_desc_second = null;
    protected String descSecond = null;
    protected String descSecondColor = null;
    /**
     * Pixel size for the second description, applied only when non-zero, like descSize.
     */
    protected int descSecondSize = 0;
    /**
     * When true, the orientation methods skip their margin, height and button-size changes and
     * only switch visibility, orientation and colors.
     */
    protected boolean isCustomDisplay = false;
    protected String descColor = null;
    protected String bgColor = null;
    protected String bgKeyPadColor = null;
    /**
     * Separator-split list read by init. Field 0 is a drawable name; fields 1 and 2 are a pixel
     * margin and a top background color; fields 3 and 4 are image names for the ok and cancel
     * buttons.
     */
    protected String customLogoInfo = null;
    protected boolean isCustomLogoLayout = false;
    /**
     * Swaps the inner and outer margin values passed to the ok and cancel buttons in each layout
     * method.
     */
    protected boolean isOkCancelChange = false;
    protected boolean isDynamicCustomLogoLayout = false;
    protected Bitmap nfLogo = null;
    protected int descSize = 0;
    protected int editViewSize = 0;
    protected int editViewHeight = 0;
    /**
     * Applied to the edit text only when it differs from this LEFT default.
     */
    protected int gravity = Gravity.LEFT;
    /**
     * Chosen before init. True enables the cursor, focus, the touch listener and the selection
     * callback. False makes the field non-focusable.
     */
    protected boolean focusable = false;
    RelativeLayout rootLayout;
    private String tag = "";
    /**
     * Created with the looper of the constructing thread, so FocusRunnable runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Format is width, separator, height, both in dp. An empty field keeps that dimension. When
     * null or empty, initButtonParams or the extra large methods fill in a default.
     */
    protected String okButtonParam = null;
    protected String cancelButtonParam = null;
    /**
     * Must hold width, height and bottom margin in dp, separated. setEditTextLayout parses all
     * three, and this overrides the height logic entirely.
     */
    protected String editTextParam = null;
    private int spare = 0;
    /**
     * Display height minus the dimension looked up in the constructor.
     */
    private int availableHeight = 0;
    /**
     * 160 is the Android baseline density. Several branches size things differently at exactly
     * that value.
     */
    private int densityDpi = 0;
    protected int keypadParentId = 0;
    /**
     * Used together with the left and right margins and gravity below, but only when greater than
     * zero and the screen is extra large.
     */
    protected int customKeypadWidth = 0;
    protected int customKeypadLeftMargin = 0;
    protected int customKeypadRightMargin = 0;
    protected int customKeypadGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * True when the configuration's screen-size bucket is XLARGE. It gates the custom keypad width
     * in init.
     */
    private boolean isXlargeScreen = false;

    /**
     * Throws ClassCastException if the context is not an Activity. The constructor only measures
     * the screen; no view is touched until init.
     */
    public NFilterCharTopLayout(Context context, String resPackage) {
        this.activity = (Activity) context;
        this.resourcePackage = resPackage;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.densityDpi = displayMetrics.densityDpi;
        // Raw pixel height of the default display, read through the deprecated getHeight.
        int displayHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
        int bottom = 0;
        // At any density other than 160, a dimension named by decode is looked up and subtracted
        // from the height.
        if (this.densityDpi != 160) {
            Resources resources = this.activity.getResources();
            String decode = decode(decodeKey & 88, decodeKey & 88 | 610, 54754);
            String decode2 = decode(15 & decodeKey, 291, 54769);
            int idx = resources.getIdentifier(decode, decode2, decode(6, 551, decodeKey | 54720));
            // getIdentifier returns 0 for an unknown name, so a missing resource leaves bottom at
            // 0 and availableHeight equals the full display height.
            if (idx > 0) {
                bottom = this.activity.getResources().getDimensionPixelSize(idx);
            }
        }
        // Example: a display height of 1920 and a looked-up dimension of 126 px give 1794.
        this.availableHeight = displayHeight - bottom;
        Configuration configuration = context.getResources().getConfiguration();
        // 15 is the SCREENLAYOUT_SIZE_MASK bits, and 4 is SCREENLAYOUT_SIZE_XLARGE.
        this.isXlargeScreen = (configuration.screenLayout & 15) == 4;
    }

    /**
     * setCustomSelectionActionModeCallback, used below, exists only from API level 11.
     */
    @TargetApi(11)
    public void init() {
        // descLayout is assigned part way through init, so a second call returns at once. A call
        // that threw before that assignment would run the lookups again.
        if (this.descLayout != null) {
            return;
        }
        int margin;
        NFilterLOG.i(decode(19, 642, 54791), decode(3, 83, 54764));
        // Every view lookup uses the same decoded resource type and resourcePackage. An unknown
        // name yields id 0, and the cast or later use of the result then fails.
        this.rootLayout = (RelativeLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(decodeKey >>> 2, 70, 54759), decode(1, 69, 54764), this.resourcePackage));
        this.keypadParentId = this.activity.getResources().getIdentifier(decode(decodeKey & 95, 8, 54759), decode(1, 69, 54764), this.resourcePackage);
        // A non-empty bgColor hides one background image and paints the root instead.
        // Color.parseColor throws IllegalArgumentException for an unparsable value.
        if (!(this.bgColor == null || this.bgColor.equals(""))) {
            ((ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(9, 93, 54759), decode(1, 69, 54764), this.resourcePackage))).setVisibility(View.GONE);
            this.rootLayout.setBackgroundColor(Color.parseColor(this.bgColor));
        }
        if (!(this.bgKeyPadColor == null || this.bgKeyPadColor.equals(""))) {
            ((LinearLayout) this.activity.findViewById(this.keypadParentId)).setBackgroundColor(Color.parseColor(this.bgKeyPadColor));
        }
        this.tagLayout = (RelativeLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(15, 662, 54759), decode(1, 69, 54764), this.resourcePackage));
        // The layout's tag string is kept in tag. The small-screen methods compare it against a
        // decoded value to pick extra adjustments.
        this.tag = StringMisc.fixNull((String) this.tagLayout.getTag());
        String decode = decode(24, 334, 54791);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decode(decodeKey & 88, decodeKey & 88 | 495, 54761));
        NFilterLOG.i(decode, stringBuilder.append(this.tag).toString());
        this.contentLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(24, 45, 54759), decode(1, 69, 54764), this.resourcePackage));
        this.descLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(17, 274, 54759), decode(1, 69, 54764), this.resourcePackage));
        this.buttonLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(22, 683, 54759), decode(1, 69, 54764), this.resourcePackage));
        this.keypadLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(22, 312, 54759), decode(1, 69, 54764), this.resourcePackage));
        // Replaces the root's layout params with FrameLayout params: the custom width, -1
        // (MATCH_PARENT) height, and the chosen gravity and margins. This assumes the root's
        // parent is a FrameLayout.
        if (this.customKeypadWidth > 0 && this.isXlargeScreen) {
            FrameLayout.LayoutParams lpRoot = new FrameLayout.LayoutParams(this.customKeypadWidth, -1);
            lpRoot.gravity = this.customKeypadGravity;
            lpRoot.leftMargin = this.customKeypadLeftMargin;
            lpRoot.rightMargin = this.customKeypadRightMargin;
            this.rootLayout.setLayoutParams(lpRoot);
        }
        this._tv_desc = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(11, 540, 54759), decode(1, 69, 54764), this.resourcePackage));
        // The description color is applied only when set, and the same parseColor rule applies.
        if (!(this.descColor == null || this.descColor.equals(""))) {
            this._tv_desc.setTextColor(Color.parseColor(this.descColor));
        }
        // With COMPLEX_UNIT_PX, descSize is in pixels. By contrast,
        // editViewSize below goes through setTextSize(float), which is in sp.
        if (this.descSize != 0) {
            decode = decode(decodeKey >>> 1, 135, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(12, 240, 54769));
            NFilterLOG.i(decode, stringBuilder.append(this.descSize).toString());
            this._tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.descSize);
        }
        // The second description is looked up, filled and shown only when its text is non-empty,
        // so _tv_desc_second stays null otherwise.
        if (!(this.descSecond == null || this.descSecond.equals(""))) {
            this._tv_desc_second = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(18, 707, 54759), decode(1, 69, 54764), this.resourcePackage));
            this._tv_desc_second.setText(this.descSecond);
            this._tv_desc_second.setVisibility(View.VISIBLE);
            if (!(this.descSecondColor == null || this.descSecondColor.equals(""))) {
                this._tv_desc_second.setTextColor(Color.parseColor(this.descSecondColor));
            }
            if (this.descSecondSize != 0) {
                this._tv_desc_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.descSecondSize);
            }
        }
        this._editText = (EditText) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(15, 411, 54759), decode(1, 69, 54764), this.resourcePackage));
        // Focusable mode keeps a visible cursor and focus but disables clicks. Touches go to
        // EditTextTouchListener instead.
        if (this.focusable) {
            decode = decode(24, 334, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(11, 295, 54767));
            NFilterLOG.i(decode, stringBuilder.append(this.focusable).toString());
            this._editText.setCursorVisible(true);
            this._editText.setFocusable(true);
            this._editText.requestFocus();
            this._editText.setClickable(false);
            // postAtFrontOfQueue makes FocusRunnable run before any other message already queued
            // on this handler's looper.
            this.handler.postAtFrontOfQueue(new FocusRunnable(this));
            this._editText.setOnTouchListener(new EditTextTouchListener(this));
            try {
                // Scans every public method of a class named by decode for one with a decoded
                // name. If several match, the last one is kept, though only its presence matters.
                Method[] methods = Class.forName(decode(22, decodeKey | 200, decodeKey | 54720)).getMethods();
                int nMethods = methods.length;
                Method method = null;
                for (int i = 0; i < nMethods; i++) {
                    Method m = methods[i];
                    if (m.getName().equals(decode(35, 557, 54754))) {
                        NFilterLOG.i(decode(34, 592, 54791), decode(6, 389, 54770));
                        method = m;
                    }
                }
                // The custom selection callback is installed only when that method exists.
                // Otherwise a warning is logged and the default selection behavior stays.
                if (method != null) {
                    NFilterLOG.i(decode(24, 334, 54791), decode(44, 175, 54754));
                    this._editText.setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
                } else {
                    Log.w(decode(24, 334, 54791), decode(44, 175, 54754));
                }
            } catch (ClassNotFoundException e) {
            }
        } else {
            // The field takes no typed input.
            this._editText.setFocusable(false);
            this._editText.setInputType(InputType.TYPE_NULL);
        }
        // Gravity is left untouched when it equals the LEFT default.
        if (this.gravity != Gravity.LEFT) {
            this._editText.setGravity(this.gravity);
        }
        if (this.editViewSize != 0) {
            this._editText.setTextSize((float) this.editViewSize);
        }
        // invalidate asks for a redraw after the focus, gravity and size changes above.
        this._editText.invalidate();
        this.logoLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(11, 725, 54759), decode(1, 69, 54764), this.resourcePackage));
        String[] imageInfo = null;
        // An empty customLogoInfo leaves imageInfo null. That later skips the custom ok and cancel
        // images.
        if (this.customLogoInfo == null || this.customLogoInfo.equals("")) {
            if (this.isCustomLogoLayout) {
                LinearLayout customLogoLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(18, 471, 54759), decode(1, 69, 54764), this.resourcePackage));
                // The dynamic variant uses nfLogo when one was given, else a drawable found by a
                // decoded name. Any failure while setting the image is ignored.
                if (this.isDynamicCustomLogoLayout) {
                    ImageView customLogo;
                    if (this.nfLogo != null) {
                        customLogo = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(decodeKey >>> 2, decodeKey >>> 2 | 514, 54759), decode(1, 69, 54764), this.resourcePackage));
                        try {
                            customLogo.setImageBitmap(this.nfLogo);
                        } catch (Exception e) {
                        }
                    } else {
                        customLogo = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(decodeKey >>> 2, decodeKey >>> 2 | 514, 54759), decode(1, 69, 54764), this.resourcePackage));
                        try {
                            customLogo.setBackgroundResource(this.activity.getResources().getIdentifier(decode(6, 504, 54759), decode(7, 86, 54769), this.resourcePackage));
                        } catch (Exception e) {
                        }
                    }
                }
                // A custom logo layout replaces the standard logo area.
                customLogoLayout.setVisibility(View.VISIBLE);
                this.logoLayout.setVisibility(View.GONE);
            }
        } else {
            decode = decode(19, 642, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(decodeKey & 88, 395, 54770));
            NFilterLOG.i(decode, stringBuilder.append(this.customLogoInfo).toString());
            // String.split treats the decoded separator as a regular expression and drops trailing
            // empty fields.
            imageInfo = this.customLogoInfo.split(decode(0, 102, 54825));
            decode = decode(19, 642, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(14, 753, 54761));
            NFilterLOG.i(decode, stringBuilder.append(imageInfo[0]).toString());
            ImageView customLogo2 = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(17, 736, 54759), decode(1, 69, 54764), this.resourcePackage));
            customLogo2.setVisibility(View.VISIBLE);
            this.logoLayout.setBackgroundResource(0);
            // Field 0 is a drawable name resolved in resourcePackage, using the same decoded
            // resource type as the other image lookups.
            customLogo2.setImageResource(this.activity.getResources().getIdentifier(imageInfo[0], decode(7, 86, 54769), this.resourcePackage));
            // With more than one field, this block reads fields 1 and 2 and the button code below
            // reads fields 3 and 4, so the string must supply five fields.
            if (imageInfo.length > 1) {
                decode = decode(19, 642, 54791);
                stringBuilder = new StringBuilder();
                stringBuilder.append(decode(14, 121, 54761));
                NFilterLOG.i(decode, stringBuilder.append(imageInfo[1]).toString());
                decode = decode(19, 642, 54791);
                stringBuilder = new StringBuilder();
                stringBuilder.append(decode(14, 161, 54761));
                NFilterLOG.i(decode, stringBuilder.append(imageInfo[2]).toString());
                LinearLayout.LayoutParams lpLogo = (LinearLayout.LayoutParams) this.logoLayout.getLayoutParams();
                try {
                    // The same pixel value goes to both top and bottom margins. For example, a
                    // field of 12 sets both to 12 px.
                    margin = Integer.parseInt(imageInfo[1]);
                    lpLogo.bottomMargin = margin;
                    lpLogo.topMargin = margin;
                } catch (NumberFormatException e) {
                    // On a non-numeric margin the error is logged and the margins keep their
                    // previous values. The params are still reassigned below.
                    Log.e(decode(6, 677, 54759), decode(-encodedChars[3], 358, 54761));
                }
                this.logoLayout.setLayoutParams(lpLogo);
                // An empty color field leaves that top background view hidden.
                if (!imageInfo[2].equals("")) {
                    LinearLayout topBgLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(23, 439, 54759), decode(1, 69, 54764), this.resourcePackage));
                    topBgLayout.setVisibility(View.VISIBLE);
                    topBgLayout.setBackgroundColor(Color.parseColor(imageInfo[2]));
                }
            }
        }
        // A title shows the title view and centers the logo layout's contents.
        if (!(this.title == null || this.title.equals(""))) {
            TextView tv_title = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(17, 28, 54759), decode(1, 69, 54764), this.resourcePackage));
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(this.title);
            this.logoLayout.setGravity(Gravity.CENTER);
        }
        this._ok_btn = (ImageButton) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(9, 462, 54759), decode(1, 69, 54764), this.resourcePackage));
        // The accessibility description of the ok button also comes from decode.
        this._ok_btn.setContentDescription(decode(1, 661, 0));
        // Field 3 names the ok button image. The background uses the same name plus a decoded
        // suffix.
        if (imageInfo != null && imageInfo.length > 1 && !imageInfo[3].equals("")) {
            try {
                this._ok_btn.setImageResource(this.activity.getResources().getIdentifier(imageInfo[3], decode(7, 86, 54769), this.resourcePackage));
            } catch (Exception e) {
            }
            try {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(imageInfo[3]);
                // getIdentifier returns 0 for an unknown name, and setBackgroundResource(0)
                // removes the background rather than keeping the old one.
                this._ok_btn.setBackgroundResource(this.activity.getResources().getIdentifier(stringBuilder2.append(decode(2, 705, decodeKey | 54722)).toString(), decode(7, 86, 54769), this.resourcePackage));
            } catch (Exception e) {
            }
        }
        this._cancel_btn = (ImageButton) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(decodeKey >>> 2, 426, 54759), decode(1, 69, 54764), this.resourcePackage));
        this._cancel_btn.setContentDescription(decode(1, 458 | decodeKey, 2157));
        // Mirrors the ok button: field 4 names the cancel image and its suffixed background.
        if (imageInfo != null && imageInfo.length > 1 && !imageInfo[4].equals("")) {
            try {
                this._cancel_btn.setImageResource(this.activity.getResources().getIdentifier(imageInfo[4], decode(7, 86, 54769), this.resourcePackage));
            } catch (Exception e) {
            }
            try {
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(imageInfo[4]);
                this._cancel_btn.setBackgroundResource(this.activity.getResources().getIdentifier(stringBuilder3.append(decode(2, 705, decodeKey | 54722)).toString(), decode(7, 86, 54769), this.resourcePackage));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the descriptions and stacks the buttons vertically. Unless isCustomDisplay is set, it
     * sizes everything from displayWidth.
     */
    protected void normalOrientationPortait(int displayWidth) {
        this.descLayout.setVisibility(View.VISIBLE);
        if (this._tv_desc_second != null) {
            this._tv_desc_second.setVisibility(View.VISIBLE);
            this._tv_desc_second.setGravity(Gravity.CENTER);
        }
        this.buttonLayout.setOrientation(LinearLayout.VERTICAL);
        if (!this.isCustomDisplay) {
            // Example: displayWidth 1080 gives a keypad top margin of 216, assigned without any dp
            // conversion.
            setKeypadTopMargin(displayWidth / 5);
            // Example: 1080 / 1.2 gives a 900 px edit text height, a top margin of 15 and side
            // margins of 40.
            setEditTextLayout(this._editText, (int) (displayWidth / 1.2), 15, 40, 40);
            // The first argument is the inner margin and the second the outer one.
            // isOkCancelChange mirrors the pair between the buttons.
            if (this.isOkCancelChange) {
                setOkButtonMargins(5, 80);
                setCancelButtonMargins(80, 5);
            } else {
                setOkButtonMargins(80, 5);
                setCancelButtonMargins(5, 80);
            }
            // Runs after the margin setters. On a first call with no button strings set, those
            // setters saw null and changed only margins, so the defaults take effect on the next
            // layout pass.
            initButtonParams(displayWidth);
        }
    }

    /**
     * Hides the descriptions and puts the buttons in a horizontal row, centered vertically.
     */
    protected void normalOrientationLandscape() {
        this.descLayout.setVisibility(View.GONE);
        if (this._tv_desc_second != null) {
            this._tv_desc_second.setVisibility(View.GONE);
        }
        this.buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (!this.isCustomDisplay) {
            // Despite its name, this first holds the button row's params, giving it a 15 px top
            // margin.
            LinearLayout.LayoutParams editTextLayoutParams = (LinearLayout.LayoutParams)this.buttonLayout.getLayoutParams();
            editTextLayoutParams.topMargin = 15;

            this.buttonLayout.setLayoutParams(editTextLayoutParams);

            // The edit text sits 10 px from the left with no right or top margin.
            editTextLayoutParams = (LinearLayout.LayoutParams) this._editText.getLayoutParams();
            editTextLayoutParams.leftMargin = 10;
            editTextLayoutParams.rightMargin = 0;
            editTextLayoutParams.topMargin = 0;
            this._editText.setLayoutParams(editTextLayoutParams);
            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) this._ok_btn.getLayoutParams();
            buttonLayoutParams.leftMargin = 5;
            buttonLayoutParams.rightMargin = 5;
            this._ok_btn.setLayoutParams(buttonLayoutParams);
            // The same params object is set on both buttons, so the two views share it from then
            // on. A later change to one button's params affects the other.
            this._cancel_btn.setLayoutParams(buttonLayoutParams);
            LinearLayout.LayoutParams keypadLayoutParams = (LinearLayout.LayoutParams) this.keypadLayout.getLayoutParams();
            // The keypad's top margin is cleared to 0 in landscape.
            keypadLayoutParams.topMargin = 0;
            this.keypadLayout.setLayoutParams(keypadLayoutParams);
        }
    }

    /**
     * Hides the logo and the second description. Buttons get smaller 40 px outer margins than in
     * the normal portrait layout.
     */
    protected void smallOrientationPortait(int displayWidth) {
        LinearLayout.LayoutParams layoutParams;
        this.logoLayout.setVisibility(View.GONE);
        if (this._tv_desc_second != null) {
            this._tv_desc_second.setVisibility(View.GONE);
        }
        if (!this.isCustomDisplay) {
            if (this.isOkCancelChange) {
                setOkButtonMargins(5, 40);
                setCancelButtonMargins(40, 5);
            } else {
                setOkButtonMargins(40, 5);
                setCancelButtonMargins(5, 40);
            }
            initButtonParams(displayWidth);
            // Only layouts whose tag equals this decoded value get the extra edit text and keypad
            // sizing.
            if (this.tag.equals(decode(6, 219, 54771))) {
                layoutParams = (LinearLayout.LayoutParams) this._editText.getLayoutParams();
                layoutParams.topMargin = 5;
                this._editText.setLayoutParams(layoutParams);
                layoutParams = (LinearLayout.LayoutParams) this.keypadLayout.getLayoutParams();
                layoutParams.topMargin = 5;
                this.keypadLayout.setLayoutParams(layoutParams);
                // These two calls overwrite the 5 px top margins set just above: the keypad gets
                // displayWidth / 5 and the edit text gets 15.
                setKeypadTopMargin(displayWidth / 5);
                setEditTextLayout(this._editText, (int) (displayWidth / 1.2), 15, 40, 40);
            }
        }
    }

    /**
     * Only the second description is hidden here. The button row margin changes only for the
     * matching tag and a non-custom display.
     */
    protected void smallOrientationLandscape() {
        if (this._tv_desc_second != null) {
            this._tv_desc_second.setVisibility(View.GONE);
        }
        if (!this.isCustomDisplay && this.tag.equals(decode(6, 219, 54771))) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.buttonLayout.getLayoutParams();
            param.topMargin = 2;
            this.buttonLayout.setLayoutParams(param);
        }
    }

    /**
     * Fixes the logo height at 65 px unless a custom logo layout is used. The edit text is sized
     * at 70 percent of the width with wide side margins.
     */
    protected void xlargeFullScreenOrientationLandscape(int displayWidth) {
        if (!this.isCustomDisplay) {
            if (!this.isCustomLogoLayout) {
                LinearLayout.LayoutParams tagLayoutParams = (LinearLayout.LayoutParams) this.logoLayout.getLayoutParams();
                tagLayoutParams.height = 65;
                this.logoLayout.setLayoutParams(tagLayoutParams);
            }
            // A -1 top margin keeps the current value. Example: displayWidth 1000 gives a 700 px
            // height with 200 px side margins.
            setEditTextLayout(this._editText, (int) (displayWidth * 0.7), -1, 200, 200);
            LinearLayout.LayoutParams tvDescParams = (LinearLayout.LayoutParams) this._tv_desc.getLayoutParams();
            tvDescParams.topMargin = 25;
            tvDescParams.bottomMargin = 25;
            this._tv_desc.setLayoutParams(tvDescParams);
            // The early return stops the default margin order below from overwriting the swapped
            // one.
            if (this.isOkCancelChange) {
                setOkButtonMargins(10, 300);
                setCancelButtonMargins(300, 10);
                return;
            }
            setOkButtonMargins(300, 10);
            setCancelButtonMargins(10, 300);
        }
    }

    /**
     * Portrait variant: the edit text is half the width and gets 100 px side margins. Off-baseline
     * densities also get enlarged text, spacing and buttons.
     */
    protected void xlargeFullScreenOrientationPortait(int displayWidth) {
        int keypadTopMargin;
        if (!this.isCustomDisplay) {
            if (!this.isCustomLogoLayout) {
                LinearLayout.LayoutParams tagLayoutParams = (LinearLayout.LayoutParams) this.logoLayout.getLayoutParams();
                tagLayoutParams.height = 65;
                this.logoLayout.setLayoutParams(tagLayoutParams);
            }
            setEditTextLayout(this._editText, (int) (displayWidth * 0.5), -1, 100, 100);
            LinearLayout.LayoutParams tvDescParams = (LinearLayout.LayoutParams) this._tv_desc.getLayoutParams();
            tvDescParams.topMargin = 50;
            tvDescParams.bottomMargin = 50;
            this._tv_desc.setLayoutParams(tvDescParams);
            if (this.densityDpi != 160) {
                // The description's current pixel size grows by half and is truncated. For
                // example, 40 becomes 60.
                this._tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (this._tv_desc.getTextSize() * 1.5)));
                // Shifting left by one doubles the keypad's current top margin. For example, 30
                // becomes 60.
                keypadTopMargin = ((LinearLayout.LayoutParams) this.keypadLayout.getLayoutParams()).topMargin << 1;
                LinearLayout.LayoutParams keypadLayoutParams = (LinearLayout.LayoutParams) this.keypadLayout.getLayoutParams();
                keypadLayoutParams.topMargin = keypadTopMargin;
                this.keypadLayout.setLayoutParams(keypadLayoutParams);
                // measure(0, 0) uses UNSPECIFIED specs, so the measured size is the buttons'
                // natural size.
                this._ok_btn.measure(0, 0);
                this._cancel_btn.measure(0, 0);
                if (this.okButtonParam == null || this.okButtonParam.equals("")) {
                    // Measured pixels are stored in a string whose fields the margin setters later
                    // read as dp. Example: a 200 by 120 button gives width 200 and height 60.
                    this.okButtonParam = String.valueOf(this._ok_btn.getMeasuredWidth()) + decode(0, 93, 54831) + (this._ok_btn.getMeasuredHeight() / 2);
                }
                if (this.cancelButtonParam == null || this.cancelButtonParam.equals("")) {
                    this.cancelButtonParam = String.valueOf(this._cancel_btn.getMeasuredWidth()) + decode(0, 93, 54831) + (this._cancel_btn.getMeasuredHeight() / 2);
                }
            }
            if (this.isOkCancelChange) {
                setOkButtonMargins(10, 100);
                setCancelButtonMargins(100, 10);
                return;
            }
            setOkButtonMargins(100, 10);
            setCancelButtonMargins(10, 100);
        }
    }

    /**
     * For half-screen display: hides the background image and the second description, makes a set
     * bgColor transparent, and gives the edit text and keypad weighted shares of the space.
     */
    protected void xlargeHalfScreenOrientation(String orientation, int displayWidth, int displayLength) {
        StringBuilder stringBuilder;
        if (this._tv_desc_second != null) {
            this._tv_desc_second.setVisibility(View.GONE);
        }
        ((ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decode(9, 93, 54759), decode(1, 69, 54764), this.resourcePackage))).setVisibility(View.GONE);
        // The check is only for null here, so an empty bgColor also turns the root transparent.
        if (this.bgColor != null) {
            this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!this.isCustomDisplay) {
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams edittextLayoutParams = (LinearLayout.LayoutParams) this._editText.getLayoutParams();
            edittextLayoutParams.topMargin = 10;
            // The bottom margin is 20 when the orientation string equals a decoded value,
            // otherwise 10. The keypad below follows the same rule.
            int bottomMargin = orientation.equals(decode(6, 306, 54757)) ? 20 : 10;
            edittextLayoutParams.bottomMargin = bottomMargin;
            edittextLayoutParams.weight = 1.0f;
            this._editText.setLayoutParams(edittextLayoutParams);
            LinearLayout.LayoutParams keypadLayoutParams = (LinearLayout.LayoutParams) this.keypadLayout.getLayoutParams();
            keypadLayoutParams.topMargin = 10;
            bottomMargin = orientation.equals(decode(6, 306, 54757)) ? 20 : 10;
            keypadLayoutParams.bottomMargin = bottomMargin;
            // With weights 1 and 2, the edit text and keypad split the remaining space in the
            // parent one to two.
            keypadLayoutParams.weight = 2.0f;
            this.keypadLayout.setLayoutParams(keypadLayoutParams);
            // The edit text is measured at its natural size so its height can size the buttons.
            this._editText.measure(0, 0);
            int okCancelHeight;
            if (this.okButtonParam == null || this.okButtonParam.equals("")) {
                // The string starts with just the separator, so the width field stays empty and
                // only the height is set later.
                this.okButtonParam = decode(0, 93, 54831);
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.okButtonParam);
                // At 160 dpi the full measured height is used; otherwise half. For example, a
                // measured 96 gives 96 or 48.
                if (this.densityDpi == 160) {
                    okCancelHeight = this._editText.getMeasuredHeight();
                } else {
                    okCancelHeight = this._editText.getMeasuredHeight() / 2;
                }
                this.okButtonParam = stringBuilder.append(okCancelHeight).toString();
            }
            if (this.cancelButtonParam == null || this.cancelButtonParam.equals("")) {
                this.cancelButtonParam = decode(0, 93, 54831);
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.cancelButtonParam);
                if (this.densityDpi == 160) {
                    okCancelHeight = this._editText.getMeasuredHeight();
                } else {
                    okCancelHeight = this._editText.getMeasuredHeight() / 2;
                }
                this.cancelButtonParam = stringBuilder.append(okCancelHeight).toString();
            }
            setOkButtonMargins(10, 10);
            setCancelButtonMargins(10, 10);
            // LogoLayoutRunnable runs later on the view's thread, with displayLength, not during
            // this call.
            this.contentLayout.post(new LogoLayoutRunnable(this, displayLength));
        }
        // These steps run even when isCustomDisplay is set: a horizontal white button row, a
        // drawable behind the description and a hidden logo.
        this.buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonLayout.setBackgroundColor(Color.WHITE);
        this.buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        // An offset of -1 is valid for decode, which adds 4 and starts reading at index 4.
        this.descLayout.setBackgroundResource(this.activity.getResources().getIdentifier(decode(9, -1, 54759), decode(7, 86, 54769), this.resourcePackage));
        this.logoLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the ok button's left (inner) and right (outer) margins in raw pixels. okButtonParam
     * holds "width separator height" in dp. An empty field leaves that dimension unchanged. A
     * non-number throws NumberFormatException.
     */
    private void setOkButtonMargins(int marginInDp, int marginOutDp) {
        LinearLayout.LayoutParams buttonLayoutParams;
        String decode;
        StringBuilder stringBuilder;
        buttonLayoutParams = (LinearLayout.LayoutParams) this._ok_btn.getLayoutParams();
        buttonLayoutParams.leftMargin = marginInDp;
        buttonLayoutParams.rightMargin = marginOutDp;
        if (this.okButtonParam != null) {
            decode = decode(19, 642, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(15, 225, 54758));
            NFilterLOG.i(decode, stringBuilder.append(this.okButtonParam).toString());
            // A limit of -1 keeps trailing empty fields, so a value ending in the separator still
            // has two elements. A value without the separator gives one element, and reading
            // params[1] throws ArrayIndexOutOfBoundsException.
            String[] params = this.okButtonParam.split(decode(0, 93, 54831), -1);
            int compare;
            if (params[0] != null) {
                compare = params[0].compareTo("");
                if (compare != 0) {
                    // Each non-empty field is parsed as an integer dp value and converted to
                    // pixels by NFilterUtils, then truncated.
                    buttonLayoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[0]), this.activity.getApplicationContext());
                }
            }
            if (params[1] != null) {
                compare = params[1].compareTo("");
                if (compare != 0) {
                    buttonLayoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[1]), this.activity.getApplicationContext());
                }
            }
        }
        this._ok_btn.setLayoutParams(buttonLayoutParams);
    }

    /**
     * Same steps as setOkButtonMargins, applied to the cancel button and cancelButtonParam.
     */
    private void setCancelButtonMargins(int marginInDp, int marginOutDp) {
        LinearLayout.LayoutParams buttonLayoutParams;
        String decode;
        StringBuilder stringBuilder;
        buttonLayoutParams = (LinearLayout.LayoutParams) this._cancel_btn.getLayoutParams();
        buttonLayoutParams.leftMargin = marginInDp;
        buttonLayoutParams.rightMargin = marginOutDp;
        if (this.cancelButtonParam != null) {
            decode = decode(19, 642, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(19, 102, 54770));
            NFilterLOG.i(decode, stringBuilder.append(this.cancelButtonParam).toString());
            // The same split rules hold: trailing empties are kept, and a value without the
            // separator fails on params[1].
            String[] params = this.cancelButtonParam.split(decode(0, 93, 54831), -1);
            int compare;
            if (params[0] != null) {
                compare = params[0].compareTo("");
                if (compare != 0) {
                    buttonLayoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[0]), this.activity.getApplicationContext());
                }
            }
            if (params[1] != null) {
                compare = params[1].compareTo("");
                if (compare != 0) {
                    buttonLayoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[1]), this.activity.getApplicationContext());
                }
            }
        }
        this._cancel_btn.setLayoutParams(buttonLayoutParams);
    }

    /**
     * A value of -1 for any margin keeps the current one. The height comes from editTextParam when
     * set, otherwise from editViewHeight or the argument.
     */
    private void setEditTextLayout(EditText ev, int editHeightInDp, int topMarginInDp, int leftMarginInDp, int rightMarginInDp) {
        LinearLayout.LayoutParams editTextLayoutParams;
        String decode;
        StringBuilder stringBuilder;
        editTextLayoutParams = (LinearLayout.LayoutParams) ev.getLayoutParams();
        int tmp = topMarginInDp == -1 ? editTextLayoutParams.topMargin : topMarginInDp;
        editTextLayoutParams.topMargin = tmp;
        tmp = leftMarginInDp == -1 ? editTextLayoutParams.leftMargin : leftMarginInDp;
        editTextLayoutParams.leftMargin = tmp;
        tmp = rightMarginInDp == -1 ? editTextLayoutParams.rightMargin : rightMarginInDp;
        editTextLayoutParams.rightMargin = tmp;
        if (this.editTextParam != null) {
            decode = decode(19, 642, 54791);
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(15, 489, 54768));
            NFilterLOG.i(decode, stringBuilder.append(this.editTextParam).toString());
            // Without a limit, trailing empty fields are dropped. Fewer than three fields throws
            // ArrayIndexOutOfBoundsException, and an empty middle field throws
            // NumberFormatException.
            String[] params = this.editTextParam.split(decode(0, 93, 54831));
            // split never returns null elements, so these checks always pass. Width, height and
            // bottom margin are all converted from dp to pixels.
            if (params[0] != null) {
                editTextLayoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[0]), this.activity.getApplicationContext());
            }
            if (params[1] != null) {
                editTextLayoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[1]), this.activity.getApplicationContext());
            }
            if (params[2] != null) {
                editTextLayoutParams.bottomMargin = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(params[2]), this.activity.getApplicationContext());
            }
        } else {
            // The priority is a non-zero editViewHeight, then the argument unless it is -1, then
            // the current height. No dp conversion is applied here.
            if (this.editViewHeight == 0) {
                if (editHeightInDp != -1) {
                    tmp = editHeightInDp;
                } else {
                    tmp = editTextLayoutParams.height;
                }
            } else {
                tmp = this.editViewHeight;
            }
            editTextLayoutParams.height = tmp;
        }
        ev.setLayoutParams(editTextLayoutParams);
    }

    /**
     * -1 keeps the keypad's current top margin. Any other value is assigned as-is.
     */
    private void setKeypadTopMargin(int topMarginInDp) {
        int tmp;
        LinearLayout.LayoutParams keypadLayoutParams = (LinearLayout.LayoutParams) this.keypadLayout.getLayoutParams();
        if (topMarginInDp == -1) {
            tmp = keypadLayoutParams.topMargin;
        } else {
            tmp = topMarginInDp;
        }
        keypadLayoutParams.topMargin = tmp;
        this.keypadLayout.setLayoutParams(keypadLayoutParams);
    }

    /**
     * Fills in a button size only when none was given: an empty width field and a height equal to
     * displayWidth / 1.2, converted from pixels to dp. Example: displayWidth 1080 gives 900 px,
     * which at 2.0 density becomes a height field of 450.
     */
    private void initButtonParams(int displayWidth) {
        StringBuilder stringBuilder;
        if (this.okButtonParam == null || this.okButtonParam.equals("")) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(0, 93, 54831));
            stringBuilder.append((int) NFilterUtils.convertPixelsToDp((int) (displayWidth / 1.2), this.activity.getApplicationContext()));
            this.okButtonParam = stringBuilder.toString();
        }
        if (this.cancelButtonParam == null || this.cancelButtonParam.equals("")) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(decode(0, 93, 54831));
            stringBuilder.append((int) NFilterUtils.convertPixelsToDp((int) (displayWidth / 1.2), this.activity.getApplicationContext()));
            this.cancelButtonParam = stringBuilder.toString();
        }
    }

    // Decodes an obfuscated string stored in encodedChars.
    private static String decode(int lastIndex, int offset, int key) {
        // Builds lastIndex + 1 characters. The first is 54869 - key, and each later one comes from
        // the previous character and the next table entry. The caller must keep offset + 4 +
        // lastIndex inside the table.
        short[] s = encodedChars;
        char[] data = new char[(lastIndex + 1)];
        int e = 54869 - key;
        // Adding 4 here, plus the increment in the loop, makes the first table read land at index
        // offset + 5.
        offset += 4;
        int enc = 0;
        while (true) {
            // Each value is narrowed to char, keeping only its low 16 bits.
            data[enc] = (char) e;
            int next = offset + 1;
            enc++;
            if (enc == data.length) {
                // Interning returns one shared instance per distinct result, so repeated calls
                // with the same arguments yield the same String object.
                return new String(data).intern();
            }
            // Each next character is the previous one minus the table entry minus 1863. A table of
            // three reads, for example, produces four characters.
            e = (e - s[next]) - 1863;
            offset = next;
        }
    }
}
