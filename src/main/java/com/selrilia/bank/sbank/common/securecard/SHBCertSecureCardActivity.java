/*
 * Shows a secure card or OTP entry layout and returns its verification output to the caller.
 * onCreate reads the service code, title and optional step numbers from the intent DataSet and
 * picks the header subtitle from the layout's mode. The OK button asks the layout for a request,
 * and the layout answers through onScureCardOK. In OTP mode that takes two rounds: a fixed first
 * request, then one with the service code. On a final success the class sends a rooting request
 * and finishes with the output as a RESULT_OK extra.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.certcenter.ShbCertOtherUserActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 보안카드 인증 
 */	 
public class SHBCertSecureCardActivity extends CommonFragmentActivity implements SHBScureCardListener{

	
	public static final String SERVICE_CODE_발급_재발급 = "C1102";
	public static final String SERVICE_CODE_폐기 = "C1202";
	public static final String SERVICE_CODE_갱신 = "C1302";
	public static final String SERVICE_CODE_OTP = "C2079";
	public static final String SERVICE_CODE_타공인C1402 = "C1402";
	public static final String SERVICE_CODE_타공인C1412 = "C1412";
	
	public static final String DATA_SET_KET_CURRENT_STEP = "current_step";
	public static final String DATA_SET_KET_MAX_STEP = "max_step";
	
	public static final String KEY_TITLE = "title";
	public static final String KEY_SERVICE_CODE = "service_code";
	/**
	 * 보안카드,OTP레이아웃
	 */
	protected SHBCertSecureCardLayout layout_cert_secure = null;

