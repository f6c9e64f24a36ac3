/*
 * Base helper for the nFilter keypad screens. The constructor copies layout and behaviour flags
 * from an NFilterViewTO. init_nsafer then gives the server's public value to NFilterIP for the key
 * exchange. The sizing helpers work out row heights from DisplaySizeManager and layout parameters.
 * When key setup fails, the code either shows an alert or calls finishWithError, which ends the
 * Activity or tells the listeners added by nFilterAddListener, depending on the run mode. Log
 * tags, messages, resource type names, charsets and run-mode names all come from decodeString over
 * stringDataTable.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class NFilterCommonUtil {

	/**
	 * Must be an Activity: initUtil casts it into the activity field, and reset clears all three
	 * context fields together.
	 */
	protected Context context = null;
	protected Activity activity = null;
	protected ImageButton[] keyButton = null;
	protected Handler mHandler = null;
	
	protected String defPackage = null;
	protected Resources resources = null;
	protected NFilterViewTO nFilterViewTO = null;
	protected NFilterOnClickListener onClickListener;	
	/**
	 * Filled only by nFilterAddListener; finishWithError walks it in the listener run mode.
	 */
	protected Vector<NFilterOnClickListener> listeners = null;
	
	public final int BACKSPACE_LONG_PRESS = 0; 
	
	/**
	 * These flags are copied once in initUtil, so later changes to the NFilterViewTO are not seen
	 * here.
	 */
	protected boolean backgroundClickable = false;
	protected boolean viewTopLayoutable = true;
	protected boolean bottomDoneButtonable = false;
	protected int maxKeyPadHeight = 0;
	protected int marginHeight = 0;
	protected boolean BackgroundClickClose = false;
	protected boolean isOriginalKeyPad = false;
	
	protected AlertDialog alert = null;
	
    public NFilterCommonUtil(Context context, NFilterViewTO nFilterViewTO){

    	// The handler is created before initUtil, so it exists even if initialisation throws.
    	mHandler = new MessageHandler(this);
    	
    	initUtil(context, "", nFilterViewTO);
    }
    
    public NFilterCommonUtil(Context context, String defPackage, NFilterViewTO nFilterViewTO){

    	mHandler = new MessageHandler(this);
    	
		initUtil(context, defPackage, nFilterViewTO);
    }
    
    /**
     * An empty defPackage falls back to the app's own package name, which is later used for
     * resource lookups; a null defPackage throws on equals. The cast on the next lines throws
     * ClassCastException if context is not an Activity.
     */
    public void initUtil(Context context, String defPackage, NFilterViewTO nFilterViewTO){
    	
		this.context = context;
		this.activity = (Activity)context;
		if (defPackage.equals(""))
			defPackage = context.getPackageName();
		this.defPackage = defPackage;

		this.resources = context.getResources();
		this.nFilterViewTO = nFilterViewTO;
		this.listeners = new Vector<NFilterOnClickListener>();

		this.backgroundClickable = nFilterViewTO.isBackgroundClickable();
		this.viewTopLayoutable = nFilterViewTO.isViewTopLayoutable();
		this.bottomDoneButtonable = nFilterViewTO.isBottomDoneButtonable();
		this.maxKeyPadHeight = nFilterViewTO.getMaxKeyPadHeight();
		this.marginHeight = nFilterViewTO.getMarginHeight();
		this.BackgroundClickClose = nFilterViewTO.isBackgroundClickClose();
		this.isOriginalKeyPad = nFilterViewTO.isOriginalKeyPad();

		// Debug output only. The two getters whose byte arrays are turned into Strings are wrapped
		// separately, so a failure there skips just that line.
		if(NFilterLOG.debug){
			try{
				NFilterLOG.i(decodeString(48, 320, 51026), decodeString(52, stringDataTable[312], 51034) + new String(nFilterViewTO.getFieldName()));
			} catch(Exception e){}
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(51, 476, 51029) + nFilterViewTO.getKeypadType());
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(52, stringDataTable[453] + 1, 51027) + nFilterViewTO.getMaxLength());
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(52, 429, 51024) + nFilterViewTO.getPadOption());
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(52, 205, 51024) + nFilterViewTO.isPlainNormalData());
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(48, 460, 51016) + nFilterViewTO.getServerXMLPublickKey());
			try{
				NFilterLOG.i(decodeString(48, 320, 51026), decodeString(45, 301, 51021) + new String(nFilterViewTO.getServerPublickKey()));
			} catch(Exception e){}
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(47, 39, 51021) + nFilterViewTO.isShiftDoubleTap());
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(45, 546, 50986) + viewTopLayoutable);
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(43, 89, 51006) + backgroundClickable);
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(42, 339, 51006) + bottomDoneButtonable);
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(47, stringDataTable[0], 50995) + this.maxKeyPadHeight);
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(50, 7, 50995) + this.marginHeight);
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(42, 268, 51038) + this.BackgroundClickClose);
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(46, 21, 50994) + nFilterViewTO.getNumPadBackground());
		}
    }
    
	/**
	 * Uses the listener set on the NFilterViewTO, or else the context itself. If the context does
	 * not implement NFilterOnClickListener, the cast fails, a message is logged and nothing is
	 * added. Each call appends, so calling twice makes finishWithError notify the same listener
	 * twice.
	 */
	public void nFilterAddListener(){		
		try{
			
			if (nFilterViewTO.getnFilterOnClickListener() == null) {
				NFilterOnClickListener tmp = (NFilterOnClickListener) context;

				onClickListener = tmp;
				
			} else {
				onClickListener = nFilterViewTO.getnFilterOnClickListener();
			}
			
			listeners.addElement(onClickListener);
			
		}catch (ClassCastException e) {
			NFilterLOG.i(decodeString(48, 320, 51026), decodeString(22, 163, 51037));
		}
	}	

    NFilterIP nFilterIP = null;
    /**
      * NFilterIP를 초기화 하는 부분입니다.
      * 서버로 부터 받은 공개값을 모듈로 전달하는 역활을 수행합니다.
      * */	
	protected boolean init_nsafer(){
		nFilterIP = new NFilterIP(activity);
				
		String xmlKey = nFilterViewTO.getServerXMLPublickKey();
		boolean showPopup = nFilterViewTO.isShowPopup();
		
		try{
			
			// A null XML key makes equals throw NullPointerException, which is handled by the
			// catch below like a missing key.
			if(!xmlKey.equals("")){
				if (!nFilterIP.ECDHProtocol(xmlKey)) {
					
					if (showPopup)  {
						alert = buildAlertDialog(decodeString(59, magicSeed-2, 1668), decodeString(43, magicSeed>>>2, 0));
						alert.show();
					}
					else  {
						finishWithError();		 
					}
					
					return false;
				}
				// Only reached when ECDHProtocol accepted the XML key.
				nFilterIP.Rensponder();
			}
			else{
				// An empty byte key still runs the key-less ECDHProtocol and Rensponder before the
				// error is reported and false is returned.
				if (nFilterViewTO.getServerPublickKey().length <= 0) {
					nFilterIP.ECDHProtocol();
					nFilterIP.Rensponder();
					
					Log.e(decodeString(58, stringDataTable[56], 51026), decodeString(0, 365, 51013));
					
					if (showPopup) {
						alert = buildAlertDialog(decodeString(55, stringDataTable[559], 6827), decodeString(43, magicSeed>>>2, 0));
						alert.show();
					}
					else {
						finishWithError();
					}
					
					return false;
				}
				// The byte key is turned into a String with the platform default charset.
				nFilterIP.setServerPublicKey(new String(nFilterViewTO.getServerPublickKey()));
				nFilterIP.Rensponder();
			}
		}catch(NullPointerException e){
			Log.e(decodeString(58, stringDataTable[56], 51026), decodeString(0, 365, 51013));
			
			if (showPopup)  {
				alert = buildAlertDialog(decodeString(55, stringDataTable[559], 6827), decodeString(43, magicSeed>>>2, 0));
				alert.show();
			}
			else  {
				finishWithError();	
			}
			
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * The view is looked up even when viewTopLayoutable is false, so it must exist. Its parent
	 * must give LinearLayout.LayoutParams, or the cast throws.
	 */
	protected int getTopLayoutHeight(String defaultNamePassword){
		LinearLayout.LayoutParams layoutParam1 = (LinearLayout.LayoutParams) ((RelativeLayout)activity.findViewById(resources.getIdentifier(defaultNamePassword, decodeString(63, 77, 50999), defPackage))).getLayoutParams();
		return viewTopLayoutable==true ? layoutParam1.height : 0;
	}
	
	/**
	 * The resource name is a fixed prefix joined to the given name; the result is the view's top
	 * margin plus bottom margin.
	 */
	protected int getRowMarginHeight(String defaultNamePassword) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ((LinearLayout)activity.findViewById(resources.getIdentifier(
				decodeString(58, 290, 50994) + defaultNamePassword, decodeString(63, 77, 50999), defPackage)))
				.getLayoutParams();
		return param.bottomMargin + param.topMargin;
	}
	
	/**
	 * A max height at or above the screen height is clamped. For example, height 1280, max 1500,
	 * top_height 100 and margin 20 give 1160. In portrait with a nonzero max, the result is max /
	 * rows. Otherwise it is the display's button height minus the configured button height.
	 */
	protected int keypadHeight(DisplaySizeManager dm, int rows, int top_height){
		int keypadHeight = 0;
		
		int maxKeyPadHeight= this.maxKeyPadHeight;
		 
		NFilterLOG.i(decodeString(53, 78, 50997), decodeString(50, 110, 50997) + this.maxKeyPadHeight);
		
		if(maxKeyPadHeight >= dm.getHeight())
		{
			maxKeyPadHeight = dm.getHeight() - top_height - marginHeight;
		}
		
		if(viewTopLayoutable){
			// Outside that run mode, the top layout takes one row's share. For example, max 800
			// with 4 rows becomes 800 / 5 = 160.
			if(!nFilterViewTO.getRunMode().equals(decodeString(57, 217, 51007))) {
				rows++;
			}
		}
		
		// rows must be nonzero whenever the division branch is taken.
		keypadHeight = (maxKeyPadHeight != 0 && dm.orientation == Configuration.ORIENTATION_PORTRAIT) ? 
				maxKeyPadHeight / rows : 
					dm.getBtnHeight() - nFilterViewTO.getButtonHeight();
		
		NFilterLOG.i(decodeString(53, 78, 50997), decodeString(magicSeed>>>2, magicSeed+3, 50995) + top_height);
		NFilterLOG.i(decodeString(53, 78, 50997), decodeString(57, 141, 51002) + rows);
		NFilterLOG.i(decodeString(53, 78, 50997), decodeString(49, 148, 50988) + keypadHeight);
		
		return keypadHeight;
	}

	/**
	 * Same clamp as keypadHeight, but with no extra row for the top layout and no orientation
	 * check. Max 900 over 3 rows gives 300 in any orientation.
	 */
	protected int funKeyTOPHeight(DisplaySizeManager dm, int rows, int top_height){
		
		int keypadHeight = 0;
		
		int maxKeyPadHeight= this.maxKeyPadHeight;
		
		if(maxKeyPadHeight >= dm.getHeight())
		{
			maxKeyPadHeight = dm.getHeight() - top_height - marginHeight;
		}

		keypadHeight = (maxKeyPadHeight != 0) ? 
				maxKeyPadHeight / rows : 
					dm.getBtnHeight() - nFilterViewTO.getButtonHeight();
					
		
		return keypadHeight;
	}
	
	/**
	 * Passes a fixed table string and the caller's random value to NFAESEncryptor. The resulting
	 * key string is turned into bytes with the default charset.
	 */
	protected byte[] AESKeyGenerator(String random){
		final String key = decodeString(33, 237, 51047);
		return NFAESEncryptor.getInstance().getAESKey(key, random).getBytes();
	}

	/**
	 * Base version reads nothing from dm and returns false.
	 */
	public boolean getResource(DisplaySizeManager dm){
		return false;
	}
	
	public void configurationChanged(DisplaySizeManager dm){
		
	}
	
	public void resetData(){
		
	}
	
	/**
	 * After this, any method that uses activity, context or resources, such as buildAlertDialog or
	 * finishWithError, throws NullPointerException.
	 */
	protected void reset(){
		this.context = null;
		this.resources = null;
		this.activity = null;
	}

	protected void remove(){
		
	}

	// 같은 패키지의 다른 클래스에서 finishWithError를 호출하기 위한 접근자
	static void access$1600(NFilterCommonUtil util) {
		util.finishWithError();
	}

	/**
	  * ECDH 처리에서 서버 Publick Key가 설정이 안되어 있어
	  * 오류가 발생했을 때 이를 처리하기 위해서 작성한 함수
	  * 실행 모드에 따라 Activity를 종료하거나 리스너에 에러를 알림
	  * */	
	private void finishWithError()  {

		// Run mode decides how the error leaves the keypad. In one mode the Activity finishes with
		// RESULT_CANCELED and an extra holding 990. In the other, every listener gets a new
		// NFilterTO with error code 990. Any other mode does nothing.
		if(nFilterViewTO.getRunMode().equals(decodeString(57, 217, 51007)) ) {
			Intent intent = new Intent();

			intent.putExtra(decodeString(57, 539, 51037), 990);
			
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
			// Clearing the field means a second call in this mode throws NullPointerException.
			activity = null;
			return ;
			
		} else if (nFilterViewTO.getRunMode().equals(decodeString(61, 336, 50986)) ) {

			int size = listeners.size();

			for (int i = 0; i < size; ++i) {
				NFilterTO nFilterTO = new NFilterTO();

				nFilterTO.setErrorCode(990);

				listeners.elementAt(i).onNFilterClick(nFilterTO);
			}

			// Posting defers closing until the current message finishes, so every listener has
			// been told before the pad closes.
			nFilterViewTO.getView().post(new ClosePadRunnable(this));
			return ;
		}
	}
	
	/**
	  * ECDH 처리에서 서버 Publick Key가 설정이 안되어 있어
	  * 오류가 발생했을 때 이를 처리하기 위해서 작성한 함수
	  * Message box를 통해서 오류가 발생 했다는걸 알려줌
	  * */
	private AlertDialog buildAlertDialog(String title, String message) {
		// The dialog is only created; callers show it and keep it in alert. The positive button's
		// handler receives this util.
		return new AlertDialog.Builder(context)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(decodeString(63, stringDataTable[535], stringDataTable[38]), new OkClickListener2(this))
						.create();
	}	
	
	@SuppressLint("NewApi")
	protected String readFromClipboard(Context context) {
		// Gets a handle to the clipboard service.
		if(Build.VERSION.SDK_INT<11){
			ClipboardManager clipboard = (ClipboardManager)
					context.getSystemService(decodeString(magicSeed>>>2, -1, 51005)); 
			return clipboard.getText().toString();
		}else{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
					context.getSystemService(decodeString(magicSeed>>>2, -1, 51005));
			context.getContentResolver();
			// Gets the content of the clipboard
			ClipData clipData = clipboard.getPrimaryClip();
			// An empty clipboard gives "". Otherwise only the first item is read and turned into
			// text by coerceToText.
			if (clipData != null) {
				// Gets the first item from the clipboard data
				ClipData.Item item = clipData.getItemAt(0);

				item.getUri();
				// Try to get the clipboard's contents as a text value
				String text = coerceToText(context, item).toString();
				return text;
			}
		}
		return "";
	}

	@SuppressLint("NewApi")
	protected CharSequence coerceToText(Context context, ClipData.Item item) {
		// If this Item has an explicit textual value, simply return that.
		CharSequence text = item.getText();
		// Order of preference: explicit text, then the URI's content as text, then the URI string,
		// then the Intent as a URI string, then "".
		if (text != null) {
			return text;
		}

		// If this Item has a URI value, try using that.
		Uri uri = item.getUri();

		if (uri != null) {

			// First see if the URI can be opened as a plain text stream
			// (of any sub-type). If so, this is the best textual
			// representation for it.
			FileInputStream stream = null;
			try {
				// Ask for a stream of the desired type.
				AssetFileDescriptor descr = context.getContentResolver()
						.openTypedAssetFileDescriptor(uri, decodeString(59, 296, 50988), null);
				stream = descr.createInputStream();
				InputStreamReader reader = new InputStreamReader(stream,
						decodeString(60, 361, 51019));

				// Got it... copy the stream into a local string and return it.
				StringBuilder builder = new StringBuilder(128);
				char[] buffer = new char[8192];
				int len;
				// Reads in chunks of up to 8192 chars until read returns -1; the builder grows
				// past its starting 128 as needed.
				while ((len = reader.read(buffer)) > 0) {
					builder.append(buffer, 0, len);
				}
				return builder.toString();

			} catch (FileNotFoundException e) {
				// Unable to open content URI as text... not really an
				// error, just something to ignore.

			} catch (IOException e) {
				// Something bad has happened.
				Log.w(decodeString(54, 503, 51037), decodeString(45, 441, 51034), e);
				// On a read failure, the exception's text is returned as if it were clipboard
				// content.
				return e.toString();

			} finally {
				// The stream is closed on every path; an error while closing is ignored.
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}

			// If we couldn't open the URI as a stream, then the URI itself
			// probably serves fairly well as a textual representation.
			return uri.toString();
		}

		// If this Item has an Intent value, convert it to parseable text.
		Intent intent = item.getIntent();

		if (intent != null) {
			return intent.toUri(Intent.URI_INTENT_SCHEME);
		}

		// Shouldn't get here, but just in case...
		return "";
	}
	
	/**
	 * Keeps only characters for which Character.isDigit is true, cast to byte, so "a1-2b" gives
	 * {49, 50}. Null or empty input gives an empty array, as does any exception.
	 */
	protected byte[] getOnlyDigit(String text) {
		try {
			byte[] empty = "".getBytes(decodeString(60, 361, 51019));
			if (text == null || text.length() == 0) 
				return empty; 
			
			List<Byte> list = new ArrayList<Byte>();
			for(char c : text.toCharArray()){
				// Character.isDigit also accepts digits outside ASCII, and the byte cast keeps
				// only the low 8 bits of each one.
				if(Character.isDigit(c))
					list.add((byte) c);
			}
			
			return unboxBytes(list.toArray(new Byte[list.size()]));
		} catch (Exception e) { 
			return "".getBytes();
		}
	}

	/**
	 * Copies boxed bytes into a primitive array; the list built above never holds null.
	 */
	private static byte[] unboxBytes(Byte[] bytes){
	    byte[] rawBytes = new byte[bytes.length];
	    for(int i = 0; i < bytes.length; ++i){
	        rawBytes[i] = bytes[i];
	    }
	    return rawBytes;
	}
	
	/**
	 * Draws from 0 to len - 1 until the draw differs from originIdx. With len 3 and originIdx 1,
	 * the result is 0 or 2. len must be positive, and when originIdx is within range len must be
	 * at least 2, or the loop never ends. Every draw is printed to standard output.
	 */
	protected int getFakeIndex(int len, int originIdx) {
		int idx = 0;
		
		Random rnd = new Random();
		while( true ) {
			idx = rnd.nextInt(len);
			
			System.out.println(decodeString(50, 513, 50988) + idx);
			System.out.println(decodeString(50, 489, 51005) + originIdx);
			
			if( idx != originIdx )
				break;
		}
		
		return idx;
	}

	// 문자열 테이블에서 (65 - lengthOffset) 길이의 문자열을 복원한다.
	private static String decodeString(int lengthOffset, int start, int seed) {
		// The first char code is 51104 - seed. Each later one is the previous code minus the next
		// table entry plus 602, reading from index start + 5 upward. For example, lengthOffset 60
		// gives 5 characters and uses table[start + 5] through table[start + 8].
		int ch = 51104 - seed;
		int index = start + 4;
		int pos = 0;
		short[] table = stringDataTable;
		int length;
		char[] chars = new char[length = 65 - lengthOffset];
		int last = length - 1;
		while (true) {
			index++;
			chars[pos] = (char) ch;
			if (pos++ == last) {
				// Interning returns the shared String instance for equal text, so equal results
				// are the same object.
				return new String(chars).intern();
			}
			ch = ch - table[index] + 602;
		}
	}
	
	/**
	 * Not final. Calls also derive arguments from it, such as magicSeed >>> 2, which is 56 for
	 * 226.
	 */
	private static int magicSeed = 226;

	/**
	 * Read by decodeString. Some entries are also passed directly as decodeString arguments, so
	 * changing any entry changes the strings built from it.
	 */
	private static final short[] stringDataTable = {124, -96, 103, 81, 593, 605, 595, 616, 589, 616, 585, 616, 614, 585, 613, 600,
			597, 640, 573, 598, 604, 601, 590, 686, 576, 602, 595, 610, 631, 585, 599, 636, 571, 600, 594, 606, 591,
			605, 596, 609, 612, 670, 576, 602, 581, 601, 605, 588, 650, 559, 596, 621, 592, 609, 619, 589, 587, 682,
			576, 602, 628, 1822, -15082, 11190, -9986, 20374, -3486, -15082, 16286, 4466, -7994, 4550, -14298, 14718,
			2170, 5894, -20374, 18022, 1761, 1823, 574, -19184, 607, 608, 582, 611, 617, 599, 630, 573, 598, 604, 601,
			590, 603, 600, 594, 606, 591, 605, 596, 609, 612, 635, 561, 605, 608, 594, 612, 601, 592, 609, 671, 576,
			602, 608, 582, 611, 617, 599, 630, 573, 598, 604, 601, 590, 686, 576, 628, 614, 579, 647, 576, 582, 643,
			585, 599, 630, 573, 598, 604, 601, 590, 686, 576, 602, 596, 599, 602, 599, 684, 576, 628, 617, 594, 599,
			648, 552, 608, 640, 573, 598, 604, 601, 590, 686, 576, 628, 561, 613, 584, 602, 650, 572, 584, 601, 649,
			551, 623, 600, 591, 598, 613, 596, 603, 680, 594, 532, 642, 567, 599, 594, 617, 589, 637, 571, 645, 561,
			605, 608, 594, 633, 573, 592, 601, 617, 593, 611, 589, 675, 574, 613, 594, 597, 644, 573, 583, 621, 667,
			576, 602, 628, 600, 585, 613, 589, 615, 591, 597, 1778, -1810, 7066, -5082, -3562, 614, 585, 613, 600, 597,
			680, 576, 628, 606, 603, 604, 596, 556, 647, 558, 648, 603, 558, 601, 646, 558, 648, 607, 597, 604, 603,
			553, 648, 599, 608, 552, 654, 593, 604, 559, 650, 601, 555, 645, 571, 600, 594, 606, 591, 605, 596, 609,
			612, 635, 561, 605, 608, 594, 642, 561, 599, 598, 616, 671, 576, 602, 610, 609, 590, 608, 582, 628, 617,
			583, 606, 671, 607, 584, 589, 598, 619, 589, 636, 565, 621, 592, 605, 608, 594, 634, 576, 582, 691, 576,
			602, 628, 610, 567, 599, 594, 617, 589, 649, 558, 604, 602, 600, 603, 627, 571, 613, 599, 615, 606, 584,
			589, 597, 602, 607, 604, 643, 559, 603, 611, 637, 551, 603, 602, 607, 603, 615, 601, 592, 609, 671, 576,
			602, 603, 616, 627, 591, 615, 610, 567, 599, 594, 617, 589, 649, 558, 604, 602, 600, 603, 627, 571, 613,
			599, 615, 592, 597, 607, 591, 623, 587, 597, 620, 597, 603, 589, 676, 601, 550, 663, 531, 604, 587, 635,
			584, 589, 598, 619, 589, 636, 565, 621, 592, 605, 608, 594, 608, 582, 691, 529, 592, 685, 529, 597, 613,
			590, 599, 602, 615, 604, 585, 585, 599, 623, 569, 598, 613, 596, 603, 680, 576, 602, 628, 575, 594, 599,
			593, 605, 615, 671, 526, 599, 616, 599, 597, 597, 609, 673, 518, 617, 583, 606, 613, 603, 598, 565, 621,
			592, 605, 608, 594, 634, 576, 582, 691, 576, 602, 628, 576, 582, 611, 617, 599, 618, 565, 611, 613, 671,
			576, 602, 628, 584, 605, 602, 615, 593, 596, 645, 565, 612, 601, 583, 690, 576, 628, 561, 605, 595, 602,
			613, 603, 634, 573, 583, 621, 609, 599, 644, 575, 592, 608, 630, 565, 612, 601, 583, 690, 576, 628, 582,
			579, 646, 577, 593, 609, 589, 614, 674, 576, 602, 628, 604, 589, 613, 600, 595, 609, 603, 615, 606, 584,
			637, 575, 601, 638, 581, 578, 612, 596, 603, 621, 601, 592, 609, 671, 576, 602, 567, 606, 595, 610, 624,
			583, 590, 610, 671, 576, 602, 628, 3562, 819, -8750, -11554, 13794, 5446, -1758, -3562, -10913, 588, 610,
			567, 599, 594, 617, 589};
}
