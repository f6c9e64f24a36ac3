/*
 * Builds up an input panel at the top of an Activity's screen from views that already exist in its
 * layout: a description text, one primary edit field or a set of custom edit fields, an optional
 * second edit field with an image, a logo area, and OK and cancel image buttons. The constructor
 * records the display density and whether the screen is extra large. Callers then set the
 * protected option fields and call init, which finds each view by resource name through
 * getIdentifier and applies those options. Afterwards one of the orientation methods is picked for
 * the screen size and orientation; each one tunes margins, sizes and visibility through shared
 * private helpers that edit LinearLayout.LayoutParams. The button and edit size strings are dp
 * parts joined by a separator, and several methods fill them in when empty, so values they set
 * carry into later calls. The resource names, resource types, separators and log texts fixed in
 * this class are produced at run time by decode from the static table.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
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

/**
 * Holds the bound views and the option fields. Option fields take effect only if they are set
 * before the first init, because init returns at once on every later call.
 */
public class NFilterSerialNumTopLayout {
    /**
     * Read only by decode. Each call walks a consecutive run of entries starting four past its
     * offset argument, and entries 1 and 3 are also read, negated, as decode arguments, so editing
     * or reordering any entry changes strings across the class.
     */
    private static final short[] encodedChars = {3, -43, 124, -16, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1864, 1878, 1858, 1861, 1855, 1858, 1846, 1873, 1863, 1852, 1868, 1852, 1853, 1865, 1861, 1874, 1844, 1856, 1863, 1865, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1873, 1863, 1852, 1868, 1844, 1870, 1864, 1848, 1866, 1858, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1881, 1855, 1861, 1843, 1873, 1849, 1884, 1850, 1866, 1859, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1866, 1859, 1865, 1871, 1828, 1877, 1879, 1856, 1852, 1853, 1875, 1867, 1852, 1846, 1865, 1871, 1865, 1839, 1873, 1853, 1861, 1874, 1855, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1873, 1863, 1852, 1868, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1862, 1862, 1877, 1849, 1873, 1847, 1871, 1865, 1865, 1855, 1871, 1874, 1843, 1882, 1838, 1861, 1870, 1853, 1890, 1873, 1849, 1862, 1867, 1818, 1911, 1859, 1860, 1855, 1859, 1830, 1877, 1877, 1843, 1872, 1783, 1890, 1830, 1852, 1853, 1875, 1867, 1852, 1846, 1865, 1871, 1865, 1839, 1879, 1851, 1858, 1861, 1872, 1852, 1853, 1872, 1854, 1880, 1834, 1879, 1857, 1868, 1836, 1880, 1846, 1873, 1851, 1852, 1871, 1801, 1852, 1853, 1870, 1855, 1859, 1858, 1877, 1846, 1855, 1863, 1859, 1877, 1852, 1895, 1863, 1868, 1845, 1873, 1824, 1899, 1852, 1835, 1887, 1861, 1824, 1881, 1884, 1850, 1866, 1859, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1865, 1861, 1874, 1844, 1852, 1853, 1875, 1867, 1852, 1846, 1864, 1878, 1858, 1861, 1855, 1858, 1846, 1866, 1859, 1865, 1871, 1862, 1847, 1856, 1878, 1863, 1852, 1868, 1822, 1897, 1852, 1869, 1795, 1922, 1853, 1869, 1853, 1873, 1848, 1788, 1890, 1860, 1830, 1852, 1895, 1863, 1868, 1845, 1873, 1824, 1899, 1852, 1783, 1939, 1859, 1834, 1887, 1861, 1834, 1879, 1856, 1878, 1781, 1861, 1863, 1852, 1868, 1822, 1897, 1852, 1869, 1840, 1818, 1904, 1799, 1890, 1860, 1830, 1863, 1852, 1868, 1822, 1897, 1852, 1869, 1840, 1819, 1903, 1799, 1890, 1860, 1830, 1878, 1858, 1861, 1855, 1858, 1820, 1891, 1865, 1871, 1830, 1879, 1856, 1878, 1817, 1881, 1884, 1850, 1866, 1859, 1811, 1904, 1866, 1853, 1866, 1776, 1890, 1860, 1860, 1830, 1933, 1857, 1790, 1860, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1876, 1856, 1852, 1858, 1873, 1849, 1862, 1867, 1847, 1873, 1849, 1884, 1850, 1866, 1859, 1852, 1895, 1863, 1868, 1845, 1873, 1829, 1878, 1873, 1851, 1852, 1871, 1847, 1843, 1899, 1852, 1835, 1887, 1861, 1824, 1881, 1884, 1850, 1866, 1859, 1776, 1933, 1865, 1855, 1871, 1784, 1861, 1945, 1853, 1852, 1863, 1865, 1850, 1846, 1875, 1811, 1910, 1858, 1861, 1855, 1858, 1834, 1878, 1867, 1853, 1858, 1877, 1849, 1866, 1859, 1815, 1894, 1877, 1849, 1866, 1859, 1827, 1894, 1849, 1861, 1826, 1890, 1871, 1860, 1850, 1859, 1862, 1868, 1785, 1933, 1870, 1777, 1929, 1879, 1845, 1870, 1861, 1867, 1858, 1859, 1869, 1859, 1866, 1852, 1895, 1863, 1868, 1845, 1873, 1829, 1878, 1873, 1851, 1852, 1871, 1830, 1899, 1852, 1835, 1887, 1861, 1824, 1881, 1884, 1850, 1866, 1859, 1856, 1819, 1911, 1859, 1860, 1855, 1859, 1830, 1877, 1877, 1843, 1872, 1783, 1890, 1830, 1861, 1874, 1844, 1844, 1882, 1877, 1839, 1791, 1890, 1860, 1860, 1830, 1852, 1895, 1863, 1868, 1845, 1873, 1829, 1878, 1873, 1851, 1852, 1871, 1836, 1887, 1861, 1824, 1881, 1884, 1850, 1866, 1859, 1776, 1933, 1865, 1855, 1871, 1878, 1858, 1861, 1855, 1858, 1820, 1891, 1865, 1871, 1830, 1879, 1856, 1878, 1817, 1881, 1884, 1850, 1866, 1859, 1811, 1904, 1866, 1853, 1866, 1776, 1890, 1860, 1860, 1830, 1929, 1867, 1867, 1846, 1791, 1860, 1873, 1850, 1874, 1857, 1854, 1855, 1806, 1933, 1846, 1855, 1863, 1858, 1875, 1790, 1883, 1891, 1865, 1871, 1828, 1877, 1879, 1856, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1866, 1859, 1865, 1871, 1828, 1877, 1879, 1856, 1839, 1813, 1862, 1869, 1848, 1878, 1858, 1842, 1861, 1870, 1853, 1791, 1944, 1858, 1863, 1844, 1817, 1834, 1859, 1863, 1862, 1841, 1868, 1871, 1852, 1895, 1863, 1868, 1845, 1873, 1813, 1897, 1853, 1877, 1830, 1887, 1861, 1824, 1881, 1884, 1850, 1866, 1859, 1776, 1933, 1865, 1855, 1871, 1878, 1858, 1861, 1855, 1858, 1820, 1891, 1865, 1871, 1830, 1879, 1856, 1878, 1817, 1881, 1884, 1850, 1866, 1859, 1822, 1879, 1872, 1852, 1791, 1890, 1860, 1860, 1830, 1863, 1852, 1868, 1826, 1880, 1877, 1849, 1862, 1865, 1782, 1900, 1885, 1878, 1777, 1938, 1861, 1865, 1776, 1926, 1863, 1860, 1869, 1782, 1928, 1861, 1861, 1863, 1865, 1851, 1859, 1806, 1865, 1857, 1858, 1868, 1854, 1859, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1864, 1858, 1873, 1849, 1862, 1867, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1873, 1863, 1852, 1868, 1844, 1881, 1849, 1871, 1852, 1853, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1876, 1856, 1878, 1858, 1861, 1855, 1858, 1827, 1895, 1852, 1830, 1897, 1852, 1869, 1781, 1890, 1860, 1830, 1859, 1865, 1871, 1828, 1877, 1879, 1856, 1824, 1877, 1877, 1843, 1872, 1783, 1890, 1830, 1852, 1853, 1863, 1865, 1852, 1866, 1859, 1865, 1871, 1839, 1881, 1845, 1879, 1856, -1304, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1881, 1855, 1861, 1843, 1877, 1845, 1877, 1847, 1869, 1866, 1839, 1873, 1849, 1884, 1850, 1866, 1859, 1849, 1884, 1850, 1866, 1859, 1776, 1914, 1875, 1873, 1861, 1850, 1866, 1859, 1782, 1886, 1860, 1852, 1853, 1864, 1878, 1858, 1861, 1855, 1858, 1846, 1873, 1863, 1852, 1868, 1846, 1875, 1811, 1910, 1858, 1861, 1855, 1858, 1834, 1878, 1867, 1853, 1858, 1877, 1849, 1866, 1859, 1815, 1894, 1877, 1849, 1866, 1859, 1827, 1894, 1849, 1861, 1826, 1890, 1871, 1860, 1850, 1859, 1862, 1868, 1852, 1895, 1863, 1868, 1845, 1873, 1813, 1897, 1853, 1877, 1830, 1887, 1861, 1824, 1881, 1884, 1850, 1866, 1859, 1776, 1933, 1865, 1855, 1871, 1776, 1933, 1865, 1866, 1845, 1873, 1848, 1855, 1862, 1862, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1864, 1878, 1858, 1861, 1855, 1858, 1846, 1866, 1859, 1865, 1871, 1862, 1847, 1856, 1878, -1945, 1820, 1895, 1863, 1868, 1845, 1873, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1870, 1865, 1862, 1865, 1859, 1842, 1873, 1869, 1835, 1873, 1849, 1884, 1850, 1866, 1859, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1865, 1861, 1874, 1844, 1856, 1880, 1846, 1858, 1872, 1859, 1850, 1863, 1865, 1852, 1853, 1880, 1846, 1873, 1851, 1852, 1871, 1847, 1875, 1867, 1852, 1846, 1873, 1849, 1884, 1850, 1866, 1859, 1846, 1873, 1851, 1852, 1871, 1830, 1899, 1852, 1849, 1863, 1873, 1815, 1891, 1865, 1871, 1830, 1879, 1856, 1878, 1817, 1881, 1884, 1850, 1866, 1859, 1822, 1879, 1872, 1852, 1791, 1890, 1860, 1860, 1830, 1852, 1853, 1875, 1867, 1852, 1846, 1873, 1863, 1852, 1868, 1844, 1863, 1873, 1865, 1860, 1855, 1858, 1846, 1873, 1857, 1865, 1851, 1878, 1858, 1861, 1855, 1858, 1820, 1891, 1865, 1871, 1830, 1879, 1856, 1878, 1817, 1881, 1884, 1850, 1866, 1859, 1811, 1904, 1866, 1853, 1866, 1776, 1890, 1860, 1860, 1830, 1869, 1848, 1878, 1858, 1842, 1861, 1870, 1853, 1791, 1930, 1855, 1871, 1867, 1846, 1817, 1834, 1863, 1852, 1868, 1822, 1897, 1852, 1869, 1840, 1817, 1905, 1799, 1890, 1860, 1830};
    /**
     * Used only as a source of decode arguments through masks, shifts and sums. It is never
     * reassigned here, and changing it would change every argument derived from it.
     */
    private static int decodeKey = 179;// init = 179
    /**
     * Primary single edit field, bound by init in every case. It is hidden when a custom edit
     * layout is shown, but the orientation methods still set its layout params.
     */
    protected EditText _editText = null;
    /**
     * The constructor casts the given Context to Activity, so any other Context throws
     * ClassCastException; every view lookup goes through this reference.
     */
    Activity activity = null;

