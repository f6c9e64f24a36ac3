/*
 * Runs a full-screen character keypad screen and shows masked input as the user types. onCreate
 * reads dozens of launch-intent extras, packs the keypad options into an NFilterViewTO for
 * NFilterCharUtil, picks button sizes through DisplaySizeManager, and then calls
 * onConfigurationChanged itself to build NFilterCharTopLayout and lay it out for the current
 * orientation. Each key press comes back through onNFilterClick with encrypted data, which is
 * decrypted only long enough to render the masked text and is then zeroed, while the encrypted
 * forms stay in fields. Extra keys, resource names and log text are all produced at run time by
 * decodeString from one static byte table. A pending message 100 on the shared TimeoutHandler
 * links onNFilterClick, finish and the masking timer.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import common.CertKeypadSetup;

/**
 * Besides being the screen, the activity is the KeyListener whose methods consume hardware keys
 * and the NFilterOnClickListener that receives each keypad result.
 */
public class NFilterChar extends Activity implements KeyListener, NFilterOnClickListener {
    
    /**
     * decodeString reads every string it builds from this table, including extra keys, resource
     * names and log text, so changing any entry changes all strings whose ranges cover it.
     */
    private static final byte[] encodedStrings = {47, 43, 106, -33, -5, -4, 7, 8, -4, 20, -16, 15, -3, 23, -6, -12, 6, -2, 20, -12,
            20, -10, 12, 9, -8, 4, 0, 17, -35, 42, -5, -8, 6, 16, 21, 1, 4, -2, 1, -30, 38, -5, -27, 40, -5, 12, -76,
            29, 3, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, -5, -4, 10, 18, -4, -12, 24, -2, 4,
            22, 15, -5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54, -18, 5, 14, 7, -8, 9, 2, -75, 29, 21, 1, 4, -2, 1, 1,
            -3, 23, -6, -12, 6, 6, 14, -14, 24, -10, 14, 8, -1, -8, 11, 8, -39, 32, 22, -16, -4, 12, 4, 4, 4, 4, 4, 4,
            4, 4, -6, -5, -4, 7, 8, -4, 20, -16, 24, -2, 4, -14, 20, -12, 20, -10, 12, 9, -18, 16, -8, 27, -7, 9, 2, -9,
            20, -8, 5, 8, -35, 32, 7, 1, 4, 15, -2, 5, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -31, 24, 20, -8, 1,
            -15, 19, 18, -10, 3, 12, 8, 4, -28, 20, 6, 3, 8, 8, -4, 4, 17, -13, -13, 21, 1, 15, 2, -7, 12, -9, 21, 1,
            -15, 4, 13, -4, -5, -4, 7, 8, -4, 20, -16, 18, -6, 18, 6, -5, 6, -4, -9, 23, -11, 18, 3, -8, 8, -4, -5, 38,
            6, 11, -12, 16, -44, 40, -4, 20, -79, 70, 8, 0, 1, 11, -17, 21, -32, 38, -62, 4, -8, 4, 0, 17, -45, 46, 9,
            -16, 13, -4, -14, 16, 18, 4, 17, -13, -13, 21, 1, 15, 2, -7, -30, 47, 0, 6, 6, -79, 29, 3, -23, -11, 0, 6,
            -33, 44, -10, 4, 13, -4, 2, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, 1, 16, -8, 5, 10, -39, 54, 2, 3, -2, 2,
            -27, 20, 20, -14, 15, -74, 33, -27, -1, -38, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, 21, 1, 4, -2, 1, -19,
            21, -2, 19, -9, 6, -9, 1, 14, -4, -29, 44, -10, 4, 13, -4, 5, 20, -8, 16, -10, 14, 8, 10, 2, -6, 23, -19,
            15, 1, -8, -25, 50, -6, 3, 10, -13, 18, -10, 3, 12, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, -26, 34, -8, 6,
            -3, -9, 14, 3, 4, 4, -2, 23, -6, 11, 4, 8, -81, 73, 12, 9, -4, -7, -65, 79, -8, 27, -7, 9, 2, -40, -2, -8,
            20, -8, 1, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, 21, 1, 4, -2, 1, 2, 6, -5, 11, -5, 6, 6, 11, -12,
            16, -16, 7, 8, -4, 20, -16, 16, -8, 27, -7, 9, 2, 8, -33, 47, 0, 6, 6, -79, 29, 3, -23, 18, -12, 74, 14,
            -14, 24, -10, 14, 8, -86, 33, 3, 3, -27, -9, 26, -42, 29, 23, -38, 20, 6, -25, 32, 7, 1, 4, 15, -9, 21, -5,
            1, 8, -4, -8, 14, -5, -4, -66, 29, 7, -1, -1, -38, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, -74, 33, -27, -5,
            38, 6, 11, -12, 16, -44, 40, -4, 20, -79, 82, 6, -6, -1, 12, 9, -16, 22, -8, 9, 2, -27, 34, 6, 5, -16, 11,
            14, 13, -44, 49, 0, -3, -2, 23, -85, 29, 4, 17, -13, -13, 25, 20, -18, -66, 33, 3, 3, -27, 4, 6, -2, -9, 14,
            4, 17, -13, -29, 47, 0, 6, 6, -5, 6, 6, 11, -12, 16, -16, 8, 8, -5, 14, 6, -5, -5, 16, -8, 27, -7, 9, 2, 2,
            -40, 47, 2, -5, 6, 1, 17, 0, -14, 22, -8, 9, 2, -40, 40, -4, 16, -4, 1, 2, -65, 69, 6, 5, 5, 8, 21, 1, 4,
            -2, 1, -34, 32, 7, 1, 4, 15, -5, 38, 6, 11, -12, 16, -33, 42, -5, -74, 82, 2, -40, 50, -10, -1, 22, -12, -9,
            21, -5, 1, 8, -4, -68, 33, 3, 3, 3, 3, 3, -27, -12, 6, -18, 36, 7, -8, 9, 2, -9, 26, -41, 28, 12, -4, 16,
            -9, -69, 29, 21, 1, 4, -2, 1, 2, 6, -5, 11, -32, 24, 27, -7, 9, 2, 4, 17, -13, -13, 21, 1, 15, 2, -7, -30,
            47, 0, 6, 6, -1, -37, 33, 16, -8, 5, 10, -38, 40, -4, 16, -4, 1, 21, -13, 9, 3, 21, 1, 4, -2, 1, 1, -3, 23,
            -6, -12, 6, 22, -11, -2, 19, -9, 4, 17, -13, -13, 25, 20, -18, 4, 8, -81, 73, 12, 9, -4, -7, -65, 80, -9,
            26, -41, 28, 12, -4, 16, -9, -69, 29, 8, -4, 20, -36, 29, 23, -38, 20, 6, -31, 54, 2, 3, -2, 2, -35, 32, 7,
            1, 4, 15, 6, 6, -4, -12, 14, 14, 12, -13, -66, 21, 11, 3, 8, -25, 29, 23, -38, 20, 6, -30, 47, 0, 6, 6, 2,
            8, 14, -29, 20, 22, -1, -33, 20, 20, -14, 15, 18, -12, 72, 2, 8, 14, -27, 22, -1, 21, -44, 32, 7, 1, 4, 15,
            -81, 33, 3, 3, -27, 4, 17, -13, -13, 21, 1, 15, 2, -7, -14, 25, 20, -18, -5, -4, 8, 8, -5, 14, 6, -5, -5,
            22, 0, 3, 8, 6, 6, -4, -12, 14, 14, 12, -13, -66, 11, -4, 2, 76, 13, -25, 21, -32, 38, -61, -6, 29, 3, 21,
            1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 17, -6, 1, 4, 15, -4, -9, 20, -8, 5, 8, 37, 16, 5, -38, 29, 23, -6, -12,
            6, 2, 8, 14, -27, 22, -1, 21, -44, 32, 7, 1, 4, 15, 22, 15, -5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54,
            -18, 5, 14, 7, -8, 9, 2, -75, 81, 10, -6, 3, 2, 8, 14, -29, 20, 22, -1, -33, 20, 20, -14, 15, -74, 33, -27,
            6, 6, -4, -12, 14, 14, 12, -13, -66, 11, 68, 13, -25, 21, -32, 38, -61, -6, 29, 3, -8, 10, 11, -4, 2, 4, 8,
            -2, -10, 15, -5, 21, 1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 11, -4, 4, 17, -4, -9, 20, -8, 5, 8, 7, -1, -81,
            29, 3, -23, -9, -8, 20, -8, 1, 4, 17, -13, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, -35, 25, 20, -18, 4,
            17, -13, -29, 47, 0, 6, 6, -79, 29, 3, -23, 56, -8, -10, 15, -1, -3, -29, 53, 1, 4, -2, 1, -30, 38, -5, 11,
            -32, 24, 27, -7, 9, 2, 3, 53, -37, 38, 6, 11, -12, 16, -43, 32, 22, -16, -28, 34, 21, -11, -66, 40, 54, -18,
            5, 14, 7, -8, 9, 2, -45, 3, 3, 3, 3, 3, 3, 3, 4, 17, -13, 6, 12, 2, 9, 6, -9, 1, 14, -4, -8, 14, -5, -4,
            -14, 16, 4, -7, 9, 2, -75, 33, 3, 3, 13, -45, 53, 1, 4, -2, 1, -30, 38, -5, 11, -32, 24, 27, -7, 9, 2, -81,
            29, 12, -9, 21, 1, -80, 76, 13, -80, 29, -23, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23,
            -33, 0, -3, -1, -8, 11, 8, -29, 36, 6, -2, -9, 14, -37, 32, 22, -16, 8, -33, 47, 0, 6, 6, -11, 16, 7, -14,
            16, -23, -8, 2, 7, 40, -16, 13, 0, -3, 11, -29, 29, 23, -86, 29, -23, 1, 16, -8, 5, 10, -4, 2, 3, -23, 86,
            -11, 18, -46, 47, 2, 9, -12, 12, 9, -27, 22, -1, 21, -76, -5, 79, -8, 27, -7, 9, 2, -40, -2, -33, 12, -6,
            29, 3, -5, -4, 7, 8, -4, 20, -16, 5, 5, 20, -8, 16, -10, 14, 8, 6, 6, -4, -12, 14, 14, 12, -13, -66, 20, 12,
            3, -9, 21, -5, 1, 8, -4, -68, 29, 3, -23, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23,
            -86, 29, -23, 2, 8, 14, -27, 22, -1, 21, -33, 25, 20, -18, 2, -40, 47, 2, -5, 6, 1, 17, 0, -14, 22, -8, 9,
            2, -40, 40, -4, 16, -4, 1, 2, -65, 72, 12, -7, 18, -4, -8, 20, -8, 9, 2, -41, 34, 20, -8, 27, -7, 9, 2, -40,
            -2, -33, 29, 3, -11, 18, -36, 23, 21, -5, 1, 8, -4, 13, -15, 16, 14, -18, 4, 12, 8, -7, 14, 8, -8, 27, -7,
            9, 2, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, -79, 82, 2, -40, 50, -10, -1, 22, -12, -3, 23, -9, 5, -8, 4,
            1, 16, -8, 5, 10, -39, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, 13, -25, 21, 0, 6, -5, -23, 38, -5, 11, 14,
            -14, 24, -10, 14, 8, 49, 0, -3, -2, -9, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, -79, 50, 34, -40, 50, -10,
            -1, 22, -12, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, -79, 82, 2, -23, 30, 4, -23, 22, -1, 21, -76, 4, 5,
            -2, 3, 2, 6, 5, 2, -47, 48, 14, -50, 36, 12, 8, -7, 14, 8, 13, -40, 42, 2, -6, 23, -19, 15, 1, -8, -25, 50,
            -6, 3, 10, -13, 18, -10, 3, 12, -75, 29, 3, -23, 8, -25, 29, 23, -38, 20, 6, -30, 47, 0, 6, 6, -79, 29, 3,
            -23};
    /**
     * Combined with constants through |, &, +, - and << to form key or seed arguments for
     * decodeString; it is never reassigned, so those arguments are fixed.
     */
    private static int stringSeed = 193;
    
