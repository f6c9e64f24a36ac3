/*
 * Sets up the screen around a numeric input keypad inside a host Activity. init() finds views by
 * resource name in the given package and applies options that must already be set on the protected
 * fields: colours, description texts, custom or serial-number edit rows, logo and button images,
 * and a second field for ID card numbers. After init(), one orientation method resizes and
 * re-margins those views for normal, small or extra-large screens, using shared helpers for the
 * edit fields, the edit row and the OK/Cancel buttons. Sizes can come from separator-joined
 * strings in okButtonParam, cancelButtonParam and editTextParam, which some orientation methods
 * fill with defaults. Every literal string, including resource names, log text and separators, is
 * rebuilt at run time by decode.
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
import android.view.ViewGroup;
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
 * Holds view references that init() assigns and the orientation methods reuse, so most orientation
 * methods dereference null fields if they run before init().
 */
public class NFilterNumTopLayout
{
	
   
    /**
     * Host activity used for every findViewById and getIdentifier lookup; the constructor casts
     * the given Context to it, so a context that is not an Activity fails there with
     * ClassCastException.
     */
    Activity            act         = null;


    /**
     * Package passed to every getIdentifier call; getIdentifier returns 0 for a name it cannot
     * find in this package, and the lookups here do not check for that.
     */
    private String   packageName       = "";

    /**
     * Table read only by decode: a call walks consecutive entries starting at an index derived
     * from its first argument, so editing any entry changes every decoded string whose range
     * covers it.
     */
    private static final short encodedData[] = { 116, -19, -32, 48, -1852, -1853, -1875, -1867, -1852, -1846, -1865, -1861, -1874,
            -1844, -1852, -1853, -1865, -1861, -1874, -1844, -1856, -1863, -1865, -1852, -1853, -1875, -1867, -1852,
            -1846, -1881, -1855, -1861, -1843, -1877, -1845, -1877, -1847, -1869, -1866, -1839, -1873, -1849, -1884,
            -1850, -1866, -1859, -1852, -1853, -1875, -1867, -1852, -1846, -1873, -1849, -1884, -1850, -1866, -1859,
            -1852, -1853, -1875, -1867, -1852, -1846, -1864, -1878, -1858, -1861, -1855, -1858, -1846, -1873, -1863,
            -1852, -1868, -1855, -1865, -1855, -1871, -1874, -1843, -1882, -1838, -1861, -1870, -1853, -1890, -1873,
            -1849, -1862, -1867, -1818, -1911, -1859, -1860, -1855, -1859, -1830, -1877, -1877, -1843, -1872, -1783,
            -1890, -1830, -1852, -1853, -1870, -1855, -1859, -1858, -1877, -1846, -1855, -1863, -1859, -1877, -1852,
            -1895, -1863, -1868, -1845, -1873, -1824, -1899, -1852, -1835, -1887, -1861, -1824, -1881, -1884, -1850,
            -1866, -1859, -1852, -1853, -1875, -1867, -1852, -1846, -1864, -1878, -1858, -1861, -1855, -1858, -1846,
            -1866, -1859, -1865, -1871, -1862, -1847, -1856, -1878, -1852, -1853, -1875, -1867, -1852, -1846, -1873,
            -1863, -1852, -1868, -1852, -1895, -1863, -1868, -1845, -1873, -1824, -1899, -1852, -1783, -1939, -1859,
            -1834, -1887, -1861, -1834, -1879, -1856, -1878, -1781, -1861, -1852, -1853, -1875, -1867, -1852, -1846,
            -1865, -1861, -1874, -1844, -1856, -1880, -1846, -1858, -1872, -1859, -1850, -1863, -1852, -1868, -1822,
            -1897, -1852, -1869, -1840, -1818, -1904, -1799, -1890, -1860, -1830, -1852, -1895, -1863, -1868, -1845,
            -1873, -1824, -1899, -1852, -1835, -1887, -1861, -1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933,
            -1865, -1855, -1871, -1784, -1861, -1852, -1853, -1875, -1867, -1852, -1846, -1866, -1859, -1865, -1871,
            -1828, -1877, -1879, -1856, -1863, -1852, -1868, -1822, -1897, -1852, -1869, -1840, -1819, -1903, -1799,
            -1890, -1860, -1830, -1878, -1858, -1861, -1855, -1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856,
            -1878, -1817, -1881, -1884, -1850, -1866, -1859, -1811, -1904, -1866, -1853, -1866, -1776, -1890, -1860,
            -1860, -1830, -1933, -1857, -1790, -1860, -1945, -1853, -1852, -1863, -1865, -1850, -1846, -1875, -1811,
            -1910, -1858, -1861, -1855, -1858, -1834, -1878, -1867, -1853, -1858, -1877, -1849, -1866, -1859, -1815,
            -1894, -1877, -1849, -1866, -1859, -1827, -1894, -1849, -1861, -1826, -1890, -1871, -1860, -1850, -1859,
            -1862, -1868, -1785, -1933, -1870, -1777, -1929, -1879, -1845, -1870, -1861, -1867, -1858, -1859, -1869,
            -1859, -1866, -1852, -1853, -1872, -1854, -1880, -1834, -1879, -1857, -1868, -1836, -1875, -1862, -1797,
            -1856, -1819, -1911, -1859, -1860, -1855, -1859, -1830, -1877, -1877, -1843, -1872, -1783, -1890, -1830,
            -1861, -1874, -1844, -1844, -1882, -1877, -1839, -1791, -1890, -1860, -1860, -1830, -1852, -1853, -1875,
            -1867, -1852, -1846, -1876, -1856, -1852, -1853, -1875, -1867, -1852, -1846, -1870, -1865, -1862, -1865,
            -1859, -1842, -1873, -1869, -1835, -1873, -1849, -1884, -1850, -1866, -1859, -1878, -1858, -1861, -1855,
            -1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878, -1817, -1881, -1884, -1850, -1866, -1859,
            -1811, -1904, -1866, -1853, -1866, -1776, -1890, -1860, -1860, -1830, -1929, -1867, -1867, -1846, -1791,
            -1860, -1852, -1853, -1875, -1867, -1852, -1846, -1873, -1863, -1852, -1868, -1844, -1881, -1849, -1871,
            -1852, -1853, -1873, -1850, -1874, -1857, -1854, -1855, -1806, -1933, -1846, -1855, -1863, -1858, -1875,
            -1790, -1883, -1891, -1865, -1871, -1828, -1877, -1879, -1856, -1869, -1848, -1878, -1858, -1842, -1861,
            -1870, -1853, -1791, -1944, -1858, -1863, -1844, -1817, -1834, -1859, -1863, -1862, -1841, -1868, -1871,
            -1878, -1858, -1861, -1855, -1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878, -1817, -1881,
            -1884, -1850, -1866, -1859, -1822, -1879, -1872, -1852, -1791, -1890, -1860, -1860, -1830, -1863, -1852,
            -1868, -1826, -1880, -1877, -1849, -1862, -1865, -1782, -1900, -1885, -1878, -1777, -1938, -1861, -1865,
            -1776, -1926, -1863, -1860, -1869, -1782, -1928, -1861, -1861, -1863, -1865, -1851, -1859, -1806, -1865,
            -1857, -1858, -1868, -1854, -1859, -1878, -1858, -1861, -1855, -1858, -1827, -1895, -1852, -1830, -1897,
            -1852, -1869, -1781, -1890, -1860, -1830, -1852, -1853, -1875, -1867, -1852, -1846, -1864, -1858, -1873,
            -1849, -1862, -1867, -1859, -1865, -1871, -1828, -1877, -1879, -1856, -1824, -1877, -1877, -1843, -1872,
            -1783, -1890, -1830, -1852, -1853, -1863, -1865, -1852, -1866, -1859, -1865, -1871, -1839, -1881, -1845,
            -1879, -1856, 1304, -1852, -1853, -1875, -1867, -1852, -1846, -1866, -1859, -1865, -1871, -1828, -1877,
            -1879, -1856, -1839, -1813, -1862, -1849, -1884, -1850, -1866, -1859, -1776, -1914, -1875, -1873, -1861,
            -1850, -1866, -1859, -1782, -1886, -1860, -1852, -1853, -1864, -1878, -1858, -1861, -1855, -1858, -1846,
            -1873, -1863, -1852, -1868, -1846, -1875, -1811, -1910, -1858, -1861, -1855, -1858, -1834, -1878, -1867,
            -1853, -1858, -1877, -1849, -1866, -1859, -1815, -1894, -1877, -1849, -1866, -1859, -1827, -1894, -1849,
            -1861, -1826, -1890, -1871, -1860, -1850, -1859, -1862, -1868, -1852, -1853, -1875, -1867, -1852, -1846,
            -1862, -1862, -1877, -1849, -1873, -1847, -1871, -1865, 1945, -1852, -1895, -1863, -1868, -1845, -1873,
            -1824, -1899, -1852, -1835, -1887, -1861, -1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933, -1865,
            -1855, -1871, -1776, -1933, -1865, -1866, -1845, -1873, -1848, -1855, -1862, -1862, -1820, -1895, -1863,
            -1868, -1845, -1873, -1852, -1853, -1875, -1867, -1852, -1846, -1873, -1863, -1852, -1868, -1844, -1870,
            -1864, -1848, -1866, -1858, -1863, -1865, -1852, -1853, -1875, -1867, -1852, -1846, -1876, -1856, -1852,
            -1858, -1873, -1849, -1862, -1867, -1847, -1873, -1849, -1884, -1850, -1866, -1859, -1852, -1853, -1875,
            -1867, -1852, -1846, -1881, -1855, -1861, -1843, -1873, -1849, -1884, -1850, -1866, -1859, -1846, -1873,
            -1851, -1852, -1871, -1830, -1899, -1852, -1849, -1863, -1873, -1815, -1891, -1865, -1871, -1830, -1879,
            -1856, -1878, -1817, -1881, -1884, -1850, -1866, -1859, -1822, -1879, -1872, -1852, -1791, -1890, -1860,
            -1860, -1830, -1852, -1853, -1875, -1867, -1852, -1846, -1873, -1863, -1852, -1868, -1844, -1863, -1873,
            -1865, -1860, -1855, -1858, -1846, -1873, -1857, -1865, -1851, -1852, -1895, -1863, -1868, -1845, -1873,
            -1824, -1899, -1852, -1835, -1887, -1861, -1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933, -1865,
            -1855, -1871, -1878, -1858, -1861, -1855, -1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878,
            -1817, -1881, -1884, -1850, -1866, -1859, -1811, -1904, -1866, -1853, -1866, -1776, -1890, -1860, -1860,
            -1830, -1869, -1848, -1878, -1858, -1842, -1861, -1870, -1853, -1791, -1930, -1855, -1871, -1867, -1846,
            -1817, -1834, -1863, -1852, -1868, -1822, -1897, -1852, -1869, -1840, -1817, -1905, -1799, -1890, -1860,
            -1830 };


