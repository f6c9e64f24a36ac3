/*
 * Hosts an SHBSecureCardLayout for security card or OTP input and returns its parsed reply to the
 * calling activity. onCreate reads the title, step numbers, a JSON info object and a next service
 * name from mParams, sets the top title with a subtitle chosen by the layout's mode, and fills the
 * info area from either a subclass view or the JSON. The OK button asks the layout to submit with
 * the stored next service name; the layout reports back through onScureCardOK, which returns
 * RESULT_OK with the DataSet extra and finishes. Protected hooks let subclasses take over confirm,
 * cancel and result handling. SecureCardService is a DataService that posts a DataSet to one fixed
 * service URL.
 */
package com.selrilia.bank.sbank.common.secure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.securecard.SHBScureCardListener;
import com.selrilia.bank.sbank.common.securecard.SHBSecureCardLayout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Iterator;

import org.json.JSONObject;

/**
 *  
 * 보안카드 입력 화면 <br/>
 * 안내 정보는 json으로 처리
 * 
 * @see SHBSecureCardLayout
 * @see SHBScureCardListener
 *
 */
public class SecureCardActivity extends CommonFragmentActivity implements SHBScureCardListener {
	
	private SHBSecureCardLayout layout_cert_secure;
	/**
	 * Filled in onCreate and handed to the layout on OK; stays null when mParams is null or the
	 * read fails first.
	 */
	private String nextSVC = null;
	public static final String KEY_REAULT_DATA_SET  = "result_data";
	
	public static final String DATA_SET_KET_NEXT_SVC  = 		"nextSVC ";
	public static final String DATA_SET_KET_TITLE     = 		"title";
	public static final String DATA_SET_KET_INFO_JSON = 		"infoJson";
	public static final String DATA_SET_KET_INFO_URL      = 	"urlString";
	public static final String DATA_SET_KET_CURRENT_STEP    = 	"current_step";
	public static final String DATA_SET_KET_MAX_STEP        = 	"max_step";