    /**
     * Package passed to each getIdentifier lookup, so names resolve against this package's
     * resources.
     */
    private String packageName = "";

    /**
     * Second edit field, looked up and shown by init only when isIDCardNum is set; the orientation
     * methods that size it check isIDCardNum too.
     */
    protected EditText _editText2 = null;
    protected ImageButton _ok_btn = null;
    protected ImageButton _cancel_btn = null;
    /**
     * Description text, always bound by init, then given margins by the extra large methods and a
     * larger size in extra large portrait.
     */
    protected TextView _tv_desc = null;
    /**
     * Color strings here and below go through Color.parseColor, which throws
     * IllegalArgumentException for a string it can't parse; null or empty leaves the layout's
     * color.
     */
    protected String descColor = null;
    /**
     * Text size in pixels (COMPLEX_UNIT_PX); 0 leaves the layout's size.
     */
    protected int descSize = 0;
    /**
     * Second description line, bound only when descSecond has text; the orientation methods check
     * it for null before touching it.
     */
    protected TextView _tv_desc_second = null;
    protected String descSecond = null;
    protected String descSecondColor = null;
    protected int descSecondSize = 0;
    protected TextView _tv_descSecond = null;
    /**
     * When non-empty, init shows the title view with this text and sets the logo layout's gravity
     * to CENTER.
     */
    protected String title = null;
    /**
     * Root of the panel. init may recolor it, and on extra large screens with a custom keypad
     * width it replaces its layout params.
     */
    RelativeLayout rootLayout = null;
    /**
     * LayoutPostTask is posted to this layout by xlargeHalfScreenOrientation.
     */
    LinearLayout descLayout = null;
    LinearLayout infoLayout = null;
    /**
     * Also marks that init has run: init returns early once this is non-null.
     */
    private LinearLayout editLayout = null;
    private LinearLayout mainLayout = null;
    /**
     * Logo area. Its background, margins, gravity, height and visibility are changed by init and
     * the orientation methods.
     */
    private LinearLayout logoLayout = null;
    /**
     * Row holding the OK and cancel buttons; setButtonTopMargin and the small and half-screen
     * methods change its margins.
     */
    private LinearLayout buttonLayout = null;
    /**
     * Turns on the second edit field and the card image, and makes the size methods lay out both
     * fields instead of one.
     */
    protected boolean isIDCardNum = false;
    private ImageView idCardImage = null;
    /**
     * When true, the orientation methods skip their margin and size tuning and only change
     * visibility, orientation or gravity; xlargeHalfScreenOrientation still applies its
     * backgrounds.
     */
    protected boolean isCustomDisplay = false;
    /**
     * Background color for the root. When non-empty, init also zeroes the contents layout's top
     * margin; xlargeHalfScreenOrientation turns the root transparent again when this is non-null.
     */
    protected String bgColor = null;
    /**
     * Separator-joined parts read by init: [0] logo drawable name, [1] logo top and bottom margin
     * in pixels, [2] divider line color, [3] OK drawable name, [4] cancel drawable name.
     */
    protected String customLogoInfo = null;
    /**
     * Shows the alternative logo view instead of logoLayout. It is used only when customLogoInfo
     * is empty, and it also stops setLogoHeight.
     */
    protected boolean isCustomLogoLayout = false;
    /**
     * Swaps the left and right margins given to the OK and cancel buttons, so their spacing is
     * mirrored.
     */
    protected boolean isOkCancelChange = false;
    /**
     * With this set and nfLogo non-null, init puts nfLogo into the custom logo image.
     */
    protected boolean isDynamicCustomLogoLayout = false;
    protected Bitmap nfLogo = null;
    /**
     * Edit fields bound by init inside a custom layout, in index order or in the order of
     * serialNumberEditViewLayoutInput; stays null when the single field is used.
     */
    protected EditText[] customEditText = null;
    /**
     * Passed to setTextSize without a unit, so it is in scaled pixels; 0 leaves the layout's size.
     */
    protected int editViewSize = 0;
    /**
     * Pixel height that, when nonzero, replaces the height each orientation method passes to
     * setEditLayoutParams, unless editTextParam is set.
     */
    protected int editViewHeight = 0;
    /**
     * Applied to the edit fields only when it differs from Gravity.LEFT.
     */
    protected int gravity = Gravity.LEFT;
    /**
     * Layout name and field count for the custom edit fields; each field's name is the layout name
     * plus a separator plus an index from 0 to count minus 1.
     */
    protected String customEditViewLayoutName = "";
    protected int customEditViewLayoutCount = 0;
    /**
     * Second kind of custom layout. serialNumberEditViewLayoutInput holds one-based field numbers,
     * one per field, and needs at least serialNumberEditViewLayoutCount entries.
     */
    protected String serialNumberEditViewLayoutName = "";
    protected int serialNumberEditViewLayoutCount = 0;
    protected int[] serialNumberEditViewLayoutInput = null;
    /**
     * Chooses between fields that take focus and get the focus task, touch listener and selection
     * callback, and fields that stay unfocusable with no input type.
     */
    protected boolean focusable = false;
    /**
     * Tag of the info layout, read by init; the small-screen methods compare it with one fixed
     * tag.
     */
    private String layoutTag = "";
    /**
     * Created in the constructor, so it binds to the constructing thread's Looper; init posts its
     * focus tasks to it.
     */
    Handler handler = new Handler();
    /**
     * Button size strings: a width part, the separator, then a height part, both in dp; an empty
     * part keeps the current size. Several layout methods fill them when null or empty.
     */
    protected String okButtonParam = null;
    protected String cancelButtonParam = null;
    /**
     * Edit size string: width, height and bottom margin in dp joined by the separator. When
     * non-null it replaces the height chosen by the orientation methods.
     */
    protected String editTextParam = null;
    /**
     * Display density captured at construction; the extra large methods compare it with
     * DENSITY_MEDIUM to pick margins and sizes.
     */
    protected int densityDpi = 0;
    /**
     * Custom keypad width in pixels, with its margins and gravity; init applies them to the root
     * only on an extra large screen.
     */
    protected int customKeypadWidth = 0;
    protected int customKeypadLeftMargin = 0;
    protected int customKeypadRightMargin = 0;
    protected int customKeypadGravity = Gravity.CENTER_HORIZONTAL;
    private boolean isLargeScreen = false;
    /**
     * Pick the left or right field arrangement on extra large screens; in landscape leftField wins
     * if both are set, and portrait treats them the same.
     */
    protected boolean leftField = false;
    protected boolean rightField = false;