    /**
     * Created in onCreate by one of three constructors and re-initialised on every configuration
     * change; it supplies screen size, layout class, density and button height.
     */
    DisplaySizeManager displaySizeManager = null;

    private String title 		= "";
    private String descText 	= "";
    Intent intent				= null;
    String packageName			= "";
    
    /**
     * Built once in onCreate with the collected NFilterViewTO; getResource on it is re-run after
     * each layout change so the keys pick up new sizes.
     */
    private NFilterCharUtil charUtil = null;
    
    /**
     * Defaults to true, so xlarge screens on the checked release versions use the full-screen
     * layout methods unless the caller passes false.
     */
    private boolean xlargeFullScreen = true;
    
    /**
     * Passed to NFilterViewTO.setPlainData so the keypad knows whether to return plain data
     * alongside the encrypted forms.
     */
    boolean plainDataEnabled 	= false;
    private boolean customDisplay = false;
    
	private boolean checkWifi 		= false;
	boolean certKeypad 		= false;

	private boolean isDeleting 	= false;
	
	private String bgColor 			= null;
	private String descColor 		= null;
	private String bgKeyPadColor 	= null;
	
	private String descSecond 		= "";
	private String descSecondColor 	= null;
	private int descSecondSize 		= 0;
	
	private String customLogoInfo	= null;
	private boolean customLogoLayout = false;
	
	/**
	 * Selects how onNFilterClick renders input: 0 shows the decrypted text, 2 shows only bullets,
	 * and any other value, including the default 1, shows bullets with only the last character
	 * visible.
	 */
	private int masking 			 = 1;	
	private int descSize 			 = 0;
	
