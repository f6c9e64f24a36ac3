/*
 * Shows the details of the user's pay service before it is cancelled, and lets the user go on to
 * confirmation or back out. onCreate clears the shared spay info and sends a lookup request with
 * the login info. The reply arrives in onCompleteDataService, which stores it back into spay and
 * checks its result and detail codes. From then on, the cancel-service button can pass values from
 * that stored info to SpayConfirmActivity. Every key and code this class compares is built at run
 * time by decodeString from encodedChars.
 */
package com.selrilia.bank.sbank.activity.spay.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.activity.spay.common.SpayConfirmActivity;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 해지 정보조회화면입니다.
 */
public class SpayReleaseInfoActivity extends SpayCommonActivity {
	private static final short[] encodedChars = { 118, 99, 24, -18, -428, -407, -410, -397, -419, -416, -389, -430, -411, -395,
			-421, -2185, 969, 4802, -7673, 6366, -401, -429, -406, -377, -413, -391, -375, -529, 4658, -4530, -393,
			-415, -403, -408, -414, -416, -410, -410, -410, -410, -3266, -2755, -4533, -392, -409, -410, -410, 7674,
			-86, -7522, -398, -433, -385, -430, -411, -395, -421, -5142, 42, 2698, -3994, 2586, -399, -421, -402, -403,
			-380, -405, -416 };
	/**
	 * With mask at 255, each mask & n keeps the low byte of n: mask & 0x27 is 39, and mask & 0x144
	 * is 0x44, that is 68.
	 */
	private static int mask = 255;
	private SPayDataService mSPayDataService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_release_info);

		mSPayDataService =  new SPayDataService(this);

		// The shared info is emptied and then handed to the lookup, so that only this reply fills
		// it before the button is used.
		spay.clearSPayInfo();
		mSPayDataService.SERVICE_신한페이_조회(mLogInHelper.getLogInInfo(),spay.getSPayInfo());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.해지B:
			Intent intent=new Intent(this,SpayConfirmActivity.class);
			DataSet data=new DataSet();
			data.setData(decodeString(49297, mask & 0x27, (mask & 0x27) & 0xb), decodeString(49840, mask & 9, (mask & 9) - 4));
			// The same decoded key is used both as the data key and as the lookup key, so the
			// confirm screen gets the value that the lookup reply stored.
			data.setData(decodeString(52588, mask & 0x13, (mask & 0x13) & 0xf), spay.getSPayInfo().findString(decodeString(52588, mask & 0x13, (mask & 0x13) & 0xf)));
			data.setData(decodeString(mask & 0x144, (mask & 0x144) & 0x1f, (mask & 0x144) & 0x1f), getString(R.string.신한페이해지));
			data.setData(decodeString(mask & 0x3e, (mask & 0x3e) & 0xef, mask & 7), decodeString(mask & 0x15, mask & 0x24, (mask & 0x24) & 0x1f));
			data.setData(decodeString(mask & 0x33, mask & 0x3e, mask & 0xb), decodeString(mask & 3, (mask & 3) | 0x24, 0));
			data.setData(decodeString(mask & 0x3d, (mask & 0x3d) & 0x50, mask & 7), decodeString(mask & 5, mask & 0x24, 0));

			startActivity(intent,data);
			break;
		case R.id.취소B:
			finish();
			break;
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent e){
		super.onCompleteDataService(e);
		DataSet paseData = e.getPaseData();
		paseData.printAllData();

		spay.setSpayInfo(paseData);

		String resCode = paseData.findString(decodeString(50581, mask & 0x33, mask & 5));
		String detailCode = paseData.findString(decodeString(44096, mask & 0x1a, mask & 3));

		// The result code must equal one of two accepted codes. A null code also fails, because
		// equals runs on the decoded side. Type 2 is REQ_TYPE_SPAY_RELEASE, but since this class
		// overrides showAlert, that error alert closes the screen no matter what spayErrAlert
		// decides about going home.
		if(!decodeString(0, 29, mask & 3).equals(resCode) && !decodeString(mask & 0x25, 0, 3).equals(resCode)){
			spayErrAlert(resCode, 2);	
			return;
		}
		
		// At most one of these alerts shows, and each one finishes the screen when dismissed; any
		// other detail code leaves the screen open for the buttons.
		if(decodeString(0, 31, 1).equals(detailCode)){
			showAlert(R.string.신한페이사고신고, true, 2);	
		}
		else if(decodeString(0, 32, mask & 1).equals(detailCode)){
			showAlert(R.string.u720, true, 2);
		}
		else if(decodeString(0, 30, mask & 1).equals(detailCode)){
			showAlert(R.string.미가입고객, true, 2);
		}
	}

	@Override
	public void onFailDataService(RequestEvent e) {
        if(e.getCode().equals(decodeString(mask & 0x13, (mask & 0x13) + 4, ((mask & 0x13) + 4) & 0xc))){
            alert.showCustomAlert(e.getMessage(),
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, false);
        }else{
            alert.showCustomAlert("", e.getMessage());
        }
	}

	@Override
	public void showAlert(int stringId, boolean gohome, int type) {
		alert.showAlertMsg(stringId,
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}, false);
	}

	// 인코딩된 문자열 복원
	private static String decodeString(int base, int offset, int lastIndex) {
		// The first char is base + 48, and each later char is the previous one minus table[pos]
		// minus 410, with pos starting at 66 - offset and rising by one. With lastIndex 3 the
		// result has four chars and reads table entries 66-offset through 68-offset.
		int value = base + 48;
		int length = lastIndex + 1;
		int pos = 66 - offset;
		short[] table = encodedChars;
		int index = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			int prev = pos;
			pos++;
			value = prev + -value - 410;
		}
		while (true) {
			chars[index] = (char) value;
			if (index == last) {
				return new String(chars).intern();
			}
			index++;
			short delta = table[pos];
			pos++;
			value = value + -delta - 410;
		}
	}
}
