/*
 * Runs a payment-password screen in two service steps tracked by m서비스코드: init sends an inquiry (0)
 * with the password field locked, and a valid password sends a barcode request (6).
 * onCompleteDataService stores each response in spay info, checks its result code and message,
 * then either unlocks the field (inquiry) or reads the remaining limit and opens the next screen
 * (barcode). trxKey, taken from the intent data set, is sent with the barcode request and picks
 * which next screen opens. A repeating ten-minute CountDownTimer runs between onResume and onPause
 * for non-ID logins.
 */
package com.selrilia.bank.sbank.activity.spay.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 신한 페이 
 * @파일명 : SpayPasswordActivity.java
 */
public class SpayPasswordActivity extends SpayCommonActivity implements SBSecureEditText.OnSecureEditTextListener {
	public static final String SCHEME_DATA_SET = "SCHEME_DATA_SET";
	
	// 인코딩된 문자열 데이터
	private static final short[] STRING_TABLE = {79, 15, 120, 54, 3237, 83, -3750, 8725, -5314, 5766, 1578, 16302, -14278, 5046,
			-4390, 19470, -18870, 7083, 1665, 15970, -13476, 1852, 1466, 1468, 1462, 1462, 1462, 1462, 6194, 1010,
			-1646, 15970, -20074, 8507, 269, 17146, -14662, 3239, 4861, 12410, 1490, 1504, 1471, 1461, 1468, 1378, 1529,
			1474, 1459, 1465, 1465, 1409, 1440, 1458, 1479, 1461, 1466, 1509, 1459, 1465, 1399, 1485, 1460, 1500, 1426,
			-15428, 882, 1598, 8038, 12190, 1484, -13040, -2094, 19526, 1449, 1513, 1426, 1460, 1449, 1517, 1471, 1461,
			1468, 1408, -16652, 19546, -13029, -2474, 8965, -1730, -526, 2834, 16208, 4318, 3807, 5585, 1460, 1468,
			1417, 1488, 1482, 1402, 1462, 1463, 1462, 1444, 1461, 1462, 1462, 1446, 1467, 1459, 1470, 1454, 1488, 1435,
			1459, 1481, 1443, 1492, 1450, 1448, 1477, 1462, 5014, -7138, -6, 7439, 16553, 1460, 1468, 1417, 1488, 1482,
			6390, -5314, -630, 8482, -1058, 882, 1598, 8038, 1761, 1219, -2346, 19834, -17798, 5766, 1622, 1710, 16024,
			1462, 1462, 1462, 4318, 20073, 1488, 1482, 1462, 5014, -7138, -6, 7439};
	/**
	 * Masked with constants to build decodeString's arguments at most call sites, so changing it
	 * changes nearly every derived string.
	 */
	private static int stringSeed = 191;
	