    /**
     * Needs an Activity that already has a window, since it reads the default display's metrics
     * right away.
     */
    public NFilterSerialNumTopLayout(Context context, String pkgName) {
        activity = (Activity) context;
        packageName = pkgName;

        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
        isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4; // 4 : SCREENLAYOUT_SIZE_XLARGE
    }

    /**
     * Binds views and applies options in a fixed order: root and background, keypad width, info
     * and description views, the edit field branch, logo, title, buttons, then the second field.
     * Later steps use what earlier ones bound; the button steps, for example, read customStrings
     * from the logo step.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void init() {
        NFilterLOG.i(decode(20, 498, 46), decode(41, 153, 73));

        // Once editLayout is bound, further calls do nothing, so options set after the first call
        // never reach init.
        if (editLayout != null) return;

        // Each lookup turns a name into an id with getIdentifier for this package, which returns 0
        // for an unknown name, so each name used here must exist in the package.
        rootLayout = (RelativeLayout) activity.findViewById(activity.getResources().getIdentifier(decode(25, 1086, 78), decode(-encodedChars[1], 114, 73), packageName));
        if (bgColor != null && !bgColor.equals("")) {
            // The contents layout's top margin is set to 0 before the root gets the custom color.
            LinearLayout contentsLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(27, 197, 78), decode(-encodedChars[1], 114, 73), packageName));
            LinearLayout.LayoutParams contentsLp = (LinearLayout.LayoutParams) contentsLayout.getLayoutParams();
            contentsLp.topMargin = 0;
            contentsLayout.setLayoutParams(contentsLp);
            rootLayout.setBackgroundColor(Color.parseColor(bgColor));
        }

        // Applies only when a width is given and the screen is extra large; the new params are
        // FrameLayout params with -1 (MATCH_PARENT) as height.
        if (customKeypadWidth > 0 && isLargeScreen) {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(customKeypadWidth, -1);
            frameLayoutParams.gravity = customKeypadGravity;
            frameLayoutParams.leftMargin = customKeypadLeftMargin;
            frameLayoutParams.rightMargin = customKeypadRightMargin;
            rootLayout.setLayoutParams(frameLayoutParams);
        }

        infoLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(23, 132, 78), decode(-encodedChars[1], 114, 73), packageName));
        // The tag is cast to String, so a tag object of another type throws ClassCastException
        // here.
        layoutTag = StringMisc.fixNull((String) infoLayout.getTag());
        NFilterLOG.i(decode(decodeKey & 0x5e, 549, 46), decode(28, 899, 76) + layoutTag);
        descLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(14, 869, 78), decode(-encodedChars[1], 114, 73), packageName));
        editLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(21, 56, 78), decode(-encodedChars[1], 114, 73), packageName));
        mainLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(-encodedChars[3], 1032, 78), decode(-encodedChars[1], 114, 73), packageName));
        buttonLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(-encodedChars[3], 382, 78), decode(-encodedChars[1], 114, 73), packageName));
        _tv_desc = (TextView) activity.findViewById(activity.getResources().getIdentifier(decode(27, 244, 78), decode(-encodedChars[1], 114, 73), packageName));
        if (descColor != null && !descColor.equals("")) {
            _tv_desc.setTextColor(Color.parseColor(descColor));
        }
        // descSize is in pixels, while editViewSize below goes to setTextSize without a unit.
        if (descSize != 0) {
            NFilterLOG.i(decode(12, 410, 46), decode(decodeKey & 0x68, 537, 68) + descSize);
            _tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
        }
        // The second description view is bound, filled, centered and shown only when descSecond
        // has text, so _tv_desc_second stays null otherwise.
        if (descSecond != null && !descSecond.equals("")) {
            _tv_desc_second = (TextView) activity.findViewById(activity.getResources().getIdentifier(decode(20, 1060, 78), decode(-encodedChars[1], 114, 73), packageName));
            _tv_desc_second.setText(descSecond);
            _tv_desc_second.setGravity(Gravity.CENTER);
            _tv_desc_second.setVisibility(View.VISIBLE);
            if (descSecondColor != null && !descSecondColor.equals("")) {
                _tv_desc_second.setTextColor(Color.parseColor(descSecondColor));
            }
            if (descSecondSize != 0) {
                _tv_desc_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSecondSize);
            }
        }
        _editText = (EditText) activity.findViewById(activity.getResources().getIdentifier(decode(23, 79, 78), decode(-encodedChars[1], 114, 73), packageName));
        NFilterLOG.i(decode(20, 498, 46), decode(-encodedChars[3], 701, 67) + customEditViewLayoutName);
        NFilterLOG.i(decode(20, 498, 46), decode(15, 1161, 67) + customEditViewLayoutCount);
        LinearLayout customEditViewLayoutLayout = null;
        // A missing custom edit container is tolerated: any exception leaves the reference null,
        // and the default single-field branch then runs.
        try {
            customEditViewLayoutLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(-encodedChars[3], 997, 78), decode(-encodedChars[1], 114, 73), packageName));
        } catch (Exception e) {
        }
        // Three cases in order: custom field names, then numbered field list, then the single
        // default field. A custom name wins when both names are set.
        if (customEditViewLayoutLayout != null && customEditViewLayoutName != null && !customEditViewLayoutName.equals("")) {
            NFilterLOG.i(decode(20, 498, 46), decode(11, 349, 67));

            _editText.setVisibility(View.GONE);
            // The container and the named inner layout are both shown and the single field is
            // hidden.
            customEditViewLayoutLayout.setVisibility(View.VISIBLE);

            ((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(customEditViewLayoutName, decode(-encodedChars[1], 114, 73), packageName))).setVisibility(View.VISIBLE);

            // A count of 3 binds three views whose names end in the separator and 0, 1 and 2; a
            // count of 0 gives an empty array.
            customEditText = new EditText[customEditViewLayoutCount];
            for (int i = 0; i < customEditViewLayoutCount; i++) {
                customEditText[i] = (EditText) activity.findViewById(activity.getResources().getIdentifier(customEditViewLayoutName + decode(decodeKey >>> 2, 448, 63) + i, decode(-encodedChars[1], 114, 73), packageName));
            }
        } else if (customEditViewLayoutLayout != null && serialNumberEditViewLayoutName != null && !serialNumberEditViewLayoutName.equals("")) {
            NFilterLOG.i(decode(20, 498, 46), decode(10, 1105, 83) + serialNumberEditViewLayoutName);

            _editText.setVisibility(View.GONE);
            customEditViewLayoutLayout.setVisibility(View.VISIBLE);

            ((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(serialNumberEditViewLayoutName, decode(-encodedChars[1], 114, 73), packageName))).setVisibility(View.VISIBLE);

            // Entries of serialNumberEditViewLayoutInput are one-based: input {2, 4} with count 2
            // binds the views suffixed 1 and 3, and each gets the same drawable background.
            customEditText = new EditText[serialNumberEditViewLayoutCount];
            for (int i = 0; i < serialNumberEditViewLayoutCount; i++) {
                NFilterLOG.i(decode(20, 498, 46), decode(10, 1105, 83) + serialNumberEditViewLayoutName + decode(decodeKey >>> 2, 448, 63) + (serialNumberEditViewLayoutInput[i] - 1));
                customEditText[i] = (EditText) activity.findViewById(activity.getResources().getIdentifier(serialNumberEditViewLayoutName + decode(decodeKey >>> 2, 448, 63) + (serialNumberEditViewLayoutInput[i] - 1), decode(-encodedChars[1], 114, 73), packageName));
                customEditText[i].setBackgroundResource(activity.getResources().getIdentifier(decode(30, 854, 78), decode(37, 156, 68), packageName));
            }
        } else {
            NFilterLOG.i(decode(20, 498, 46), decode(9, 575, 67));

            // The container may be absent here, hence the null check.
            if (customEditViewLayoutLayout != null) {
                customEditViewLayoutLayout.setVisibility(View.GONE);
            }
            _editText.setVisibility(View.VISIBLE);

            // Unfocusable mode turns off focus and sets InputType.TYPE_NULL; no task, listener or
            // callback is installed.
            if (!focusable) {
                NFilterLOG.i(decode(20, 498, 46), decode(28, 1190, 70) + focusable);
                _editText.setFocusable(false);
                _editText.setInputType(InputType.TYPE_NULL);
            } else {
                NFilterLOG.i(decode(20, 498, 46), decode(29, 656, 70) + focusable);
                _editText.setFocusable(true);
                _editText.setClickable(false);
                handler.postAtFrontOfQueue(new ShowKeypadTask(this));

                _editText.setOnTouchListener(new EditTouchListener(this));

                // Look the method up by reflection before installing the selection callback
                try {
                    // Scans the public methods of the class looked up by name and keeps the last
                    // one whose name matches; only whether one was found is used.
                    Class<?> viewClass = Class.forName(decode(22, 610, 65));
                    Method[] methods = viewClass.getMethods();
                    Method method = null;
                    for (Method m : methods) {
                        if (m.getName().equals(decode(9, 928, 83))) {
                            NFilterLOG.i(decode(10, 963, 46), decode(38, 760, 67));
                            method = m;
                        }
                    }
                    // The selection callback is installed only when the method exists, otherwise a
                    // warning is logged. If the class itself isn't found, the whole step is
                    // skipped without a log.
                    if (method != null) {
                        NFilterLOG.i(decode(20, 677, 46), decode(0, 448, 83));
                        _editText.setCustomSelectionActionModeCallback(new SelectionActionCallback2(this));
                    } else {
                        Log.w(decode(20, 677, 46), decode(0, 448, 83));
                    }
                } catch (ClassNotFoundException e) {
                }
            }
            // Gravity and size go only to the single field here; the custom fields keep their
            // layout values.
            if (gravity != Gravity.LEFT) {
                _editText.setGravity(gravity);
            }
            if (editViewSize != 0) {
                _editText.setTextSize(editViewSize);
            }
        }
        logoLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(27, 115, 78), decode(-encodedChars[1], 114, 73), packageName));
        String[] customStrings = null;
        // String.split takes a regular expression and drops trailing empty parts.
        if (customLogoInfo != null && !customLogoInfo.equals("")) {
            NFilterLOG.i(decode(20, 498, 46), decode(28, 823, 67) + customLogoInfo);
            customStrings = customLogoInfo.split(decode(decodeKey >>> 2, decodeKey + 3, 12));

            NFilterLOG.i(decode(20, 498, 46), decode(30, 1206, 76) + customStrings[0]);
            NFilterLOG.i(decode(20, 498, 46), decode(26, 282, 76) + customStrings.length);

            // The custom image shows drawable part 0, and the logo layout's background is removed.
            ImageView customImage = (ImageView) activity.findViewById(activity.getResources().getIdentifier(decode(21, decodeKey & 0x6d, 78), decode(-encodedChars[1], 114, 73), packageName));
            customImage.setVisibility(View.VISIBLE);
            logoLayout.setBackgroundDrawable(null);
            customImage.setImageResource(activity.getResources().getIdentifier(customStrings[0], decode(37, 156, 68), packageName));

            // With more than one part, parts 1 and 2 are read here and parts 3 and 4 in the button
            // steps, so the string needs all five parts.
            if (customStrings.length > 1) {
                NFilterLOG.i(decode(26, 226, 46), decode(30, 321, 76) + customStrings[1]);
                NFilterLOG.i(decode(26, 226, 46), decode(30, 335, 76) + customStrings[2]);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
                try {
                    // Part 1 is one pixel value used for both top and bottom margin. A non-number
                    // logs an error, leaves both margins as they were, and the params are still
                    // reapplied.
                    lp.topMargin = Integer.parseInt(customStrings[1]);
                    lp.bottomMargin = Integer.parseInt(customStrings[1]);
                } catch (NumberFormatException e) {
                    Log.e(decode(38, 1026, 78), decode(13, 729, 76));
                }
                logoLayout.setLayoutParams(lp);
                // An empty color part leaves the divider line hidden.
                if (!customStrings[2].equals("")) {
                    LinearLayout customLine = ((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(22, 1139, 78), decode(-encodedChars[1], 114, 73), packageName)));
                    customLine.setVisibility(View.VISIBLE);
                    customLine.setBackgroundColor(Color.parseColor(customStrings[2]));
                }
            }
        } else if (isCustomLogoLayout) {
            // Used only when customLogoInfo is empty: the custom logo view is shown and logoLayout
            // is hidden.
            LinearLayout customView = ((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decode(20, 0, 78), decode(-encodedChars[1], 114, 73), packageName)));

            if (isDynamicCustomLogoLayout && nfLogo != null) {
                ImageView logoImage = (ImageView) activity.findViewById(activity.getResources().getIdentifier(decode(31, 915, 78), decode(-encodedChars[1], 114, 73), packageName));
                logoImage.setImageBitmap(nfLogo);
            }

            customView.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.GONE);
        }
        if (title != null && !title.equals("")) {
            TextView titleTv = (TextView) activity.findViewById(activity.getResources().getIdentifier(decode(21, 785, 78), decode(-encodedChars[1], 114, 73), packageName));
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            logoLayout.setGravity(Gravity.CENTER);
        }
        _ok_btn = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(decode(29, 808, 78), decode(-encodedChars[1], 114, 73), packageName));
        _ok_btn.setContentDescription(decode(-encodedChars[1], 1025, 54837));
        // Part 3 names the OK drawable, and its background uses the same name plus a fixed suffix.
        // Each lookup has its own try, so a failing image doesn't stop the background.
        if (customStrings != null && customStrings.length > 1 && !customStrings[3].equals("")) {
            try {
                _ok_btn.setImageResource(activity.getResources().getIdentifier(customStrings[3], decode(37, 156, 68), packageName));
            } catch (Exception e) {
            }
            try {
                _ok_btn.setBackgroundResource(activity.getResources().getIdentifier(customStrings[3] + decode(42, 1084, 63), decode(37, 156, 68), packageName));
            } catch (Exception e) {
            }
        }
        // The cancel button mirrors the OK steps, using part 4.
        _cancel_btn = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(decode(25, 766, 78), decode(-encodedChars[1], 114, 73), packageName));
        _cancel_btn.setContentDescription(decode(-encodedChars[1], 868, 52680));
        if (customStrings != null && customStrings.length > 1 && !customStrings[4].equals("")) {
            try {
                _cancel_btn.setImageResource(activity.getResources().getIdentifier(customStrings[4], decode(37, 156, 68), packageName));
            } catch (Exception e) {
            }
            try {
                _cancel_btn.setBackgroundResource(activity.getResources().getIdentifier(customStrings[4] + decode(42, 1084, 63), decode(37, 156, 68), packageName));
            } catch (Exception e) {
            }
        }
        // The second field repeats the single field's gravity, size and focus settings. In
        // focusable mode SecondEditFocusTask is posted to the front of the queue and
        // SecondEditTouchListener is added; the card image is then shown.
        if (isIDCardNum) {
            _editText2 = (EditText) activity.findViewById(activity.getResources().getIdentifier(decode(20, 632, 78), decode(-encodedChars[1], 114, 73), packageName));
            if (gravity != Gravity.LEFT) {
                _editText2.setGravity(gravity);
            }
            if (editViewSize != 0) {
                _editText2.setTextSize(editViewSize);
            }
            _editText2.setVisibility(View.VISIBLE);
            if (!focusable) {
                _editText2.setFocusable(false);
                _editText2.setInputType(InputType.TYPE_NULL);
            } else {
                _editText2.setFocusable(true);
                _editText2.setClickable(false);
                handler.postAtFrontOfQueue(new SecondEditFocusTask(this));
                _editText2.setOnTouchListener(new SecondEditTouchListener(this));
            }
            idCardImage = (ImageView) activity.findViewById(activity.getResources().getIdentifier(decode(decodeKey & 0x68, 214, 78), decode(-encodedChars[1], 114, 73), packageName));
            idCardImage.setVisibility(View.VISIBLE);
        } else {
            if (_editText2 != null)
                _editText2.setVisibility(View.GONE);
            if (idCardImage != null)
                idCardImage.setVisibility(View.GONE);
        }
    }

    /**
     * Regular-size portrait: shows the edit layout and stacks mainLayout vertically, then, unless
     * isCustomDisplay, sizes fields and buttons from winWidth in pixels. Example: winWidth 1080
     * gives a button top margin of 216 and an edit height of 720, unless editViewHeight or
     * editTextParam overrides it.
     */
    protected void normalOrientationPortait(int winWidth) {
        editLayout.setVisibility(View.VISIBLE);
        if (_tv_desc_second != null) _tv_desc_second.setVisibility(View.VISIBLE);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        if (!isCustomDisplay) {
            setButtonTopMargin(winWidth / 5);
            if (!isIDCardNum) {
                setEditLayoutParams(_editText, (int) (winWidth / 1.5), 15, 40, 40);
            } else {
                setEditLayoutParams(_editText, (int) (winWidth / 1.5), 15, 30, 5);
                setEditLayoutParams(_editText2, (int) (winWidth / 1.5), 15, 5, 30);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
                lp.topMargin = 10;
                idCardImage.setLayoutParams(lp);
            }
            // Unswapped, OK gets 80 on its left and cancel 80 on its right; the swap mirrors both.
            if (isOkCancelChange) {
                setOkButtonLayout(5, 80);
                setCancelButtonLayout(80, 5);
            } else {
                setOkButtonLayout(80, 5);
                setCancelButtonLayout(5, 80);
            }
            // The default button strings are filled only after the button layouts above were set,
            // so their dp height first takes effect on a later layout call.
            setButtonParams(winWidth);
        }
    }

