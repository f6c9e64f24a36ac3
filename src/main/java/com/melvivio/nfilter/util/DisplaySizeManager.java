/*
 * Computes pixel sizes for a grid of on-screen buttons from the activity's display. Each
 * constructor stores the Activity and runs setupLayout, which reads the current orientation, the
 * display size and the screen-layout bucket and density. The display size is the real size, with
 * an optional width override, unless the caller supplied dimensions. The init variants repeat that
 * step and then size the buttons; buttonSizeConfig sets the column and row counts and sizes again.
 * All results live in mutable instance fields read through getters, and the mode and layout names,
 * resource lookup names and log texts are built at runtime by decodeString from a static byte
 * table.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Each setupLayout run overwrites the orientation, size, density and layout fields of this one
 * instance, so getters reflect the latest init or constructor call.
 */
public class DisplaySizeManager {

    /**
     * Must really be an Activity: it supplies resources, the window manager and the argument to
     * the NFilterUtils helpers.
     */
    private Activity mActivity = null;
    /**
     * Pixel dimensions used as the dividends for every button size; they are supplied, read from
     * the display, or reordered by swapDimensions.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Multiplied by the display density in getBasicHeight to give a pixel height.
     */
    private int mBaseHeightRatio = 50;

    /**
     * Filled from DisplayMetrics in detectScreenLayout; the defaults apply only before that runs.
     */
    private float mDensity = 1.0f;
    private int mDensityDpi = 0;

    /**
     * Outputs of calculateButtonSize; they stay 0 until it runs with non-zero column and row
     * counts.
     */
    private int mBtnWidth = 0;
    private int mBtnHeight = 0;
    private int mKeyGap = 0;
    /**
     * When true, setupLayout never reads the display, so mWidth and mHeight keep the constructor
     * values and any swap.
     */
    private boolean mIsSizeProvided = false;

    /**
     * Compared in calculateButtonSize against one decoded name to choose the height formula;
     * constructors set a decoded default.
     */
    private String mMode;
    /**
     * Zero in either count makes calculateButtonSize return without changing sizes; both are also
     * divisors there.
     */
    private int mButtonCountX = 0;
    private int mButtonCountY = 0;
    /**
     * Added to the button height only in the portrait branch of the special mode.
     */
    private int mButtonHeightGap = 0;
    /**
     * Stays empty until detectScreenLayout meets a small, normal, large or xlarge bucket; other
     * buckets leave the previous value.
     */
    private String mScreenlayoutSize = "";

	/**
	 * Refreshed from the configuration on every setupLayout; any value other than landscape is
	 * sized with the portrait formulas.
	 */
	public int orientation;
	/**
	 * Copies of the Configuration constants, assigned in setupLayout, so they are set once any
	 * constructor returns.
	 */
	public int ORIENTATION_LANDSCAPE;
	public int ORIENTATION_PORTRAIT;
	/**
	 * A non-zero value replaces the real display width in readRealDisplaySize; it has no effect
	 * when a size was supplied.
	 */
	private int mOverrideWidth = 0;

	/**
	 * Sizes the buttons only after buttonSizeConfig or an init call; the constructor just gathers
	 * display data.
	 */
	public DisplaySizeManager(Context context) {
		NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
				decodeString(encodedData[222], encodedData[61], encodedData[61] | 0x184));
		this.mMode = decodeString(encodedData[251], encodedData[75], encodedData[75] | 0x288);
		this.mButtonCountX = 0;
		this.mButtonCountY = 0;
		this.mButtonHeightGap = 0;