    /**
     * Mixed into many decode arguments through |, &, - and >>>. With its value 21, keyOffset | 864
     * is 885, keyOffset & 3 is 1 and keyOffset >>> 1 is 10, so changing it changes which strings
     * those calls produce.
     */
    private static int  keyOffset      = 21;

    
    /**
     * Main input field; init hides it when a custom or serial-number edit row is configured
     * instead.
     */
    protected EditText          _editText;
    /**
     * Second input field, looked up and shown only in ID card mode; the orientation methods split
     * the margins between it and _editText.
     */
    protected EditText          _editText2 = null;

    /**
     * Re-margined by every orientation method except smallOrientationLandscape, and only when
     * isCustomDisplay is false.
     */
    protected ImageButton       _ok_btn     = null;
    protected ImageButton       _cancel_btn = null;
    /**
     * Found by init in every mode; the xlarge full-screen methods change its vertical margins and
     * may scale its text size.
     */
    protected TextView          _tv_desc    = null;
    /**
     * Colour string for Color.parseColor, which throws IllegalArgumentException for text it cannot
     * parse; null or empty keeps the layout's colour.
     */
    protected String            descColor   = null;
    /**
     * Text size in pixels (COMPLEX_UNIT_PX); 0 keeps the size from the layout.
     */
    protected int               descSize = 0;

    /**
     * Looked up only when descSecond is non-empty, so it stays null otherwise and every
     * orientation method checks it before use.
     */
    protected TextView   _tv_desc_second  = null;
    protected String               descSecond      = null;
    protected String               descSecondColor = null;
    protected int                  descSecondSize = 0;
    
    protected TextView          _tv_descSecond     = null;
    /**
     * When non-empty, init shows it in a title view and centres the logo layout.
     */
    protected String            title       = null;

    /**
     * Root view; init may give it FrameLayout params, so its parent must accept
     * FrameLayout.LayoutParams when a custom keypad width applies.
     */
    RelativeLayout              rootLayout             = null;
    
    LinearLayout bodyLayout = null;
    /**
     * Its view tag becomes layoutTag, which selects the small-screen adjustments.
     */
    LinearLayout topLayout = null;

    /**
     * Also the guard for init(): once assigned, a later init() call returns at once.
     */
    private LinearLayout        secondaryLayout        = null;
    /**
     * Switched between vertical (normal portrait) and horizontal (landscape and half-screen) to
     * stack or line up the edit row and buttons.
     */
    private LinearLayout        contentRow             = null;
    private LinearLayout        logoLayout             = null;
    /**
     * Parent row of the input fields; applyEditRowTopMargin moves it down, and several methods
     * scale that margin from the screen width.
     */
    private LinearLayout        editRowLayout          = null;

    /**
     * Turns on ID card mode: init shows _editText2 and idCardImage, and the orientation methods
     * split the margins between two fields and reset the image's top margin.
     */
    protected boolean           isIDCardNum            = false;
    private ImageView           idCardImage            = null;
    
    /**
     * When true, the orientation methods skip size and margin changes and only change visibility,
     * orientation, gravity or backgrounds.
     */
    protected boolean           isCustomDisplay        = false;
    /**
     * Colour string for the root background; a non-empty value also zeroes the top margin of a
     * separate top layout in init.
     */
    protected String            bgColor                = null;

