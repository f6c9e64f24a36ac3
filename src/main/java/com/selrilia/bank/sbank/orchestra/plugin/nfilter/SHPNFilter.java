/*
 * Connects web-page calls to a native encrypting keypad. execute maps the action to a keypad type
 * and reads the view id, tag name, title, max length and display/navigation flags from the JSON
 * arguments. prepare then either shows the keypad or first fetches a public key over HTTP and
 * shows it from onReceiveData. Each key press reaches onNFilterClick, which stores the encrypted,
 * dummy, AES and Base64 plain forms of the input in shared fields, echoes a masked or plain value
 * into a preview EditText and the page, and reports button results through the stored callbackId.
 * The public key lives in SBSecureEditText's static setter, and every string literal is rebuilt at
 * run time by decodeString from a static short table.
 */
package com.selrilia.bank.sbank.orchestra.plugin.nfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.garvarel.orchestra.util.StringUtil;
import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;
import com.selrilia.bank.sbank.common.util.UsePreference;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.net.ErrorManager;
import com.selrilia.sswf.core.net.RequestClient;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestInfo;
import com.selrilia.sswf.core.net.RequestListener;
import com.selrilia.sswf.core.net.SBHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one keypad's state across calls: configuration from execute, the lazily
 * created NFilter, the container view and the latest input forms, read later by the button
 * callbacks.
 */
public class SHPNFilter extends SHPPlugin implements RequestListener, NFilterOnClickListener {
	/**
	 * Set by each execute call; while it is null, sendRuleTypeJavascript returns at once, so an
	 * instance that was only constructed sends nothing to the page.
	 */
	protected String callbackId;
	private static final String TAG = SHPNFilter.class.getSimpleName();

	/**
	 * Codes passed within this class to sendRuleTypeJavascript, each selecting one branch of its
	 * switch.
	 */
	public static final int JS_RULE_TYPE_KEYPAD_DONE_BUTTON_CLICKED = 1001;
	public static final int JS_RULE_TYPE_KEYPAD_NORMAL_BUTTON_CICKED = 1002;
	public static final int JS_RULE_TYPE_KEYPAD_PREV_BUTTON_CICKED = 1003;
	public static final int JS_RULE_TYPE_KEYPAD_NEXT_BUTTON_CICKED = 1004;
	public static final int JS_RULE_TYPE_KEYPAD_LYAOUT_FOCUSED = 1005;
	public static final int JS_RULE_TYPE_PUBLIC_KEY_ERROR = 1006;
	public static final int JS_RULE_TYPE_BACK_BUTTON_CLICKED = 1007;

	private KeyPadType		keyPadType;
	private String			viewId;
	private String			tagName;
	private String			topTitle;
	/**
	 * Stays -1 until setConfigurationFromJsonArgs reads the required argument; passed to
	 * nFilter.setMaxLength on every show.
	 */
	private int				maxLength = -1;

	/**
	 * Visibility flags applied in setKeyPad; only enable_pre and enable_next are read from
	 * arguments, the rest keep these defaults.
	 */
	private boolean 		enable_exit = false;
	private boolean 		enable_pre 	= false;
	private boolean 		enable_next = false;
	private boolean 		enable_done = true;
	private boolean 		enable_paste = false;
	private boolean 		enable_temp_edit = true;
	/**
	 * Reloaded from UsePreference in setKeyPadType; a value of 0 makes setTempEditTextData write a
	 * fixed string instead of the mask.
	 */
	private int				inputShowSetting = 1;
	/**
	 * Decided per call in setConfigurationFromJsonArgs; when true the preview and page get mask
	 * characters and button results carry the Base64 form rather than decoded text.
	 */
	private boolean secureDisplayEnabled = false;

	private View keyPadView;
	private NFilter nFilter;
	private RequestClient requestor;
	private FrameLayout keyPadViewContainer;

	/**
	 * encData carries a type-dependent prefix (see setEncData), dumyData's length drives the mask
	 * length, and lastText is the tail of the decrypted input.
	 */
	private String encData;
	private String plainSecureData;
	private String dumyData; // 길이 정보를 담고있음.
	private String aesEncData;
	private String lastText; // 사용자 암호화 키패드 입력 정보

	public SHPNFilter() {

	}

	public SHPNFilter(Context ctx) {
		context = ctx;
	}