		// The cast throws ClassCastException for any Context that is not an Activity.
		this.mActivity = (Activity) context;
		// Button sizes are not computed here because the counts are still zero.
		setupLayout();
	}

	/**
	 * The given size is kept only if isSizeProvided is true; otherwise setupLayout replaces it
	 * with the real display size.
	 */
	public DisplaySizeManager(Context context, boolean isSizeProvided, int displayWidth,
			int displayHeight) {
		NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
				decodeString(99, encodedData[61], 126));
		this.mMode = decodeString(encodedData[251], encodedData[75], encodedData[75] | 0x288);
		this.mButtonCountX = 0;
		this.mButtonCountY = 0;
		this.mButtonHeightGap = 0;

		this.mActivity = (Activity) context;
		// Set before setupLayout so that it skips reading the display.
		this.mIsSizeProvided = isSizeProvided;
		this.mWidth = displayWidth;
		this.mHeight = displayHeight;
		setupLayout();
	}

	/**
	 * A width of 0 means no override, so the real display width is used.
	 */
	public DisplaySizeManager(Context context, int width) {
		NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
				decodeString(-encodedData[76], encodedData[61], 568));
		this.mMode = decodeString(encodedData[251], encodedData[75], encodedData[75] | 0x288);
		this.mButtonCountX = 0;
		this.mButtonCountY = 0;
		this.mButtonHeightGap = 0;

		this.mActivity = (Activity) context;
		// Must be set before setupLayout, which consumes it through readRealDisplaySize.
		this.mOverrideWidth = width;
		setupLayout();
	}

    /**
     * Gathers orientation, size and density; it is rerun by every init, so any change to the
     * device configuration is picked up then.
     */
    private void setupLayout() {
        NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                decodeString(encodedData[6], encodedData[97], encodedData[97] | 0x1eb));

        ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;
        ORIENTATION_PORTRAIT = Configuration.ORIENTATION_PORTRAIT;

		// Read fresh rather than cached, so a rotation between calls changes which height formula
		// applies.
		this.orientation = mActivity.getResources().getConfiguration().orientation;
        // Logs the orientation using one of two decoded labels chosen by the landscape test.
        NFilterLOG.i(decodeString(encodedData[228], encodedData[97], 856),
                decodeString(encodedData[100], encodedData[254], encodedData[254] | 0x3d4)
				+ (this.orientation == Configuration.ORIENTATION_LANDSCAPE
						? decodeString(-encodedData[51], -encodedData[121], obfuscationKey | 0x294)
						: decodeString(encodedData[21], encodedData[21] | 0x21, 206)));

        // Supplied dimensions are kept as they are; otherwise the display is read again on each
        // call.
        if (!mIsSizeProvided)
        {
        	readRealDisplaySize();
        }

		// Runs after the size is known because its log lines include mWidth and mHeight.
		detectScreenLayout();
    }

	/**
	 * Takes element 0 as width and element 1 as height, e.g. a real size of 1080 by 2340 with
	 * mOverrideWidth 720 gives mWidth 720 and mHeight 2340.
	 */
	private void readRealDisplaySize() {
		int[] displaySize = NFilterUtils.getRealDisplaySize(mActivity);
		int displayWidth = (mOverrideWidth != 0) ? mOverrideWidth : displaySize[0];

		mWidth = displayWidth;
		mHeight = displaySize[1];
	}

    /**
     * Recomputes with the current mode; sizes stay at their old values if the counts are still
     * zero.
     */
    public void init() {
        NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                decodeString(encodedData[97], encodedData[228], obfuscationKey | 0x312));

        setupLayout();
        calculateButtonSize();
    }

    /**
     * Reorders the two dimensions so they match the requested orientation: portrait puts the
     * larger value in mHeight and landscape puts it in mWidth. Other values change nothing.
     */
    private void swapDimensions(int swapOrientation) {
    NFilterLOG.i(decodeString(encodedData[251], encodedData[97], 498),
            decodeString(encodedData[25], encodedData[107], 510) + mHeight
            + decodeString(encodedData[46], encodedData[10], encodedData[10] | 0x4f8) + mWidth);
    // The originals are saved because mHeight is overwritten before mWidth is computed.
    int deviceheight = mHeight;
    int swidth = mWidth;
    // Only landscape to portrait / portrait to landscape, rotate scale
    // mode is support
    switch (swapOrientation) {
        case Configuration.ORIENTATION_PORTRAIT: {
        	// Trace for width 1920 and height 1080: mHeight becomes swidth 1920; then 1920 > 1920
        	// is false, so mWidth becomes deviceheight 1080. With height already larger, both stay
        	// unchanged.
        	mHeight = (mHeight > mWidth ? deviceheight : swidth);
        	mWidth = (mHeight > mWidth ? swidth : deviceheight);
            NFilterLOG.i(decodeString(encodedData[432], encodedData[97], 1058),
                    decodeString(encodedData[25], encodedData[107], 510) + mHeight
                    + decodeString(encodedData[46], encodedData[10], encodedData[10] | 0x4f8) + mWidth);
        }
        break;
        case Configuration.ORIENTATION_LANDSCAPE: {
        	// Trace for width 1080 and height 1920: mHeight becomes swidth 1080, and mWidth takes
        	// the larger original, 1920.
        	mHeight = (mHeight > mWidth ? swidth : deviceheight);
        	mWidth = (deviceheight > swidth ? deviceheight : swidth);
            NFilterLOG.i(decodeString(-encodedData[714], encodedData[97], encodedData[97] | 0x1da),
                    decodeString(encodedData[25], encodedData[107], 510) + mHeight
                    + decodeString(encodedData[46], encodedData[10], encodedData[10] | 0x4f8) + mWidth);
        }
        break;
        // Values other than the two orientation constants leave the dimensions unchanged.
        default:
        break;

    }
    NFilterLOG.i(decodeString(encodedData[251], encodedData[97], 498),
            decodeString(encodedData[25], encodedData[107], 510) + mHeight
            + decodeString(encodedData[46], encodedData[10], encodedData[10] | 0x4f8) + mWidth);
}

    /**
     * Sets the mode before setupLayout and calculateButtonSize so the new formula applies
     * immediately.
     */
    public void init(final String mode) {
        NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                decodeString(encodedData[575], encodedData[228], 922));
        NFilterLOG.i(decodeString(encodedData[251], encodedData[228], 1172),
                decodeString(62, encodedData[10], encodedData[10] | 0x10d));
        mMode = mode;
        setupLayout();
        calculateButtonSize();
    }

    /**
     * The swap codes 1 and 2 equal Configuration's portrait and landscape constants. The reordered
     * size persists only when dimensions were supplied at construction, because otherwise
     * setupLayout reads the display again.
     */
    public void init(final String mode, int swapOrientation) {
        NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                decodeString(encodedData[575], encodedData[228], 922));
        NFilterLOG.i(decodeString(encodedData[251], encodedData[228], 1172),
                decodeString(encodedData[82], encodedData[10], encodedData[10] | 0x4ed));
        mMode = mode;

        switch (swapOrientation) {
        case 1:
            swapDimensions(Configuration.ORIENTATION_PORTRAIT);
            break;
        case 2:
            swapDimensions(Configuration.ORIENTATION_LANDSCAPE);
            break;
        default:
            break;
        }
        // Runs after the swap, so orientation is re-read from the configuration, not from the
        // swapped values.
        setupLayout();
        calculateButtonSize();
    }

    /**
     * Classifies the screen by its size bucket and records the display density. Only the if-chain
     * below changes state.
     */
    private void detectScreenLayout() {
        // This switch only logs the bucket with the current width and height.
        switch (mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
        case Configuration.SCREENLAYOUT_SIZE_UNDEFINED: {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[73], encodedData[499], 975) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
        }
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL: {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[9], encodedData[499], 349) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
        }
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL: {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[1070], encodedData[499], encodedData[499] | 0x2c8) + mWidth
                    + decodeString(encodedData[17], encodedData[109], 372) + mHeight);
        }
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE: {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[9], encodedData[499], 1089) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
        }
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[1070], encodedData[499], 1121) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
        }
            break;
        default: {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[228], encodedData[89], encodedData[89] | 0x180) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
        }
            break;
        }

        // Each branch reads the configuration again and stores a decoded bucket name in
        // mScreenlayoutSize.
        if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[499], -encodedData[72], 693) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
            mScreenlayoutSize = decodeString(encodedData[97], encodedData[1070], obfuscationKey | 0x150);
        } else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[222], -encodedData[72], encodedData[10]) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
            mScreenlayoutSize = decodeString(encodedData[83], -encodedData[121], 896);
        } else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[499], -encodedData[72], 1158) + mWidth
                    + decodeString(encodedData[17], encodedData[109], 372) + mHeight);
            mScreenlayoutSize = decodeString(encodedData[97], obfuscationKey, 822);
        } else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[222], -encodedData[72], 892) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
            mScreenlayoutSize = decodeString(encodedData[83], encodedData[499], 900);
        } else {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[89], -encodedData[72], 1020) + mWidth
                    + decodeString(encodedData[46], encodedData[147], 1169) + mHeight);
        }

        // density 스케일 구하기
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics for the default display; densityDpi and density feed getDensityDpi and
        // getBasicHeight.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensityDpi = metrics.densityDpi;
        mDensity = metrics.density;

        // These branches only log the density; the stored values do not depend on which branch
        // runs.
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[102] - 1, encodedData[61], encodedData[102]) + String.valueOf(mDensityDpi)
                    + decodeString(encodedData[10], encodedData[109], 302) + String.valueOf(mDensity));
        } else if (mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(-encodedData[565], encodedData[61], 176) + String.valueOf(mDensityDpi)
                    + decodeString(encodedData[10], encodedData[109], 302) + String.valueOf(mDensity));
        } else if (mDensityDpi == DisplayMetrics.DENSITY_LOW) {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[130], encodedData[61], 615) + String.valueOf(mDensityDpi)
                    + decodeString(encodedData[10], encodedData[109], 302) + String.valueOf(mDensity));
        } else {
            NFilterLOG.i(decodeString(encodedData[46], encodedData[97], encodedData[97] | 0x282),
                    decodeString(encodedData[654], encodedData[61], 817) + String.valueOf(mDensityDpi)
                    + decodeString(encodedData[10], encodedData[109], 302) + String.valueOf(mDensity));
        }
    }

    /**
     * Sets the grid shape and sizes at once, using the mode and orientation from the last
     * setupLayout.
     */
    public void buttonSizeConfig(final int columns, final int rows) {
        mButtonCountX = columns;
        mButtonCountY = rows;
        calculateButtonSize();
    }

    /**
     * Does not recompute; call it before buttonSizeConfig or init for the gap to take effect.
     */
    public void setButtonSizeHeightGap(final int gap) {
        mButtonHeightGap = gap;
    }

    /**
     * Derives button width, height and key gap from the stored size, counts, mode and orientation.
     */
    private void calculateButtonSize() {
        // Guards both divisions below; on zero, the previous sizes remain.
        if (mButtonCountX == 0) {
            return;
        }

        if (mButtonCountY == 0) {
            return;
        }

        mBtnWidth = computeBaseWidth();

        // A null mode passed to init makes this equals call throw NullPointerException.
        if (mMode.equals(decodeString(encodedData[21], encodedData[566], 940))) {
            if (orientation == ORIENTATION_LANDSCAPE) {
            		// Example: mHeight 1080 with 4 rows gives 1080 / 5.5 = 196.36, truncated to
            		// 196.
            		mBtnHeight = (int) (mHeight / (mButtonCountY + 1.5));
            } else {
				// Example: mHeight 1920, 4 rows and gap 10 give 1920 / 2 / 4 + 10 = 250.
				mBtnHeight = mHeight / 2 / mButtonCountY + mButtonHeightGap;
            }
        } else {
			// Both branches choose the same helper by orientation; release version 3 only adds an
			// extra log through android.util.Log.
			if (NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT) == 3) {
				Log.i(decodeString(encodedData[44], encodedData[17], 275),
						decodeString(encodedData[575], encodedData[75], 590) + mButtonCountY);
            	if(orientation == ORIENTATION_LANDSCAPE)
            		mBtnHeight = getLandscapeButtonSize();
            	else
            		mBtnHeight = getPortraitButtonSize();

            } else {
            	if(orientation == ORIENTATION_LANDSCAPE)
            		mBtnHeight = getLandscapeButtonSize();
            	else
            		mBtnHeight = getPortraitButtonSize();
            }
        }

        NFilterLOG.i(decodeString(encodedData[228], encodedData[575], 716),
                decodeString(encodedData[46], encodedData[575], 388) + mBtnHeight);
        // Half the button width, e.g. width 98 gives a key gap of 49.
        mKeyGap = mBtnWidth / 2;
    }

    /**
     * Equivalent to integer division of the width by the column count. Example: mWidth 1080 and 11
     * columns give remainder 2, usable width 1078 and result 98.
     */
    private int computeBaseWidth() {
        // remainder = 나머지
    	int remainder = mWidth - (mWidth / mButtonCountX) * mButtonCountX;
    	int usableWidth = mWidth - remainder;
    	int result = usableWidth / mButtonCountX;

        NFilterLOG.i(decodeString(encodedData[89], encodedData[6], encodedData[6] | 0x26b),
                decodeString(encodedData[21], encodedData[10], encodedData[10] | 0x290) + mWidth);
        NFilterLOG.i(decodeString(encodedData[89], encodedData[6], encodedData[6] | 0x26b),
                decodeString(encodedData[46], encodedData[44], encodedData[44] | 0x3a0) + usableWidth);
        NFilterLOG.i(decodeString(encodedData[89], encodedData[6], encodedData[6] | 0x26b),
                decodeString(encodedData[107], encodedData[46], encodedData[46] | 0x134) + remainder);
        NFilterLOG.i(decodeString(encodedData[89], encodedData[6], encodedData[6] | 0x26b),
                decodeString(encodedData[284], -encodedData[51], 766) + result);

        return result;
    }

    /**
     * Landscape height: half the screen per row on release version 3 or tablets; otherwise the
     * status-bar-reduced height split over one more slot than rows.
     */
    private int getLandscapeButtonSize() {
        int result = 0;

        NFilterLOG.i(decodeString(encodedData[100], encodedData[61], 840),
                decodeString(encodedData[21], encodedData[1], encodedData[1] | 0x144) + mWidth
                + decodeString(encodedData[10], encodedData[10] | 0x4b, 841)
                + decodeString(encodedData[254], encodedData[147], 1181) + mHeight);
        NFilterLOG.i(decodeString(encodedData[100], encodedData[61], 840),
                decodeString(encodedData[25], encodedData[490], 1000) + mButtonCountY
                + decodeString(encodedData[10], encodedData[10] | 0x4b, 841)
                + decodeString(encodedData[254], encodedData[147], 1181) + mHeight);
        NFilterLOG.i(decodeString(encodedData[100], encodedData[61], 840),
                decodeString(encodedData[17], encodedData[228], 285) + NFilterUtils.isTablet(mActivity));

    	// Example: mHeight 1600 and 4 rows give 1600 / 2 / 4 = 200.
    	if( NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT) == 3 )
    	{
    		result = mHeight/2/mButtonCountY;
    	}
    	else if( NFilterUtils.isTablet(mActivity) )
    	{
    		result = mHeight/2/mButtonCountY;
    	}
    	else
    	{
    		// Example: mHeight 1080, a 63-pixel bar and 4 rows give 1017 / 5 = 203.
    		result = (mHeight-getStatusBarHeight()) / (mButtonCountY+1);
    	}

    	NFilterLOG.i(decodeString(encodedData[100], encodedData[61], 840),
    			decodeString(encodedData[566], encodedData[83], encodedData[83] | 0xc4) + result);
        return result;
    }

    /**
     * Portrait height gives each row an equal share of half the screen height.
     */
    private int getPortraitButtonSize() {
        int result = 0;
        NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        // Example: mHeight 1920 with 4 rows gives 240.
        result = mHeight/2/mButtonCountY;
        NFilterLOG.i(decodeString(encodedData[100], encodedData[61], 840),
                decodeString(encodedData[575], encodedData[83], 148) + result);
        return result;
    }

    /**
     * Looks up a dimension resource by the three decoded name, type and package strings and
     * returns its pixel size.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mActivity.getResources().getIdentifier(
                decodeString(encodedData[107], encodedData[97], encodedData[97] | 0x129),
                decodeString(encodedData[83], encodedData[89], 752),
                decodeString(encodedData[44], encodedData[566], 362));
        // getIdentifier returns 0 when nothing matches, so the result stays 0 and the landscape
        // height is not reduced.
        if (resourceId > 0) {
            result = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Half the last computed button width, or 0 before any sizing.
     */
    public int getKeyGap() {
        return mKeyGap;
    }

    public int getBtnHeight() {
        return mBtnHeight;
    }

    public int getBtnWidth() {
        return mBtnWidth;
    }

    /**
     * Example: density 2.75 gives 50 * 2.75 = 137.5, truncated to 137.
     */
    public int getBasicHeight() {
        return (int) (mBaseHeightRatio * mDensity);
    }

    /**
     * Empty until a known layout bucket has been seen.
     */
    public String getScreenlayoutSize() {
        return mScreenlayoutSize;
    }

    /**
     * Reflects any width override, supplied size or swap.
     */
    public int getWidth() {
	    return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getDensityDpi() {
        return mDensityDpi;
    }

	/**
	 * Read only by decodeString; callers pick strings by index positions into it, so inserting or
	 * removing any byte shifts every string built after that point.
	 */
	private static final byte[] encodedData = {23, 32, -45, -113, -14, -5, 16, -12, -72, 30, 0, 0, 0, 0, -30, -15, -3, 9, -78,
			89, -10, 6, -85, 67, -2, 11, 0, -76, 77, -8, -68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, 80, 5, -19, 10, -3,
			-6, -67, 86, -7, -6, -5, -68, 73, 5, -5, 11, -76, -8, 51, 33, -2, -9, 5, -7, -71, 86, -13, -4, 18, -42, 34,
			-11, 1, -57, -12, 73, 5, 6, -84, 79, 3, -9, -4, 9, 6, -19, 19, -11, 6, -1, -78, 9, 40, 29, 4, -2, 1, 12,
			-84, 26, -26, 5, -5, 11, 15, -15, 72, -3, 4, -2, 1, 12, -84, 26, 0, -12, 18, -8, -43, 51, -16, 15, -13, 0,
			9, -2, -11, 24, -10, 6, -1, 11, -12, -10, 17, -21, 26, -17, 1, 3, -5, -12, 11, -44, 87, -14, -5, 16, -12,
			-72, 26, 0, -16, 15, -13, 0, 9, -2, -11, 24, -10, 6, -1, 11, -12, -10, 17, -21, 26, -7, -12, -11, 17, -11,
			-2, -37, 87, -14, -5, 16, -12, -72, 26, 0, -16, 15, -13, 0, 9, -2, -11, 24, -10, 6, -1, 11, -12, -10, 17,
			-21, 26, -19, -11, 17, -11, -2, -37, 87, -14, -5, 16, -12, -72, 26, 0, 4, -22, 15, -80, 35, 44, -1, -8, 3,
			-2, 14, -3, -17, 19, -11, 6, -1, -64, 33, 3, -9, -4, 9, 6, -19, 19, -11, 6, -1, 17, -15, -1, 3, 2, -2, -17,
			8, 11, -12, 18, -8, -43, 68, 1, 1, -5, 20, -9, 8, -84, 87, -14, -5, 16, -12, -72, 26, 0, 29, 4, -2, 1, 12,
			-21, 5, 5, 13, -86, 26, -26, 3, -9, -4, 9, 6, -19, 19, -11, 6, -1, -78, 26, -26, -16, 15, -13, 0, 9, -2,
			-11, 24, -10, 6, -1, 11, -12, -10, 17, -21, 26, -10, -7, -10, 1, 1, 3, 5, -9, -1, -36, 87, -14, -5, 16, -12,
			-72, 26, 0, 2, 17, -11, 13, -13, 11, 5, -13, -4, 11, -21, 18, -5, 16, -12, -72, 26, -26, 5, -5, 11, -76, -8,
			51, 33, -2, -9, 5, -7, -71, 86, -13, -4, 18, -42, 34, -11, 1, -69, 9, -6, -12, 11, 0, -11, 17, -11, -2, -12,
			18, -8, -43, 51, -16, 15, -13, 0, 9, -2, -11, 24, -10, 6, -1, 11, -12, -10, 17, -21, 26, -12, -6, -12, 11,
			0, -44, 87, -14, -5, 16, -12, -72, 26, 0, -16, 15, -13, 0, 9, -43, 44, -1, -8, 3, -2, -30, 37, -5, 11, -12,
			37, 10, -3, -4, -11, 24, -44, 20, 13, -13, 6, -2, 13, 5, -5, 11, -76, 1, 1, 3, -5, -12, 11, 33, 9, 5, -10,
			11, 5, -89, 73, 10, -83, 78, -9, 4, 11, -12, -3, 13, -82, 40, 1, -2, 1, -28, -12, 45, -8, -1, 5, 12, -8,
			-45, 47, 3, -50, 44, 3, 8, -41, -14, 0, 36, 33, 9, 5, -10, 11, 5, -89, 73, 10, -83, -11, 13, -12, -1, -2,
			17, -29, 18, -5, 16, -12, -72, 26, -26, 5, 4, -8, 9, -16, 15, -13, 0, 9, -2, -11, 24, -10, 6, -1, 11, -12,
			-10, 17, -21, 26, -17, 1, 3, -5, -12, 11, -44, 87, -14, -5, 16, -12, -72, 26, 0, 19, -1, 0, -5, -1, -27, 22,
			17, -21, -34, 44, -1, -8, 3, -2, 21, 13, -10, -17, 16, -2, 15, -11, -12, 18, -8, -43, 51, -16, 15, -13, 0,
			9, -2, -11, 24, -10, 6, -1, 11, -12, -10, 17, -21, 26, -7, -12, -11, 17, -11, -2, -37, 87, -14, -5, 16, -12,
			-72, 26, 0, -14, -5, 16, -12, -72, 26, -26, -13, -4, 18, -16, 15, -13, 0, 9, -43, 44, -1, -8, 3, -2, -2, 15,
			-36, 21, 13, -12, -1, -2, 17, -43, 37, 6, -50, 50, -6, -23, 18, -5, 16, -12, 1, 9, 5, -10, 11, 5, 6, -19, 3,
			8, -41, 0, 0, -14, 36, 33, 9, 5, -10, 11, 5, -89, 73, 10, -83, -17, 13, 1, -10, 6, -1, -78, 19, -19, 72, -3,
			4, -2, 1, 12, -21, 5, 5, 13, -86, 30, 0, 37, 10, -3, -4, -11, 24, -38, 22, 17, -21, -24, 20, 13, -13, 6, -2,
			13, -74, -8, 35, 44, -1, 6, -15, 19, -4, -84, 67, 12, -1, 6, -15, 19, -4, -72, -12, 73, 5, 6, -84, 67, 18,
			-2, 1, -5, -2, -34, 26, 20, -9, -15, 3, -13, 18, -5, 16, -84, 9, -3, 4, -2, 1, 12, -84, 30, 0, 0, 0, 0, -30,
			4, -22, 15, -16, 15, -13, 0, 9, -43, 44, -1, -8, 3, -2, -30, 37, -5, 11, -76, 1, 4, -22, 15, -80, 35, 44,
			-1, -8, 3, -2, 14, -3, -17, 19, -11, 6, -1, -64, 33, 3, -9, -4, 9, 6, -19, 19, -11, 6, -1, 17, -19, -11, 13,
			-10, 15, -16, -2, 15, -11, 37, 10, -3, -4, -11, 24, -38, 22, 17, -21, -24, 20, 13, -13, 6, -2, 13, -74, -8,
			35, 44, -1, 6, -15, 19, -4, -84, 67, 12, -1, 6, -15, 19, -4, -84, 9, 1, 1, -5, 20, -9, 8, -84, 87, -14, -5,
			16, -12, -72, 26, 0, 18, -6, -38, 29, 4, -2, 1, 12, -84, 26, 0, -12, -11, 17, -11, -2, -15, 72, -3, 4, -2,
			1, 12, -84, 26, 0, 13, -10, 14, -3, -6, -5, 18, -5, 16, -12, -72, 26, -26, -16, 15, -13, 0, 9, -2, -11, 24,
			-10, 6, -1, 11, -12, -10, 17, -21, 26, -12, -6, -12, 11, 0, -44, 87, -14, -5, 16, -12, -72, 26, 0, -12, 17,
			-11, 2, 5, -9, -1, -5, 24, -14, -5, 16, -12, -72, 26, -26, -15, 1, -19, 19, 1, -2, -20, 3, -1, 17, -19, 9,
			-3, 4, -2, 1, 12, 10, -31, 13, 1, 10, -7, 15, -84, 26, -26, -40, 35, 3, 8, -15, 13, -15, -3, 9, -78, 89,
			-10, 6, -85, 67, -2, 11, 0, -76, 77, -8, -68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, 80, 5, -19, 10, -3, -6,
			-67, 86, -7, -6, -5, -68, 73, 5, -5, 11, -76, -8, 51, 33, -2, -9, 5, -7, -71, 86, -13, -4, 18, -42, 34, -11,
			1, -69, 9, 31, 3, 2, -2, -17, 8, 11, -7, 3, -36, 21, 13, -10, -17, 16, -2, 15, -11, -35, 50, -6, -38, 29, 4,
			-2, 1, 12, -84, 26, -26, 1, 9, 5, -10, 11, 5, 6, -18, -8, -1, 5, 12, -8, -31, 0, 0, -14, 36, 33, 9, 5, -10,
			11, 5, -89, 73, 10, -83, -7, 3, -32, 31, 3, 2, -2, -17, 8, 11, -50, 50, -6, -38, 29, 4, -2, 1, 12, -84, 26,
			-26, 37, 10, -3, -4, -11, 24, -38, 22, 17, -21, -24, 20, 13, -13, 6, -2, 13, -74, -8, 35, 44, -1, 6, -15,
			19, -4, -84, 67, 12, -1, 6, -15, 19, -4, -72, -12, 66, 13, 0, -3, -7, -4, 13, -78, 73, 10, -48, 50, -2, 1,
			-5, -2, -41, 37, 10, -3, -4, -11, 24, -38, 22, 17, -21, -57, -12, 73, 5, 6, -84, 67, 18, -2, 1, -5, -2, -37,
			29, 4, -2, 1, 12, -72, -12, 73, 5, 6, -84, 67, 18, -2, 1, -5, -2, -22, 18, -5, 16, -12, -72, 9, 1, 9, 5,
			-10, 11, 5, 6, -23, 1, -2, 1, -26, 0, 0, -14, 36, 33, 9, 5, -10, 11, 5, -89, 73, 10, -83, -12, 18, -8, -43,
			51, -16, 15, -13, 0, 9, -2, -11, 24, -10, 6, -1, 11, -12, -10, 17, -21, 26, -19, -11, 17, -11, -2, -37, 87,
			-14, -5, 16, -12, -72, 26, 0};

	/**
	 * Static and not final; it is ORed into the endIndex argument of several decodeString calls,
	 * so changing it moves where those reads start.
	 */
	private static int obfuscationKey = 0x29;

	// Rebuilds a string from the delta-encoded table: each following character is the previous one plus the next table byte.
	private static String decodeString(int offset, int key, int endIndex) {
		// The first character code is 119 minus key; e.g. key 22 starts at 97.
		int val = 119 - key;
		// Reading starts at table index 1276 minus endIndex; e.g. endIndex 1000 starts at index
		// 276.
		int index = 1276 - endIndex;
		// The result holds offset + 2 bytes and consumes offset + 1 table bytes. An offset below
		// -1 throws NegativeArraySizeException, and -1 makes a one-byte string.
		byte[] result = new byte[offset + 2];
		int i = 0;
		while (true) {
			// The byte cast wraps sums outside -128 to 127.
			result[i] = (byte) val;
			// Returns once the last slot is filled, before reading another table byte, so it never
			// reads past the bytes it needs.
			if (i++ == result.length - 1) {
				// The high-byte constructor with 0 maps each byte to a char from 0 to 255, and
				// intern returns the shared pooled instance.
				return new String(result, 0).intern();
			}
			// Throws ArrayIndexOutOfBoundsException if the start index plus offset runs past the
			// table.
			val += encodedData[index++];
		}
	}
}