    /**
     * Fields joined by a decoded separator: index 0 is the logo image name, 1 the logo's top and
     * bottom margin, 2 a bottom-line colour, and 3 and 4 the OK and Cancel image names.
     */
    protected String            customLogoInfo         = null;
    /**
     * Used only when customLogoInfo is empty; it shows a separate logo layout and also stops
     * setLogoLayoutHeight from resizing the default one.
     */
    protected boolean           isCustomLogoLayout     = false;
    /**
     * Swaps the left and right margin pairs of the OK and Cancel buttons in each orientation
     * method.
     */
    protected boolean           isOkCancelChange       = false;
    /**
     * Together with a non-null nfLogo, puts that bitmap into the custom logo image.
     */
    protected boolean           isDynamicCustomLogoLayout = false;
    protected Bitmap            nfLogo                 = null;
    
    /**
     * Filled by init with one EditText per child of the chosen custom or serial-number edit row.
     */
    protected EditText[]       customEditText         = null;

    /**
     * Passed to TextView.setTextSize(float), which reads the value as sp; 0 keeps the layout size.
     */
    protected int               editViewSize           = 0;
    /**
     * Pixel height that applyEditLayoutParams uses instead of its height argument when it is
     * non-zero and editTextParam is null.
     */
    protected int			   editViewHeight = 0;
    /**
     * Applied to the fields only when it differs from Gravity.LEFT, so LEFT leaves the gravity
     * from the layout.
     */
    protected int               gravity                = Gravity.LEFT;
    /**
     * Resource name of a custom edit row; its children are looked up as this name plus a decoded
     * separator plus an index from 0 to customEditViewLayoutCount - 1.
     */
    protected String            customEditViewLayoutName  = "";
    protected int               customEditViewLayoutCount = 0;

    /**
     * Used only when no custom edit row name is set; its children are named the same way as the
     * custom row's.
     */
    protected String            serialNumberEditViewLayoutName  = "";
    protected int               serialNumberEditViewLayoutCount = 0;

    /**
     * One-based child numbers, one per created field; it must hold at least
     * serialNumberEditViewLayoutCount entries, since init reads index i for each of them.
     */
    protected int[]             serialNumberEditViewLayoutInput = null;
    
    /**
     * False makes the fields non-focusable with InputType.TYPE_NULL; true keeps them focusable,
     * adds touch listeners and posts the runnables that show the keypad.
     */
    protected boolean			   focusable = false;
    
    /**
     * Tag of topLayout; the small-screen methods resize the edit area only when it equals a
     * decoded tag value.
     */
    private String            	   layoutTag = "";
    
    

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object; init posts keypad runnables at the front of its queue.
     */
    Handler                     handler                = new Handler();
    
    /**
     * Separator-joined width and height in dp for the OK button; an empty first field keeps the
     * width. Null or empty lets some orientation methods build a default.
     */
    protected  String			   okButtonParam = null;
    
    protected  String			   cancelButtonParam = null;
    
    /**
     * Three separator-joined dp values (width, height, bottom margin) for every field that
     * applyEditLayoutParams sizes; when set, it overrides both the height argument and
     * editViewHeight.
     */
    protected  String			   editTextParam = null;
    
    /**
     * Compared with 160 (DisplayMetrics.DENSITY_MEDIUM) to choose offsets, text scaling and
     * default button heights.
     */
    protected int				   densityDpi = 0;
    
    /**
     * Applied by init only when it is greater than 0 and the screen is extra-large; the margins
     * and gravity below are used only in that case.
     */
    protected int   customKeypadWidth = 0;
    protected int   customKeypadLeftMargin = 0;
    protected int   customKeypadRightMargin= 0;
    protected int   customKeypadGravity = Gravity.CENTER_HORIZONTAL;
    
    
    /**
     * Set once in the constructor and used only to gate the custom keypad width.
     */
    private boolean isXLargeScreen = false;
    
    
    /**
     * On extra-large full screens, leftField or rightField pushes the edit field toward one side
     * with uneven margins; leftField is checked first.
     */
    protected boolean leftField = false;
    protected boolean rightField= false;
     
    public NFilterNumTopLayout( Context context,String packageName)
    {
        // The cast fails with ClassCastException for any Context that is not an Activity.
        act   = (Activity) context;
        this.packageName = packageName;
       
        // Filled from the Activity's default display, so the densityDpi reading reflects the
        // current window's display.
        DisplayMetrics dm = new DisplayMetrics();    
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	densityDpi = dm.densityDpi;
        
        // The mask keeps only the screen-size bits, so this is true just for XLARGE; large, normal
        // and small screens give false.
        isXLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        
    }