	/**
	 * Read by decryptString in adjacent runs, for example entries 4 to 14 for the current step key
	 * and 54 to 57 for the title key.
	 */
	private static final byte[] ENCODED = {113, -53, -70, -43, -16, 5, 2, 15, -7, -4, 23, -18, 1, 17, -9, 11, -17, 6, 35, -1,
			21, 37, -3, 10, -7, 39, -39, 6, 3, 15, -12, 0, 11, -6, 23, -3, 5, -17, 21, 14, -21, 27, -18, 1, 17, -9, 5,
			8, 27, -31, 4, 11, -3, 9, 13, -9, 10, 9};
	/**
	 * With 175, sKey & 0x70 is 32, giving the start position 22 for the JSON info key.
	 */
	private static int sKey = 175;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shb_secure_card_activity);

		layout_cert_secure = (SHBSecureCardLayout) findViewById(R.id.layout_cert_secure);
		layout_cert_secure.setOnSHBSecureCardListener(this);

		String title = null;
		String currentStep = null;
		String maxStep = null;
		JSONObject infoJson = null;
		
		if (mParams != null) {
		    // Reads stop at the first exception, such as malformed JSON, with nothing reported;
		    // values read before it stay set and later ones stay null.
		    try {
		    	// ENCODED[31] is 0 and ENCODED[12] is 1, so the key is 5 characters built from
		    	// entries 54 to 57.
		    	title = mParams.findString(decryptString(ENCODED[31], ENCODED[12], ENCODED[31]));

		    	currentStep = mParams.findString(decryptString(-ENCODED[8], -ENCODED[11], -ENCODED[11] | 0x20));
		    	maxStep = mParams.findString(decryptString(ENCODED[28], ENCODED[47], ENCODED[7]));
		    	
		    	String infoJsonStringOld = mParams.findString(decryptString(ENCODED[28], -ENCODED[30], sKey & 0x70));
		    	if (!StringUtil.isEmptyString(infoJsonStringOld)) {
		    		infoJson = new JSONObject(infoJsonStringOld);
		    	}

		    	nextSVC = mParams.findString(decryptString(ENCODED[28], -ENCODED[8], ENCODED[25]));
		    } catch(Exception e) {}
		}

		// OTP mode uses the smart security card or plain OTP subtitle; any other mode uses the
		// security card subtitle.
		String subTitle = layout_cert_secure.isOTP() ? (layout_cert_secure.isSmartSecureCard() ?getString (R.string.SEC_sub_title_SmartSecureCard)  : getString (R.string.SEC_sub_title_OTP)) :  getString (R.string.SEC_sub_title_보안카드);

		// The step indicator is used only when both values pass StringUtil.isNumber; otherwise the
		// title is set without steps.
		if(StringUtil.isNumber(currentStep) && StringUtil.isNumber(maxStep)) {
			setTopTitle(title, subTitle, Integer.parseInt(currentStep), Integer.parseInt(maxStep));
		}
		else {
			setTopTitle(title, subTitle);
		}

		
		// A subclass view takes precedence: JSON info is shown only when getInfoCustomView returns
		// null.
		View child_View = getInfoCustomView();
		if(child_View != null) {
			
			ViewGroup layout_info_custom = (ViewGroup) findViewById(R.id.layout_info_custom);
			layout_info_custom.setVisibility(View.VISIBLE);
			layout_info_custom.addView(child_View);
		} 
		else {
			if(!StringUtil.isEmptyObject(infoJson)) {
				findViewById(R.id.layout_info_json).setVisibility(View.VISIBLE);
				setJsonInfo(infoJson);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// A subclass that returns true from onConfirmClick takes over, and the card is not
			// submitted here.
			if(!onConfirmClick()) {
				layout_cert_secure.requestSecureCard(nextSVC);
			}
			break;

		case R.id.btn_cancel:
			// Unless a subclass handles cancel, the caller receives RESULT_CANCELED with no data.
			if(!onCancel()) {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/** 안내정보에 추가할 뷰가 있으면 처리 함수 */
	protected View getInfoCustomView() {
		return null;
	}

	/**
	 * @return 이벤트 처리 했으면 true 
	 */
	protected boolean onCancel() {
		return false;
	}
	
	/**
	 * @return onConfirmClick 이벤트 처리 했으면 true 
	 */
	protected boolean onConfirmClick() {
		return false;
	}
	
	/**
	 * @return 확인 버튼 클릭 이벤트 처리 했으면 true 
	 */
	protected boolean onScureCardOK(DataSet paseData) {
		return false;
	}
	
	private void setJsonInfo(JSONObject infoJson) {
		LinearLayout layout_info_json_contents = (LinearLayout) findViewById(R.id.layout_info_json_contents);
		
		Iterator<String> jObj = infoJson.keys();
		while (jObj.hasNext()) {
			String key = jObj.next();

			// One cell per key, in the order the JSONObject iterator returns them; hasNext is
			// false only for the final key.
			layout_info_json_contents.addView(createJsonInfoCell(key, infoJson.optString(key),  jObj.hasNext()));
		}
	}
	
	@SuppressLint("InflateParams")
	private View createJsonInfoCell(String key, String value, boolean isLastData) {
		View cellView = getLayoutInflater().inflate(R.layout.cert_secure_card_info_cell, null);

		if(!StringUtil.isEmptyString(key)) 			((TextView) (cellView.findViewById(R.id.tv_key))).setText(key);
		if(!StringUtil.isEmptyString(value)) 		((TextView) (cellView.findViewById(R.id.tv_value))).setText(value);
		// The divider is hidden on the cell for the final key, so lines appear only between cells.
		if(!isLastData) 							cellView.findViewById(R.id.view_line).setVisibility(View.GONE);
		
		return cellView;
	}
	
	/**
	 * 현재 거래 정보를 넘김
	 * @param secOtpType 	OTP 설정 타입
	 * @param instCode		거래 적용 기관 코드
	 * @param data			거래 정보
	 */
	public void requestCurrentTransactionData(String secOtpType, String instCode, String data) {
		// Forwarded only in smart OTP mode with all three values non-empty; otherwise the call has
		// no effect.
		if(layout_cert_secure.isSmartOTP() && !StringUtil.isEmptyString(secOtpType) 
				&& !StringUtil.isEmptyString(instCode) && !StringUtil.isEmptyString(data)) {
			layout_cert_secure.requestCurrentTransactionData(secOtpType, instCode, data);
		}
	}
	
	@Override
	public void onScureCardOK(boolean success, DataSet paseData) {
		// On failure the screen stays open; on success a subclass returning true from the hook
		// keeps it open as well.
		if(success && !onScureCardOK(paseData)) {
			Intent at= new Intent() ;
			// The extra key is 11 characters built from entries 29 to 38.
			at.putExtra(decryptString(ENCODED[17], ENCODED[28], 25) , paseData) ;
			setResult(RESULT_OK, at);
			finish();
		}
	}
	
	/**
	 * Builds lengthKey + 5 bytes: the first is 117 - valueKey, and each next one is the previous
	 * value minus ENCODED[position] plus 2, starting at position 54 - positionKey.
	 */
	private static String decryptString(int lengthKey, int valueKey, int positionKey) {
		int position = 54 - positionKey;
		byte[] data = ENCODED;
		int length = lengthKey + 5;
		int index = -1;
		int value = 117 - valueKey;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (data == null) {
			int current = position;
			position++;
			value = current + -last + 2;
		}
		while (true) {
			index++;
			bytes[index] = (byte) value;
			if (index == last) {
				// The String(byte[], int) constructor with high byte 0 maps each byte to a
				// character in the range 0 to 255.
				return new String(bytes, 0).intern();
			}
			byte delta = data[position];
			position++;
			value = value + -delta + 2;
		}
	}
	
	
	/**
	 * Inside this class, ENCODED and decryptString refer to the nested declarations, not to the
	 * activity's.
	 */
	public class SecureCardService extends DataService {
		private static final byte[] ENCODED = {8, 19, -117, -15, -52, -12, 2, 0, -2, 1, 63, -68, 6, -7, 69, -59, -9, 3, 65,
				-52, 2, -11, 0, 25, -26, -7, 49, -44, 2, 0, -2, 1, 27, -18, -13, -4, 13, 6, -2, 55, -60, -9, 3};
		private static int sKey = 150;

		public SecureCardService(DataServiceListener listener) {
			super(listener);
		}

		
		public void request(DataSet params)	{
			byte key = ENCODED[7];
			// ENCODED[7] is 0 here, so decryptString(0, 0, 0) yields the 40-character service
			// name.
			requestData(SBConst.getURL(decryptString(key, key, key).intern()), null, params, 0);
		}
		
		/**
		 * Builds lengthKey * 2 + 40 bytes starting at valueKey * 2 + 47; each next byte subtracts
		 * the entry after the current position, which starts at 3 - positionKey * 4. With all keys
		 * 0, entries 4 to 42, the final element, are used.
		 */
		private static String decryptString(int valueKey, int positionKey, int lengthKey) {
			int value = valueKey * 2 + 47;
			int length = lengthKey * 2 + 40;
			int position = 3 - positionKey * 4;
			int index = 0;
			byte[] data = ENCODED;
			byte[] bytes = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = position + -last;
			}
			while (true) {
				bytes[index] = (byte) value;
				int current = index;
				position++;
				index++;
				if (current == last) {
					return new String(bytes, 0);
				}
				value += -data[position];
			}
		}
	}

}
