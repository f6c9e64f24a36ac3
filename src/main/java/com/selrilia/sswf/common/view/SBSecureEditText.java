/*
 * Turns an SBTextView into a masked input field whose characters come from an NFilter secure
 * keypad instead of the system keyboard. Clicking or focusing the field first makes sure the
 * shared public key is present, fetching it over HTTP when needed, and then shows the keypad
 * either inside the activity's own keypad area or through NFilter's onNFilter call. Each key press
 * arrives in onNFilterClick, which stores the encrypted, dummy and AES values, redraws the masked
 * text and may move focus or close the keypad when the length limit is reached. The static key and
 * style settings are shared by every instance, while the encrypted values belong to each field and
 * are cleared on reload, on a new keypad session or when the text is empty.
 */
package com.selrilia.sswf.common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordara.xsafe.util.NFilterXSafePublicKey;
import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.push.UsePreference;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.XMLDataParser;
import com.selrilia.sswf.core.net.ErrorManager;
import com.selrilia.sswf.core.net.RequestClient;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestInfo;
import com.selrilia.sswf.core.net.RequestListener;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * The view registers itself as its own click and focus listener, receives the key-fetch HTTP
 * response as a RequestListener, and receives keypad output both as an NFilterOnClickListener
 * (embedded keypad) and as an NFilterListener (keypad opened through onNFilter).
 */
public class SBSecureEditText extends SBTextView implements View.OnClickListener, RequestListener, View.OnFocusChangeListener, NFilterListener, NFilterOnClickListener, SecureEditText {

	private static final int TOOLTIP_WIDTH_DP = 70;
	private static final int TOOLTIP_HEIGHT_DP = 40;
	private static final int TOOLTIP_TEXTSIZE_SP = 12;

	// 툴바 글자
	public static String TEXTKEY_TOOL_CLOSE = "닫기";
	public static String TEXTKEY_TOOL_DONE = "완료";
	public static String TEXTKEY_TOOL_PREV = "이전";
	public static String TEXTKEY_TOOL_NEXT = "다음";
	public static String TEXTKEY_TOOL_PASTE = "붙여넣기";

	// 특수키 글자
	public static String TEXTKEY_CHAR_SPECAIL = "특수";

	// 영문키 글자
	public static String TEXTKEY_CHAR_ENGLISH = "영문";

	// 재배열키 글자
	public static String TEXTKEY_CHAR_REPLACE = "재배열";

	// 숫자키만 적용
	public static String TEXTKEY_NUM_REPLACE = "재배열";
	public static String TEXTKEY_NUM_DONE = "완료";

	public final static String KEYPAD_NUMBER = "number";
	public final static String KEYPAD_TEXT = "text";

	public static final int SECURE_EDIT_ON = 0;
	public static final int SECURE_EDIT_OFF = 1;

	public static String SECURE_EDIT_SETTING = "secure_edit_setting";

	public static final int LIMIT_ACTION_NONE = 0;
	public static final int LIMIT_ACTION_DONE = 1;
	public static final int LIMIT_ACTION_CLOSE = 2;
	public static final int LIMIT_ACTION_NEXT = 3;

	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	private View.OnClickListener subListener = null;

	private AlertUtil alert = null;

	private HashMap<String, Drawable> textKeyMap = new HashMap<String, Drawable>();

	protected NFilter nFilter = null;

	/**
	 * Static, so one key fetched by any field is reused by every field until clearSecureKey or
	 * setPublicKey replaces it; an empty value makes showKeyPad fetch it again.
	 */
	private static String publicKey = null;

	public static int KEYPAD_REQUEST_CODE = 651321;

	/**
	 * Copied into autoFocusEnabled by a field initializer, so changing it affects only fields
	 * constructed afterwards.
	 */
	private static boolean defaultAutoFocus = false;
	/**
	 * Read in init only when an XML attribute set exists and isRotation is absent from it.
	 */
	private static boolean defaultRotateFlags = true;
	private static boolean textKeyStringEnabled = false;
	private static int textKeyColor = 0xffffffff;
	private static int textToolKeyColor = 0xffffffff;

	/**
	 * When true, onWindowVisibilityChanged wipes the stored data each time the window becomes
	 * visible again.
	 */
	private boolean isReloadClear = true;
	private boolean isRotation = true;
	private boolean isForceBinding = false;
	private boolean goneSPWord = false;

	private ViewGroup layoutRoot;
	private ViewGroup layoutRootKeyPad = null;

	/**
	 * Updated only in onConfigurationChanged, and read by setTempEditTextData.
	 */
	private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

	private int limitAction = LIMIT_ACTION_NONE;
	/**
	 * 65536 is the "no limit" value: init turns an absent XML value of -1 into 65536, and
	 * onNFilterClick applies limit rules only below it.
	 */
	private int keyPadMaxLength = -1;

	private String keyPadTitle;
	private String keyPadType;
	/**
	 * Compared with "true": "true" shows the keypad inside the activity's keypad area, any other
	 * value opens it through nFilter.onNFilter.
	 */
	private String keyPadIsView = "true";
	private String isExitButton = "false";
	private float fontSize = 0;

	/**
	 * Holds the value already wrapped as "<E2K_NUM=...>" or "<E2K_CHAR=...>" by setEncData.
	 */
	private String encData = null;
	/**
	 * Its length is the number of characters entered; it drives the number of mask symbols drawn.
	 */
	private String dumyData = null;
	/**
	 * Only the last decoded character of the input, shown unmasked at the end of the temp edit
	 * text.
	 */
	private String lastText = null;
	private String aesEncData = null;

	private boolean secureDisplayEnabled = true; // 보안 표시 on/off
	private boolean showDoneButton = true;
	private boolean clearShowKey = true;
	private boolean blockedContentArea = true;
	private boolean moneyTypeEnabled = false;
	private boolean backKeyCloseEnabled = true;
	private boolean autoFocusEnabled = defaultAutoFocus;
	private boolean closeAtClearFocus = false;
	private boolean keyPadTitleEnabled = false;

	/**
	 * Loaded from preferences in init; with SECURE_EDIT_ON the temp edit text shows a single "*"
	 * instead of bullets plus the last character.
	 */
	private int inputShowSetting = SECURE_EDIT_ON;

	private TextWatcher textWatcher = null;

	private RequestClient requestor;
	private Timer timer;
	private OnSecureEditTextListener onCompleteListener;

	/**
	 * Created on the constructing thread, so TimerTask messages posted from the timer thread run
	 * upContentsView back on that thread.
	 */
	private Handler upContentHandler = new UpContentsHandler();

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private SensorEventListener mSensorListener;

	private boolean mPasteAvailable = false; // 입력창에 붙여넣기.
	private boolean mSpecialCharacter = true;

	/**
	 * Chooses how prev/next buttons without a target are shown: hidden when true, disabled when
	 * false.
	 */
	private boolean isFocusVisibleNextPre = false;

	public SBSecureEditText(Context context) {
		super(context);
		init(null);
	}