    /**
     * Requires that option fields are set beforehand: values changed after the first call are
     * ignored because of the early return below. The annotation covers
     * setCustomSelectionActionModeCallback, which needs API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void init()
    {
        NFilterLOG.i(decode(843, 54791, keyOffset - 3),decode(884,54764,3));

        // A non-null secondaryLayout means init already ran, so repeated calls do not attach
        // duplicate listeners or post the keypad runnables again.
        if( secondaryLayout != null ) 
        	return;

        // In every view lookup the second getIdentifier argument is the same decoded resource
        // type, and only the name changes.
        rootLayout = (RelativeLayout) act.findViewById( act.getResources().getIdentifier( decode(914,54759,12), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );


        if( bgColor != null && !bgColor.equals("") )
        {
        	 LinearLayout bgTopLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(600,54759,13), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        	 LinearLayout.LayoutParams topLayoutParam = (LinearLayout.LayoutParams) bgTopLayout.getLayoutParams();
			 // Removing this top margin lets the coloured root background reach the top edge.
			 topLayoutParam.topMargin = 0;
			 bgTopLayout.setLayoutParams(topLayoutParam);	
			 
             // Color.parseColor throws IllegalArgumentException for strings it cannot parse, which
             // would abort init at this point.
             rootLayout.setBackgroundColor( Color.parseColor(bgColor) );
        }
        
        
        if(customKeypadWidth > 0 && isXLargeScreen){
        	
        	// New FrameLayout params replace the root's old params completely, so the height
        	// becomes MATCH_PARENT and only the configured margins and gravity remain.
        	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( customKeypadWidth,  ViewGroup.LayoutParams.MATCH_PARENT );

    		layoutParams.gravity = customKeypadGravity;
    		
    		layoutParams.leftMargin = customKeypadLeftMargin;
    		layoutParams.rightMargin = customKeypadRightMargin;
    		
    		rootLayout.setLayoutParams( layoutParams );
        	
        }
        
        

        
        
        topLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(233,54759,14), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        // StringMisc.fixNull handles the tag, which is null when the layout defines none, before
        // the small-screen methods compare it.
        layoutTag = StringMisc.fixNull((String)topLayout.getTag());
        
        NFilterLOG.i(decode(68, 54791, keyOffset + 2),  decode(297,54761,keyOffset - 5) + layoutTag );
        
        bodyLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(937,54759,keyOffset + 2), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        secondaryLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(140,54759,keyOffset - 5), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        contentRow      = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(552,54759,keyOffset), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        
        editRowLayout  = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(161,54759,keyOffset), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        
        _tv_desc        = (TextView)       act.findViewById( act.getResources().getIdentifier( decode(956,54759,keyOffset >>> 1), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );


        if( descColor != null && !descColor.equals("") ) 
        	_tv_desc.setTextColor(Color.parseColor(descColor) );
        if(descSize != 0){
        	NFilterLOG.i(decode(742, 54791, keyOffset + 4),decode(572,54769,12) + descSize);
            // Pixel units keep the configured size independent of the user's font scale.
            _tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
        }
        
        if( descSecond != null && !descSecond.equals("") )
        {
        	// Looked up only here, so it stays null when descSecond is empty.
        	_tv_desc_second        = (TextView)       act.findViewById( act.getResources().getIdentifier( decode(773,54759,keyOffset - 4), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        	_tv_desc_second.setText(descSecond);
        	_tv_desc_second.setGravity( Gravity.CENTER );
        	_tv_desc_second.setVisibility(View.VISIBLE);
        	
        	if(descSecondColor != null && !descSecondColor.equals(""))
        		_tv_desc_second.setTextColor(Color.parseColor(descSecondColor));
            
            if(descSecondSize != 0)
            	_tv_desc_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSecondSize);
        }
        

        // Found even when a custom row replaces it, because the later branches toggle its
        // visibility.
        _editText       = (EditText)       act.findViewById( act.getResources().getIdentifier( decode(717,54759,14), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        LinearLayout customEditViewContainer = null;
        NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(keyOffset | 416,54770,28) + customEditViewLayoutName );
        NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(45,54770,keyOffset | 8) + customEditViewLayoutCount );
        // Any exception from this lookup is ignored, and a null container sends init to the
        // default single-field branch.
        try{
        	customEditViewContainer = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(825,54759,keyOffset), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        }
        catch(Exception e){}
        // The custom row name wins over the serial-number name; both need the container to exist.
        if(customEditViewContainer != null && customEditViewLayoutName != null && !customEditViewLayoutName.equals(""))
        {
        	NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(689,54770,33));
        	_editText.setVisibility(View.GONE);
        	customEditViewContainer.setVisibility(View.VISIBLE);
        	LinearLayout customEditViewLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( customEditViewLayoutName, decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        	customEditViewLayout.setVisibility(View.VISIBLE);
        
        	// A count of 0 gives an empty array and no child lookups.
        	customEditText = new EditText[customEditViewLayoutCount];
        	
        	
        	for(int i = 0; i < customEditViewLayoutCount; i++)
        	{
        		// For index i the child resource name is the row name, a decoded separator, and i;
        		// for example, a count of 3 looks up suffixes 0, 1 and 2.
        		customEditText[i]   = (EditText)       act.findViewById( act.getResources().getIdentifier( customEditViewLayoutName + decode(650, 54774, 0) + i, decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        	}
        }
        else if(customEditViewContainer != null && serialNumberEditViewLayoutName != null && !serialNumberEditViewLayoutName.equals(""))
        {
        	NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(124 ,54754,34 ) + serialNumberEditViewLayoutName);
        	_editText.setVisibility(View.GONE);
        	customEditViewContainer.setVisibility(View.VISIBLE);
        	LinearLayout customEditViewLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( serialNumberEditViewLayoutName, decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        	customEditViewLayout.setVisibility(View.VISIBLE);
        
        	customEditText = new EditText[serialNumberEditViewLayoutCount];	
        	
        	for(int i = 0; i < serialNumberEditViewLayoutCount; i++)
        	{
        		NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(124 ,54754,34 ) + serialNumberEditViewLayoutName + decode(650, 54774, 0) + (serialNumberEditViewLayoutInput[i] - 1));
        		// Input values are one-based: with serialNumberEditViewLayoutInput {1, 3}, the
        		// fields come from children 0 and 2, in that order.
        		customEditText[i]   = (EditText)       act.findViewById( act.getResources().getIdentifier( serialNumberEditViewLayoutName + decode(650, 54774, 0) + (serialNumberEditViewLayoutInput[i] - 1), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        		// Every serial field gets the same background, found by name with a second decoded
        		// resource type.
        		customEditText[i].setBackgroundResource(act.getResources().getIdentifier( decode(329,54759,14), decode(881,54769,7), packageName )  );
        	}
        }
        else
        {

        	NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(531,54770,35));
            // The container may be null here, since a failed lookup also ends up in this branch.
            if( customEditViewContainer != null ) customEditViewContainer.setVisibility(View.GONE);
        	_editText.setVisibility(View.VISIBLE);
        	
        	if(!focusable)
        	{
        		NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(keyOffset - 5, 54767, keyOffset - 5) + focusable );
        		_editText.setFocusable(false);
        		// TYPE_NULL gives the field no text input type, so typing must come from the
        		// keypad.
        		_editText.setInputType(InputType.TYPE_NULL);
        	}
        	else
        	{
        		NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(458, 54767, 15) + focusable);
        		_editText.setFocusable(true);
        		// Focusable but not clickable: touches go to the EditTouchListener set below.
        		_editText.setClickable(false);
        		
        		// postAtFrontOfQueue runs the runnable ahead of messages already queued on the
        		// handler's thread, but only after init returns to the looper.
        		handler.postAtFrontOfQueue(new ShowKeypadRunnable(this));
        		_editText.setOnTouchListener(new EditTouchListener(this));
        		
        		try {
        			// getMethods lists public methods, inherited ones included. The loop does not
        			// break, so the last match is kept; any match enables the callback.
        			Method methods[] = Class.forName(decode(480, 54772, keyOffset + 1)).getMethods();
        			Method setCustomSelectionModeMet = null;
        			
        			for(Method m : methods )
        				if(m.getName().equals(decode(268, 54754, 35)))
        				{
        					NFilterLOG.i(decode(218, 54791, 33), decode(378, 54770, 6) );
        					setCustomSelectionModeMet = m;
        				}
        					
        		    if(setCustomSelectionModeMet != null)
        		    {
        		    	NFilterLOG.i(decode(68, 54791, keyOffset + 2), decode(650, 54754, 44));
        		    	// The callback installed here is what the field uses whenever a text
        		    	// selection action mode starts.
        		    	_editText.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        		    }
        		    else
        		    {
        		    	// Reached when no method name matched; the field keeps its default
        		    	// selection behaviour.
        		    	Log.w(decode(68, 54791, keyOffset + 2), decode(650, 54754, 44));
        		    }
        		    	
		        } catch (ClassNotFoundException e) {
		            // ignore
		        }
        		
        	}
        	// The same gravity and size rules are repeated for _editText2 in ID card mode.
        	if(gravity != Gravity.LEFT)
        		_editText.setGravity(gravity);
        	
        	if(editViewSize != 0)
        		_editText.setTextSize(editViewSize);
        }
        
        logoLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(804,54759,keyOffset >>> 1), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );


        String[] customLogoParam = null;
        if( customLogoInfo != null && !customLogoInfo.equals("") )
        {
            NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(372 ,54770,16 ) + customLogoInfo);

            // String.split treats the decoded separator as a regular expression and drops trailing
            // empty strings.
            customLogoParam = customLogoInfo.split(decode(keyOffset | 834, 54825, 0) );

            NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(0 ,54761,14 ) + customLogoParam[0]);

            ImageView logoImage = (ImageView) act.findViewById( act.getResources().getIdentifier( decode(179, 54759, keyOffset -5), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
            logoImage.setVisibility(View.VISIBLE);
            // Clearing the layout background leaves only the custom logo image visible.
            logoLayout.setBackgroundDrawable(null);
            logoImage.setImageResource(act.getResources().getIdentifier( customLogoParam[0], decode(881, 54769, 7), packageName ) );

            // With more than one field, indexes 1 and 2 are read here and 3 and 4 for the buttons
            // below, so such strings need at least five fields.
            if( customLogoParam.length > 1 )
            {
                NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(756 ,54761,14 ) + customLogoParam[1]);
	            NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(keyOffset | 682, 54761, 14) + customLogoParam[2]);
	            
	            LinearLayout.LayoutParams logoLayoutParam = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
	            
	            try
	            {
	                // One number sets both top and bottom margin in raw pixels; for example, a
	                // value of 12 gives 12 px above and 12 px below the logo.
	                logoLayoutParam.topMargin    = Integer.parseInt(customLogoParam[1]);
	                logoLayoutParam.bottomMargin = Integer.parseInt(customLogoParam[1]);
	            }
	            catch ( NumberFormatException e ) 
	            {
	                // On NumberFormatException the margins stay as they were, and the unchanged
	                // params are still reapplied below.
	                Log.e(decode(185,54759,6), decode(409,54761,keyOffset | 10));
	            }
	            
	            logoLayout.setLayoutParams(logoLayoutParam);
	            
	            
	            // An empty colour field leaves the bottom line hidden.
	            if( !customLogoParam[2].equals("") )
	            {
	                LinearLayout bottomLineOfLogo = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(90, 54759, keyOffset + 1), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
	                bottomLineOfLogo.setVisibility(View.VISIBLE);
	                bottomLineOfLogo.setBackgroundColor(Color.parseColor(customLogoParam[2]));
	            }
	            
	            
            }
        }
        else if( this.isCustomLogoLayout )
        {
        	LinearLayout customNFilterLogoLayout = (LinearLayout) act.findViewById( act.getResources().getIdentifier( decode(902, 54759, keyOffset - 4), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        	// Without a bitmap, the custom logo layout keeps whatever image its layout defines.
        	if( this.isDynamicCustomLogoLayout && nfLogo != null )
        	{
        		ImageView customLogoImage = (ImageView) act.findViewById( act.getResources().getIdentifier( decode(281, 54759, 13), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
            	customLogoImage.setImageBitmap(nfLogo);
        	}
	        
            customNFilterLogoLayout.setVisibility(View.VISIBLE);
            // Exactly one of the two logo layouts stays visible.
            logoLayout.setVisibility(View.GONE);
        }
        
        if( this.title != null && !this.title.equals("") )
        {
            TextView title =  (TextView) act.findViewById( act.getResources().getIdentifier( decode(496, 54759, keyOffset -5), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
            title.setVisibility(View.VISIBLE);
            title.setText(this.title);
            // Centring the logo layout keeps the title and logo together in the middle.
            logoLayout.setGravity(Gravity.CENTER);
        }

        _ok_btn     = (ImageButton)    act.findViewById( act.getResources().getIdentifier( decode(560, 54759, 8), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        _ok_btn.setContentDescription(decode(219, 0, 1));
        
        // The image comes from the named resource and the background from that name plus a decoded
        // suffix; exceptions from either call are ignored, and the layout's defaults stay.
        if(customLogoParam != null && customLogoParam.length > 1 && !customLogoParam[3].equals(""))
        {
			try{
				_ok_btn.setImageResource(act.getResources().getIdentifier( customLogoParam[3], decode(881, 54769, 7), packageName ));
				_ok_btn.setBackgroundResource( act.getResources().getIdentifier( customLogoParam[3] + decode(163, 54774, 2), decode(881, 54769, 7), packageName )  );
			}catch(Exception e){}
        }
        _cancel_btn = (ImageButton)    act.findViewById( act.getResources().getIdentifier( decode(356, 54759, 12), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
        _cancel_btn.setContentDescription(decode(315,2157,1));
        // Cancel uses index 4 the same way index 3 is used for OK.
        if(customLogoParam != null && customLogoParam.length > 1 &&  !customLogoParam[4].equals(""))
        {
            try{
            	_cancel_btn.setImageResource(act.getResources().getIdentifier( customLogoParam[4], decode(881, 54769, 7), packageName ));
				_cancel_btn.setBackgroundResource( act.getResources().getIdentifier( customLogoParam[4] + decode(163, 54774, 2), decode(881, 54769, 7), packageName )  );
            }catch(Exception e){}

        }

        if( this.isIDCardNum )
        {
        	_editText2 = (EditText) act.findViewById( act.getResources().getIdentifier( decode(314, 54759, keyOffset - 4), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );

        	if(gravity != Gravity.LEFT)
        		_editText2.setGravity(gravity);
        	
        	if(editViewSize != 0)
        		_editText2.setTextSize(editViewSize);
        	
        	_editText2.setVisibility(View.VISIBLE);
        	
        	if(!focusable)
        	{
        		_editText2.setFocusable(false);
        		_editText2.setInputType(InputType.TYPE_NULL);
        	}
        	else
        	{
        		_editText2.setFocusable(true);
        		_editText2.setClickable(false);
        		
        		// The second field gets its own runnable, listener and selection callback, so the
        		// two fields can be handled apart.
        		handler.postAtFrontOfQueue(new ShowSecondKeypadRunnable(this));
        		_editText2.setOnTouchListener(new SecondEditTouchListener(this));
        		
        		try {
        			// The same reflective method check as for the first field, repeated for
        			// _editText2.
        			Method methods[] = Class.forName(decode(480, 54772, keyOffset + 1)).getMethods();
        			Method setCustomSelectionModeMet = null;
        			
        			for(Method m : methods )
        				if(m.getName().equals(decode(268, 54754, 35)))
        				{
        					NFilterLOG.i(decode(218, 54791, 33), decode(378, 54770, 6) );
        					setCustomSelectionModeMet = m;
        				}
        					
        		    if(setCustomSelectionModeMet != null)
        		    {
        		    	NFilterLOG.i(decode(68, 54791, keyOffset + 2), decode(650, 54754, 44));
        		    	_editText2.setCustomSelectionActionModeCallback(new SecondSelectionCallback(this));
        		    }
        		    else
        		    {
        		    	Log.w(decode(68, 54791, keyOffset + 2), decode(650, 54754, 44));
        		    }
        		    	
		        } catch (ClassNotFoundException e) {
		            // ignore
		        }
        	}
            // Assigned only in ID card mode; the orientation methods reset its top margin only
            // when isIDCardNum is set.
            idCardImage = (ImageView) act.findViewById( act.getResources().getIdentifier( decode(keyOffset | 834, 54759, 12), decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );

            idCardImage.setVisibility(View.VISIBLE);
        }
        else
        {
        	// Null checks are needed because these views are assigned only in ID card mode.
        	if(_editText2 != null)
        		_editText2.setVisibility(View.GONE);
            if( idCardImage != null ) idCardImage.setVisibility(View.GONE);
        }
        

        

        
        
    }
    
    
    /**
     * Portrait layout for normal screens; for example, with deviceWidth 1080 the edit row gets a
     * top margin of 216 and the field a height of 720, unless editViewHeight or editTextParam
     * overrides the height.
     */
    protected  void normalOrientationPortait(int deviceWidth)
    {
        secondaryLayout.setVisibility(View.VISIBLE);

        
        if(_tv_desc_second != null)
        	_tv_desc_second.setVisibility(View.VISIBLE);
        
        contentRow.setOrientation(LinearLayout.VERTICAL);
        if( !isCustomDisplay )
        {
            // One fifth of the width in pixels.
            applyEditRowTopMargin( deviceWidth/5 );

            
            // deviceWidth / 1.5 is truncated to int; 1080 gives 720. The margins are 15 on top and
            // 40 on each side.
            if(!isIDCardNum)
            	applyEditLayoutParams(_editText, (int) (deviceWidth/1.5), 15, 40, 40);
            else
            {
            	// The two ID card fields share the row, each with a wide outer margin of 30 and a
            	// narrow inner margin of 5.
            	applyEditLayoutParams(_editText, (int) (deviceWidth/1.5), 15, 30, 5);
                applyEditLayoutParams(_editText2, (int) (deviceWidth/1.5), 15, 5, 30);

                
	            // The cast assumes the image sits in a LinearLayout.
	            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
	            layoutParams.topMargin    = 10;
	            idCardImage.setLayoutParams(layoutParams);
            }
            
            
            
            if( isOkCancelChange )
            {
                // When swapped, OK takes the narrow left margin and Cancel the narrow right one,
                // mirroring the default pair.
                applyOkButtonMargins( 5, 80 );
                applyCancelButtonMargins( 80, 5 );
            }
            else
            {    
                applyOkButtonMargins( 80, 5 );
                applyCancelButtonMargins( 5, 80 );
            }
            
            // This runs after the margin calls, so a default it builds is applied only by a later
            // call to the apply helpers.
            initButtonParams(deviceWidth);
        }
        
        
    }
    

