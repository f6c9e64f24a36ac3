/*
 * First screen of USIM smart-certification cancellation. onCreate starts USIM verification, and a
 * result code of 0 keeps the manager and asks USIMSmartService whether the user is subscribed.
 * onCompleteDataService routes each reply by tag: a matching subscription reply sends a device
 * verification request, and otherwise a finishing alert is shown. Separately, the confirm button
 * requires both consent boxes and opens phone authentication. An OK result from that
 * authentication, given a stored manager, carries the USIM identifiers to USIMSecureCardActivity.
 */
package com.selrilia.bank.sbank.common.usim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.selrilia.bank.sbank.common.CommonCertFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.secure.USIMSmartService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import loader.DeviceIdLookup;

/**
 * 
 * @category USIM이용해제 주의사항 확인	
 * @packageName com.selrilia.bank.sbank.common.usim
 * @className com.selrilia.bank.sbank.common.usim.USIMSmartCertCancel00Activity
 */
public class USIMSmartCertCancel00Activity extends CommonCertFragmentActivity 
{	
	/**
	 * Stays null unless USIM verification returned 0, and onActivityResult reads it for request
	 * 1043. That result does nothing while it is still null.
	 */
	private USIMCertManager usimManager = null; 
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usim_smartcert_cancel_step00);
		setTopTitle(R.string.USIM_스마트인증이용해제_타이틀, R.string.USIM_CANCEL00_서브타이틀, 0, 3, true, true, true);
		
		verificationUSIM();
		
	}
	
	@Override
	protected boolean onVerificationUSIM(USIMResult usimResult, USIMCertManager manager) {
		// Any code other than 0 leaves usimManager null and sends no request; true is returned in
		// every case.
		switch (usimResult.getResultCode()) {
		case 0:		// 검증 OK
			usimManager = manager;
			
			USIMSmartService service = new USIMSmartService(USIMSmartCertCancel00Activity.this);
			service.requestUSIM가입여부();
			break;
			
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * 각 버튼 클릭 처리
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.btn확인:	
			
			// The boxes are checked in order, so an unchecked first box shows only its own message
			// and the second is not examined.
			if (!((CheckBox)findViewById(R.id.cb주의사항동의)).isChecked()) {
				alert.showAlertMsg(R.string.USIM_CANCEL00_동의사항미확인);
				return;
			}
			
			if (!((CheckBox)findViewById(R.id.cb주의사항동의1)).isChecked()) {
				alert.showAlertMsg(R.string.USIM_CANCEL00_동의사항미확인1);
				return;
			}
			
			DataSet params = new DataSet();
			DataSet loginData = mApplication.getLoginInfo();
			// Keys and several values come from decrypt. With keyBase 4, an argument such as
			// keyBase | 0x5b evaluates to 95, so any change to keyBase changes every key built
			// this way.
			params.addData(decrypt(keyBase + 4, (keyBase + 4) | 0x17, 51336), getString(R.string.USIM_스마트인증이용해제_타이틀));
			params.addData(decrypt(keyBase + 5, keyBase | 0x40, 51337), "52");
			params.addData(decrypt(keyBase, 64, 2016), decrypt(keyBase, keyBase | 0x5b, keyBase | 0xc8b3));
			// ENCRYPTED[0] doubles as a decrypt argument, so the first table entries act as both
			// data and parameters. The login value is copied under the key it is read with, and
			// the next entry is sent as an empty string.
			params.addData(decrypt(ENCRYPTED[0], keyBase | 0x58, keyBase | 0x1c18),loginData.findString(decrypt(ENCRYPTED[0], keyBase | 0x58, keyBase | 0x1c18)));
			params.addData(decrypt(ENCRYPTED[0], ENCRYPTED[0] | 0x60, keyBase - 4),"");
			params.addData(decrypt(ENCRYPTED[2], ENCRYPTED[2] + 5, keyBase | 0x180),decrypt(keyBase - 4, (keyBase - 4) | 0x16, 51402));
			
			new SHBPhoneAuthUtil(this).selectAuth(params);
			break;
		
		case R.id.btn취소:
			onBackPressed();
			break;
		
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode){
		case SHBPhoneAuthUtil.REQ_AUTH_CERT :
			// A cancelled authentication, or a result arriving before USIM verification succeeded,
			// is ignored without any message.
			if(resultCode == RESULT_OK && usimManager != null){
				
				DataSet ds = new DataSet();
				ds.setData(decrypt(keyBase, keyBase | 0x49, 51336), getString(R.string.USIM_스마트인증이용해제_타이틀));
				ds.setData(decrypt(keyBase + 3, (keyBase + 3) | 8, keyBase | 0xc88a), decrypt(keyBase, keyBase | 0x5b, keyBase | 0xc8b3));
				ds.setData(decrypt(11, keyBase - 5, 0xc899 & (keyBase - 5)), decrypt(keyBase - 4, (keyBase - 4) | 0x16, 51403));
				ds.setData(decrypt(keyBase + 3, ENCRYPTED[3], keyBase | 0xc88b), decrypt(keyBase - 4, (keyBase - 4) | 0x16, 51401));
				// The UICC ID and provider code come from the manager kept in onVerificationUSIM,
				// which is why it must be non-null here.
				ds.setData(decrypt(ENCRYPTED[2], keyBase | 0x28, keyBase | 0xc8a3), usimManager.getUICCID());
				ds.setData(decrypt(11, 81, keyBase | 0xc8a8), usimManager.getProviderCode());
				
				moveToNext(USIMSecureCardActivity.class,ds);
				
				
			}
			
			break;
		}
	}
	
	private void checkUSIM가입여부(DataSet ds) {
		try {
			String feedback = ds.getString(decrypt(keyBase + 4, 49, 1624));
			// equals on the constant is false for any other reply, including a null one, so those
			// cases reach the finishing alert.
			if(decrypt(keyBase - 4, (keyBase - 4) | 0x16, 51363).equals(feedback)){
				
				// 기기검증 요청
				final USIMSmartService service = new USIMSmartService(USIMSmartCertCancel00Activity.this);
				
				String imei;
				try {
					// The device ID comes from a static method invoked by reflection with this
					// Context; a failure is unwrapped to its cause and thrown again.
					imei = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02be", Context.class).invoke(null, new Object[]{this});
				} catch (Throwable e) {
					throw e.getCause();
				}
				
				// A null ID skips the replaceAll cleanup and is sent as an empty string.
				if (imei != null) {
					imei = imei.replaceAll(decrypt(keyBase, keyBase | 0x12, 0xc888 | (keyBase | 0x12)), decrypt(keyBase - 4, (keyBase - 4) | 0x16, keyBase | 0xc8c8));
				}
				
				service.requestUSIM기기검증(imei == null ? "" : imei);
			}else{
				alert.showFinishAlertMsg(R.string.USIM_팝업_기가입자아님);
			}
		} catch (Throwable thrown) {
			// rethrow lets a checked Throwable from the reflective call leave this method without
			// a throws clause.
			throw rethrow(thrown);
		}
	}
	
	private void checkUSIM기기검증(DataSet ds) {

		// A missing nested set and a false or absent flag (default false) both show the same
		// device verification error; only a true flag passes without a message.
		DataSet dataSetElem = ds.getData(decrypt(ENCRYPTED[2], ENCRYPTED[2] | 0x22, 51370));
		
		if(dataSetElem!=null){
			boolean isOk = dataSetElem.getBoolean(decrypt(ENCRYPTED[2], 26, 51338), false);
			
			if(!isOk){
				alert.showAlertMsg(getString(R.string.USIM_이용등록_기기검증_오류));
				return;
			}
		}else{
			alert.showAlertMsg(getString(R.string.USIM_이용등록_기기검증_오류));
			return;
		}		
		
	}
	
	
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		DataSet ds = event.getPaseData();
		
		// super runs first, then the reply is routed by tag; tags other than these two are ignored
		// here.
		switch( event.getTag() ) {
        case USIMSmartService.TAG_USIM가입여부 :
        	checkUSIM가입여부(ds);
        	break;
		case USIMSmartService.TAG_USIM기기검증 :
			checkUSIM기기검증(ds);
			
			break;
     
        }
	}

	/** 암호화된 문자열을 복호화한다 */
	private static String decrypt(int lastIndex, int offset, int key) {
		// Produces lastIndex + 1 characters. The first code is 51452 - key, and each next one
		// subtracts table[offset + 5 + i] and adds 3229. With keyBase 4, decrypt(keyBase, 64, ...)
		// yields five characters read from index 69 on.
		int count = 0;
		int value = 51452 - key;
		int cursor = offset + 4;
		short[] table = ENCRYPTED;
		int length = lastIndex + 1;
		char[] chars = new char[length];
		int end = length - 1;
		if (table == null) {
			value = end + -value + 3229;
		}
		while (true) {
			chars[count] = (char) value;
			if (count == end) {
				return new String(chars).intern();
			}
			cursor++;
			short delta = table[cursor];
			count++;
			value = value + -delta + 3229;
		}
	}

	/** 검사 예외를 선언 없이 그대로 다시 던진다 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked by erasure, so the Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	/** 문자열 복호화 인자 계산에 쓰이는 값 */
	private static int keyBase = 4;
	/** 문자열 암호화를 위한 코드 */
	private static final short[] ENCRYPTED = new short[]{3,117,5,57,3211,3232,3229,3242,3220,3223,3250,3209,3228,3244,3218,2680,-10810,3224,3238,3240,3238,3210,3233,3262,3226,3248,3264,3231,3278,3216,3235,3242,3215,3227,3238,3221,3234,3228,3246,3208,3240,3218,3237,3236,3242,3215,3227,3238,3221,3241,3235,3229,3223,3234,5497,-3155,6109,2680,10810,-3816,3638,5385,3241,3206,3254,3209,3228,3244,3218,3957,2109,-19,10005,3243,3216,3225,3242,3235,3227,3247,3211,3217,3240,3218,3237,3236,3195,3232,3222,3242,3234,3228,3216,3276,3185,3240,3228,3424,-974,-3347,3246,3231,3231,3227,6557,3089,-3347};
	
}
