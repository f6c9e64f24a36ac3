/*
 * Second joining step. The confirm button requires two consent boxes and rejects spinpad users. It
 * then sends the reflectively obtained device ID, cleaned by replaceAll, for device verification.
 * The reply arrives through onCompleteDataService, and checkUSIM기기검증 opens
 * USIMSmartCertJoin20Activity only when the nested result carries a true flag, otherwise showing
 * an error. Checked exceptions from the reflective call reach the caller through rethrow.
 */
package com.selrilia.bank.sbank.common.usim;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.secure.USIMSmartService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import loader.DeviceIdLookup;

/****************************************************************************
 * @category USIMSmartCertJoin10Activity.java
 * @desc	USIM 스마트인증 가입 주의사항 동의 및 기기검증
 ****************************************************************************/

public class USIMSmartCertJoin10Activity extends CommonFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usim_smartcert_join_step10);
		setTopTitle(R.string.USIM_스마트인증_타이틀, R.string.USIM_JOIN10_서브타이틀, 1, 7, true, true, true);
	
		initData();
	}
	
	protected void initData() { 	}
	
	/**
	 * 각 버튼 클릭 처리
	 */
	@Override
	public void onClick(View v) {
		try {
		switch(v.getId())
		{
		case R.id.btn취소 :
			onBackPressed();
		break;
			
		case R.id.btn확인 :
				// Checks run in order and each failure returns early: first consent box, second
				// consent box, then the spinpad check on the login info.
				if (!((CheckBox)findViewById(R.id.cb주의사항동의)).isChecked()) {
					alert.showAlertMsg(R.string.USIM_JOIN10_동의사항미확인);
					return;
				}
				
				if (!((CheckBox)findViewById(R.id.cb주의사항동의02)).isChecked()) {
					alert.showAlertMsg(R.string.USIM_JOIN10_동의사항미확인02);
					return;
				}
				
				if(SHBSpinpadCommon.isUserSpinpad(mApplication.getLoginInfo())) {
					alert.showAlertMsg(R.string.Spinpad_usim서비스가입불가);
					return;
				}
				
				USIMSmartService service = new USIMSmartService(USIMSmartCertJoin10Activity.this);

				String imei;
				try {
					// The static method is looked up by name through DeviceIdLookup and invoked
					// with this Context; a failure is unwrapped to its cause.
					imei = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02be", Context.class).invoke(null, new Object[]{this});
				} catch (Throwable e) {
					throw e.getCause();
				}
				
				if (imei != null) {

					// The pattern decrypt(1, -1, 23) has five characters and reads table entries
					// from index 4, while the replacement decrypt(5, -1, 0) has one character.
					imei = imei.replaceAll(decrypt(1, -1, 23).intern(), decrypt(5, -1, 0).intern());
				}
				
				// A null ID is sent as an empty string.
				service.requestUSIM기기검증(imei == null ? "" : imei);
			
			break;
		}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void checkUSIM기기검증(DataSet ds) {
		
		// -ENCRYPTED[11] is 8, so this six-character key reads table entries 13 to 17. The flag
		// key below uses ENCRYPTED[5] + 1, which is 33, as its base.
		DataSet dataSetElem = ds.getData(decrypt(0, -ENCRYPTED[11], 17).intern());
		
		if(dataSetElem!=null){
			boolean isOk = dataSetElem.getBoolean(decrypt(0, 3, ENCRYPTED[5] + 1).intern(), false);
			
			// A false or absent flag and a missing nested set both stop with the same error and do
			// not advance.
			if(!isOk){
				alert.showAlertMsg(getString(R.string.USIM_이용등록_기기검증_오류));
				return;
			}
			
		}else{
			alert.showAlertMsg(getString(R.string.USIM_이용등록_기기검증_오류));
			return;
		}

		// Reached only when the flag is true.
		moveToNext(USIMSmartCertJoin20Activity.class, null);
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		DataSet ds = event.getPaseData();
		
		// Only the device verification tag is handled; super has already run for every event.
		switch( event.getTag() ) {
     
		case USIMSmartService.TAG_USIM기기검증 :
			checkUSIM기기검증(ds);
			
			break;
     
        }
	}
	
	/** 암호화된 문자열을 복호화한다 */
	private static String decrypt(int shortening, int offset, int base) {
		// Writes 6 - shortening bytes. The first is base * 2 + 48, and each next one subtracts
		// table[offset + 5 + i] and 17. The bytes become chars through String(byte[], int) with a
		// high byte of 0.
		int count = -1;
		byte[] table = ENCRYPTED;
		int length = 6 - shortening;
		int value = base * 2 + 48;
		int cursor = offset + 4;
		byte[] bytes = new byte[length];
		int end = length - 1;
		if (table == null) {
			value = cursor + -end - 17;
		}
		while (true) {
			count++;
			bytes[count] = (byte) value;
			if (count == end) {
				return new String(bytes, 0);
			}
			cursor++;
			value = value + -table[cursor] - 17;
		}
	}

	/** 검사 예외를 선언 없이 그대로 다시 던진다 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets any Throwable, checked or not, propagate unchanged from onClick.
		throw (T) thrown;
	}

	private static int keyBase = 200;
	/** 문자열 암호화를 위한 코드 */
	private static final byte[] ENCRYPTED = new byte[]{79,15,120,54,-15,32,-30,-11,-4,-31,-19,-8,-25,-4,-31,-19,-8,-25};
}