    /**
     * Landscape on normal screens: the secondary area is hidden and the content row runs
     * horizontally with vertically centred children.
     */
    protected  void normalOrientationLandscape()
    {
        
    	secondaryLayout.setVisibility(View.GONE);

        
        if(_tv_desc_second != null)
        	_tv_desc_second.setVisibility(View.GONE);
        
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        
        if( !isCustomDisplay )
        {
            
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentRow.getLayoutParams();

            layoutParams.topMargin    = 15;
            layoutParams.leftMargin   = layoutParams.leftMargin;
            layoutParams.rightMargin  = layoutParams.rightMargin;
            
            contentRow.setLayoutParams(layoutParams);
                
            // The row sits directly under the content row, with no width-based offset.
            applyEditRowTopMargin( 0 );
            
            if(!isIDCardNum)
            {
            	// MATCH_PARENT equals -1, which applyEditLayoutParams treats as "keep current", so
            	// the field's existing height is left as it is.
            	applyEditLayoutParams(_editText, ViewGroup.LayoutParams.MATCH_PARENT, 0, 10, 0);
            }
            else
            {
            	applyEditLayoutParams(_editText, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 5);
                applyEditLayoutParams(_editText2, ViewGroup.LayoutParams.MATCH_PARENT, 0, 5,0);
                
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
	            layoutParams2.topMargin    = 0;
	            idCardImage.setLayoutParams(layoutParams2);
            }
           
            // Equal narrow margins fit both buttons beside the field.
            applyOkButtonMargins( 5, 5 );
            applyCancelButtonMargins( 5, 5 );
        }
    }