	public SBSecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public SBSecureEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Order matters: listeners and single-line mode are set before XML attributes are parsed, and
	 * the paste popup is built last so it exists before setPasteAvailable can be called.
	 */
	private void init(AttributeSet attrs) {

		try {
			UsePreference preference = new UsePreference();
			preference.LoadConfig(getContext());
			// Defaults to SECURE_EDIT_OFF when the preference is missing; any failure keeps the
			// field default SECURE_EDIT_ON.
			inputShowSetting = preference.getIntValue(SECURE_EDIT_SETTING, SECURE_EDIT_OFF);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Fails and leaves alert null when the context does not implement
			// BaseActivityInterface.
			alert = ((BaseActivityInterface) getContext()).getAlert();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (getGravity() == Gravity.NO_GRAVITY) {
			setGravity(Gravity.CENTER_VERTICAL);
		}

		setFocusable(true);
		setFocusableInTouchMode(true);
		setSingleLine(true);
		setTransformationMethod(null);
		// super is used because this class overrides setOnClickListener to only store a secondary
		// listener; the view's real click handler must stay this instance.
		super.setOnClickListener(this);
		setOnFocusChangeListener(this);
		fontSize = getTextSize();

		String bgValue = null;

		if (attrs != null) {
			String reloadClearValue = null;
			String rotationValue = null;
			String goneSPWordValue = null;
			String limitActionValue = null;
			try {
				// Styleable ids are looked up by name at runtime; each getString returns null for
				// an attribute that is absent in XML.
				TypedArray typedArray = getContext().obtainStyledAttributes(attrs, (int[]) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText"));

				keyPadTitle = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_keyPadTitle"));
				keyPadMaxLength = typedArray.getInt((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_keyPadMaxLength"), -1);
				keyPadType = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_keyPadType"));
				keyPadIsView = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_keyPadIsView"));
				reloadClearValue = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_reloadClear"));
				limitActionValue = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_limitAction"));
				rotationValue = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_isRotation"));
				goneSPWordValue = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_goneSPWord"));

				isExitButton = typedArray.getString((Integer) ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_isExitButton"));

				Object resID = ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_specialCharacter");
				if (resID != null) {
					mSpecialCharacter = typedArray.getBoolean((Integer) resID, true);
				}

				resID = ResourceUtil.getInvokeResID(getContext(), "styleable", "SBSecureEditText_keyPadTitleEnabled");
				if (resID != null) {
					keyPadTitleEnabled = typedArray.getBoolean((Integer) resID, false);
				}

				if ("false".equals(reloadClearValue)) {
					isReloadClear = false;
				} else {
					isReloadClear = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (StringUtil.isEmptyString(goneSPWordValue) || StringUtil.notNullString(goneSPWordValue).equals("false")) {
				setGoneSPWord(false);
			} else {
				setGoneSPWord(true);
			}

			// This later check decides the final value: empty or "true" gives true, any other
			// string gives false.
			if (StringUtil.isEmptyString(reloadClearValue) || StringUtil.notNullString(reloadClearValue).equals("true")) {
				setReloadClear(true);
			} else {
				setReloadClear(false);
			}

			// An absent attribute falls back to the static defaultRotateFlags; only the exact
			// string "true" enables rotation otherwise.
			if (StringUtil.isEmptyString(rotationValue)) {
				setRotation(defaultRotateFlags);
			} else if (StringUtil.notNullString(rotationValue).equals("true")) {
				setRotation(true);
			} else {
				setRotation(false);
			}

			if (keyPadMaxLength == -1) {
				keyPadMaxLength = 65536;
			}

			// An absent keyPadIsView attribute keeps the embedded-keypad mode.
			if (StringUtil.isEmptyString(keyPadIsView)) {
				keyPadIsView = "true";
			}

			// An unrecognised string matches no branch and leaves limitAction at its default
			// LIMIT_ACTION_NONE.
			if (StringUtil.isEmptyString(limitActionValue) || "none".equals(limitActionValue)) {
				this.limitAction = LIMIT_ACTION_NONE;
			} else if (limitActionValue.equals("done")) {
				this.limitAction = LIMIT_ACTION_DONE;
			} else if (limitActionValue.equals("close")) {
				this.limitAction = LIMIT_ACTION_CLOSE;
			} else if (limitActionValue.equals("next")) {
				this.limitAction = LIMIT_ACTION_NEXT;
			}

			// Only attribute names are compared, so a background or gravity attribute present in
			// XML sets bgValue and keeps the default edit-text background below from being
			// applied.
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("background".equals(attrs.getAttributeName(i))) {
					bgValue = attrs.getAttributeValue(i);
					break;
				}
			}

			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("gravity".equals(attrs.getAttributeName(i))) {
					bgValue = attrs.getAttributeValue(i);
					break;
				}
			}

			if (bgValue == null) {
				setBackgroundResource(android.R.drawable.edit_text);
			}

		} else {
			setBackgroundResource(android.R.drawable.edit_text);
		}

		buildPopupWindowMenu();
	}

	private PopupWindow mPopupWindow;

	/**
	 * Builds a one-button popup whose button pastes the clipboard into the field and closes the
	 * popup; it is shown only from the long-click listener set in setPasteAvailable.
	 */
	private void buildPopupWindowMenu() {
		mPopupWindow = new PopupWindow(getContext());
		SBButton tooltipPaste = new SBButton(getContext());
		tooltipPaste.setText(android.R.string.paste);
		tooltipPaste.setTextSize(TypedValue.COMPLEX_UNIT_SP, TOOLTIP_TEXTSIZE_SP);
		tooltipPaste.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (mPopupWindow == null)
					return;
				pasteText();
				mPopupWindow.dismiss();
			}
		});

		// Popup and button share one size, e.g. at density 3.0 this is 210 by 120 pixels.
		int width = convertDPtoPX(TOOLTIP_WIDTH_DP);
		int height = convertDPtoPX(TOOLTIP_HEIGHT_DP);

		LinearLayout layoutPopupContent = new LinearLayout(getContext());
		layoutPopupContent.addView(tooltipPaste, new LinearLayout.LayoutParams(width, height));

		mPopupWindow.setHeight(height);
		mPopupWindow.setWidth(width);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setContentView(layoutPopupContent);
	}

	/**
	 * Rounds the dp-to-pixel conversion to the nearest pixel, e.g. 40 dp at density 2.5 gives 100.
	 */
	private int convertDPtoPX(int dpValue) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics()));
	}

	/**
	 * Encrypts the filtered clipboard text locally with the keypad's own encryption so the stored
	 * data matches what typing would produce, then shows the plain paste as both dummy data and
	 * visible text.
	 */
	@SuppressWarnings("deprecation")
	private void pasteText() {
		String paste = getPasteText();
		if (StringUtil.isEmptyString(paste))
			return;

		String type;
		// Any keyPadType other than "number", including null, encrypts as characters.
		if (KEYPAD_NUMBER.equals(keyPadType)) {
			type = "num";
		} else {
			type = "char";
		}

		// Pasting may happen before any keypad was shown, so the NFilter instance is created on
		// demand.
		if (nFilter == null)
			createNFilter();

		setEncData(nFilter.getLocalEncdata(type, paste.getBytes()));
		setDumyData(paste);
		setText(paste);
	}

	/**
	 * Lazily builds the single NFilter instance with the current static key; later key changes are
	 * pushed in by showKeyPad.
	 */
	private void createNFilter() {
		if (nFilter == null) {
			nFilter = new NFilter(getContext());
			nFilter.setPublicKey(publicKey);
			nFilter.setNoPadding(true);
			nFilter.setPlainDataEnable(true);
			nFilter.setParentViewClickable(true);
			nFilter.setBackgroundClickClose(false);
		}
	}

	/** 붙여넣기 기능 사용 여부 */
	public void setPasteAvailable(boolean available) {
		// Enabling installs a long-click handler that replaces the keypad with the paste popup
		// when the clipboard holds acceptable text; disabling removes it, and showKeyPad also
		// reads mPasteAvailable to show or hide the keypad's paste button.
		if (available) {
			mPasteAvailable = true;
			setLongClickable(true);
			final SBSecureEditText _this = this;
			setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View view) {

					// 시스템 키보드 내려 주기.
					InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// The system keyboard is hidden first so it does not cover the popup.
					inputManager.hideSoftInputFromWindow(_this.getWindowToken(), 0);

					// Existing input is dropped before the popup appears, since pasting replaces
					// the whole value.
					if (mPopupWindow != null && canPaste_2()) {
						closeKeyPad();
						clearData();
						// showAsDropDown anchors at the field's bottom edge, so moving up by popup
						// height plus field height puts the popup just above it, e.g. (80 + 100)
						// px gives -180.
						int yOffset = convertDPtoPX(TOOLTIP_HEIGHT_DP);
						yOffset += _this.getHeight();
						yOffset *= -1;
						mPopupWindow.showAsDropDown(_this, 0, yOffset);
					}

					return true;
				}
			});
		} else {
			mPasteAvailable = false;
			setLongClickable(false);
			setOnLongClickListener(null);
		}
	}

	/**
	 * True only when getPasteText passes every clipboard and keypad-type check.
	 */
	private boolean canPaste_2() {
		return !StringUtil.isEmptyString(getPasteText());
	}

	/**
	 * Returns the first clipboard item's text, or null when the clipboard is missing, empty or
	 * unsuitable; the older text clipboard is used before HONEYCOMB.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private String getPasteText() {
		String result = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard == null)
				return null;

			if (!clipboard.hasPrimaryClip()) {
				return null;
			}

			if (clipboard.getPrimaryClip().getItemCount() <= 0) {
				return null;
			}

			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			if (item == null)
				return null;

			if (item.getText() == null)
				return null;

			if (StringUtil.isEmptyString(item.getText()))
				return null;

			result = item.getText().toString();
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard == null) {
				return null;
			}
			if (!clipboard.hasText()) {
				return null;
			}

			if (StringUtil.isEmptyString(clipboard.getText())) {
				return null;
			}

			result = clipboard.getText().toString();
		}

		// For the number keypad all non-digits are removed and only 10 to 17 digits are accepted,
		// e.g. "12-34 5678-90" becomes "1234567890" (10 digits) and passes, while "123" returns
		// null.
		if (KEYPAD_NUMBER.equals(keyPadType)) {
			result = result.replaceAll("\\D", "");
			if (StringUtil.isEmptyString(result)) {
				return null;
			}
			if (Pattern.matches("^[0-9]+$", result)) {
				if (result.length() > 17 || result.length() < 10) {
					return null;
				}
			} else {
				return null;
			}
		}

		return result;
	}

	/**
	 * The listener is called when input completes: the done key, or the length limit reached with
	 * autoFocus or LIMIT_ACTION_DONE.
	 */
	public void setOnCompleteListener(OnSecureEditTextListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * false 설정 시 보안키패드의 입력된 문자에 대해 비밀번호 처럼 출력을 하지 않고, 입력된 문자열 그대로 출력 한다.
	 */
	public void setSecureDisplayEnabled(boolean secureDisplayEnabled) {
		this.secureDisplayEnabled = secureDisplayEnabled;
	}

	public void setShowDoneButton(boolean showDoneButton) {
		this.showDoneButton = showDoneButton;
	}

	public void setClearShowKey(boolean clearShowKey) {
		this.clearShowKey = clearShowKey;
	}

	public void setBlockedContentArea(boolean blockedContentArea) {
		this.blockedContentArea = blockedContentArea;
	}

	/**
	 * 키패드를 닫을 때 포커스도 같이 해제하는 설정. 디폴트는 false.
	 */
	public void setCloseAtClearFocus(boolean closeAtClearFocus) {
		this.closeAtClearFocus = closeAtClearFocus;
	}

	/**
	 * Enabling adds a watcher that rewrites the text through StringUtil.moneyForm after each
	 * change; disabling removes it, and getEncData and getAesEncData strip commas again before
	 * encrypting.
	 */
	public void setMoneyTypeEnabled(boolean moneyTypeEnabled) {
		this.moneyTypeEnabled = moneyTypeEnabled;
		if (this.moneyTypeEnabled) {
			textWatcher = new TextWatcher() {
				private boolean isSelfSetting = false;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// setText inside onTextChanged calls back into this method at once, so the
					// flag set just before it lets that nested call return without formatting
					// again.
					if (isSelfSetting) {
						isSelfSetting = false;
						return;
					}

					String textResult = SBSecureEditText.this.getText().toString();
					isSelfSetting = true;
					if (StringUtil.isEmptyString(textResult)) {
						SBSecureEditText.this.setText("");
						return;
					}

					textResult = StringUtil.moneyForm(s.toString());
					SBSecureEditText.this.setText(textResult);

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};

			this.addTextChangedListener(textWatcher);
		} else {
			if (textWatcher != null) {
				this.removeTextChangedListener(textWatcher);
				textWatcher = null;
			}
		}
	}

	public void setBackKeyCloseEnabled(boolean backKeyCloseEnabled) {
		this.backKeyCloseEnabled = backKeyCloseEnabled;
	}

	public boolean getBackKeyCloseEnabled() {
		return backKeyCloseEnabled;
	}

	public void setAutoFocusEnabled(boolean autoFocusEnabled) {
		this.autoFocusEnabled = autoFocusEnabled;
	}

	public boolean getAutoFocusEnabled() {
		return autoFocusEnabled;
	}

	public void setLimitAction(int limitAction) {
		this.limitAction = limitAction;
	}

	public int getLimitAction() {
		return this.limitAction;
	}

	/**
	 * Removes the current char and numeric keypad views from the keypad area and inflates fresh
	 * ones with the same ids, so each embedded keypad session starts from new layouts.
	 */
	public void onInitializeRootLayout(View layoutRootKeyPad) {
		// 보안키패드 화면을 커스터마이징 합니다.
		// 전달 받은 layoutRootKeyPad 의 하위 View 들을 추가, 삭제 하시면 됩니다.

		FrameLayout frameLayout = (FrameLayout) layoutRootKeyPad;
		int nf_char_view_id = ResourceUtil.getResID(getContext(), "id", "nf_char_view");
		int nf_num_serial_view_id = ResourceUtil.getResID(getContext(), "id", "nf_num_serial_view");

		// 기존 영문키패드, 숫자보안키패드 removeView
		for (int i = 0; i < frameLayout.getChildCount(); i++) {
			View childView = frameLayout.getChildAt(i);
			if (childView.getId() == nf_char_view_id) {
				frameLayout.removeView(childView);
				// Stopping after the first match keeps the loop from reading shifted indexes after
				// removeView.
				break;
			}
		}

		for (int i = 0; i < frameLayout.getChildCount(); i++) {
			View childView = frameLayout.getChildAt(i);
			if (childView.getId() == nf_num_serial_view_id) {
				frameLayout.removeView(childView);
				break;
			}
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int nfilter_char_key_view = ResourceUtil.getResID(getContext(), "layout", "nfilter_char_key_view");
		View charView = inflater.inflate(nfilter_char_key_view, null);

		int nfilter_num_serial_key_view = ResourceUtil.getResID(getContext(), "layout", "nfilter_num_serial_key_view");
		View numSerialView = inflater.inflate(nfilter_num_serial_key_view, null);

		// Reusing the old ids lets isShowKeyPad and the id lookups elsewhere find the new views.
		charView.setId(nf_char_view_id);
		numSerialView.setId(nf_num_serial_view_id);

		frameLayout.addView(charView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		frameLayout.addView(numSerialView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Called by showKeyPad just before the keypad is shown; empty, so the keypad keeps its default
	 * size.
	 */
	public void onKeypadSizeUpdate(NFilter nFilter) {
		// 보안키패드의 화면 크기를 커스터마이징 합니다.
	}

	/**
	 * Every click ends in showKeyPad, either directly or after the key request answers in
	 * onReceiveData.
	 */
	@Override
	public void onClick(View view) {
		long currTime = System.currentTimeMillis();

		if (requestor == null) {
			requestor = SBHttpClient.getInstance();
		}

		// In the LIB_TYPE_BIZ build a fixed built-in key string is installed once and no server
		// request is made.
		if (SBConst.LIB_TYPE == SBConst.LIB_TYPE_BIZ) {
			if (publicKey == null) {
				publicKey = "MDIwGhMABBYCBzcKrz1amyJMqpE9VYTvd5/wv/pOBBRpufBHz3NNBL8Fk1f8nDznFkUNAA==";
			}

			showKeyPad();
			return;
		}

		// 공개키를 받은 지 8분 이내이면 서버 조회 없이 키패드를 보여준다
		SBHttpClient client = (SBHttpClient) requestor;
		long lastTime = client.getLastRequestTime();
		// A zero time means no request was recorded; otherwise the key is reused while the
		// client's last request is at most 480000 ms (480 s) old.
		if (!StringUtil.isEmptyString(publicKey) && lastTime != 0 && currTime - lastTime <= 480000) {
			showKeyPad();
			return;
		}

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.reqUrl = SBConst.getURL(SBConst.URL_NFILTER);
		requestInfo.listener = this;
		requestor.request(requestInfo);
	}

	/**
	 * Reverses showKeyPad's effects: empties the temp edit, stops the rotation sensor, closes
	 * NFilter, resets the content scroll and hides the keypad area. Requires the context to be an
	 * Activity.
	 */
	public void closeKeyPad() {
		Activity a = (Activity) getContext();
		EditText realNumEdit = null;

		if (KEYPAD_NUMBER.equals(keyPadType)) {
			realNumEdit = (EditText) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_num_serial_tmp_editText"));
		} else {
			realNumEdit = (EditText) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_char_tmp_editText"));
		}

		if (realNumEdit != null)
			realNumEdit.setText("");

		// The listener is nulled so the next showKeyPad registers a new one.
		if (mSensorListener != null) {
			mSensorManager.unregisterListener(mSensorListener);
			mSensorListener = null;
		}

		if (nFilter != null)
			nFilter.nFilterClose(8);

		// Scrolling back to 0 undoes the shift applied by upContentsView.
		setLayoutPosition(0);
		int layoutRootId = ResourceUtil.getResID(getContext(), "id", "sswf보인키패드영역L");
		a.findViewById(layoutRootId).setVisibility(View.GONE);

		if (closeAtClearFocus)
			clearFocus();
	}

	/**
	 * Returns the Base64 copy of the last decrypted input stored by onNFilterClick, or null when
	 * none has been stored.
	 */
	public byte[] getPlainDataByte() {
		if (mSecureData != null)
			return mSecureData;

		mSecureData = null;

		return mSecureData;
	}

	/**
	 * Base64 of the decrypted input, written on each key press in onNFilterClick.
	 */
	public byte[] mSecureData = null;

	/**
	 * Handles every embedded-keypad event: three getFocus values are checked first, calling
	 * goFocus(false), goFocus(true), or closing the keypad and notifying onCompleteListener; any
	 * other event carries new input that is stored, redrawn and checked against the length limit.
	 */
	@Override
	public void onNFilterClick(NFilterTO nfilterTo) {

		if (nfilterTo.getFocus() == 7265331176354107495L) {
			goFocus(false);
			return;
		}

		if (nfilterTo.getFocus() == 660169175562888022L) {
			goFocus(true);
			return;
		}

		if (nfilterTo.getFocus() == -5743565934200411539L) {
			closeKeyPad();
			if (onCompleteListener != null) {
				onCompleteListener.onCompleteButtonTouch();
			}
			return;
		}

		byte[] plainCoder = null;
		if (nfilterTo.getPlainData() != null) {
			plainCoder = NFilterUtils.getInstance().decrypt(nfilterTo.getPlainData());
			// The tail length is the byte length of "a" in the default charset (one byte in
			// UTF-8), so lastText takes the last byte of the decrypted input.
			int nullerSize = "a".getBytes().length;
			String nullStr = new String(plainCoder, plainCoder.length - nullerSize, nullerSize);
			lastText = nullStr;
		} else {
			lastText = "";
		}

		setEncData(nfilterTo.getEncData());
		setDumyData(nfilterTo.getDummyData());
		setAesEncData(nfilterTo.getAESEncData());

		if (plainCoder != null) {
			byte[] tmpArr = plainCoder.clone();
			// Only a Base64 copy is kept; the temporary clone is overwritten with zeros right
			// after.
			mSecureData = Base64.encode(tmpArr, Base64.DEFAULT);
			if (tmpArr != null) {
				for (int i = 0; i < tmpArr.length; i++) {
					tmpArr[i] = 0;
				}
			}
		}

		// One "●" per dummy character, e.g. a 4-character dummy gives "●●●●".
		String dumy = "";
		int count = dumyData.length();
		while (count > 0) {
			count--;
			dumy += "●";
		}

		// count is the input length used by the limit checks below; with plain display it becomes
		// the visible text length, which includes any commas added by the money watcher.
		count = dumyData.length();

		if (secureDisplayEnabled) {
			setText(dumy);
		} else {
			if (plainCoder != null) {
				setText(new String(plainCoder));
			} else {
				setText("");
			}

			count = getText().toString().length();
		}

		// Only masked display updates the temp edit here; with plain display the setText override
		// already copied the text into it.
		if (secureDisplayEnabled) {
			setTempEditTextData();
		}

		// 복호화된 평문을 메모리에서 지운다
		if (plainCoder != null) {
			for (int i = 0; i < plainCoder.length; i++) {
				plainCoder[i] = 0;
			}
		}

		// With autoFocus, reaching the limit moves to the next field; if there is none, the keypad
		// closes and completion is reported.
		if (autoFocusEnabled) {
			if (keyPadMaxLength < 65536) {
				if (count >= keyPadMaxLength) {
					if (!goFocus(true)) {
						closeKeyPad();
						if (onCompleteListener != null) {
							onCompleteListener.onCompleteButtonTouch();
						}
					}
				}
			}
		} else {
			if (keyPadMaxLength < 65536) {
				if (count >= keyPadMaxLength) {
					// For example with keyPadMaxLength 6, the sixth character makes count 6 and
					// the configured action runs.
					switch (limitAction) {
					case LIMIT_ACTION_NONE:
						break;
					case LIMIT_ACTION_DONE:
						closeKeyPad();
						if (onCompleteListener != null) {
							onCompleteListener.onCompleteButtonTouch();
						}
						break;
					case LIMIT_ACTION_CLOSE:
						closeKeyPad();
						break;
					case LIMIT_ACTION_NEXT:
						goFocus(true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Forward uses nextFocusDown then nextFocusRight, backward uses nextFocusUp then
	 * nextFocusLeft; -1 means the id is unset. Returns true only when focus was handed to an
	 * EditText found in the root view.
	 */
	protected boolean goFocus(boolean next) {
		int focusId = -1;
		if (next) {
			focusId = getNextFocusDownId();
			if (focusId == -1) {
				focusId = getNextFocusRightId();
			}
		} else {
			focusId = getNextFocusUpId();
			if (focusId == -1) {
				focusId = getNextFocusLeftId();
			}
		}

		if (focusId == -1) {
			return false;
		}

		View v = getRootView().findViewById(focusId);
		if (v == null) {
			return false;
		}
		// This keypad is closed first; the target gaining focus then opens its own keypad through
		// onFocusChange.
		if (v instanceof SBSecureEditText) {
			closeKeyPad();
			((SBSecureEditText) v).requestFocus();
			return true;
		}

		// A plain EditText gets the system keyboard shown explicitly after this keypad closes.
		if (v instanceof EditText) {
			closeKeyPad();
			EditText editText = (EditText) v;
			editText.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(editText, 0);
			return true;
		}

		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus acts like a click, unless a keypad view is already visible in the
		// activity.
		if (!isShowKeyPad(v.getContext()) && hasFocus) {
			onClick(v);
		}
	}

	/**
	 * Does not register the listener; it is stored and called by showKeyPad only when the keypad
	 * opens through onNFilter.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		subListener = l;
	}

	/**
	 * With plain display the same text is mirrored into the keypad's temp edit field; a missing
	 * field, for which findViewById returns null, throws inside the try and is ignored.
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);

		// real edit
		if (!secureDisplayEnabled) {
			int editTextResID = -1;
			if (KEYPAD_NUMBER.equals(keyPadType)) {
				editTextResID = ResourceUtil.getResID(getContext(), "id", "nf_num_serial_tmp_editText");
			} else {
				editTextResID = ResourceUtil.getResID(getContext(), "id", "nf_char_tmp_editText");
			}

			try {
				EditText realNumEdit = (EditText) getRootView().findViewById(editTextResID);
				realNumEdit.setText(text);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Fills the keypad's temp edit with bullets for all but the last character plus the last
	 * character, e.g. dummy length 4 and lastText "7" give "•••7"; with SECURE_EDIT_ON it shows
	 * "*" instead, and empty input clears it.
	 */
	private void setTempEditTextData() {
		int tempNumEditTextId = -1;
		if (KEYPAD_NUMBER.equals(keyPadType)) {
			tempNumEditTextId = ResourceUtil.getResID(getContext(), "id", "nf_num_serial_tmp_editText");
		} else {
			tempNumEditTextId = ResourceUtil.getResID(getContext(), "id", "nf_char_tmp_editText");
		}

		try {
			EditText tempNumEdit = (EditText) getRootView().findViewById(tempNumEditTextId);
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				if (lastText == null || lastText.length() == 0 || StringUtil.isEmptyString(dumyData)) {
					tempNumEdit.setText("");
				} else {
					String str = getPasswdString(dumyData.length() - 1) + lastText;

					if (inputShowSetting == SECURE_EDIT_ON) {
						tempNumEdit.setText("*");
					} else {
						tempNumEdit.setText(str);
					}
				}
			} else {
				if (lastText == null || lastText.length() == 0 || StringUtil.isEmptyString(dumyData)) {
					tempNumEdit.setText("");
				} else {
					String str = getPasswdString(dumyData.length() - 1) + lastText;

					if (inputShowSetting == SECURE_EDIT_ON) {
						tempNumEdit.setText("*");
					} else {
						tempNumEdit.setText(str);
					}
				}
			}
		} catch (Exception ex) {
			log.error("setTempEditTextData 에러=" + ex);
		}
	}

	/**
	 * Returns length bullets; zero or negative gives "".
	 */
	private String getPasswdString(int length) {
		String pstString = "";

		for (int i = 0; i < length; i++) {
			pstString += "•";
		}

		return pstString;
	}

	/**
	 * Opens the keypad for this field. Without a key it only sends the key request and returns;
	 * onReceiveData calls back here once the key arrives.
	 */
	public void showKeyPad() {
		if (requestor == null) {
			requestor = SBHttpClient.getInstance();
		}

		if (StringUtil.isEmptyString(publicKey)) {
			RequestInfo requestInfo = new RequestInfo();
			requestInfo.reqUrl = SBConst.getURL(SBConst.URL_NFILTER);
			requestInfo.listener = this;
			requestor.request(requestInfo);
			return;
		}

		// No keypad is opened while the paste popup is on screen.
		if (mPopupWindow != null && mPopupWindow.isShowing())
			return;

		Activity a = (Activity) getContext();

		if (mSensorManager == null) {
			mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ALL);
		}

		// The listener is registered once per keypad session and removed in closeKeyPad.
		if (mSensorListener == null) {
			mSensorListener = new SensorListener();
			mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

		if (nFilter == null) {
			createNFilter();
		}

		if (KEYPAD_NUMBER.equals(keyPadType)) {
			nFilter.setButtonHeight(19);
		}

		onKeypadSizeUpdate(nFilter);

		// Each keypad session starts from empty input.
		lastText = ""; // 입력 값을 초기화 해줍니다.
		encData = "";
		dumyData = "";
		aesEncData = "";

		// With plain display and clearShowKey false, the visible text is left as it was.
		if (secureDisplayEnabled) {
			setText(dumyData);
		} else {
			if (clearShowKey) {
				setText(dumyData);
			}
		}

		// 시스템 키보드 내려 주기.
		InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);

		// 엑티비티 레이아웃에 보인키패드 영역이 존재하는 경우
		if (keyPadIsView.equals("true")) {
			// The keypad area is looked up in the activity by a resource name; this path needs it
			// to exist.
			int layoutRootId = ResourceUtil.getResID(getContext(), "id", "sswf보인키패드영역L");
			View secureKeypadParent = a.findViewById(layoutRootId);

			onInitializeRootLayout(secureKeypadParent);

			// 보안키패드 키에 글자 출력
			if (textKeyStringEnabled) {
				setTextKeyString();
			}

			// 보안키패드 특수 문자 출력 옵션
			if (mSpecialCharacter) {
				// 1 when special characters are allowed, 2 otherwise.
				nFilter.setPadOption(1);
			} else {
				nFilter.setPadOption(2);
			}

			// This view receives key events through onNFilterClick, and the current key is passed
			// to NFilter and to both other users of it.
			nFilter.setOnClickListener(this);
			nFilter.setPublicKey(publicKey);
			NFilterXSafePublicKey.setPublicKey(publicKey);

			nFilter.setMaxLength(keyPadMaxLength);
			USIMCertLoader.setPublicKey(publicKey);

			// 보안키패드 보여주기
			if (KEYPAD_NUMBER.equals(keyPadType)) {
				nFilter.onViewNFilter(-2515736638855147762L);
				int nfilter_serial_keyboard2 = ResourceUtil.getResID(getContext(), "id", "nfilter_serial_keyboard2");
				View charView = secureKeypadParent.findViewById(nfilter_serial_keyboard2);

				// The empty listeners make the keyboard views consume their own clicks, so taps on
				// the keypad do not reach the blocked-area listener set on the parent below.
				charView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
			} else {
				nFilter.onViewNFilter(6868156910171058480L);
				int nfilter_char_keyboard2 = ResourceUtil.getResID(getContext(), "id", "nfilter_char_keyboard2");
				View charView = secureKeypadParent.findViewById(nfilter_char_keyboard2);

				charView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
			}

			// 보안키패드를 제외한 모든 영역 터치 이벤트 column_start
			if (blockedContentArea) {
				// With blockedContentArea, a tap anywhere else in the keypad area goes to
				// onTouchBlockedContentArea, which closes the keypad unless a custom listener is
				// set.
				secureKeypadParent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onTouchBlockedContentArea();
					}
				});
			}
			// 보안키패드를 제외한 모든 영역 터치 이벤트 column_end

			secureKeypadParent.setVisibility(View.VISIBLE);
			// Moves the keypad area above its siblings in its parent's drawing order.
			secureKeypadParent.getParent().bringChildToFront(secureKeypadParent);

			// The special-character key is hidden or shown according to goneSPWord.
			if (isGoneSPWord()) {
				secureKeypadParent.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_special")).setVisibility(View.GONE);
			} else {
				secureKeypadParent.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_special")).setVisibility(View.VISIBLE);
			}

			setTempEditTextData();

			// 화면 밀림 방지 코드 column_start
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					upContentHandler.sendEmptyMessage(0);
				}
			};

			if (timer == null)
				timer = new Timer();

			// Runs upContentsView again 200 ms later on the handler's thread, after the keypad
			// made visible above has had time to be measured; one Timer is kept per field.
			timer.schedule(task, 200);
			// 화면 밀림 방지 코드 column_end

			setPrevNextButton();

			// Number and char keypads use different ids for the same three buttons; a button
			// missing from the layout is simply skipped.
			View exitButton = null;
			View doneButton = null;
			View pasteButton = null;

			if (KEYPAD_NUMBER.equals(keyPadType)) {
				exitButton = a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_np_exit"));
				doneButton = a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_done"));
				pasteButton = a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_paste"));
			} else {
				exitButton = a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_charkey_exit"));
				doneButton = a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_done"));
				pasteButton = a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_paste"));
			}

			// Only the exact string "true" shows the exit button and makes it close the keypad.
			if (exitButton != null) {
				if ("true".equals(isExitButton)) {
					exitButton.setVisibility(View.VISIBLE);

					exitButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							closeKeyPad();
						}
					});
				} else {
					exitButton.setVisibility(View.GONE);
				}
			}

			// The done button is only ever hidden here, never made visible again.
			if (doneButton != null) {
				if (!showDoneButton) {
					doneButton.setVisibility(View.GONE);
				}
			}

			// 입력창에 붙여넣기
			if (pasteButton != null) {
				// The paste key is shown only when paste is enabled and the clipboard currently
				// holds acceptable text.
				if (mPasteAvailable && canPaste_2())
					pasteButton.setVisibility(View.VISIBLE);
				else
					pasteButton.setVisibility(View.GONE);
			}

			EditText realNumEdit = null;

			if (KEYPAD_NUMBER.equals(keyPadType)) {
				realNumEdit = (EditText) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_num_serial_tmp_editText"));
			} else {
				realNumEdit = (EditText) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_char_tmp_editText"));
			}

			if (realNumEdit != null) {
				// The keypad title appears as the temp edit's hint only when keyPadTitleEnabled is
				// set.
				if (keyPadTitleEnabled) {
					realNumEdit.setHint(keyPadTitle);
				} else {
					realNumEdit.setHint("");
				}
				realNumEdit.setText("");
			}

		}
		// 엑티비티 레이아웃에 보인키패드 영역이 존재하지 않는 경우
		else {
			((BaseActivityInterface) getContext()).setOnNFilterListener(this);

			// The same key updates are applied before NFilter opens its own keypad screen with
			// KEYPAD_REQUEST_CODE; its result is handled by onSecureKeypadData.
			nFilter.setPublicKey(publicKey);
			NFilterXSafePublicKey.setPublicKey(publicKey);
			USIMCertLoader.setPublicKey(publicKey);
			nFilter.setDesc(StringUtil.notNullString(keyPadTitle));
			nFilter.setMaxLength(keyPadMaxLength);

			if (KEYPAD_NUMBER.equals(keyPadType)) {
				nFilter.onNFilter(this, -2516352365369848050L, SBSecureEditText.KEYPAD_REQUEST_CODE);
			} else {
				nFilter.onNFilter(this, 6868156910171058480L, SBSecureEditText.KEYPAD_REQUEST_CODE);
			}

			if (subListener != null) {
				subListener.onClick(this);
			}
		}
	}

	/**
	 * Replaces the keypad's image buttons with text drawables using the static TEXTKEY strings;
	 * toolbar keys use textToolKeyColor and layout keys textKeyColor. Called only when
	 * textKeyStringEnabled is set.
	 */
	private void setTextKeyString() {
		Activity a = (Activity) getContext();

		// The number keypad has its own ids and returns early; it has no special, English or exit
		// key.
		if ("number".equals(keyPadType)) {
			ImageButton pre = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_pre"));
			SBTextDrawable drawablePre = new SBTextDrawable(TEXTKEY_TOOL_PREV);
			drawablePre.setTextSize(SBTextDrawable.dpToPx(a, 23));
			drawablePre.setTextColor(textToolKeyColor);
			drawablePre.setTextStyle(Typeface.BOLD);
			pre.setImageDrawable(drawablePre);

			ImageButton next = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_next"));
			SBTextDrawable drawableNext = new SBTextDrawable(TEXTKEY_TOOL_NEXT);
			drawableNext.setTextSize(SBTextDrawable.dpToPx(a, 23));
			drawableNext.setTextColor(textToolKeyColor);
			drawableNext.setTextStyle(Typeface.BOLD);
			next.setImageDrawable(drawableNext);

			ImageButton done = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_done"));
			SBTextDrawable drawableDone = new SBTextDrawable(TEXTKEY_TOOL_DONE);
			drawableDone.setTextSize(SBTextDrawable.dpToPx(a, 23));
			drawableDone.setTextColor(textToolKeyColor);
			drawableDone.setTextStyle(Typeface.BOLD);
			done.setImageDrawable(drawableDone);

			ImageButton replace = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_serial_replace"));
			SBTextDrawable drawableReplace = new SBTextDrawable(TEXTKEY_NUM_REPLACE);
			drawableReplace.setTextSize(SBTextDrawable.dpToPx(a, 28));
			drawableReplace.setTextColor(textKeyColor);
			drawableReplace.setTextStyle(Typeface.BOLD);
			replace.setImageDrawable(drawableReplace);

			ImageButton done1 = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_bottom_serial_done"));
			SBTextDrawable drawableDown = new SBTextDrawable(TEXTKEY_TOOL_DONE);
			drawableDown.setTextSize(SBTextDrawable.dpToPx(a, 28));
			drawableDown.setTextColor(textKeyColor);
			drawableDown.setTextStyle(Typeface.BOLD);
			done1.setImageDrawable(drawableDown);

			ImageButton paste = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_paste"));
			SBTextDrawable drawablePaste = new SBTextDrawable(TEXTKEY_TOOL_PASTE);
			drawablePaste.setTextSize(SBTextDrawable.dpToPx(a, 23));
			drawablePaste.setTextColor(textToolKeyColor);
			drawablePaste.setTextStyle(Typeface.BOLD);
			paste.setImageDrawable(drawablePaste);

			return;
		}

		ImageButton pre = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_pre"));
		SBTextDrawable drawablePre = new SBTextDrawable(TEXTKEY_TOOL_PREV);
		drawablePre.setTextSize(SBTextDrawable.dpToPx(a, 23));
		drawablePre.setTextColor(textToolKeyColor);
		drawablePre.setTextStyle(Typeface.BOLD);
		pre.setImageDrawable(drawablePre);

		ImageButton next = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_next"));
		SBTextDrawable drawableNext = new SBTextDrawable(TEXTKEY_TOOL_NEXT);
		drawableNext.setTextSize(SBTextDrawable.dpToPx(a, 23));
		drawableNext.setTextColor(textToolKeyColor);
		drawableNext.setTextStyle(Typeface.BOLD);
		next.setImageDrawable(drawableNext);

		ImageButton done = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_done"));
		SBTextDrawable drawableDone = new SBTextDrawable(TEXTKEY_TOOL_DONE);
		drawableDone.setTextSize(SBTextDrawable.dpToPx(a, 23));
		drawableDone.setTextColor(textToolKeyColor);
		drawableDone.setTextStyle(Typeface.BOLD);
		done.setImageDrawable(drawableDone);

		ImageButton exitButton = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_charkey_exit"));
		SBTextDrawable drawablePre2 = new SBTextDrawable(TEXTKEY_TOOL_CLOSE);
		drawablePre2.setTextSize(SBTextDrawable.dpToPx(a, 23));
		drawablePre2.setTextColor(textToolKeyColor);
		drawablePre2.setTextStyle(Typeface.BOLD);
		exitButton.setImageDrawable(drawablePre2);

		ImageButton special = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_special"));
		SBTextDrawable drawableSpecial = new SBTextDrawable(TEXTKEY_CHAR_SPECAIL);
		drawableSpecial.setTextSize(SBTextDrawable.dpToPx(a, 20));
		drawableSpecial.setTextColor(textKeyColor);
		drawableSpecial.setTextStyle(Typeface.BOLD);
		special.setImageDrawable(drawableSpecial);

		ImageButton eng = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_change"));
		SBTextDrawable drawableEng = new SBTextDrawable(TEXTKEY_CHAR_ENGLISH);
		drawableEng.setTextSize(SBTextDrawable.dpToPx(a, 20));
		drawableEng.setTextColor(textKeyColor);
		drawableEng.setTextStyle(Typeface.BOLD);
		eng.setImageDrawable(drawableEng);

		ImageButton replace = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_replace"));
		SBTextDrawable drawableReplace = new SBTextDrawable(TEXTKEY_CHAR_REPLACE);
		drawableReplace.setTextSize(SBTextDrawable.dpToPx(a, 20));
		drawableReplace.setTextColor(textKeyColor);
		drawableReplace.setTextStyle(Typeface.BOLD);
		replace.setImageDrawable(drawableReplace);

		ImageButton paste = (ImageButton) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_paste"));
		SBTextDrawable drawablePaste = new SBTextDrawable(TEXTKEY_TOOL_PASTE);
		drawablePaste.setTextSize(SBTextDrawable.dpToPx(a, 23));
		drawablePaste.setTextColor(textToolKeyColor);
		drawablePaste.setTextStyle(Typeface.BOLD);
		paste.setImageDrawable(drawablePaste);
	}

	/**
	 * 보안키패드의 이전, 다음 버튼을 뷰 포커스에 따라 활성/비활성 처리
	 */
	private void setPrevNextButton() {
		// Before the buttons are updated, the content is scrolled so this field stays above the
		// keypad.
		upContentsView();
		boolean pre = false;
		boolean next = false;

		// Either left or up enables "previous", and either right or down enables "next", matching
		// the order goFocus tries.
		if (getNextFocusLeftId() != -1) {
			pre = true;
		}

		if (getNextFocusUpId() != -1) {
			pre = true;
		}

		if (getNextFocusRightId() != -1) {
			next = true;
		}

		if (getNextFocusDownId() != -1) {
			next = true;
		}

		View leftButton = null;
		View rightButton = null;

		if ("number".equals(keyPadType)) {
			leftButton = getRootView().findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_pre"));
			rightButton = getRootView().findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_serial_next"));
		} else {
			leftButton = getRootView().findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_pre"));
			rightButton = getRootView().findViewById(ResourceUtil.getResID(getContext(), "id", "nf_fun_key_next"));
		}

		// An exit button replaces both navigation buttons; otherwise a button without a target is
		// hidden or disabled according to isFocusVisibleNextPre.
		if (leftButton != null) {
			if ("true".equals(isExitButton)) {
				leftButton.setVisibility(View.GONE);
			} else {
				leftButton.setVisibility(View.VISIBLE);
				if (pre) {
					if (isFocusVisibleNextPre) {
						leftButton.setVisibility(View.VISIBLE);
					} else {
						leftButton.setEnabled(true);
					}
				} else {
					if (isFocusVisibleNextPre) {
						leftButton.setVisibility(View.GONE);
					} else {
						leftButton.setEnabled(false);
					}
				}
			}
		}

		if (rightButton != null) {
			if ("true".equals(isExitButton)) {
				rightButton.setVisibility(View.GONE);
				return;
			} else {
				rightButton.setVisibility(View.VISIBLE);
			}

			if (next) {
				if (isFocusVisibleNextPre) {
					rightButton.setVisibility(View.VISIBLE);
				} else {
					rightButton.setEnabled(true);
				}
			} else {
				if (isFocusVisibleNextPre) {
					rightButton.setVisibility(View.GONE);
				} else {
					rightButton.setEnabled(false);
				}
			}
		}
	}

	public void setFocusVisibleNextPre(boolean isFocusVisibleNextPre) {
		this.isFocusVisibleNextPre = isFocusVisibleNextPre;
	}

	/** 화면 밀림 방지 column_start */
	private void upContentsView() {
		// Scrolls the content area just enough that the field's bottom sits above the keypad, e.g.
		// root height 1920 and keypad height 800 give availTop 1120, and a field bottom of 1300
		// scrolls by 180.
		int[] point = toViewRawXY(this);
		int fieldX = point[0];
		int fieldY = point[1];

		log.debug("SBSecureEditText upContentsView (" + getId() + ") x=" + fieldX + " y=" + fieldY);

		int rootWidth = getRootView().getWidth();
		int rootHeight = getRootView().getHeight();

		int keypadViewID = -1;
		if (KEYPAD_NUMBER.equals(keyPadType)) {
			keypadViewID = ResourceUtil.getResID(getContext(), "id", "nfilter_serial_keyboard2");
		} else {
			keypadViewID = ResourceUtil.getResID(getContext(), "id", "nfilter_char_keyboard2");
		}

		ViewGroup keyPadView = (ViewGroup) getRootView().findViewById(keypadViewID);

		int keyPadWidth = keyPadView.getWidth();
		// Measured height is read, so before the keypad's first layout this may be 0 and no scroll
		// happens; the delayed call in showKeyPad repeats the check.
		int keyPadHeight = keyPadView.getMeasuredHeight();

		int filedTop = fieldY;
		int filedBottom = filedTop + getHeight();

		int availTop = rootHeight - keyPadHeight;

		if (availTop < filedBottom) {
			int movePosition = filedBottom - availTop;
			setLayoutPosition(movePosition);
		}
	}

	/**
	 * Scrolls the content area vertically to top while keeping its horizontal scroll; 0 restores
	 * the original position.
	 */
	private void setLayoutPosition(int top) {
		Activity a = (Activity) getContext();
		int layoutContentRootId = ResourceUtil.getResID(getContext(), "id", "sswf컨텐츠영역L");
		ViewGroup layoutContentRoot = (ViewGroup) a.findViewById(layoutContentRootId);

		if (layoutContentRoot != null) {
			int left = layoutContentRoot.getScrollX();
			layoutContentRoot.scrollTo(left, top);
		}
	}

	/**
	 * Adds each view's left and top offsets up the parent chain until the root view, subtracting
	 * the vertical scroll of each ViewGroup on the way; the root's own offset is not added.
	 */
	private int[] toViewRawXY(View view) {
		View parent = view.getRootView();
		int x = 0;
		int y = 0;
		boolean rootFound = false;
		while (!rootFound) {
			x = x + view.getLeft();
			y = y + view.getTop();

			if (view instanceof ViewGroup) {
				// 스크롤일경우
				y -= view.getScrollY();
			}

			// The loop expects the view to be attached, since it walks getParent until it reaches
			// the root.
			view = (View) view.getParent();

			if (parent == view) {
				rootFound = true;
			}
		}
		return new int[] { x, y };
	}

	/** 화면 밀림 방지 column_end */

	public String getKeyPadTitle() {
		return keyPadTitle;
	}

	public void setKeyPadTitle(String keyPadTitle) {
		this.keyPadTitle = keyPadTitle;
	}

	public int getKeyPadMaxLength() {
		return keyPadMaxLength;
	}

	public void setKeyPadMaxLength(int keyPadMaxLength) {
		this.keyPadMaxLength = keyPadMaxLength;
	}

	public String getKeyPadType() {
		return keyPadType;
	}

	/**
	 * Setting the type after input has been stored does not re-wrap the existing encData.
	 */
	public void setKeyPadType(String keyPadType) {
		this.keyPadType = keyPadType;
	}

	public void setSpecialCharacter(boolean mSpecialCharacter) {
		this.mSpecialCharacter = mSpecialCharacter;
	}

	public boolean getSpecialCharacter() {
		return this.mSpecialCharacter;
	}

	/**
	 * Empty text first clears the stored values; with plain display the current text is encrypted
	 * again on each call instead of using the keypad's value, e.g. "1,234,000" in money mode
	 * encrypts "1234000".
	 */
	@Override
	public String getEncData() {
		if (StringUtil.isEmptyString(getText())) {
			clearData();
		}

		if (!secureDisplayEnabled) {
			log.debug("<---------------------------------------------------------------------------------->");
			log.debug("text length = " + getText().length());
			log.debug("<---------------------------------------------------------------------------------->");

			if (StringUtil.isEmptyString(getText())) {
				return "";
			}

			String subText = getText().toString();
			String prefix;
			String type;
			if (KEYPAD_NUMBER.equals(keyPadType)) {
				prefix = "E2K_NUM";
				type = "num";
				if (moneyTypeEnabled) {
					subText = getText().toString().replace(",", "");
				}
			} else {
				prefix = "E2K_CHAR";
				type = "char";
			}

			if (nFilter == null) {
				createNFilter();
			}

			// Builds the same "<prefix=value>" wrapper that setEncData produces.
			encData = String.format("<%s=%s>", prefix, nFilter.getLocalEncdata(type, subText.getBytes()));
		}

		return encData;
	}

	/**
	 * Wraps the value with the prefix for the current keyPadType; a null value is formatted as the
	 * text "null".
	 */
	public void setEncData(String encData) {
		String prefix;
		if (KEYPAD_NUMBER.equals(keyPadType)) {
			prefix = "E2K_NUM";
		} else {
			prefix = "E2K_CHAR";
		}

		this.encData = String.format("<%s=%s>", prefix, encData);
	}

	/**
	 * Empty text first clears the stored values, so stale dummy data is never returned for an
	 * empty field.
	 */
	@Override
	public String getDumyData() {
		if (StringUtil.isEmptyString(getText())) {
			clearData();
		}

		return dumyData;
	}

	public void setDumyData(String dumyData) {
		if (dumyData != null)
			this.dumyData = new String(dumyData);
		else
			this.dumyData = "";
	}

	/**
	 * Mirrors getEncData for the AES value, without the prefix wrapper and without clearing on
	 * empty text.
	 */
	@Override
	public String getAesEncData() {
		if (!secureDisplayEnabled) {
			log.debug("<---------------------------------------------------------------------------------->");
			log.debug("text length = " + getText().length());
			log.debug("<---------------------------------------------------------------------------------->");

			if (StringUtil.isEmptyString(getText())) {
				return "";
			}

			String subText = getText().toString();
			String type;
			if (KEYPAD_NUMBER.equals(keyPadType)) {
				type = "num";
				if (moneyTypeEnabled) {
					subText = getText().toString().replace(",", "");
				}
			} else {
				type = "char";
			}

			if (nFilter == null) {
				createNFilter();
			}

			aesEncData = nFilter.getLocalEncdata(type, subText.getBytes());
		}

		return aesEncData;
	}

	public void setAesEncData(String aesEncData) {
		this.aesEncData = aesEncData;
	}

	/**
	 * Checks only the visible text, not the stored encrypted values.
	 */
	@Override
	public boolean isEmptyData() {
		return StringUtil.isEmptyString(getText().toString());
	}

	/**
	 * Handles the key request started from onClick or showKeyPad: a parse failure is marked as
	 * error C4000 for ErrorManager, -1 stores the "pub" value as the shared key and reopens the
	 * keypad, 1 shows the message, and other results do nothing here.
	 */
	@Override
	public void onReceiveData(RequestEvent event) {
		XMLDataParser parser = new XMLDataParser();
		DataSet output = null;
		try {
			output = parser.parse(event.getReceiveData());
			event.setPaseData(output);
		} catch (Exception e) {
			event.setCode("C4000");
			event.setMessage(RequestEvent.REQ_MSG_ERR_PARSE);
		}

		int serverError = ErrorManager.serverErrProcess(getContext(), event);
		if (serverError == -1) {
			publicKey = output.getString("pub");
			showKeyPad();
		} else if (serverError == 1) {
			alert.showSystemAlert(event.getMessage());
		}
	}

	@Override
	public void onFailData(RequestEvent event) {
		// C8000 and C8001 show an alert that ends the app, C1000 returns to the main screen after
		// the alert, and any other failure shows a delay message.
		if ("C8000".equals(event.getCode()) || "C8001".equals(event.getCode())) {
			alert.showAlertKillApp(event.getMessage());
		} else if ("C1000".equals(event.getCode())) {
			alert.showSystemAlert(event.getMessage(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMain();
				}
			}, true);
		} else {
			((BaseActivityInterface) getContext()).getAlert().showSystemAlert("암호화 정보 조회가 지연되고 있습니다.");
		}
	}

	/**
	 * Starts the application's main class, or the current task's base activity when none is
	 * configured, with CLEAR_TOP and SINGLE_TOP so an existing instance is brought back.
	 */
	private void goMain() {
		SWFApplicationInterface application = (SWFApplicationInterface) getContext().getApplicationContext();
		String className = null;

		if (application != null) {
			className = application.getMainClassName();
		}

		if (StringUtil.isEmptyString(className)) {

			ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
			ComponentName name = info.baseActivity;

			try {
				Intent intent = new Intent(getContext(), Class.forName(name.getClassName()));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getContext().startActivity(intent);
			} catch (ClassNotFoundException e) {
				log.error(e);
			}
		} else {
			try {
				Intent intent = new Intent(getContext(), Class.forName(className));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getContext().startActivity(intent);
			} catch (ClassNotFoundException e) {
				log.error(e);
			}
		}
	}

	/**
	 * Shows and hides the activity's loading bar around the key request when the context supports
	 * it.
	 */
	@Override
	public void requestStart(RequestEvent event) {
		if (getContext() instanceof BaseActivityInterface) {
			((BaseActivityInterface) getContext()).showLoadingBar();
		}
	}

	@Override
	public void requestEnd(RequestEvent event) {
		if (getContext() instanceof BaseActivityInterface) {
			((BaseActivityInterface) getContext()).closeLoadingBar();
		}
	}

	/**
	 * Result of the keypad opened through onNFilter: the encrypted and dummy values are stored and
	 * the dummy text is shown; the cancel flag and AES value are not used.
	 */
	@Override
	public void onSecureKeypadData(boolean isCanceled, String encData, String dummyData, String aesEncData) {
		setEncData(encData);
		setDumyData(dummyData);
		setText(dummyData);
	}

	/**
	 * On each sensor event the requested orientation follows the system auto-rotate setting,
	 * sensor-driven when it is on and portrait when it is off; with isRotation false the
	 * orientation is left untouched.
	 */
	class SensorListener implements SensorEventListener {

		public void onSensorChanged(SensorEvent event) {
			Activity a = (Activity) getContext();
			int autoRotate = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

			if (!isRotation) {
				return;
			}

			if (autoRotate != 0) {

				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	/**
	 * Runs upContentsView for every message; the timer in showKeyPad posts one 200 ms after the
	 * keypad opens.
	 */
	class UpContentsHandler extends Handler {
		public UpContentsHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			upContentsView();
		}
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// With isReloadClear, returning to this screen always starts with empty data.
		if (visibility == View.VISIBLE && isReloadClear) {
			clearData();
		}
	}

	/**
	 * Resets the three stored values and the visible text; lastText is left as is.
	 */
	public void clearData() {
		encData = "";
		dumyData = "";
		aesEncData = "";

		try {
			setText(dumyData);
		} catch (Exception e) {
			log.error("clearData=" + e);
		}
	}

	/**
	 * Forces the next click to fetch the key from the server again.
	 */
	public static void clearSecureKey() {
		publicKey = null;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public static void setPublicKey(String publicKey) {
		SBSecureEditText.publicKey = publicKey;
	}

	/**
	 * Affects only fields created after the call, because autoFocusEnabled is copied at
	 * construction.
	 */
	public static void setDefaultAutoFocus(boolean defaultAutoFocus) {
		SBSecureEditText.defaultAutoFocus = defaultAutoFocus;
	}

	public static void setDefaultRotateFlags(boolean defaultRotateFlags) {
		SBSecureEditText.defaultRotateFlags = defaultRotateFlags;
	}

	/**
	 * Read each time showKeyPad runs, so it takes effect on the next keypad opening.
	 */
	public static void setTextKeyStringEnabled(boolean textKeyStringEnabled) {
		SBSecureEditText.textKeyStringEnabled = textKeyStringEnabled;
	}

	public static void setTextKeyColor(int textKeyColor) {
		SBSecureEditText.textKeyColor = textKeyColor;
	}

	public static void setTextToolKeyColor(int tooltipKeyColor) {
		SBSecureEditText.textToolKeyColor = tooltipKeyColor;
	}

	public boolean isReloadClear() {
		return isReloadClear;
	}

	public void setReloadClear(boolean isReloadClear) {
		this.isReloadClear = isReloadClear;
	}

	public boolean isForceBinding() {
		return isForceBinding;
	}

	public void setForceBinding(boolean isForceBinding) {
		this.isForceBinding = isForceBinding;
	}

	public boolean isRotation() {
		return isRotation;
	}

	public void setRotation(boolean isRotation) {
		this.isRotation = isRotation;
	}

	public boolean isGoneSPWord() {
		return goneSPWord;
	}

	public void setGoneSPWord(boolean goneSPWord) {
		this.goneSPWord = goneSPWord;
	}

	/**
	 * Only the focused field reacts; NFilter is told about the change, and for the embedded keypad
	 * the temp edit is restyled for the new orientation and refilled.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (!isFocused())
			return;

		if (nFilter != null)
			nFilter.configurationChanged();

		if (!keyPadIsView.equals("true")) {
			return;
		}

		Activity a = (Activity) getContext();
		EditText tempEdit = null;

		if (KEYPAD_NUMBER.equals(keyPadType)) {
			tempEdit = (EditText) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_num_serial_tmp_editText"));
		} else {
			tempEdit = (EditText) a.findViewById(ResourceUtil.getResID(getContext(), "id", "nf_char_tmp_editText"));
		}

		currentOrientation = newConfig.orientation;

		// Landscape gives the temp edit a normal edit-text background and the keypad title as
		// hint; portrait makes it transparent and clears the hint unless the title is enabled.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			tempEdit.setBackgroundResource(android.R.drawable.edit_text);
			tempEdit.setHint(keyPadTitle);
		} else {
			tempEdit.setBackgroundColor(Color.TRANSPARENT);
			tempEdit.setTransformationMethod(null);
			if (!keyPadTitleEnabled)
				tempEdit.setHint("");
		}

		setTempEditTextData();
	}

	public void setOnTouchBlockcontentAreaListener(OnTouchBlockcontentAreaListener listner) {
		this.mOnTouchBlockcontentAreaListener = listner;
	}

	private OnTouchBlockcontentAreaListener mOnTouchBlockcontentAreaListener = null;

	/**
	 * A custom listener replaces the default behaviour, so it must close the keypad itself if that
	 * is wanted.
	 */
	private void onTouchBlockedContentArea() {
		if (mOnTouchBlockcontentAreaListener == null) {
			closeKeyPad();
			return;
		}

		mOnTouchBlockcontentAreaListener.onTouchBlockedContentArea();
	}

	/** 보안키패드를 제외한 모든 영역을 터치했을 때 호출되는 리스너 */
	public interface OnTouchBlockcontentAreaListener {
		public void onTouchBlockedContentArea();
	}

	/** 입력 완료 시 호출되는 리스너 */
	public interface OnSecureEditTextListener {
		public void onCompleteButtonTouch();
	}

	/**
	 * True when either keypad view in the activity is visible; requires an Activity context.
	 */
	public static boolean isShowKeyPad(Context context) {
		Activity a = (Activity) context;

		int charViewID = ResourceUtil.getResID(context, "id", "nf_char_view");
		int numSerialViewID = ResourceUtil.getResID(context, "id", "nf_num_serial_view");

		View charView = a.findViewById(charViewID);
		View numSerialView = a.findViewById(numSerialViewID);

		if (charView != null && charView.getVisibility() == View.VISIBLE) {
			return true;
		}

		if (numSerialView != null && numSerialView.getVisibility() == View.VISIBLE) {
			return true;
		}

		return false;
	}

}
