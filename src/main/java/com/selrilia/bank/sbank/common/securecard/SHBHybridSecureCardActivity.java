/*
 * Hosts a web view (the Orchestra view) and a secure card layout, and returns the card result
 * together with optional validation data. onCreate reads the title, steps, page URL, JSON info,
 * next service id and validation flag from mParams, then shows the URL frame and info box only
 * when their values are present. On OK, an empty next service shows an alert. With validation on,
 * JavaScript runs in the web view first, and secretCardValidation then stores its data and starts
 * the card request. Without validation the card is requested directly. onScureCardOK bundles the
 * output, plus the validation data when validation is on, and finishes with RESULT_OK; cancel
 * finishes with RESULT_ALERT_CANCEL.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraViewManager;
import com.selrilia.bank.sbank.activity.hybrid.HybridCommonActivity;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.base.LoadingHelper;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Iterator;

import support.LifecycleLogger;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class SHBHybridSecureCardActivity extends HybridCommonActivity implements SHBScureCardListener{
	/**
	 * 취소버튼 클릭시 결과 코드
	*/
	public static final int RESULT_ALERT_CANCEL = 2;
	public static final String DATA_SET_KET_INFO_URL = "urlString";
	public static final String DATA_SET_KET_INFO_JSON = "infoJson";
	public static final String DATA_SET_KET_TITLE = "title";
	public static final String DATA_SET_KET_CONFIRM_BTN = "confirmBtn";
	public static final String DATA_SET_KET_ARET_MSG = "cancelConfirm ";
	public static final String DATA_SET_KET_CURRENT_STEP = "current_step";
	public static final String DATA_SET_KET_MAX_STEP = "max_step";
	public static final String DATA_SET_KET_NEXT_SVC = "nextSVC ";
	public static final String DATA_SET_KET_VALIDATION = "validation ";
	
	public static final String KEY_REAULT_DATA_SET = "result_data";
	
	/**
	 * 보안카드,OTP레이아웃
	 */
	private SHBSecureCardLayout layout_cert_secure = null;
	/**
	 * Service id for every card request; when it is empty, OK only shows an alert.
	 */
	private String  nextSVC = null;
	/**
	 * True only when the param equals a fixed decoded string; it selects the JavaScript step on OK
	 * and adds validation_data to the result.
	 */
	private boolean validation = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Object[] logArgs = new Object[1];
		// The key arguments here are read from table entries, so the table supplies both the
		// string data and these keys.
		short lengthKey = hybridEncodedStrings[11];
		logArgs[0] = decodeString(lengthKey, lengthKey << 2, hybridEncodedStrings[121]);
		LifecycleLogger.logArgs(logArgs);
		setContentView(R.layout.shb_secure_card_hybrid_activity);
		//보안카드
    	layout_cert_secure = (SHBSecureCardLayout)findViewById(R.id.layout_cert_secure);
		layout_cert_secure.setOnSHBSecureCardListener(this);//Listner 설정
		
		Button btn = (Button) findViewById(R.id.btn_ok);
		
		short btnKey = hybridEncodedStrings[121];
		// The button label changes only when the param is present and non-empty; otherwise the
		// layout's own text stays.
		if (mParams.findString(decodeString(btnKey, btnKey | 0x84, hybridEncodedStrings[14])) != null) {
			if (!mParams.findString(decodeString(btnKey, btnKey | 0x84, hybridEncodedStrings[14])).equals("")) {
				btn.setText(mParams.findString(decodeString(btnKey, btnKey | 0x84, hybridEncodedStrings[14])));
			}
		}
		setOrchestraViewDelegate(R.id.orchestraView);
		appStart();
		
		String url = null;
		String title = null;
		String current_step = null;
		String max_step = null;
		JSONObject jsonInfo = null;
		// If mParams is null, every local stays null, validation stays false and nextSVC stays
		// null, so OK only shows the alert.
		DataSet dataSet = mParams;
		if(dataSet != null){		
			// Any exception, such as a JSONException from malformed info JSON, is swallowed.
			// Values read before it keep their results and later ones keep their defaults, so bad
			// JSON leaves nextSVC and validation unread.
			try {
				title = dataSet.findString(decodeString(4, 61, hybridEncodedStrings[45]));
				current_step = dataSet.findString(decodeString(hybridDecodeKey & 0xf, 174, hybridEncodedStrings[14]));
				max_step = dataSet.findString(decodeString(-hybridEncodedStrings[44], hybridDecodeKey & 0x1e7, hybridEncodedStrings[12]));
				
				
				url = dataSet.findString(decodeString(hybridDecodeKey & 0xc, hybridEncodedStrings[168], hybridEncodedStrings[90]));

				String jsonString  = dataSet.findString(decodeString(-hybridEncodedStrings[44], 148, hybridEncodedStrings[30]));
				
				if (!StringUtil.isEmptyString(jsonString)) {
					jsonInfo = new JSONObject(jsonString);
				} 
				
				nextSVC = dataSet.findString(decodeString(-hybridEncodedStrings[44], 155, hybridEncodedStrings[6]));
				
				String validation_temp = dataSet.findString(decodeString(hybridEncodedStrings[112], 109, hybridEncodedStrings[31]));
				int validationKey = hybridEncodedStrings[52] + 1;
				// equals is called on the decoded constant, so a missing param gives false rather
				// than an exception.
				validation = decodeString(validationKey, validationKey | 0x8d, hybridEncodedStrings[185]).equals(validation_temp);
			} catch (Exception e) {
			}
		} 

		String subTitle;
		if(layout_cert_secure.isOTP()) {
			if(layout_cert_secure.isSmartSecureCard()){
				subTitle = getString(R.string.SEC_sub_title_SmartSecureCard);
			}else {
				subTitle = getString(R.string.SEC_sub_title_OTP);
			}
		}else {
			subTitle = getString(R.string.SEC_sub_title_보안카드);
		}
		
		// Without a URL the step header shows current_step minus one: "2" and "3" give
		// setTopTitle(title, subTitle, 1, 3). With a URL only the title is set and the subtitle
		// goes unused.
		if(StringUtil.isEmptyString(url)){			
			if(StringUtil.isNumber(current_step) && StringUtil.isNumber(max_step)){
				setTopTitle(title, subTitle, Integer.parseInt(current_step)-1, Integer.parseInt(max_step));
			}else{
				setTopTitle(title, subTitle);
			}
		}else{
			setTopTitle(title);
		}

		if(!StringUtil.isEmptyString(url)){			
			findViewById(R.id.main_frame).setVisibility(LinearLayout.VISIBLE);
		}
		
		// The info box appears only for a non-empty JSON object, and setJsonInfo adds one row per
		// key.
		if(!StringUtil.isEmptyObject(jsonInfo)){			
			findViewById(R.id.layout_info_json).setVisibility(LinearLayout.VISIBLE);
			
			setJsonInfo(jsonInfo);
		}
		
	}
	
		@Override
    public boolean shouldOverrideBackKeyPressed() {
    	return true;
    }
	
	@Override
	public void setOrchestraViewId() {
		// This view id is what onClick uses to find the web view for evaluatingJavaScript.
		this.mViewId = decodeString(hybridEncodedStrings[131], hybridEncodedStrings[133], hybridEncodedStrings[52] + 1);
	}
	
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.btn_ok:
			// An empty nextSVC stops the click here, before any JavaScript or card request.
			if(StringUtil.isEmptyString(nextSVC)){
				short msgKey = hybridEncodedStrings[36];
				alert.showAlertMsg(decodeString(msgKey, msgKey, msgKey >>> 2));
				return;
			}
			
			if(validation){
				// The script is built with String.format from an empty JSON object, "{}". The card
				// request is left to secretCardValidation.
				OrchestraViewManager.getInstance(this.getContext()).findViewByViewId(this.mViewId)
						.evaluatingJavaScript(String.format(decodeString(hybridDecodeKey & 0x1c7, hybridEncodedStrings[52] + 1, hybridEncodedStrings[45]), new JSONObject().toString()));
			} else {
				layout_cert_secure.requestSecureCard(nextSVC);
			}
			
			break;
		case R.id.btn_cancel:
			// Without a confirm message the result is returned at once. Otherwise the positive
			// button finishes with RESULT_ALERT_CANCEL and the negative button only closes the
			// dialog.
			String checkMassage = mParams.findString(decodeString(hybridEncodedStrings[131], 132, hybridEncodedStrings[14]));
			
			if (checkMassage==null || checkMassage.equals("")) {
				setResult(RESULT_ALERT_CANCEL);
				finish();
				return;
			}
			alert.showConfirmMsg(mParams.findString(decodeString(hybridEncodedStrings[131], 132, hybridEncodedStrings[14])), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					alert.cancel();
					setResult(RESULT_ALERT_CANCEL);
					finish();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					alert.cancel();
				}
			});
			
			
			break;
    
    	}
    }

    
    /**
	 * 첫 번째 항목의 검증 데이터를 저장한 뒤 보안카드를 요청한다.
	 */
    public void secretCardValidation(JSONArray jsonArray, JSONObject jsonData){
    	try {
    		
    		// Only the first array element is parsed. If parsing fails, validation_data keeps its
    		// earlier value, yet the card request below still goes out.
    		JSONObject json = new JSONObject(jsonArray.optString(0));
    		
    		validation_data = DataSetUtil.jsonToDataSet(json);
    		
    	} catch (Exception e) {
		}
    	
    	layout_cert_secure.requestSecureCard(nextSVC);
    }
	
    
    /**
     * Set only by secretCardValidation and read in onScureCardOK when validation is on.
     */
    private DataSet validation_data;
	private void setJsonInfo(JSONObject jsonInfo){			
		LinearLayout layoutJsonContents = (LinearLayout) findViewById(R.id.layout_info_json_contents);
		
		// Rows follow the JSONObject's key iteration order.
		Iterator<String> keys=jsonInfo.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = jsonInfo.optString(key);
			// hasNext is read after next(), so only the last key gets false: keys a and b give a
			// row with a divider, then one without.
			boolean hasNext = keys.hasNext();
				layoutJsonContents.addView(createJsonInfoCell(key, value, hasNext));
		}
	}
	
	@SuppressLint("InflateParams")
	private View createJsonInfoCell(String key, String value, boolean hasNext){
		
		// The cell is inflated without a parent, and setJsonInfo attaches it with addView.
		View view = getLayoutInflater().inflate(R.layout.cert_secure_card_info_cell, null);
		
		// An empty key or value leaves that TextView with its layout default text.
		if(!StringUtil.isEmptyString(key)){
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			tv_key.setText(key);
		}
		
		if(!StringUtil.isEmptyString(value)){
			TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
			tv_value.setText(value);			
		}
		
		
		if(!hasNext){			
			view.findViewById(R.id.view_line).setVisibility(LinearLayout.GONE);
		}
		
		return view;
	}
    
    

	@Override
	public void onScureCardOK(boolean isSuccess, DataSet output) {
		// A failed result is ignored and the activity stays open.
		if(isSuccess){			
			
			DataSet dataSet = new DataSet();
			// The output and validation_data are keyed with two different decoded names, so the
			// caller can tell them apart in the one returned DataSet.
			output.setKey(decodeString(4, 163, hybridEncodedStrings[188]));
			dataSet.addData(output);
			
			if(validation){
				validation_data.setKey(decodeString(4, 159, hybridEncodedStrings[188]));
				dataSet.addData(validation_data);
			}

			LoadingHelper.SimpleLoadingHelper.getSingleton().keepDrawingCache(this);
			Intent data = new Intent();
			// The caller reads the combined DataSet from this extra on the result Intent.
			data.putExtra(decodeString(hybridEncodedStrings[112], hybridEncodedStrings[191], hybridEncodedStrings[25]), dataSet);
			setResult(RESULT_OK, data);
			finish();
			
		}
	}
     
    
    // Rebuilds a string from the encoded table
    private static String decodeString(int lengthKey, int offsetKey, int charKey) {
        // The length is lengthKey + 1 and the first char is charKey + 67. index starts at 177 -
        // offsetKey and is advanced before each read, so the first entry used is 178 - offsetKey.
        // Each later char is the previous one minus that entry plus 43, and the result is
        // interned.
        int length = lengthKey + 1;
        short[] table = hybridEncodedStrings;
        int index = 177 - offsetKey;
        int pos = 0;
        int value = charKey + 67;
        char[] chars = new char[length];
        int last = length - 1;
        if (table == null) {
            value = last + -index + 43;
        }
        while (true) {
            chars[pos] = (char) value;
            if (pos == last) {
                return new String(chars).intern();
            }
            pos++;
            index++;
            value = value + -table[index] + 43;
        }
    	}
    /**
     * Entries here serve both as string data and as key arguments in onCreate and onClick, so one
     * edit can change several lookups.
     */
    private static final short[] hybridEncodedStrings = new short[] {(short) 68, 
        (short) -113, (short) 6, (short) -69, (short) 25, (short) 46, (short) 43, (short) 56, (short) 34, (short) 37, 
        (short) 64, (short) 23, (short) 42, (short) 58, (short) 32, (short) 46, (short) 24, (short) 62, (short) 91, (short) 46, 
        (short) 24, (short) 62, (short) 90, (short) 52, (short) 24, (short) 47, (short) 76, (short) 40, (short) 62, (short) 78, 
        (short) 38, (short) 51, (short) 34, (short) 80, (short) 2, (short) 47, (short) 44, (short) 31, (short) 44, (short) 51, 
        (short) 40, (short) 34, (short) 48, (short) 86, (short) -7, (short) 49, (short) 45, (short) 30, (short) 54, (short) 41, 
        (short) 36, (short) 84, (short) -1, (short) 44, (short) 51, (short) 40, (short) 34, (short) 48, (short) 120, (short) 56, 
        (short) 29, (short) 41, (short) 52, (short) 35, (short) 64, (short) 38, (short) 46, (short) 24, (short) 62, (short) 64, 
        (short) 32, (short) 46, (short) 48, (short) 46, (short) 24, (short) 54, (short) 37, (short) 44, (short) 121, (short) 55, 
        (short) 20, (short) 68, (short) 23, (short) 42, (short) 58, (short) 32, (short) 40, (short) 54, (short) 38, (short) 38, 
        (short) 50, (short) 82, (short) 14943, (short) 6119, (short) -4801, (short) -16089, (short) 18415, (short) 862, (short) -19148, (short) 19808, 
        (short) 130, (short) -19809, (short) 17099, (short) 39, (short) -2453, (short) -14513, (short) 16286, (short) -1860, (short) -3361, (short) 46, 
        (short) 49, (short) 68, (short) 10, (short) 45, (short) 52, (short) 38, (short) 50, (short) 54, (short) 32, 
        (short) 51, (short) 50, (short) 9, (short) 30, (short) 41, (short) 76, (short) 25, (short) 45, (short) 25, (short) 46, 
        (short) 56, (short) 77, (short) 13, (short) 26, (short) 57, (short) 52, (short) 24, (short) 47, (short) 32, (short) 55, 
        (short) 40, (short) 62, (short) 15, (short) 71, (short) 31, (short) 54, (short) 42, (short) 72, (short) 15, (short) 46, 
        (short) 24, (short) 62, (short) 13, (short) 55, (short) 57, (short) 28, (short) 32, (short) 63, (short) 49, (short) 28, 
        (short) 32, (short) 60, (short) 52, (short) 24, (short) 47, (short) 32, (short) 55, (short) 40, (short) 62, (short) 69, 
        (short) 18136, (short) -18041, (short) 14534, (short) 3979, (short) -7460, (short) 3235, (short) 2031, (short) -1329, (short) -14703, (short) 45, 
        (short) 36, (short) 41, (short) 51, (short) 57, (short) 28, (short) 75, (short) 22, (short) 39, (short) 51, 
        (short) 33, (short) 37, (short) 44, (short) 119, (short) -19, (short) 28, (short) 50, (short) 54, (short) 26, 
        (short) 54, (short) 37, (short) 44, (short) 113, (short) 42, (short) -39, (short) 48, (short) 64, (short) 32, (short) 46, 
        (short) 48, (short) 46, (short) 24, (short) 54, (short) 37, (short) 44, (short) 113, (short) 46, (short) -35, (short) 117, 
        (short) 25, (short) -23, (short) 124, (short) 37, (short) 45, (short) 43, (short) 50, (short) 25, (short) -23, (short) 69, 
        (short) 45, (short) 24, (short) 60, (short) 38, (short) 107, (short) -18, (short) 103, (short) -39, (short) 69, (short) 32, 
        (short) 50, (short) 30, (short) 41, (short) 119, (short) -18, (short) 103, (short) 25, (short) -23};
	/**
	 * Masked with constants to form decodeString arguments in onCreate and onClick, so changing it
	 * changes those keys.
	 */
	private static int hybridDecodeKey = 123;
	
}