    /**
     * Small-screen portrait: the logo area is hidden to save vertical space.
     */
    protected  void smallOrientationPortait(int deviceWidth)
    {
        logoLayout.setVisibility(View.GONE);
        if(_tv_desc_second != null)
        	_tv_desc_second.setGravity(Gravity.NO_GRAVITY);

        if( !isCustomDisplay )
        {


            if( isOkCancelChange )
            {
            	// The same mirrored margin scheme as normal portrait, with 40 instead of 80 for
            	// the wide side.
            	applyOkButtonMargins(5, 40);
                applyCancelButtonMargins( 40, 5 );
            }
            else
            {   
            	applyOkButtonMargins(40, 5);
                applyCancelButtonMargins( 5, 40 );
            }
            
            // As in normal portrait, this fills button defaults after the margin calls have run.
            initButtonParams(deviceWidth);
            
            // Only a layout whose tag equals this decoded value gets the edit-area resizing below.
            if( layoutTag.equals( decode(606 ,54771,6 ) ) )
            {
            	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _editText.getLayoutParams();
            	layoutParams.topMargin  = 5;
                
            	_editText.setLayoutParams(layoutParams);
            	
                
            	LinearLayout.LayoutParams editRowLayoutLayoutParams = (LinearLayout.LayoutParams) editRowLayout.getLayoutParams();

            	editRowLayoutLayoutParams.topMargin = 5;
            	editRowLayout.setLayoutParams(editRowLayoutLayoutParams);
            	                
                // Replaces the top margin of 5 just set on the edit row with one fifth of the
                // width; likewise applyEditLayoutParams below replaces the field's top margin of 5
                // with 15.
                applyEditRowTopMargin( deviceWidth/5 );
                
                if(!isIDCardNum)
                	applyEditLayoutParams(_editText, (int) (deviceWidth/1.5), 15, 40, 40);
                else
                {
                	applyEditLayoutParams(_editText, (int) (deviceWidth/1.5), 15, 30, 5);
                    applyEditLayoutParams(_editText2, (int) (deviceWidth/1.5), 15, 5, 30);
                    
                    
    	            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
    	            layoutParams2.topMargin    = 10;
    	            idCardImage.setLayoutParams(layoutParams2);
                }
                
                
            }

            
        }
    }
    
    /**
     * Small-screen landscape: only nudges the content row when the layout tag matches and custom
     * display is off.
     */
    protected  void smallOrientationLandscape()
    {
    	if(_tv_desc_second != null)
        	_tv_desc_second.setGravity(8);
    	
        if( !isCustomDisplay && layoutTag.equals( decode(606 ,54771,6 ) ) )
        {
        	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentRow.getLayoutParams();
            
            // Two pixels keeps the row almost flush with the content above it.
            layoutParams.topMargin    = 2;

            contentRow.setLayoutParams(layoutParams);
            
        }
    }
    
    /**
     * Full-screen landscape on extra-large screens; for example, with deviceWidth 1280 the field
     * height argument is 896 (1280 * 0.7), before any editViewHeight or editTextParam override.
     */
    protected void xlargeFullScreenOrientationLandscape(int deviceWidth)
    {
    	
    	if(_tv_desc_second != null)
        	_tv_desc_second.setGravity(8);
    	
        if( isCustomDisplay )
            return;

        
        // Sets the default logo to 65 px high unless a custom logo layout is used.
        setLogoLayoutHeight();
    
        if(leftField)
        {        	
        	// A 500 px right margin pushes the field toward the left edge; rightField mirrors
        	// this.
        	applyEditLayoutParams(_editText, (int) (deviceWidth * 0.7), 0,  40, 500);
        }
        else if(rightField)
        {
            applyEditLayoutParams(_editText, (int) (deviceWidth * 0.7), 0, 500, 40);
        }
        else
        {
        	if(!isIDCardNum)
        		applyEditLayoutParams(_editText,  (int) (deviceWidth * 0.7), 0, 200, 200);
        	else
        	{
        		applyEditLayoutParams(_editText, (int) (deviceWidth * 0.7), 0, 200, 10);
                applyEditLayoutParams(_editText2, (int) (deviceWidth * 0.7), 0, 10, 200);
                
                
	            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
	            layoutParams.topMargin    = 0;
	            idCardImage.setLayoutParams(layoutParams);
        	}
        }

        
        
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();

        // Equal vertical margins of 25 px give the description text space on the large screen.
        layoutParams.topMargin    = 25;
        layoutParams.bottomMargin = 25;
        _tv_desc.setLayoutParams(layoutParams);
        
        
        if( isOkCancelChange )
        {
            applyOkButtonMargins( 10, 300 );
            applyCancelButtonMargins( 300, 10 );
        }
        else
        {    
            applyOkButtonMargins( 300, 10 );
            applyCancelButtonMargins( 10, 300 );
        }

        
    }
    