	private int editViewSize 		 = 0;
	private int editViewHeight 		 = 0;
	/**
	 * Defaults to Gravity.LEFT and is handed to topLayout, which owns the edit text it applies to.
	 */
	private int gravity 			 = Gravity.LEFT;
	
	String extraData = "";
	private boolean wifiEnabled = false;
	private boolean replaceSpecialChars = false;
	private boolean okCancelChange = false;
	private boolean dynamicCustomLogo = false;
	private Bitmap logoBitmap = null;
	
	private String locale	= null;

	private boolean customSizeMode = false;
	private int customWidth = 0;
	private int customHeight = 0;
	private boolean localeEnabled = false;
	
	private String okButtonParam 		= null;
	private String cancelButtonParam 	= null;
	private String editTextParam 		= null;
	
	/**
	 * Zero means not supplied; only non-zero values are forwarded to the transfer object.
	 */
	private int maxKeyPadHeight = 0;
	private int marginHeight	= 0;
	
	private boolean noPadding 		= false;
	private boolean focusable 		= false;
	
	private String fontPath			= "";
	
	private int customKeypadWidth 	  = 0;
	private int customKeypadLeftMargin = 0;
	private int customKeypadRightMargin = 0;
	/**
	 * The initializer is replaced in onCreate, where the extra's default is
	 * Gravity.CENTER_VERTICAL.
	 */
	private int customKeypadGravity = 1;
	
	/**
	 * Only when this is false can large screens with a width plus height above 2080 move to the
	 * doubled button sizes.
	 */
	private boolean autoButtonSize = true;
	private boolean showPopup 		= true;

	private int charKeyPadButtonHeight = 0;

	/**
	 * Shared between onNFilterClick, which schedules and cancels message 100, and finish, which
	 * cancels it before the activity closes.
	 */
	TimeoutHandler handler = new TimeoutHandler(this);

	/**
	 * Null until the first onConfigurationChanged call; that call is the only place it is built,
	 * so later calls only re-lay it out.
	 */
	NFilterCharTopLayout topLayout = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        
    	// The locale extra is read before the window is set up so setLocale can run before any
    	// layout is inflated.
    	locale = intent.getStringExtra(decodeString(encodedStrings[87], encodedStrings[87] | 0x2038, 1164));
    	
        localeEnabled = intent.getBooleanExtra(decodeString(encodedStrings[60], 8253, 350), false);

        // Applying the locale before setContentView makes the layout and its strings resolve from
        // resources for that locale.
        if(localeEnabled) {
        	setLocale(locale);
        }
        
