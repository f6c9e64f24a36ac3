/*
 * Configures and launches keypad screens. Setters store options in fields, and each launch path
 * copies them into Intent extras for NFilterNum, NFilterChar or NFilterSerialNum. These activities
 * are started with startActivityForResult, so the context must be an Activity. A keypad can be
 * launched from a WebView "call?" URL, from click and focus listeners on a View, from direct
 * onNFilter calls, or through onViewNFilter, which shows an NFilterView inside the current layout.
 * Every Intent launch first posts a task to the front of the handler queue to hide the soft
 * keyboard. GenerateKeypair must run before responder, which combines the peer's Base64 public key
 * with the stored private key.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.melvivio.NSafer;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterView;
import com.melvivio.nfilter.command.view.NFilterViewTO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;

public class NFilter {
	
    /**************
	* Status param
	***************/
	public static final String NAME = "name";
	public static final String LEN = "len";
	public static final String DESC = "desc";
	public static final String XMLURL = "xmlurl";
	public static final String PUBKEY = "pubkey";
	public static final String PLAINTXT = "plaintxt";
	public static final String PLAINTXTLENGTH = "plaintxtlength";
	public static final String ENCDATA = "encdata";	 
	public static final String DUMMYDATA = "dummydata";
	public static final String TITLE = "title";
	public static final String BGCOLOR = "bgcolor";
	public static final String TITLEBGCOLOR = "titleBgColor";
	public static final String DESCBGCOLOR = "descBgColor";
	
	public static final String PACKAGE = "package";
	public static final String IS_SHUFFLE = "shuffle";
	public static final String IS_SPECIALPAD = "specialPad";
	public static final String IS_MASKING = "mask";
	public static final String IS_TRICKKEY = "trickKey";
	public static final String IS_MOVE = "moveMode";
	public static final String PLAINPASSWORD = "plainPassword";
	
	public static final String IS_IDCARDNUM = "idcardNum";
	public static final String GRAVITY = "gravity";
	public static final String TIMEOUT = "timeout";
	public static final String FUNCTIONBAROPTION = "functionBarOption";
	public static final String PADOPTION = "padOption";
	
	public static final String KEYMODE = "keymode";

	public static final String ISBLUR = "isBlur";
	public static final String AESENCDATA = "aesencdata";
	/*************
	* Func. Param
	**************/
	// Func. Keypad
	public static final int KEYPADNUM = 100;
	public static final int KEYPADCHAR = 200;
	
	// Func. masking
	public static final int MASKING_NON = 0;
	public static final int MASKING_DEFAULT = 1;
	public static final int MASKING_ALL = 2;
	
	public static final int SPECIAL = 3;
	public static final int NUMBER = 2;
	
	public static final int ALPHA_LOWER = 0;
	public static final int ALPHA_UPER = 1;
	public static final int ALPHA_HAN = 4;		
	
	// Func. functionbarOption
	public static final int FUNCTIONBAR_BUTTON_A = 0;
	public static final int FUNCTIONBAR_BUTTON_B = 1;
	public static final int FUNCTIONBAR_TOGGLE = 2;
	
	// Func. padOption
	public static final int PAD_OPTION_DEFAULT = 0;
	public static final int PAD_OPTION_1 = 1;
	public static final int PAD_OPTION_2 = 2;
	public static final int PAD_OPTION_ALL = 3;
	

	
	/**
	 * Static, so the value is shared by every NFilter instance; onViewNFilter falls back to the
	 * app's own package name while it is empty.
	 */
	public static String defPackage = "";
	private final String version = "Ver.2.2.7";
		
	public String bgColor = "";
	public String titleBgColor = "";
	public String descBgColor = "";
	public int padOption = PAD_OPTION_DEFAULT;
	 
	public boolean isMoveMode = true;
	private boolean isBlur = false;
	public int funBarOpt = FUNCTIONBAR_BUTTON_A;
	public int gravity = Gravity.LEFT;
	public int timeout = 0;
	/**
	 * new Handler() binds to the Looper of the thread that builds this object, so the
	 * keyboard-hiding tasks run on that thread.
	 */
	private Handler handler = new Handler();
			
	private Context context = null;
	/**
	 * Holds the MD5 digest from setPassword, not the password itself, and is sent as the
	 * PLAINPASSWORD extra.
	 */
	private byte[] plainPassword = null;
	private String xmlUrl = null;
	private String pubkey = null;
	/**
	 * Filled by GenerateKeypair; responder reads index 1, so it throws NullPointerException if
	 * GenerateKeypair has not run.
	 */
	private byte[][] ecckeypair;
	private String enc = "UTF-8";
	
	/**
	 * Stops the first focus change from opening a keypad; a click or any focus change clears it.
	 */
	private boolean isCreateFocused = true;
	
	// NSafer
	private NSafer nsafer = null;

	// NFilter Seed
	private byte[] seed = null;
    /**
     * When true, every launch path except the keypadType overload and the no-keypad paths adds
     * seed as the SEED extra.
     */
    private boolean isFix = false;
	
    private final String SEED = "seed";
	
	/**
	 * Key mode used by the overloads that take no keymode argument; set by setChaKeyMode.
	 */
	private int keyMode = 0;	
	private boolean isShuffle = true;
	private boolean idCardNumOption = false;

	// View keypad (drawn inside the activity's own layout)
	private NFilterViewTO viewTO = new NFilterViewTO();
	private NFilterView nFilterView = null;
	private String desc = "";
	
	public NFilter(Context context) {
		nsafer = new NSafer();
		this.context = context;
	}
	
	public NFilter(Context context, boolean isFix) {
		nsafer = new NSafer();
		this.context = context;
		this.isFix = isFix;
	}
	
	public String getVersion(){
		return version;
	}
	
	public void setPassword(byte[] password) {
		// If MD5 is unavailable, the stored value becomes null.
		plainPassword = MD5(password);
	}

	public void setXmlURL(String url) {
		xmlUrl = url;
		// Passing null turns on the static NFilterSet.isLocalMode for all instances; a non-null
		// URL does not turn it off, only initalize does.
		if ( xmlUrl == null )
			NFilterSet.isLocalMode = true;
	}
	
	public void setPublicKey(String key) {
		// A null key is ignored and the previous key is kept.
		if ( key != null )
			pubkey = key;
	}
	
	public void setResourcesPackage(String pkg) {
		NFilter.defPackage = pkg;
	}
	
	public void setCharEnc(String enc) {
		this.enc = enc;
	}
	
	public void setBackgroundColor(String color) {
		this.bgColor = color;
	}
	
	public void setTitleBackgroundColor(String color) {
		this.titleBgColor = color;
	}	
	
	public void setDescBackgroundColor(String color) {		
		this.descBgColor = color;
	}
	
	public void setFunctionBar(int functionbaroption) {
		funBarOpt = functionbaroption;
	}
	
	public void setPadOption(int option) {
		padOption = option;
	}

	public void setMove(boolean isMode) {
		this.isMoveMode = isMode;
	}

	public void setIDCardNumOption(boolean option){
		idCardNumOption = option;
	}
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public boolean setOnNFilter(WebView v, String sUrl, int requestCode) {
		return onNFilter(v, sUrl, requestCode);
	}
	
	/**
	 * Reads only the text after the last '/' and acts only if it starts with "call?"; the items
	 * are split on '&'. For example, ".../call?cmd=showkeypad&mode=num&len=6" gives cmd
	 * "showkeypad", mode "num" and len "6". Any "call?" URL returns true even when no keypad
	 * starts.
	 */
	private boolean onNFilter(final WebView v, String sUrl, int requestCode) {
		boolean retVal = false;
		String url = sUrl.substring(sUrl.lastIndexOf('/') + 1);
		if (url.startsWith("call?")) {
			String [] qry = url.substring(url.lastIndexOf('?') + 1).split("[&]");
			String cmd = "";
			String param = "";
			String name = "";
			String len= "";
			String desc = "";
			String title = "";
			String specialPad = "";
			String trickKey = "";
			int masking = MASKING_DEFAULT;
			for (int i = 0; i < qry.length; i++) {
				if (qry[i].startsWith("cmd=")) {
					// Each value is the text after the last '=' in its item, so "name=a=b" yields
					// "b".
					cmd = qry[i].substring(qry[i].lastIndexOf('=') + 1);
				} else if (qry[i].startsWith("mode=")) {
					param = qry[i].substring(qry[i].lastIndexOf('=') + 1);
				} else if (qry[i].startsWith("name=")) {
					name = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						// If decoding fails, the raw undecoded value is kept.
						name = URLDecoder.decode(name, enc);
					} catch (UnsupportedEncodingException e) {}
				} else if (qry[i].startsWith("len=")) {
					len = qry[i].substring(qry[i].lastIndexOf('=') + 1);
				} else if (qry[i].startsWith("desc=")) {
					desc = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						desc = URLDecoder.decode(desc, enc);
					} catch (UnsupportedEncodingException e) {}
				} else if (qry[i].startsWith("title=")) {
					title = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						title = URLDecoder.decode(title, enc);
					} catch (UnsupportedEncodingException e) {}
				} else if (qry[i].startsWith("specialPad=")) {
					specialPad = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						specialPad = URLDecoder.decode(specialPad, enc);
					} catch (UnsupportedEncodingException e) {}
				} else if (qry[i].startsWith("trickKey=")) {
					trickKey = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						trickKey = URLDecoder.decode(trickKey, enc);
					} catch (UnsupportedEncodingException e) {}
				} else if (qry[i].startsWith("masking=")) {
					String mask = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						// A value that will not decode or parse leaves masking at MASKING_DEFAULT.
						masking = Integer.parseInt(URLDecoder.decode(mask, enc));
					} catch (UnsupportedEncodingException e) {} catch (NumberFormatException e) {}
				} 
			}

			if (cmd.equals("showkeypad")) {
				handler.postAtFrontOfQueue(new Runnable() {
					public void run() {
						InputMethodManager imm = 
							(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				if (param.equals("num")) {
					Intent intent = new Intent(context, NFilterNum.class);
					intent.putExtra(NFilter.NAME, name);
					intent.putExtra(NFilter.LEN, len);
					intent.putExtra(NFilter.DESC, desc);
					intent.putExtra(NFilter.XMLURL, xmlUrl);
					intent.putExtra(NFilter.PUBKEY, pubkey);
					intent.putExtra(NFilter.TITLE, title);
					intent.putExtra(NFilter.PACKAGE, defPackage);
					// A missing specialPad means true; a missing trickKey parses as false, since
					// Boolean gives true only for "true" in any case.
					if (specialPad.equals(""))
						specialPad = "true";
					intent.putExtra(IS_SPECIALPAD, new Boolean(specialPad).booleanValue());
					intent.putExtra(IS_TRICKKEY, new Boolean(trickKey).booleanValue());
					intent.putExtra(IS_MASKING, masking);
					intent.putExtra(NFilter.BGCOLOR, bgColor);
					intent.putExtra(NFilter.TITLEBGCOLOR, titleBgColor);
					intent.putExtra(NFilter.DESCBGCOLOR, descBgColor);
					intent.putExtra(NFilter.FUNCTIONBAROPTION, funBarOpt);
					intent.putExtra(NFilter.PADOPTION, padOption);
					intent.putExtra(NFilter.IS_MOVE, isMoveMode);
				  intent.putExtra(NFilter.PLAINPASSWORD, plainPassword);
					intent.putExtra(NFilter.IS_IDCARDNUM, idCardNumOption);
					intent.putExtra(NFilter.GRAVITY, gravity);
					intent.putExtra(NFilter.TIMEOUT, timeout);
					intent.putExtra(NFilter.ISBLUR, isBlur);
					// The num branch sends IS_IDCARDNUM but no KEYMODE; the eng branch below sends
					// IS_SHUFFLE and KEYMODE instead. Any other mode starts nothing.
					if(isFix){
						intent.putExtra(SEED, seed);
					}
					// Throws ClassCastException if the context given to the constructor is not an
					// Activity.
					Activity activity= (Activity) context;
					activity.startActivityForResult(intent, requestCode);
					
				} else if (param.equals("eng")) {
					Intent intent = new Intent(context, NFilterChar.class);
					intent.putExtra(NFilter.NAME, name);
					intent.putExtra(NFilter.LEN, len);
					intent.putExtra(NFilter.DESC, desc);
					intent.putExtra(NFilter.XMLURL, xmlUrl);
					intent.putExtra(NFilter.PUBKEY, pubkey);
					intent.putExtra(NFilter.TITLE, title);
					intent.putExtra(NFilter.PACKAGE, defPackage);
					intent.putExtra(IS_SHUFFLE, true);
					if (specialPad.equals(""))
						specialPad = "true";
					intent.putExtra(IS_SPECIALPAD, new Boolean(specialPad).booleanValue());
					intent.putExtra(IS_TRICKKEY, new Boolean(trickKey).booleanValue());
					intent.putExtra(IS_MASKING, masking);
					if(isFix){
						intent.putExtra(SEED, seed);
					}
					intent.putExtra(NFilter.BGCOLOR, bgColor);
					intent.putExtra(NFilter.TITLEBGCOLOR, titleBgColor);
					intent.putExtra(NFilter.DESCBGCOLOR, descBgColor);
					intent.putExtra(NFilter.FUNCTIONBAROPTION, funBarOpt);					
					intent.putExtra(NFilter.PADOPTION, padOption);
					intent.putExtra(NFilter.IS_MOVE, isMoveMode);				
				    intent.putExtra(NFilter.PLAINPASSWORD, plainPassword);
					intent.putExtra(NFilter.GRAVITY, gravity);
					intent.putExtra(NFilter.TIMEOUT, timeout);
					intent.putExtra(NFilter.ISBLUR, isBlur);
					intent.putExtra(NFilter.KEYMODE, keyMode);
					
					Activity activity= (Activity) context;
					activity.startActivityForResult(intent, requestCode);
				}
			}
			retVal = true;
		}
		return retVal;
	}

	public void setOnNFilter(View v, int keypad, int len, String desc, String title, int keymode, int requestCode) {
		setOnNFilter(v, keypad, null, len, desc, title, keymode, true, false, requestCode);
	}
	
	public void setOnNFilter(View v, int keypad, int len, String desc, String title, int requestCode) {
		setOnNFilter(v, keypad, null, len, desc, title, keyMode, true, false, requestCode);
	}
	
	/**
	 * Both listeners launch the same keypad; a click clears isCreateFocused, so later focus gains
	 * also open it.
	 */
	public void setOnNFilter(View v, final int keypad, final String name, final int len,
			final String desc, final String title, final int keymode, 
			final boolean specialPad, final boolean trickKey, final int requestCode) {
		
			v.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					isCreateFocused = false;
					onNFilter(v, keypad, name, ""+len, desc, title, keymode, specialPad, trickKey, MASKING_DEFAULT, requestCode);

				}
		});
			
			v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						// The flag is cleared after this check, so the first focus change never
						// launches, whether focus was gained or lost.
						if(!isCreateFocused){
							onNFilter(v, keypad, name, ""+len, desc, title, keymode, specialPad, trickKey, MASKING_DEFAULT, requestCode);
						}
					}
					isCreateFocused = false;
				}
			});
	
	}
	
	public void setOnClick(View v, int keypad, int len, String desc, String title, int requestCode) {
		setOnClick(v, keypad, null, len, desc, title, keyMode, requestCode);
	}
	
	/**
	 * Unlike setOnNFilter, this sets only a click listener and always passes false for specialPad
	 * and trickKey.
	 */
	public void setOnClick(final View v, final int keypad, final String name, final int len,
			final String desc, final String title, final int keymode, final int requestCode) {
			v.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View view) {
					isCreateFocused = false;
					onNFilter(v, keypad, name, ""+len, desc, title, keymode, false, false, MASKING_DEFAULT, requestCode);
				}
			});
	}
	
	public void onNFilter(View v, int keypad, int len, String desc, String title, int requestCode) {
		onNFilter(v, keypad, null, len, desc, title, keyMode, requestCode);
	}
	
	public void onNFilter(View v, int keypad, int len, String desc, String title, int masking, int requestCode) {
		onNFilter(v, keypad, null, len, desc, title, keyMode, masking, requestCode);
	}
	
	public void onNFilter(View v, int keypad, String name, int len, String desc, String title, int keymode, int requestCode) {
		onNFilter(v, keypad, name, ""+len, desc, title, keymode, true, false, MASKING_DEFAULT, requestCode);
	}
	
	public void onNFilter(View v, int keypad, String name, int len, String desc, String title, int keymode, int masking, int requestCode) {
		onNFilter(v, keypad, name, ""+len, desc, title, keymode, true, false, masking, requestCode);
	}
	
	public void onNFilter(View v, int keypad, String name, int len, String desc, String title,
			int keymode, boolean specialPad, int requestCode) {
		onNFilter(v, keypad, name, ""+len, desc, title, keymode, specialPad, false, MASKING_DEFAULT, requestCode);
	}
	
	public void onNFilter(View v, int keypad, String name, int len, String desc, String title,
			int keymode, boolean specialPad, boolean trickKey, int requestCode) {
		onNFilter(v, keypad, name, ""+len, desc, title, keymode, specialPad, trickKey, MASKING_DEFAULT, requestCode);
	}
	
	public void onNFilter(View v, int keypad, String name, int len, String desc, String title,
			int keymode, boolean specialPad, int masking, int requestCode) {
		onNFilter(v, keypad, name, ""+len, desc, title, keymode, specialPad, false, masking, requestCode);
	}	
		/**
		 * Common launch path: any keypad value other than KEYPADCHAR opens NFilterNum, and len
		 * arrives as text (6 becomes "6").
		 */
		private void onNFilter(final View v, int keypad, String name, String len, String desc, String title, int keymode,
			boolean specialPad, boolean trickKey, int masking, int requestCode) {
		
		handler.postAtFrontOfQueue(new Runnable() {
			public void run() {
				InputMethodManager imm = 
					(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});		
		Intent intent;
		if (keypad == KEYPADCHAR) {
			intent = new Intent(context, NFilterChar.class);
		} else {
			intent = new Intent(context, NFilterNum.class);
		}
					
		intent.putExtra(NFilter.NAME, name);
		intent.putExtra(NFilter.LEN, len);
		intent.putExtra(NFilter.DESC, desc);
		intent.putExtra(NFilter.XMLURL, xmlUrl);
		intent.putExtra(NFilter.PUBKEY, pubkey);
		intent.putExtra(NFilter.TITLE, title);
		intent.putExtra(NFilter.PACKAGE, defPackage);
		intent.putExtra(IS_SPECIALPAD, specialPad);
		intent.putExtra(IS_TRICKKEY, trickKey);
		intent.putExtra(IS_MASKING, masking);
		intent.putExtra(NFilter.BGCOLOR, bgColor);
		intent.putExtra(NFilter.TITLEBGCOLOR, titleBgColor);
		intent.putExtra(NFilter.DESCBGCOLOR, descBgColor);
		intent.putExtra(NFilter.FUNCTIONBAROPTION, funBarOpt);
		intent.putExtra(NFilter.PADOPTION, padOption);
		intent.putExtra(NFilter.IS_MOVE, isMoveMode);
		intent.putExtra(NFilter.PLAINPASSWORD, plainPassword);
		intent.putExtra(NFilter.IS_IDCARDNUM, idCardNumOption);
		intent.putExtra(NFilter.GRAVITY, gravity);
		intent.putExtra(NFilter.TIMEOUT, timeout);
		intent.putExtra(NFilter.ISBLUR, isBlur);
		intent.putExtra(NFilter.KEYMODE, keymode);
		if(isFix){
			intent.putExtra(SEED, seed);
		}
		
		Activity activity= (Activity) context;
		activity.startActivityForResult(intent, requestCode);
		
		// Makes the view clickable again after the launch so later taps still fire.
		v.setClickable(true);
	}
	
	public String GenerateKeypair() {
		ecckeypair = nsafer.GenerateKeypair();
		// Only the public half is returned, Base64-encoded; if key generation failed, ecckeypair
		// is null and indexing it throws NullPointerException.
		return nsafer.Base64Encode(ecckeypair[0]);
	}

	public byte[] responder(String sPublickey){
		
		setPublicKey(sPublickey);
		// setPublicKey above also stores the peer key as pubkey, so later launches carry it in the
		// PUBKEY extra.
		nsafer.DeriveKey(nsafer.Base64Decode(sPublickey), ecckeypair[1]);
		
		return nsafer.getSecureKey();
	}

	public void setSecurekey(byte[] seed){
		 // Stored as seed, which is forwarded as the SEED extra only when isFix is true.
		 this.seed = seed;
	}
	
	public void setChaKeyMode(int mode){
		this.keyMode = mode;
	}
		
    /**
     * Any exception is swallowed and null is returned.
     */
    private byte[] MD5(byte[] data) {
        byte[] bs = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.reset();
        	bs = m.digest(data);
        } catch (Exception e) {
        	
        }
        return bs;
    }
	
    public void setBlur(boolean isBlur){
    	this.isBlur = isBlur;
    }	
    
	// Decrypts Base64 data one byte at a time, keyed with the MD5 of the password
	public byte[] decrypt(byte[] plainPassword , String encData){
		// Uses a fresh NSafer, so the instance's own nsafer and its securekey are left untouched.
		NSafer nSafer = new NSafer();
		
		byte[] decodeData = nSafer.Base64Decode(encData);
		byte[] plnData = new byte[decodeData.length];

		// Each byte is decrypted in its own native call, keyed with the MD5 of the password, and
		// the first result byte is kept; 3 input bytes give 3 calls and 3 output bytes.
		for(int i = 0; i < decodeData.length; i++){
			byte[] tmp = {decodeData[i]};
			
			plnData[i] = nSafer.decrypt(MD5(plainPassword), tmp)[0];
			// Clears the one-byte buffer after each use.
			tmp[0] = 0;
		}
		
		return plnData;
	}


	/*************
	* View keypad
	**************/
	public void setNoPadding(boolean noPadding) {
		viewTO.setNoPadding(noPadding);
	}

	public void setPlainDataEnable(boolean plainData) {
		viewTO.setPlainData(plainData);
	}

	// true: touches outside the keypad reach the screen behind it
	public void setParentViewClickable(boolean clickable) {
		viewTO.setBackgroundClickable(clickable);
	}

	public void setBackgroundClickClose(boolean close) {
		viewTO.setBackgroundClickClose(close);
	}

	public void setButtonHeight(int height) {
		viewTO.setButtonHeight(height);
	}

	public void setMaxLength(int maxLength) {
		viewTO.setMaxLength(maxLength);
	}

	public void setOnClickListener(NFilterOnClickListener listener) {
		viewTO.setnFilterOnClickListener(listener);
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/*
	 * 액티비티 레이아웃 안의 키패드 뷰(nfilter_char_keyboard2 / nfilter_serial_keyboard2)에 키패드를 보여준다
	 */
	public void onViewNFilter(long keypadType) {
		Activity activity = (Activity) context;
		// An empty defPackage means the resources are looked up in the app's own package.
		String pkg = defPackage.equals("") ? context.getPackageName() : defPackage;
		// Only this keypadType selects the char keyboard view; any other value selects the serial
		// one.
		String viewName = keypadType == 6868156910171058480L ? "nfilter_char_keyboard2" : "nfilter_serial_keyboard2";
		// If no id of that name exists, the lookup yields no view, and viewTO then holds null.
		View keypad = activity.findViewById(context.getResources().getIdentifier(viewName, "id", pkg));

		viewTO.setView(keypad);
		viewTO.setKeypadType(keypadType);
		viewTO.setPadOption(padOption);
		viewTO.setKeyMode(keyMode);
		viewTO.setFieldName("".getBytes());
		if (pubkey != null) {
			viewTO.setServerPublickKey(pubkey.getBytes());
		}
		if (xmlUrl != null) {
			viewTO.setServerXMLPublickKey(xmlUrl);
		}
		// Replaces any earlier NFilterView; configurationChanged is forwarded only to the latest
		// one.
		nFilterView = new NFilterView(context, viewTO);
	}

	public void nFilterClose(int visibility) {
		if (viewTO.getView() != null) {
			viewTO.getView().setVisibility(visibility);
		}
		// Dropping the reference makes later configurationChanged calls do nothing until
		// onViewNFilter runs again.
		nFilterView = null;
	}

	public void configurationChanged() {
		if (nFilterView != null) {
			nFilterView.configurationChanged();
		}
	}

	/*
	 * 전체 화면 키패드 (NFilterChar, NFilterNum, NFilterSerialNum) 를 띄운다
	 */
	public void onNFilter(final View v, long keypadType, int requestCode) {
		handler.postAtFrontOfQueue(new Runnable() {
			public void run() {
				InputMethodManager imm = 
					(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		Intent intent;
		// The same char constant as in onViewNFilter; this second constant selects the number
		// keypad, and every other value opens NFilterSerialNum.
		if (keypadType == 6868156910171058480L) {
			intent = new Intent(context, NFilterChar.class);
		} else if (keypadType == -2516352365369848050L) {
			intent = new Intent(context, NFilterNum.class);
		} else {
			intent = new Intent(context, NFilterSerialNum.class);
		}
		int len = viewTO.getMaxLength();
		// The max length is sent only when it lies in 1..65535; 0 or 70000 gives "".
		intent.putExtra(NFilter.LEN, len > 0 && len < 65536 ? "" + len : "");
		intent.putExtra(NFilter.DESC, desc);
		intent.putExtra(NFilter.XMLURL, xmlUrl);
		intent.putExtra(NFilter.PUBKEY, pubkey);
		intent.putExtra(NFilter.PACKAGE, defPackage);
		intent.putExtra(NFilter.PADOPTION, padOption);
		intent.putExtra(NFilter.KEYMODE, keyMode);
		// This path always sends MASKING_DEFAULT and omits NAME, TITLE, colours, options, SEED and
		// the other extras the other launch paths send.
		intent.putExtra(NFilter.IS_MASKING, MASKING_DEFAULT);
		intent.putExtra(NFilter.PLAINPASSWORD, plainPassword);

		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/*
	 * 키패드 없이 평문을 키패드와 같은 방식(공개키 + 암호문)으로 암호화한다
	 */
	public String getLocalEncdata(String type, byte[] data) {
		NFilterIP nFilterIP = new NFilterIP(context);
		// Uses the stored server key when it is non-empty, otherwise runs ECDHProtocol; the result
		// is the public key text followed directly by the encrypted text.
		if (pubkey != null && !pubkey.equals("")) {
			nFilterIP.setServerPublicKey(pubkey);
		} else {
			nFilterIP.ECDHProtocol();
		}
		nFilterIP.Rensponder();
		return nFilterIP.GetPublicKey() + nFilterIP.encrypt(data);
	}

	// 키패드 화면이 닫힐 때 공용 설정을 되돌린다
	public static void initalize() {
		// Static, so resetting isLocalMode affects every NFilter instance, including one
		// configured through setXmlURL(null).
		NFilterSet.isLocalMode = false;
	}
}