    /**
     * Full-screen portrait on extra-large screens; the description is spaced out, and on densities
     * other than 160 the text, the edit row offset and the default button sizes are scaled.
     */
    protected void xlargeFullScreenOrientationPortait(int deviceWidth)
    {
    	if(_tv_desc_second != null)
        	_tv_desc_second.setGravity(Gravity.NO_GRAVITY);
    	
    	if( isCustomDisplay )
            return;
    	
        setLogoLayoutHeight();
        
        if( leftField || rightField )
        {
        	// Same decode arguments as the custom edit container lookup in init, so this refers to
        	// that container.
        	String topViewId = decode(825, 54759, keyOffset);
        	int leftOffset = 0;
        	// 160 is DisplayMetrics.DENSITY_MEDIUM; every other density gets double the left
        	// offset.
        	if( densityDpi == 160)
        		leftOffset = 150;
        	else
        		leftOffset = 300;
        	
        	int topOffset   = 0;
            
            LinearLayout layout1 = (LinearLayout)act.findViewById( act.getResources().getIdentifier(topViewId, decode(keyOffset | 864, 54764, keyOffset & 3), packageName ) );
            if(layout1 != null)
            {
	            LinearLayout.LayoutParams topLayoutParam = (LinearLayout.LayoutParams)layout1.getLayoutParams();
	            topLayoutParam.leftMargin    = leftOffset;
	            topLayoutParam.rightMargin    = 20;
	            layout1.setVisibility(View.VISIBLE);
            }
            else
            	NFilterLOG.i(decode(794, 54791, keyOffset),topViewId + decode(656, keyOffset | 54816, 6));
            
            // MATCH_PARENT is -1, so the height stays as it is; topOffset is always 0 here.
            applyEditLayoutParams(_editText, ViewGroup.LayoutParams.MATCH_PARENT, topOffset, 30, 290);
            
        }
        else if( isIDCardNum )
        {
            // 0.4 of the width; for example, 800 gives 320 for each field's height argument.
            applyEditLayoutParams(_editText, (int) (deviceWidth * 0.4), 0, 100, 10);
            applyEditLayoutParams(_editText2, (int) (deviceWidth * 0.4), 0, 10, 100);
            
            
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) idCardImage.getLayoutParams();
            layoutParams.topMargin    = 0;
            idCardImage.setLayoutParams(layoutParams);
        }
        else
        	applyEditLayoutParams(_editText, (int) (deviceWidth * 0.4), 0, 100, 100);
        
        

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
        layoutParams.topMargin    = 50;
        layoutParams.bottomMargin = 50;
        _tv_desc.setLayoutParams(layoutParams);
        
        // getTextSize returns pixels, so multiplying by 1.5 and setting in px turns 24 px into 36
        // px; the edit row margin doubles too (for example 40 to 80). Both scale again on every
        // call.
        if(densityDpi != DisplayMetrics.DENSITY_MEDIUM)
        {
	        _tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (_tv_desc.getTextSize() * 1.5));
	        applyEditRowTopMargin( ((LinearLayout.LayoutParams) editRowLayout.getLayoutParams()).topMargin * 2 );
	
	        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the button's natural
	        // size.
	        _ok_btn.measure(0, 0);
	        _cancel_btn.measure(0, 0);
	        