        // requestWindowFeature has to come before setContentView; the platform rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
			// The package name is the lookup package for every getIdentifier call in this class,
			// so a wrong value makes those lookups return 0.
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			if(packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[583], encodedStrings[583] | 0x2042, stringSeed | 0x306));
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[73], 8283, encodedStrings[646]) + e);
		}
        
        int layoutId = this.getResources().getIdentifier(decodeString(encodedStrings[67], encodedStrings[67] | 0x2029, 452), decodeString(encodedStrings[87], encodedStrings[87] | 0x2038, 1440), packageName);
        // The layout's name is hidden; when it is not found there is no screen to build.
        if(layoutId == 0) {
        	NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[27], encodedStrings[27] | 0x202a, 410));
        	return;
		}

        // Logged only after a non-zero id was found; the early return above skips all setup,
        // including the first onConfigurationChanged.
        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[66], 8253, 1410) + layoutId);

        setContentView(layoutId);

        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(-encodedStrings[54], 8303, 1278));
    	
    	// The server public key bytes and the XML key string are read here and handed to
    	// NFilterViewTO below; the two checks after this only log when an extra is absent.
    	byte[] pubKey = intent.getByteArrayExtra(decodeString(encodedStrings[11], 8246, -encodedStrings[266]));
		String serverXMLPublicKey = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[67], encodedStrings[67] | 0x2024, 1212)));
		
		if(intent.getByteArrayExtra(decodeString(encodedStrings[11], 8246, -encodedStrings[266])) == null) {
			NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[67], encodedStrings[67] | 0x2024, 1346) + intent.getByteArrayExtra(decodeString(encodedStrings[11], 8246, -encodedStrings[266])));
		}
		if(intent.getStringExtra(decodeString(encodedStrings[67], encodedStrings[67] | 0x2024, 1212)) == null) {
			NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[34], 8246, 1250) + intent.getStringExtra(decodeString(encodedStrings[67], encodedStrings[67] | 0x2024, 1212)));
		}
		
        // shiftDbTap and shiftNum default to true and steer only the button sizing below; the
        // transfer object's shift double-tap flag comes from repeatMode instead.
        int padOption   = intent.getIntExtra(decodeString(encodedStrings[7], encodedStrings[7] | 0x2031, 690), 0);
        int keyMode     = intent.getIntExtra(decodeString(encodedStrings[16], encodedStrings[16] | 0x2038, 1464), 0);
        String fieldName  = intent.getStringExtra(decodeString(encodedStrings[48], encodedStrings[48] | 0x2038, 1035));
        boolean shiftDbTap= intent.getBooleanExtra(decodeString(encodedStrings[27], 8246, 1548), true);
        boolean shiftNum  = intent.getBooleanExtra(decodeString(encodedStrings[583], 8246, 164), true);
        boolean sPlainNormalData = intent.getBooleanExtra(decodeString(encodedStrings[88], 8249, 1230), false);
        
        // Custom size mode takes precedence over a custom keypad width when DisplaySizeManager is
        // chosen below, and also changes how it is re-initialised on each configuration change.
        customSizeMode = intent.getBooleanExtra(decodeString(encodedStrings[33], 8262, 1073), false);
        customWidth = intent.getIntExtra(decodeString(encodedStrings[60], 8262, 647), 0);
        customHeight = intent.getIntExtra(decodeString(encodedStrings[66], 8262, 340), 0);
        
        customDisplay = intent.getBooleanExtra(decodeString(encodedStrings[22], 8262, 431), false);

        customLogoLayout = intent.getBooleanExtra(decodeString(encodedStrings[11], 8262, 708), false);
        
        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[176], 8256, 1183) + customLogoLayout);
        
        plainDataEnabled  = intent.getBooleanExtra(decodeString(encodedStrings[7], encodedStrings[7] | 0x2031, 109), false);
        
        title 		= StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[25], encodedStrings[25] | 0x2031, 1169)));
        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[16], 8245, 514) + title);
        
        descText 	= StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[48], 8261, 1070)));

        // certKeypad runs CertKeypadSetup at once, whereas useCertKeypad, read later from a
        // different extra, is only passed on to the transfer object.
        certKeypad = intent.getBooleanExtra(decodeString(encodedStrings[87], encodedStrings[87] | 0x2060, 1502), false);
        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[23], 8256, 566) + certKeypad);

        if(certKeypad) {
        	new CertKeypadSetup(this).apply(true);
        }
        
        focusable = intent.getBooleanExtra(decodeString(encodedStrings[7], 8259, 206), false);
        
        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, stringSeed | 0x522), decodeString(encodedStrings[66], 8259, 1202) + focusable);
        
        descSecond	= StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[23], 8261, stringSeed + 4)));
        
        descSecondColor	= StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[88], 8261, stringSeed | 0x212)));
        NFilterLOG.i(decodeString(encodedStrings[67], encodedStrings[67] | 0x2049, 658), decodeString(encodedStrings[67], 8261, 271) + descSecondColor);
        
        descSecondSize  = intent.getIntExtra(decodeString(encodedStrings[57], 8261, 875), 0);
        
        int maxLength = 0;
        // An empty or absent extra gives the default of 18; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException and ends onCreate with it.
        String strLength = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[92], 8253, 117))).trim();
        
        if(!strLength.equals("")) {
        	maxLength = Integer.parseInt(strLength);
        	NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[66], 8252, 698) + maxLength);
        }
        else {
        	maxLength = 18;
        	NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[9], 8251, 777) + 18);
        }
        
        xlargeFullScreen = intent.getBooleanExtra(decodeString(encodedStrings[67], 8257, 368), true);
        NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[70], 8256, 1565) + xlargeFullScreen);

        boolean repeatMode = intent.getBooleanExtra(decodeString(encodedStrings[57], 8246, 258), false);
      
		// wifiEnabled is the fallback value checkWiFi uses when no stored value can be read; the
		// check runs only when checkWifi is set.
		wifiEnabled = intent.getBooleanExtra(decodeString(encodedStrings[87], 8256, 1486), false);
		checkWifi = intent.getBooleanExtra(decodeString(encodedStrings[66], 8242, 289), false);
		
		if(checkWifi) {
			checkWiFi(wifiEnabled);
		}
		
		String maskText = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[16], 8252, 508)));
		NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[66], 8252, 1336) + maskText);
		// Without the extra the field keeps its initial 1, the mode that shows only the last typed
		// character.
		if(!maskText.equals("")) {
			masking = Integer.parseInt(maskText);
		}
		
		bgColor = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[16], encodedStrings[16] | 0x2041, 1244)));
		NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[66], 8263, 470) + bgColor);
		
		bgKeyPadColor = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[22], 8263, 830)));
		NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[33], 8263, 1589) + bgKeyPadColor);

		descColor = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[7], 8261, 592)));
		NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[22], 8261, 1089) + descColor);

		customLogoInfo = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[23], 8262, 443)));
		NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[11], 8262, encodedStrings[1544]) + customLogoInfo);
		
		descSize = intent.getIntExtra(decodeString(encodedStrings[6], 8261, 770), 0);

		editViewSize = intent.getIntExtra(decodeString(encodedStrings[60], 8260, 1364), 0);

		editViewHeight = intent.getIntExtra(decodeString(encodedStrings[57], 8260, 954), 0);
		
		gravity = intent.getIntExtra(decodeString(encodedStrings[16], 8258, 1496), Gravity.LEFT);
		
		okCancelChange = intent.getBooleanExtra(decodeString(encodedStrings[57], 8250, stringSeed | 0x220), false);
		
		dynamicCustomLogo = intent.getBooleanExtra(decodeString(encodedStrings[73], 8293, 1101), false);

		// Null when the extra is absent; the value is handed to topLayout as its logo bitmap.
		logoBitmap = (Bitmap) intent.getParcelableExtra(decodeString(encodedStrings[87], 8251, stringSeed | 0x512));
		
		extraData = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedStrings[92], 8245, 520)));
		NFilterLOG.i(decodeString(encodedStrings[176], encodedStrings[176] | 0x2048, 1445), decodeString(encodedStrings[16], 8245, 1059) + extraData);
		
		// When the caller passes no value, this fixed default is forwarded unchanged to
		// setFunctionBar.
		long functionBar = intent.getLongExtra(decodeString(encodedStrings[66], 8259, 1400), 2986451623921606016L);

		boolean sShiftChar = intent.getBooleanExtra(decodeString(encodedStrings[66], 8246, encodedStrings[9]), false);
		
		replaceSpecialChars = intent.getBooleanExtra(decodeString(encodedStrings[25], 8296, 750), false);

		// These three may stay null; onConfigurationChanged copies each into topLayout only when
		// it is non-null.
		okButtonParam = intent.getStringExtra(decodeString(encodedStrings[22], 8250, 328));
		cancelButtonParam = intent.getStringExtra(decodeString(encodedStrings[33], 8262, 1470));
		editTextParam = intent.getStringExtra(decodeString(encodedStrings[22], 8260, 842));

		maxKeyPadHeight = intent.getIntExtra(decodeString(encodedStrings[88], 8252, 494), 0);
		marginHeight	= intent.getIntExtra(decodeString(encodedStrings[60], 8252, 152), 0);
		
		NFilterLOG.i(decodeString(encodedStrings[66], encodedStrings[66] | 0x2051, 299), decodeString(encodedStrings[11], 8250, 522) + okButtonParam);
		NFilterLOG.i(decodeString(encodedStrings[66], encodedStrings[66] | 0x2051, 299), decodeString(encodedStrings[176], 8262, 309) + cancelButtonParam);
		NFilterLOG.i(decodeString(encodedStrings[66], encodedStrings[66] | 0x2051, 299), decodeString(encodedStrings[11], 8260, 992) + editTextParam);

		noPadding = intent.getBooleanExtra(decodeString(encodedStrings[7], encodedStrings[7] | 0x2033, stringSeed - 4), false);
		// May be null; onConfigurationChanged skips typeface handling for null or empty paths.
		fontPath = intent.getStringExtra(decodeString(encodedStrings[6], 8261, 1157));

		customKeypadWidth = intent.getIntExtra(decodeString(encodedStrings[33], 8262, 754), 0);
		customKeypadLeftMargin = intent.getIntExtra(decodeString(encodedStrings[34], 8262, 1038), 0);
		customKeypadRightMargin = intent.getIntExtra(decodeString(encodedStrings[73], 8262, 923), 0);
		customKeypadGravity = intent.getIntExtra(decodeString(encodedStrings[67], 8262, 91), Gravity.CENTER_VERTICAL);
		
		charKeyPadButtonHeight = intent.getIntExtra(decodeString(encodedStrings[34], 8262, 797), 0);
		
		autoButtonSize = intent.getBooleanExtra(decodeString(encodedStrings[60], 8256, 1429), true);
		
		showPopup = intent.getBooleanExtra(decodeString(encodedStrings[7], 8246, 1027), true);

		// Separate from certKeypad above: this flag only tells the keypad through
		// setSupportCertKeypad.
		boolean useCertKeypad = intent.getBooleanExtra(decodeString(encodedStrings[23], 8294, 945), false);
        
        // Collects the keypad options that NFilterCharUtil reads when it is created below; every
        // setter call has to come before that construction.
        NFilterViewTO nFilterViewTO = new NFilterViewTO();
		try {
			// Any non-null array, even an empty one, is stored; a null array throws at .length and
			// the empty catch leaves the key unset.
			if(pubKey.length != 0 || pubKey != null) {
				nFilterViewTO.setServerPublickKey(pubKey);
			} 
		}catch (Exception e) { }
		
		try {
			// For any non-null string the second test is true, so the XML key is stored even when
			// it is empty.
			if(!serverXMLPublicKey.equals("") || serverXMLPublicKey != null) {
				nFilterViewTO.setServerXMLPublickKey(serverXMLPublicKey);
			}
		}catch (Exception e) { }
		
		if(fieldName != null) {
			// getBytes uses the platform default charset; a missing field name becomes an empty
			// byte array rather than null.
			nFilterViewTO.setFieldName(fieldName.getBytes());
		}
		else {
			nFilterViewTO.setFieldName("".getBytes());
		}
		
		nFilterViewTO.setPlainNormalData(sPlainNormalData);
		nFilterViewTO.setPlainData(plainDataEnabled);

		nFilterViewTO.setMaxLength(maxLength);
		nFilterViewTO.setPadOption(padOption);	
		nFilterViewTO.setShiftDoubleTap(repeatMode);
		nFilterViewTO.setKeyMode(keyMode);
		
		nFilterViewTO.setShiftNumber(sShiftChar);
		// The same decoded value is passed to displaySizeManager.init in onConfigurationChanged
		// when custom size mode is off.
		nFilterViewTO.setRunMode(decodeString(encodedStrings[6], 8264, 361));
		nFilterViewTO.setFunctionBar(functionBar);
        
		NFilterLOG.i(decodeString(encodedStrings[23], 8246, 1420), decodeString(encodedStrings[88], 8252, 676) + masking);
		
        nFilterViewTO.setMasking(masking);
        
        nFilterViewTO.setOkButtonParam(okButtonParam);
        nFilterViewTO.setCancelButtonParam(cancelButtonParam);
        nFilterViewTO.setCancelButtonParam(editTextParam);

        nFilterViewTO.setNoPadding(noPadding);
        nFilterViewTO.setShowPopup(showPopup);

		nFilterViewTO.setSupportCertKeypad(useCertKeypad);
        
        // Zero means not supplied, so the transfer object keeps its own default for each of these
        // three values.
        if(charKeyPadButtonHeight != 0) {
        	nFilterViewTO.setCharKeyPadButtonHeight(charKeyPadButtonHeight);
        }

        if(maxKeyPadHeight != 0) {
        	nFilterViewTO.setMaxKeyPadHeight(maxKeyPadHeight);
        }
		
        if(marginHeight != 0) {
       		nFilterViewTO.setMarginHeight(marginHeight);
       	}
        
        // Precedence is custom size mode first, then a positive or negative non-zero keypad width,
        // then the default screen metrics.
        if(customSizeMode) {
        	displaySizeManager = new DisplaySizeManager(this, customSizeMode, customWidth, customHeight);
        }
        else {
        	if(customKeypadWidth != 0) {
        		displaySizeManager = new DisplaySizeManager(this, customKeypadWidth);
        	}
        	else {
        		displaySizeManager = new DisplaySizeManager(this);
        	}
        }
        
        int osIntVar = Build.VERSION.SDK_INT;
        int osVersion = NFilterUtils.getReleaseVersion(osIntVar);
        
        // Width plus height is compared against 2080; for example 1280 plus 800 gives 2080, which
        // is not greater, while 1920 plus 1200 gives 3120.
        int resultSize = displaySizeManager.getHeight() + displaySizeManager.getWidth();
        
        // Button sizes depend on release version and screen layout size
    	if((osVersion == 3 || osVersion == 4 || osVersion == 5) && 
    			displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[87], 8273, 1065))) {
    		
    		// On releases 3 to 5 with the matching screen layout the base size is (11, 8); with
    		// autoButtonSize false and resultSize 3120 it is replaced by (22, 16), but 2080 keeps
    		// (11, 8).
    		displaySizeManager.buttonSizeConfig(11, 8);
    		
    		if(!autoButtonSize) {
    			if(resultSize > 2080) {
    				displaySizeManager.buttonSizeConfig(22, 16);
    			}
    		}
    	}
    	else if(displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[25], encodedStrings[25] | 0x2052, 400))) {
    		// This layout class is tested again in onConfigurationChanged, where portrait also
    		// calls smallOrientationPortait for it.
    		displaySizeManager.buttonSizeConfig(11, 4);
    	}
    	else {
        	// With both shift flags false on this layout class, buttons use (11, 6) and tooltips
        	// are turned off in the transfer object.
        	if(!shiftDbTap && !shiftNum && displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[25], encodedStrings[25] | 0x2059, 427))) {
        		displaySizeManager.buttonSizeConfig(11, 6);
        		nFilterViewTO.setTooltip(false);
        	}
        	else if(!shiftDbTap) {
        		// Turning off shiftDbTap alone fixes the button height at 15 and uses (11, 4).
        		nFilterViewTO.setButtonHeight(15);
        		displaySizeManager.buttonSizeConfig(11, 4);
        	}
        	else {
        		displaySizeManager.buttonSizeConfig(11, 5);
        	}
    	}
        
        // The utility reads the options from nFilterViewTO, so every setter above must already
        // have run.
        charUtil = new NFilterCharUtil(this, packageName, nFilterViewTO);
                
        // When resources cannot be loaded, onCreate stops here and onConfigurationChanged is never
        // called, so topLayout stays null.
        if(!charUtil.getResource(displaySizeManager)) { return; }
                
        // Listeners are added only after getResource has succeeded, so the key views already
        // exist.
        charUtil.nFilterAddListener();
        
        // The divider stays visible but transparent and non-clickable, and its child view is
        // looked up inside it and removed from layout with GONE.
        View divider = findViewById(getResources().getIdentifier(decodeString(encodedStrings[11], 8251, 1309), decodeString(encodedStrings[35], 8256, 163), packageName));
        divider.setVisibility(View.VISIBLE);
        divider.setBackgroundColor(Color.TRANSPARENT);
        divider.setClickable(false);
        View bottomView = divider.findViewById(getResources().getIdentifier(decodeString(encodedStrings[23], encodedStrings[23] | 0x2032, 60), decodeString(encodedStrings[35], 8256, 163), packageName));
        bottomView.setVisibility(View.GONE);
        
        Configuration cf = getResources().getConfiguration();
        // Calling the configuration handler directly builds topLayout and applies the layout for
        // the starting orientation, sharing the code used for later rotations.
        onConfigurationChanged(cf);
    }
    
    @Override
    protected void onResume() {
    	// The decor view is invalidated before super.onResume so the whole window is redrawn when
    	// the activity comes back.
    	this.getWindow().getDecorView().invalidate();
    	super.onResume();
    }
    
    /**
     * These fields keep the values from the most recent onNFilterClick call, so the encrypted
     * results of the latest key press stay readable after the callback returns.
     */
    String encryptedData 	= null;
    String dummyData	    = null;
    String encData    		= "";
    int plainLength 		= 0;
    byte [] fieldName 		= null;
    String plainNormalData  = null;
    String aesEncData 		= null;
    String clientEncData 	= null;
    View contentEditLayout  = null;
    @Override
	public void onNFilterClick(NFilterTO to) {
    	// plainLength drives both the number of bullets drawn and the cursor position, and
    	// ReplaceDecrypt also reads it.
    	plainLength 	= to.getPlainLength();
    	encryptedData 	= to.getPlainData();
    	plainNormalData	= to.getPlainNormalData();
    	isDeleting 		= to.isDeleting();
    	fieldName	= to.getFieldName();
    	
    	String plainText = "";
    	byte [] decData = null;
    	// With no encrypted payload nothing is decrypted, and the field shows plainLength bullets
    	// whatever the masking mode.
    	if(encryptedData == null) {
    		for(int i=0; i<plainLength; i++) {
        		plainText += Character.toString('•');
        	}	
    	}
    	else {
            // The pending masking message is cancelled first so a timer from an earlier key press
            // cannot fire against the new text.
            handler.removeMessages(100);
        	
    		// The decrypted bytes exist only inside this call; they are zeroed at its end after
    		// the display text has been built.
    		decData = NFilterUtils.getInstance().decrypt(decodeString(encodedStrings[23], 8312, 119), encryptedData);
    		dummyData = to.getDummyData();
    	
	    	// Masking mode 2 and deletions both hide every character, so removing a character
	    	// never reveals one.
	    	if(this.masking == 2 || isDeleting) {
		    	for(int i=0; i<plainLength; i++) {
		    		plainText += Character.toString('•');
		    	}
	    	}
	    	else {
	    		if(this.masking == 0) {
	    			plainText = new String(decData);
	    		}
	    		else {
	    			// In the default mode a single character is shown as is, and longer input
	    			// shows only its last character.
	    			if(plainLength == 1) {
	    				plainText += new String(decData);
	    			}
	    			else {
	    				if(masking != 0) {
	        				for(int i=0; i<plainLength; i++) {
	        					// For plainLength 3 the loop gives bullets at i = 0 and 1, and at
	        					// i = 2 it decodes the single byte decData[2], for a result like
	        					// two bullets followed by that character.
	        					plainText += (i == plainLength - 1) ? new String(decData, plainLength - 1, 1) : Character.toString('•');
	        				}
	        				
	        			}
	        			else {
	        				plainText += new String(decData, plainLength - 1, 1);
	        			}
	    			}
	    		}
	    	}
    	}
    	
    	// The encrypted, AES and client forms are stored as they arrive, without being decrypted.
    	encData = to.getEncData();
    	aesEncData = to.getAESEncData();
    	clientEncData = to.getClientEncData();
    	
    	// When enabled, one decoded string is replaced with another in the display text only; the
    	// stored encrypted data is not touched.
    	if(replaceSpecialChars) {
    		plainText = plainText.replace(decodeString(encodedStrings[26], encodedStrings[26] | 0x204d, 494), decodeString(encodedStrings[26], encodedStrings[26], encodedStrings[26] | 0x3b1));
    	}
    	
    	topLayout._editText.setText(plainText);
    	
    	// The cursor is placed at plainLength so it sits after the last shown character.
    	topLayout._editText.setSelection(plainLength);
    	
    	// Message 100 is sent after 2000 ms only when there is text and masking is on, so mode 0
    	// and empty input never schedule it.
    	if(plainLength != 0 && masking != 0) { 
            	handler.sendEmptyMessageDelayed(100, 2000);
    	}
    	
    	// Wipe the decrypted plain bytes
    	int count = 0;
    	if(decData != null) {
    		for(byte b : decData) {
        		// The for-each variable is a copy of each byte, so writing through the count index
        		// is what actually clears the array.
        		decData[count] = 0;
        		++count;
            }
    	}
	}
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	
        NFilterLOG.i(decodeString(encodedStrings[88], 8283, stringSeed << 1), decodeString(encodedStrings[152], 8250, 620));
        
        // topLayout is built only on the first call, which onCreate makes; later rotations skip
        // straight to sizing and layout.
        if(topLayout == null) {
        	topLayout = new NFilterCharTopLayout(this, packageName);
    		topLayout.title = title;
    		
    		NFilterLOG.i(decodeString(encodedStrings[73], 8283, 1526), decodeString(encodedStrings[22], 8261, 575) + descSize + decodeString(encodedStrings[34], 8329, 854) + editViewHeight + decodeString(encodedStrings[88], 8329, 480) + gravity);
    		
    		topLayout.descSize = descSize;
    		topLayout.editViewSize = editViewSize;
    		topLayout.editViewHeight = editViewHeight;
    		topLayout.gravity = gravity;
    		topLayout.isOkCancelChange = okCancelChange;
    		topLayout.isDynamicCustomLogoLayout = dynamicCustomLogo;
    		topLayout.nfLogo = logoBitmap;
    		
    		topLayout.focusable = focusable;
    		topLayout.descSecond = descSecond;
    		topLayout.descSecondColor = descSecondColor;
    		
    		// Zero means not supplied, so topLayout keeps its own default second-description size.
    		if(descSecondSize != 0) {
    			topLayout.descSecondSize = descSecondSize;
    		}
    		
    		topLayout.isCustomDisplay = customDisplay;
    		topLayout.isCustomLogoLayout = customLogoLayout;
    		
    		if (bgColor != null) {
    			topLayout.bgColor = bgColor;
    		}
    		if (bgKeyPadColor != null) {
    			topLayout.bgKeyPadColor = bgKeyPadColor;
    		}
    		if (descColor != null) {
    			topLayout.descColor = descColor;
    		}
    		
    		// An empty logo string is not copied, which leaves topLayout's own value in place.
    		if(!customLogoInfo.equals("")) {
    			topLayout.customLogoInfo = customLogoInfo;
    		}
    		
    		if (okButtonParam != null) {
    			topLayout.okButtonParam = okButtonParam;
    		}
    		if (cancelButtonParam != null) {
    			topLayout.cancelButtonParam = cancelButtonParam;
    		}
    		if (editTextParam != null) {
    			topLayout.editTextParam = editTextParam;
    		}
    		
    		// Only positive values are copied, so zero or negative extras leave topLayout's
    		// defaults.
    		if(customKeypadWidth > 0) {
    			topLayout.customKeypadWidth = customKeypadWidth;
    		}
    		
    		if(customKeypadLeftMargin > 0) {
    			topLayout.customKeypadLeftMargin = customKeypadLeftMargin;
    		}

    		if(customKeypadRightMargin > 0) {
    			topLayout.customKeypadRightMargin = customKeypadRightMargin;
    		}
    		
    		if(customKeypadGravity > 0) {
    			topLayout.customKeypadGravity = customKeypadGravity;
    		}
    		
    		// init runs after all fields have been copied, and the views used below, such as
    		// _tv_desc and the buttons, are touched only after it.
    		topLayout.init();
    		
    		if (fontPath != null && !fontPath.equals("")) {
    			// A path equal to the decoded name, ignoring case, selects Typeface.DEFAULT; any
    			// other non-empty value is loaded from the app's assets.
    			if(decodeString(encodedStrings[16], 8261, 404).equalsIgnoreCase(fontPath)) {
    				topLayout._tv_desc.setTypeface(Typeface.DEFAULT);
    			}
    			else {
    				Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
    				topLayout._tv_desc.setTypeface(font);
    			}
    		}

    		topLayout._tv_desc.setText(descText);

    		// Both button listeners get this activity, so OK and cancel act on its state and its
    		// result.
    		topLayout._ok_btn.setOnClickListener(new OkClickListener(this));
    		topLayout._cancel_btn.setOnClickListener(new CancelClickListener(this));
    		
    		// Only when the Wi-Fi check is on is the extra image view shown, given a
    		// ToggleKeypadClickListener with the two keypad resource ids looked up here.
    		if(checkWifi) {
    			int keypadId = getResources().getIdentifier(decodeString(encodedStrings[9], 8251, 600), decodeString(encodedStrings[87], encodedStrings[87] | 0x2038, 1440), packageName);
    			int keypadIdQw = getResources().getIdentifier(decodeString(encodedStrings[57], 8251, 888), decodeString(encodedStrings[35], 8256, 163), packageName);
    			ImageView bottomView = (ImageView) findViewById(getResources().getIdentifier(decodeString(encodedStrings[73], 8251, 214), decodeString(encodedStrings[35], 8256, 163), packageName));
    			bottomView.setVisibility(View.VISIBLE);
        		bottomView.setOnClickListener(new ToggleKeypadClickListener(this, keypadId, keypadIdQw));
    		}
    	}
        
        // Custom size mode passes an empty string and the new orientation; otherwise init takes
        // the same decoded value used as the run mode in onCreate.
        if(customSizeMode) {
        	displaySizeManager.init("", newConfig.orientation);
        }
        else {
        	displaySizeManager.init(decodeString(encodedStrings[6], 8264, 361));
        }
        
        int osIntVar = Build.VERSION.SDK_INT;
        int osVersion = NFilterUtils.getReleaseVersion(osIntVar);
        
        switch (newConfig.orientation){
	        case Configuration.ORIENTATION_PORTRAIT : {
	            
	            NFilterLOG.i(decodeString(encodedStrings[47], 8283, 537), decodeString(encodedStrings[66], 8243, 1173) + osVersion);
	            
	            // This is the same release and layout-class test used in onCreate, so the
	            // full-screen path and the button sizes match.
	            if((osVersion == 3 || osVersion == 4 || osVersion == 5) && 
	            		displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[87], 8273, 1065))) {
	            	
	            	if(xlargeFullScreen) {
	            		topLayout.xlargeFullScreenOrientationPortait(displaySizeManager.getBtnHeight());
	            	}
	            	else {
	            		// In the non-full-screen case the two views are hidden and the relayout is
	            		// posted, so it runs on the UI thread after the current layout pass rather
	            		// than inside this call.
	            		findViewById(getResources().getIdentifier(decodeString(encodedStrings[70], encodedStrings[70] | 0x2023, stringSeed & 0x3a0), decodeString(encodedStrings[35], 8256, 163), packageName)).setVisibility(View.INVISIBLE);

	            		contentEditLayout = findViewById(getResources().getIdentifier(decodeString(encodedStrings[9], 8251, encodedStrings[26]), decodeString(encodedStrings[35], 8256, 163), packageName));
	            		contentEditLayout.setVisibility(View.INVISIBLE);
		        		contentEditLayout.post(new PortraitRelayoutRunnable(this));
	            	}
	            }
	            else {
	            	// A layout class matching the second decoded name, at medium density and not
	            	// the layout class tested first, gets the small portrait layout; all others
	            	// get the normal one.
	            	if(!displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[25], encodedStrings[25] | 0x2059, 427)) && displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[87], 8283, 587)) && displaySizeManager.getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM) {
	            		topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
	            	}
	            	else {
	            		topLayout.normalOrientationPortait(displaySizeManager.getBtnHeight());
	            	}
	            }
	            
	            
	            // This layout class also gets smallOrientationPortait after the calls above, so it
	            // ends with the small portrait layout.
	            if(displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[25], encodedStrings[25] | 0x2052, 400))) {
            		topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
            	}
	            
	            // Keys are reloaded so that they use the button height chosen for this
	            // orientation.
	            charUtil.getResource(displaySizeManager);
	            
	            break;
	        }
	        case Configuration.ORIENTATION_LANDSCAPE : {
                
                // Computed again here because width and height are re-read after
                // displaySizeManager.init for the new orientation.
                int resultSize = displaySizeManager.getHeight() + displaySizeManager.getWidth();
                
                NFilterLOG.i(decodeString(encodedStrings[47], 8283, 537), decodeString(encodedStrings[66], 8243, 1173) + osVersion);
                
                if((osVersion == 3 || osVersion == 4 || osVersion == 5) && 
	            		displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[87], 8273, 1065))) {
                	if(xlargeFullScreen) {
                		// Full-screen landscape uses the portrait sizes from onCreate, (11, 8),
                		// doubled to (22, 16) only above 2080 with autoButtonSize off.
                		displaySizeManager.buttonSizeConfig(11, 8);
                		
                		
                		if(!autoButtonSize) {
                			if(resultSize > 2080) {
                				displaySizeManager.buttonSizeConfig(22, 16);
                			}
                		}
                		
                		topLayout.xlargeFullScreenOrientationLandscape(displaySizeManager.getBtnHeight());
                	}
                	else {
                		// The non-full-screen landscape case uses square sizes (11, 11), doubled
                		// to (22, 22) under the same condition.
                		displaySizeManager.buttonSizeConfig(11, 11);
                		
                		if(!autoButtonSize) {
                			if(resultSize > 2080) {
                				displaySizeManager.buttonSizeConfig(22, 22);
                			}
                		}
                		
                		findViewById(getResources().getIdentifier(decodeString(encodedStrings[70], encodedStrings[70] | 0x2023, stringSeed & 0x3a0), decodeString(encodedStrings[35], 8256, 163), packageName)).setVisibility(View.INVISIBLE);
                		
                		contentEditLayout = findViewById(getResources().getIdentifier(decodeString(encodedStrings[9], 8251, encodedStrings[26]), decodeString(encodedStrings[35], 8256, 163), packageName));
	            		contentEditLayout.setVisibility(View.INVISIBLE);
		        		contentEditLayout.post(new LandscapeRelayoutRunnable(this));
	            	}
                }
                else {
                	// Landscape on this layout class also resets button sizes to (11, 6), matching
                	// the case in onCreate that disabled tooltips.
                	if(displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[25], encodedStrings[25] | 0x2059, 427))) {
                		displaySizeManager.buttonSizeConfig(11, 6);
                		topLayout.normalOrientationLandscape();
                	}
                	else if(displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedStrings[25], encodedStrings[25] | 0x2052, 400))){
                		// This layout class applies the normal landscape layout first and then the
                		// small adjustments on top of it.
                		topLayout.normalOrientationLandscape();
                		topLayout.smallOrientationLandscape();
                	}
                	else {
                		topLayout.normalOrientationLandscape();
                	}
                }
                
                // As in portrait, the keys are reloaded after the layout change so they take the
                // new sizes.
                charUtil.getResource(displaySizeManager);
                
	            break;
	        }
        }
        super.onConfigurationChanged(newConfig);
        
        NFilterLOG.i(decodeString(encodedStrings[88], 8283, stringSeed << 1), decodeString(encodedStrings[583], 8250, 1375));
    }
    
    @Override
    protected void onDestroy() {
    	// Views under the decor view are passed to RecycleUtils before the references below are
    	// dropped.
    	RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
    	
    	displaySizeManager = null;
    	topLayout = null;
    	charUtil = null;
    	// Once the handler is null, any later call that uses it, such as onNFilterClick or finish,
    	// would throw NullPointerException.
    	handler = null;
    	
    	super.onDestroy();
    }
    
    /**
     * Each code point is shifted up by its index plus 134; for example index 0 adds 134 and index
     * 2 adds 136.
     */
    public String ReplaceEncrypt(int length, byte[] data) {
    	
    	String returnValue = "";
    	for(int i=0; i<length; i++) {
    		// The string is rebuilt from the first length bytes on every iteration using the
    		// default charset; only the first char of each shifted code point is kept.
    		String tempString = new String(data,  0, length);
    		
    		int codeValue = tempString.codePointAt(i) + (i + 5 + 129);
    		char[] charArray = Character.toChars(codeValue);
    		returnValue += charArray[0];
    	}

    	return returnValue;
	}
    
    public String ReplaceDecrypt(byte[] data) {
    	String returnValue = "";
    	
    	// This walks indexes from plainLength - 1 down to 0, so it relies on plainLength from the
    	// latest onNFilterClick rather than on the data length.
    	for(int i=plainLength-1; i>-1; i--) {
    		String tempString = new String(data);
    		// This reverses ReplaceEncrypt's shift; index 1, for example, subtracts 135.
    		int codeValue = tempString.codePointAt(i) - (i + 5 + 129);
    		char[] charArray = Character.toChars(codeValue);
    		returnValue += charArray[0];
    	}
    	
    	StringBuffer buffer = new StringBuffer(returnValue);
    	// Characters were appended from last to first, so reversing the buffer puts them back in
    	// input order.
    	buffer.reverse();

		return new String(buffer);
	}
    
    /**
     * The parameter is the fallback: a stored value, when it can be read, takes precedence over
     * it.
     */
    public void checkWiFi(boolean checkWifi) {
		NFilterDataBase _file = null;
		boolean result = false;
		
		try {
			_file = new NFilterDataBase(this);
			// If creating or reading the store throws, the catch below decides the result from the
			// parameter instead.
			result = _file.getFileValue();
			
			NFilterLOG.i(decodeString(encodedStrings[73], 8283, 236), decodeString(encodedStrings[22], 8259, 1324) + result);
		}
		catch(Exception e) {
			NFilterLOG.i(decodeString(encodedStrings[73], 8283, 236), decodeString(encodedStrings[401], 8301, 1123));
			
			// With the fallback true, true is written back to the store; with it false nothing is
			// stored.
			if(checkWifi) {
				result = true;
				_file.setFileValue(result);
				
				NFilterLOG.i(decodeString(encodedStrings[73], 8283, 236), decodeString(encodedStrings[9], 8259, stringSeed | 0x32e) + result);
			}
			else {
				result = false;
				NFilterLOG.i(decodeString(encodedStrings[73], 8283, 236), decodeString(encodedStrings[73], 8259, 901) + result);
			}
			
		}
		
		NFilterLOG.i(decodeString(encodedStrings[73], 8283, 236), decodeString(encodedStrings[22], 8259, 818) + result);
		
		// The connectivity check and any alert happen only when the final result is true, and the
		// alert only when wifiConnectivity returns a map.
		if(result) {
			Map<String, String> wifiData = new NFilterConnectivityManager().wifiConnectivity(this);

			if(wifiData != null) {
				NFilterAlert _wifiAlert = new NFilterAlert(this, "");
				_wifiAlert.defaultCreate(wifiData);
			}
		}
	}
	
	public void setLocale(String localeString) {
    	// The locale is built from a language string and made both the process default and the
    	// base context's resource configuration.
    	Locale locale = new Locale(localeString);
    	Locale.setDefault(locale);
    	Configuration config = new Configuration();
    	config.locale = locale;
    	// Updating the base context's resources is what makes later resource lookups in this
    	// activity use the new locale.
    	getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    
    @Override
    public void finish() {
    	// A pending masking message is removed before the activity closes, so it cannot fire after
    	// finishing.
    	handler.removeMessages(100);

    	NFilter.initalize();
    	super.finish();
    }
    
    @Override
	public void onBackPressed() {
		Intent returnIntent = getIntent();
		// A fixed int extra is added to the launching intent and returned with RESULT_CANCELED, so
		// the caller receives both.
		returnIntent.putExtra(decodeString(encodedStrings[6], 8294, stringSeed | 0x436), 110);
		setResult(RESULT_CANCELED, returnIntent);
		super.onBackPressed();
	}
    
    /**
     * Nothing to clear: the listener keeps no meta key state.
     */
    @Override
	public void clearMetaKeyState(View view, Editable content, int states) {
	}
    
	@Override
	public int getInputType() {
		// Returning 0 reports no input type, so no editable text type is advertised for the field.
		return 0;
	}
	
    @Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		// Returning true reports each hardware key as handled, so no character reaches the
		// Editable through this listener.
		return true;
	}
    
    @Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	// Decodes a string from the byte table: each char is the previous one plus the table byte minus 3
	private static String decodeString(int param, int seed, int key) {
		// The buffer holds param + 1 chars, so decodeString(2, ...) returns three characters built
		// from three steps.
		char[] buffer = new char[param + 1];
        param++;
        int index = 0;
        // Table reads start four entries after the key argument, so key 100 first reads
        // encodedStrings[104].
        key += 4;
        // The first char is 8361 minus seed; each next char adds the next table byte and subtracts
        // 3 from the previous one.
        for(int i 	= 8361 - seed; ; i = i - 3)
        {
            buffer[index] = (char)i;
            if(++index == param) 
                return (new String(buffer)).intern();
            i += encodedStrings[key++];
        }
	}
}