	@Override
	public void execute(String type, JSONArray args, JSONObject options, String callbackId) {
		// Stored first so later button events report to this call; an unknown action makes
		// setKeyPadType throw IllegalArgumentException, which is not caught here.
		this.callbackId = callbackId;
		try {
			setKeyPadType(type);
			setConfigurationFromJsonArgs(args);
			prepare();
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	/**
	 * While the keypad is showing, back closes it, sends an ERROR result to the callback and
	 * returns true to claim the key; otherwise it returns false and leaves back to the host.
	 */
	@Override
	public boolean shouldOverrideBackKeyPressed() {
		if (isShowKeyPad()) {
			hideKeyPad();
			sendRuleTypeJavascript(JS_RULE_TYPE_BACK_BUTTON_CLICKED);
			return true;
		}
		return false;
	}

	@Override
	public void onNFilterClick(NFilterTO to) {
		// getFocus is compared with three fixed constants for next, prev and done; any other value
		// falls through and is treated as an input change. Done hides the keypad before its result
		// is sent.
		if (to.getFocus() == 660169175562888022L) {
			sendRuleTypeJavascript(JS_RULE_TYPE_KEYPAD_NEXT_BUTTON_CICKED);
			return;
		}
		if (to.getFocus() == 7265331176354107495L) {
			sendRuleTypeJavascript(JS_RULE_TYPE_KEYPAD_PREV_BUTTON_CICKED);
			return;
		}
		if (to.getFocus() == -5743565934200411539L) {
			hideKeyPad();
			sendRuleTypeJavascript(JS_RULE_TYPE_KEYPAD_DONE_BUTTON_CLICKED);
			return;
		}
		if (to.getPlainData() != null) {
			// The library's plain data is decrypted to raw bytes, and a Base64 copy is kept so the
			// text survives the zero-fill below.
			byte[] asciiPlainSecureData			= NFilterUtils.getInstance().decrypt( to.getPlainData() );
			plainSecureData 						= Base64.encodeToString(asciiPlainSecureData, Base64.DEFAULT);
			// passwdLen is the default-charset byte length of a fixed decoded string; lastText
			// takes that many bytes from the end of the decrypted input for the preview mask.
			int passwdLen							= decodeString( 0 , 165 , stringKeyOffset-1).getBytes().length; 
			lastText								= new String(asciiPlainSecureData, asciiPlainSecureData.length - passwdLen , passwdLen);
			setPlainSecureData(plainSecureData);
			// Clear Char String
			char tmpChar	= 0;
			// Overwrites every decrypted byte with zero once plainSecureData and lastText have
			// been made from it.
			if ( asciiPlainSecureData != null ){
				for ( int i = 0 ; i < asciiPlainSecureData.length;i++){
					asciiPlainSecureData[i] = (byte) tmpChar;
				}
			}	
		} else {
			// With no plain data both plain forms are cleared, so the preview and page show empty
			// input.
			setPlainSecureData("");
			lastText = "";
		}
		// These setters run for every non-button press after the plain forms, so
		// setTempEditTextData and the NORMAL script read the new dumyData and lastText.
		setEncData(to.getEncData());
		setDumyData(to.getDummyData());
		setAesEncData(to.getAESEncData());
		setTempEditTextData();
		sendRuleTypeJavascript(JS_RULE_TYPE_KEYPAD_NORMAL_BUTTON_CICKED);
	}

	/**
	 * The display preference is loaded afresh on each call before the action is mapped; an action
	 * matching no type throws IllegalArgumentException.
	 */
	public void setKeyPadType(String action) {
		UsePreference up = new UsePreference();
		up.LoadConfig(context);
		
		inputShowSetting = up.getSecureEditType();
		this.keyPadType = getKeyPadTypeFromAction(action);
		
		if(keyPadType == KeyPadType.NULL) {
			throw new IllegalArgumentException(decodeString(stringKeyOffset >>> 1 ,306,42));
		}
	};

	/**
	 * Exact, case-sensitive comparison with each type's action string; anything else yields NULL,
	 * which setKeyPadType rejects.
	 */
	private KeyPadType getKeyPadTypeFromAction(String action) {
		if (KeyPadType.TEXT.getAction().equals(action)) {
			return KeyPadType.TEXT;
		}
		if (KeyPadType.NUMBER.getAction().equals(action)) {
			return KeyPadType.NUMBER;
		}
		if (KeyPadType.NUMBER_SERIAL.getAction().equals(action)) {
			return KeyPadType.NUMBER_SERIAL;
		}

		return KeyPadType.NULL;
	}
	
	/**
	 * Gives the library type code passed to onViewNFilter; an unset or NULL keyPadType matches
	 * none of the checks and throws IllegalStateException.
	 */
	public long convertedLibKeyPadType() {
		if(keyPadType == KeyPadType.TEXT) {
			return 6868156910171058480L;
		}
		if(keyPadType == KeyPadType.NUMBER) {
			return -2515736638855147762L;
		}
		if(keyPadType == KeyPadType.NUMBER_SERIAL) {
			return -2516352365369848050L;
		}
		
		throw new IllegalStateException(decodeString( 0x1a ,423,42));
	}
	
	/**
	 * args[0] is the view id and args[1] a JSON object sent as a string; getString and getInt
	 * throw JSONException for missing keys, which execute turns into a JSON_EXCEPTION result.
	 */
	public void setConfigurationFromJsonArgs(JSONArray args) throws JSONException {
		this.viewId = args.getString(0);

		JSONObject arguments = new JSONObject(args.getString(1));

		this.tagName = arguments.getString(decodeString( 0x6 , 359 , 74));
		this.topTitle = arguments.getString(decodeString( 0x7 , 393 , 74));

		this.maxLength = arguments.getInt(decodeString( stringKeyOffset & 0XE , 240 , 67));
		
		int key = stringKeyOffset & 0XE;
		// The default given to optString equals the compared value, so a missing key also turns
		// secure display on; only a present key with another value turns it off.
		if (arguments.optString(decodeString( key , key | 0X84 , 73), decodeString( 0x2 , 400 , stringKeyOffset+3)).equals(decodeString( 0x2 , 400 , stringKeyOffset+3))) {
			secureDisplayEnabled = true;
		} else {
			secureDisplayEnabled = false;
		}

		// Each flag is true only when its required argument equals the same fixed string;
		// getString throws if either key is absent.
		this.enable_pre = decodeString( 0x0 , 156 , encryptedStrings[2]+1).equals(arguments.getString(decodeString( 0x6 , stringKeyOffset | 0XC2 , 70)));
		this.enable_next = decodeString( 0x0 , 156 , encryptedStrings[2]+1).equals(arguments.getString(decodeString( 0x6 , 0XFFFFFFFF , 68)));

		printPadOption();
	}

	/**
	 * The BIZ library type never goes to the network: a missing key is filled from a built-in
	 * string and the keypad shows at once.
	 */
	private void prepare() {
		if (SBConst.LIB_TYPE == SBConst.LIB_TYPE_BIZ) {
			if (getPublicKey() == null) {
				setPublicKey(decodeString( 0x47 , 169 , 35));
			}
			showKeyPad();
			return;
		}
		// A stored key is reused only if it is non-empty and the client's last request is at most
		// 480000 ms (8 minutes) old; for example 420000 ms passes, while a lastRequestTime of 0
		// always forces a new fetch whose reply reaches onReceiveData.
		long currentTime = System.currentTimeMillis();
		if (requestor == null) {
			requestor = SBHttpClient.getInstance();
		}
		// requestor is only assigned from SBHttpClient.getInstance in this class, which the cast
		// depends on.
		long lastRequestTime = ((SBHttpClient) requestor).getLastRequestTime();
		if (!StringUtil.isEmptyString(getPublicKey()) && lastRequestTime != 0 && (currentTime - lastRequestTime) <= 480000L) {
			showKeyPad();
		} else {
			RequestInfo ri = new RequestInfo();
			ri.reqUrl = SBConst.getURL(SBConst.URL_NFILTER);
			ri.listener = this;
			requestor.request(ri);
		}
	}

	public void showKeyPad() {
		// Returning while visible keeps repeated calls from rebuilding the layout or resetting the
		// input.
		if (isShowKeyPad()) return;

		if (requestor == null) {
			requestor = SBHttpClient.getInstance();
		}
		// Without a key the fetch starts and this method ends; onReceiveData stores the key and
		// calls back in here.
		if (StringUtil.isEmptyString(getPublicKey())) {
			RequestInfo ri = new RequestInfo();
			ri.reqUrl = SBConst.getURL(SBConst.URL_NFILTER);
			ri.listener = this;
			requestor.request(ri);
			return;
		}

		// Clears the previous input so a done press with nothing typed reports empty data; encData
		// still keeps its type prefix.
		setEncData("");
		setPlainSecureData("");
		setAesEncData("");
		setDumyData("");

		// The NFilter instance is created once, and the current public key is passed on every show
		// so a key fetched later also reaches an existing instance.
		if (nFilter == null) {
			createNFilter();
		}
		nFilter.setPublicKey(getPublicKey());

		// Only the NUMBER layout gets the fixed button height of 19.
		if (KeyPadType.NUMBER.equals(keyPadType)) {
			nFilter.setButtonHeight(19);
		}

		nFilter.setMaxLength(maxLength);
		nFilter.setOnClickListener(this);

		// Registering the back-key override before showing lets shouldOverrideBackKeyPressed close
		// the keypad.
		listener.setOverrideBackKey(this, true);
		hideKeyboad();
		// Order matters: setKeyPad inflates into the container, setVisibleKeyPad waits for the
		// next layout pass to show it, then onViewNFilter opens the library keypad with the type
		// code.
		setKeyPad();
		setVisibleKeyPad(true);

		nFilter.onViewNFilter(convertedLibKeyPadType());
	};

	/**
	 * Acts only for an Activity context; the back-key override set in showKeyPad is not cleared
	 * here.
	 */
	private void hideKeyPad() {
		if (context instanceof Activity) {
			if (nFilter != null) {
				nFilter.nFilterClose(View.GONE);
			}
			setVisibleKeyPad(false);
		}
	}

	/**
	 * The container's visibility is the only shown/hidden state; it is null until setKeyPad first
	 * runs.
	 */
	private boolean isShowKeyPad() {
		return keyPadViewContainer != null && (keyPadViewContainer.getVisibility() == View.VISIBLE);
	}

	/**
	 * Applied once per instance: plain-data output on, which onNFilterClick reads through
	 * getPlainData, background taps not closing the keypad, and no padding.
	 */
	private void createNFilter() {
		if (nFilter == null) {
			nFilter = new NFilter(context);
			nFilter.setPublicKey(getPublicKey());
			nFilter.setNoPadding(true);
			nFilter.setPlainDataEnable(true);
			nFilter.setParentViewClickable(true);
			nFilter.setBackgroundClickClose(false);
		}
	}

	private void setKeyPad() {
		if (context instanceof Activity) {
			// The container is looked up by resource name on each show and emptied so only the new
			// keypad view stays; the empty click listener takes taps on the container so they do
			// not fall through.
			keyPadViewContainer = (FrameLayout) ((Activity) context).findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), decodeString( 0xb , 470 , 73)));
			keyPadViewContainer.removeAllViews();
			keyPadViewContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			});

			int serviceKey = stringKeyOffset | 0X143;
			// The system-service name passed here is rebuilt by decodeString.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(decodeString( encryptedStrings[1] , serviceKey , serviceKey&0xC6 ));
			// The layout comes from keyPadType and is inflated with no parent; it gets
			// MATCH_PARENT params when added at the end.
			keyPadView = inflater.inflate(ResourceUtil.getResID(context, decodeString( 0x5 , 456 , 66), keyPadType.getLayoutId()), null/* parentView */);

			keyPadView.setId(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getReferenceLayoutId()));

			keyPadView.setVisibility(View.VISIBLE);

			// Each optional control is shown or hidden by its flag; a null id means that type's
			// layout has no such control.
			if (keyPadType.getExitId() != null) {
				View exitView = keyPadView.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getExitId()));
				exitView.setVisibility(enable_exit ? View.VISIBLE : View.GONE);
			}

			if (keyPadType.getPreId() != null) {
				View preView = keyPadView.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getPreId()));
				preView.setVisibility(enable_pre ? View.VISIBLE : View.GONE);
			}

			if (keyPadType.getNextId() != null) {
				View nextView = keyPadView.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getNextId()));
				nextView.setVisibility(enable_next ? View.VISIBLE : View.GONE);
			}

			if (keyPadType.getPasteId() != null) {
				View pasteView = keyPadView.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getPasteId()));
				pasteView.setVisibility(enable_paste ? View.VISIBLE : View.GONE);
			}

			if (keyPadType.getDoneId() != null) {
				View doneView = keyPadView.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getDoneId()));
				doneView.setVisibility(enable_done ? View.VISIBLE : View.GONE);
			}

			// The preview field shows the title from the arguments as a black hint.
			if (keyPadType.getTempEditTextId() != null) {
				EditText tempEditText = (EditText) keyPadView.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getTempEditTextId()));
				tempEditText.setHint(topTitle);
				tempEditText.setHintTextColor(Color.BLACK);
				tempEditText.setVisibility(enable_temp_edit ? View.VISIBLE : View.GONE);
			}

			keyPadViewContainer.addView(keyPadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Hiding takes effect at once; showing waits for the next global layout and then removes the
	 * listener so it runs only once, using the API 16 method name where available.
	 */
	private void setVisibleKeyPad(final boolean visible) {
		if (!visible) {
			keyPadViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			final ViewTreeObserver observer = keyPadViewContainer.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					keyPadViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
					if (observer != null) {
						if (Build.VERSION.SDK_INT >= 16) {
							observer.removeOnGlobalLayoutListener(this);
						} else {
							observer.removeGlobalOnLayoutListener(this);
						}
					}
				}
			});
		}
	}

	/**
	 * Reads the key through a throwaway SBSecureEditText; returns null without a context.
	 */
	private String getPublicKey() {
		if (context != null) {
			SBSecureEditText temp = new SBSecureEditText(context);
			return temp.getPublicKey();
		}
		return null;
	}

	private void setPublicKey(String publicKey) {
		// The setter is static, so the key is shared by every instance and by the age check in
		// prepare.
		SBSecureEditText.setPublicKey(publicKey);
	}

	/**
	 * Closes the system keyboard through the decor view's window token so it does not cover the
	 * keypad.
	 */
	public void hideKeyboad() {
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;

			InputMethodManager imm = (InputMethodManager) context.getSystemService(decodeString( 0XB , 334 , stringKeyOffset | 7 ));
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	};

	public String getEncData() {
		return encData;
	}

	/**
	 * Stores String.format of a type-based prefix (TEXT or any other type) and the given data; a
	 * null argument is formatted as the text null.
	 */
	public void setEncData(String encData) {
		String tmp = (KeyPadType.TEXT.equals(keyPadType)) ? decodeString( 0x7 , 402 , 27) : decodeString( 0x6 , 449 , 0X1b);
		this.encData = String.format( decodeString( 0x6 , 485 , 0X12), tmp, encData);
	};

	public String getDumyData() {
		return dumyData;
	}

	/**
	 * null becomes "" so the length calls in setTempEditTextData and the NORMAL branch always have
	 * a string.
	 */
	public void setDumyData(String dumyData) {
		if (dumyData != null) {
			this.dumyData = new String(dumyData);
		} else {
			this.dumyData = "";
		}
	}

	public String getAesEncData() {
		return aesEncData;
	}

	public void setAesEncData(String aesEncData) {
		this.aesEncData = aesEncData;
	}

	public String getPlainSecureData() {
		return plainSecureData;
	}

	public void setPlainSecureData(String plainSecureData) {
		this.plainSecureData = plainSecureData;
	}

	/**
	 * Looks the preview field up in the whole activity; empty lastText clears it, secure display
	 * shows the mask, otherwise the decoded plain text is shown.
	 */
	private void setTempEditTextData() {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;

			if (keyPadType.getTempEditTextId() != null) {
				EditText tempEditText = (EditText) activity.findViewById(ResourceUtil.getResID(context, decodeString( 0x1 , 455 ,  stringKeyOffset | 7), keyPadType.getTempEditTextId()));
				if(tempEditText != null) {
					if (StringUtil.isEmptyString(lastText)) {
						tempEditText.setText("");
					} else if (secureDisplayEnabled) { 
						// One mask unit per dummy character except the last, followed by lastText;
						// for example dumyData of length 4 gives three mask units and then
						// lastText.
						String mask	= getPasswdString((dumyData.length()-1)) + lastText; /* 이전 입력된 정보를 마스킹 처리 */
						if ( inputShowSetting == 0 ){ //해당 텍스트를 보여주냐 마냐를 결정하는 로직. 
							tempEditText.setText(decodeString( 0x0 , 23 , 0X0));
						} else {
							tempEditText.setText(mask); //value를 넣음
						}
					} else {
						tempEditText.setText(new String(Base64.decode(plainSecureData, Base64.DEFAULT)));
					}
				}
			}
		}
	}

	/**
	 * Appends the same one-character string passwdLen times; zero or a negative count, such as -1
	 * from empty dumyData, returns "".
	 */
	private String getPasswdString(int passwdLen) {
		String fakeData	= "";
		for ( int i=0 ; i <passwdLen ; i++ ){
			fakeData	+= decodeString( 0x0 , 165 , stringKeyOffset | 0x1FC0);
		}
		return fakeData;
	}

	// RuleType을 받음 각 버튼에 따른 값을 전달 하기 위해서 
	private void sendRuleTypeJavascript(int ruleType) {
		if (callbackId == null) return;

		// With stringKeyOffset at 0x38, key is 8; it is passed as both lastIndex and part of the
		// offset for the JSON keys below.
		int key = stringKeyOffset & 0XE;
		switch (ruleType) {
		case JS_RULE_TYPE_KEYPAD_DONE_BUTTON_CLICKED:
			JSONObject donePluginData = new JSONObject();
			PluginResult donePluginResult;

			try {
				// Empty input makes done an ERROR result instead of OK.
				if (TextUtils.isEmpty(plainSecureData)) {
					donePluginData.put(decodeString( key , key | 0X20 , 70), "");
					donePluginData.put(decodeString( 0x6 , 373 , stringKeyOffset+3), "");
					donePluginData.put(decodeString( key , key | 0X165 , stringKeyOffset), decodeString( 0x4 , 419 , stringKeyOffset+3));
					donePluginResult = new PluginResult(PluginResult.Status.ERROR, decodeString( 0x4 , 481 , stringKeyOffset+3));
				} else {
					// Secure display sends the Base64 form; otherwise the decoded text goes out,
					// with encData in both cases.
					if (secureDisplayEnabled) {
						donePluginData.put(decodeString( key , key | 0X20 , 70), plainSecureData);
					} else {
						donePluginData.put(decodeString( key , key | 0X20 , 70), new String(Base64.decode(plainSecureData, Base64.DEFAULT)));
					}

					donePluginData.put(decodeString( 0x6 , 373 , stringKeyOffset+3), encData);
					donePluginData.put(decodeString( key , key | 0X165 , stringKeyOffset), decodeString( 0x4 , 419 , stringKeyOffset+3));
					donePluginResult = new PluginResult(PluginResult.Status.OK, donePluginData);
				}
				applyResult(donePluginResult, callbackId);
			} catch (JSONException e) {
				log.error(e);
			}
			break;
		// The NORMAL press updates the page through sendJavascript, not the callback: a template
		// filled with tagName and either one mask unit per dummy character or the decoded plain
		// text.
		case JS_RULE_TYPE_KEYPAD_NORMAL_BUTTON_CICKED:
			String value = "";

			if (secureDisplayEnabled) {
				for (int i = 0; i < dumyData.length(); i++) {
					value += decodeString( 0x0 , 23 , 0X0);
				}
			} else {
				value = new String(Base64.decode(plainSecureData, Base64.DEFAULT));
			}

			String regionCode = String.format( decodeString( 0x40 , 64 , 74), tagName, value);
			sendJavascript(regionCode);
			break;
		// Prev and next always send OK, with empty fields when nothing was typed, and then hide
		// the keypad, while done was hidden before its result.
		case JS_RULE_TYPE_KEYPAD_PREV_BUTTON_CICKED:
			JSONObject prePluginData = new JSONObject();
			PluginResult prePluginResult;

			try {
				if (TextUtils.isEmpty(plainSecureData)) {
					prePluginData.put(decodeString( key , key | 0X20 , 70), "");
					prePluginData.put(decodeString( 0x6 , 373 , stringKeyOffset+3), "");
					prePluginData.put(decodeString( key , key | 0X165 , stringKeyOffset), decodeString( 0x3 , 23 , 70));
				} else {
					if (secureDisplayEnabled) {
						prePluginData.put(decodeString( key , key | 0X20 , 70), plainSecureData);
					} else {
						prePluginData.put(decodeString( key , key | 0X20 , 70), new String(Base64.decode(plainSecureData, Base64.DEFAULT)));
					}
					prePluginData.put(decodeString( 0x6 , 373 , stringKeyOffset+3), encData);
					prePluginData.put(decodeString( key , key | 0X165 , stringKeyOffset), decodeString( 0x3 , 23 , 70));
				}

				prePluginResult = new PluginResult(PluginResult.Status.OK, prePluginData);
				applyResult(prePluginResult, callbackId);
			} catch (JSONException e) {
				log.error(e);
			}

			hideKeyPad();
			break;
		case JS_RULE_TYPE_KEYPAD_NEXT_BUTTON_CICKED:
			JSONObject nextPluginData = new JSONObject();
			PluginResult nextPluginResult;

			try {
				if (TextUtils.isEmpty(plainSecureData)) {
					nextPluginData.put(decodeString( key , key | 0X20 , 70), "");
					nextPluginData.put(decodeString( 0x6 , 373 , stringKeyOffset+3), "");
					nextPluginData.put(decodeString( key , key | 0X165 , stringKeyOffset), decodeString( 0x3 ,stringKeyOffset&0XF4, 68));
				} else {
					if (secureDisplayEnabled) {
						nextPluginData.put(decodeString( key , key | 0X20 , 70), plainSecureData);
					} else {
						nextPluginData.put(decodeString( key , key | 0X20 , 70), new String(Base64.decode(plainSecureData, Base64.DEFAULT)));
					}
					nextPluginData.put(decodeString( 0x6 , 373 , stringKeyOffset+3), encData);
					nextPluginData.put(decodeString( key , key | 0X165 , stringKeyOffset), decodeString( 0x3 ,stringKeyOffset&0XF4, 68));
				}

				nextPluginResult = new PluginResult(PluginResult.Status.OK, nextPluginData);
				applyResult(nextPluginResult, callbackId);
			} catch (JSONException e) {
				log.error(e);
			}

			hideKeyPad();
			break;
		// Sends a focus script built from a template and tagName.
		case JS_RULE_TYPE_KEYPAD_LYAOUT_FOCUSED:
			String keyPadFocus = String.format(decodeString( 0x1a , 280 , 73),  tagName);
			sendJavascript(keyPadFocus);
			break;
		// Sends an ERROR result with a fixed message.
		case JS_RULE_TYPE_PUBLIC_KEY_ERROR:
			PluginResult publishKeyErrorResult = new PluginResult(PluginResult.Status.ERROR, decodeString( encryptedStrings[1] , 345 , 0XACCB));
			applyResult(publishKeyErrorResult, callbackId);
			break;
		case JS_RULE_TYPE_BACK_BUTTON_CLICKED:
			// Uses the same ERROR message as a done press with empty input.
			PluginResult backButtonResult = new PluginResult(PluginResult.Status.ERROR, decodeString( 0x4 , 481 , stringKeyOffset+3));
			applyResult(backButtonResult, callbackId);
			break;
		}
	}

	/**
	 * Writes the current configuration to the debug log, one line per field.
	 */
	private void printPadOption() {
		log.debug(TAG, decodeString( 0x9 , 461 , 20) + keyPadType);
		log.debug(TAG, decodeString( 0x9 , 461 , 20) + keyPadType);
		log.debug(TAG, decodeString( stringKeyOffset & 0XE , 148 , 20) + viewId);
		log.debug(TAG, decodeString( 0x9 , 156 , 20) + tagName);
		log.debug(TAG, decodeString( 0xa , 409 , 20) + topTitle);
		log.debug(TAG, decodeString( 0xb , 269 , 20) + maxLength);
		log.debug(TAG, decodeString( encryptedStrings[1]-1 , 256 , 20) + enable_done);
		log.debug(TAG, decodeString( encryptedStrings[1]-1 , stringKeyOffset-5 , 20) + enable_exit);
		log.debug(TAG, decodeString( encryptedStrings[1] , 26 , 20) + enable_paste);
		log.debug(TAG, decodeString( 0xc , 128 , 20) + enable_pre);
		log.debug(TAG, decodeString( 0x12 , 5 , 20) + enable_temp_edit);
	}

	/**
	 * A failed key fetch leaves the keypad hidden and sends no result.
	 */
	@Override
	public void onFailData(RequestEvent requestEvent) {};

	@Override
	public void onReceiveData(RequestEvent requestEvent) {
		DataSet ds = null;
		XMLDataParser parser = new XMLDataParser();

		try {
			ds = parser.parse(requestEvent.getReceiveData());
			requestEvent.setPaseData(ds);
		} catch (Exception e) {
			requestEvent.setCode(decodeString( 0x4 , 165 , 25));
			requestEvent.setMessage(RequestEvent.REQ_MSG_ERR_PARSE);
		}

		int errStatus = ErrorManager.serverErrProcess(context, requestEvent);
		if (errStatus == -1) {
			setPublicKey(ds.getString(decodeString( 0x2 , stringKeyOffset | 0XC0 , 70)));
			showKeyPad();
		} else if (errStatus == 1) {
			alert.showSystemAlert(requestEvent.getMessage());
		}
	};

	@Override
	public void requestStart(RequestEvent requestEvent) {
		if (context instanceof BaseActivityInterface) {
			((BaseActivityInterface) context).showLoadingBar();
		}
	};

	@Override
	public void requestEnd(RequestEvent requestEvent) {
		if (context instanceof BaseActivityInterface) {
			((BaseActivityInterface) context).closeLoadingBar();
		}
	};

	// Rebuilds a string from the running-sum table below.
	private static String decodeString(int lastIndex, int offset, int seed) {
		int index = -1;
		int position = offset + 4;
		int length = lastIndex + 1;
		short[] table = encryptedStrings;
		int value = seed + 42;
		char[] chars = new char[length];
		int end = length - 1;
		if (table == null) {
			value = position + value + 1260;
		}
		while (true) {
			index++;
			position++;
			chars[index] = (char) value;
			if (index == end) {
				return new String(chars).intern();
			}
			value = value + table[position] + 1260;
		}
	}
	
	/**
	 * Not final, and used in many decodeString arguments; changing it changes every string derived
	 * from it.
	 */
	private static int stringKeyOffset = 0x38; 
	/**
	 * The running-sum table read by decodeString; entries 1 and 2 are also used directly as
	 * arguments elsewhere, so they cannot change without changing those calls.
	 */
	private static final short[] encryptedStrings = {123, 14, 46, 93, -1269, -1241, -1264, -1310, -1210, -1266, -1290, -1191, -1251,
			-1273, -1259, -1250, -1267, -1266, -1239, -1275, -1252, -1257, -1277, -1254, -1261, -1255, -1249, -1315,
			-1258, -1273, -1243, -1290, -1191, -1251, -1273, -1259, -1250, -1267, -1266, -1243, -1275, -1242, -1259,
			-1275, -1300, -1264, -1271, -1252, -1255, -1286, -1243, -1241, -1264, -1269, -1241, -1264, -1290, -1191,
			-1251, -1273, -1259, -1250, -1267, -1266, -1254, -1241, -1275, -1249, -1315, -1262, -1253, -1258, -1283,
			-1249, -1272, -1242, -1268, -1268, -1251, -1254, -1330, -1203, -1262, -1245, -1307, -1221, -1267, -1252,
			-1268, -1251, -1254, -1310, -1205, -1308, -1233, -1320, -1261, -1262, -1182, -1336, -1258, -1255, -1188,
			-1281, -1249, -1251, -1276, -1300, -1282, -1262, -1182, -1336, -1240, -1194, -1286, -1262, -1241, -1277,
			-1255, -1324, -1199, -1320, -1178, -1286, -1249, -1267, -1247, -1258, -1336, -1199, -1320, -1242, -1194,
			-1290, -1191, -1251, -1273, -1259, -1250, -1267, -1266, -1243, -1258, -1273, -1300, -1271, -1253, -1252,
			-1293, -1249, -1249, -1251, -1276, -1290, -1174, -1273, -1264, -1242, -1306, -1233, -1299, -1290, -1176,
			-1279, -1254, -1285, -1241, -1248, -1268, -1300, -1275, -1264, -1260, -1260, -1269, -1255, -1214, -1308,
			-1227, -1287, -1272, -1259, -1260, -1237, -1282, -1261, -1204, -1283, -1284, -1221, -1252, -1333, -1212,
			-1248, -1248, -1307, -1257, -1224, -1261, -1303, -1272, -1231, -1257, -1265, -1226, -1278, -1307, -1266,
			-1188, -1261, -1331, -1195, -1293, -1273, -1260, -1244, -1230, -1255, -1275, -1296, -1254, -1210, -1331,
			-1233, -1260, -1272, -1250, -1280, -1246, -1223, -1318, -1207, -1306, -1206, -1302, -1206, -1272, -1300,
			-1223, -1282, -1267, -1273, -1260, -1264, -1260, -1272, -1237, -1272, -1267, -1251, -1267, -1247, -1272,
			-1255, -1279, -1258, -1273, -1243, -1312, -1210, -1266, -1290, -1191, -1251, -1273, -1259, -1250, -1267,
			-1266, -1255, -1249, -1261, -1269, -1300, -1290, -1183, -1272, -1237, -1304, -1235, -1251, -1267, -1247,
			-1272, -1303, -1268, -1266, -1240, -1269, -1275, -1257, -1314, -1196, -1268, -1257, -1257, -1252, -1275,
			-1247, -1279, -1253, -1251, -1272, -1242, -1262, -1335, -1261, -1262, -1182, -1336, -1258, -1240, -1263,
			-1329, -1185, -1266, -1240, -1301, -1243, -1257, -1276, -1223, -1269, -1271, -1329, -1177, -1271, -1253,
			-1254, -1269, -1268, -1328, -1194, -1257, -1329, -1177, -1274, -1245, -1330, -1255, -1258, -1255, -1261,
			-1281, -1246, -1268, -1245, -1272, -1253, -1271, -1477, 8092, 10896, -15992, 301, -2597, 13248, -16936,
			2904, -652, -6079, -5337, -1232, 18526, -1279, -1254, -1285, -1241, -1248, -1268, -1242, -1266, -1275,
			-1237, -1281, -1249, -1251, -1276, -1251, -1271, -1275, -1243, -1241, -1264, -1271, -1236, -1270, -1254,
			-1261, -1281, -1250, -1255, -1268, -1254, -1271, -1241, -1275, -1247, -1265, -1259, -1288, -1239, -1249,
			-1268, -1267, -1251, -1271, -1279, -1235, -1240, -1288, -1255, -1267, -1243, -1290, -1176, -1265, -1259,
			-1288, -1239, -1249, -1268, -1267, -1300, -1251, -1254, -1275, -1247, -1240, -1263, -1329, -1185, -1266,
			-1240, -1269, -1275, -1257, -1328, -1176, -1255, -1269, -1271, -1329, -1187, -1250, -1343, -1187, -1255,
			-1252, -1281, -1249, -1263, -1265, -1314, -1279, -1235, -1240, -1277, -1253, -1268, -1265, -1271, -1236,
			-1270, -1254, -1261, -1290, -1180, -1275, -1257, -1276, -1223, -1269, -1271, -1300, -1260, -1256, -1277,
			-18526, 1432, 1088, -616, -9016, 3129, -1280, 13683, -1247, -1260, -1263, -1257, -1283, -1182, -1314, -1284,
			-1182, -1313};
}