	private SBTextView m결제비번안내L;
	private SBSecureEditText m신한페이암호ET;
	/**
	 * 0 while the inquiry is pending, 6 after a barcode request; onCompleteDataService uses it to
	 * tell which response arrived.
	 */
	private int m서비스코드;
	/**
	 * String resource id chosen by isValidate and shown by onCompleteButtonTouch.
	 */
	private int mAlert_MSG = 0;
	private CountDownTimer mCountDown = null;
	/**
	 * 600 * 1000 ms, so each countdown lasts ten minutes.
	 */
	private long mTimerM = 600 * 1000;
	/**
	 * Stays empty unless the intent data set holds a non-empty value; non-empty routes getNextView
	 * to SpayOrderPaymentActivity.
	 */
	private String trxKey = "";
	private SPayDataService mSPayDataService = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.spay_password);
		mSPayDataService = new SPayDataService(this);
		
		m결제비번안내L = (SBTextView) findViewById(R.id.결제비번안내L);
		m결제비번안내L.setText(Html.fromHtml(decodeString(65, stringSeed & 0x58, 49844)));

		if(getSchemeDataSet() != null) {
			getSchemeDataSet().printAllData();
			// The same decoded key is looked up twice: once to test for emptiness, once to read
			// trxKey.
			if(SHBStringUtil.isEmptyString(getSchemeDataSet().findString(decodeString(stringSeed & 5, (stringSeed & 5) | 0x78, ((stringSeed & 5) | 0x78) & 0x1ca)))) {
				log.debug(decodeString(stringSeed & 0xc, stringSeed & 0x3ca, 50904));
			} else {
				trxKey = getSchemeDataSet().findString(decodeString(stringSeed & 5, (stringSeed & 5) | 0x78, ((stringSeed & 5) | 0x78) & 0x1ca));
				log.debug(decodeString(stringSeed & 9, 92, 72) + trxKey);
			}
		} else {
			log.debug(decodeString(stringSeed & 0xd, (stringSeed & 0xd) & 0x17, 46264));
		}
		
		// Runs before init, whose inquiry sends spay.getSPayInfo().
		spay.clearSPayInfo();
		init();
	}
	
	public DataSet getSchemeDataSet() {
		return getIntentDataSet();
	}
	
	
	
	private void init(){
		
		m신한페이암호ET = (SBSecureEditText) findViewById(R.id.신한페이결제암호E);
		m신한페이암호ET.setOnCompleteListener(this);
		
		// 조회
		m서비스코드 = 0; 
		
		// Entry stays blocked until a successful inquiry response sets focusable again.
		m신한페이암호ET.setFocusable(false);

		mSPayDataService.SERVICE_신한페이_조회(mLogInHelper.getLogInInfo() , spay.getSPayInfo());
		
	}
	
	 /**
     * 결제 완료 버튼 터치
     */
	@Override
	public void onCompleteButtonTouch() {
		// The password goes out only when at least six characters are entered; otherwise
		// isValidate has already cleared the field and picked the message.
		if(isValidate()){
			// 결제바코드
			m서비스코드 = 6; 
			setParam바코드();
			// The barcode response restarts the timer in onCompleteDataService.
			stopTimer();
			mSPayDataService.SERVICE_신한페이_결제바코드(mLogInHelper.getLogInInfo() , spay.getSPayInfo());
			return;
		} else {
			alert.showAlertMsg(mAlert_MSG, false);
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		// Both branches show the server message and open the same menu entry on dismissal.
		if (!event.getCode().equals(decodeString(stringSeed & 4, (stringSeed & 4) | 0x61, stringSeed & 0x57))) {
			alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편출금결제 , true);
				}
			},false);
		} else {
			alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편출금결제 , true);
				}
			},false);
		}
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
	    final DataSet ds  = event.getPaseData();
	    ds.printAllData();
	    // The whole response is stored before any check, so later setData and addData calls write
	    // into it.
	    spay.setSpayInfo(ds);
	    String code     = ds.findString(decodeString(stringSeed & 5, (stringSeed & 5) - 5, 0xc599 | ((stringSeed & 5) - 5)));
	    String msg      = ds.findString(decodeString(stringSeed & 3, 89, 44100));
	    
	    if (m서비스코드 == 6){
	    	// Restarted for every barcode response, before the result code is checked.
	    	startTimer();
	    }
	    
	    // A mismatching code goes to spayErrAlert; a matching one is then compared with three
	    // decoded messages, each ending in an alert with gomain true.
	    if (!decodeString(stringSeed & 3, stringSeed & 0x55, (stringSeed & 0x55) & 0xe).equals(code)) {
	    	spayErrAlert(code, 6);
	    } else {
	    	if (decodeString(stringSeed & 1, (stringSeed & 1) | 0x12, ((stringSeed & 1) | 0x12) >>> 2).equals(msg)) {
	    		showAlert(R.string.신한페이사고신고, true ,6);
	    	} else
	    	if (decodeString(stringSeed & 1, stringSeed & 0x52, (stringSeed & 0x52) >>> 2).equals(msg)) {
	    		showAlert(R.string.u720, true ,6);
	    	} else
	    	if (decodeString(stringSeed & 1, stringSeed & 0x54, (stringSeed & 0x54) & 0xf).equals(msg)) {
	    		showAlert(R.string.미가입고객, true, 6);
	    	} else
	    	{
	    		// Barcode responses read the limit; inquiry responses fall to the else branch and
	    		// unlock the password field.
	    		if (m서비스코드 == 6){
	    			String m한도 = ds.findString(decodeString(stringSeed & 5, stringSeed & 0x3da, 51024));
	    			if(!"".equals(m한도)){
	    				// startPosiMoney gives the start index of the amount, and a one-character
	    				// decoded string is removed before parsing; a non-numeric remainder makes
	    				// Integer.valueOf throw NumberFormatException.
	    				String nowValue = m한도.substring(SHBStringUtil.startPosiMoney(m한도));
	    				 int intAmount   = Integer.valueOf(nowValue.replace(decodeString(0, 18, 0), "")).intValue();
	    				 
	    				 // The trimmed string, not the parsed int, is what gets stored.
	    				 spay.getSPayInfo().addData(decodeString(-STRING_TABLE[126], -STRING_TABLE[126] | 0x71, 51024), nowValue);
	    				 
	    				 // A remaining limit of zero ends at the main screen instead of the next
	    				 // view.
	    				 if(intAmount == 0) {
	    					 alert.showAlertMsg(R.string.신한페이일일사용한도초과, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									goMain();
								}
	    					 }, false);
		    				return;
		    			} 
	    				// Reached only for a non-empty, nonzero limit; an empty limit leaves the
	    				// screen unchanged.
	    				getNextView(); //Calling next view
	    			}
	    		} else {
	    			// 결제 비밀번호 입력 가능하도록 포커스 설정
	    			m신한페이암호ET.setFocusable(true);
	    			m신한페이암호ET.requestFocus();	    					    			
	    		}
			}
	    }
	}
	
	
    @Override
    public void showAlert(final int msg, final boolean gomain, final int type)
    {
	    	alert.showAlertMsg(msg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// These two messages always open the join menu, whatever gomain says; other
					// messages go to main, or clear the field when gomain is false.
					if (msg == R.string.u720 || msg == R.string.미가입고객)
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.신한페이가입 , true);
					else {
						if(gomain) goMain();
						else {
							m신한페이암호ET.setText("");
							m신한페이암호ET.clearData();
						}
					}
	    	}}, false);
    }
	
	
	/** NEXT 화면 
	 * */
	private void getNextView() {
		
		// Writes the barcode parameters again, since setSpayInfo(ds) ran after they were first
		// set, then wipes the entered password before leaving.
		setParam바코드();
		m신한페이암호ET.clearData();
		if (!SHBStringUtil.isEmptyString(trxKey)) {
			startActivity(new Intent(this, SpayOrderPaymentActivity.class));
		} else {
			startActivity(new Intent(this, SpayPaymentActivity.class));
		}

	}
	
	/** 입력값 체크
	 * @return boolean
	 * */
	private boolean isValidate(){
		// Zero characters and 1 to 5 characters give different messages; each failure clears both
		// the visible text and the secure data.
		if (m신한페이암호ET.getDumyData().length() == 0) {
			mAlert_MSG = R.string.신한페이결제_비밀번호미입력시;
			m신한페이암호ET.setText("");
			m신한페이암호ET.clearData();
			return false;
		}
		
		if (m신한페이암호ET.getDumyData().length() < 6) {
			mAlert_MSG = R.string.신한페이결제_6자리이하;
			m신한페이암호ET.setText("");
			m신한페이암호ET.clearData();
			
			return false;
		}
		return true;
	}
	
	/** 바코드승인요청 파라미터 설정
	 * */
	private void setParam바코드(){
		
		// The encrypted password and trxKey go under two decoded keys; an empty trxKey is stored
		// as "".
		spay.getSPayInfo().setData(decodeString(stringSeed & 8, stringSeed & 0x3c2, 48104), m신한페이암호ET.getEncData());
		spay.getSPayInfo().setData(decodeString(stringSeed & 4, (stringSeed & 4) | 0x92, 44100), trxKey);
	}


	
	private void startTimer() {
		
		// onTick does nothing and onFinish starts a fresh ten-minute countdown, so the timer
		// repeats until stopTimer runs.
		if (!mLogInHelper.isIDLogIn()) {
			mCountDown = new CountDownTimer(mTimerM, 1000) {
				@Override  
                public void onFinish() {  
	        		stopTimer();
	        		startTimer();
				}

				@Override
				public void onTick(long millisUntilFinished) {
	                
				}  
			};
			
			mCountDown.start();
		}

	}
	
	@Override
	protected void onResume() {
		// Paired with onPause, so the countdown runs only while the screen is in the foreground.
		startTimer();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		stopTimer();
		super.onPause();
	}
	
	public void stopTimer(){
		// Nulling the reference lets the next startTimer create a new timer; any exception from
		// cancel is ignored.
		try {
			if(mCountDown != null) {
            	mCountDown.cancel();
            	mCountDown = null;
            }
		} catch (Exception e) {
		}
	}
	
	/** 인코딩된 문자열 복원
	 * */
	private static String decodeString(int lastIndex, int tableOffset, int seed) {
		// Builds lastIndex+1 chars: the first is seed+44, and each later char adds the next table
		// entry minus 1462, reading from tableOffset+4 on; e.g. lastIndex 2 with tableOffset 10
		// reads entries 14 and 15, and lastIndex 0 reads none.
		int index = tableOffset + 4;
		int count = lastIndex + 1;
		int value = seed + 44;
		int pos = 0;
		short[] table = STRING_TABLE;
		char[] chars = new char[count];
		int last = count - 1;
		if (table == null) {
			value = last + index++ - 1462;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				// intern returns the shared pooled instance, so repeated calls with the same
				// arguments give the same String object.
				return new String(chars).intern();
			}
			pos++;
			short delta = table[index];
			index++;
			value = value + delta - 1462;
		}
	}
	
}