	        // Built only when no OK size is configured: the measured width and half the measured
	        // height, joined by the separator. applyOkButtonMargins later parses these numbers and
	        // passes them to convertDpToPixel.
	        if(okButtonParam == null || okButtonParam.equals(""))
	            okButtonParam = _ok_btn.getMeasuredWidth() + decode(keyOffset | 834, 54831, 0) + _ok_btn.getMeasuredHeight() / 2;
	        if(cancelButtonParam == null || cancelButtonParam.equals(""))
	        	cancelButtonParam = _cancel_btn.getMeasuredWidth() + decode(keyOffset | 834, 54831, 0) + _cancel_btn.getMeasuredHeight() / 2;
        }
     
        if( isOkCancelChange )
        {
            applyOkButtonMargins( 10, 100 );
            applyCancelButtonMargins( 100, 10 );
        }
        else
        {    
            applyOkButtonMargins( 100, 10 );
            applyCancelButtonMargins( 10, 100);
        }
        
    }

    
    /**
     * Half-screen layout on extra-large screens; orientation is compared with a decoded value that
     * selects bottom margins of 20 or 10.
     */
    protected void xlargeHalfScreenOrientation(String orientation, int deviceWidth, int deviceHeight)
    {
    	if(_tv_desc_second != null)
        	_tv_desc_second.setGravity(8);
    	
        if( !isCustomDisplay )
        {

            new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) _editText.getLayoutParams();
            layoutParams1.topMargin    = 10;
            layoutParams1.bottomMargin = orientation.equals(decode(443, 54757, 6)) ? 20 : 10;
            // Weight 1 for the field against weight 2 for the edit row share the space of their
            // respective parents.
            layoutParams1.weight = 1f;
            _editText.setLayoutParams(layoutParams1);
            
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) editRowLayout.getLayoutParams();
            layoutParams3.topMargin    = 10;
            layoutParams3.bottomMargin = orientation.equals( decode(443 , 54757,6 )  ) ? 20 : 10;
            layoutParams3.weight = 2f;
            editRowLayout.setLayoutParams(layoutParams3);
            
            // Measured so that its natural height can seed the default button height below.
            _editText.measure(0, 0);
            
            if(this.okButtonParam == null || this.okButtonParam.equals(""))
            {
            	// A leading separator leaves the width field empty, so only the height is applied;
            	// for example, a measured height of 60 gives 60 at density 160 and 30 otherwise.
            	this.okButtonParam = decode(keyOffset | 834, 54831, 0);
            	this.okButtonParam += (densityDpi == DisplayMetrics.DENSITY_MEDIUM) ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight() / 2;
            }
            if(this.cancelButtonParam == null || this.cancelButtonParam.equals(""))
            {
            	this.cancelButtonParam = decode(keyOffset | 834, 54831, 0);
            	this.cancelButtonParam += (densityDpi == DisplayMetrics.DENSITY_MEDIUM) ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight() / 2;
            }
            applyOkButtonMargins( 10, 10 );
            applyCancelButtonMargins( 10, 10 );
            
            // The runnable runs on the UI thread after the current layout pass, so it can see
            // measured sizes; it gets deviceHeight.
            bodyLayout.post(new PostLayoutRunnable(this, deviceHeight));
            
        }

        secondaryLayout.setBackgroundResource( act.getResources().getIdentifier( decode(946, 54759, 9), decode(881, 54769, 7), packageName ) );

        if(bgColor != null)
        {
            // Any non-null bgColor, even an empty one, clears the root background here, while init
            // only sets a colour for non-empty values.
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        
        logoLayout.setVisibility(View.GONE);

        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        // The white row background replaces the root colour behind the fields.
        contentRow.setBackgroundColor(Color.WHITE);
        
    }

    
    
    /**
     * -1 keeps the current top margin; any other value, 0 included, replaces it.
     */
    private void applyEditRowTopMargin(int topMargin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editRowLayout.getLayoutParams();
        layoutParams.topMargin    = topMargin == -1 ? layoutParams.topMargin : topMargin;

        editRowLayout.setLayoutParams(layoutParams);
    }

    
    /**
     * Fixes the default logo layout at 65 raw pixels; the custom logo layout keeps its own height.
     */
    private void setLogoLayoutHeight()
    {

        if( this.isCustomLogoLayout )
        	return;
        
    	LinearLayout.LayoutParams logoLayoutParam = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
        
        logoLayoutParam.height = 65;
        logoLayout.setLayoutParams(logoLayoutParam);

    }
    
    /**
     * A margin of -1 keeps the current value, and a height of -1
     * (ViewGroup.LayoutParams.MATCH_PARENT has that value) keeps the current height.
     */
    private void applyEditLayoutParams(EditText editText, int height, int topMargin, int leftMargin, int rightMargin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
        
        layoutParams.topMargin    = topMargin == -1 ? layoutParams.topMargin : topMargin;
        layoutParams.leftMargin   = leftMargin == -1 ? layoutParams.leftMargin : leftMargin;
        layoutParams.rightMargin  = rightMargin == -1 ? layoutParams.rightMargin : rightMargin;
        
        // editTextParam wins over both the height argument and editViewHeight, and it is the only
        // source of a bottom margin here.
        if(editTextParam != null)
        {
        	NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(344 ,54768,15 ) + editTextParam);
        	// Without a limit, split drops trailing empty strings; the three fields (width,
        	// height, bottom margin in dp) are each parsed with Integer.parseInt, which throws
        	// NumberFormatException on text that is not a number.
        	String sizeParams[] = editTextParam.split(decode(keyOffset | 834, 54831, 0));
        	
        	if(sizeParams[0] != null)
        		layoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[0]), act.getApplicationContext());
        	if(sizeParams[1] != null)
        		layoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[1]),act.getApplicationContext());
        	if(sizeParams[2] != null)
        		layoutParams.bottomMargin = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[2]),act.getApplicationContext());
        	
        }
        else
        {
        	// For example, with editViewHeight 0 and height 720 the field becomes 720 px high;
        	// with height -1 it keeps its height; a non-zero editViewHeight wins over both.
        	layoutParams.height = this.editViewHeight != 0 ? this.editViewHeight : (height == -1 ? layoutParams.height : height) ;
        }

        editText.setLayoutParams(layoutParams);
        
    }

    /**
     * Margins are raw pixels, while okButtonParam sizes are dp converted with convertDpToPixel.
     */
    private void applyOkButtonMargins(int leftMargin, int rightMargin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _ok_btn.getLayoutParams();
        layoutParams.leftMargin   = leftMargin;
        layoutParams.rightMargin  = rightMargin;
        
        if(okButtonParam != null)
        {
        	NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(587 ,54758,15 ) + okButtonParam);
        	// A limit of -1 keeps empty fields, so a string starting with the separator, such as
        	// one built by initButtonParams, gives an empty width that is skipped and a height
        	// that is applied.
        	String sizeParams[] = okButtonParam.split(decode(keyOffset | 834, 54831, 0), -1);
        	
        	if(sizeParams[0] != null && !sizeParams[0].equals(""))
        		layoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[0]), act.getApplicationContext());
        	
        	if(sizeParams[1] != null && !sizeParams[1].equals(""))
        		layoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[1]),act.getApplicationContext());
        }
        
        _ok_btn.setLayoutParams(layoutParams);
        
    }
    
    /**
     * Same rules as applyOkButtonMargins, applied to the Cancel button with cancelButtonParam.
     */
    private void applyCancelButtonMargins(int leftMargin, int rightMargin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _cancel_btn.getLayoutParams();
        layoutParams.leftMargin   = leftMargin;
        layoutParams.rightMargin  = rightMargin;
        
        if(cancelButtonParam != null)
        {
        	// The length argument of this decode call is taken from the table itself rather than
        	// written as a literal.
        	NFilterLOG.i(decode(843, 54791, keyOffset - 3), decode(874 ,54802,-encodedData[1] ) + cancelButtonParam);
        	String sizeParams[] = cancelButtonParam.split(decode(keyOffset | 834, 54831, 0), -1);
        	
        	if(sizeParams[0] != null && !sizeParams[0].equals(""))
        		layoutParams.width = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[0]), act.getApplicationContext());
        	if(sizeParams[1] != null && !sizeParams[1].equals(""))
        		layoutParams.height = (int) NFilterUtils.convertDpToPixel(Integer.parseInt(sizeParams[1]),act.getApplicationContext());
        }
        
        _cancel_btn.setLayoutParams(layoutParams);
        
    }
    
    /**
     * Builds defaults only when none are set: an empty width and a height of deviceWidth / 1.5 px
     * converted to dp. For example, 720 gives 480 px passed to convertPixelsToDp, truncated to
     * int.
     */
    private void initButtonParams(int deviceWidth)
    {
    	
    	
        if(okButtonParam == null || okButtonParam.equals(""))
        	okButtonParam = decode(keyOffset | 834, 54831, 0) + (int)NFilterUtils.convertPixelsToDp((int) (deviceWidth/1.5), act.getApplicationContext());
        
        if(cancelButtonParam == null || cancelButtonParam.equals(""))
    		cancelButtonParam = decode(keyOffset | 834, 54831, 0) + (int)NFilterUtils.convertPixelsToDp((int) (deviceWidth/1.5), act.getApplicationContext());

    }
    
    
    
    // Rebuilds an obfuscated string from the delta table in encodedData.
    private static String decode(int arg1, int arg2, int arg3) {
        // arg3 is the index of the last character, so a call returns arg3 + 1 characters; arg3 0
        // returns one character without reading the table.
        char[] chars = new char[arg3 + 1];
        // The first character comes from arg2 alone: its code is 54869 minus arg2.
        int j = 54869 - arg2;
        // arg1 picks the table position: k starts at 959 - arg1 and is advanced before each read,
        // so arg1 843 makes the first delta come from encodedData[117].
        int k = 959 - arg1;
        int i = 0;
        while (true) {
            // The int is narrowed to char, which keeps only its low 16 bits.
            chars[i] = (char) j;
            k++;
            if (i == arg3) {
                // intern returns the pooled instance, so repeated calls with the same arguments
                // yield the same String object.
                return new String(chars).intern();
            }
            short delta = encodedData[k];
            i++;
            // Each next character is the previous code minus the table entry minus 1860.
            j = j - delta - 1860;
        }
    }

    
}