    /**
     * Regular-size landscape: hides the edit layout and the second line and lays mainLayout out
     * horizontally. Heights of -1 make setEditLayoutParams keep each field's current height, while
     * the margins are set as given.
     */
    protected void normalOrientationLandscape() {
        editLayout.setVisibility(View.GONE);
        if (_tv_desc_second != null) _tv_desc_second.setVisibility(View.GONE);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (!isCustomDisplay) {
            LinearLayout.LayoutParams paramsMainLayout = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            paramsMainLayout.topMargin = 15;
            mainLayout.setLayoutParams(paramsMainLayout);
            setButtonTopMargin(0);
            if (!isIDCardNum) {
                setEditLayoutParams(_editText, -1, 0, 10, 0);
            } else {
                setEditLayoutParams(_editText, -1, 0, 0, 5);
                setEditLayoutParams(_editText2, -1, 0, 5, 0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
                lp.topMargin = 0;
                idCardImage.setLayoutParams(lp);
            }
            setOkButtonLayout(5, 5);
            setCancelButtonLayout(5, 5);
        }
    }

    /**
     * Small portrait: hides the logo and narrows the button margins to 40. The fuller edit and
     * button layout below runs only when the info layout's tag equals one fixed tag.
     */
    protected void smallOrientationPortait(int winWidth) {
        logoLayout.setVisibility(View.GONE);
        if (_tv_desc_second != null) _tv_desc_second.setGravity(Gravity.NO_GRAVITY);
        if (!isCustomDisplay) {
            if (isOkCancelChange) {
                setOkButtonLayout(5, 40);
                setCancelButtonLayout(40, 5);
            } else {
                setOkButtonLayout(40, 5);
                setCancelButtonLayout(5, 40);
            }
            setButtonParams(winWidth);
            // For that tag the edit field and button row first get a top margin of 5, then
            // setButtonTopMargin replaces the button one with winWidth / 5, for example 144 for
            // 720.
            if (layoutTag.equals(decode(38, 492, 66))) {
                LinearLayout.LayoutParams paramEditText = (LinearLayout.LayoutParams) _editText.getLayoutParams();
                paramEditText.topMargin = 5;
                _editText.setLayoutParams(paramEditText);

                LinearLayout.LayoutParams paramBtnLayout = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
                paramBtnLayout.topMargin = 5;
                buttonLayout.setLayoutParams(paramBtnLayout);
                setButtonTopMargin(winWidth / 5);
                if (!isIDCardNum) {
                    setEditLayoutParams(_editText, (int) (winWidth / 1.5), 15, 40, 40);
                } else {
                    setEditLayoutParams(_editText, (int) (winWidth / 1.5), 15, 30, 5);
                    setEditLayoutParams(_editText2, (int) (winWidth / 1.5), 15, 5, 30);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
                    lp.topMargin = 10;
                    idCardImage.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Small landscape only moves mainLayout's top margin to 2, and only for the same fixed tag.
     */
    protected void smallOrientationLandscape() {
        if (_tv_desc_second != null) _tv_desc_second.setGravity(8);
        if (!isCustomDisplay) {
            if (layoutTag.equals(decode(38, 492, 66))) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
                lp.topMargin = 2;
                mainLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Extra large landscape: edit heights are 70% of winWidth, for example 1792 for 2560.
     * leftField or rightField shows one side image and pushes the field away with a 500 margin;
     * otherwise equal 200 margins surround the field or the pair.
     */
    protected void xlargeFullScreenOrientationLandscape(int winWidth) {
        if (_tv_desc_second != null) _tv_desc_second.setGravity(8);
        if (isCustomDisplay) {
            return;
        }
        setLogoHeight();
        if (leftField) {
            setImageMargins(decode(30, 100, 78), 500, 1);
            setEditLayoutParams(_editText, (int) (winWidth * 0.7), 0, 40, 500);
        } else if (rightField) {
            setImageMargins(decode(29, decodeKey + 3, 78), 1, 500);
            setEditLayoutParams(_editText, (int) (winWidth * 0.7), 0, 500, 40);
        } else {
            if (isIDCardNum) {
                setEditLayoutParams(_editText, (int) (winWidth * 0.7), 0, 200, 10);
                setEditLayoutParams(_editText2, (int) (winWidth * 0.7), 0, 10, 200);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
                lp.topMargin = 0;
                idCardImage.setLayoutParams(lp);
            } else {
                setEditLayoutParams(_editText, (int) (winWidth * 0.7), 0, 200, 200);
            }
        }
        // The description gets 25 above and below; the buttons then get 300 on their outer sides.
        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
        descParams.topMargin = 25;
        descParams.bottomMargin = 25;
        _tv_desc.setLayoutParams(descParams);

        if (isOkCancelChange) {
            setOkButtonLayout(10, 300);
            setCancelButtonLayout(300, 10);
        } else {
            setOkButtonLayout(300, 10);
            setCancelButtonLayout(10, 300);
        }
    }

    /**
     * Extra large portrait: edit heights are 40% of winWidth, for example 640 for 1600. With
     * either side field the height is kept and the side image margin is 150 at medium density or
     * 300 otherwise.
     */
    protected void xlargeFullScreenOrientationPortait(int winWidth) {
        if (_tv_desc_second != null) _tv_desc_second.setGravity(Gravity.NO_GRAVITY);
        if (isCustomDisplay) {
            return;
        }
        setLogoHeight();
        if (leftField || rightField) {
            setImageMargins(decode(23, 261, 78), densityDpi == DisplayMetrics.DENSITY_MEDIUM ? 150 : 300, 20);
            setEditLayoutParams(_editText, -1, 0, 30, 290);
        } else {
            if (isIDCardNum) {
                setEditLayoutParams(_editText, (int) (winWidth * 0.4), 0, 100, 10);
                setEditLayoutParams(_editText2, (int) (winWidth * 0.4), 0, 10, 100);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
                lp.topMargin = 0;
                idCardImage.setLayoutParams(lp);
            } else {
                setEditLayoutParams(_editText, (int) (winWidth * 0.4), 0, 100, 100);
            }
        }
        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
        descParams.topMargin = 50;
        descParams.bottomMargin = 50;
        _tv_desc.setLayoutParams(descParams);
        // At any density other than medium, the description text grows by half (20 px becomes 30),
        // the button top margin doubles through the shift, and empty button strings are built from
        // measured sizes.
        if (densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
            _tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (_tv_desc.getTextSize() * 1.5));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
            setButtonTopMargin(lp.topMargin << 1);
            // Measuring with UNSPECIFIED gives each button's natural size. The string is width,
            // separator, half height, since / binds before +: 200 by 120 gives 200, the separator
            // and 60, which setOkButtonLayout then reads as dp.
            _ok_btn.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            _cancel_btn.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (okButtonParam == null || okButtonParam.equals("")) {
                okButtonParam = _ok_btn.getMeasuredWidth() + decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf) + _ok_btn.getMeasuredHeight() / 2;
            }
            if (cancelButtonParam == null || cancelButtonParam.equals("")) {
                cancelButtonParam = _cancel_btn.getMeasuredWidth() + decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf) + _cancel_btn.getMeasuredHeight() / 2;
            }
        }
        if (isOkCancelChange) {
            setOkButtonLayout(10, 100);
            setCancelButtonLayout(100, 10);
        } else {
            setOkButtonLayout(100, 10);
            setCancelButtonLayout(10, 100);
        }
    }

    /**
     * Half-screen extra large: the layoutTag parameter shadows the field. Unless isCustomDisplay,
     * it tunes margins and weights, fills empty button strings and posts LayoutPostTask with
     * winHeight. The edit background, hidden logo and white horizontal mainLayout apply in every
     * case.
     */
    protected void xlargeHalfScreenOrientation(String layoutTag, int winWidth, int winHeight) {
        if (_tv_desc_second != null) _tv_desc_second.setGravity(8);
        if (!isCustomDisplay) {
            LinearLayout.LayoutParams descLp = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
            descLp.topMargin = 0;
            descLp.bottomMargin = 10;
            _tv_desc.setLayoutParams(descLp);

            LinearLayout.LayoutParams editLp = (LinearLayout.LayoutParams) _editText.getLayoutParams();
            editLp.topMargin = 10;
            // One fixed tag gets a bottom margin of 20 and any other tag 10; the button row uses
            // the same rule. The field gets weight 1 and the button row weight 2.
            editLp.bottomMargin = layoutTag.equals(decode(38, 671, 80)) ? 20 : 10;
            editLp.weight = 1;
            _editText.setLayoutParams(editLp);

            LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
            buttonLp.topMargin = 10;
            buttonLp.bottomMargin = layoutTag.equals(decode(38, 671, 80)) ? 20 : 10;
            buttonLp.weight = 2;
            buttonLayout.setLayoutParams(buttonLp);
            _editText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The filled strings start with the separator, so the width part is empty and kept.
            // The height part is the field's measured height at medium density and half of it
            // otherwise, for example 80 or 40.
            if (okButtonParam == null || okButtonParam.equals("")) {
                okButtonParam = decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf);
                okButtonParam += densityDpi == DisplayMetrics.DENSITY_MEDIUM ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight() / 2;
            }
            if (cancelButtonParam == null || cancelButtonParam.equals("")) {
                cancelButtonParam = decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf);
                cancelButtonParam += densityDpi == DisplayMetrics.DENSITY_MEDIUM ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight() / 2;
            }
            setOkButtonLayout(10, 10);
            setCancelButtonLayout(10, 10);
            // Posted to descLayout, so LayoutPostTask runs later on the UI thread, after the
            // changes above.
            descLayout.post(new LayoutPostTask(this, winHeight));
        }

        editLayout.setBackgroundResource(activity.getResources().getIdentifier(decode(decodeKey & 0x6f, 24, 78), decode(37, 156, 68), packageName));
        // Any non-null bgColor, even an empty one, makes the root transparent here, while init
        // needs a non-empty one.
        if (bgColor != null) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        logoLayout.setVisibility(View.GONE);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * -1 keeps the current top margin; any other value replaces it.
     */
    private void setButtonTopMargin(int margin) {
        LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        buttonLp.topMargin = margin == -1 ? buttonLp.topMargin : margin;
        buttonLayout.setLayoutParams(buttonLp);
    }

    /**
     * Fixes the logo layout at 65 pixels high unless the custom logo layout is in use.
     */
    private void setLogoHeight() {
        if (isCustomLogoLayout) return;
        LinearLayout.LayoutParams logoLp = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
        logoLp.height = 65;
        logoLayout.setLayoutParams(logoLp);
    }

    /**
     * Margins of -1 keep their current value. When editTextParam is set, its three dp parts
     * replace width, height and bottom margin and the height argument is ignored. Otherwise a
     * nonzero editViewHeight wins, then the argument, with -1 keeping the current height.
     */
    private void setEditLayoutParams(EditText editText, int height, int topMargin, int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
        editParams.topMargin = topMargin == -1 ? editParams.topMargin : topMargin;
        editParams.leftMargin = leftMargin == -1 ? editParams.leftMargin : leftMargin;
        editParams.rightMargin = rightMargin == -1 ? editParams.rightMargin : rightMargin;
        if (editTextParam != null) {
            NFilterLOG.i(decode(20, 498, 46), decode(29, 839, 69) + editTextParam);
            // split without a limit drops trailing empty parts, and each part goes through
            // Integer.parseInt, so the string needs three numeric parts; a missing or non-numeric
            // part throws.
            String[] editTextParamInfo = editTextParam.split(decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf));
            if (editTextParamInfo[0] != null) {
                editParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(editTextParamInfo[0]), activity.getApplicationContext());
            }
            if (editTextParamInfo[1] != null) {
                editParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(editTextParamInfo[1]), activity.getApplicationContext());
            }
            if (editTextParamInfo[2] != null) {
                editParams.bottomMargin = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(editTextParamInfo[2]), activity.getApplicationContext());
            }
        } else {
            if (editViewHeight != 0)
                height = editViewHeight;
            else
                height = height == -1 ? editParams.height : height;
            editParams.height = height;
        }
        editText.setLayoutParams(editParams);
    }

    /**
     * Margins are always set from the arguments, and a non-null okButtonParam can then override
     * width and height.
     */
    private void setOkButtonLayout(int left, int right) {
        LinearLayout.LayoutParams okLp = (LinearLayout.LayoutParams) _ok_btn.getLayoutParams();
        okLp.leftMargin = left;
        okLp.rightMargin = right;
        if (okButtonParam != null) {
            NFilterLOG.i(decode(20, 498, 46), decode(29, 522, 79) + okButtonParam);
            // A limit of -1 keeps trailing empty parts, so a width followed by the separator
            // yields two parts and only the width changes. A string with no separator yields one
            // part, and reading part 1 throws ArrayIndexOutOfBoundsException.
            String[] okButtonParamInfo = okButtonParam.split(decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf), -1);
            // The parts are width then height in dp, and an empty part keeps the current value.
            if (okButtonParamInfo[0] != null && !okButtonParamInfo[0].equals("")) {
                okLp.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(okButtonParamInfo[0]), activity.getApplicationContext());
            }
            if (okButtonParamInfo[1] != null && !okButtonParamInfo[1].equals("")) {
                okLp.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(okButtonParamInfo[1]), activity.getApplicationContext());
            }
        }
        _ok_btn.setLayoutParams(okLp);
    }

    /**
     * Same steps as setOkButtonLayout, applied to the cancel button and cancelButtonParam.
     */
    private void setCancelButtonLayout(int left, int right) {
        LinearLayout.LayoutParams cancelLp = (LinearLayout.LayoutParams) _cancel_btn.getLayoutParams();
        cancelLp.leftMargin = left;
        cancelLp.rightMargin = right;
        if (cancelButtonParam != null) {
            NFilterLOG.i(decode(20, 498, 46), decode(25, 163, 35) + cancelButtonParam);
            String[] cancelButtonParamInfo = cancelButtonParam.split(decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf), -1);
            if (cancelButtonParamInfo[0] != null && !cancelButtonParamInfo[0].equals("")) {
                cancelLp.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(cancelButtonParamInfo[0]), activity.getApplicationContext());
            }
            if (cancelButtonParamInfo[1] != null && !cancelButtonParamInfo[1].equals("")) {
                cancelLp.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(cancelButtonParamInfo[1]), activity.getApplicationContext());
            }
        }
        _cancel_btn.setLayoutParams(cancelLp);
    }

    /**
     * Finds the image by name. When found it updates the left and right margins on its current
     * params object, with -1 keeping a margin, and shows the image; when not found it only logs
     * the name.
     */
    private void setImageMargins(String imageName, int left, int right) {
        ImageView image = (ImageView) activity.findViewById(activity.getResources().getIdentifier(imageName, decode(-encodedChars[1], 114, 73), packageName));
        if (image != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.leftMargin = left == -1 ? lp.leftMargin : left;
            lp.rightMargin = right == -1 ? lp.rightMargin : right;
            image.setVisibility(View.VISIBLE);
        } else {
            NFilterLOG.i(decode(23, 300, 46), imageName + decode(38, 442, 0));
        }
    }

    /**
     * Fills each empty button string with the separator followed by the truncated dp value of
     * winWidth / 1.5, so only the height part is set. For example, winWidth 1080 gives 720 pixels,
     * which NFilterUtils converts to dp before appending.
     */
    private void setButtonParams(int winWidth) {
        if (okButtonParam == null || okButtonParam.equals("")) {
            okButtonParam = decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf);
            okButtonParam += (int) NFilterUtils.convertPixelsToDp((int) (winWidth / 1.5), activity.getApplicationContext());
        }
        if (cancelButtonParam == null || cancelButtonParam.equals("")) {
            cancelButtonParam = decode(decodeKey >>> 2, decodeKey + 3, (decodeKey + 3) & 0xf);
            cancelButtonParam += (int) NFilterUtils.convertPixelsToDp((int) (winWidth / 1.5), activity.getApplicationContext());
        }
    }

    // Rebuilds an obfuscated string from the delta-encoded encodedChars table
    private static String decode(int lengthKey, int offset, int seed) {
        // Length is 45 minus lengthKey, for example 25 chars for a lengthKey of 20, so lengthKey
        // must stay below 45. The first char code is seed + 32, and each later one adds
        // table[index] - 1860 to the previous code, with index starting at offset + 4.
        short[] table = encodedChars;
        int length = 45 - lengthKey;
        int current = seed + 32;
        int index = offset + 4;
        char[] chars = new char[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            chars[pos] = (char) current;
            // Returns once the last slot is filled, so length - 1 deltas are read, from offset + 4
            // through offset + length + 2. The result is interned, so equal decodes share one
            // String.
            if (pos == last) {
                return new String(chars).intern();
            }
            // The running value is not masked, so at the char cast a value outside 0 to 65535
            // keeps only its low 16 bits.
            current = (current + table[index]) - 1860;
            index++;
            pos++;
        }
    }
}