	/**
	 * Read once in onCreate and sent with secure_info on every service-code request: the non-OTP
	 * OK click and the second OTP round.
	 */
	private String  service_code = null;
	/**
	 * The whole intent DataSet, passed unchanged to requestSecureCard alongside service_code.
	 */
	private DataSet secure_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.shb_secure_card_cert_activity);
		
		secure_info = getIntentDataSet();
		service_code = secure_info.getString(decodeString(57, 51337, certEncodedStrings[0]));
		
		String title = secure_info.getString(decodeString(39, 51336, 8));
		
		// The step values are only parsed after StringUtil.isNumber accepts both, so non-numeric
		// values fall back to the header without steps.
		String current_step = secure_info.findString(decodeString(80, 51353, certEncodedStrings[0]));
		String max_step = secure_info.findString(decodeString(46, 51343, 5));
		
		layout_cert_secure = (SHBCertSecureCardLayout)findViewById(R.id.layout_cert_secure);
		layout_cert_secure.setOnSHBSecureCardListener(this);//Listner 설정
		layout_cert_secure.isOTP();
		// OTP mode picks between the smart-card and OTP subtitles; any other mode gets the secure
		// card subtitle.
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
		
		// The step is shown as given: current_step "2" and max_step "3" call setTopTitle(title,
		// subTitle, 2, 3).
		if(StringUtil.isNumber(current_step) && StringUtil.isNumber(max_step)){
			setTopTitle(title, subTitle, Integer.parseInt(current_step), Integer.parseInt(max_step));
		}else{
			setTopTitle(title, subTitle);
		}
	}
	
    @Override
    public void onClick(View v) {
    	// The base class handles the click first; this switch then adds behaviour for the two
    	// buttons.
    	super.onClick(v);
    	
    	switch (v.getId()) {
		case R.id.btn_ok:
			// OTP sends only the fixed key here and defers the service code to onScureCardOK; a
			// secure card sends the code and data in one request.
			if(layout_cert_secure.isOTP()){
				layout_cert_secure.requestSecureCard(decodeString(35, 51385, 8));
			}else{
				layout_cert_secure.requestSecureCard(service_code,secure_info);
			}

			break;
		case R.id.btn_cancel:
			
			// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
			this.finish();
			break;
    
    	}
    }

	@Override
	public void onScureCardOK(boolean isSuccess, DataSet output) {
		// A failed result does nothing, so the activity stays open for another try.
		if(isSuccess){			
			if(ShbCertOtherUserActivity.AuthSeletedToShbCertOtherUser){
				ShbCertOtherUserActivity.AuthSeletedToShbCertOtherUser = false;			
			}
			String svcId = output.getString(decodeString(31, 51374, 4));
			// A service id equal to the key sent at the OTP click means the first round is done,
			// so the real request goes out and return keeps the activity open for the second
			// callback.
			if(svcId.equals(decodeString(35, 51385, 8))){
				layout_cert_secure.requestSecureCard(service_code,secure_info);
				return;
				
			}else{
				// The new DataSet copies one field from output and adds an empty-valued entry
				// before requestRooting is called.
				DataSet input2 = new DataSet();
				input2.setData(decodeString(11, 7196, 9), output.findString(decodeString(11, 7196, 9)));
				// These key arguments come from the table's first entry, as do those at the
				// service-code, step and result-extra lookups, so changing that entry changes all
				// of them.
				int keyIndex = certEncodedStrings[0] - 1;
				input2.setData(decodeString(keyIndex, keyIndex, keyIndex | 9), "");
				new SBLoginDataService(this).requestRooting(input2);
			}
			
			Intent data = new Intent();
			// The caller reads the layout's output DataSet from this extra on the result Intent.
			data.putExtra(decodeString(23, 51353, certEncodedStrings[0] - 1), output);
			setResult(RESULT_OK, data);
			finish();
			
		}
	}


    // Rebuilds a string from the encoded table
    private static String decodeString(int offsetKey, int charKey, int lengthKey) {
        // The first table entry read is index 84 - offsetKey, the length is 13 - lengthKey and the
        // first char is 51452 - charKey. Each later char is the previous one minus the next table
        // entry minus 4804, read forward, and the result is interned.
        int index = 84 - offsetKey;
        int pos = 0;
        short[] table = certEncodedStrings;
        int length = 13 - lengthKey;
        int value = 51452 - charKey;
        char[] chars = new char[length];
        int last = length - 1;
        if (table == null) {
            value = last + -index++ - 4804;
        }
        while (true) {
            chars[pos] = (char) value;
            if (pos == last) {
                return new String(chars).intern();
            }
            pos++;
            short delta = table[index];
            index++;
            value = value + -delta - 4804;
        }
    }
    
    /**
     * Shared by every decodeString call, so editing any entry changes each string whose run covers
     * it.
     */
    private static final short[] certEncodedStrings = {
    	(short)1, (short)52, (short)71, (short)-56, (short)-4822, (short)-4801, (short)-4804, (short)-4791, (short)-4813, (short)-4810,
    	(short)-4783, (short)-4824, (short)-4805, (short)-4789, (short)-4815, (short)-4786, (short)-4807, (short)-4801, (short)-4805, (short)-4786,
    	(short)-4807, (short)-4800, (short)-4806, (short)-4786, (short)-4806, (short)-4801, (short)-4806, (short)-4790, (short)-4817, (short)-4808,
    	(short)-4791, (short)-4798, (short)-4806, (short)-4798, (short)-4808, (short)-4816, (short)-4793, (short)-4805, (short)-4792, (short)-4827,
    	(short)-4779, (short)-4824, (short)-4805, (short)-4789, (short)-4815, (short)-4793, (short)-4815, (short)-4796, (short)-4797, (short)-4787,
    	(short)-4802, (short)-4811, (short)-4806, (short)-4795, (short)-4823, (short)-4800, (short)11380, (short)-4076, (short)-5924, (short)-8052,
    	(short)1972, (short)-4816, (short)-4802, (short)-4807, (short)-4800, (short)-4797, (short)-4819, (short)-4789, (short)-4798, (short)-4809,
    	(short)-4801, (short)-4823, (short)-4785, (short)-4609, (short)-9007, (short)-11380, (short)-4786, (short)-4805, (short)-4802, (short)-4806,
    	(short)-4786, (short)-4804, (short)-4803, (short)-4806, (short)-1476, (short)-4944, (short)-11380
    };
    private static int certDecodeKey = 232;
}
